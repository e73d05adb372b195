/*
 * Checks which address HistoryActivity loads into its WebView. The page is a chart page on the
 * stored server, with a query that joins the device number and a suffix picked by that server. The
 * http preference is written before each screen is built, and the test expects the screen to use
 * the value stored at that moment. A server outside SERVERS, or no number, must leave the WebView
 * with nothing loaded.
 */
package com.ralvotra.zkbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The history screen loads the chart page for the device number and the chosen server. */
public class HistoryChartTest extends StandInHarness {
    /**
     * Each row pairs a server base address with its one-letter suffix. The chart query must end in
     * the number followed by that suffix.
     */
    private static final String[][] SERVERS = {
            {"http://203.0.113.1/APPSVC/", "b"},
            {"http://203.0.113.2/APPSVC/", "s"},
            {"http://203.0.113.3:2345/APPSVC/", "w"},
            {"http://203.0.113.4/APPSVC/", "a"}};

    @Test
    public void historyButtonOpensTheChartOfTheDevice() {
        Context app = RuntimeEnvironment.getApplication();
        // The detail screen loads from the harness server, so its number, LD-0002, comes from that
        // reply.
        SPUtil.put(app, "http", server.appsvcUrl());
        MarchineDetailActivity detail = launch(MarchineDetailActivity.class,
                new Intent(app, MarchineDetailActivity.class).putExtra("device_mac", "A0B1C2D3E5A2"));
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        click(detail, R.id.bt_detail_history);

        // The preference is switched to the second listed server only after the detail has loaded
        // and before the history screen is built, so the query ends in s.
        SPUtil.put(app, "http", SERVERS[1][0]);
        HistoryActivity history = follow(detail, HistoryActivity.class);
        WebView web = history.findViewById(R.id.web);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/chart.html?v=LD-0002s"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void eachListedServerHasItsSuffix() {
        for (String[] listed : SERVERS) {
            assertEquals(listed[0], "/chart.html?v=LD-0001" + listed[1], chartPath(listed[0], "LD-0001"));
        }
    }

    @Test
    public void anotherServerOrNoNumberLoadsNothing() {
        // An unlisted server, or a null number on a listed server, loads no page.
        assertNull(loadedUrl(server.appsvcUrl(), "LD-0001"));
        assertNull(loadedUrl(SERVERS[0][0], null));
    }

    private static String chartPath(String http, String num) {
        String url = loadedUrl(http, num);
        // A page must have loaded, since url would otherwise be null. Cutting at /chart.html drops
        // the host, so only path and query are compared.
        return url.substring(url.indexOf("/chart.html"));
    }

    private static String loadedUrl(String http, String num) {
        Context app = RuntimeEnvironment.getApplication();
        SPUtil.put(app, "http", http);
        HistoryActivity history = launch(HistoryActivity.class, new Intent(app, HistoryActivity.class).putExtra("num", num));
        return shadowOf((WebView) history.findViewById(R.id.web)).getLastLoadedUrl();
    }
}
