package com.ralvotra.zkbs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The gateway archive in six sections that fold open and shut. */
public class ArchiveTest extends StandInHarness {

    private static final int[] SECTIONS = {R.id.ll_device_info_1, R.id.ll_device_info_2, R.id.ll_device_info_3,
            R.id.ll_device_info_4, R.id.ll_device_info_5, R.id.ll_device_info_6};
    private static final int[] HEADERS = {R.id.rl_device_info_jiaoBiao1, R.id.rl_device_info_jiaoBiao2,
            R.id.rl_device_info_jiaoBiao3, R.id.rl_device_info_jiaoBiao4, R.id.rl_device_info_jiaoBiao5,
            R.id.rl_device_info_jiaoBiao6};

    @Test
    public void historyButtonShowsTheArchiveOfAThreePhaseGateway() {
        Activity fault = launch(DeviceFaultActivity.class, new Intent().putExtra("GatewayMac", "A0B1C2D3E4F4"));
        waitUntil(() -> !"--".equals(text(fault, R.id.tv_fault_detail_time)));
        click(fault, R.id.bt_detail_history);
        Activity info = follow(fault, DeviceInfoActivity.class);
        waitUntil(() -> !"--".equals(text(info, R.id.tv_deviceInfo_name)));

        // basic
        assertEquals("长江大桥南堡照明箱", text(info, R.id.tv_deviceInfo_name));
        assertEquals("A0B1C2D3E4F4", text(info, R.id.tv_deviceInfo_mac));
        assertEquals("3", text(info, R.id.tv_deviceInfo_type));
        assertEquals("金陵照明", text(info, R.id.tv_deviceInfo_made));
        assertEquals("南京市城市照明管理处", text(info, R.id.tv_deviceInfo_danWei));
        assertEquals(R.drawable.shineng_1, icon(info, R.id.iv_device_info_shiNeng_1));
        assertEquals(R.drawable.shineng_1, icon(info, R.id.iv_device_info_shiNeng_2));
        assertEquals(R.drawable.shineng_1, icon(info, R.id.iv_device_info_shiNeng_3));
        // location
        assertEquals("江苏省南京市鼓楼区长江大桥南堡公园", text(info, R.id.tv_deviceInfo_suoZaiDi));
        assertEquals("118.7442,32.1097", text(info, R.id.tv_deviceInfo_jinWeiDu));
        // dates and contacts
        assertEquals("2019-09-02", text(info, R.id.tv_deviceInfo_shengChanTime));
        assertEquals("2019-10-30", text(info, R.id.tv_deviceInfo_anZhuangTime));
        assertEquals("2022-10-30", text(info, R.id.tv_deviceInfo_baoZhiTime));
        assertEquals("王建国 13851000001", text(info, R.id.tv_deviceInfo_anZhuangPerson) + " " + text(info, R.id.tv_deviceInfo_tell1));
        assertEquals("周丽 13851000005", text(info, R.id.tv_deviceInfo_jinJiPerson) + " " + text(info, R.id.tv_deviceInfo_tell2));
        // rated values, B and C rows for three phases
        assertEquals("2043.7", text(info, R.id.tv_deviceInfo_gongLv));
        assertEquals("1064800000004", text(info, R.id.tv_deviceInfo_phoneCard));
        assertEquals("220V 40A", text(info, R.id.tv_deviceInfo_dianYa1) + " " + text(info, R.id.tv_deviceInfo_dianLiu1));
        assertEquals("220V 40A", text(info, R.id.tv_deviceInfo_dianYa3) + " " + text(info, R.id.tv_deviceInfo_dianLiu3));
        for (int row : new int[] {R.id.iv_B_xiang, R.id.ll_deviceInfo_B, R.id.iv_C_xiang, R.id.ll_deviceInfo_C}) {
            assertEquals(View.VISIBLE, info.findViewById(row).getVisibility());
        }
        // service and remarks
        assertEquals("127.0.0.1", text(info, R.id.tv_deviceInfo_FWQaddress));
        assertEquals("时控", text(info, R.id.tv_deviceInfo_shiYongDanWei));
        assertEquals("常开", text(info, R.id.tv_deviceInfo_chuChangKongKai));
        assertEquals("150/5", text(info, R.id.tv_deviceInfo_jiaoLiuQi));
        assertEquals("220V   40A", text(info, R.id.tv_deviceInfo_chuShi));
    }

    @Test
    public void firstSectionStartsOpenAndEachHeaderFoldsItsSection() {
        Activity info = launch(DeviceInfoActivity.class, new Intent().putExtra("GatewayMac", "A0B1C2D3E4F2"));
        waitUntil(() -> !"--".equals(text(info, R.id.tv_deviceInfo_name)));
        for (int i = 0; i < SECTIONS.length; i++) {
            int shown = i == 0 ? View.VISIBLE : View.GONE;
            assertEquals("section " + (i + 1), shown, info.findViewById(SECTIONS[i]).getVisibility());
            click(info, HEADERS[i]);
            int folded = shown == View.VISIBLE ? View.GONE : View.VISIBLE;
            assertEquals("section " + (i + 1), folded, info.findViewById(SECTIONS[i]).getVisibility());
            click(info, HEADERS[i]);
            assertEquals("section " + (i + 1), shown, info.findViewById(SECTIONS[i]).getVisibility());
        }
    }

    @Test
    public void singlePhaseGatewayKeepsTheBAndCRowsHidden() {
        Activity info = launch(DeviceInfoActivity.class, new Intent().putExtra("GatewayMac", "A0B1C2D3E4F2"));
        waitUntil(() -> !"--".equals(text(info, R.id.tv_deviceInfo_name)));
        assertEquals("220V 16A", text(info, R.id.tv_deviceInfo_dianYa1) + " " + text(info, R.id.tv_deviceInfo_dianLiu1));
        for (int row : new int[] {R.id.iv_B_xiang, R.id.ll_deviceInfo_B, R.id.iv_C_xiang, R.id.ll_deviceInfo_C}) {
            assertEquals(View.GONE, info.findViewById(row).getVisibility());
        }
    }

    @Test
    public void refusedGatewayShowsTheRemark() {
        Activity info = launch(DeviceInfoActivity.class, new Intent().putExtra("GatewayMac", "FFFFFFFFFFFF"));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("设备不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("--", text(info, R.id.tv_deviceInfo_name));
    }
}
