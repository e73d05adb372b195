/*
 * Shows the detail screen for one gateway and sends its on/off, schedule and dimming commands. The
 * launching intent supplies the gateway MAC and rated readings, and a detail request by that MAC
 * fills the phase readings, up to three switch rows with open and close times, and a four-step
 * time and brightness schedule for each group. Each user action builds a JSON string and sends it
 * through WQHttpUtils together with its own Handler, which cancels the shared SpotsDialog, checks
 * RecordStatus and shows RecordRemark. The parsed `devices` list, the switch and group name lists,
 * the selected switch index `mkongNum` and the three on/off flags are shared between the reply
 * handlers and the click code. For that reason several controls first check that the detail reply
 * has arrived.
 */
package com.ralvotra.zkbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ralvotra.weights.DialogUtils;
import com.ralvotra.weights.SpotsDialog;
import com.ralvotra.weights.WheelView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备的详情页
 */
public class DeviceDetailActivity extends Activity implements OnClickListener {

    /**
     * Read from the "GatewayMac" extra in onCreate and passed as the device MAC in the detail,
     * switch, schedule and dimming requests. If it is empty, onCreate sends no detail request and
     * the history button does nothing.
     */
    private String gatewayMac;// 网关的mac

    @ViewInject(R.id.rl_deviceDetail_back)
    RelativeLayout rl_deviceDetail_back;
    @ViewInject(R.id.tv_machine_detail_kaiGuan)
    TextView tv_machine_detail_kaiGuan;
    @ViewInject(R.id.tv_machine_detail_tiaoGuang)
    TextView tv_machine_detail_tiaoGuang;
    @ViewInject(R.id.ll_deviceDetail_tiaoGuang)
    LinearLayout ll_deviceDetail_tiaoGuang;
    @ViewInject(R.id.ll_deviceDetail_kaiGuan)
    LinearLayout ll_deviceDetail_kaiGuan;
    @ViewInject(R.id.ll_deviceDetail_kaiGuan1)
    LinearLayout ll_deviceDetail_kaiGuan1;
    @ViewInject(R.id.tv_device_detail_name)
    TextView tv_device_detail_name;
    @ViewInject(R.id.tv_device_detail_location)
    TextView tv_device_detail_location;
    @ViewInject(R.id.tv_device_detail_power)
    TextView tv_device_detail_power;

    /**
     * Row A is filled for every phase type the detail reply handles. Rows B and C come from the
     * ll_deviceDetail_B1/C1/B2/C2 layouts, which are made visible only for phase types "2" and
     * "3".
     */
    @ViewInject(R.id.tv_A_xiang)
    TextView tv_A_xiang;
    @ViewInject(R.id.tv_B_xiang)
    TextView tv_B_xiang;
    @ViewInject(R.id.tv_C_xiang)
    TextView tv_C_xiang;

    @ViewInject(R.id.iv_voltage_A_xiang)
    TextView iv_voltage_A_xiang;
    @ViewInject(R.id.iv_electricity_A_xiang)
    TextView iv_electricity_A_xiang;
    @ViewInject(R.id.iv_voltage_B_xiang)
    TextView iv_voltage_B_xiang;
    @ViewInject(R.id.iv_electricity_B_xiang)
    TextView iv_electricity_B_xiang;
    @ViewInject(R.id.iv_voltage_C_xiang)
    TextView iv_voltage_C_xiang;
    @ViewInject(R.id.iv_electricity_C_xiang)
    TextView iv_electricity_C_xiang;

    @ViewInject(R.id.bt_detail_history)
    Button bt_detail_history;

    /**
     * Rated readings copied from the intent extras in onCreate. The detail handler writes a value
     * only when it is non-empty, so a missing extra leaves the label with its layout text.
     */
    private String voltage1, voltage2, voltage3, current1, current2, current3;

    /**
     * Hidden or shown as a group: the detail handler sets all four to VISIBLE for the three-phase
     * types and never hides them again.
     */
    @ViewInject(R.id.ll_deviceDetail_B1)
    LinearLayout ll_deviceDetail_B1;
    @ViewInject(R.id.ll_deviceDetail_C1)
    LinearLayout ll_deviceDetail_C1;
    @ViewInject(R.id.ll_deviceDetail_B2)
    LinearLayout ll_deviceDetail_B2;
    @ViewInject(R.id.ll_deviceDetail_C2)
    LinearLayout ll_deviceDetail_C2;

    /**
     * Dropdown arrows beside the switch and group selectors. A is hidden when the reply lists
     * exactly one switch, and B when it lists no groups.
     */
    @ViewInject(R.id.rl_deviceDetail_xialaA)
    RelativeLayout rl_deviceDetail_xialaA;
    @ViewInject(R.id.rl_deviceDetail_xialaB)
    RelativeLayout rl_deviceDetail_xialaB;

    /**
     * Loading dialog for the latest request. Each request method replaces it with a new
     * SpotsDialog before sending, and each reply handler cancels whatever this field holds when
     * the reply arrives.
     */
    private SpotsDialog dialog;

    @ViewInject(R.id.ll_deviceDetail_chooseA)
    LinearLayout ll_deviceDetail_chooseA;
    /**
     * Open and close times of the switch chosen in chooseA. Tapping either one opens a 24-hour
     * picker, and httpTimeKong reads both values back when the schedule is sent.
     */
    @ViewInject(R.id.tv_deviceDetail_startTime)
    TextView tv_deviceDetail_startTime;
    @ViewInject(R.id.iv_deviceDetail_onOff1)
    ImageView iv_deviceDetail_onOff1;

    /**
     * Rows for the second and third switch. The detail handler sets them to GONE when kongList has
     * fewer entries, so with one switch both are hidden and with two the third is hidden.
     */
    @ViewInject(R.id.rl_deviceDetail_onOff2)
    RelativeLayout rl_deviceDetail_onOff2;
    @ViewInject(R.id.iv_deviceDetail_onOff2)
    ImageView iv_deviceDetail_onOff2;
    @ViewInject(R.id.rl_deviceDetail_onOff3)
    RelativeLayout rl_deviceDetail_onOff3;
    @ViewInject(R.id.iv_deviceDetail_onOff3)
    ImageView iv_deviceDetail_onOff3;

    @ViewInject(R.id.tv_deviceDetail_stopTime)
    TextView tv_deviceDetail_stopTime;
    @ViewInject(R.id.bt_deviceDetail_OnOff)
    Button bt_deviceDetail_OnOff;
    /**
     * The manual-brightness entry. Tapping it parses the number out of tv_deviceDetail_lightNum
     * and opens the 0–100 wheel picker.
     */
    @ViewInject(R.id.tv_deviceDetail_shouDong)
    TextView tv_deviceDetail_shouDong;
    /**
     * Clear icons for the four schedule steps. Each resets its time and brightness to the
     * placeholders "时间" and "亮度", which the schedule senders treat as an unset step.
     */
    @ViewInject(R.id.tv_deviceDetail_clear1)
    ImageView tv_deviceDetail_clear1;
    @ViewInject(R.id.tv_deviceDetail_time1)
    TextView tv_deviceDetail_time1;
    @ViewInject(R.id.tv_deviceDetail_light1)
    TextView tv_deviceDetail_light1;
    @ViewInject(R.id.tv_deviceDetail_clear2)
    ImageView tv_deviceDetail_clear2;
    @ViewInject(R.id.tv_deviceDetail_time2)
    TextView tv_deviceDetail_time2;
    @ViewInject(R.id.tv_deviceDetail_light2)
    TextView tv_deviceDetail_light2;
    @ViewInject(R.id.tv_deviceDetail_clear3)
    ImageView tv_deviceDetail_clear3;
    @ViewInject(R.id.tv_deviceDetail_time3)
    TextView tv_deviceDetail_time3;
    @ViewInject(R.id.tv_deviceDetail_light3)
    TextView tv_deviceDetail_light3;
    @ViewInject(R.id.tv_deviceDetail_clear4)
    ImageView tv_deviceDetail_clear4;
    @ViewInject(R.id.tv_deviceDetail_time4)
    TextView tv_deviceDetail_time4;
    @ViewInject(R.id.tv_deviceDetail_light4)
    TextView tv_deviceDetail_light4;
    /**
     * After a pick from the wheel this label reads "当前亮度N%". The shouDong click keeps only the
     * digits of this text to preselect the same value the next time the picker opens.
     */
    @ViewInject(R.id.tv_deviceDetail_lightNum)
    TextView tv_deviceDetail_lightNum;
    @ViewInject(R.id.bt_deviceDetail_go1)
    Button bt_deviceDetail_go1;

    @ViewInject(R.id.ll_deviceDetail_chooseB)
    LinearLayout ll_deviceDetail_chooseB;
    /**
     * Name of the switch whose times are shown. It starts with the first switch, matching mkongNum
     * = 0.
     */
    @ViewInject(R.id.tv_machine_detail_chooseA)
    TextView tv_machine_detail_chooseA;
    /**
     * The selected group number, which is sent as GroupNum by the group dimming requests. It is
     * set to "单组" when the reply lists no groups, and in that case the single-gateway requests are
     * used instead.
     */
    @ViewInject(R.id.tv_machine_detail_chooseB)
    TextView tv_machine_detail_chooseB;
    @ViewInject(R.id.tv_deviceDetail_onOff1_name)
    TextView tv_deviceDetail_onOff1_name;
    @ViewInject(R.id.tv_deviceDetail_onOff2_name)
    TextView tv_deviceDetail_onOff2_name;
    @ViewInject(R.id.tv_deviceDetail_onOff3_name)
    TextView tv_deviceDetail_onOff3_name;

    private int numKaiGuan, numKaiGuanG;


    /**
     * Icon of the switch whose on/off request is in flight. onClick sets it and makes it
     * unclickable, and handlerKong compares it by reference to decide which flag to flip before
     * making it clickable again.
     */
    private ImageView imageView = null;

    /**
     * Reply handler for the detail request sent by httpData. It fills the readings, switch rows
     * and schedule from the first DeviceDetail, and builds the name lists that the two selector
     * dialogs use.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // The dialog is cancelled before the message is inspected, so the spinner goes away on
            // a network failure as well as on a parsed reply.
            DialogUtils.cancelDialog(dialog);
            // what 999 is treated as a network failure and only produces a toast; any other
            // message is expected to carry the raw JSON string in obj.
            if (msg.what == 999) {
                Utils.showToast(DeviceDetailActivity.this, "请检查网络");
            } else {
                String json = (String) msg.obj;
                Log.e("GetDeviceGateWayDetailResult", json);
                // 解析返回的结果
                String result = JsonUtils.getJsonParam(json, "GetDeviceGateWayDetailResult");
                String recordStatus = JsonUtils.getJsonParam(result, "RecordStatus");
                String recordRemark = JsonUtils.getJsonParam(result, "RecordRemark");
                String recordDetail = JsonUtils.getJsonParam(result, "RecordDetail");
                // RecordStatus "1" marks success. For any other status the server's RecordRemark
                // is shown and no field changes, so `devices` stays null if no earlier reply
                // succeeded.
                if (recordStatus.equals("1")) {
                    devices = JsonUtils.parseList(recordDetail, DeviceDetail.class);
                    if (devices != null) {
                        // 取第一条详情
                        DeviceDetail detail = devices.get(0);
                        // The phase type picks how many phase rows to fill. For example "2"
                        // reveals rows B and C and writes all six readings, while "0" writes only
                        // row A.
                        switch (detail.getDevicePhaseType()) {// 相别
                            // "0" and "1" are handled in the same way: the A row is labelled
                            // single-phase and given current1 and voltage1.
                            case "0":
                                // 单相
                                tv_A_xiang.setText("单相");
                                if (!TextUtils.isEmpty(current1)) {
                                    iv_electricity_A_xiang.setText("电流：" + current1 + "A");
                                }
                                if (!TextUtils.isEmpty(voltage1)) {
                                    iv_voltage_A_xiang.setText("电压：" + voltage1 + "V");
                                }
                                break;
                            case "1":
                                tv_A_xiang.setText("单相");
                                if (!TextUtils.isEmpty(current1)) {
                                    iv_electricity_A_xiang.setText("电流：" + current1 + "A");
                                }
                                if (!TextUtils.isEmpty(voltage1)) {
                                    iv_voltage_A_xiang.setText("电压：" + voltage1 + "V");
                                }
                                break;
                            // "2" and "3" are handled in the same way: rows B and C are made
                            // visible, and each of the six readings is written when it is
                            // non-empty.
                            case "2":
                                ll_deviceDetail_B1.setVisibility(View.VISIBLE);
                                ll_deviceDetail_C1.setVisibility(View.VISIBLE);
                                ll_deviceDetail_B2.setVisibility(View.VISIBLE);
                                ll_deviceDetail_C2.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(current1)) {
                                    iv_electricity_A_xiang.setText("电流：" + current1 + "A");
                                }
                                if (!TextUtils.isEmpty(current2)) {
                                    iv_electricity_B_xiang.setText("电流：" + current2 + "A");
                                }
                                if (!TextUtils.isEmpty(current3)) {
                                    iv_electricity_C_xiang.setText("电流：" + current3 + "A");
                                }
                                if (!TextUtils.isEmpty(voltage1)) {
                                    iv_voltage_A_xiang.setText("电压：" + voltage1 + "V");
                                }
                                if (!TextUtils.isEmpty(voltage2)) {
                                    iv_voltage_B_xiang.setText("电压：" + voltage2 + "V");
                                }
                                if (!TextUtils.isEmpty(voltage3)) {
                                    iv_voltage_C_xiang.setText("电压：" + voltage3 + "V");
                                }
                                break;
                            case "3":
                                ll_deviceDetail_B1.setVisibility(View.VISIBLE);
                                ll_deviceDetail_C1.setVisibility(View.VISIBLE);
                                ll_deviceDetail_B2.setVisibility(View.VISIBLE);
                                ll_deviceDetail_C2.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(current1)) {
                                    iv_electricity_A_xiang.setText("电流：" + current1 + "A");
                                }
                                if (!TextUtils.isEmpty(current2)) {
                                    iv_electricity_B_xiang.setText("电流：" + current2 + "A");
                                }
                                if (!TextUtils.isEmpty(current3)) {
                                    iv_electricity_C_xiang.setText("电流：" + current3 + "A");
                                }
                                if (!TextUtils.isEmpty(voltage1)) {
                                    iv_voltage_A_xiang.setText("电压：" + voltage1 + "V");
                                }
                                if (!TextUtils.isEmpty(voltage2)) {
                                    iv_voltage_B_xiang.setText("电压：" + voltage2 + "V");
                                }
                                if (!TextUtils.isEmpty(voltage3)) {
                                    iv_voltage_C_xiang.setText("电压：" + voltage3 + "V");
                                }
                                break;
                            // Any other phase type leaves the phase rows exactly as laid out.
                            default:
                                break;
                        }
                        tv_device_detail_name.setText(detail.getDeviceName());
                        tv_device_detail_location.setText(detail.getDeviceLocateAddress());
                        // 开关列表
                        List<DeviceDetail.kongList> list = detail.getKongList();
                        // A switch is shown open for currentonoff "1" and closed for "0", and its
                        // onOff flag is set to match. Any other value leaves both the icon and the
                        // flag unchanged, so the flag keeps its field default of true.
                        if (list != null && list.size() > 0) {
                            // 有开关
                            if (list.get(0).getCurrentonoff().equals("1")) {
                                iv_deviceDetail_onOff1.setImageResource(R.drawable.open);
                                onOff1 = true;
                            } else if (list.get(0).getCurrentonoff().equals("0")) {
                                iv_deviceDetail_onOff1.setImageResource(R.drawable.close);
                                onOff1 = false;
                            }
                            tv_deviceDetail_onOff1_name.setText(list.get(0).getKongName());
                            // Rows are hidden by count. One switch hides rows 2 and 3, two
                            // switches hide row 3, and three switches show all rows.
                            if (list.size() > 1) {
                                tv_deviceDetail_onOff2_name.setText(list.get(1).getKongName());
                                if (list.get(1).getCurrentonoff().equals("1")) {
                                    iv_deviceDetail_onOff2.setImageResource(R.drawable.open);
                                    onOff2 = true;
                                } else if (list.get(1).getCurrentonoff().equals("0")) {
                                    iv_deviceDetail_onOff2.setImageResource(R.drawable.close);
                                    onOff2 = false;
                                }
                                if (list.size() > 2) {
                                    // 开关有三个
                                    tv_deviceDetail_onOff3_name.setText(list.get(2).getKongName());
                                    if (list.get(2).getCurrentonoff().equals("1")) {
                                        iv_deviceDetail_onOff3.setImageResource(R.drawable.open);
                                        onOff3 = true;
                                    } else if (list.get(2).getCurrentonoff().equals("0")) {
                                        iv_deviceDetail_onOff3.setImageResource(R.drawable.close);
                                        onOff3 = false;
                                    }
                                } else {
                                    // 开关只有两个，第三行隐藏
                                    rl_deviceDetail_onOff3.setVisibility(View.GONE);
                                }
                            } else {
                                // 开关只有一个，第二行全部隐藏
                                rl_deviceDetail_onOff2.setVisibility(View.GONE);
                                rl_deviceDetail_onOff3.setVisibility(View.GONE);
                            }

                            // The times shown first belong to switch 0, which agrees with the
                            // default mkongNum and the chooseA label set just below.
                            tv_deviceDetail_startTime.setText(list.get(0).getDeviceOpenTime());
                            tv_deviceDetail_stopTime.setText(list.get(0).getDeviceCloseTime());
                            tv_machine_detail_chooseA.setText(list.get(0).getKongName());

                            // Names are added in kongList order, so the index the chooseA dialog
                            // returns addresses the same kongList entry that its handler reads
                            // times from.
                            kong = new ArrayList<String>();
                            for (int i = 0; i < list.size(); i++) {
                                kong.add(list.get(i).getKongName());
                            }
                        }

                        // With exactly one switch the arrow is hidden. The chooseA row is still
                        // clickable, but its dialog would offer just that one name.
                        if (list != null && list.size() == 1) {
                            rl_deviceDetail_xialaA.setVisibility(View.GONE);
                        }
                        // 调光列表
                        List<DeviceDetail.groupList> groups = detail.getGroupList();
                        // With groups, the first group's four times and brightnesses are shown and
                        // its GroupNum labels chooseB. That label is what later group requests
                        // send.
                        if (groups != null && groups.size() > 0) {
                            // 有分组信息
                            tv_deviceDetail_time1.setText(groups.get(0).getTime1());
                            tv_deviceDetail_time2.setText(groups.get(0).getTime2());
                            tv_deviceDetail_time3.setText(groups.get(0).getTime3());
                            tv_deviceDetail_time4.setText(groups.get(0).getTime4());
                            tv_deviceDetail_light1.setText(groups.get(0).getBrightness1());
                            tv_deviceDetail_light2.setText(groups.get(0).getBrightness2());
                            tv_deviceDetail_light3.setText(groups.get(0).getBrightness3());
                            tv_deviceDetail_light4.setText(groups.get(0).getBrightness4());
                            tv_machine_detail_chooseB.setText(groups.get(0).getGroupNum());
                            // Group numbers are added in getGroupList order, so the index from the
                            // chooseB dialog addresses the same group entry.
                            kong2 = new ArrayList<String>();
                            for (int i = 0; i < groups.size(); i++) {
                                kong2.add(groups.get(i).getGroupNum());
                            }
                        } else {
                            // 没有分组信息，就是单组调光
                            // 第二个隐藏
                            tv_machine_detail_chooseB.setText("单组");
                            // Without groups the selector is labelled "单组", its arrow is hidden,
                            // and the schedule fields come from the detail's own Time1–4 and
                            // Brightness1–4. Because the group list is then empty, the go button
                            // and the brightness picker take the single-gateway requests.
                            rl_deviceDetail_xialaB.setVisibility(View.GONE);
                            tv_deviceDetail_time1.setText(detail.getTime1());
                            tv_deviceDetail_time2.setText(detail.getTime2());
                            tv_deviceDetail_time3.setText(detail.getTime3());
                            tv_deviceDetail_time4.setText(detail.getTime4());
                            tv_deviceDetail_light1.setText(detail.getBrightness1());
                            tv_deviceDetail_light2.setText(detail.getBrightness2());
                            tv_deviceDetail_light3.setText(detail.getBrightness3());
                            tv_deviceDetail_light4.setText(detail.getBrightness4());

                        }
                    }
                } else {
                    Utils.showToast(DeviceDetailActivity.this, recordRemark);
                }
            }
        }

        ;

    };

    /**
     * Reply handler for a switch-project list request. When the status is "1", each project's name
     * is appended to fangAnName; the list is never cleared here, so a second reply adds its names
     * after the first.
     */
    private Handler handlerFangAn = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 999) {
                Utils.showToast(DeviceDetailActivity.this, "请检查网络");
            } else {
                String json = (String) msg.obj;
                Log.e("获取开关方案", json);
                // 解析返回的结果
                String result = JsonUtils.getJsonParam(json, "GetProjectListResult");
                String recordStatus = JsonUtils.getJsonParam(result, "RecordStatus");
                String recordDetail = JsonUtils.getJsonParam(result, "RecordDetail");
                if (recordStatus.equals("1")) {
                    fangAnList = JsonUtils.parseList(recordDetail, FangAnName.class);
                    if (fangAnList != null && fangAnList.size() > 0) {
                        for (int i = 0; i < fangAnList.size(); i++) {
                            fangAnName.add(fangAnList.get(i).getProjectname());
                        }
                    }
                }
            }
        }

        ;

    };
    /**
     * The dimming-project counterpart of handlerFangAn. It appends project names to fangAnNameG in
     * the same way, and neither list handler touches the loading dialog.
     */
    private Handler handlerFangAnG = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 999) {
                Utils.showToast(DeviceDetailActivity.this, "请检查网络");
            } else {
                String json = (String) msg.obj;
                Log.e("获取调光方案", json);
                // 解析返回的结果
                String result = JsonUtils.getJsonParam(json, "GetProjectListResult");
                String recordStatus = JsonUtils.getJsonParam(result, "RecordStatus");
                String recordDetail = JsonUtils.getJsonParam(result, "RecordDetail");
                if (recordStatus.equals("1")) {
                    fangAnListG = JsonUtils.parseList(recordDetail, FangAnName.class);
                    if (fangAnListG != null && fangAnListG.size() > 0) {
                        for (int i = 0; i < fangAnListG.size(); i++) {
                            fangAnNameG.add(fangAnListG.get(i).getProjectname());
                        }
                    }
                }
            }
        }

        ;

    };

    /**
     * Reply handler for httpKong. It flips the stored state of the switch that was tapped, and
     * only when the server reports success.
     */
    private Handler handlerKong = new Handler() {
        public void handleMessage(android.os.Message msg) {

            // The tapped icon is made clickable again before anything else, so a failed or
            // rejected request does not leave that switch locked.
            imageView.setClickable(true);
            DialogUtils.cancelDialog(dialog);
            if (msg.what == 999) {
                Utils.showToast(DeviceDetailActivity.this, "请检查网络");
            } else {
                String json = (String) msg.obj;
                Log.e("SetDeviceOnOffResult", json);
                // 解析返回的结果
                String result = JsonUtils.getJsonParam(json, "SetDeviceOnOffResult");
                String recordStatus = JsonUtils.getJsonParam(result, "RecordStatus");
                String recordRemark = JsonUtils.getJsonParam(result, "RecordRemark");
                // The icon and flag change only on status "1"; otherwise the remark is shown and
                // the switch keeps its previous state. For example, with onOff2 true a successful
                // "0" request shows the close image and sets onOff2 to false.
                if (recordStatus.equals("1")) {
                    // imageView is compared by reference against the three icons, so exactly one
                    // of the following blocks runs for the icon onClick stored.
                    if (imageView == iv_deviceDetail_onOff1) {
                        if (onOff1) {
                            imageView.setImageResource(R.drawable.close);
                            onOff1 = false;
                        } else {
                            imageView.setImageResource(R.drawable.open);
                            onOff1 = true;
                        }
                    }
                    if (imageView == iv_deviceDetail_onOff2) {
                        if (onOff2) {
                            imageView.setImageResource(R.drawable.close);
                            onOff2 = false;
                        } else {
                            imageView.setImageResource(R.drawable.open);
                            onOff2 = true;
                        }
                    }
                    if (imageView == iv_deviceDetail_onOff3) {
                        if (onOff3) {
                            imageView.setImageResource(R.drawable.close);
                            onOff3 = false;
                        } else {
                            imageView.setImageResource(R.drawable.open);
                            onOff3 = true;
                        }
                    }
                } else {
                    Utils.showToast(DeviceDetailActivity.this, recordRemark);
                }
            }
        }
    };
    /**
     * Reply handler for httpTimeKong. It shows RecordRemark whether or not RecordStatus is "1",
     * and changes no fields.
     */
    private Handler handlerTimeKong = new Handler() {
        public void handleMessage(android.os.Message msg) {

            DialogUtils.cancelDialog(dialog);
            if (msg.what == 999) {
                Utils.showToast(DeviceDetailActivity.this, "请检查网络");
            } else {
                String json = (String) msg.obj;
                Log.e("EditDeviceGateWayOnResult", json);
                // 解析返回的结果
                String result = JsonUtils.getJsonParam(json, "EditDeviceGateWayOnResult");
                String recordStatus = JsonUtils.getJsonParam(result, "RecordStatus");
                String recordRemark = JsonUtils.getJsonParam(result, "RecordRemark");
                if (recordStatus.equals("1")) {
                    Utils.showToast(DeviceDetailActivity.this, recordRemark);
                } else {
                    Utils.showToast(DeviceDetailActivity.this, recordRemark);
                }
            }
        }
    };
    /**
     * Reply handler for httpLight. Success and failure both end in a toast with the server's
     * remark.
     */
    private Handler handlerLight = new Handler() {
        public void handleMessage(android.os.Message msg) {
            DialogUtils.cancelDialog(dialog);
            if (msg.what == 999) {
                Utils.showToast(DeviceDetailActivity.this, "请检查网络");
            } else {
                String json = (String) msg.obj;
                Log.e("单组调光", json);
                // 解析返回的结果
                String result = JsonUtils.getJsonParam(json, "EditDeviceGateWayLightResult");
                String recordStatus = JsonUtils.getJsonParam(result, "RecordStatus");
                String recordRemark = JsonUtils.getJsonParam(result, "RecordRemark");
                if (recordStatus.equals("1")) {
                    Utils.showToast(DeviceDetailActivity.this, recordRemark);
                } else {
                    Utils.showToast(DeviceDetailActivity.this, recordRemark);
                }
            }
        }

        ;

    };
    /**
     * Reply handler for httpGroupLight. It reads SetGroupLightResult and shows its remark on
     * either status.
     */
    private Handler handlerGroupLight = new Handler() {
        public void handleMessage(android.os.Message msg) {
            DialogUtils.cancelDialog(dialog);
            if (msg.what == 999) {
                Utils.showToast(DeviceDetailActivity.this, "请检查网络");
            } else {
                String json = (String) msg.obj;
                Log.e("分组调光", json);
                // 解析返回的结果
                String result = JsonUtils.getJsonParam(json, "SetGroupLightResult");
                String recordStatus = JsonUtils.getJsonParam(result, "RecordStatus");
                String recordRemark = JsonUtils.getJsonParam(result, "RecordRemark");
                if (recordStatus.equals("1")) {
                    Utils.showToast(DeviceDetailActivity.this, recordRemark);
                } else {
                    Utils.showToast(DeviceDetailActivity.this, recordRemark);
                }
            }
        }

        ;

    };
    /**
     * Reply handler for httpGroupLightTime. It makes the go button clickable again, undoing the
     * lock applied when the go button was tapped.
     */
    private Handler handlerGroupLightTime = new Handler() {
        public void handleMessage(android.os.Message msg) {
            bt_deviceDetail_go1.setClickable(true);
            DialogUtils.cancelDialog(dialog);
            if (msg.what == 999) {
                Utils.showToast(DeviceDetailActivity.this, "请检查网络");
            } else {
                String json = (String) msg.obj;
                Log.e("分组调光(带时间)", json);
                // 解析返回的结果
                String result = JsonUtils.getJsonParam(json, "EditDeviceGroupLightResult");
                String recordStatus = JsonUtils.getJsonParam(result, "RecordStatus");
                String recordRemark = JsonUtils.getJsonParam(result, "RecordRemark");
                if (recordStatus.equals("1")) {
                    Utils.showToast(DeviceDetailActivity.this, recordRemark);
                } else {
                    Utils.showToast(DeviceDetailActivity.this, recordRemark);
                }
            }
        }

        ;

    };
    /**
     * Reply handler for httpLightTime. Like the group version, it makes the go button clickable
     * again before showing the remark.
     */
    private Handler handlerLightTime = new Handler() {
        public void handleMessage(android.os.Message msg) {
            bt_deviceDetail_go1.setClickable(true);
            DialogUtils.cancelDialog(dialog);
            if (msg.what == 999) {
                Utils.showToast(DeviceDetailActivity.this, "请检查网络");
            } else {
                String json = (String) msg.obj;
                Log.e("单组调光(带时间)", json);
                // 解析返回的结果
                String result = JsonUtils.getJsonParam(json, "EditDeviceGateWayLightAutoResult");
                String recordStatus = JsonUtils.getJsonParam(result, "RecordStatus");
                String recordRemark = JsonUtils.getJsonParam(result, "RecordRemark");
                if (recordStatus.equals("1")) {
                    Utils.showToast(DeviceDetailActivity.this, recordRemark);
                } else {
                    Utils.showToast(DeviceDetailActivity.this, recordRemark);
                }
            }
        }

        ;

    };

    /**
     * Null until a detail reply with status "1" is parsed. Entry 0 is the only one read, both in
     * the handler and in the click code.
     */
    private List<DeviceDetail> devices;
    private List<FangAnName> fangAnList, fangAnListG;
    /**
     * kong holds switch names and kong2 holds group numbers, in the order of the detail reply's
     * lists. Both stay null when the reply has no such entries, and the selector clicks check them
     * for that.
     */
    private List<String> kong, kong2;
    /**
     * Project names filled by handlerFangAn and handlerFangAnG. They start empty and only grow.
     */
    private List<String> fangAnName = new ArrayList<String>();
    private List<String> fangAnNameG = new ArrayList<String>();

    /**
     * Builds the screen, reads the intent extras, starts the detail request when a MAC is present,
     * and wires every tappable view to onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, and ViewUtils.inject needs
        // the inflated layout, so these three calls must stay in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_machine_detail_new);
        ViewUtils.inject(this);
        Intent intent = getIntent();
        // The rated readings are only stored here; they reach the screen when the detail reply's
        // phase type decides which rows to fill.
        gatewayMac = intent.getStringExtra("GatewayMac");
        String gatewayName = intent.getStringExtra("DevicesName");// 设备的名字
        voltage1 = intent.getStringExtra("Deviceratedvoltage1");
        voltage2 = intent.getStringExtra("Deviceratedvoltage2");
        voltage3 = intent.getStringExtra("Deviceratedvoltage3");
        current1 = intent.getStringExtra("Deviceratedcurrent1");
        current2 = intent.getStringExtra("Deviceratedcurrent2");
        current3 = intent.getStringExtra("Deviceratedcurrent3");
        String DeviceratedPower = intent.getStringExtra("DeviceratedPower");// 当前电能
        // Power is shown straight away from the extra, independent of the detail reply. For
        // example, "12.5" becomes "电能：12.5 KW•h".
        if (!TextUtils.isEmpty(DeviceratedPower)) {
            tv_device_detail_power.setText("电能：" + DeviceratedPower + " KW•h");
        }
        // Without a MAC no detail request is made, so `devices` stays null and the guarded
        // controls do nothing.
        if (!TextUtils.isEmpty(gatewayMac)) {
            httpData(gatewayMac);
        }

        rl_deviceDetail_back.setOnClickListener(this);
        tv_machine_detail_kaiGuan.setOnClickListener(this);
        tv_machine_detail_tiaoGuang.setOnClickListener(this);
        bt_detail_history.setOnClickListener(this);

        ll_deviceDetail_chooseA.setOnClickListener(this);
        ll_deviceDetail_chooseB.setOnClickListener(this);
        iv_deviceDetail_onOff1.setOnClickListener(this);
        iv_deviceDetail_onOff2.setOnClickListener(this);
        iv_deviceDetail_onOff3.setOnClickListener(this);
        tv_deviceDetail_stopTime.setOnClickListener(this);
        tv_deviceDetail_startTime.setOnClickListener(this);
        tv_deviceDetail_shouDong.setOnClickListener(this);
        tv_deviceDetail_clear1.setOnClickListener(this);
        tv_deviceDetail_clear2.setOnClickListener(this);
        tv_deviceDetail_clear3.setOnClickListener(this);
        tv_deviceDetail_clear4.setOnClickListener(this);
        tv_deviceDetail_time1.setOnClickListener(this);
        tv_deviceDetail_time2.setOnClickListener(this);
        tv_deviceDetail_time3.setOnClickListener(this);
        tv_deviceDetail_time4.setOnClickListener(this);
        tv_deviceDetail_light1.setOnClickListener(this);
        tv_deviceDetail_light2.setOnClickListener(this);
        tv_deviceDetail_light3.setOnClickListener(this);
        tv_deviceDetail_light4.setOnClickListener(this);
        bt_deviceDetail_go1.setOnClickListener(this);
        bt_deviceDetail_OnOff.setOnClickListener(this);

        // Fills the wheel items "0" to "100", 101 entries, so an item's index equals its
        // brightness value and pickerDialog can preselect by value.
        for (int i = 0; i < 101; i++) {
            // 亮度选择列表 0-100
            num.add(i + "");
        }
    }

    /**
     * Shows the loading dialog and requests the gateway detail by MAC. The reply goes to
     * `handler`, which parses it and cancels the dialog.
     */
    private void httpData(String deviceMac) {
        dialog = new SpotsDialog(this);
        DialogUtils.showDialog(this, dialog);
        String value = "{\"getwayMac\": \"%s\"}";
        String mJson = String.format(value, deviceMac);
        WQHttpUtils.toSendHttp(mJson, handler, Urls.GetDeviceGateWayDetail);
    }

    /**
     * Requests the project list of the given Type as page 1 with a page size of 10000, so a single
     * reply can hold the whole list. The reply goes to the passed handler, and no loading dialog
     * is shown.
     */
    private void httpGetFangAn(String type, Handler handler) {
        String value = "{\"Type\": \"%s\",\"PageIndex\": \"%s\",\"PageSize\": \"%s\"}";
        String mJson = String.format(value, type, "1", "10000");
        WQHttpUtils.toSendHttp(mJson, handler, Urls.GetProjectList);
    }

    /**
     * Sends an on/off command for one switch. type "1" asks for on and "0" for off, and num is the
     * switch number onClick passes: 1, 2 or 4 for the first, second or third row.
     */
    private void httpKong(String type, String mac, int num) {
        dialog = new SpotsDialog(this);
        DialogUtils.showDialog(this, dialog);
        String value = "{\"OperationType\": \"%s\",\"DeviceMac\": \"%s\",\"KongNum\": \"%s\"}";
        String mJson = String.format(value, type, mac, num + "");
        WQHttpUtils.toSendHttp(mJson, handlerKong, Urls.SetDeviceOnOff);
    }

    /**
     * Sends the open and close times of the switch selected by mkongNum. The times of the other
     * two switches go out as empty strings.
     */
    private void httpTimeKong(String mac, String projectID) {
        dialog = new SpotsDialog(this);
        DialogUtils.showDialog(this, dialog);

        String stopTime = tv_deviceDetail_stopTime.getText().toString().trim();
        String startTime = tv_deviceDetail_startTime.getText().toString().trim();

        // The dialog was shown before the check, so it is cancelled here when either time is
        // empty, and nothing is sent.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(stopTime)) {
            DialogUtils.cancelDialog(dialog);
            Utils.showToast(DeviceDetailActivity.this, "时间输入不完整");
        } else {
            String closeTime1 = "", openTime1 = "";
            String closeTime2 = "", closeTime3 = "";
            String openTime2 = "", openTime3 = "";

            // mkongNum picks the slot to fill. For example, with mkongNum 1 only Deviceclosetime2
            // and Deviceopentime2 carry the picked times.
            switch (mkongNum) {
                case 0:
                    closeTime1 = stopTime;
                    openTime1 = startTime;
                    break;
                case 1:
                    closeTime2 = stopTime;
                    openTime2 = startTime;
                    break;
                case 2:
                    closeTime3 = stopTime;
                    openTime3 = startTime;
                    break;
                default:
                    break;
            }

            // With no project the ProjectID field is sent empty. onClick always passes "" for the
            // project.
            if (projectID.equals("")) {
                String value = "{\"DeviceMac\": \"%s\",\"Deviceclosetime1\": \"%s\",\"Deviceclosetime2\": \"%s\",\"Deviceclosetime3\": \"%s\",\"Deviceopentime1\": \"%s\",\"Deviceopentime2\": \"%s\",\"Deviceopentime3\": \"%s\",\"ProjectID\": \"%s\"}";
                String mJson = String.format(value, mac, closeTime1, closeTime2, closeTime3, openTime1, openTime2, openTime3, "");
                WQHttpUtils.toSendHttp(mJson, handlerTimeKong, Urls.EditDeviceGateWayOn);
                Log.e("httpTimeKong", mJson);
            } else {
                // A project ID is sent with the one-based switch number appended. For example,
                // project "7" with mkongNum 1 gives "7,2".
                String mProjectID = projectID + "," + (mkongNum + 1);
                String value = "{\"DeviceMac\": \"%s\",\"Deviceclosetime1\": \"%s\",\"Deviceclosetime2\": \"%s\",\"Deviceclosetime3\": \"%s\",\"Deviceopentime1\": \"%s\",\"Deviceopentime2\": \"%s\",\"Deviceopentime3\": \"%s\",\"ProjectID\": \"%s\"}";
                String mJson = String.format(value, mac, closeTime1, closeTime2, closeTime3, openTime1, openTime2, openTime3, mProjectID);
                WQHttpUtils.toSendHttp(mJson, handlerTimeKong, Urls.EditDeviceGateWayOn);
                Log.e("httpTimeKong", mJson);
            }
        }
    }

    /**
     * Sends a brightness value for the whole gateway as DimValue; pickerDialog uses it when the
     * detail lists no groups. The reply goes to handlerLight.
     */
    private void httpLight(String light) {
        dialog = new SpotsDialog(this);
        DialogUtils.showDialog(this, dialog);
        String value = "{\"DeviceMac\": \"%s\",\"DimValue\": \"%s\"}";
        String mJson = String.format(value, gatewayMac, light);
        WQHttpUtils.toSendHttp(mJson, handlerLight, Urls.EditDeviceGateWayLight);
        Log.e("httpLight", mJson);
    }

    /**
     * @param groupNumber 分组编号
     */
    private void httpGroupLight(String groupNumber, String light) {
        // Sends one brightness value for the given group on this gateway. pickerDialog passes the
        // chooseB label as the group number, and the reply goes to handlerGroupLight.
        dialog = new SpotsDialog(this);
        DialogUtils.showDialog(this, dialog);
        String value = "{\"GroupNumber\": \"%s\",\"DeviceMac\": \"%s\",\"DimmingValue\": \"%s\"}";
        String mJson = String.format(value, groupNumber, gatewayMac, light);
        WQHttpUtils.toSendHttp(mJson, handlerGroupLight, Urls.SetGroupLight);
        Log.e("httpGroupLight", mJson);
    }

    /**
     * 时间调光(带上分组)
     *
     * @param groupNumber 分组编号
     * @param project     方案ID，为空时不带方案
     */
    private void httpGroupLightTime(String groupNumber, String project) {
        // The four steps are read from the screen as text, so a placeholder or an empty field is
        // handled by the rules below rather than by the caller.
        String time1 = tv_deviceDetail_time1.getText().toString().trim();
        String time2 = tv_deviceDetail_time2.getText().toString().trim();
        String time3 = tv_deviceDetail_time3.getText().toString().trim();
        String time4 = tv_deviceDetail_time4.getText().toString().trim();
        String light1 = tv_deviceDetail_light1.getText().toString().trim();
        String light2 = tv_deviceDetail_light2.getText().toString().trim();
        String light3 = tv_deviceDetail_light3.getText().toString().trim();
        String light4 = tv_deviceDetail_light4.getText().toString().trim();
        // A step counts as unset only when both its time and its brightness are empty or still the
        // placeholder. An unset step is sent as "00:00" with brightness "0". For example, step 1
        // at "06:00"/"80" with steps 2–4 cleared sends step 1 as entered and the rest as
        // "00:00"/"0".
        Boolean ok1 = true, ok2 = true, ok3 = true, ok4 = true;
        if ((TextUtils.isEmpty(time1) || time1.equals("时间")) && (TextUtils.isEmpty(light1) || light1.equals("亮度"))) {
            ok1 = false;
            time1 = "00:00";
            light1 = "0";
        }
        if ((TextUtils.isEmpty(time2) || time2.equals("时间")) && (TextUtils.isEmpty(light2) || light2.equals("亮度"))) {
            ok2 = false;
            time2 = "00:00";
            light2 = "0";
        }
        if ((TextUtils.isEmpty(time3) || time3.equals("时间")) && (TextUtils.isEmpty(light3) || light3.equals("亮度"))) {
            ok3 = false;
            time3 = "00:00";
            light3 = "0";
        }
        if ((TextUtils.isEmpty(time4) || time4.equals("时间")) && (TextUtils.isEmpty(light4) || light4.equals("亮度"))) {
            ok4 = false;
            time4 = "00:00";
            light4 = "0";
        }
        // If all four steps are unset, nothing is sent and no dialog is shown. The go button,
        // which onClick made unclickable, is made clickable again right here, since no reply
        // handler will run.
        if (!ok1 && !ok2 && !ok3 && !ok4) {
            bt_deviceDetail_go1.setClickable(true);
        } else {
            dialog = new SpotsDialog(this);
            DialogUtils.showDialog(this, dialog);
            // An empty project sends the JSON without a ProjectID key; otherwise ProjectID carries
            // the project as given. Both go to EditDeviceGroupLight.
            if (project.equals("")) {
                String value = "{\"GatewayMac\": \"%s\",\"GroupNum\": \"%s\",\"BrightNess1\": \"%s\",\"BrightNess2\": \"%s\",\"BrightNess3\": \"%s\",\"BrightNess4\": \"%s\",\"Time1\": \"%s\",\"Time2\": \"%s\",\"Time3\": \"%s\",\"Time4\": \"%s\"}";
                String mJson = String.format(value, gatewayMac, groupNumber, light1, light2, light3, light4, time1, time2, time3, time4);
                WQHttpUtils.toSendHttp(mJson, handlerGroupLightTime, Urls.EditDeviceGroupLight);
                Log.e("httpGroupLightTime", mJson);
            } else {
                String value = "{\"GatewayMac\": \"%s\",\"GroupNum\": \"%s\",\"BrightNess1\": \"%s\",\"BrightNess2\": \"%s\",\"BrightNess3\": \"%s\",\"BrightNess4\": \"%s\",\"Time1\": \"%s\",\"Time2\": \"%s\",\"Time3\": \"%s\",\"Time4\": \"%s\",\"ProjectID\": \"%s\"}";
                String mJson = String.format(value, gatewayMac, groupNumber, light1, light2, light3, light4, time1, time2, time3, time4, project);
                WQHttpUtils.toSendHttp(mJson, handlerGroupLightTime, Urls.EditDeviceGroupLight);
                Log.e("httpGroupLightTime", mJson);
            }
        }
    }

    /**
     * 时间调光
     */
    private void httpLightTime(String mac, String projectID) {
        // The single-gateway form of httpGroupLightTime, used when the detail has no groups. It
        // applies the same step rules but sends no GroupNum and posts to
        // EditDeviceGateWayLightAuto.
        String time1 = tv_deviceDetail_time1.getText().toString().trim();
        String time2 = tv_deviceDetail_time2.getText().toString().trim();
        String time3 = tv_deviceDetail_time3.getText().toString().trim();
        String time4 = tv_deviceDetail_time4.getText().toString().trim();
        String light1 = tv_deviceDetail_light1.getText().toString().trim();
        String light2 = tv_deviceDetail_light2.getText().toString().trim();
        String light3 = tv_deviceDetail_light3.getText().toString().trim();
        String light4 = tv_deviceDetail_light4.getText().toString().trim();

        Boolean ok1 = true, ok2 = true, ok3 = true, ok4 = true;
        if ((TextUtils.isEmpty(time1) || time1.equals("时间")) && (TextUtils.isEmpty(light1) || light1.equals("亮度"))) {
            ok1 = false;
            time1 = "00:00";
            light1 = "0";
        }
        if ((TextUtils.isEmpty(time2) || time2.equals("时间")) && (TextUtils.isEmpty(light2) || light2.equals("亮度"))) {
            ok2 = false;
            time2 = "00:00";
            light2 = "0";
        }
        if ((TextUtils.isEmpty(time3) || time3.equals("时间")) && (TextUtils.isEmpty(light3) || light3.equals("亮度"))) {
            ok3 = false;
            time3 = "00:00";
            light3 = "0";
        }
        if ((TextUtils.isEmpty(time4) || time4.equals("时间")) && (TextUtils.isEmpty(light4) || light4.equals("亮度"))) {
            ok4 = false;
            time4 = "00:00";
            light4 = "0";
        }
        if (!ok1 && !ok2 && !ok3 && !ok4) {
            bt_deviceDetail_go1.setClickable(true);
        } else {
            dialog = new SpotsDialog(this);
            DialogUtils.showDialog(this, dialog);
            if (projectID.equals("")) {// 不带方案
                String value = "{\"GatewayMac\": \"%s\",\"BrightNess1\": \"%s\",\"BrightNess2\": \"%s\",\"BrightNess3\": \"%s\",\"BrightNess4\": \"%s\",\"Time1\": \"%s\",\"Time2\": \"%s\",\"Time3\": \"%s\",\"Time4\": \"%s\"}";
                String mJson = String.format(value, gatewayMac, light1, light2, light3, light4, time1, time2, time3, time4);
                WQHttpUtils.toSendHttp(mJson, handlerLightTime, Urls.EditDeviceGateWayLightAuto);
                Log.e("httpLightTime", mJson);
            } else {// 带方案
                String value = "{\"GatewayMac\": \"%s\",\"BrightNess1\": \"%s\",\"BrightNess2\": \"%s\",\"BrightNess3\": \"%s\",\"BrightNess4\": \"%s\",\"Time1\": \"%s\",\"Time2\": \"%s\",\"Time3\": \"%s\",\"Time4\": \"%s\",\"ProjectID\": \"%s\"}";
                String mJson = String.format(value, gatewayMac, light1, light2, light3, light4, time1, time2, time3, time4, projectID);
                WQHttpUtils.toSendHttp(mJson, handlerLightTime, Urls.EditDeviceGateWayLightAuto);
                Log.e("httpLightTime", mJson);
            }
        }
    }

    /**
     * Index 0–2 of the switch chosen in the chooseA dialog. httpTimeKong uses it to place the
     * times in the matching slot; it keeps its default 0 until a choice is made.
     */
    private int mkongNum = 0;


    /**
     * Handles every click registered in onCreate, dispatching on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the history screen for this gateway, passing the MAC on in the same
            // "GatewayMac" extra.
            case R.id.bt_detail_history:
                if (!TextUtils.isEmpty(gatewayMac)) {
                    Intent intent = new Intent(this, DeviceInfoActivity.class);
                    intent.putExtra("GatewayMac", gatewayMac);
                    startActivity(intent);
                }
                break;
            case R.id.rl_deviceDetail_back:
                finish();
                break;
            // Switches to the switch tab by hiding the dimming panel, showing both switch panels,
            // and swapping the tab text colours so the active tab uses the highlight colour.
            case R.id.tv_machine_detail_kaiGuan:
                ll_deviceDetail_tiaoGuang.setVisibility(View.GONE);
                ll_deviceDetail_kaiGuan.setVisibility(View.VISIBLE);
                ll_deviceDetail_kaiGuan1.setVisibility(View.VISIBLE);
                tv_machine_detail_kaiGuan.setTextColor(Color.rgb(21, 174, 180));
                tv_machine_detail_tiaoGuang.setTextColor(Color.rgb(157, 157, 163));
                break;
            case R.id.tv_machine_detail_tiaoGuang:
                ll_deviceDetail_kaiGuan.setVisibility(View.GONE);
                ll_deviceDetail_kaiGuan1.setVisibility(View.GONE);
                ll_deviceDetail_tiaoGuang.setVisibility(View.VISIBLE);
                tv_machine_detail_tiaoGuang.setTextColor(Color.rgb(21, 174, 180));
                tv_machine_detail_kaiGuan.setTextColor(Color.rgb(157, 157, 163));
                break;
            // 下面是开关
            case R.id.iv_deviceDetail_onOff1:
                // The icon is locked until handlerKong re-enables it, so repeated taps cannot send
                // more commands for it while one is pending. The request asks for the opposite of
                // the stored flag: a switch marked on is sent "0".
                iv_deviceDetail_onOff1.setClickable(false);
                imageView = iv_deviceDetail_onOff1;
                if (onOff1) {
                    httpKong("0", gatewayMac, 1);
                } else {

                    httpKong("1", gatewayMac, 1);
                }
                break;
            case R.id.iv_deviceDetail_onOff2:
                iv_deviceDetail_onOff2.setClickable(false);
                imageView = iv_deviceDetail_onOff2;
                if (onOff2) {
                    httpKong("0", gatewayMac, 2);
                } else {
                    httpKong("1", gatewayMac, 2);
                }
                break;
            // The third switch sends KongNum 4, not 3.
            case R.id.iv_deviceDetail_onOff3:
                iv_deviceDetail_onOff3.setClickable(false);
                imageView = iv_deviceDetail_onOff3;
                if (onOff3) {
                    httpKong("0", gatewayMac, 4);
                } else {
                    httpKong("1", gatewayMac, 4);
                }
                break;
            case R.id.ll_deviceDetail_chooseA:
                // Nothing to choose until the detail reply has been parsed.
                if (devices == null) {
                    break;
                }
                // deviceType is the phase type of the first detail, and it decides whether the
                // switch dialog opens at all.
                String deviceType = devices.get(0).getDevicePhaseType();// 设备类型
                if (kong != null && kong.size() > 0) {
                    final String[] str = kong.toArray(new String[kong.size()]);
                    // The chooser opens only for phase types "1" and "3". For other types the tap
                    // does nothing, and the first switch stays selected.
                    if (deviceType.equals("1") || deviceType.equals("3")) {
                        // 只有类型1和3才可选择开关
                        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("请选择").setSingleChoiceItems(str, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tv_machine_detail_chooseA.setText(str[which]);
                                // which indexes both `str` and kongList, because kong was built in
                                // kongList order. The chosen switch's saved times replace the ones
                                // on screen.
                                tv_deviceDetail_startTime.setText(devices.get(0).getKongList().get(which).getDeviceOpenTime());
                                tv_deviceDetail_stopTime.setText(devices.get(0).getKongList().get(which).getDeviceCloseTime());
                                // which is copied into mkongNum for indexes 0–2. With at most
                                // three switch rows, that covers every row the dialog can list.
                                if (which == 0) {
                                    mkongNum = 0;
                                } else if (which == 1) {
                                    mkongNum = 1;
                                } else if (which == 2) {
                                    mkongNum = 2;
                                }
                                dialog.dismiss();
                            }
                        }).show();
                    }

                }
                break;
            case R.id.tv_deviceDetail_stopTime:
                // The dialog is shown before its window content is replaced, because AlertDialog
                // sets up its own content when it is first shown and would otherwise overwrite the
                // custom view.
                final AlertDialog ad1 = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).create();
                ad1.show();
                LayoutInflater inflater1 = LayoutInflater.from(this);
                View view1 = inflater1.inflate(R.layout.time_dialog, null);

                final TimePicker timePick1 = (TimePicker) view1.findViewById(R.id.timePic1);
                Button bt_yes1 = (Button) view1.findViewById(R.id.bt_yes);
                Button bt_no1 = (Button) view1.findViewById(R.id.bt_no);

                timePick1.setIs24HourView(true);

                bt_yes1.setOnClickListener(new OnClickListener() {
                    public void onClick(View arg0) {
                        // 获取TimePicker的时间
                        int h = timePick1.getCurrentHour();
                        int m = timePick1.getCurrentMinute();
                        String hour, min;
                        // Hours and minutes are zero-padded to two digits. For example, 7 and 5
                        // become "07:05", the form the schedule requests send.
                        if (h < 10) {
                            hour = "0" + h;
                        } else {
                            hour = h + "";
                        }
                        if (m < 10) {
                            min = "0" + m;
                        } else {
                            min = m + "";
                        }
                        Log.e("关闭时间", mkongNum + "|" + hour + ":" + min);
                        tv_deviceDetail_stopTime.setText(hour + ":" + min);
                        ad1.dismiss();
                    }
                });
                bt_no1.setOnClickListener(new OnClickListener() {
                    public void onClick(View arg0) {
                        ad1.dismiss();
                    }
                });
                ad1.getWindow().setContentView(view1);
                break;
            case R.id.tv_deviceDetail_startTime:
                final AlertDialog ad = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).create();
                ad.show();
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(R.layout.time_dialog, null);

                final TimePicker timePick = (TimePicker) view.findViewById(R.id.timePic1);
                Button bt_yes = (Button) view.findViewById(R.id.bt_yes);
                Button bt_no = (Button) view.findViewById(R.id.bt_no);

                timePick.setIs24HourView(true);

                bt_yes.setOnClickListener(new OnClickListener() {
                    public void onClick(View arg0) {
                        // 获取TimePicker的时间
                        int h = timePick.getCurrentHour();
                        int m = timePick.getCurrentMinute();
                        String hour, min;
                        if (h < 10) {
                            hour = "0" + h;
                        } else {
                            hour = h + "";
                        }
                        if (m < 10) {
                            min = "0" + m;
                        } else {
                            min = m + "";
                        }
                        Log.e("开启时间", mkongNum + "|" + hour + ":" + min);
                        tv_deviceDetail_startTime.setText(hour + ":" + min);
                        ad.dismiss();
                    }
                });
                bt_no.setOnClickListener(new OnClickListener() {
                    public void onClick(View arg0) {
                        ad.dismiss();
                    }
                });
                ad.getWindow().setContentView(view);
                break;
            // Sends the start and stop times of the selected switch, with no project.
            case R.id.bt_deviceDetail_OnOff:
                httpTimeKong(gatewayMac, "");
                break;
            // Lets the user pick a group when the detail reply listed any. The pick loads that
            // group's four steps and group number onto the screen, and the next go or picker
            // request sends for that group.
            case R.id.ll_deviceDetail_chooseB:
                if (kong2 != null && kong2.size() > 0) {
                    final String[] str1 = kong2.toArray(new String[kong2.size()]);
                    new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("请选择").setSingleChoiceItems(str1, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            tv_deviceDetail_time1.setText(devices.get(0).getGroupList().get(which).getTime1());
                            tv_deviceDetail_time2.setText(devices.get(0).getGroupList().get(which).getTime2());
                            tv_deviceDetail_time3.setText(devices.get(0).getGroupList().get(which).getTime3());
                            tv_deviceDetail_time4.setText(devices.get(0).getGroupList().get(which).getTime4());

                            tv_deviceDetail_light1.setText(devices.get(0).getGroupList().get(which).getBrightness1());
                            tv_deviceDetail_light2.setText(devices.get(0).getGroupList().get(which).getBrightness2());
                            tv_deviceDetail_light3.setText(devices.get(0).getGroupList().get(which).getBrightness3());
                            tv_deviceDetail_light4.setText(devices.get(0).getGroupList().get(which).getBrightness4());
                            tv_machine_detail_chooseB.setText(devices.get(0).getGroupList().get(which).getGroupNum());
                            dialog.dismiss();
                        }
                    }).show();
                }
                break;
            case R.id.tv_deviceDetail_shouDong:
                // The value is sent as soon as it is picked, and the detail decides how.
                if (devices == null) {
                    break;
                }
                // Keeps only the digits of the label. For example, "当前亮度65%" yields "65", so the
                // wheel opens at 65.
                String label = tv_deviceDetail_lightNum.getText().toString().trim();
                String digits = "";
                for (int i = 0; i < label.length(); i++) {
                    if (label.charAt(i) >= '0' && label.charAt(i) <= '9') {
                        digits += label.charAt(i);
                    }
                }
                pickerDialog(tv_deviceDetail_lightNum, Integer.valueOf(digits));
                break;

            // Resets step 1 to its placeholders. If both placeholders stay, the schedule senders
            // treat the step as unset and send "00:00"/"0" for it.
            case R.id.tv_deviceDetail_clear1:
                tv_deviceDetail_time1.setText("时间");
                tv_deviceDetail_light1.setText("亮度");
                break;
            // Opens the number entry for step 1, prefilled with the current value, or with 50 when
            // the field is empty or still shows the placeholder.
            case R.id.tv_deviceDetail_light1:
                String s1 = tv_deviceDetail_light1.getText().toString().trim();
                if (!TextUtils.isEmpty(s1)) {
                    if (s1.equals("亮度")) {
                        writeDialog(tv_deviceDetail_light1, 50);
                    } else {
                        writeDialog(tv_deviceDetail_light1, Integer.valueOf(s1));
                    }
                } else {
                    writeDialog(tv_deviceDetail_light1, 50);
                }
                break;
            // Opens the shared time picker, which writes the padded "HH:mm" time into step 1.
            case R.id.tv_deviceDetail_time1:
                timeDialog(tv_deviceDetail_time1);
                break;

            case R.id.tv_deviceDetail_clear2:
                tv_deviceDetail_time2.setText("时间");
                tv_deviceDetail_light2.setText("亮度");
                break;
            case R.id.tv_deviceDetail_light2:
                String s2 = tv_deviceDetail_light2.getText().toString().trim();
                if (!TextUtils.isEmpty(s2)) {
                    if (s2.equals("亮度")) {
                        writeDialog(tv_deviceDetail_light2, 50);
                    } else {
                        writeDialog(tv_deviceDetail_light2, Integer.valueOf(s2));
                    }
                } else {
                    writeDialog(tv_deviceDetail_light2, 50);
                }
                break;
            case R.id.tv_deviceDetail_time2:
                timeDialog(tv_deviceDetail_time2);
                break;

            case R.id.tv_deviceDetail_clear3:
                tv_deviceDetail_time3.setText("时间");
                tv_deviceDetail_light3.setText("亮度");
                break;
            case R.id.tv_deviceDetail_light3:
                String s3 = tv_deviceDetail_light3.getText().toString().trim();
                if (!TextUtils.isEmpty(s3)) {
                    if (s3.equals("亮度")) {
                        writeDialog(tv_deviceDetail_light3, 50);
                    } else {
                        writeDialog(tv_deviceDetail_light3, Integer.valueOf(s3));
                    }
                } else {
                    writeDialog(tv_deviceDetail_light3, 50);
                }
                break;
            case R.id.tv_deviceDetail_time3:
                timeDialog(tv_deviceDetail_time3);
                break;

            case R.id.tv_deviceDetail_clear4:
                tv_deviceDetail_time4.setText("时间");
                tv_deviceDetail_light4.setText("亮度");
                break;
            case R.id.tv_deviceDetail_light4:
                String s4 = tv_deviceDetail_light4.getText().toString().trim();
                if (!TextUtils.isEmpty(s4)) {
                    if (s4.equals("亮度")) {
                        writeDialog(tv_deviceDetail_light4, 50);
                    } else {
                        writeDialog(tv_deviceDetail_light4, Integer.valueOf(s4));
                    }
                } else {
                    writeDialog(tv_deviceDetail_light4, 50);
                }
                break;
            case R.id.tv_deviceDetail_time4:
                timeDialog(tv_deviceDetail_time4);
                break;
            // The schedule is sent for the chosen group when the detail has groups, otherwise for
            // the whole gateway.
            case R.id.bt_deviceDetail_go1:
                // Without the detail there is no group list to choose the request by.
                if (devices == null) {
                    break;
                }
                // The button stays unclickable until a reply handler, or the all-unset branch of
                // the sender, makes it clickable again.
                bt_deviceDetail_go1.setClickable(false);
                // The same group-list test as in pickerDialog decides between the group and the
                // single-gateway request, and the chooseB label supplies the group number.
                if (devices.get(0).getGroupList() != null && devices.get(0).getGroupList().size() > 0) {
                    // 多组,有分组参数groupNum
                    String groupNum = tv_machine_detail_chooseB.getText().toString().trim();
                    httpGroupLightTime(groupNum, "");
                } else {
                    httpLightTime(gatewayMac, "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the 0–100 brightness wheel preselected at `seletion`. On confirm it writes the label
     * and immediately sends the value, for the chosen group or for the whole gateway.
     */
    private void pickerDialog(final TextView tv, final int seletion) {

        // strCache starts at the preselected value, so confirming without scrolling sends that
        // value; scrolling replaces it through the listener.
        strCache = seletion + "";
        View outerView = LayoutInflater.from(this).inflate(R.layout.time_picker, null);
        WheelView picker = (WheelView) outerView.findViewById(R.id.timePic2);
        picker.setOffset(2);
        picker.setItems(num);
        // Because `num` holds "0" to "100" in order, the index passed here is also the brightness
        // value shown.
        picker.setSeletion(seletion);
        picker.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                strCache = item;
            }
        });
        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择亮度").setView(outerView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The label format is the one the shouDong click parses back into digits.
                tv.setText("当前亮度" + strCache + "%");
                // With a non-empty group list the value goes to the group named by chooseB;
                // otherwise it is sent as the gateway's DimValue.
                if (devices.get(0).getGroupList() != null && devices.get(0).getGroupList().size() > 0) {
                    // 多组亮度，有分组参数
                    String groupNum = tv_machine_detail_chooseB.getText().toString().trim();
                    httpGroupLight(groupNum, strCache);
                } else {
                    // 单组亮度，没有分组参数
                    httpLight(strCache);
                }
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Opens a 24-hour time picker and, on confirm, writes the padded "HH:mm" into the given field.
     * The schedule steps use it.
     */
    private void timeDialog(final TextView tv) {
        final AlertDialog ad1 = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).create();
        ad1.show();
        View view1 = LayoutInflater.from(this).inflate(R.layout.time_dialog, null);

        final TimePicker timePick1 = (TimePicker) view1.findViewById(R.id.timePic1);
        Button bt_yes1 = (Button) view1.findViewById(R.id.bt_yes);
        Button bt_no1 = (Button) view1.findViewById(R.id.bt_no);

        timePick1.setIs24HourView(true);

        bt_yes1.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                // 获取TimePicker的时间
                int h = timePick1.getCurrentHour();
                int m = timePick1.getCurrentMinute();
                String hour, min;
                if (h < 10) {
                    hour = "0" + h;
                } else {
                    hour = h + "";
                }
                if (m < 10) {
                    min = "0" + m;
                } else {
                    min = m + "";
                }
                tv.setText(hour + ":" + min);
                ad1.dismiss();
            }
        });
        bt_no1.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                ad1.dismiss();
            }
        });
        // The custom view replaces the window content after show(), for the same reason as the
        // start and stop time dialogs.
        ad1.getWindow().setContentView(view1);
    }

    /**
     * Asks for a brightness number and writes it into the given field. Nothing is sent here; the
     * go button sends the schedule later.
     */
    private void writeDialog(final TextView tv, int num) {
        final EditText et = new EditText(this);
        // A phone-style keypad with a 3-character limit, prefilled with the value the caller
        // picked.
        et.setInputType(InputType.TYPE_CLASS_PHONE);
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        et.setText(num + "");
        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(et).setTitle("请输入亮度调节比例").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String input = et.getText().toString().trim();
                // An entry that is not a whole number, an empty one included, leaves the field
                // unchanged. The value is only shown here; it is sent when the go button is pressed.
                if (Utils.isInt(input)) {
                    tv.setText(input);
                }
                dialog.dismiss();
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * Value last chosen on the brightness wheel. pickerDialog resets it each time it opens, and
     * the confirm handler reads it.
     */
    private String strCache;
    /**
     * The wheel items "0" to "100", filled once in onCreate.
     */
    private List<String> num = new ArrayList<String>();

    /**
     * On/off state of each switch row. These start true, so before a reply sets them a tap sends
     * "0". The detail reply sets a flag from "1" or "0", and handlerKong flips it after a
     * successful command.
     */
    private Boolean onOff1 = true, onOff2 = true, onOff3 = true;

}
