/*
 * Covers searching the logged-in user's gateways. MainActivity's search button opens SeekActivity,
 * whose go button writes the keyword to the first empty slot among the history keys seek1 to seek5
 * in SPUtil. It then starts Seek2Activity with the keyword as the body extra. Seek2Activity
 * fetches the matches and fills its count text and list. awaitResults waits on the count text,
 * which stays empty until the reply lands. History is read back as TextViews on a fresh
 * SeekActivity, and a view stays hidden while its slot is empty.
 */
package com.ralvotra.zkbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Searching the logged-in user's gateways from MainActivity's search button. */
public class SearchTest extends StandInHarness {

    @Test
    public void keywordListsMatchesAndIsShownAsHistoryNextTime() {
        MainActivity main = login("admin", "admin123");
        click(main, R.id.rl_search);
        SeekActivity seek = follow(main, SeekActivity.class);
        // Right after reset no history is stored, so the view for slot 1 is hidden.
        assertEquals(View.GONE, seek.findViewById(R.id.tv_seek_history1).getVisibility());
        type(seek, R.id.et_seek_ss, "照明控制箱");
        click(seek, R.id.iv_seek_go);

        Seek2Activity results = awaitResults(follow(seek, Seek2Activity.class));
        assertEquals("共搜索到2个结果", text(results, R.id.tv_seek2_num));
        ListView list = (ListView) results.findViewById(R.id.lv_seek_list);
        // Both rows are children of the list once awaitResults has let the looper lay it out, in
        // the order the server returns them.
        assertEquals(2, list.getChildCount());
        assertEquals("人民路照明控制箱", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("中山北路照明控制箱", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // A second tap on MainActivity's button gives a fresh SeekActivity, which reads the slot
        // written by the previous search; slot 2 stays hidden.
        click(main, R.id.rl_search);
        SeekActivity again = follow(main, SeekActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_seek_history1).getVisibility());
        assertEquals("照明控制箱", text(again, R.id.tv_seek_history1));
        assertEquals(View.GONE, again.findViewById(R.id.tv_seek_history2).getVisibility());
    }

    /** The first free slot takes the keyword even when a later one is taken; an entry searches again. */
    @Test
    public void keywordFillsTheFirstFreeSlotAndAnEntrySearchesAgain() {
        MainActivity main = login("admin", "admin123");
        // Slots 1 and 3 are filled by hand, leaving slot 2 empty between them. The new keyword
        // must land in slot 2 rather than after slot 3.
        SPUtil.put(main, "seek1", "人民路");
        SPUtil.put(main, "seek3", "大桥");
        click(main, R.id.rl_search);
        SeekActivity seek = follow(main, SeekActivity.class);
        assertEquals(View.GONE, seek.findViewById(R.id.tv_seek_history2).getVisibility());
        assertEquals("大桥", text(seek, R.id.tv_seek_history3));
        type(seek, R.id.et_seek_ss, "新街口");
        click(seek, R.id.iv_seek_go);
        assertEquals("新街口", follow(seek, Seek2Activity.class).getIntent().getStringExtra("body"));
        assertEquals("新街口", SPUtil.getString(main, "seek2"));
        assertEquals("大桥", SPUtil.getString(main, "seek3"));
        // An untouched slot reads back as the empty string.
        assertEquals("", SPUtil.getString(main, "seek4"));

        // Tapping a history entry searches again with its text; here 大桥 matches exactly one
        // gateway.
        click(seek, R.id.tv_seek_history3);
        Seek2Activity results = awaitResults(follow(seek, Seek2Activity.class));
        assertEquals("共搜索到1个结果", text(results, R.id.tv_seek2_num));
        ListView list = (ListView) results.findViewById(R.id.lv_seek_list);
        assertEquals("长江大桥南堡照明箱", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** Six searches in one visit each take a slot; with all five taken the oldest makes room. */
    @Test
    public void everySearchIsKeptAndTheSixthDropsTheOldest() {
        // Launched directly without a login: only the stored history is checked, so no started
        // Seek2Activity is followed.
        SeekActivity seek = launch(SeekActivity.class, new Intent());
        // Trace: 路1 to 路5 fill seek1 to seek5. For 路6 no slot is free, so the oldest is dropped
        // and the rest shift down, leaving seek1=路2 up to seek5=路6. The second loop checks this as
        // 路(i+1).
        for (int i = 1; i <= 6; i++) {
            type(seek, R.id.et_seek_ss, "路" + i);
            click(seek, R.id.iv_seek_go);
        }
        for (int i = 1; i <= 5; i++) {
            assertEquals("路" + (i + 1), SPUtil.getString(seek, "seek" + i));
        }
    }

    /** No match gives the zero count; an empty keyword gives its toast and starts nothing. */
    @Test
    public void noMatchAndEmptyKeyword() {
        MainActivity main = login("admin", "admin123");
        click(main, R.id.rl_search);
        SeekActivity seek = follow(main, SeekActivity.class);
        // A keyword of only spaces counts as empty: the toast is shown, nothing is started and
        // nothing is written to history.
        type(seek, R.id.et_seek_ss, "  ");
        click(seek, R.id.iv_seek_go);
        assertEquals("内容不得为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(seek).getNextStartedActivity());
        assertEquals("", SPUtil.getString(seek, "seek1"));

        // the other unit's gateway is not the user's
        type(seek, R.id.et_seek_ss, "星湖街");
        click(seek, R.id.iv_seek_go);
        Seek2Activity results = awaitResults(follow(seek, Seek2Activity.class));
        // The zero count has spaces around the number, unlike the non-zero counts checked in the
        // other tests.
        assertEquals("共搜索到 0 个结果", text(results, R.id.tv_seek2_num));
        assertEquals(0, ((ListView) results.findViewById(R.id.lv_seek_list)).getChildCount());
    }

    /** Waits for the reply: the count is empty until then. */
    private static Seek2Activity awaitResults(Seek2Activity results) {
        waitUntil(() -> text(results, R.id.tv_seek2_num).length() > 0);
        // The looper is idled once more after the count appears so that the adapter's rows are
        // laid out before the caller reads the list's children.
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }
}
