/*
 * Walks one full session in a single JUnit method. It serves the question file locally, opens the
 * quiz against that server and answers one question per listed letter until the app asks for
 * another screen. If the letters run out first, it leaves through the back key and the confirm
 * dialog. It then prints the score dialog and every review row before stopping the server.
 */
package com.alderix.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alderix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;

import quizserver.QuizServer;

/**
 * The start (README): starts the quiz server stand-in on stubs/server/questions.json, then the app under
 * Robolectric as its host, answers with the letters of -Danswers and prints each screen. Not run by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * Holds the radio buttons for options A to D in order, and a letter's offset from 'A' indexes
     * this array.
     */
    private static final int[] OPTIONS = {R.id.radioButton, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4};

    @Test
    public void start() throws Exception {
        QuizServer server = new QuizServer(Paths.get("stubs/server/questions.json"));
        System.out.println("Quiz server stand-in at " + server.url());
        HomeActivity home = QuizDriver.openQuiz(server.url());
        System.out.println("Main page: pressed \"" + home.getString(R.string.start_quiz) + "\"");
        Intent next = null;
        // Takes the answers property, defaulting to "A,B,C", trims it and splits it on commas with
        // the surrounding spaces dropped. For example, " B , D " gives "B" and "D".
        for (String letter : System.getProperty("answers", "A,B,C").trim().split("\\s*,\\s*")) {
            System.out.println("\n" + home.tvquenum.getText() + home.tvque.getText());
            for (int i = 0; i < OPTIONS.length; i++) {
                RadioButton option = home.findViewById(OPTIONS[i]);
                if (option.getVisibility() == View.VISIBLE) {
                    System.out.println("  " + (char) ('A' + i) + ") " + option.getText());
                }
            }
            System.out.println("  chosen: " + letter + ", pressed \"" + home.submitbutton.getText() + "\"");
            // Each letter must be an upper-case A to D; "B" picks index 1, radioButton2, while any
            // other letter falls outside OPTIONS and throws.
            QuizDriver.answer(home, OPTIONS[letter.charAt(0) - 'A']);
            // A non-null intent means the last answer ended the quiz and the app asked for its
            // next screen, so the remaining letters are not used.
            next = shadowOf(home).getNextStartedActivity();
            if (next != null) {
                break;
            }
        }
        // Fewer letters than questions leaves the quiz open, so the run presses back and then Yes
        // to reach the result.
        if (next == null) {
            System.out.println("\nBack key, then Yes on \"Confirm Exit..!!!\"");
            QuizDriver.click(QuizDriver.pressBack(home), DialogInterface.BUTTON_POSITIVE);
            next = shadowOf(home).getNextStartedActivity();
        }

        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        // ResultActivity shows its score dialog during setup, so that dialog is the latest one
        // shown.
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        System.out.println("\nResult:\n" + ((TextView) dialog.findViewById(R.id.tvScore)).getText());
        dialog.findViewById(R.id.imgClose).performClick();
        result.findViewById(R.id.btnExplanation).performClick();

        ExplanationActivity review = QuizDriver.next(result, ExplanationActivity.class);
        ListView list = review.findViewById(R.id.listView1);
        System.out.println("\nReview:");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built straight from the adapter with no recycled view, so its texts can
            // be read without the list being laid out.
            View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[]{R.id.tvQuestion, R.id.tvAnswer, R.id.tvUserAnswer, R.id.tvDescription}) {
                System.out.println("  " + ((TextView) row.findViewById(id)).getText());
            }
        }
        server.stop();
    }
}
