/*
 * Shows one RSS feed as a list screen by extending RSSActivityBase and overriding its hooks with
 * this screen's feed URL, title, theme, menu, grid and decoration settings, plus a 16:9 item
 * adapter. onCreate sets the toolbar title and wires the swipe container so that a pull gesture
 * calls refreshFeed(true). showRefreshIndicator and hideRefreshIndicator turn that container's
 * spinner on and off. The item binding helper and the parent checker are static, so every instance
 * of Rss89959 shares them.
 */
package com.mivorio.dev635826.app818264;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss89959 extends RSSActivityBase
{
    /*
    Binding handling
    */

    private static DefaultItemBindingUtils bindingUtils;
    /**
     * Created once when the class loads and shared by every instance; isParentReachable is its
     * only user in this class.
     */
    private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
    /**
     * Null until onCreate looks it up, and stays null if the inflated layout has no
     * swipe_container, which is why each use checks it first.
     */
    private SwipeRefreshLayout refreshLayout;

    @Override
    public ItemBindingUtils getItemBindingUtils()
    {
        // Built on the first call and kept in the static field, so later calls, and later
        // instances of this activity, get the same object.
        if (bindingUtils == null)
        {
            bindingUtils = new DefaultItemBindingUtils();
        }

        return bindingUtils;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        // Reads the string array resource on each call; nothing is cached.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // Passes this activity and the fixed key "material" to the shared checker and returns its
        // answer unchanged.
        return parentChecker.isReachable(this,"material");
    }

    /*
    Fields
    */

    private boolean refreshEnabled = true;
    /**
     * Package-private and not final, so code in this package can change it; getLayoutType returns
     * its value at call time.
     */
    int layoutKind = RSSActivityBase.LayoutDefaults.STANDARD;

    @Override
    protected void setContentView() {
        setContentView(R.layout.rss_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Rss89959_activity_title);
        // findViewById returns null when the id is absent, so the refresh listener is attached
        // only if the view exists.
        refreshLayout = findViewById(R.id.swipe_container);

        if (refreshLayout != null)
        {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
            {
                @Override
                public void onRefresh()
                {
                    // Perform Refresh work
                    refreshFeed(true);
                }
            });
        }
    }


    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected final String getFeedType()
    {
        return "RSS";
    }

    @Override
    protected final Class<?> getContentActivityClass()
    {
        return RSSClassicContentActivity.class;
    }

    @Override
    protected final String getFeedUrl()
    {
        return getString(R.string.Rss89959_rss_feed_url);
    }

    @Override
    protected final String getActivityTitle()
    {
        return getString(R.string.Rss89959_activity_title);
    }

    @Override
    protected final boolean isRefreshEnabled()
    {
        // Always true here: the field is private and set only at its declaration, so refresh stays
        // on for every instance.
        return refreshEnabled;
    }

    @Override
    protected final int getLayoutType()
    {
        // Returns whatever layoutKind holds at the moment of the call, STANDARD unless other
        // package code reassigned it.
        return layoutKind;
    }

    /**
     * Returns the style resource id used as this activity's theme.
     */
    @Override
    protected final int getThemeResId()
    {
        return R.style.ActivityTheme_Rss89959;
    }

    @Override
    protected final Intent getActivityIntent()
    {
        return ActivityIntents.createIntent(this, Rss89959.class);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        // Only delegates; refreshLayout and layoutKind are not written to the bundle here, and a
        // recreated instance starts again from the field initializers.
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected final void showRefreshIndicator()
    {
        if (refreshLayout != null)
        {
            // Does nothing when no swipe container was found, including any call made before
            // onCreate has run.
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected final void hideRefreshIndicator() {
        if (refreshLayout != null)
        {
            refreshLayout.setRefreshing(false);
        }
    }

    // Decoration
    @Override
    protected int getDecorationType() {
        return 1;
    }
    @Override
    protected float getDecorationSize() {
        return 4;
    }

    // Layout
    @Override
    protected int getLayoutStyle() {
        return 0;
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
    protected float getLayoutMinSpanSize() {
        return 180f;
    }
    @Override
    protected float getLayoutMaxSpanSize() {
        return 0f;
    }
    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }
    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }
    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override
    protected RecyclerView.Adapter createAdapter()
    {
        // Receives this activity three times, the refresh flag (true, read when the adapter is
        // built) and the aspect ratio string "16:9".
        return new AspectRatioAdapter(
                this,
                this,
                this,
                refreshEnabled,
                "16:9"
        );
    }
    @Override
    protected boolean getHandleCustomWindowColor() {
        return true;
    }
}
