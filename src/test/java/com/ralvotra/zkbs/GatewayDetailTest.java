/*
 * Drives DeviceDetailActivity through Robolectric against the harness's server. It checks what the
 * detail reply fills in and what each control sends back. Every request must put up a SpotsDialog
 * that stays showing until the reply is handled. For that reason the helpers below click, wait for
 * that dialog to close, and only then let the test assert. Many tests change a gateway through the
 * UI and then build a second screen from the same intent. That second screen fetches the detail
 * again, so what it shows is what the server stored, not what the first view kept.
 */
package com.ralvotra.zkbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.util.List;

import com.ralvotra.weights.SpotsDialog;
import com.ralvotra.weights.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The gateway detail (DeviceDetailActivity) against the stand-in: circuit switches, switching
 * times, manual dimming, the four schedule slots, tabs and history; SpotsDialog per request.
 */
public class GatewayDetailTest extends StandInHarness {

    @Test
    public void rowOpensDetailAndIconsSwitchCircuits() {
        // The first tab must hold exactly two gateways before row 0 is clicked. The intent that
        // click starts is kept and reused to open the detail screen again later.
        MainActivity main = login("admin", "admin123");
        ListView online = tabList(main, 0);
        waitUntil(() -> online.getAdapter() != null && online.getAdapter().getCount() == 2);
        shadowOf(online).performItemClick(0);
        Intent row = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), row.getComponent().getClassName());

        DeviceDetailActivity detail = open(row);
        assertEquals("人民路照明控制箱", text(detail, R.id.tv_device_detail_name));
        assertEquals("江苏省南京市玄武区人民路88号", text(detail, R.id.tv_device_detail_location));
        assertEquals("电能：1286.4 KW•h", text(detail, R.id.tv_device_detail_power));
        // The visible C1 row and the filled C and B phase labels can only come from the detail
        // reply, because the list row passes voltage and current for the first phase alone.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_deviceDetail_C1).getVisibility());
        assertEquals("电压：220V", text(detail, R.id.iv_voltage_C_xiang));
        assertEquals("电流：32A", text(detail, R.id.iv_electricity_B_xiang));
        assertEquals("景观照明", text(detail, R.id.tv_deviceDetail_onOff3_name));
        assertEquals("18:30", text(detail, R.id.tv_deviceDetail_startTime));
        assertEquals("06:00", text(detail, R.id.tv_deviceDetail_stopTime));
        assertEquals("1", text(detail, R.id.tv_machine_detail_chooseB));
        assertEquals("22:30", text(detail, R.id.tv_deviceDetail_time2));
        assertEquals("60", text(detail, R.id.tv_deviceDetail_light2));
        // Each circuit is checked in three states. Before the tap it shows its loaded drawable.
        // While the SpotsDialog is showing it must still show the old one. Only after the reply is
        // handled does it flip. For example, circuit 1 goes from open to close and circuit 2 from
        // close to open.
        int[] icons = {R.id.iv_deviceDetail_onOff1, R.id.iv_deviceDetail_onOff2, R.id.iv_deviceDetail_onOff3};
        int[] before = {R.drawable.open, R.drawable.close, R.drawable.open};
        int[] after = {R.drawable.close, R.drawable.open, R.drawable.close};
        for (int i = 0; i < 3; i++) {
            assertEquals(before[i], icon(detail, icons[i]));
            detail.findViewById(icons[i]).performClick();
            SpotsDialog spots = (SpotsDialog) ShadowDialog.getLatestDialog();
            assertTrue(spots.isShowing());
            assertEquals(before[i], icon(detail, icons[i]));
            waitUntil(() -> !spots.isShowing());
            assertEquals(after[i], icon(detail, icons[i]));
        }

        // A fresh screen from the same intent requests the detail anew, so the flipped icons prove
        // the server stored each switch.
        DeviceDetailActivity again = open(row);
        for (int i = 0; i < 3; i++) {
            assertEquals(after[i], icon(again, icons[i]));
        }
    }

    @Test
    public void twoCircuitsShowTwoRows() {
        // The third circuit is removed from the first gateway in the server's state before the
        // screen loads, so the reply carries two circuits and row 3 must be GONE.
        server.state().getAsJsonArray("gateways").get(0).getAsJsonObject().getAsJsonArray("Circuits").remove(2);
        DeviceDetailActivity detail = open(rowIntent("A0B1C2D3E4F1", "人民路照明控制箱", "1286.4", "220", "32"));
        assertEquals("辅路照明", text(detail, R.id.tv_deviceDetail_onOff2_name));
        assertEquals(R.drawable.close, icon(detail, R.id.iv_deviceDetail_onOff2));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_deviceDetail_onOff2).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_deviceDetail_onOff3).getVisibility());
    }

    /** Without a detail the circuit chooser, the manual dimming and the go button do nothing. */
    @Test
    public void controlsWaitForTheDetail() {
        // This MAC is unknown to the server, so no detail is parsed.
        DeviceDetailActivity detail = open(rowIntent("A0B1C2D3E4F9", "无此设备", "0", "220", "10"));
        // The latest dialog is captured first, so assertSame fails if any of the three clicks
        // opened a new dialog, including a request's SpotsDialog.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int id : new int[] {R.id.ll_deviceDetail_chooseA, R.id.tv_deviceDetail_shouDong, R.id.bt_deviceDetail_go1}) {
            detail.findViewById(id).performClick();
        }
        assertSame(before, ShadowDialog.getLatestDialog());
        // The go button must also stay clickable, so a tap that is ignored must not leave it
        // disabled.
        assertTrue(detail.findViewById(R.id.bt_deviceDetail_go1).isClickable());
    }

    @Test
    public void refusedSwitchShowsRemarkAndKeepsIcon() {
        // This gateway shows the single-phase label and only one circuit row, so row 2 is GONE.
        DeviceDetailActivity detail = open(rowIntent("A0B1C2D3E4F3", "新街口广场景观灯箱", "98.2", "220", "10"));
        assertEquals("单相", text(detail, R.id.tv_A_xiang));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_deviceDetail_onOff2).getVisibility());
        ImageView first = detail.findViewById(R.id.iv_deviceDetail_onOff1);
        first.performClick();
        SpotsDialog spots = (SpotsDialog) ShadowDialog.getLatestDialog();
        assertTrue(spots.isShowing());
        waitUntil(() -> !spots.isShowing());
        // The server refuses the switch, and the screen toasts the reply's remark. The icon must
        // keep its close drawable and stay clickable for another try.
        assertEquals("设备离线", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.close, icon(detail, R.id.iv_deviceDetail_onOff1));
        assertTrue(first.isClickable());
    }

    @Test
    public void tabsSwitchPanelsAndHistoryOpensArchive() {
        DeviceDetailActivity detail = open(rowIntent("A0B1C2D3E4F2", "中山北路照明控制箱", "356.8", "220", "16"));
        // The dimming tab shows its panel and hides both switching panels, and the switching tab
        // reverses that. Both directions are checked so neither tab leaves a stale panel visible.
        detail.findViewById(R.id.tv_machine_detail_tiaoGuang).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_deviceDetail_tiaoGuang).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_deviceDetail_kaiGuan).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_deviceDetail_kaiGuan1).getVisibility());
        detail.findViewById(R.id.tv_machine_detail_kaiGuan).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.ll_deviceDetail_tiaoGuang).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_deviceDetail_kaiGuan).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_deviceDetail_kaiGuan1).getVisibility());

        detail.findViewById(R.id.bt_detail_history).performClick();
        // History opens DeviceInfoActivity and forwards the MAC under the same extra key the
        // detail screen was given.
        DeviceInfoActivity archive = follow(detail, DeviceInfoActivity.class);
        assertEquals("A0B1C2D3E4F2", archive.getIntent().getStringExtra("GatewayMac"));
    }

    @Test
    public void timeDialogsSetTheChosenCircuitsTimes() {
        Intent row = rowIntent("A0B1C2D3E4F1", "人民路照明控制箱", "1286.4", "220", "32");
        DeviceDetailActivity detail = open(row);
        // Choosing circuit index 1 replaces the chooser label and both time fields with that
        // circuit's values. The start and stop times shown always belong to the chosen circuit.
        chooseCircuit(detail, 1);
        assertEquals("辅路照明", text(detail, R.id.tv_machine_detail_chooseA));
        assertEquals("19:00", text(detail, R.id.tv_deviceDetail_startTime));
        assertEquals("05:30", text(detail, R.id.tv_deviceDetail_stopTime));
        // The picked values are shown zero-padded to two digits, so hour 7 and minute 5 display as
        // 07:05.
        pickTime(detail, R.id.tv_deviceDetail_startTime, 7, 5);
        pickTime(detail, R.id.tv_deviceDetail_stopTime, 23, 45);
        assertEquals("07:05", text(detail, R.id.tv_deviceDetail_startTime));
        assertEquals("23:45", text(detail, R.id.tv_deviceDetail_stopTime));
        send(detail, R.id.bt_deviceDetail_OnOff);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // A fresh screen starts on circuit 0 and shows 18:30. The picked times appear only after
        // choosing circuit 1 again, which shows they were stored for that circuit alone.
        DeviceDetailActivity again = open(row);
        assertEquals("18:30", text(again, R.id.tv_deviceDetail_startTime));
        chooseCircuit(again, 1);
        assertEquals("07:05", text(again, R.id.tv_deviceDetail_startTime));
        assertEquals("23:45", text(again, R.id.tv_deviceDetail_stopTime));
    }

    @Test
    public void circuitChooserOpensForPhaseTypesOneAndThreeOnly() {
        DeviceDetailActivity single = open(rowIntent("A0B1C2D3E4F2", "中山北路照明控制箱", "356.8", "220", "16"));
        // On this gateway the drop-down arrow is GONE, yet tapping the chooser still opens a list
        // holding its single circuit.
        assertEquals(View.GONE, single.findViewById(R.id.rl_deviceDetail_xialaA).getVisibility());
        single.findViewById(R.id.ll_deviceDetail_chooseA).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, chooser.getListView().getCount());
        assertEquals("回路一", chooser.getListView().getItemAtPosition(0));

        DeviceDetailActivity typeTwo = open(rowIntent("A0B1C2D3E4F5", "星湖街路灯控制箱", "845.0", "220", "25"));
        // This gateway shows the B1 row, and a tap on the circuit chooser must open no dialog at
        // all.
        assertEquals(View.VISIBLE, typeTwo.findViewById(R.id.ll_deviceDetail_B1).getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        typeTwo.findViewById(R.id.ll_deviceDetail_chooseA).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void emptyTimeIsRefusedWithoutSending() {
        DeviceDetailActivity detail = open(rowIntent("A0B1C2D3E4F9", "无此设备", "0", "220", "10"));
        // An unknown MAC toasts on load and leaves the stop time unset.
        assertEquals("设备不存在", ShadowToast.getTextOfLatestToast());
        pickTime(detail, R.id.tv_deviceDetail_startTime, 18, 0);
        // With only the start time picked, the switch-times button must refuse with a toast.
        detail.findViewById(R.id.bt_deviceDetail_OnOff).performClick();
        assertEquals("时间输入不完整", ShadowToast.getTextOfLatestToast());
        // The latest dialog is the closed time dialog from pickTime, so a false isShowing() proves
        // the tap started no SpotsDialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void manualDimmingWithoutGroupsSetsTheGateway() {
        Intent row = rowIntent("A0B1C2D3E4F2", "中山北路照明控制箱", "356.8", "220", "16");
        DeviceDetailActivity detail = open(row);
        detail.findViewById(R.id.tv_machine_detail_tiaoGuang).performClick();
        WheelView wheel = openWheel(detail);
        // The wheel scrolls one row height per value, and a row is height / 5. So scrollY * 5 /
        // height gives the selected value. For example, a height of 500 and a scrollY of 10000
        // gives 100.
        assertEquals(100, wheel.getScrollY() * 5 / wheel.getHeight());
        wheel.setSeletion(60);
        // The positive button's click is delivered as a message, so the View overload of send runs
        // queued tasks until the request's SpotsDialog is up.
        send(detail, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("当前亮度60%", text(detail, R.id.tv_deviceDetail_lightNum));
        assertEquals("调光成功", ShadowToast.getTextOfLatestToast());
        // The brightness is read back by reflection from a fresh screen's parsed detail, proving
        // the server stored 60 for the whole gateway.
        assertEquals("60", shown(open(row)).getCurrentBrightness());

        WheelView reopened = openWheel(detail);
        // Reopening the wheel on the same screen starts from the brightness just set, 60, rather
        // than the 100 it opened on before.
        assertEquals(60, reopened.getScrollY() * 5 / reopened.getHeight());
    }

    @Test
    public void manualDimmingWithGroupsSetsTheChosenGroup() {
        Intent row = rowIntent("A0B1C2D3E4F1", "人民路照明控制箱", "1286.4", "220", "32");
        DeviceDetailActivity detail = open(row);
        detail.findViewById(R.id.tv_machine_detail_tiaoGuang).performClick();
        // Group index 1 is chosen before the wheel opens, so the brightness set must go to that
        // group only.
        chooseGroup(detail, 1);
        WheelView wheel = openWheel(detail);
        wheel.setSeletion(35);
        send(detail, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("当前亮度35%", text(detail, R.id.tv_deviceDetail_lightNum));
        assertEquals("调光成功", ShadowToast.getTextOfLatestToast());
        // Group 0 and the gateway-level value still read 100, so only group 1 was changed, to 35.
        DeviceDetail stored = shown(open(row));
        assertEquals("100", stored.getGroupList().get(0).getCurrentBrightness());
        assertEquals("35", stored.getGroupList().get(1).getCurrentBrightness());
        assertEquals("100", stored.getCurrentBrightness());
    }

    @Test
    public void scheduleSlotsGoToTheChosenGroup() {
        Intent row = rowIntent("A0B1C2D3E4F1", "人民路照明控制箱", "1286.4", "220", "32");
        DeviceDetailActivity detail = open(row);
        detail.findViewById(R.id.tv_machine_detail_tiaoGuang).performClick();
        chooseGroup(detail, 1);
        // Group index 1 is labelled 2 and loads that group's four slots. Slot 1 then reads 19:00
        // at 90.
        assertEquals("2", text(detail, R.id.tv_machine_detail_chooseB));
        assertEquals("19:00", text(detail, R.id.tv_deviceDetail_time1));
        assertEquals("90", text(detail, R.id.tv_deviceDetail_light1));
        // Clearing a slot puts the placeholder labels back. The slot is then stored empty, which a
        // fresh screen shows as empty text.
        detail.findViewById(R.id.tv_deviceDetail_clear1).performClick();
        assertEquals("时间", text(detail, R.id.tv_deviceDetail_time1));
        assertEquals("亮度", text(detail, R.id.tv_deviceDetail_light1));
        pickTime(detail, R.id.tv_deviceDetail_time2, 22, 15);
        // typeBrightness returns the entry's starting text, so each call also checks what the
        // previous one stored. The slot held 50, then 45 after the first entry.
        assertEquals("50", typeBrightness(detail, R.id.tv_deviceDetail_light2, "45"));
        assertEquals("45", typeBrightness(detail, R.id.tv_deviceDetail_light2, "40"));
        // the phone keypad also types symbols: such an entry leaves the slot as it was
        enterBrightness(detail, R.id.tv_deviceDetail_light2, "4#");
        assertEquals("40", typeBrightness(detail, R.id.tv_deviceDetail_light2, "40"));
        send(detail, R.id.bt_deviceDetail_go1);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The go button is clickable again after the reply, so it can send another schedule.
        assertTrue(detail.findViewById(R.id.bt_deviceDetail_go1).isClickable());

        DeviceDetailActivity again = open(row);
        // A fresh screen starts on group 0 and shows 18:30. After switching to group 1, the
        // cleared slot 1 comes back as empty strings and slot 2 as 22:15 at 40.
        assertEquals("18:30", text(again, R.id.tv_deviceDetail_time1));
        chooseGroup(again, 1);
        assertEquals("", text(again, R.id.tv_deviceDetail_time1));
        assertEquals("", text(again, R.id.tv_deviceDetail_light1));
        assertEquals("22:15", text(again, R.id.tv_deviceDetail_time2));
        assertEquals("40", text(again, R.id.tv_deviceDetail_light2));
    }

    @Test
    public void scheduleWithoutGroupsIsSentAndAllEmptySendsNothing() {
        Intent row = rowIntent("A0B1C2D3E4F2", "中山北路照明控制箱", "356.8", "220", "16");
        DeviceDetailActivity detail = open(row);
        detail.findViewById(R.id.tv_machine_detail_tiaoGuang).performClick();
        // Without groups the group arrow is hidden and the chooser shows its single-group label.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_deviceDetail_xialaB).getVisibility());
        assertEquals("单组", text(detail, R.id.tv_machine_detail_chooseB));
        pickTime(detail, R.id.tv_deviceDetail_time4, 4, 30);
        typeBrightness(detail, R.id.tv_deviceDetail_light4, "20");
        send(detail, R.id.bt_deviceDetail_go1);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        DeviceDetailActivity again = open(row);
        // Slot 1 keeps its loaded 18:00 because only slot 4 was set before sending.
        assertEquals("18:00", text(again, R.id.tv_deviceDetail_time1));
        assertEquals("04:30", text(again, R.id.tv_deviceDetail_time4));
        assertEquals("20", text(again, R.id.tv_deviceDetail_light4));

        // With all four slots cleared the go button must send nothing. No new dialog opens, the
        // button stays clickable, and a fresh load still shows 18:00 in slot 1.
        for (int id : new int[] {R.id.tv_deviceDetail_clear1, R.id.tv_deviceDetail_clear2, R.id.tv_deviceDetail_clear3, R.id.tv_deviceDetail_clear4}) {
            again.findViewById(id).performClick();
        }
        Dialog before = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.bt_deviceDetail_go1).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        assertTrue(again.findViewById(R.id.bt_deviceDetail_go1).isClickable());
        assertEquals("18:00", text(open(row), R.id.tv_deviceDetail_time1));
    }

    /** The extras a list row gives (OneFragment, TwoFragment) for a gateway, its first phase only. */
    private static Intent rowIntent(String mac, String name, String power, String voltage, String current) {
        // The application context is used because no launching activity exists when these intents
        // are built.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceDetailActivity.class);
        intent.putExtra("GatewayMac", mac);
        intent.putExtra("DevicesName", name);
        intent.putExtra("DeviceratedPower", power);
        intent.putExtra("Deviceratedvoltage1", voltage);
        intent.putExtra("Deviceratedcurrent1", current);
        return intent;
    }

    /** Opens the screen; its detail request shows the SpotsDialog until the reply is handled. */
    private static DeviceDetailActivity open(Intent intent) {
        // create() alone must already leave a showing SpotsDialog, so the detail request starts
        // during creation. The rest of the lifecycle runs before the wait, so the reply is handled
        // on a visible screen.
        ActivityController<DeviceDetailActivity> controller = Robolectric.buildActivity(DeviceDetailActivity.class, intent).create();
        Dialog spots = ShadowDialog.getLatestDialog();
        assertTrue(spots instanceof SpotsDialog && spots.isShowing());
        controller.start().postCreate(null).resume().visible();
        waitUntil(() -> !spots.isShowing());
        return controller.get();
    }

    private static void chooseCircuit(DeviceDetailActivity detail, int index) {
        // This relies on the chooser opening; if it does not, getLatestAlertDialog returns an
        // older dialog and the wrong list is clicked.
        detail.findViewById(R.id.ll_deviceDetail_chooseA).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(index);
    }

    /** Sets the time dialog that the view opens (time_dialog in the window) and confirms it. */
    private static void pickTime(DeviceDetailActivity detail, int id, int hour, int minute) {
        detail.findViewById(id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.timePic1);
        // setHour and setMinute are the TimePicker setters from API level 23 onward.
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.findViewById(R.id.bt_yes).performClick();
        // The dialog must close on confirm; an open dialog would mean the picked time was not
        // accepted.
        assertFalse(dialog.isShowing());
    }

    private static void chooseGroup(DeviceDetailActivity detail, int index) {
        // Same pattern as chooseCircuit, for the group chooser. The click lands on whatever alert
        // dialog is latest.
        detail.findViewById(R.id.ll_deviceDetail_chooseB).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(index);
    }

    /** Types into the brightness entry that the slot opens; returns the entry's starting text. */
    private static String typeBrightness(DeviceDetailActivity detail, int id, String value) {
        String start = enterBrightness(detail, id, value);
        assertEquals(value, text(detail, id));
        return start;
    }

    /** Confirms the text in the brightness entry that the slot opens; returns the entry's starting text. */
    private static String enterBrightness(DeviceDetailActivity detail, int id, String value) {
        detail.findViewById(id).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The alert dialog's custom view is cast directly to EditText, so the slot's dialog must
        // use the field itself as its view.
        EditText entry = (EditText) shadowOf(dialog).getView();
        String start = entry.getText().toString();
        entry.setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the confirm handler run before the caller
        // reads the slot's text.
        shadowOf(Looper.getMainLooper()).idle();
        return start;
    }

    /** The wheel shows offset 2 rows above and below the selected one, 5 rows in its height. */
    private static WheelView openWheel(DeviceDetailActivity detail) {
        detail.findViewById(R.id.tv_deviceDetail_shouDong).performClick();
        // Idling lets posted work run so the wheel's dialog is the latest one when it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.timePic2);
    }

    /** A tap that sends a request: the SpotsDialog is up until the reply has been handled. */
    private static void send(DeviceDetailActivity detail, int id) {
        send(detail, detail.findViewById(id));
    }

    /** A dialog button's click arrives as a message: run tasks one by one until the request is out. */
    private static void send(DeviceDetailActivity detail, View view) {
        view.performClick();
        // At most 20 queued tasks are run, stopping once a SpotsDialog is showing. If none
        // appears, the assertion below fails instead of the loop running on.
        for (int i = 0; i < 20 && !(ShadowDialog.getLatestDialog() instanceof SpotsDialog && ShadowDialog.getLatestDialog().isShowing()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Dialog spots = ShadowDialog.getLatestDialog();
        assertTrue(spots instanceof SpotsDialog && spots.isShowing());
        waitUntil(() -> !spots.isShowing());
    }

    /** The gateway detail that the screen parsed from the stand-in's reply. */
    @SuppressWarnings("unchecked")
    private static DeviceDetail shown(DeviceDetailActivity detail) {
        try {
            // This reads the private devices list by reflection and takes its first entry. A
            // renamed field or an empty list turns into a test failure.
            Field devices = DeviceDetailActivity.class.getDeclaredField("devices");
            devices.setAccessible(true);
            return ((List<DeviceDetail>) devices.get(detail)).get(0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
