/*
 * Shows the details of one gateway device in six collapsible panels. onCreate reads the
 * "GatewayMac" intent extra. When it is non-empty, onCreate sends a JSON request, and handler
 * takes the reply and copies the first record's fields into the text views and icons. onClick
 * opens and closes the panels: it flips one isOpen flag per panel and turns that panel's arrow
 * with the two shared rotations built in onCreate. Panel one starts open, so its flag starts true
 * while the other five start false.
 */
package com.ralvotra.zkbs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class DeviceInfoActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.rl_deviceInfo_back)
	RelativeLayout rl_deviceInfo_back;
	@ViewInject(R.id.tv_deviceInfo_name)
	TextView tv_deviceInfo_name;
	@ViewInject(R.id.tv_deviceInfo_mac)
	TextView tv_deviceInfo_mac;
	@ViewInject(R.id.tv_deviceInfo_type)
	TextView tv_deviceInfo_type;

	@ViewInject(R.id.tv_deviceInfo_made)
	TextView tv_deviceInfo_made;
	@ViewInject(R.id.tv_deviceInfo_danWei)
	TextView tv_deviceInfo_danWei;
	@ViewInject(R.id.tv_deviceInfo_suoZaiDi)
	TextView tv_deviceInfo_suoZaiDi;
	@ViewInject(R.id.tv_deviceInfo_jinWeiDu)
	TextView tv_deviceInfo_jinWeiDu;
	@ViewInject(R.id.tv_deviceInfo_shengChanTime)
	TextView tv_deviceInfo_shengChanTime;
	@ViewInject(R.id.tv_deviceInfo_baoZhiTime)
	TextView tv_deviceInfo_baoZhiTime;
	@ViewInject(R.id.tv_deviceInfo_anZhuangTime)
	TextView tv_deviceInfo_anZhuangTime;
	@ViewInject(R.id.tv_deviceInfo_anZhuangPerson)
	TextView tv_deviceInfo_anZhuangPerson;
	@ViewInject(R.id.tv_deviceInfo_tell1)
	TextView tv_deviceInfo_tell1;
	@ViewInject(R.id.tv_deviceInfo_jinJiPerson)
	TextView tv_deviceInfo_jinJiPerson;
	@ViewInject(R.id.tv_deviceInfo_tell2)
	TextView tv_deviceInfo_tell2;
	@ViewInject(R.id.tv_deviceInfo_gongLv)
	TextView tv_deviceInfo_gongLv;
	@ViewInject(R.id.tv_deviceInfo_phoneCard)
	TextView tv_deviceInfo_phoneCard;
	@ViewInject(R.id.tv_deviceInfo_dianYa1)
	TextView tv_deviceInfo_dianYa1;
	@ViewInject(R.id.tv_deviceInfo_dianLiu1)
	TextView tv_deviceInfo_dianLiu1;
	@ViewInject(R.id.tv_deviceInfo_dianYa2)
	TextView tv_deviceInfo_dianYa2;
	@ViewInject(R.id.tv_deviceInfo_dianLiu2)
	TextView tv_deviceInfo_dianLiu2;
	@ViewInject(R.id.tv_deviceInfo_dianYa3)
	TextView tv_deviceInfo_dianYa3;
	@ViewInject(R.id.tv_deviceInfo_dianLiu3)
	TextView tv_deviceInfo_dianLiu3;
	@ViewInject(R.id.tv_deviceInfo_FWQaddress)
	TextView tv_deviceInfo_FWQaddress;

	@ViewInject(R.id.tv_deviceInfo_shiYongDanWei)
	TextView tv_deviceInfo_shiYongDanWei;

	@ViewInject(R.id.tv_deviceInfo_chuChangKongKai)
	TextView tv_deviceInfo_chuChangKongKai;

	@ViewInject(R.id.tv_deviceInfo_jiaoLiuQi)
	TextView tv_deviceInfo_jiaoLiuQi;
	@ViewInject(R.id.tv_deviceInfo_chuShi)
	TextView tv_deviceInfo_chuShi;

	@ViewInject(R.id.ll_device_info_1)
	LinearLayout ll_device_info_1;
	@ViewInject(R.id.ll_device_info_2)
	LinearLayout ll_device_info_2;
	@ViewInject(R.id.ll_device_info_3)
	LinearLayout ll_device_info_3;
	@ViewInject(R.id.ll_device_info_4)
	LinearLayout ll_device_info_4;
	@ViewInject(R.id.ll_device_info_5)
	LinearLayout ll_device_info_5;
	@ViewInject(R.id.ll_device_info_6)
	LinearLayout ll_device_info_6;

	@ViewInject(R.id.iv_device_info_jiaoBiao1)
	ImageView iv_device_info_jiaoBiao1;
	@ViewInject(R.id.iv_device_info_jiaoBiao2)
	ImageView iv_device_info_jiaoBiao2;
	@ViewInject(R.id.iv_device_info_jiaoBiao3)
	ImageView iv_device_info_jiaoBiao3;
	@ViewInject(R.id.iv_device_info_jiaoBiao4)
	ImageView iv_device_info_jiaoBiao4;
	@ViewInject(R.id.iv_device_info_jiaoBiao5)
	ImageView iv_device_info_jiaoBiao5;
	@ViewInject(R.id.iv_device_info_jiaoBiao6)
	ImageView iv_device_info_jiaoBiao6;

	@ViewInject(R.id.rl_device_info_jiaoBiao1)
	RelativeLayout rl_device_info_jiaoBiao1;
	@ViewInject(R.id.rl_device_info_jiaoBiao2)
	RelativeLayout rl_device_info_jiaoBiao2;
	@ViewInject(R.id.rl_device_info_jiaoBiao3)
	RelativeLayout rl_device_info_jiaoBiao3;
	@ViewInject(R.id.rl_device_info_jiaoBiao4)
	RelativeLayout rl_device_info_jiaoBiao4;
	@ViewInject(R.id.rl_device_info_jiaoBiao5)
	RelativeLayout rl_device_info_jiaoBiao5;
	@ViewInject(R.id.rl_device_info_jiaoBiao6)
	RelativeLayout rl_device_info_jiaoBiao6;

	/**
	 * These rows belong to the second and third phase. The handler makes them visible only when
	 * the reply lists at least three phases.
	 */
	@ViewInject(R.id.ll_deviceInfo_B)
	LinearLayout ll_deviceInfo_B;
	@ViewInject(R.id.ll_deviceInfo_C)
	LinearLayout ll_deviceInfo_C;
	@ViewInject(R.id.iv_B_xiang)
	TextView iv_B_xiang;
	@ViewInject(R.id.iv_C_xiang)
	TextView iv_C_xiang;

	// 使能状态图标
	@ViewInject(R.id.iv_device_info_shiNeng_1)
	ImageView iv_device_info_shiNeng_1;
	@ViewInject(R.id.iv_device_info_shiNeng_2)
	ImageView iv_device_info_shiNeng_2;
	@ViewInject(R.id.iv_device_info_shiNeng_3)
	ImageView iv_device_info_shiNeng_3;

	/**
	 * Both are null until onCreate builds them.
	 */
	private Animation openAnimation;
	private Animation closeAnimation;
	/**
	 * There is one open flag per panel, and only onClick and initOne change it. Each flag must
	 * match its panel's visibility. If it does not, the next tap hides a panel that is already
	 * hidden and turns its arrow the wrong way.
	 */
	private boolean isOpen1 = false;
	private boolean isOpen2 = false;
	private boolean isOpen3 = false;
	private boolean isOpen4 = false;
	private boolean isOpen5 = false;
	private boolean isOpen6 = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_info);
		// This needs the layout set on the previous line, so it must come after setContentView and
		// before any view is touched.
		ViewUtils.inject(this);
		String GatewayMac = getIntent().getStringExtra("GatewayMac");
		// The request is sent only when the extra is present and non-empty. Otherwise no reply
		// reaches handler and the views keep what the layout gives them.
		if (!(TextUtils.isEmpty(GatewayMac))) {
			httpData(GatewayMac);
		}

		// These must be built before initOne, because initOne starts `openAnimation` on the first
		// arrow. `openAnimation` turns an arrow from 0 to 90 degrees about its centre and
		// `closeAnimation` turns it back. All six arrows share both instances.
		openAnimation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		closeAnimation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		openAnimation.setDuration(200);
		closeAnimation.setDuration(200);
		openAnimation.setFillAfter(true);
		closeAnimation.setFillAfter(true);
		// 一开始将第一个打开
		initOne();

		// The six headers and the back row share this activity as listener, and onClick tells them
		// apart by view id.
		rl_device_info_jiaoBiao1.setOnClickListener(this);
		rl_device_info_jiaoBiao2.setOnClickListener(this);
		rl_device_info_jiaoBiao3.setOnClickListener(this);
		rl_device_info_jiaoBiao4.setOnClickListener(this);
		rl_device_info_jiaoBiao5.setOnClickListener(this);
		rl_device_info_jiaoBiao6.setOnClickListener(this);
		rl_deviceInfo_back.setOnClickListener(this);

	}

	/**
	 * Puts panel one into the open state with the same three steps onClick uses. Because isOpen1
	 * becomes true, the first tap on its header closes the panel.
	 */
	private void initOne() {
		ll_device_info_1.setVisibility(View.VISIBLE);
		isOpen1 = true;
		iv_device_info_jiaoBiao1.startAnimation(openAnimation);

	}

	/**
	 * Builds the body by putting the MAC into a one-key JSON template, so AA:BB gives
	 * {"getwayMac": "AA:BB"}. It then passes the body, handler and the Urls endpoint to
	 * WQHttpUtils.
	 */
	private void httpData(String GatewayMac) {
		String value = "{\"getwayMac\": \"%s\"}";
		String mJson = String.format(value, GatewayMac);
		WQHttpUtils.toSendHttp(mJson, handler, Urls.GetDeviceGateWayDetailApp);
	}

	@Override
	public void onClick(View v) {
		// Each case flips one panel. An open panel is hidden, its flag is cleared and its arrow
		// turns back; a closed panel gets the reverse. For example, the first tap on header 1
		// after launch finds isOpen1 already true from initOne and hides panel 1, while the first
		// tap on header 2 finds false and shows panel 2.
		switch (v.getId()) {
		case R.id.rl_device_info_jiaoBiao1:
			if (isOpen1) {
				ll_device_info_1.setVisibility(View.GONE);
				isOpen1 = false;
				iv_device_info_jiaoBiao1.startAnimation(closeAnimation);
			} else {
				ll_device_info_1.setVisibility(View.VISIBLE);
				isOpen1 = true;
				iv_device_info_jiaoBiao1.startAnimation(openAnimation);
			}
			break;
		case R.id.rl_device_info_jiaoBiao2:
			if (isOpen2) {
				ll_device_info_2.setVisibility(View.GONE);
				isOpen2 = false;
				iv_device_info_jiaoBiao2.startAnimation(closeAnimation);
			} else {
				ll_device_info_2.setVisibility(View.VISIBLE);
				isOpen2 = true;
				iv_device_info_jiaoBiao2.startAnimation(openAnimation);
			}
			break;
		case R.id.rl_device_info_jiaoBiao3:
			if (isOpen3) {
				ll_device_info_3.setVisibility(View.GONE);
				isOpen3 = false;
				iv_device_info_jiaoBiao3.startAnimation(closeAnimation);
			} else {
				ll_device_info_3.setVisibility(View.VISIBLE);
				isOpen3 = true;
				iv_device_info_jiaoBiao3.startAnimation(openAnimation);
			}
			break;
		case R.id.rl_device_info_jiaoBiao4:
			if (isOpen4) {
				ll_device_info_4.setVisibility(View.GONE);
				isOpen4 = false;
				iv_device_info_jiaoBiao4.startAnimation(closeAnimation);
			} else {
				ll_device_info_4.setVisibility(View.VISIBLE);
				isOpen4 = true;
				iv_device_info_jiaoBiao4.startAnimation(openAnimation);
			}
			break;
		case R.id.rl_device_info_jiaoBiao5:
			if (isOpen5) {
				ll_device_info_5.setVisibility(View.GONE);
				isOpen5 = false;
				iv_device_info_jiaoBiao5.startAnimation(closeAnimation);
			} else {
				ll_device_info_5.setVisibility(View.VISIBLE);
				isOpen5 = true;
				iv_device_info_jiaoBiao5.startAnimation(openAnimation);
			}
			break;
		case R.id.rl_device_info_jiaoBiao6:
			if (isOpen6) {
				ll_device_info_6.setVisibility(View.GONE);
				isOpen6 = false;
				iv_device_info_jiaoBiao6.startAnimation(closeAnimation);
			} else {
				ll_device_info_6.setVisibility(View.VISIBLE);
				isOpen6 = true;
				iv_device_info_jiaoBiao6.startAnimation(openAnimation);
			}
			break;
		// The back row only closes the activity.
		case R.id.rl_deviceInfo_back:
			finish();
			break;
		}

	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * normally the main thread. That lets handleMessage change views directly.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A what of 999 is taken as a failed request and only shows a toast. Any other message
			// must carry the raw reply string in obj.
			if (msg.what == 999) {
				Utils.showToast(DeviceInfoActivity.this, "请检查网络");
			} else {
				String jsonString = (String) msg.obj;
				Log.e("GetDeviceGateWayDetailAppResult", jsonString);
				// The reply wraps a result object under GetDeviceGateWayDetailAppResult. Inside
				// it, RecordStatus "1" marks success, RecordRemark holds the text shown in any
				// other case, and RecordDetail holds a list of device records.
				String result = JsonUtils.getJsonParam(jsonString, "GetDeviceGateWayDetailAppResult");
				String RecordStatus = JsonUtils.getJsonParam(result, "RecordStatus");
				String RecordRemark = JsonUtils.getJsonParam(result, "RecordRemark");
				String RecordDetail = JsonUtils.getJsonParam(result, "RecordDetail");
				if (RecordStatus.equals("1")) {
					List<DeviceInfo> deviceInfos = JsonUtils.parseList(RecordDetail, DeviceInfo.class);
					// Only the first record is shown. A null or empty list leaves every view
					// unchanged.
					if (deviceInfos != null && !deviceInfos.isEmpty()) {
						DeviceInfo deviceInfo = deviceInfos.get(0);
						DeviceInfo.deviceBasic deviceBasic = deviceInfo.getDeviceBasic();
						DeviceInfo.deviceLocate deviceLocate = deviceInfo.getDeviceLocate();
						DeviceInfo.deviceground deviceground = deviceInfo.getDeviceground();
						DeviceInfo.deviceGeography deviceGeography = deviceInfo.getDeviceGeography();
						DeviceInfo.deviceService deviceService = deviceInfo.getDeviceService();
						DeviceInfo.deviceRemarkData deviceRemarkData = deviceInfo.getDeviceRemarkData();

						// Each text view takes its string directly from the matching getter of one
						// of the record's six sections.
						tv_deviceInfo_name.setText(deviceBasic.getDeviceName());
						tv_deviceInfo_mac.setText(deviceBasic.getDeviceMac());
						tv_deviceInfo_type.setText(deviceBasic.getDevicePhaseType());
						// An enable icon changes only when its flag equals "1". Any other value
						// keeps the image set in the layout.
						if (deviceBasic.getListDeviceEnabled().getDeviceEnabled1().equals("1")) {
							iv_device_info_shiNeng_1.setImageResource(R.drawable.shineng_1);
						}
						if (deviceBasic.getListDeviceEnabled().getDeviceEnabled2().equals("1")) {
							iv_device_info_shiNeng_2.setImageResource(R.drawable.shineng_1);
						}
						if (deviceBasic.getListDeviceEnabled().getDeviceEnabled3().equals("1")) {
							iv_device_info_shiNeng_3.setImageResource(R.drawable.shineng_1);
						}

						tv_deviceInfo_made.setText(deviceBasic.getDeviceVendors());
						tv_deviceInfo_danWei.setText(deviceBasic.getUnitName());
						tv_deviceInfo_suoZaiDi.setText(deviceLocate.getDeviceLocateAddress());
						tv_deviceInfo_jinWeiDu.setText(deviceLocate.getDeviceLocateGeography());

						tv_deviceInfo_shengChanTime.setText(deviceground.getDeviceProduceDate());
						tv_deviceInfo_baoZhiTime.setText(deviceground.getDeviceanzhibaoDate());
						tv_deviceInfo_anZhuangTime.setText(deviceground.getDeviceanzhuangDate());

						// The installer and emergency contacts are nested objects inside
						// deviceground, and each one gives a name and a telephone.
						tv_deviceInfo_anZhuangPerson.setText(deviceground.getDeviceAZData().getName());
						tv_deviceInfo_tell1.setText(deviceground.getDeviceAZData().getTelephone());
						tv_deviceInfo_jinJiPerson.setText(deviceground.getDeviceurgentData().getName());
						tv_deviceInfo_tell2.setText(deviceground.getDeviceurgentData().getTelephone());

						tv_deviceInfo_gongLv.setText(deviceGeography.getDeviceratedPower());
						
						tv_deviceInfo_phoneCard.setText(deviceGeography.getDevicePhoneNum());
						// When the list is not null, its first entry fills the phase-one row with
						// the unit appended. A current of 16 shows as 16A and a voltage of 220
						// shows as 220V.
						if (deviceGeography.getDevicePhaseDataList() != null) {
							tv_deviceInfo_dianLiu1
									.setText(deviceGeography.getDevicePhaseDataList().get(0).getDeviceratedcurrent()
											+ "A");
							tv_deviceInfo_dianYa1.setText(
									deviceGeography.getDevicePhaseDataList().get(0).getDeviceratedvoltage() + "V");
							// 判断是否是三相电
							if (deviceGeography.getDevicePhaseDataList().size() > 2) {
								// With three or more entries, the B and C rows are shown and
								// filled from entries 1 and 2, and entries past the third are
								// ignored. With two entries, both rows keep their layout
								// visibility.
								iv_B_xiang.setVisibility(View.VISIBLE);
								ll_deviceInfo_B.setVisibility(View.VISIBLE);
								iv_C_xiang.setVisibility(View.VISIBLE);
								ll_deviceInfo_C.setVisibility(View.VISIBLE);
								tv_deviceInfo_dianLiu2
										.setText(deviceGeography.getDevicePhaseDataList().get(1).getDeviceratedcurrent()
												+ "A");
								tv_deviceInfo_dianYa2.setText(
										deviceGeography.getDevicePhaseDataList().get(1).getDeviceratedvoltage() + "V");

								tv_deviceInfo_dianLiu3
										.setText(deviceGeography.getDevicePhaseDataList().get(2).getDeviceratedcurrent()
												+ "A");
								tv_deviceInfo_dianYa3.setText(
										deviceGeography.getDevicePhaseDataList().get(2).getDeviceratedvoltage() + "V");
							}
						}
						tv_deviceInfo_FWQaddress.setText(deviceService.getDeviceIP());
						tv_deviceInfo_shiYongDanWei.setText(deviceRemarkData.getUnitOpentype());
						tv_deviceInfo_chuChangKongKai.setText(deviceRemarkData.getFactoryOpentype());
						tv_deviceInfo_jiaoLiuQi.setText(deviceRemarkData.getACspecifications());
						// Initial voltage and current are joined with three spaces, so 220 and 5
						// show as "220   5".
						tv_deviceInfo_chuShi
								.setText(deviceRemarkData.getInitialVoltage() + "   " + deviceRemarkData.getInitialElectric());

					}
				} else {
					// Any status other than "1" shows the server's remark as a toast and leaves
					// the views as they were.
					Utils.showToast(DeviceInfoActivity.this, RecordRemark);
				}
			}
		};
	};

}
