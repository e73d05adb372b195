/*
 * Presents devices from Urls.GetDevicesList requested with Status "3" in a swipe-to-refresh list,
 * and on a tap passes that device's name, power and phase ratings to DeviceDetailActivity.
 * onCreateView binds views from the shared viewpager_one layout, sends the first request, then
 * registers the refresh and item-click listeners. handler turns each reply into a new device list
 * and MainAdapter with type 3. The click listener reads rows from that same list, so the two stay
 * coupled through the device field.
 */
package com.ralvotra.test.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvotra.zkbs.Device;
import com.ralvotra.zkbs.DeviceDetailActivity;
import com.ralvotra.zkbs.JsonUtils;
import com.ralvotra.zkbs.MainAdapter;
import com.ralvotra.zkbs.MarchineInfo;
import com.ralvotra.zkbs.R;
import com.ralvotra.zkbs.SPUtil;
import com.ralvotra.zkbs.Urls;
import com.ralvotra.zkbs.Utils;
import com.ralvotra.zkbs.WQHttpUtils;

import java.util.List;

public class TwoFragment extends Fragment{
	private SwipeRefreshLayout swipeRefreshLayout;
	private ListView listview;
	private TextView tv_noData;
	private List<MarchineInfo>infos;
	private String json;
	private int type = 3;
	private List<Device>device;
	private MainAdapter adapter;
	private TextView tv_main_tab_1;
	private TextView tv_main_tab_2;
	private TextView tv_main_tab_3;
	/**
	* 当Fragment被加载的时候会调用
	*/
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without attaching, because the fragment manager adds the returned view to
		// container.
		View view = inflater.inflate(R.layout.viewpager_one, container, false);
		
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		listview = (ListView) view.findViewById(R.id.listview);
		tv_noData = (TextView) view.findViewById(R.id.tv_noData);
		tv_main_tab_1 = (TextView) getActivity().findViewById(R.id.tv_main_tab_1);
		tv_main_tab_2 = (TextView) getActivity().findViewById(R.id.tv_main_tab_2);
		tv_main_tab_3 = (TextView) getActivity().findViewById(R.id.tv_main_tab_3);
		Log.e("TwoFragment", "aaa");
		// No adapter exists until handler sets one, so no row can be clicked while device is still
		// null.
		http();
		initRefreshing();
		registerListener();
		return view;
	}
	
	
	private void registerListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), DeviceDetailActivity.class);
				// position indexes device directly, so row order in the adapter must match this list.
				intent.putExtra("GatewayMac", device.get(position).getGatewayMac());
				intent.putExtra("DevicesName", device.get(position).getDevicesName());
				intent.putExtra("DeviceratedPower", device.get(position).getDeviceratedPower());
				// Phase 1 has no size guard, so each device must have at least one phase entry.
				// For example, three entries produce all six voltage and current extras; one entry
				// produces only the ...1 pair.
				intent.putExtra("Deviceratedvoltage1", device.get(position).getDevicePhaseDataList().get(0).getDeviceratedvoltage());
				intent.putExtra("Deviceratedcurrent1", device.get(position).getDevicePhaseDataList().get(0).getDeviceratedcurrent());
				if(device.get(position).getDevicePhaseDataList().size()>1){
					intent.putExtra("Deviceratedvoltage2", device.get(position).getDevicePhaseDataList().get(1).getDeviceratedvoltage());
					intent.putExtra("Deviceratedcurrent2", device.get(position).getDevicePhaseDataList().get(1).getDeviceratedcurrent());
				}
				if(device.get(position).getDevicePhaseDataList().size()>2){
					intent.putExtra("Deviceratedvoltage3", device.get(position).getDevicePhaseDataList().get(2).getDeviceratedvoltage());
					intent.putExtra("Deviceratedcurrent3", device.get(position).getDevicePhaseDataList().get(2).getDeviceratedcurrent());
				}
				getActivity().startActivity(intent);
			}
		});
	}
	
	/**
	 * Differs from its siblings only in Status "3". For UserNum U7 it sends {"UserNum":
	 * "U7",...,"PageIndex": "1","PageSize": "10000","Status": "3"}, asking for up to 10000 devices
	 * on page 1.
	 */
	private void http() {
		String value = "{\"UserNum\": \"%s\",\"deviceNum\": \"%s\",\"unitNum\": \"%s\",\"locate\": \"%s\",\"PageIndex\": \"%s\",\"PageSize\": \"%s\",\"Status\": \"%s\"}";
		String mJson = String.format(value,SPUtil.getString(getActivity(), "UserNum"),"","","","1","10000","3");
		WQHttpUtils.toSendHttp(mJson, handler, Urls.GetDevicesList);
	}
	/**
	 * Bound to the looper of the thread that constructs the fragment. A what other than 999 is
	 * read as a reply with the response JSON string in obj.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// The network-failure path only shows a toast; earlier data stays on screen.
			if(msg.what == 999){
				Utils.showToast(getActivity(), "请检查网络");
			}else{
				String json = (String) msg.obj;
				Log.e("GetDevicesListResult", json);
				String result = JsonUtils.getJsonParam(json, "GetDevicesListResult");
				String recordStatus = JsonUtils.getJsonParam(result, "RecordStatus");
				String recordDetail = JsonUtils.getJsonParam(result, "RecordDetail");
				if(recordStatus.equals("1")){
					// Empties the list the previous adapter still holds, and tells its list view,
					// before device is replaced.
					if(device != null && device.size() >0){
						device.clear();
						adapter.notifyDataSetChanged();
					}
					// When this parse is null or empty, the emptied old adapter remains attached
					// and tv_noData is shown instead of rows.
					device =  JsonUtils.parseList(recordDetail, Device.class);
					if(device != null && device.size() >0){
						adapter = new MainAdapter(getActivity(),device,type);
						listview.setAdapter(adapter);
					}else{
						// Once shown, tv_noData returns to GONE only through the refresh runnable.
						tv_noData.setVisibility(View.VISIBLE);
					}
				}else{
					tv_noData.setVisibility(View.VISIBLE);
				}
			}
		};
	};
	@SuppressLint("InlinedApi")
	private void initRefreshing(){
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The request fires 2000 ms after the pull, and the spinner is turned off
				// immediately after sending, before the reply is handled.
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						tv_noData.setVisibility(View.GONE);
						http();
						swipeRefreshLayout.setRefreshing(false);
					}
				}, 2000);
			}
		});
	}
	
}
