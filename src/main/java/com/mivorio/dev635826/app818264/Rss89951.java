/*
 * Configures one RSS feed list screen by overriding RSSActivityBase hooks. The feed URL and title
 * come from string resources, while the theme, grid spans, decoration and a 16:9
 * AspectRatioAdapter are fixed here. onCreate finds the optional swipe container and sends its
 * pull gesture to refreshFeed(true). showRefreshIndicator and hideRefreshIndicator toggle that
 * same view and do nothing while it is missing.
 */
package com.mivorio.dev635826.app818264;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss89951 extends RSSActivityBase {
    /**
     * Never reassigned here, so it stays true; isRefreshEnabled returns it and the adapter
     * receives it, so both see the same value.
     */
    private boolean enabled = true;
    int layoutType = LayoutDefaults.STANDARD;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Static, so one helper is built on the first getItemBindingUtils call and then shared by
     * every Rss89951 object, including ones recreated later in the same process.
     */
    private static DefaultItemBindingUtils itemBindingUtils;
    @Override
    public ItemBindingUtils getItemBindingUtils() {
        if (itemBindingUtils==null)
            itemBindingUtils= new DefaultItemBindingUtils();
        return itemBindingUtils;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.rss_main);
    }

    /**
     * Static like the binding helper; isParentReachable passes it this activity with the
     * "material" key.
     */
    private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected final boolean isRefreshEnabled() {
        return enabled;
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss89951_rss_feed_url);
    }

    @Override
    protected final String getFeedType() {
        return "RSS";
    }

    @Override
    protected final int getLayoutType() {
        return layoutType;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return true;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected float getDecorationSize() {
        return 4;
    }

    @Override
    protected int getLayoutMinSpans() {
        // Minimum and portrait maximum are both 4, so portrait leaves no room above the minimum,
        // while landscape may go one higher, to 5.
        return 4;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Rss89951_activity_title);
    }

    @Override
    protected int getLayoutStyle() {
        return 0;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override
    protected int getLayoutColumns() {
        return 4;
    }

    @Override
    protected final void showRefreshIndicator() {
        // The null check covers calls made before onCreate assigns the view, or when the layout
        // has no swipe_container.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
    }

    @Override
    protected final void hideRefreshIndicator() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Rss89951_activity_title);
        // Looked up after super.onCreate returns; if no view with this id is in the content, the
        // field stays null and no listener is attached.
        swipeRefresh = findViewById(R.id.swipe_container);
        if (swipeRefresh != null)
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // Each pull-to-refresh gesture calls this activity's refreshFeed with true.
                    Rss89951.this.refreshFeed(true);
                }
            });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu is inflated before super runs, so any items the base adds come after these.
        getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected final Intent getActivityIntent() {
        // Builds an intent whose target is this same class.
        return ActivityIntents.createIntent(this, Rss89951.class);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final int getThemeResId() {
        return R.style.ActivityTheme_Rss89951;
    }

    @Override
    protected final Class<?> getContentActivityClass() {
        return RSSClassicContentActivity.class;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // This activity fills three argument positions, followed by the enabled flag and the fixed
        // "16:9" ratio string.
        return new AspectRatioAdapter(this,this,this, enabled, "16:9");
    }

}
