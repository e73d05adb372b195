package com.ralvotra.zkbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvotra.test.fragment.ThreeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A row of the fault tab opens the gateway's fault record. */
public class FaultRecordTest extends StandInHarness {

    @Test
    public void faultRowShowsReadingsAndFaultAndOpensHistory() {
        MainActivity main = login("admin", "admin123");

        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.id_tabPageIndicator)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        ListView[] lists = new ListView[3];
        for (int i = 0; i < 3; i++) {
            lists[i] = tabList(main, i);
            assertEquals(i == 2, tab(main, i) instanceof ThreeFragment);
        }
        waitUntil(() -> lists[0].getAdapter() != null && lists[1].getAdapter() != null && lists[2].getAdapter() != null);
        ListView list = lists[2];
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);

        Activity fault = follow(main, DeviceFaultActivity.class);
        waitUntil(() -> !"--".equals(text(fault, R.id.tv_fault_detail_time)));
        assertEquals("长江大桥南堡照明箱", text(fault, R.id.tv_device_detail_name));
        assertEquals("江苏省南京市鼓楼区长江大桥南堡公园", text(fault, R.id.tv_device_detail_location));
        assertEquals("电能：2043.7", text(fault, R.id.tv_device_detail_power));
        assertEquals("电流：18.4A", text(fault, R.id.iv_electricity_A_xiang));
        assertEquals("电压：221.7V", text(fault, R.id.iv_voltage_B_xiang));
        assertEquals("电流：0A", text(fault, R.id.iv_electricity_C_xiang));
        for (int row : new int[] {R.id.ll_deviceDetail_B1, R.id.ll_deviceDetail_C1, R.id.ll_deviceDetail_B2, R.id.ll_deviceDetail_C2}) {
            assertEquals(View.VISIBLE, fault.findViewById(row).getVisibility());
        }
        assertEquals("2024-05-12 21:36:08", text(fault, R.id.tv_fault_detail_time));
        assertEquals("缺相", text(fault, R.id.tv_fault_detail_type));
        assertEquals("C相电压为0，桥塔泛光回路断电，疑似进线断路", text(fault, R.id.tv_fault_detail_detail));

        click(fault, R.id.bt_detail_history);
        Activity archive = follow(fault, DeviceInfoActivity.class);
        waitUntil(() -> "A0B1C2D3E4F4".equals(((TextView) archive.findViewById(R.id.tv_deviceInfo_mac)).getText().toString()));
    }

    @Test
    public void refusedGatewayShowsTheRemarkAndKeepsTheDefaults() {
        Activity fault = launch(DeviceFaultActivity.class,
                new Intent().putExtra("GatewayMac", "FFFFFFFFFFFF"));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("设备不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("--", text(fault, R.id.tv_fault_detail_time));
        assertEquals(View.GONE, fault.findViewById(R.id.ll_deviceDetail_B1).getVisibility());
    }
}
