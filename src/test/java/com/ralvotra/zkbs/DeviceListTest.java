package com.ralvotra.zkbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.viewpagerindicator.TabPageIndicator;

import java.time.Duration;

import org.junit.Test;

/** The three device lists of MainActivity, reached by logging in. */
public class DeviceListTest extends StandInHarness {

    @Test
    public void loginShowsOnlineGatewaysInTabsAndOpensTheDetail() {
        MainActivity main = login("admin", "admin123");
        ViewGroup tabs = (ViewGroup) ((TabPageIndicator) main.findViewById(R.id.id_tabPageIndicator)).getChildAt(0);
        assertEquals("在线设备", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("离线设备", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("故障设备", ((TextView) tabs.getChildAt(2)).getText().toString());
        waitForLists(main);
        assertEquals("2", text(main, R.id.tv_main_tab_1));
        assertEquals("1", text(main, R.id.tv_main_tab_2));
        assertEquals("1", text(main, R.id.tv_main_tab_3));

        ListView online = tabList(main, 0);
        assertEquals(2, online.getChildCount());
        View row = online.getChildAt(0);
        assertEquals("人民路照明控制箱", text(row, R.id.tv_name));
        assertEquals(R.drawable.state_green, icon(row));
        assertEquals("A相", text(row, R.id.iv_A_xiang));
        assertEquals("220V", text(row, R.id.iv_voltage_A_xiang));
        assertEquals("32A", text(row, R.id.iv_electricity_A_xiang));
        assertEquals("C相", text(row, R.id.iv_C_xiang));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_item_Bxiang).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_item_Cxiang).getVisibility());
        assertEquals("电能：1286.4 KW•h", text(row, R.id.tv_power));
        assertEquals("江苏省南京市玄武区人民路88号", text(row, R.id.tv_location));

        shadowOf(online).performItemClick(0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("A0B1C2D3E4F1", detail.getStringExtra("GatewayMac"));
        assertEquals("人民路照明控制箱", detail.getStringExtra("DevicesName"));
        assertEquals("1286.4", detail.getStringExtra("DeviceratedPower"));
        assertEquals("220", detail.getStringExtra("Deviceratedvoltage3"));
        assertEquals("32", detail.getStringExtra("Deviceratedcurrent3"));
    }

    /** Single-phase rows, the offline and fault icons, the fault tab's own screen and the tab colours. */
    @Test
    public void offlineAndFaultTabsShowTheirIconsAndOpenTheirScreens() {
        MainActivity main = login("admin", "admin123");
        waitForLists(main);

        View single = tabList(main, 0).getChildAt(1);
        assertEquals("中山北路照明控制箱", text(single, R.id.tv_name));
        assertEquals("单相", text(single, R.id.iv_A_xiang));
        assertEquals(View.GONE, single.findViewById(R.id.ll_item_Bxiang).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.ll_item_Cxiang).getVisibility());

        ViewGroup tabs = (ViewGroup) ((TabPageIndicator) main.findViewById(R.id.id_tabPageIndicator)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.id_viewPager)).getCurrentItem());
        assertEquals(Color.rgb(21, 174, 180), ((TextView) main.findViewById(R.id.tv_main_tab_2)).getCurrentTextColor());
        assertEquals(Color.rgb(157, 157, 163), ((TextView) main.findViewById(R.id.tv_main_tab_1)).getCurrentTextColor());

        ListView offline = tabList(main, 1);
        assertEquals(1, offline.getChildCount());
        assertEquals("新街口广场景观灯箱", text(offline.getChildAt(0), R.id.tv_name));
        assertEquals(R.drawable.state_dark, icon(offline.getChildAt(0)));
        shadowOf(offline).performItemClick(0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("A0B1C2D3E4F3", detail.getStringExtra("GatewayMac"));
        assertNull(detail.getStringExtra("Deviceratedvoltage2"));

        ListView fault = tabList(main, 2);
        assertEquals(1, fault.getChildCount());
        assertEquals("长江大桥南堡照明箱", text(fault.getChildAt(0), R.id.tv_name));
        assertEquals(R.drawable.state_red, icon(fault.getChildAt(0)));
        shadowOf(fault).performItemClick(0);
        Intent record = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceFaultActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("A0B1C2D3E4F4", record.getStringExtra("GatewayMac"));
        assertEquals("长江大桥南堡照明箱", record.getStringExtra("DevicesName"));
    }

    /** worker01's unit has no offline or fault gateways: "no data"; a pull loads again after 2 s. */
    @Test
    public void emptyTabsShowNoDataAndPullLoadsAgain() {
        MainActivity main = login("worker01", "worker123");
        waitForLists(main);
        assertEquals("1", text(main, R.id.tv_main_tab_1));
        assertEquals(1, tabList(main, 0).getChildCount());
        assertEquals("星湖街路灯控制箱", text(tabList(main, 0).getChildAt(0), R.id.tv_name));
        assertEquals(View.GONE, page(main, 0).findViewById(R.id.tv_noData).getVisibility());
        View noOffline = page(main, 1).findViewById(R.id.tv_noData);
        assertEquals(View.VISIBLE, noOffline.getVisibility());
        assertEquals("暂无数据", ((TextView) noOffline).getText().toString());
        assertEquals(View.VISIBLE, page(main, 2).findViewById(R.id.tv_noData).getVisibility());

        ListAdapter before = tabList(main, 0).getAdapter();
        pull((SwipeRefreshLayout) page(main, 0).findViewById(R.id.swipeRefreshLayout));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1990));
        assertTrue(tabList(main, 0).getAdapter() == before);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        waitUntil(() -> tabList(main, 0).getAdapter() != before);
        assertEquals(1, tabList(main, 0).getAdapter().getCount());
        assertEquals("星湖街路灯控制箱", text(tabList(main, 0).getChildAt(0), R.id.tv_name));
    }

    /** Each tab's row of a two-phase gateway hands on phases A and B only. */
    @Test
    public void twoPhaseRowsOpenFromEveryTab() {
        JsonArray gateways = server.state().getAsJsonArray("gateways");
        JsonArray two = gateways.get(0).getAsJsonObject().getAsJsonArray("Phases").deepCopy();
        two.remove(2);
        for (JsonElement gateway : gateways) {
            gateway.getAsJsonObject().add("Phases", two.deepCopy());
        }
        MainActivity main = login("admin", "admin123");
        waitForLists(main);
        for (int tab = 0; tab < 3; tab++) {
            shadowOf(tabList(main, tab)).performItemClick(0);
            Intent row = shadowOf(main).getNextStartedActivity();
            assertEquals("220", row.getStringExtra("Deviceratedvoltage2"));
            assertNull(row.getStringExtra("Deviceratedvoltage3"));
        }
    }

    /** A row recycled for a gateway without phases shows the layout's A values and no B or C. */
    @Test
    public void recycledRowKeepsNoPhaseOfItsLastGateway() {
        server.state().getAsJsonArray("gateways").get(1).getAsJsonObject().add("Phases", new JsonArray());
        MainActivity main = login("admin", "admin123");
        waitForLists(main);
        ListView online = tabList(main, 0);
        View recycled = online.getAdapter().getView(1, online.getChildAt(0), online);
        assertEquals("中山北路照明控制箱", text(recycled, R.id.tv_name));
        assertEquals("0V", text(recycled, R.id.iv_voltage_A_xiang));
        assertEquals(View.GONE, recycled.findViewById(R.id.ll_item_Bxiang).getVisibility());
        assertEquals(View.GONE, recycled.findViewById(R.id.ll_item_Cxiang).getVisibility());
    }

    /** A later reply with an empty list empties each tab's shown list and shows "no data". */
    @Test
    public void emptyReplyAfterAListEmptiesEveryTab() {
        MainActivity main = login("admin", "admin123");
        waitForLists(main);
        for (int tab = 0; tab < 3; tab++) {
            reply(tab(main, tab), "handler", "{\"GetDevicesListResult\":{\"RecordStatus\":\"1\",\"RecordDetail\":[]}}");
            assertEquals(0, tabList(main, tab).getChildCount());
            assertEquals(View.VISIBLE, page(main, tab).findViewById(R.id.tv_noData).getVisibility());
        }
    }

    private static void waitForLists(MainActivity main) {
        waitUntil(() -> {
            for (int i = 0; i < 3; i++) {
                View page = page(main, i);
                if (page == null || (((ListView) page.findViewById(R.id.listview)).getAdapter() == null
                        && page.findViewById(R.id.tv_noData).getVisibility() != View.VISIBLE)) {
                    return false;
                }
            }
            return true;
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment of the pager's page, as the pager's adapter holds it. */
    private static View page(MainActivity main, int position) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.id_viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static int icon(View row) {
        ImageView state = (ImageView) row.findViewById(R.id.iv_state);
        assertNotNull(state.getDrawable());
        return shadowOf(state.getDrawable()).getCreatedFromResId();
    }
}
