/*
 * Both tests start the app from the launcher, advance the main looper, wait for the welcome screen
 * to finish, then check what it left behind and which screen follows; the second test does this
 * inside whileStopped.
 */
package com.ralvotra.zkbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The launcher's welcome screen checks the version and opens the login screen. */
public class WelcomeTest extends StandInHarness {

    @Test
    public void launcherStoresTheUpdateOfferAndOpensLogin() throws Exception {
        Activity welcome = startFromLauncher();
        assertTrue(welcome instanceof WelcomeActivity);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "RALVOTRA/downloads").isDirectory());
        // Advances the paused main looper's clock by 1.1 seconds so that work posted on it with a
        // delay can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitUntil(welcome::isFinishing);

        assertTrue(SPUtil.getBoolean(welcome, "ISUPGRADE"));
        // StandInServer reports BagSize as whole kilobytes of its update bytes, so "20KB" holds
        // for any size from 20480 to 21503 bytes.
        assertEquals("20KB", SPUtil.getString(welcome, "BAGSIZE"));
        assertEquals("http://127.0.0.1:" + server.port() + "/download/zkbs-2.0.apk", SPUtil.getString(welcome, "UpAdress"));
        assertTrue(SPUtil.getString(welcome, "UPDATECONTENT").contains("\n"));
        follow(welcome, LoginActivity.class);
    }

    @Test
    public void closedPortTellsAndStillOpensLogin() throws Exception {
        whileStopped(() -> {
            Activity welcome = startFromLauncher();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            waitUntil(welcome::isFinishing);
            // ShadowToast gives only the text of the most recent toast, so an earlier toast would
            // not be checked.
            assertEquals("请检查当前网络", ShadowToast.getTextOfLatestToast());
            return follow(welcome, LoginActivity.class);
        });
    }
}
