/*
 * Opens the switching and dimming project screens by explicit intent and checks the rows their
 * adapters build from the server's reply. It also checks the no-data text, a failed load and a
 * reload by pull to refresh. Rows are rendered by calling the adapter's getView directly, so each
 * one is checked without the ListView having laid it out.
 */
package com.ralvotra.zkbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The switching and dimming project lists, opened by explicit intent. */
public class ProjectListTest extends StandInHarness {

    @Test
    public void switchingProjectsShowOpenAndCloseTimes() {
        Activity kg = launchDeclared(ProjectKGActivity.class);
        ListView list = (ListView) kg.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null);
        // The server lists two switching projects. Each row joins the title, open time and close
        // time with single spaces.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("夏季开关方案 19:00 05:30", row(list, 0));
        assertEquals("冬季开关方案 17:30 06:30", row(list, 1));
        assertEquals(View.GONE, kg.findViewById(R.id.tv_noData).getVisibility());
    }

    @Test
    public void dimmingProjectsShowTimeAndBrightness() {
        Activity tg = launchDeclared(ProjectTGActivity.class);
        ListView list = (ListView) tg.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // Dimming rows reuse the same row ids: the open-time field holds the time and the
        // close-time field holds the brightness with its percent sign.
        assertEquals("节能调光方案 18:30 100%", row(list, 0));
    }

    /** A failed load only toasts (the no-data text is for a refusal); a pull loads again. */
    @Test
    public void failedLoadToastsAndPullToRefreshLoadsAgain() throws Exception {
        // Inside whileStopped the first load fails. Only the network toast appears, the no-data
        // text stays GONE, and no adapter is set.
        Activity kg = whileStopped(() -> {
            Activity stopped = launchDeclared(ProjectKGActivity.class);
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, stopped.findViewById(R.id.tv_noData).getVisibility());
            return stopped;
        });
        ListView list = (ListView) kg.findViewById(R.id.listview);
        assertEquals(null, list.getAdapter());
        // The pull fires the refresh listener. The 2 s idle lets posted and delayed work run,
        // after which the reload fills the list with both projects.
        pull((SwipeRefreshLayout) kg.findViewById(R.id.swipeRefreshLayout));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
    }

    /** A later reply with an empty list empties the shown one and shows "no data". */
    @Test
    public void emptyReplyAfterAListEmptiesIt() {
        for (Class<? extends Activity> screen : Arrays.asList(ProjectKGActivity.class, ProjectTGActivity.class)) {
            Activity projects = launchDeclared(screen);
            ListView list = (ListView) projects.findViewById(R.id.listview);
            waitUntil(() -> list.getAdapter() != null);
            // A reply with status 1 and an empty record list is passed through the screen's field
            // named handler. For both screens the shown rows must vanish and the no-data text
            // become visible.
            reply(projects, "handler", "{\"GetProjectDetailResult\":{\"RecordStatus\":\"1\",\"RecordDetail\":[]}}");
            assertEquals(0, list.getChildCount());
            assertEquals(View.VISIBLE, projects.findViewById(R.id.tv_noData).getVisibility());
        }
    }

    private static String row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row, so no recycled view can carry
        // old text.
        View row = list.getAdapter().getView(position, null, list);
        return text(row, R.id.tv_item_project_title) + " " + text(row, R.id.tv_item_project_openTime) + " "
                + text(row, R.id.tv_item_project_closeTime);
    }}
