/*
 * Runs Robolectric tests of the quiz flow against a local QuizServer. They cover loading today's
 * questions with an API key, skipping a malformed entry, counting and storing answers, the
 * offline, server-error and back-key dialogs, the result screen and the review list. Each test
 * gets a fresh server over a temporary data file and zeroed counters. HomeActivity keeps its
 * scores in static fields that outlive any one activity, so totals would otherwise carry from one
 * test into the next.
 */
package com.alderix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.alderix.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import quizserver.QuizServer;

@RunWith(RobolectricTestRunner.class)
public class QuizJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Tests that need other data replace this server, and stopServer stops whichever instance is
     * current.
     */
    private QuizServer server;
    /** Two questions (the first with options C and D sent as "") and, between them, one missing vAnswer. */
    private static final String QUESTIONS = "[{\"id\":1,\"tQuestion\":\"Happy means?\",\"vOptionA\":\"Glad\",\"vOptionB\":\"Sad\","
            + "\"vOptionC\":\"\",\"vOptionD\":\"\",\"vAnswerOption\":\"A\",\"vAnswer\":\"Glad\",\"tAnswerDescription\":\"Happy is glad.\"},"
            + "{\"id\":9,\"tQuestion\":\"Broken\",\"vOptionA\":\"x\",\"vOptionB\":\"y\",\"vOptionC\":\"\",\"vOptionD\":\"\","
            + "\"vAnswerOption\":\"A\",\"tAnswerDescription\":\"\"},"
            + "{\"id\":2,\"tQuestion\":\"Big means?\",\"vOptionA\":\"Tiny\",\"vOptionB\":\"Small\",\"vOptionC\":\"Large\","
            + "\"vOptionD\":\"Thin\",\"vAnswerOption\":\"C\",\"vAnswer\":\"Large\",\"tAnswerDescription\":\"Big is large.\"}]";

    /**
     * Writes the text as UTF-8 over any existing content and returns the same path, so it can go
     * straight into QuizServer.
     */
    private static Path write(Path file, String text) throws Exception {
        return Files.write(file, text.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void startServer() throws Exception {
        // Without this reset, a test that expects correct to be 1 after one right answer would see
        // 2 if an earlier test had left 1 behind.
        HomeActivity.correct = HomeActivity.wrong = HomeActivity.marks = 0;
        // newFile gives each test its own empty file, and the server rereads it on every request.
        server = new QuizServer(write(tmp.newFile().toPath(), QUESTIONS));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theMainPageButtonOpensTheQuiz() {
        MainPageActivity main = QuizDriver.openApp();
        main.findViewById(R.id.btnStart).performClick();
        // Only the recorded intent is checked here; the quiz screen itself is never built.
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadsTodaysQuizWithTheApiKey() throws Exception {
        HomeActivity home = QuizDriver.openQuiz(server.url());
        // The key the server received must equal what getKeyHash computes for this app and be 27
        // letters or digits. A change in the signature QuizDriver installs, or in how the hash is
        // built, shows up here.
        assertEquals(home.getKeyHash(home), server.lastApiKey);
        assertTrue(server.lastApiKey.matches("[A-Za-z0-9]{27}"));
        // The first question is numbered "1. ". Because only options A and B were sent, B shows
        // while C and D stay hidden.
        assertEquals("1. ", home.tvquenum.getText().toString());
        assertEquals("Happy means?", home.tvque.getText().toString());
        assertEquals("Glad", home.rb1.getText().toString());
        assertEquals(View.VISIBLE, home.rb2.getVisibility());
        assertEquals(View.INVISIBLE, home.rb3.getVisibility());
        assertEquals(View.INVISIBLE, home.rb4.getVisibility());
    }

    @Test
    public void aReplyThatIsNotJsonOrHasNoQuestionsShowsNoQuestion() throws Exception {
        // The server wraps either body in {"DATA":...}, so "not json" makes the whole reply
        // unparsable and "[]" gives no questions. Both must leave the question blank and the
        // options hidden, without a crash.
        for (String questions : new String[]{"not json", "[]"}) {
            // Each round replaces the server, so every HomeActivity reaches a server holding that
            // round's data.
            server.stop();
            server = new QuizServer(write(tmp.newFile().toPath(), questions));
            HomeActivity home = QuizDriver.openQuiz(server.url());
            assertEquals("", home.tvque.getText().toString());
            assertEquals(View.INVISIBLE, home.rb1.getVisibility());
        }
    }

    @Test
    public void answersAreCountedStoredAndLeadToTheResult() throws Exception {
        HomeActivity home = QuizDriver.openQuiz(server.url());
        // Submitting with nothing checked only shows a toast and stays on question 1.
        home.submitbutton.performClick();
        assertEquals("Please select one choice", ShadowToast.getTextOfLatestToast());
        assertEquals("1. ", home.tvquenum.getText().toString());

        QuizDriver.answer(home, R.id.radioButton);
        // Glad, option A, is the right answer to "Happy means?", so correct rises from 0 to 1.
        assertEquals(1, HomeActivity.correct);
        // The entry missing vAnswer was skipped: the next and last question is id 2.
        assertEquals("2. ", home.tvquenum.getText().toString());
        // Question 2 sends all four options, so the third becomes visible. As the last question,
        // its button reads Submit.
        assertEquals(View.VISIBLE, home.rb3.getVisibility());
        assertEquals("Submit", home.submitbutton.getText().toString());
        // Answers are saved as JSON in MyPref under bnhbm, and the user's choice for question 1
        // sits at values[0].nameValuePairs.UserAnswer.
        String stored = home.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("bnhbm", "");
        JSONObject first = new JSONObject(stored).getJSONArray("values").getJSONObject(0).getJSONObject("nameValuePairs");
        assertEquals("Glad", first.getString("UserAnswer"));

        QuizDriver.answer(home, R.id.radioButton);
        // Tiny is wrong for "Big means?", so wrong becomes 1 while marks stays at 1, counting only
        // the right answer.
        assertEquals(1, HomeActivity.wrong);
        assertEquals(1, HomeActivity.marks);
        // Answering the last question asks for ResultActivity and finishes the quiz screen.
        assertEquals(ResultActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());

        // Started again from the main page without the review, the next quiz counts from zero.
        QuizDriver.answer(QuizDriver.openQuiz(server.url()), R.id.radioButton);
        // The earlier quiz left correct 1 and wrong 1. The new quiz's one right answer must give 1
        // and 0, not 2 and 1.
        assertEquals(1, HomeActivity.correct);
        assertEquals(0, HomeActivity.wrong);
    }

    @Test
    public void offlineShowsTheCustomDialogWhoseOkFinishes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the shadow's active network makes getActiveNetworkInfo return null, which is
        // the offline case.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeActivity home = QuizDriver.openQuiz(server.url());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog can't be cancelled, so its negative button is the way out. The first child of
        // its custom view carries the no_connection text.
        assertFalse(shadowOf(dialog).isCancelable());
        View custom = ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals(app.getString(R.string.no_connection), ((TextView) custom).getText().toString());
        QuizDriver.click(dialog, DialogInterface.BUTTON_NEGATIVE);
        // Idling 100 ms lets any delayed work that follows the click run before finishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(home.isFinishing());
    }

    @Test
    public void aServerErrorShowsTheTooLongDialog() throws Exception {
        server.stop();
        // The data file is never created, so every request gets a 500 status and the app shows its
        // "taking too long" progress dialog.
        server = new QuizServer(tmp.getRoot().toPath().resolve("missing.json"));
        QuizDriver.openQuiz(server.url());
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString()
                .contains("The server is taking too long to respond, please try again later."));
    }

    @Test
    public void theBackKeyAsksBeforeLeaving() throws Exception {
        HomeActivity home = QuizDriver.openQuiz(server.url());
        AlertDialog dialog = QuizDriver.pressBack(home);
        // Back opens the confirm dialog, and No closes it while leaving the quiz running.
        assertEquals("Confirm Exit..!!!", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        QuizDriver.click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        QuizDriver.answer(home, R.id.radioButton);
        // After one answer, Yes on the same dialog ends the quiz early and asks for
        // ResultActivity.
        QuizDriver.click(QuizDriver.pressBack(home), DialogInterface.BUTTON_POSITIVE);
        assertEquals(ResultActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void theResultAfterLeavingEarlyShowsTheScoreAndOpensTheReview() throws Exception {
        HomeActivity home = QuizDriver.openQuiz(server.url());
        QuizDriver.answer(home, R.id.radioButton);
        QuizDriver.click(QuizDriver.pressBack(home), DialogInterface.BUTTON_POSITIVE);
        ResultActivity result = QuizDriver.next(home, ResultActivity.class);
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // One right answer before leaving gives "Correct: 1\nWrong: 0", and the dialog's window is
        // widened to MATCH_PARENT.
        assertEquals("Correct: 1\nWrong: 0", ((TextView) dialog.findViewById(R.id.tvScore)).getText().toString());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        dialog.findViewById(R.id.imgClose).performClick();
        assertFalse(dialog.isShowing());

        result.findViewById(R.id.btnExplanation).performClick();
        Intent review = shadowOf(result).getNextStartedActivity();
        assertEquals(ExplanationActivity.class.getName(), review.getComponent().getClassName());
        // The quiz size is correct plus wrong, 1 + 0 = 1, and the quiz number is correct, 1.
        assertEquals(1, review.getIntExtra(ExplanationActivity.KEY_QUIZ_SIZE, -1));
        assertEquals(1, review.getIntExtra(ExplanationActivity.KEY_QUIZ_NUMBER, -1));
    }

    @Test
    public void theReviewListsEachAnswerResetsTheScoreAndGoesHome() throws Exception {
        HomeActivity home = QuizDriver.openQuiz(server.url());
        QuizDriver.answer(home, R.id.radioButton);
        // A is right for question 1 and Thin, option D, is wrong for question 2, so the second row
        // shows Large against Thin.
        QuizDriver.answer(home, R.id.radioButton4);
        ResultActivity result = QuizDriver.next(home, ResultActivity.class);
        result.findViewById(R.id.btnExplanation).performClick();
        ExplanationActivity review = QuizDriver.next(result, ExplanationActivity.class);

        ListView list = review.findViewById(R.id.listView1);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Big means?", ((TextView) row.findViewById(R.id.tvQuestion)).getText().toString());
        assertEquals("Right answer: Large", ((TextView) row.findViewById(R.id.tvAnswer)).getText().toString());
        assertEquals("Your answer: Thin", ((TextView) row.findViewById(R.id.tvUserAnswer)).getText().toString());
        assertEquals("Big is large.", ((TextView) row.findViewById(R.id.tvDescription)).getText().toString());
        // Building the review must bring both static counters back to 0.
        assertEquals(0, HomeActivity.correct);
        assertEquals(0, HomeActivity.wrong);

        Toolbar toolbar = review.findViewById(R.id.toolbar);
        // The toolbar's navigation icon is its ImageButton child. Clicking it must start
        // MainPageActivity with CLEAR_TOP set and finish the review.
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
        // Built without extras and with nothing stored, the review lists no rows, and back returns
        // to the main page with CLEAR_TOP set.
        ExplanationActivity review = Robolectric.buildActivity(ExplanationActivity.class).setup().get();
        assertEquals(0, ((ListView) review.findViewById(R.id.listView1)).getAdapter().getCount());
        review.onBackPressed();
        Intent back = shadowOf(review).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
