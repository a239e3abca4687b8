/*
 * Runs a feed screen end to end. In onCreate it restores any saved items, builds the grid with a
 * span count from the layout hooks and attaches the adapter, then starts a load unless items are
 * already held. refreshFeed downloads and parses on a background thread; onFeedLoaded then updates
 * the items and the adapter on the UI thread. The items list is shared with the adapter through
 * the ItemSource methods and is only changed on the UI thread, in place. A tapped item is passed
 * by extras to the content screen together with this screen's intent, which that screen uses for
 * Up.
 */
package com.mivorio.dev635826.app818264;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A feed screen: loads the RSS feed at {@link #getFeedUrl()} and shows its items in a grid that the
 * settings below shape. Tapping an item opens it in {@link #getContentActivityClass()}.
 */
public abstract class RSSActivityBase extends MivorioActivity
        implements AspectRatioAdapter.ItemSource, AspectRatioAdapter.OnItemClickListener {

    /** A layout type is the item layout. */
    public static final class LayoutDefaults {

        /**
         * A layout type holding this id makes getItemLayout inflate rss_item for each tile.
         */
        public static final int STANDARD = R.layout.rss_item;
    }

    /**
     * Extras keys that RSSClassicContentActivity reads back: the tapped item, the title it shows
     * and the intent Up returns to.
     */
    static final String EXTRA_ITEM = "item";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_PARENT_INTENT = "parentIntent";
    /**
     * Bundle key of the item list saved across recreation.
     */
    private static final String STATE_ITEMS = "items";
    /** How long a connection or a read may wait before the fetch fails. */
    static final int TIMEOUT_MILLIS = 10_000;

    /**
     * The adapter reads this same list through getItemCount and getItem, so it is refilled in
     * place rather than replaced after creation.
     */
    private ArrayList<RSSItem> items = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    /**
     * True from the start of a load until onFeedLoaded runs; it is set and cleared only on the UI
     * thread, so two loads never overlap.
     */
    private boolean loading;

    /**
     * Controls both the refresh menu item and the swipe container's enabled state.
     */
    protected abstract boolean isRefreshEnabled();

    /**
     * Named in the error Toast when a load fails.
     */
    protected abstract String getFeedType();

    protected abstract int getLayoutType();

    /**
     * Sent with each opened item so the content screen's Up returns here.
     */
    protected abstract Intent getActivityIntent();

    protected abstract void showRefreshIndicator();

    protected abstract void hideRefreshIndicator();

    protected abstract Class<?> getContentActivityClass();

    protected abstract String getFeedUrl();

    protected abstract String getActivityTitle();

    /** 1: a spacing of {@link #getDecorationSize()} dp around each tile; 0: none. */
    protected abstract int getDecorationType();

    protected abstract float getDecorationSize();

    /** 0: a grid; anything else: a one-column list. */
    protected abstract int getLayoutStyle();

    protected abstract int getLayoutColumns();

    protected abstract int getLayoutMinSpans();

    protected abstract int getLayoutMaxSpansPortrait();

    protected abstract int getLayoutMaxSpansLandscape();

    protected abstract float getLayoutMinSpanSize();

    protected abstract float getLayoutMaxSpanSize();

    protected abstract boolean getLayoutMatchNaturalSpanSize();

    /**
     * Called once in onCreate, after the layout manager and decoration are set.
     */
    protected abstract RecyclerView.Adapter createAdapter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored items make the refreshFeed(false) call at the end of onCreate a no-op, so a
        // rotation does not download again.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ITEMS)) {
            items = (ArrayList<RSSItem>) savedInstanceState.getSerializable(STATE_ITEMS);
        }
        RecyclerView list = findViewById(R.id.list);
        // The span count is computed once per creation; a new configuration recreates the activity
        // and computes it again.
        list.setLayoutManager(new GridLayoutManager(this, getSpanCount()));
        if (getDecorationType() == 1) {
            // Dp are converted to pixels; 8 dp at density 2 gives 16 px. Every tile is inset on
            // all four sides, so neighbouring tiles end up 32 px apart.
            final int spacing = Math.round(getDecorationSize() * getResources().getDisplayMetrics().density);
            list.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set(spacing, spacing, spacing, spacing);
                }
            });
        }
        adapter = createAdapter();
        list.setAdapter(adapter);
        View swipeContainer = findViewById(R.id.swipe_container);
        if (swipeContainer != null) {
            // The swipe container is optional, and refresh by swipe is switched off with the same
            // hook as the menu.
            swipeContainer.setEnabled(isRefreshEnabled());
        }
        // Not forced: the load runs only when no items were restored.
        refreshFeed(false);
    }

    /**
     * A list has one span. A grid fits as many spans of the minimum span size as the screen is wide
     * (and at least as many as keep each span within the maximum span size), or has the set number
     * of columns; then the count is kept between the minimum and the orientation's maximum.
     */
    private int getSpanCount() {
        // Any style other than 0 gives a one-column list, whatever the other layout hooks say.
        if (getLayoutStyle() != 0) {
            return 1;
        }
        Configuration configuration = getResources().getConfiguration();
        int spans = getLayoutColumns();
        if (getLayoutMatchNaturalSpanSize()) {
            // With screenWidthDp 360 and a minimum span size of 90 this gives 4 spans. A fraction
            // is truncated, so 400 / 90 also gives 4.
            spans = (int) (configuration.screenWidthDp / getLayoutMinSpanSize());
            if (getLayoutMaxSpanSize() > 0) {
                // The maximum span size can only raise the count. With width 360 and maximum 80,
                // ceil(4.5) = 5 replaces 4, and with maximum 120, ceil(3) = 3 leaves 4.
                spans = Math.max(spans, (int) Math.ceil(configuration.screenWidthDp / getLayoutMaxSpanSize()));
            }
        }
        int maxSpans = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? getLayoutMaxSpansLandscape() : getLayoutMaxSpansPortrait();
        // The orientation's maximum caps the count and the minimum wins over it; spans 7 with
        // maximum 5 and minimum 1 gives 5.
        return Math.max(getLayoutMinSpans(), Math.min(spans, maxSpans));
    }

    /**
     * Loads the feed on a background thread and shows its items. Does nothing while a load runs, nor
     * when not forced and items are already held. On failure the items held stay and a Toast says so.
     */
    protected void refreshFeed(boolean force) {
        // Not forced and items already held covers the restored-state case; a forced refresh still
        // waits for a running load to end.
        if (loading || (!force && !items.isEmpty())) {
            return;
        }
        loading = true;
        showRefreshIndicator();
        // The URL is read on the UI thread before the worker starts, so the hook is never called
        // off the main thread.
        final String feedUrl = getFeedUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<RSSItem> loaded = null;
                try {
                    loaded = download(feedUrl);
                } catch (Exception e) {
                    // Reported on the UI thread below.
                }
                final List<RSSItem> result = loaded;
                // State changes and UI calls are handed back to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFeedLoaded(result);
                    }
                });
            }
        }).start();
    }

    private static List<RSSItem> download(String feedUrl) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(feedUrl).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try {
            int status = connection.getResponseCode();
            // Only 2xx statuses pass: 404 / 100 = 4 throws, and 304 / 100 = 3 also throws. A 204
            // passes and then fails in parsing on the empty body.
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                return RSSItem.parse(in);
            }
        } finally {
            // The connection is disconnected whether parsing succeeded or threw.
            connection.disconnect();
        }
    }

    private void onFeedLoaded(List<RSSItem> loaded) {
        // Cleared first, so even a failed load allows the next refresh.
        loading = false;
        hideRefreshIndicator();
        // On failure the items already held stay on screen.
        if (loaded == null) {
            Toast.makeText(this, getString(R.string.feed_error, getFeedType()), Toast.LENGTH_LONG).show();
            return;
        }
        // Filled in place so the adapter and the saved state keep seeing the same list object.
        items.clear();
        items.addAll(loaded);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Hides the refresh action when refresh is turned off.
        menu.findItem(R.id.menu_refresh).setVisible(isRefreshEnabled());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh) {
            // Forced, so refresh reloads even when items are held, unless a load is running.
            refreshFeed(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The whole item list goes into the saved state; RSSItem is Serializable for this and for
        // the item extra.
        outState.putSerializable(STATE_ITEMS, items);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, getContentActivityClass());
        // The item is serialized into the extra, so the content screen gets its own copy.
        intent.putExtra(EXTRA_ITEM, items.get(position));
        intent.putExtra(EXTRA_TITLE, getActivityTitle());
        intent.putExtra(EXTRA_PARENT_INTENT, getActivityIntent());
        startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RSSItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemLayout() {
        return getLayoutType();
    }
}
