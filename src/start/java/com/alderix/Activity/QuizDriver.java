/*
 * Provides test helpers that drive the app under Robolectric the way a user would. openApp builds
 * the main page, and openQuiz clicks through to a HomeActivity aimed at a given URL, then polls
 * until it has loaded or given up. The other helpers press answers, keys and dialog buttons, and
 * start whichever activity was asked for last. Robolectric records started activities instead of
 * launching them, so each step reads the intent recorded by the shadow and builds the next
 * activity from it.
 */
package com.alderix.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alderix.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Does the host's part for the tests and the start example: signs the app as a device would, starts it
 * at MainPageActivity, presses its button and points the HomeActivity it opens at the given server.
 */
final class QuizDriver {
    private QuizDriver() {
    }

    static MainPageActivity openApp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("308201a2a003020102")};
        return Robolectric.buildActivity(MainPageActivity.class).setup().get();
    }

    /** Opens the quiz from the main page with `path` set to the given URL and waits for the server's reply. */
    static HomeActivity openQuiz(String path) throws InterruptedException {
        MainPageActivity main = openApp();
        main.findViewById(R.id.btnStart).performClick();
        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity());
        // path is set on the built activity before setup runs its onCreate, so the value is
        // already in place when the screen is created.
        controller.get().path = path;
        HomeActivity home = controller.setup().get();
        // Polls for up to 10 seconds, running pending main-looper work every 20 ms, until the
        // question text shows or any dialog appears. On timeout the activity is returned as it is.
        long end = System.currentTimeMillis() + 10000;
        while (home.tvque.getVisibility() != View.VISIBLE && ShadowDialog.getLatestDialog() == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return home;
    }

    static void answer(HomeActivity home, int radioButtonId) {
        home.findViewById(radioButtonId).performClick();
        home.submitbutton.performClick();
    }

    /** Presses the back key on the quiz and returns the dialog it shows. */
    static AlertDialog pressBack(HomeActivity home) {
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs the work the button posted to the main looper, so its effects are visible
        // when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that `from` asked for last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the recorded intent, so a second call for the same start
        // finds nothing.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }
}
