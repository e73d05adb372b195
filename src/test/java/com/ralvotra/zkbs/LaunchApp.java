/*
 * Starts the app from its launcher activity, lets it move on, and prints the visible text of each
 * screen it reaches. If an alert dialog is left showing, its title and contents are printed too.
 * Views are walked depth-first; an invisible view hides its whole subtree, and empty text falls
 * back to the hint.
 */
package com.ralvotra.zkbs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start command: starts the server stand-in and the app from its launcher, the way
 * Android starts it, follows it to the login screen and prints what each screen shows.
 */
public class LaunchApp extends StandInHarness {

    @Test
    public void start() throws Exception {
        Activity activity = startFromLauncher();
        print(activity);
        // The main looper clock is advanced 1.1 s so work posted with a delay up to that time can
        // run. The test then waits for the first screen to finish or show an alert dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitUntil(() -> activity.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only the first activity the launcher screen started is followed and printed.
        if (next != null) {
            print(launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next));
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle());
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private static void print(Activity activity) {
        System.out.println("screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Returning here also skips every child, so nothing inside a hidden group is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Empty text falls back to the hint, so empty input fields print their prompt. Views
            // with neither text nor hint print nothing.
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
