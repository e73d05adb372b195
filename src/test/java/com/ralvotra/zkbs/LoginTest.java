/*
 * Drives LoginActivity against the harness's server and checks four outcomes: the stored
 * preferences, the toasts, whether the screen finishes, and whether MainActivity starts.
 */
package com.ralvotra.zkbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The login screen, opened as the welcome screen opens it when no update is flagged (with one
 * flagged, its prompt cannot be left but by downloading or quitting).
 */
public class LoginTest extends StandInHarness {

    @Test
    public void rightCredentialsAreStoredOpenMainAndAreFilledInNextTime() {
        LoginActivity login = openLogin();
        submitLogin(login, "admin", "admin123");
        // A finished login screen marks a completed login. Only then are the stored account,
        // password, user type and user number checked.
        waitUntil(login::isFinishing);

        assertEquals("admin", SPUtil.getString(login, "account"));
        assertEquals("admin123", SPUtil.getString(login, "password"));
        assertEquals("1", SPUtil.getString(login, "UserType"));
        assertEquals("1001", SPUtil.getString(login, "UserNum"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // A second login screen fills both fields from the stored account and password.
        LoginActivity again = openLogin();
        assertEquals("admin", text(again, R.id.et_login_account));
        assertEquals("admin123", text(again, R.id.et_login_password));
    }

    @Test
    public void emptyAccountAndEmptyPasswordGiveTheirToasts() {
        LoginActivity login = openLogin();
        type(login, R.id.et_login_password, "admin123");
        click(login, R.id.bt_login_go);
        assertEquals("请输入您的账号", ShadowToast.getTextOfLatestToast());

        // A password of only spaces counts as missing, so the password toast appears. Neither
        // missing field finishes the screen.
        submitLogin(login, "admin", "  ");
        assertEquals("请输入您的密码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersRemarkAndStays() {
        LoginActivity login = openLogin();
        submitLogin(login, "admin", "wrong");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        // A refused login toasts the server's remark, starts no activity and stores no account.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", SPUtil.getString(login, "account"));
    }
}
