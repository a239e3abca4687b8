/*
 * Starts MainActivity and checks that its list shows the 28 screen titles from "Feed 89948" to
 * "Feed 89978". It also checks that tapping a row starts the activity class named at the same
 * index in R.array.activity_000_classes, with only the clear-top and single-top flags set.
 */
package com.mivorio.dev635826.app818264;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheScreensByTitleAndOpensTheOneTapped() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row positions index this array, so tapping row 5 must launch classes[5], not a class
        // looked up by title.
        String[] classes = activity.getResources().getStringArray(R.array.activity_000_classes);
        ListAdapter rows = activity.getListAdapter();

        assertEquals(28, rows.getCount());
        assertEquals("Feed 89948", rows.getItem(0).toString());
        assertEquals("Feed 89978", rows.getItem(27).toString());

        shadowOf(activity.getListView()).performItemClick(5);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(classes[5], started.getComponent().getClassName());
        // assertEquals compares the whole flag set, so adding any other flag to the launch intent
        // fails this test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, started.getFlags());
    }
}
