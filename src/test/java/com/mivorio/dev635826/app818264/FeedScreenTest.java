/*
 * Robolectric tests of the feed screens. The first test takes every screen listed in
 * activity_000_classes, serves two items for it and checks the title, the tile titles, the first
 * tile's image and its 16:9 height, and that the second tile has no image. Two more tests read the
 * grid span count of one screen in portrait and under a wide landscape configuration.
 */
package com.mivorio.dev635826.app818264;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FeedScreenTest extends FeedServerTestBase {

    @Test
    public void everyScreenShowsItsFeed() throws Exception {
        String[] classes = Robolectric.buildActivity(MainActivity.class).get().getResources()
                .getStringArray(R.array.activity_000_classes);
        for (String className : classes) {
            Class<? extends Activity> screen = Class.forName(className).asSubclass(Activity.class);
            // substring(3) drops a three-letter prefix such as "Rss", so Rss89958 gives "89958".
            String number = screen.getSimpleName().substring(3);
            serve(screen, number + " first", number + " second");

            final Activity activity = Robolectric.buildActivity(screen).setup().get();
            waitFor(() -> list(activity).getChildCount() == 2);

            assertEquals("Feed " + number, activity.getActionBar().getTitle());
            assertEquals(Arrays.asList(number + " first", number + " second"), tileTitles(activity));
            final ImageView image = list(activity).getChildAt(0).findViewById(R.id.image);
            waitFor(() -> image.getDrawable() != null);
            // Waits for the adapter's layout listener to set the image height to width × 9 / 16,
            // rounded.
            waitFor(() -> image.getWidth() > 0 && image.getHeight() == Math.round(image.getWidth() * 9f / 16));
            // Only the first served item has an enclosure, so the second tile keeps no drawable.
            assertNull(((ImageView) list(activity).getChildAt(1).findViewById(R.id.image)).getDrawable());
        }
    }

    @Test
    public void aPhoneInPortraitHasFourSpans() {
        // Under the default configuration Rss89953's span hooks give 4.
        assertEquals(4, spanCount());
    }

    @Test
    @Config(qualifiers = "w1280dp-land")
    public void landscapeSpansStopAtTheLandscapeMaximum() {
        assertEquals(5, spanCount());
    }

    private int spanCount() {
        Activity activity = Robolectric.buildActivity(Rss89953.class).setup().get();
        return ((GridLayoutManager) list(activity).getLayoutManager()).getSpanCount();
    }
}
