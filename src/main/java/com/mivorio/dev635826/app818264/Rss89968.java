/*
 * Configures one RSS list screen by overriding the hooks of RSSActivityBase. The feed URL, title
 * and theme come from resources named after Rss89968, while grid, decoration and window settings
 * are fixed constants. onCreate sets the toolbar title, finds the swipe_container view and routes
 * each pull to refreshFeed(true). showRefreshIndicator and hideRefreshIndicator drive that same
 * view, so they do nothing until onCreate has found it. The item binding helper and the
 * reachability checker sit in static fields that every instance of this class shares.
 */
package com.mivorio.dev635826.app818264;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss89968 extends RSSActivityBase {

    /**
     * Starts null and is filled by the first getItemBindingUtils call. Because it is static, later
     * Rss89968 activities reuse that one instance.
     */
    private static DefaultItemBindingUtils itemBindings;
    private static MivorioActivity.ParentChecker reachabilityHelper = new MivorioActivity.ParentChecker();
    /**
     * Null until onCreate finds swipe_container, and it stays null if the layout has no such view.
     * Both indicator methods check for null first.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Nothing here changes this flag, so isRefreshEnabled reports true and the adapter is built
     * with true.
     */
    private boolean enabled = true;

    int layoutType = RSSActivityBase.LayoutDefaults.STANDARD;

    @Override
    protected final int getLayoutType() {
        return layoutType;
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss89968_rss_feed_url);
    }

    @Override
    protected final boolean isRefreshEnabled() {
        return enabled;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Passes this activity three times, plus the enabled flag and a 16:9 ratio string. Each
        // call builds a new adapter.
        return new AspectRatioAdapter(this, this, this, enabled, "16:9");
    }

    @Override
    protected final String getFeedType() {
        return "RSS";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Rss89968_activity_title);
    }

    @Override
    protected final void hideRefreshIndicator()
    {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected final void showRefreshIndicator()
    {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);
    }
    @Override
    protected float getDecorationSize() {
        return 4f;
    }
    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return true;
    }

    @Override
    public ItemBindingUtils getItemBindingUtils() {
        // Built only on the first call; later calls return the same helper.
        if ( itemBindings == null )
            itemBindings = new DefaultItemBindingUtils();
        return itemBindings;
    }

    @Override
    protected int getLayoutColumns() {
        return 4;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        // Landscape allows 5 spans. Portrait's maximum of 4 equals getLayoutMinSpans, so both
        // portrait limits are 4.
        return 5;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180;
    }

    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected int getLayoutStyle() {
        return 0;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final Class<?> getContentActivityClass() {
        return RSSClassicContentActivity.class;
    }

    @Override
    protected final Intent getActivityIntent()
    {
        return ActivityIntents.createIntent(this, Rss89968.class);
    }

    @Override
    protected boolean isParentReachable() {
        return reachabilityHelper.isReachable(this, "material");
    }


    @Override
    protected final int getThemeResId() {
        return R.style.ActivityTheme_Rss89968;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Rss89968_activity_title);

        // Looked up after super.onCreate. If the current layout has no swipe_container,
        // pull-to-refresh is never wired.
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        if(swipeRefreshLayout != null)
        {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // Rss89968.this reaches the enclosing activity from inside the anonymous
                    // listener.
                    Rss89968.this.refreshFeed(true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        // Items are inflated before super runs, so the base class sees them. Its return value
        // decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setContentView()
    {
        // Loads rss_main. onCreate can wire pull-to-refresh only if the active layout contains
        // swipe_container.
        setContentView(R.layout.rss_main);
    }

}
