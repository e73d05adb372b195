/*
 * Shows one device's readings and schedule, and sends control commands for it. onCreate reads the
 * device MAC and user type from the Intent and the base URL from SPUtil, then sendHttp queries the
 * device. Its reply is parsed into the shared info field, and the main-thread handler copies it
 * into the views. The open/close controls and the submit button build GET URLs from the base URL,
 * the MAC and on-screen values, and send them on worker threads that answer with toasts or a
 * delayed handler message. When the stored base URL equals one fixed service address, the schedule
 * controls are greyed out and submit sends brightness only.
 */
package com.ralvotra.zkbs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ralvotra.weights.DialogUtils;
import com.ralvotra.weights.SpotsDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.IOException;
import java.math.BigDecimal;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MarchineDetailActivity extends Activity implements View.OnClickListener {
	
	private String TAG = MarchineDetailActivity.class.getSimpleName();
	/**
	 * Parsed device detail from the last successful query in sendHttp; it stays null until that
	 * reply arrives, so the handler and the history button depend on it.
	 */
	private MarchineDetailInfo info;
	/**
	 * Device MAC from the "device_mac" extra; it is the path segment every request in this class
	 * appends after the command name.
	 */
	private String mac;
	/**
	 * Base service URL read once in onCreate. Every command URL is built by appending a command
	 * name and parameters to it, and comparing it with the fixed address switches features on and
	 * off.
	 */
	private String http;
	/**
	 * Posted by sendHttp after a successful query, telling the handler to fill the views from
	 * info.
	 */
	private static final int HTTP_OK = 1;
	/**
	 * Posted 800 ms after a successful brightness or schedule submit, so the handler shows the
	 * success toast on the main thread.
	 */
	private static final int HTTP_LIGHT = 2;
	@ViewInject(R.id.iv_detail_jian)
	ImageView iv_detail_jian;
	@ViewInject(R.id.iv_detail_jia)
	ImageView iv_detail_jia;
	@ViewInject(R.id.tv_detail_electricity)
	TextView tv_detail_electricity;
	@ViewInject(R.id.tv_detail_voltage)
	TextView tv_detail_voltage;
	@ViewInject(R.id.bt_detail_go)
	Button bt_detail_go;
	@ViewInject(R.id.ll_detail_open)
	LinearLayout ll_detail_open;
	@ViewInject(R.id.iv_detail_open)
	ImageView iv_detail_open;
	@ViewInject(R.id.ll_detail_close)
	LinearLayout ll_detail_close;
	@ViewInject(R.id.iv_detail_close)
	ImageView iv_detail_close;
	@ViewInject(R.id.tv_detail_hezha)
	TextView tv_detail_hezha;
	@ViewInject(R.id.tv_detail_guanzha)
	TextView tv_detail_guanzha;
	@ViewInject(R.id.et_detail_light)
	TextView et_detail_light;
	@ViewInject(R.id.tv_detail_name)
	TextView tv_detail_name;
	@ViewInject(R.id.bt_detail_back)
	Button bt_detail_back;
	@ViewInject(R.id.bt_detail_history)
	Button bt_detail_history;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.rl_back)
	RelativeLayout rl_back;
	@ViewInject(R.id.ll_machine_detail_center)
	LinearLayout ll_machine_detail_center;
	@ViewInject(R.id.ll_machine_detail_bottom_button)
	LinearLayout ll_machine_detail_bottom_button;
	@ViewInject(R.id.tv_detail_hezha_f)
	TextView tv_detail_hezha_f;
	@ViewInject(R.id.tv_detail_guanzha_f)
	TextView tv_detail_guanzha_f;
	@ViewInject(R.id.ll_background1)
	LinearLayout ll_background1;
	@ViewInject(R.id.ll_background2)
	LinearLayout ll_background2;
	@ViewInject(R.id.iv_detail_close2)
	ImageView iv_detail_close2;
	@ViewInject(R.id.iv_detail_open2)
	ImageView iv_detail_open2;
	@ViewInject(R.id.ll_detail_close2)
	LinearLayout ll_detail_close2;
	@ViewInject(R.id.ll_detail_open2)
	LinearLayout ll_detail_open2;
	@ViewInject(R.id.tv_detail_electricity2)
	TextView tv_detail_electricity2;
	@ViewInject(R.id.tv_detail_voltage2)
	TextView tv_detail_voltage2;
	@ViewInject(R.id.ll_2)
	LinearLayout ll_2;
	
	@ViewInject(R.id.iv_detail_open4)
	ImageView iv_detail_open4;
	@ViewInject(R.id.ll_detail_open4)
	LinearLayout ll_detail_open4;
	@ViewInject(R.id.iv_detail_close4)
	ImageView iv_detail_close4;
	@ViewInject(R.id.ll_detail_close4)
	LinearLayout ll_detail_close4;
	@ViewInject(R.id.tv_detail_electricity4)
	TextView tv_detail_electricity4;
	@ViewInject(R.id.tv_detail_voltage4)
	TextView tv_detail_voltage4;
	@ViewInject(R.id.ll_4)
	LinearLayout ll_4;
	@ViewInject(R.id.tv_0)
	TextView tv_0;
	/**
	 * Created as a field, so it is bound to the thread that builds the activity; messages from
	 * worker threads therefore run here on the UI thread, where views can be touched.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HTTP_OK:
				// The "0" type fills only the first channel and shows dashes for channels 2 and 4.
				// Any other type makes rows ll_2 and ll_4 visible and fills all three channels.
				String type = info.getDevice_phase_type();
				String name,electricity,voltage,luminance,close_time,open_time,on_off;
				String electricity2,electricity4;
				if(type.equals("0")){
					name = info.getDevice_name();
					electricity = info.getCurrent_electric();
					voltage = info.getCurrent_voltage();
					
					tv_detail_electricity2.setText("-");
					tv_detail_electricity4.setText("-");
					tv_detail_voltage2.setText("-");
					tv_detail_voltage4.setText("-");
					
					// Names longer than 9 characters are cut to their first 9 plus "..", so a
					// 12-character name shows 9 characters and two dots; an empty name leaves the
					// old text.
					if(!TextUtils.isEmpty(name)){
						if(name.length()>9){
							tv_detail_name.setText(name.substring(0, 9)+"..");
						}else{
							tv_detail_name.setText(name);
						}
					}
					// Raw current is divided by 10000 and rounded half-up to two decimals: "12345"
					// gives 1.2345, which shows as "1.23A". Values Utils.isDouble rejects leave
					// the view unchanged.
					if(Utils.isDouble(electricity)){
						Double value = Double.parseDouble(electricity);
						BigDecimal b = new BigDecimal(value/10000);
						double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						tv_detail_electricity.setText(f1+"A");
					}
					// Raw voltage is divided by 100: "22050" gives 220.5, which shows as "220.5V",
					// because the double's string form drops the trailing zero.
					if(Utils.isDouble(voltage)){
						Double value = Double.parseDouble(voltage);
						BigDecimal b = new BigDecimal(value/100);
						double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						tv_detail_voltage.setText(f1+"V");
					}
					
					luminance = info.getDevice_luminance();
					// A luminance of "-1" is shown as "100%"; any other non-empty value is shown
					// as-is with a percent sign.
					if("-1".equals(luminance)){
						et_detail_light.setText("100%");
					}else if(!TextUtils.isEmpty(luminance)){
						et_detail_light.setText(luminance+"%");
					}
					close_time  = info.getDevice_close_time();
					if(!TextUtils.isEmpty(close_time)){
						tv_detail_guanzha.setText(close_time);
					}
					open_time = info.getDevice_open_time();
					if(!TextUtils.isEmpty(open_time)){
						tv_detail_hezha.setText(open_time);
					}
					on_off = info.getCurrent_on_off();
					// Only the icon for the reported state is set to the selected drawable; the
					// other icon keeps whatever the layout gave it.
					if(!TextUtils.isEmpty(on_off)){
						if(on_off.equals("1")){
							iv_detail_open.setImageResource(R.drawable.xz);
						}else if(on_off.equals("0")){
							iv_detail_close.setImageResource(R.drawable.xz);
						}
					}
				}else{
					name = info.getDevice_name();
					electricity = info.getCurrent_electric();
					electricity2 = info.getCurrent_electric2();
					electricity4 = info.getCurrent_electric4();
					voltage = info.getCurrent_voltage();
					String voltage2 = info.getCurrent_voltage2();
					String voltage4 = info.getCurrent_voltage4();
					// Rows 2 and 4 are hidden unless this branch runs, and the first row's label
					// is renamed so the three rows can be told apart.
					ll_2.setVisibility(View.VISIBLE);
					ll_4.setVisibility(View.VISIBLE);
					tv_0.setText("开关控制A");
					
					if(!TextUtils.isEmpty(name)){
						if(name.length()>9){
							tv_detail_name.setText(name.substring(0, 9)+"..");
						}else{
							tv_detail_name.setText(name);
						}
					}
					if(Utils.isDouble(electricity)){
						Double value = Double.parseDouble(electricity);
						BigDecimal b = new BigDecimal(value/10000);
						double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						tv_detail_electricity.setText(f1+"A");
					}
					if(Utils.isDouble(electricity2)){
						Double value = Double.parseDouble(electricity2);
						BigDecimal b = new BigDecimal(value/10000);
						double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						tv_detail_electricity2.setText(f1+"A");
					}
					if(Utils.isDouble(electricity4)){
						Double value = Double.parseDouble(electricity4);
						BigDecimal b = new BigDecimal(value/10000);
						double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						tv_detail_electricity4.setText(f1+"A");
					}
					if(Utils.isDouble(voltage)){
						Double value = Double.parseDouble(voltage);
						BigDecimal b = new BigDecimal(value/100);
						double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						tv_detail_voltage.setText(f1+"V");
					}
					if(Utils.isDouble(voltage2)){
						Double value = Double.parseDouble(voltage2);
						BigDecimal b = new BigDecimal(value/100);
						double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						tv_detail_voltage2.setText(f1+"V");
					}
					if(Utils.isDouble(voltage4)){
						Double value = Double.parseDouble(voltage4);
						BigDecimal b = new BigDecimal(value/100);
						double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						tv_detail_voltage4.setText(f1+"V");
					}
					luminance = info.getDevice_luminance();
					if("-1".equals(luminance)){
						et_detail_light.setText("100%");
					}else if(!TextUtils.isEmpty(luminance)){
						et_detail_light.setText(luminance+"%");
					}
					close_time  = info.getDevice_close_time();
					if(!TextUtils.isEmpty(close_time)){
						tv_detail_guanzha.setText(close_time);
					}
					open_time = info.getDevice_open_time();
					if(!TextUtils.isEmpty(open_time)){
						tv_detail_hezha.setText(open_time);
					}
					on_off = info.getCurrent_on_off();
					if(!TextUtils.isEmpty(on_off)){
						if(on_off.equals("1")){
							iv_detail_open.setImageResource(R.drawable.xz);
						}else if(on_off.equals("0")){
							iv_detail_close.setImageResource(R.drawable.xz);
						}
					}
					// Channels 2 and 4 get the same "1"/"0" icon handling as the first channel,
					// each with its own pair of icons.
					String on_off2 = info.getCurrent_on_off2();
					if(!TextUtils.isEmpty(on_off2)){
						if(on_off2.equals("1")){
							iv_detail_open2.setImageResource(R.drawable.xz);
						}else if(on_off2.equals("0")){
							iv_detail_close2.setImageResource(R.drawable.xz);
						}
					}
					String on_off4 = info.getCurrent_on_off4();
					if(!TextUtils.isEmpty(on_off4)){
						if(on_off4.equals("1")){
							iv_detail_open4.setImageResource(R.drawable.xz);
						}else if(on_off4.equals("0")){
							iv_detail_close4.setImageResource(R.drawable.xz);
						}
					}
				}
				break;
			case HTTP_LIGHT:
				Toast.makeText(MarchineDetailActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Progress spinner created by sendHttp; the worker-thread senders cancel whatever dialog this
	 * field holds when they finish.
	 */
	private SpotsDialog dialog;
	/**
	 * Extras from the Intent, kept as read.
	 */
	private String voltage1;
	private String voltage2;
	private String voltage3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_machine_detail);
		ViewUtils.inject(this);
		// Called after setContentView and injection, so it does not restyle views that were
		// already built.
		setTheme(android.R.style.Theme_Holo_Light);
		tv_title.setText("设备详情");
		
		Intent intent = getIntent();
		mac = intent.getStringExtra("device_mac");
		String user_type = intent.getStringExtra("user_type");
		voltage1 = intent.getStringExtra("Deviceratedvoltage1");
		voltage2 = intent.getStringExtra("Deviceratedvoltage2");
		voltage3 = intent.getStringExtra("Deviceratedvoltage3");
		// With no MAC there is no query, so info stays null and the views keep their layout
		// defaults.
		if(!TextUtils.isEmpty(mac)){
			sendHttp(mac);
		}
		
		// User type "2" hides the centre controls and the bottom buttons, leaving the readings
		// visible.
		if(!TextUtils.isEmpty(user_type)&&user_type.equals("2")){
			ll_machine_detail_center.setVisibility(View.GONE);
			ll_machine_detail_bottom_button.setVisibility(View.GONE);
		}
		
		ll_detail_open.setOnClickListener(this);
		ll_detail_close.setOnClickListener(this);
		ll_detail_open2.setOnClickListener(this);
		ll_detail_close2.setOnClickListener(this);
		ll_detail_open4.setOnClickListener(this);
		ll_detail_close4.setOnClickListener(this);
		rl_back.setOnClickListener(this);
		bt_detail_go.setOnClickListener(this);
		bt_detail_back.setOnClickListener(this);
		bt_detail_history.setOnClickListener(this);
		iv_detail_jian.setOnClickListener(this);
		iv_detail_jia.setOnClickListener(this);
		tv_detail_hezha.setOnClickListener(this);
		tv_detail_guanzha.setOnClickListener(this);
		et_detail_light.setOnClickListener(this);
		http =SPUtil.getString(this, "http");
		// For the fixed service address the open/close time fields are greyed, made unclickable
		// and shown as "- -", matching the brightness-only submit in onClick.
		if(http.equals("http://203.0.113.10:2345/APPSVC/")){
			tv_detail_hezha_f.setTextColor(Color.rgb(221, 221, 221));
			tv_detail_guanzha_f.setTextColor(Color.rgb(221, 221, 221));
			tv_detail_hezha.setTextColor(Color.rgb(221, 221, 221));
			tv_detail_guanzha.setTextColor(Color.rgb(221, 221, 221));
			ll_background1.setBackgroundColor(Color.rgb(170, 170, 170));
			ll_background2.setBackgroundColor(Color.rgb(170, 170, 170));
			tv_detail_hezha.setClickable(false);
			tv_detail_guanzha.setClickable(false);
			tv_detail_hezha.setText("- -");
			tv_detail_guanzha.setText("- -");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_detail_history://设备历史
			// For the fixed address the MAC is passed as "num", so history opens even before the
			// detail query answers.
			if(http.equals("http://203.0.113.10:2345/APPSVC/")){
				Intent intent = new Intent(this,HistoryActivity.class);
				intent.putExtra("num", mac);
				startActivity(intent);
			}else if(info!=null){
				Intent intent = new Intent(this,HistoryActivity.class);
				// This uses the device number from the loaded detail, so the click does nothing
				// until the query in sendHttp has answered. The fixed-address branch passes the MAC
				// instead.
				intent.putExtra("num", info.getDevice_num());
				startActivity(intent);
			}
			break;
		case R.id.ll_detail_open://点击打开开或关 图标背景
			// Icons are switched before the request is sent and are not reverted if the command
			// fails; each of the six controls sends its own fixed code after the MAC.
			iv_detail_open.setImageResource(R.drawable.xz);
			iv_detail_close.setImageResource(R.drawable.g);
			sendHttp1(http+"AppControlDeviceOnOff/"+mac+"/"+"1");
			break;
		case R.id.ll_detail_close://点击打开关 或开图标背景
			iv_detail_open.setImageResource(R.drawable.g);
			iv_detail_close.setImageResource(R.drawable.xz);
			sendHttp1(http+"AppControlDeviceOnOff/"+mac+"/"+"6");
			break;
		case R.id.ll_detail_open2://点击打开开或关 图标背景2
			iv_detail_open2.setImageResource(R.drawable.xz);
			iv_detail_close2.setImageResource(R.drawable.g);
			sendHttp1(http+"AppControlDeviceOnOff/"+mac+"/"+"2");
			break;
		case R.id.ll_detail_close2://点击打开关 或开图标背景2
			iv_detail_open2.setImageResource(R.drawable.g);
			iv_detail_close2.setImageResource(R.drawable.xz);
			sendHttp1(http+"AppControlDeviceOnOff/"+mac+"/"+"5");
			break;
		case R.id.ll_detail_open4://点击打开开或关 图标背景4
			iv_detail_open4.setImageResource(R.drawable.xz);
			iv_detail_close4.setImageResource(R.drawable.g);
			sendHttp1(http+"AppControlDeviceOnOff/"+mac+"/"+"4");
			break;
		case R.id.ll_detail_close4://点击打开关 或开图标背景4
			iv_detail_open4.setImageResource(R.drawable.g);
			iv_detail_close4.setImageResource(R.drawable.xz);
			sendHttp1(http+"AppControlDeviceOnOff/"+mac+"/"+"3");
			break;
		case R.id.iv_detail_jian:  //调节亮度  减
			// The percent sign is removed before parsing, and the value only moves while it stays
			// inside 0 to 100: "0%" stays "0%", "37%" becomes "36%".
			String light_jian = et_detail_light.getText().toString().trim().replaceAll("%", "");
			if(Utils.isInt(light_jian)){
				int nu = Integer.parseInt(light_jian);
				if(nu-1>=0){
					et_detail_light.setText((nu-1)+"%");
				}else{
					et_detail_light.setText(nu+"%");
				}
			}
			break;
		case R.id.et_detail_light:
			showBrightnessDialog();
			break;
		case R.id.iv_detail_jia://调节亮度  加
			String light_jia = et_detail_light.getText().toString().trim().replaceAll("%", "");
			if(Utils.isInt(light_jia)){
				int nu = Integer.parseInt(light_jia);
				// Upper bound mirrors the decrement: "100%" stays "100%", "99%" becomes "100%".
				if(nu+1<=100){
					et_detail_light.setText((nu+1)+"%");
				}else{
					et_detail_light.setText(nu+"%");
				}
			}
			break;
		case R.id.tv_detail_hezha://合闸  点击时间后弹出时间选择器
			final AlertDialog ad1 = 
					new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).create();  //直接创建一个dialog对象
			// The dialog is shown before its window content is replaced, because an AlertDialog
			// installs its own layout when first shown and would cover a view set earlier.
			ad1.show();
			LayoutInflater inflater1 = LayoutInflater.from(this);  //动态填充布局  就是把一个布局文件加载到activity中
					View view1 = inflater1.inflate(R.layout.time_dialog, null);
					final TimePicker timePick1 = (TimePicker)view1.findViewById(R.id.timePic1);
					final Button bt_yes1 = (Button) view1.findViewById(R.id.bt_yes);
					Button bt_no1 = (Button) view1.findViewById(R.id.bt_no);
					timePick1.setIs24HourView(true);//24小时显示
					bt_yes1.setOnClickListener(new View.OnClickListener() {//确认  点击后获取时间  并且设置到相应的位置
						@Override
						public void onClick(View arg0) {
							int h = timePick1.getCurrentHour();
							int m = timePick1.getCurrentMinute();
							// Hour and minute are joined without zero padding, so 8:05 becomes
							// "8:5"; submit later splits this text on ":".
							tv_detail_hezha.setText(h+":"+m);
							ad1.dismiss();  //隐藏ad1对象
						}
					});
					bt_no1.setOnClickListener(new View.OnClickListener() {	//取消  点击后隐藏ad1对象
						
						@Override
						public void onClick(View arg0) {
							ad1.dismiss();
						}
					});
					ad1.getWindow().setContentView(view1);
			break;
		case R.id.tv_detail_guanzha://关闸  点击时间后弹出时间选择器
			final AlertDialog ad2 = 
				new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).create();  //直接创建一个dialog对象
				ad2.show();
				LayoutInflater inflater2 = LayoutInflater.from(this);  //动态填充布局  就是把一个布局文件加载到activity中
						View view2 = inflater2.inflate(R.layout.time_dialog, null);
						final TimePicker timePick2 = (TimePicker)view2.findViewById(R.id.timePic1);
						final Button bt_yes2 = (Button) view2.findViewById(R.id.bt_yes);
						Button bt_no2 = (Button) view2.findViewById(R.id.bt_no);
						timePick2.setIs24HourView(true);//24小时显示
						bt_yes2.setOnClickListener(new View.OnClickListener() {//确认  点击后获取时间  并且设置到相应的位置
							@Override
							public void onClick(View arg0) {
								int h = timePick2.getCurrentHour();
								int m = timePick2.getCurrentMinute();
								// Same unpadded "H:M" format as the open time, written to the
								// close-time field.
								tv_detail_guanzha.setText(h+":"+m);
								ad2.dismiss();  //隐藏ad2对象
							}
						});
						bt_no2.setOnClickListener(new View.OnClickListener() {	//取消  点击后隐藏ad2对象
							
							@Override
							public void onClick(View arg0) {
								ad2.dismiss();
							}
						});
						ad2.getWindow().setContentView(view2);
			break;
		case R.id.bt_detail_go:  //提交
			//提交修改的东西
			if(http.equals("http://203.0.113.10:2345/APPSVC/")){
				// With the fixed address only the brightness goes out, as
				// AppControlDeviceDim/<mac>/<light>.
				String light = et_detail_light.getText().toString().trim().replaceAll("%", "");
				if(TextUtils.isEmpty(light)){
					Toast.makeText(MarchineDetailActivity.this, "亮度比例不能位空", Toast.LENGTH_SHORT).show();
				}else{
					sendHttp3(http+"AppControlDeviceDim/"+mac+"/"+light);
				}
			}else{
				String light = et_detail_light.getText().toString().trim().replaceAll("%", "");
				if(TextUtils.isEmpty(light)){
					Toast.makeText(MarchineDetailActivity.this, "亮度比例不能位空", Toast.LENGTH_SHORT).show();
				}else{
					// Both time fields must read "H:M". With light 80, open 18:30 and close 6:0,
					// the URL ends in AppControlDeviceDim/<mac>/80/18/30/6/0.
					String[] str1 = tv_detail_hezha.getText().toString().trim().split(":");
					String open_HH = str1[0];
					String open_MM = str1[1];
					String[] str2 = tv_detail_guanzha.getText().toString().trim().split(":");
					String close_HH = str2[0];
					String close_MM = str2[1];
					if(TextUtils.isEmpty(open_HH)){
						Toast.makeText(MarchineDetailActivity.this, "合闸时间格式错误", Toast.LENGTH_SHORT).show();
					}else if(TextUtils.isEmpty(open_MM)){
						Toast.makeText(MarchineDetailActivity.this, "合闸时间格式错误", Toast.LENGTH_SHORT).show();
					}else if(TextUtils.isEmpty(close_HH)){
						Toast.makeText(MarchineDetailActivity.this, "关闸时间格式错误", Toast.LENGTH_SHORT).show();
					}else if(TextUtils.isEmpty(close_MM)){
						Toast.makeText(MarchineDetailActivity.this, "关闸时间格式错误", Toast.LENGTH_SHORT).show();
					}else{
						sendHttp2(http+"AppControlDeviceDim/"+mac+"/"+light+"/"+open_HH+"/"+open_MM+"/"+close_HH+"/"+close_MM);
					}
				}
			}
			break;
		case R.id.bt_detail_back://返回设备列表
			Utils.startActivity(this,DeviceInfoActivity.class);
			break;
		case R.id.rl_back:  //返回
			this.finish();
			break;
		}
		
	}
	/**
	 * Sends the brightness-only submit on a new thread with a blocking HTTP GET. A 200 reply whose
	 * info.Success is "1" posts HTTP_LIGHT after 800 ms; any other reply, status or network error
	 * shows "submit failed" through the UI thread.
	 */
	private void sendHttp3(final String url) {
		new Thread(){
			public void run() {
				HttpGet httpRequest = new HttpGet(url);
				try {
					HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
					if(httpResponse.getStatusLine().getStatusCode() == 200){
						String strResult = EntityUtils.toString(httpResponse.getEntity());
						Log.e("strResult", strResult);
						// The reply nests its result: the "info" field is a JSON string whose
						// "Success" field is read in turn.
						String info = JsonUtils.getJsonParam(strResult, "info");
						if(JsonUtils.getJsonParam(info, "Success").equals("1")){
							handler.sendEmptyMessageDelayed(HTTP_LIGHT, 800);
						}else{
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(MarchineDetailActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
								}
							});
						}
						DialogUtils.cancelDialog(dialog);
					}else{
						toastFailed("提交失败");
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					toastFailed("提交失败");
				} catch (IOException e) {
					e.printStackTrace();
					toastFailed("提交失败");
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	/**
	 * Shows a command's failure toast from the worker thread that sent it.
	 */
	private void toastFailed(final String text) {
		// Toasts must be shown from the UI thread, so the worker thread hands the text over with
		// runOnUiThread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MarchineDetailActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * Sends one open/close command on a new thread and reports the outcome with a success or
	 * failure toast; unlike the submit senders it posts no handler message.
	 */
	private void sendHttp1(final String url) {
		new Thread(){
			public void run() {
				HttpGet httpRequest = new HttpGet(url);
				try {
					HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
					// Only a 200 reply is read, and only info.Success equal to "1" counts as
					// success. Any other status, or a failed connection, shows the failure toast.
					if(httpResponse.getStatusLine().getStatusCode() == 200){
						String strResult = EntityUtils.toString(httpResponse.getEntity());
						Log.e("strResult", strResult);
						String info = JsonUtils.getJsonParam(strResult, "info");
						if(JsonUtils.getJsonParam(info, "Success").equals("1")){
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(MarchineDetailActivity.this, "开关控制成功", Toast.LENGTH_SHORT).show();
								}
							});
						}else{
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(MarchineDetailActivity.this, "开关控制失败", Toast.LENGTH_SHORT).show();
								}
							});
						}
						
						DialogUtils.cancelDialog(dialog);
					}else{
						toastFailed("开关控制失败");
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					toastFailed("开关控制失败");
				} catch (IOException e) {
					e.printStackTrace();
					toastFailed("开关控制失败");
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * Sends the brightness-and-schedule submit the same way as sendHttp3: success posts HTTP_LIGHT
	 * after 800 ms, and other outcomes show "submit failed".
	 */
	private void sendHttp2(final String url) {
		new Thread(){
			public void run() {
				HttpGet httpRequest = new HttpGet(url);
				try {
					HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
					if(httpResponse.getStatusLine().getStatusCode() == 200){
						String strResult = EntityUtils.toString(httpResponse.getEntity());
						Log.e("strResult", strResult);
						String info = JsonUtils.getJsonParam(strResult, "info");
						if(JsonUtils.getJsonParam(info, "Success").equals("1")){
							handler.sendEmptyMessageDelayed(HTTP_LIGHT, 800);
						}else{
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(MarchineDetailActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
								}
							});
						}
						DialogUtils.cancelDialog(dialog);
					}else{
						toastFailed("提交失败");
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					toastFailed("提交失败");
				} catch (IOException e) {
					e.printStackTrace();
					toastFailed("提交失败");
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	
	/**
	 * Sends an open/close command through xUtils HttpUtils with a spinner, using the base URL read
	 * again from SPUtil rather than the field, and toasts directly from its callbacks.
	 */
	private void sendHttp1(final String mMac, String state) {
		dialog = new SpotsDialog(this);
		DialogUtils.showDialog(this, dialog);
		final String http = SPUtil.getString(this, "http");
		Log.e("sendHttp1",http+"AppControlDeviceOnOff/"+mMac+"/"+state);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.GET, http+"AppControlDeviceOnOff/"+mMac+"/"+state, new RequestCallBack<String>() {
				@Override
				@SuppressLint("ShowToast")
				public void onFailure(HttpException error, String msg) {
					DialogUtils.cancelDialog(dialog);
					Log.e(TAG+"失败", msg);
					Toast.makeText(MarchineDetailActivity.this, "获取信息异常", Toast.LENGTH_SHORT).show();
				}
	
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String json = responseInfo.result;
					Log.e(TAG+"成功", json);
					String info = JsonUtils.getJsonParam(json, "info");
					if(JsonUtils.getJsonParam(info, "Success").equals("1")){
						Toast.makeText(MarchineDetailActivity.this, "开关控制成功", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(MarchineDetailActivity.this, "开关控制失败", Toast.LENGTH_SHORT).show();
					}
					
					DialogUtils.cancelDialog(dialog);
				}
			});
	}

	/**
	 * Queries the device detail for a MAC while a spinner shows. The request is asynchronous, so
	 * onCreate returns before info is filled.
	 */
	private void sendHttp(final String mMac) {
		dialog = new SpotsDialog(this);
		DialogUtils.showDialog(this, dialog);
		final String http = SPUtil.getString(this, "http");
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.GET, http+"QueryDeviceApp/"+mMac, new RequestCallBack<String>() {
				@Override
				@SuppressLint("ShowToast")
				public void onFailure(HttpException error, String msg) {
					DialogUtils.cancelDialog(dialog);
					Log.e(TAG+"失败", msg);
					Toast.makeText(MarchineDetailActivity.this, "获取信息异常", Toast.LENGTH_SHORT).show();
				}
	
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String json = responseInfo.result;
					Log.e(TAG+"成功", json);
					String param = JsonUtils.getJsonParam(json, "info");
					// The parsed object replaces info even when Success is not "1", but the views
					// are refreshed only when Success is "1".
					MarchineDetailActivity.this.info = JsonUtils.parse(param, MarchineDetailInfo.class);
					if(MarchineDetailActivity.this.info!=null&&MarchineDetailActivity.this.info.getSuccess().equals("1")){
						handler.sendEmptyMessage(HTTP_OK);
					}
					// The spinner is closed on both success paths, whether or not the views were
					// refreshed.
					DialogUtils.cancelDialog(dialog);
				}
			});
	}
	/**  
	 * 亮度调节比例输入对话框
	 */   
	private void showBrightnessDialog(){
		//带输入框的对话框  
		//创建一个输入框  
		final EditText et = new EditText(this);  
		//设置输入类型（电话键盘）  
		et.setInputType(InputType.TYPE_CLASS_PHONE);  
		// The phone keypad plus a three-character limit keep the entry short. Values above 100 are
		// clamped, so "150" shows "100%", and input that Utils.isInt rejects leaves the old value.
		et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
		new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).setView(et).setTitle("请输入亮度调节比例")  
		.setPositiveButton("确定",  new DialogInterface.OnClickListener() {  
			@Override  
			public void onClick(DialogInterface dialog, int which) {  
			//获取输入内容  
				String input = et.getText().toString();  
				if(!TextUtils.isEmpty(input)){
					String str = input.replaceAll("%", "");
					if(Utils.isInt(str)){
						int i = Integer.parseInt(str);
						if(i>100){
							et_detail_light.setText("100%");
						}else if(i<0){
							et_detail_light.setText("0%");
						}else{
							et_detail_light.setText(i+"%");
						}
					}
				}
				dialog.dismiss();
			}  
		}).setNegativeButton("取消", null).show(); 
	} 
	
	/**
	 * Writes each picked time into the open-time field in the same unpadded "H:M" form the submit
	 * parser expects.
	 */
	class TimeListener1 implements TimePicker.OnTimeChangedListener{

		@Override
		public void onTimeChanged(TimePicker view,int hourOfDay, int minute) {
			tv_detail_hezha.setText(hourOfDay+":"+minute);
		}
		
	}

	/**
	 * Same as TimeListener1, but for the close-time field.
	 */
	class TimeListener2 implements TimePicker.OnTimeChangedListener{

		@Override
		public void onTimeChanged(TimePicker view,int hourOfDay, int minute) {
			tv_detail_guanzha.setText(hourOfDay+":"+minute);
		}
		
	}
}
