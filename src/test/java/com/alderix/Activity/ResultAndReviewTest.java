package com.alderix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.alderix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import quizserver.QuizServer;

@RunWith(RobolectricTestRunner.class)
public class ResultAndReviewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private QuizServer server;

    @Before
    public void startServer() throws Exception {
        HomeActivity.correct = HomeActivity.wrong = HomeActivity.marks = 0;
        server = new QuizServer(QuizDriver.write(tmp.newFile().toPath(), QuizDriver.QUESTIONS));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theResultAfterLeavingEarlyShowsTheScoreAndOpensTheReview() throws Exception {
        HomeActivity home = QuizDriver.openQuiz(server.url());
        QuizDriver.answer(home, R.id.radioButton);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Correct: 1\nWrong: 0", ((TextView) dialog.findViewById(R.id.tvScore)).getText().toString());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        dialog.findViewById(R.id.imgClose).performClick();
        assertFalse(dialog.isShowing());

        result.findViewById(R.id.btnExplanation).performClick();
        Intent review = shadowOf(result).getNextStartedActivity();
        assertEquals(ExplanationActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(1, review.getIntExtra(ExplanationActivity.KEY_QUIZ_SIZE, -1));
        assertEquals(1, review.getIntExtra(ExplanationActivity.KEY_QUIZ_NUMBER, -1));
    }

    @Test
    public void theReviewListsEachAnswerResetsTheScoreAndGoesHome() throws Exception {
        HomeActivity home = QuizDriver.openQuiz(server.url());
        QuizDriver.answer(home, R.id.radioButton);
        QuizDriver.answer(home, R.id.radioButton4);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        result.findViewById(R.id.btnExplanation).performClick();
        ExplanationActivity review = Robolectric.buildActivity(ExplanationActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();

        ListView list = review.findViewById(R.id.listView1);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Big means?", ((TextView) row.findViewById(R.id.tvQuestion)).getText().toString());
        assertEquals("Right answer: Large", ((TextView) row.findViewById(R.id.tvAnswer)).getText().toString());
        assertEquals("Your answer: Thin", ((TextView) row.findViewById(R.id.tvUserAnswer)).getText().toString());
        assertEquals("Big is large.", ((TextView) row.findViewById(R.id.tvDescription)).getText().toString());
        assertEquals(0, HomeActivity.correct);
        assertEquals(0, HomeActivity.wrong);

        Toolbar toolbar = review.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        Intent up = shadowOf(review).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(review.isFinishing());
    }

    @Test
    public void theReviewOfNothingStoredIsEmptyAndBackGoesHome() {
        ExplanationActivity review = Robolectric.buildActivity(ExplanationActivity.class).setup().get();
        assertEquals(0, ((ListView) review.findViewById(R.id.listView1)).getAdapter().getCount());
        review.onBackPressed();
        Intent back = shadowOf(review).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
