/*
 * Shows a pull-to-refresh list of devices fetched from Urls.GetDevicesList with Status "1", and
 * opens DeviceDetailActivity for a tapped row. onCreateView binds the views, sends the first
 * request, then wires up refresh and clicks. Each reply comes back as a Message to handler.
 * handler parses it, replaces device and the adapter, and writes the online, offline and fault
 * counts into three labels that belong to the host activity's layout. The device field is shared
 * by handler and the click listener, so list positions and list indexes must stay aligned.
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
import android.text.TextUtils;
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
import com.ralvotra.zkbs.R;
import com.ralvotra.zkbs.SPUtil;
import com.ralvotra.zkbs.Urls;
import com.ralvotra.zkbs.Utils;
import com.ralvotra.zkbs.WQHttpUtils;

import java.util.List;

public class OneFragment extends Fragment{
	private SwipeRefreshLayout swipeRefreshLayout;
	private ListView listview;
	private TextView tv_noData;
	private List<Device>device;
	private MainAdapter adapter;
	private int type = 1;
	private TextView tv_main_tab_1;
	private TextView tv_main_tab_2;
	private TextView tv_main_tab_3;
	/**
	* 当Fragment被加载的时候会调用
	*/
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment manager adds the returned view to
		// container itself.
		View view = inflater.inflate(R.layout.viewpager_one, container, false);
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		listview = (ListView) view.findViewById(R.id.listview);
		tv_noData = (TextView) view.findViewById(R.id.tv_noData);
		// These three labels are looked up in the activity, not in this fragment's view, so the
		// activity's content view must already be set when onCreateView runs.
		tv_main_tab_1 = (TextView) getActivity().findViewById(R.id.tv_main_tab_1);
		tv_main_tab_2 = (TextView) getActivity().findViewById(R.id.tv_main_tab_2);
		tv_main_tab_3 = (TextView) getActivity().findViewById(R.id.tv_main_tab_3);
		Log.e("OneFragment", "aaa");
		// The request goes out before the click listener is attached. The list has no adapter
		// until handler sets one, so a click cannot reach device while it is still null.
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
				// position is used directly as an index into device, so the adapter's rows must stay
				// in the same order as this list.
				intent.putExtra("GatewayMac", device.get(position).getGatewayMac());
				intent.putExtra("DevicesName", device.get(position).getDevicesName());
				intent.putExtra("DeviceratedPower", device.get(position).getDeviceratedPower());
				// The first phase entry is read with no size check, so each device needs at least
				// one. Entries 2 and 3 are copied only if present; for example, a phase list of
				// size 2 yields the ...1 and ...2 extras and no ...3 extras.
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
	 * Builds the body with String.format. For a stored UserNum of U7 it becomes {"UserNum":
	 * "U7","deviceNum": "","unitNum": "","locate": "","PageIndex": "1","PageSize":
	 * "10000","Status": "1"}, asking for page 1 with up to 10000 records in one reply.
	 */
	private void http() {
		String value = "{\"UserNum\": \"%s\",\"deviceNum\": \"%s\",\"unitNum\": \"%s\",\"locate\": \"%s\",\"PageIndex\": \"%s\",\"PageSize\": \"%s\",\"Status\": \"%s\"}";
		String mJson = String.format(value,SPUtil.getString(getActivity(), "UserNum"),"","","","1","10000","1");
		WQHttpUtils.toSendHttp(mJson, handler, Urls.GetDevicesList);
	}
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the fragment. Any message whose what is not 999 is treated as a reply whose obj is the raw
	 * response JSON string.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// On 999 only a toast is shown; the list, the tab counts and tv_noData keep their
			// current state.
			if(msg.what == 999){
				Utils.showToast(getActivity(), "请检查网络");
			}else{
				String json = (String) msg.obj;
				Log.e("GetDevicesListResult", json);
				String result = JsonUtils.getJsonParam(json, "GetDevicesListResult");
				String recordStatus = JsonUtils.getJsonParam(result, "RecordStatus");
				String recordDetail = JsonUtils.getJsonParam(result, "RecordDetail");
				String faultCount = JsonUtils.getJsonParam(result, "FaultCount");
				String oflineCount = JsonUtils.getJsonParam(result, "OflineCount");
				String onlineCount = JsonUtils.getJsonParam(result, "OnlineCount");
				// Each count replaces its label only when present and non-empty, so a reply
				// without one leaves the previous number on screen.
				if(!TextUtils.isEmpty(onlineCount)){
					tv_main_tab_1.setText(onlineCount);
				}
				if(!TextUtils.isEmpty(oflineCount)){
					tv_main_tab_2.setText(oflineCount);
				}
				if(!TextUtils.isEmpty(faultCount)){
					tv_main_tab_3.setText(faultCount);
				}
				if(recordStatus.equals("1")){
					// Empties the list the previous adapter still holds, and tells its list view,
					// before device is replaced by the new parse.
					if(device != null && device.size() >0){
						device.clear();
						adapter.notifyDataSetChanged();
					}
					// If this parse is null or empty, the list view keeps the old adapter, whose
					// list was just cleared, so it shows no rows and tv_noData is revealed.
					device =  JsonUtils.parseList(recordDetail, Device.class);
					if(device != null && device.size() >0){
						adapter = new MainAdapter(getActivity(),device,type);
						listview.setAdapter(adapter);
					}else{
						// tv_noData is hidden again only by the refresh runnable, never by a later
						// successful reply.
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
				// The reload runs after a fixed 2000 ms delay on a Handler for the thread calling
				// onRefresh. The spinner stops right after http() returns, not when handler
				// receives the reply.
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
