/*
 * Turns a list of Device objects into list rows. Each row shows the name, energy, address, a
 * status icon and up to three phase rows of rated voltage and current. getView inflates a row once
 * and caches its views in a ViewHolder stored as the view's tag, so recycled rows skip
 * findViewById. Every bind resets the phase area to defaults before filling it from the device's
 * phase list, because rows are reused across positions.
 */
package com.ralvotra.zkbs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class MainAdapter extends BaseAdapter {
	/**
	 * May be null, in which case getCount reports 0 and the list shows no rows.
	 */
	private List<Device> infos;
	private Context mContext;
	private int status = 1;
	private String voltage;
	private String electricity;

	public MainAdapter(Context context, List<Device> infos, int status) {
		mContext = context;
		this.infos = infos;
		this.status = status;
	}

	@Override
	public int getCount() {
		return infos != null ? infos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return infos != null ? infos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// The holder is built and tagged only for a newly inflated row; a recycled convertView
		// already carries its holder from an earlier call.
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.listview_respond_order_item, null);
			/** 名称 */
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			/** 状态 */
			holder.iv_state = (ImageView) convertView
					.findViewById(R.id.iv_state);
			/** A相电压或B相电压或AB相电压 */
			holder.iv_voltage_A_xiang = (TextView) convertView
					.findViewById(R.id.iv_voltage_A_xiang);
			/** A相电流或B相电流或AB相电流 */
			holder.iv_electricity_A_xiang = (TextView) convertView
			.findViewById(R.id.iv_electricity_A_xiang);
			/** B相电压 */
			holder.iv_voltage_B_xiang = (TextView) convertView
					.findViewById(R.id.iv_voltage_B_xiang);
			/** B相电流 */
			holder.iv_electricity_B_xiang = (TextView) convertView
					.findViewById(R.id.iv_electricity_B_xiang);
			/** C相电压 */
			holder.iv_voltage_C_xiang = (TextView) convertView
					.findViewById(R.id.iv_voltage_C_xiang);
			/** C相电流 */
			holder.iv_electricity_C_xiang = (TextView) convertView
					.findViewById(R.id.iv_electricity_C_xiang);
			/** A相 */
			holder.iv_A_xiang = (TextView) convertView.findViewById(R.id.iv_A_xiang);
			/** B相 */
			holder.iv_B_xiang = (TextView) convertView.findViewById(R.id.iv_B_xiang);
			/** C相 */
			holder.iv_C_xiang = (TextView) convertView.findViewById(R.id.iv_C_xiang);
			/** 详解布局 */
			holder.bt_detail = (LinearLayout) convertView
					.findViewById(R.id.bt_detail);
			/** B相布局 */
			holder.ll_item_Bxiang = (LinearLayout) convertView
					.findViewById(R.id.ll_item_Bxiang);
			/** C相布局 */
			holder.ll_item_Cxiang = (LinearLayout) convertView
					.findViewById(R.id.ll_item_Cxiang);
			/** 电能 */
			holder.tv_power = (TextView) convertView
					.findViewById(R.id.tv_power);
			/** 位置 */
			holder.tv_location = (TextView) convertView
					.findViewById(R.id.tv_location);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Indexes infos directly; the list view keeps position below getCount.
		final Device info = infos.get(position);
		// A recycled row starts again from the layout's values, so no phase of the device it
		// showed before stays on it.
		holder.iv_A_xiang.setText("A相");
		holder.iv_voltage_A_xiang.setText("0V");
		holder.iv_electricity_A_xiang.setText("0A");
		holder.ll_item_Bxiang.setVisibility(View.GONE);
		holder.ll_item_Cxiang.setVisibility(View.GONE);
		// Entry 0 always fills the first phase row, whatever its name. The B and C rows appear
		// only when the list has more than two entries. With exactly two entries only the first is
		// shown, and with four or more only the first three are displayed.
		if (null != info.getDevicePhaseDataList()
				&& info.getDevicePhaseDataList().size() > 0) {
			holder.iv_A_xiang.setText(info.getDevicePhaseDataList().get(0).getXiangName());
			// Values are joined with a unit suffix; for example, a rated voltage of 220 and a
			// current of 5 show as 220V and 5A.
			holder.iv_voltage_A_xiang.setText(info.getDevicePhaseDataList()
					.get(0).getDeviceratedvoltage() + "V");
			holder.iv_electricity_A_xiang.setText(info.getDevicePhaseDataList()
					.get(0).getDeviceratedcurrent() + "A");
			if (info.getDevicePhaseDataList().size() > 2) {
				holder.ll_item_Bxiang.setVisibility(View.VISIBLE);
				holder.ll_item_Cxiang.setVisibility(View.VISIBLE);
				holder.iv_B_xiang.setText(info.getDevicePhaseDataList().get(1).getXiangName());
				holder.iv_C_xiang.setText(info.getDevicePhaseDataList().get(2).getXiangName());
				holder.iv_voltage_B_xiang.setText(info.getDevicePhaseDataList()
						.get(1).getDeviceratedvoltage() + "V");
				holder.iv_electricity_B_xiang.setText(info
						.getDevicePhaseDataList().get(1)
						.getDeviceratedcurrent() + "A");
				holder.iv_voltage_C_xiang.setText(info.getDevicePhaseDataList()
						.get(2).getDeviceratedvoltage() + "V");
				holder.iv_electricity_C_xiang.setText(info
						.getDevicePhaseDataList().get(2)
						.getDeviceratedcurrent() + "A");
			}
		}
		holder.tv_name.setText(info.getDevicesName());
		// For example, a rated power of 12 renders as 电能：12 KW•h.
		holder.tv_power.setText("电能：" + info.getDeviceratedPower() + " KW•h");
		holder.tv_location.setText(info.getDevicesAddress());
		// A String switch compares with equals. Codes 1, 2 and 3 select the green, red and dark
		// icons; any other code sets no image in this call.
		switch (info.getDeviceStatus()) {
		case "1":
			holder.iv_state.setImageResource(R.drawable.state_green);
			break;
		case "2":
			holder.iv_state.setImageResource(R.drawable.state_red);
			break;

		case "3":
			holder.iv_state.setImageResource(R.drawable.state_dark);
			break;
		}

		return convertView;
	}

	/**
	 * One instance per inflated row, reached later through that row's tag.
	 */
	class ViewHolder {
		public TextView tv_name, iv_voltage_A_xiang, iv_electricity_A_xiang,
				tv_power, iv_voltage_B_xiang, iv_electricity_B_xiang,
				iv_voltage_C_xiang, iv_electricity_C_xiang, tv_location,iv_A_xiang,
				iv_B_xiang, iv_C_xiang;
		public LinearLayout bt_detail, ll_item_Bxiang, ll_item_Cxiang;
		public ImageView iv_state;
	}
}
