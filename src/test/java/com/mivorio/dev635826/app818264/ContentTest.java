/*
 * Robolectric tests of the item screen. A feed is served, a feed screen is built, and its first
 * tile is tapped. The started intent is then used to build RSSClassicContentActivity, which is
 * checked for the item's fields, the image, the title and Up. A further case taps between a data
 * change and the next layout, and another checks the feed screen's own Up to the home screen.
 */
package com.mivorio.dev635826.app818264;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentTest extends FeedServerTestBase {

    /** Taps the first tile of a feed screen and starts what the tap asked for. */
    private RSSClassicContentActivity openFirstItem(final Rss89958 screen) throws Exception {
        // The load is asynchronous; the looper is pumped until both served items are laid out as
        // tiles.
        waitFor(() -> list(screen).getChildCount() == 2);
        list(screen).getChildAt(0).performClick();
        // The tap only records the start request; the content screen is then built by hand from
        // that intent.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(RSSClassicContentActivity.class.getName(), opened.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so onCreate has bound the
        // item.
        return Robolectric.buildActivity(RSSClassicContentActivity.class, opened).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingATileShowsTheItem() throws Exception {
        serve(Rss89958.class, "Tapped", "Other");
        RSSClassicContentActivity content = openFirstItem(Robolectric.buildActivity(Rss89958.class).setup().get());

        // The title comes from EXTRA_TITLE, which the feed screen filled from getActivityTitle.
        assertEquals("Feed 89958", content.getActionBar().getTitle());
        assertEquals("Tapped", text(content, R.id.title));
        assertEquals("Wed, 16 Dec 2026 09:00:00 GMT", text(content, R.id.date));
        // trim is needed because Html.fromHtml renders the p element with trailing newlines.
        assertEquals("About Tapped", text(content, R.id.description).trim());
        final ImageView image = content.findViewById(R.id.image);
        // The image arrives from the background fetch only after the looper has been pumped.
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void aTapBetweenAFeedChangeAndTheNextLayoutOpensNothing() throws Exception {
        serve(Rss89958.class, "Tapped", "Other");
        final Rss89958 screen = Robolectric.buildActivity(Rss89958.class).setup().get();
        waitFor(() -> list(screen).getChildCount() == 2);

        // After the change every holder reports NO_POSITION until the next layout. The click comes
        // before the looper runs again, so no activity may start.
        list(screen).getAdapter().notifyDataSetChanged();
        list(screen).getChildAt(0).performClick();

        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void upOnTheItemGoesBackToTheFeedScreen() throws Exception {
        serve(Rss89958.class, "Tapped", "Other");
        Rss89958 screen = Robolectric.buildActivity(Rss89958.class).setup().get();
        RSSClassicContentActivity content = openFirstItem(screen);

        assertTrue((content.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // filterEquals compares action, data, type, component and categories but not extras.
        assertTrue(content.getParentActivityIntent().filterEquals(screen.getActivityIntent()));
    }

    @Test
    public void aListedScreenShowsUpToTheHomeScreen() {
        Rss89958 screen = Robolectric.buildActivity(Rss89958.class).setup().get();

        assertTrue((screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(MainActivity.class.getName(), screen.getParentActivityIntent().getComponent().getClassName());
        // The same screen is not reachable under the "holo" style.
        assertFalse(new MivorioActivity.ParentChecker().isReachable(screen, "holo"));
    }
}
