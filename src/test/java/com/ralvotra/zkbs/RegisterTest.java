/*
 * Drives registration from the login screen through to a first login with the new account. Each
 * test reaches RegisterActivity through the login screen's register link, then fills the phone and
 * password fields. Where needed, it picks a unit from the picker dialog, which is filled from the
 * server's unit list. It then checks the toast, alert or finishing state that follows.
 * openUnitPicker keeps tapping the unit field because the unit list arrives on another thread.
 * message reads an alert's body text. The server state these tests lean on is reset by
 * StandInHarness before each test.
 */
package com.ralvotra.zkbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Registration from the login screen, against the stand-in's units and users. */
public class RegisterTest extends StandInHarness {

    @Test
    public void newAccountIsRegisteredWithAPickedUnitAndLogsIn() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_login_register);
        RegisterActivity register = follow(login, RegisterActivity.class);

        // The picker holds two units. Clicking position 1 must copy that unit's label into the
        // units field, which is checked after the main looper has run the click.
        ListView units = openUnitPicker(register);
        assertEquals(2, units.getCount());
        assertEquals("南京市城市照明管理处", units.getItemAtPosition(0));
        shadowOf(units).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("苏州工业园区市政服务中心", ((TextView) register.findViewById(R.id.tv_register_units)).getText().toString());

        type(register, R.id.et_register_phone, "13912345678");
        // The password holds a double quote and a backslash, so the later login only succeeds if
        // registration and login both carry these characters through the same way.
        type(register, R.id.et_register_password, "pw\"20\\24");
        click(register, R.id.bt_register_go);
        // The registration reply comes in on a worker thread. waitUntil pumps the main looper
        // until the latest alert reads the success text, and that alert's positive button must
        // then finish the register screen.
        waitUntil(() -> "注册成功".equals(message(ShadowAlertDialog.getLatestAlertDialog())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(register.isFinishing());

        // The login screen opened at the start is still alive, so the new credentials are
        // submitted on it. The server is expected to give the new account user type 2 and number
        // 1003, which the app stores through SPUtil.
        submitLogin(login, "13912345678", "pw\"20\\24");
        waitUntil(login::isFinishing);
        assertEquals("2", SPUtil.getString(login, "UserType"));
        assertEquals("1003", SPUtil.getString(login, "UserNum"));
    }

    @Test
    public void emptyPhoneEmptyPasswordAndNoUnitGiveTheirToasts() {
        // The three checks follow the order of validation. With no phone, the account toast
        // appears; with a phone but a blank password, the password toast. With both filled but the
        // picker never opened, the app gives the network-error toast and the screen stays open.
        RegisterActivity register = openRegister();
        type(register, R.id.et_register_password, "pw2024");
        click(register, R.id.bt_register_go);
        assertEquals("请填写账号", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_register_phone, "13912345678");
        type(register, R.id.et_register_password, "");
        click(register, R.id.bt_register_go);
        assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_register_password, "pw2024");
        click(register, R.id.bt_register_go);
        assertEquals("网络异常，请关闭当前界面重试", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    /** The stand-in refuses a taken name ("用户名已存在"); the app shows nothing for a refused AddUser. */
    @Test
    public void takenNameIsRefusedAndTheScreenStays() throws Exception {
        RegisterActivity register = openRegister();
        ListView units = openUnitPicker(register);
        // The picker is kept so that assertSame can later show that no newer alert, such as a
        // success dialog, took its place.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(units).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();

        type(register, R.id.et_register_phone, "admin");
        type(register, R.id.et_register_password, "other");
        // Threads alive before the tap are recorded so that only the workers the tap starts, those
        // with the default Thread- name, are joined, for up to 15 s each. A refusal changes
        // nothing on screen, so there is nothing to poll for instead.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        click(register, R.id.bt_register_go);
        for (Thread worker : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(worker) && worker.getName().startsWith("Thread-")) {
                worker.join(15000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        // After the refusal, the picker is still the latest alert, no toast has been shown and the
        // screen stays open.
        assertSame(picker, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    /** Taps the unit field until the units from GetUnits have come in and its picker opens. */
    private static ListView openUnitPicker(RegisterActivity register) {
        // A tap before the unit list has come in opens no picker, so the tap is repeated inside
        // the wait loop until an alert exists.
        waitUntil(() -> {
            register.findViewById(R.id.ll_register_units).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请选择合作单位", shadowOf(picker).getTitle().toString());
        return picker.getListView();
    }

    private static String message(AlertDialog dialog) {
        // Returns null both when no dialog exists yet and when the dialog has no message view, so
        // it can run inside waitUntil from the first pass.
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static RegisterActivity openRegister() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_login_register);
        return follow(login, RegisterActivity.class);
    }
}
