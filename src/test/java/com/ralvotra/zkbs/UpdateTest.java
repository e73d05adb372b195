/*
 * Tests the update offer that is stored at start-up and shown on the login screen.
 * loginFromLauncher starts the launcher activity, lets its delay pass and follows it to
 * LoginActivity, where the latest alert is the offer. On Wi-Fi, accepting opens DownLoadActivity,
 * which fetches the package from the server into external storage. It then starts the installer
 * with a content URI from the app's file provider. Off Wi-Fi, a second dialog must be accepted
 * before the download screen is started. press clicks a button and then idles the looper so that
 * its listener runs.
 */
package com.ralvotra.zkbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.ralvotra.test.updeta.DownLoadActivity;

/** The update offer stored at start is shown on the login screen and downloaded on request. */
public class UpdateTest extends StandInHarness {

    @Test
    public void onWifiDownloadUpdateFetchesThePackageAndHandsItToTheInstaller() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set before the launcher starts, so accepting the offer goes
        // straight to the download screen.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LoginActivity login = loginFromLauncher();

        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("升级提示", shadowOf(offer).getTitle().toString());
        String message = ((TextView) offer.findViewById(android.R.id.message)).getText().toString();
        // The offer's body is the change notes, then a blank line, then the package size, 20KB,
        // matching the 20480-byte file checked below.
        assertTrue(message, message.startsWith("新增分组调光\n回路开关状态实时刷新\n"));
        assertTrue(message, message.endsWith("\n\n安装包大小：20KB"));
        press(offer, DialogInterface.BUTTON_POSITIVE);

        DownLoadActivity download = follow(login, DownLoadActivity.class);
        waitUntil(download::isFinishing);
        // Once the download screen finishes, the file under external storage must hold all 20480
        // bytes, with the progress bar and label at 100.
        File apk = new File(Environment.getExternalStorageDirectory(), "RALVOTRA/downloads/zkbs-2.0.apk");
        assertEquals(20480, apk.length());
        assertEquals(100, ((ProgressBar) download.findViewById(R.id.pb_download)).getProgress());
        assertEquals("已下载100%", ((TextView) download.findViewById(R.id.tv_download_progress)).getText().toString());

        Intent install = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer receives a file-provider content URI, not a file path, and is granted read
        // permission on it.
        assertEquals("content://com.ralvotra.zkbs.fileprovider/downloads/zkbs-2.0.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void offWifiContinueIsAskedBeforeTheDownloadOpens() throws Exception {
        LoginActivity login = loginFromLauncher();
        // Without the Wi-Fi setup, accepting the offer starts nothing yet and opens a second
        // dialog instead.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(login).peekNextStartedActivity());

        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("继续下载更新", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(ask, DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(DownLoadActivity.class.getName(), intent.getComponent().getClassName());
        // The download URL carries the server's current port.
        assertEquals("http://127.0.0.1:" + server.port() + "/download/zkbs-2.0.apk", intent.getStringExtra("url"));
    }

    /** The dialog's button handler runs the listener from the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LoginActivity loginFromLauncher() throws Exception {
        Activity welcome = startFromLauncher();
        // 1.1 s of looper time lets the welcome screen's delayed step run before the wait for it
        // to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitUntil(welcome::isFinishing);
        return follow(welcome, LoginActivity.class);
    }
}
