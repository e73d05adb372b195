/*
 * Exercises MarchineDetailActivity for a single device against the server's APPSVC endpoint. open
 * writes that endpoint to the http preference, launches the screen for a MAC and a user type, and
 * waits for the loading dialog to close. The tests then read the labels filled from the reply and
 * drive the switch rows, brightness controls and time dialogs. Several reopen the screen to see
 * that the server kept what was sent. toastAfter is the shared wait for a command's outcome,
 * because commands reply on another thread and report by toast. typeBrightness and pickTime drive
 * the brightness and time dialogs.
 */
package com.ralvotra.zkbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One device on the older APPSVC service, read, switched, dimmed and timed. */
public class SingleDeviceTest extends StandInHarness {
    /**
     * A MAC the server answers with one set of readings. THREE_PHASE is answered with rows 2 and 4
     * as well.
     */
    private static final String SINGLE = "A0B1C2D3E5A1";
    private static final String THREE_PHASE = "A0B1C2D3E5A2";

    @Test
    public void readsSwitchesDimsTimesAndReadsBack() {
        MarchineDetailActivity detail = open(SINGLE, "1");
        // The long device name is cut short and ends in two dots, and each reading is shown with
        // its unit.
        assertEquals("玄武湖环湖路单灯控..", text(detail, R.id.tv_detail_name));
        assertEquals("12.35A", text(detail, R.id.tv_detail_electricity));
        assertEquals("220.5V", text(detail, R.id.tv_detail_voltage));
        assertEquals("100%", text(detail, R.id.et_detail_light));
        assertEquals("18:30", text(detail, R.id.tv_detail_hezha));
        assertEquals("06:00", text(detail, R.id.tv_detail_guanzha));
        // xz marks the row of the current switch state, here the open row. Row 2 is hidden for
        // this device.
        assertEquals(R.drawable.xz, icon(detail, R.id.iv_detail_open));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_2).getVisibility());

        // Closing shows the success toast once the server confirms; the reopen at the end expects
        // the close row to carry xz.
        assertEquals("开关控制成功", toastAfter(() -> click(detail, R.id.ll_detail_close)));
        // Minus from 100 gives 99, and a typed 40 followed by plus gives 41, so the buttons step
        // by one from whatever value the field holds.
        click(detail, R.id.iv_detail_jian);
        assertEquals("99%", text(detail, R.id.et_detail_light));
        typeBrightness(detail, "40");
        click(detail, R.id.iv_detail_jia);
        assertEquals("41%", text(detail, R.id.et_detail_light));
        pickTime(detail, R.id.tv_detail_hezha, 19, 45);
        pickTime(detail, R.id.tv_detail_guanzha, 5, 5);
        assertEquals("19:45", text(detail, R.id.tv_detail_hezha));
        // Times picked here are shown unpadded as 5:5, while the same time read back from the
        // server on reopen is shown padded as 05:05.
        assertEquals("5:5", text(detail, R.id.tv_detail_guanzha));
        assertEquals("提交成功", toastAfter(() -> click(detail, R.id.bt_detail_go)));

        // A second screen for the same MAC reads back what the submit sent.
        MarchineDetailActivity again = open(SINGLE, "1");
        assertEquals("41%", text(again, R.id.et_detail_light));
        assertEquals("19:45", text(again, R.id.tv_detail_hezha));
        assertEquals("05:05", text(again, R.id.tv_detail_guanzha));
        assertEquals(R.drawable.xz, icon(again, R.id.iv_detail_close));
        assertEquals(R.drawable.g, icon(again, R.id.iv_detail_open));
    }

    @Test
    public void threePhaseShowsRowsTwoAndFourAndEachButtonSendsItsState() {
        // A three-phase device shows rows 2 and 4 and labels the first row A, each row with its
        // own current and voltage.
        MarchineDetailActivity detail = open(THREE_PHASE, "1");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_2).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_4).getVisibility());
        assertEquals("开关控制A", text(detail, R.id.tv_0));
        assertEquals("8.5A", text(detail, R.id.tv_detail_electricity));
        assertEquals("4.2A", text(detail, R.id.tv_detail_electricity2));
        assertEquals("0.0A", text(detail, R.id.tv_detail_electricity4));
        assertEquals("220.1V", text(detail, R.id.tv_detail_voltage));
        assertEquals("219.8V", text(detail, R.id.tv_detail_voltage2));
        assertEquals("220.3V", text(detail, R.id.tv_detail_voltage4));
        assertEquals("80%", text(detail, R.id.et_detail_light));
        assertEquals(R.drawable.xz, icon(detail, R.id.iv_detail_close2));
        assertEquals(R.drawable.xz, icon(detail, R.id.iv_detail_open4));

        // open 2 (state 2), close 4 (3), close A (6); then close 2 (5), open 4 (4), open A (1)
        int[][] rounds = {
                {R.id.ll_detail_open2, R.id.ll_detail_close4, R.id.ll_detail_close},
                {R.id.ll_detail_close2, R.id.ll_detail_open4, R.id.ll_detail_open}};
        // In each round, three rows are clicked, one per phase. The screen is then reopened and xz
        // is expected on the icon of each clicked row, which shows that every click's state
        // reached the server.
        int[][] marked = {
                {R.id.iv_detail_open2, R.id.iv_detail_close4, R.id.iv_detail_close},
                {R.id.iv_detail_close2, R.id.iv_detail_open4, R.id.iv_detail_open}};
        for (int r = 0; r < rounds.length; r++) {
            for (int row : rounds[r]) {
                // Each click must produce a new success toast, even though the text is the same
                // every time.
                assertEquals("开关控制成功", toastAfter(() -> click(detail, row)));
            }
            MarchineDetailActivity again = open(THREE_PHASE, "1");
            for (int iv : marked[r]) {
                assertEquals(R.drawable.xz, icon(again, iv));
            }
        }
    }

    @Test
    public void brightnessStaysWithinZeroToHundred() {
        // Plus at 100 stays at 100. A typed 150 is capped at 100 and -5 is raised to 0. Minus at 0
        // stays at 0, and non-numeric input leaves the previous 0.
        MarchineDetailActivity detail = open(SINGLE, "1");
        click(detail, R.id.iv_detail_jia);
        assertEquals("100%", text(detail, R.id.et_detail_light));
        typeBrightness(detail, "150");
        assertEquals("100%", text(detail, R.id.et_detail_light));
        typeBrightness(detail, "-5");
        assertEquals("0%", text(detail, R.id.et_detail_light));
        click(detail, R.id.iv_detail_jian);
        assertEquals("0%", text(detail, R.id.et_detail_light));
        typeBrightness(detail, "ab");
        assertEquals("0%", text(detail, R.id.et_detail_light));
    }

    @Test
    public void unknownDeviceKeepsItsBlankBrightnessAndEveryCommandIsRefused() {
        // The server does not know an all-F MAC, so the name keeps the layout's placeholder and
        // brightness stays blank. Submitting first gives the blank-brightness toast, and after a
        // value is typed the refused submit gives the failure toast.
        MarchineDetailActivity detail = open("FFFFFFFFFFFF", "1");
        assertEquals("设备名称", text(detail, R.id.tv_detail_name));
        assertEquals("亮度比例不能位空", toastAfter(() -> click(detail, R.id.bt_detail_go)));
        assertEquals("开关控制失败", toastAfter(() -> click(detail, R.id.ll_detail_open)));
        typeBrightness(detail, "30");
        assertEquals("提交失败", toastAfter(() -> click(detail, R.id.bt_detail_go)));
    }

    /** With the service unreachable, commands tell of their failure and history waits for the detail. */
    @Test
    public void unreachableServiceFailsCommandsAndHistoryWaits() throws Exception {
        // whileStopped stops the server, runs these steps while its port refuses connections, then
        // starts it again on the same port for later tests.
        whileStopped(() -> {
            MarchineDetailActivity detail = open(SINGLE, "1");
            assertEquals("获取信息异常", ShadowToast.getTextOfLatestToast());
            // With no detail reply there is no device number, so the history button starts
            // nothing.
            click(detail, R.id.bt_detail_history);
            assertNull(shadowOf(detail).getNextStartedActivity());
            assertEquals("开关控制失败", toastAfter(() -> click(detail, R.id.ll_detail_open)));
            typeBrightness(detail, "30");
            assertEquals("提交失败", toastAfter(() -> click(detail, R.id.bt_detail_go)));
            return detail;
        });
    }

    @Test
    public void readOnlyUserSeesReadingsWithoutControls() {
        // User type 2 still gets the readings, but the control area and the bottom buttons are
        // hidden.
        MarchineDetailActivity detail = open(SINGLE, "2");
        assertEquals("12.35A", text(detail, R.id.tv_detail_electricity));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_machine_detail_center).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_machine_detail_bottom_button).getVisibility());
    }

    @Test
    public void historyPassesTheDeviceNumberAndBackOpensTheArchive() {
        MarchineDetailActivity detail = open(SINGLE, "1");
        click(detail, R.id.bt_detail_history);
        Intent history = shadowOf(detail).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        // History is started with the device number from the detail reply, not the MAC, as the num
        // extra.
        assertEquals("LD-0001", history.getStringExtra("num"));
        click(detail, R.id.bt_detail_back);
        // Back starts DeviceInfoActivity rather than only closing the screen.
        assertEquals(DeviceInfoActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    private static MarchineDetailActivity open(String mac, String userType) {
        // The screen reads its service address from the http preference, so each open points that
        // preference at the APPSVC endpoint first.
        SPUtil.put(RuntimeEnvironment.getApplication(), "http", server.appsvcUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarchineDetailActivity.class)
                .putExtra("device_mac", mac).putExtra("user_type", userType);
        MarchineDetailActivity detail = launch(MarchineDetailActivity.class, intent);
        // Right after launch, the latest dialog is the loading one; once it stops showing, the
        // detail reply has been handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        return detail;
    }

    /** Runs the action and waits, letting the looper's clock run on, until it shows a new toast. */
    private static String toastAfter(Runnable action) {
        // Counting toasts instead of comparing text also catches a repeat of the same message,
        // which the three-phase loop relies on.
        int shown = ShadowToast.shownToastCount();
        action.run();
        waitUntil(() -> {
            // Each pass moves the looper clock on by 100 ms, so toasts posted with a delay also
            // get shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowToast.shownToastCount() > shown;
        });
        return ShadowToast.getTextOfLatestToast();
    }

    private static void typeBrightness(Activity detail, String value) {
        click(detail, R.id.et_detail_light);
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText(value);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickTime(Activity detail, int label, int hour, int minute) {
        click(detail, label);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The time dialog is a plain Dialog with a TimePicker and its own yes button, not an
        // AlertDialog button.
        TimePicker time = picker.findViewById(R.id.timePic1);
        time.setHour(hour);
        time.setMinute(minute);
        picker.findViewById(R.id.bt_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
