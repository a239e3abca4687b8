/*
 * Exercises refreshing on the Rss89948 screen against feeds served through FeedServerTestBase.
 * Pull-to-refresh and the menu item both reload the feed, and a second refresh during a load opens
 * no second connection. The refresh controls are hidden when the activity's enabled field is
 * false. Failures keep the old items and show a toast, and recreation keeps the items without a
 * new fetch. Several tests redirect the app's HTTP traffic by setting http.proxyPort to local
 * sockets that stall, refuse or never answer.
 */
package com.mivorio.dev635826.app818264;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RefreshTest extends FeedServerTestBase {

    private static final List<String> OLD_ITEMS = Arrays.asList("old one", "old two");

    /**
     * Each test starts from a loaded screen showing exactly the two old items; the controller is
     * returned so the rotation test can recreate it.
     */
    private ActivityController<Rss89948> openScreen() throws Exception {
        serve(Rss89948.class, OLD_ITEMS.toArray(new String[0]));
        final ActivityController<Rss89948> controller = Robolectric.buildActivity(Rss89948.class).setup();
        waitFor(() -> tileTitles(controller.get()).equals(OLD_ITEMS));
        return controller;
    }

    private static SwipeRefreshLayout swipe(Activity activity) {
        return activity.findViewById(R.id.swipe_container);
    }

    /** What the swipe container does at the end of a pull. */
    private static void pullToRefresh(Activity activity) throws Exception {
        // Robolectric does not simulate the drag gesture, so this reads the private mListener
        // field and calls onRefresh directly; it breaks if the library renames that field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe(activity))).onRefresh();
    }

    @Test
    public void pullToRefreshAndTheMenuItemShowTheChangedFeed() throws Exception {
        final Rss89948 activity = openScreen().get();

        serve(Rss89948.class, "pulled");
        pullToRefresh(activity);
        // The spinner is already on right after the call and must be off once the new tiles
        // appear.
        assertTrue(swipe(activity).isRefreshing());
        waitFor(() -> tileTitles(activity).equals(Arrays.asList("pulled")));
        assertFalse(swipe(activity).isRefreshing());

        serve(Rss89948.class, "from the menu", "and another");
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        assertTrue(swipe(activity).isRefreshing());
        waitFor(() -> tileTitles(activity).equals(Arrays.asList("from the menu", "and another")));
        assertFalse(swipe(activity).isRefreshing());
    }

    @Test
    public void aRefreshWhileALoadRunsStartsNoSecondLoad() throws Exception {
        final Rss89948 activity = openScreen().get();
        // This socket accepts connections but never answers, so the first refresh hangs on a
        // connection the test holds open.
        try (ServerSocket stalled = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyPort", String.valueOf(stalled.getLocalPort()));
            // The 5 s limit makes a refresh that never connects fail the test instead of hanging
            // it.
            stalled.setSoTimeout(5000);
            shadowOf(activity).clickMenuItem(R.id.menu_refresh);
            Socket firstLoad = stalled.accept();

            shadowOf(activity).clickMenuItem(R.id.menu_refresh);
            pullToRefresh(activity);
            // Any second connection accepted within this 500 ms window would mean a second load;
            // the timeout is the passing outcome.
            stalled.setSoTimeout(500);
            try {
                stalled.accept();
                fail("a second load started");
            } catch (SocketTimeoutException expected) {
                // No second connection.
            }
            // Closing the held connection lets the stalled load fail, so the spinner stops, which
            // the wait below checks.
            firstLoad.close();
        }
        waitFor(() -> !swipe(activity).isRefreshing());
    }

    @Test
    public void refreshIsOfferedOnlyWhenEnabled() throws Exception {
        Rss89948 enabled = Robolectric.buildActivity(Rss89948.class).setup().get();
        assertTrue(refreshItemVisible(enabled));
        assertTrue(swipe(enabled).isEnabled());

        // buildActivity without setup makes the instance without running onCreate, so setting
        // enabled to false here is seen when setup runs onCreate.
        ActivityController<Rss89948> controller = Robolectric.buildActivity(Rss89948.class);
        Field flag = Rss89948.class.getDeclaredField("enabled");
        flag.setAccessible(true);
        flag.setBoolean(controller.get(), false);
        Rss89948 disabled = controller.setup().get();
        assertFalse(refreshItemVisible(disabled));
        assertFalse(swipe(disabled).isEnabled());
    }

    private static boolean refreshItemVisible(Activity activity) {
        // A PopupMenu supplies a fresh Menu to pass to onCreateOptionsMenu, so visibility comes
        // from the activity's own menu code.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.list)).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu.findItem(R.id.menu_refresh).isVisible();
    }

    @Test
    public void aFeedThatCannotBeHadKeepsTheItemsAndSaysSo() throws Exception {
        Rss89948 activity = openScreen().get();

        // Four failures in turn: a missing file, which the server answers with 404; a body that is
        // not RSS; a port with no listener; and a listener that never replies.
        Files.delete(feedDir.resolve("rss89948.xml"));
        refreshAndExpectFailure(activity);

        writeFeed(Rss89948.class, "this is not a feed");
        refreshAndExpectFailure(activity);

        int closedPort;
        // Opening and then closing the socket yields a port that now has no listener, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        refreshAndExpectFailure(activity);

        // The toast must appear while this socket stays open, so the refresh has to give up on its
        // own rather than wait for the socket to close.
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            refreshAndExpectFailure(activity);
        }
    }

    private static void refreshAndExpectFailure(Rss89948 activity) throws Exception {
        // The count is taken before the click so that the wait looks for a new toast, not one left
        // by an earlier failure.
        final int toasts = ShadowToast.shownToastCount();
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Could not load the RSS feed.", ShadowToast.getTextOfLatestToast());
        assertFalse(swipe(activity).isRefreshing());
        assertEquals(OLD_ITEMS, tileTitles(activity));
    }

    @Test
    public void rotationShowsTheSameItemsWithoutANewFetch() throws Exception {
        ActivityController<Rss89948> controller = openScreen();

        // The changed feed is served before recreating; still seeing the old items shows that
        // recreation reuses the loaded items instead of fetching again.
        serve(Rss89948.class, "changed");
        controller.recreate();
        settle();

        assertEquals(OLD_ITEMS, tileTitles(controller.get()));
    }
}
