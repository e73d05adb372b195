/*
 * Checks ChoiceLocationActivity, which nothing in the app starts, so launchDeclared opens it only
 * after confirming that the manifest resolves it. One test taps the field to fill the default
 * station and searches; the other searches with a blank field.
 */
package com.ralvotra.zkbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The station picker, opened by explicit intent. */
public class StationPickerTest extends StandInHarness {

    @Test
    public void tapFillsTheDefaultStationAndSearchOpensMain() {
        Activity picker = launchDeclared(ChoiceLocationActivity.class);
        assertEquals("选择站点", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        type(picker, R.id.et_location, "西苑");
        // Tapping the field replaces the typed text with the default station, 北安河.
        click(picker, R.id.et_location);
        assertEquals("北安河", ((TextView) picker.findViewById(R.id.et_location)).getText().toString());
        // Search starts MainActivity with the field text as the location extra. It is only
        // inspected, not followed.
        click(picker, R.id.iv_search);
        Intent search = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("北安河", search.getStringExtra("location"));
    }

    @Test
    public void emptyFieldGivesTheTipAndOpensNothing() {
        Activity picker = launchDeclared(ChoiceLocationActivity.class);
        // A field of only spaces counts as empty: the tip toast is shown and no activity is
        // started.
        type(picker, R.id.et_location, "  ");
        click(picker, R.id.iv_search);
        assertEquals("查询站点不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }
}
