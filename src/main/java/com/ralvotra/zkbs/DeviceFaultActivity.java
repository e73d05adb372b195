/*
 * Shows one gateway device's name, location, energy, per-phase current and voltage, and its fault
 * record. onCreate reads the GatewayMac extra, and when it is non-empty, httpData shows a progress
 * dialog and sends a JSON request through WQHttpUtils with handler as the callback. handleMessage
 * closes the dialog, then either toasts a network error or unpacks GetDeviceGateWayDetailResult
 * and fills the views from the first DeviceDetail. The history button forwards the same MAC to
 * DeviceInfoActivity.
 */
package com.ralvotra.zkbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvotra.weights.DialogUtils;
import com.ralvotra.weights.SpotsDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class DeviceFaultActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.rl_devicefault_back)
	RelativeLayout rl_devicefault_back;

	@ViewInject(R.id.bt_deviceFault_back)
	Button bt_deviceFault_back;

	// 电抗器名字
	@ViewInject(R.id.tv_device_detail_name)
	TextView tv_device_detail_name;

	// 电抗器位置
	@ViewInject(R.id.tv_device_detail_location)
	TextView tv_device_detail_location;

	// 电能
	@ViewInject(R.id.tv_device_detail_power)
	TextView tv_device_detail_power;

	// 电流1
	@ViewInject(R.id.iv_electricity_A_xiang)
	TextView iv_electricity_A_xiang;

	// 电流2
	@ViewInject(R.id.iv_electricity_B_xiang)
	TextView iv_electricity_B_xiang;

	// 电流3
	@ViewInject(R.id.iv_electricity_C_xiang)
	TextView iv_electricity_C_xiang;

	// 电压1
	@ViewInject(R.id.iv_voltage_A_xiang)
	TextView iv_voltage_A_xiang;

	// 电压2
	@ViewInject(R.id.iv_voltage_B_xiang)
	TextView iv_voltage_B_xiang;

	// 电压3
	@ViewInject(R.id.iv_voltage_C_xiang)
	TextView iv_voltage_C_xiang;

	// 根据具体返回的值来定义B相C相的显示
	@ViewInject(R.id.ll_deviceDetail_B1)
	LinearLayout ll_deviceDetail_B1;

	@ViewInject(R.id.ll_deviceDetail_C1)
	LinearLayout ll_deviceDetail_C1;

	@ViewInject(R.id.ll_deviceDetail_B2)
	LinearLayout ll_deviceDetail_B2;

	@ViewInject(R.id.ll_deviceDetail_C2)
	LinearLayout ll_deviceDetail_C2;

	// 异常时间
	@ViewInject(R.id.tv_fault_detail_time)
	TextView tv_fault_detail_time;

	// 异常类型
	@ViewInject(R.id.tv_fault_detail_type)
	TextView tv_fault_detail_type;

	// 异常详情
	@ViewInject(R.id.tv_fault_detail_detail)
	TextView tv_fault_detail_detail;

	@ViewInject(R.id.bt_detail_history)
	Button bt_detail_history;

	/**
	 * Created in httpData and cancelled in handleMessage, so the two share this reference.
	 */
	private SpotsDialog dialog;

	/**
	 * Kept from the launching intent so the history button can forward it. When it is null or
	 * empty, no request is sent and the history button does nothing.
	 */
	private String gatewayMac;

	/**
	 * Holds the whole parsed list, though only element 0 is displayed.
	 */
	private List<DeviceDetail> devices;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fault);
		// xUtils fills the @ViewInject fields from the layout just set, so this must follow
		// setContentView and precede any use of those fields, including the listener setup below.
		ViewUtils.inject(this);
		gatewayMac = getIntent().getStringExtra("GatewayMac");
		// Without a MAC no request goes out and no dialog appears, so the views keep their layout
		// text.
		if (!TextUtils.isEmpty(gatewayMac))
			httpData(gatewayMac);
		rl_devicefault_back.setOnClickListener(this);
		bt_deviceFault_back.setOnClickListener(this);
		bt_detail_history.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both back controls simply finish the activity, and only the history button starts
		// another screen.
		switch (v.getId()) {
		case R.id.rl_devicefault_back:
			finish();
			break;
		case R.id.bt_detail_history:
			if (!TextUtils.isEmpty(gatewayMac)) {
				Intent intent = new Intent(this, DeviceInfoActivity.class);
				intent.putExtra("GatewayMac", gatewayMac);
				startActivity(intent);
			}

			break;
		case R.id.bt_deviceFault_back:
			finish();
			break;
		}
	}

	/**
	 * Built during field initialization on the main thread, this no-argument Handler is bound to
	 * that thread's Looper, so handleMessage can update views directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs before either branch so the dialog closes on failure and success alike.
			DialogUtils.cancelDialog(dialog);
			// A what of 999 marks a failed request. Any other what is treated as a response, with
			// the body as a String in obj.
			if (msg.what == 999) {
				Utils.showToast(DeviceFaultActivity.this, "请检查网络");
			} else {
				// 服务器返回数据
				String json = (String) msg.obj;
				Log.e("GetDeviceGateWayDetailResult", json);
				// The response nests RecordStatus, RecordRemark and RecordDetail inside
				// GetDeviceGateWayDetailResult, and RecordDetail holds the device list.
				String result = JsonUtils.getJsonParam(json, "GetDeviceGateWayDetailResult");
				String recordStatus = JsonUtils.getJsonParam(result, "RecordStatus");
				String recordRemark = JsonUtils.getJsonParam(result, "RecordRemark");
				String recordDetail = JsonUtils.getJsonParam(result, "RecordDetail");
				// Status "1" means success. Any other status shows RecordRemark as the toast text.
				if (recordStatus.equals("1")) {
					devices = JsonUtils.parseList(recordDetail, DeviceDetail.class);
					if (devices != null && !devices.isEmpty()) {
						DeviceDetail detail = devices.get(0);
						// 根据设备具体相位来判断显示几相
						String phaseType = detail.getDevicePhaseType();
						// Cases "2" and "3" reveal the B and C rows in both panels. "0", "1" and
						// any other value leave those rows with whatever visibility they already
						// have.
						switch (phaseType) {
						case "0":

							break;
						case "1":

							break;
						case "2":
							ll_deviceDetail_B1.setVisibility(View.VISIBLE);
							ll_deviceDetail_C1.setVisibility(View.VISIBLE);
							ll_deviceDetail_B2.setVisibility(View.VISIBLE);
							ll_deviceDetail_C2.setVisibility(View.VISIBLE);
							break;
						case "3":
							ll_deviceDetail_B1.setVisibility(View.VISIBLE);
							ll_deviceDetail_C1.setVisibility(View.VISIBLE);
							ll_deviceDetail_B2.setVisibility(View.VISIBLE);
							ll_deviceDetail_C2.setVisibility(View.VISIBLE);
							break;
						default:

							break;

						}
						tv_device_detail_name.setText(detail.getDeviceName());
						tv_device_detail_location.setText(detail.getDeviceLocateAddress());
						tv_device_detail_power.setText("电能：" + detail.getCurrentpowerfactor());
						// The getters supply "--" for missing currents, so an absent reading
						// renders as 电流：--A.
						iv_electricity_A_xiang.setText("电流：" + detail.getCurrentElectric1() + "A");
						iv_electricity_B_xiang.setText("电流：" + detail.getCurrentElectric2() + "A");
						iv_electricity_C_xiang.setText("电流：" + detail.getCurrentElectric3() + "A");

						// Voltages are appended as stored, and Java string concatenation turns a
						// null into the text null.
						iv_voltage_A_xiang.setText("电压：" + detail.getCurrentVoltage1() + "V");
						iv_voltage_B_xiang.setText("电压：" + detail.getCurrentVoltage2() + "V");
						iv_voltage_C_xiang.setText("电压：" + detail.getCurrentVoltage3() + "V");

						tv_fault_detail_time.setText(detail.getLedDeviceFaultDealData1().getFaultTime());
						tv_fault_detail_type.setText(detail.getLedDeviceFaultDealData1().getFaultType());
						tv_fault_detail_detail.setText(detail.getLedDeviceFaultDealData1().getFaultDetail());

					}

				} else {
					Utils.showToast(DeviceFaultActivity.this, recordRemark);
				}

			}
		}
	};

	/**
	 * For example, a MAC of AA:BB gives the body {"getwayMac": "AA:BB"}. The key is spelled
	 * getwayMac, and the value is inserted only by String.format.
	 */
	private void httpData(String deviceMac) {
		dialog = new SpotsDialog(this);
		DialogUtils.showDialog(this, dialog);
		String value = "{\"getwayMac\": \"%s\"}";
		String mJson = String.format(value, deviceMac);
		WQHttpUtils.toSendHttp(mJson, handler, Urls.GetDeviceGateWayDetail);
	}

}
