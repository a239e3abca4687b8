/*
 * Configures one RSS feed-list screen by overriding the hooks of RSSActivityBase with fixed
 * values: the feed address and title from string resources, the "RSS" feed type, grid span
 * numbers, decoration, theme and the content activity class. onCreate runs super first, then sets
 * the toolbar title and wires the swipe_container SwipeRefreshLayout so that a pull calls
 * refreshFeed(true). showRefreshIndicator and hideRefreshIndicator drive that same layout and do
 * nothing while it is null. The item binding helper lives in a static field, so all instances of
 * this class share one.
 */
package com.mivorio.dev635826.app818264;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss89978 extends RSSActivityBase {
	
	/**
	 * Stays null until the first getItemBindingUtils call and is then reused by every instance of
	 * this class.
	 */
	private static DefaultItemBindingUtils sharedBindingUtils;
	private static MivorioActivity.ParentChecker sParentHelper = new MivorioActivity.ParentChecker();
	/**
	 * Assigned in onCreate; stays null if the content view has no swipe_container.
	 */
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Private and never reassigned here, so isRefreshEnabled and the adapter both always see true.
	 */
	private boolean refreshEnabled = true;

	/**
	 * Package-private field that starts at LayoutDefaults.STANDARD; getLayoutType returns
	 * whatever value it currently holds.
	 */
	int layoutType = LayoutDefaults.STANDARD;

	@Override
	protected final int getLayoutType() {
		return layoutType;
	}
	
	@Override
	protected final String getFeedUrl() {
		return getString(R.string.Rss89978_rss_feed_url);
	}
	
	@Override
	protected final boolean isRefreshEnabled() {
		return refreshEnabled;
	}
	
	@Override
	protected RecyclerView.Adapter createAdapter() {
		// Passes the same refreshEnabled flag that isRefreshEnabled returns, so adapter and
		// activity agree; the activity itself fills the first three arguments.
		return new AspectRatioAdapter(this, this, this, refreshEnabled, "16:9");
	}

	@Override
	protected final String getFeedType() {
		return "RSS";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Rss89978_activity_title);
	}

    @Override
    protected final void hideRefreshIndicator() {
    	// Guards against calls made before onCreate assigns refreshLayout or when the layout lacks
    	// the view.
    	if (refreshLayout != null) {
    		refreshLayout.setRefreshing(false);
    	}
    }
    
    @Override
    protected final void showRefreshIndicator() {
    	if (refreshLayout != null) {
    		refreshLayout.setRefreshing(true);
    	}
    }

	@Override
	protected float getDecorationSize() {
		return 4.0f;
	}

	@Override
	protected int getDecorationType() {
		return 1;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return true;
	}

	@Override
	public ItemBindingUtils getItemBindingUtils() {
		// Creates the helper on first use only; later calls return the same object.
		if (sharedBindingUtils == null)
			sharedBindingUtils = new DefaultItemBindingUtils();

		return sharedBindingUtils;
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
		return 0.0f;
	}

	/**
	 * Landscape allows one more span than portrait (5 against 4); both are at least
	 * getLayoutMinSpans.
	 */
	@Override
	protected int getLayoutMaxSpansLandscape() {
		return 5;
	}

	@Override
	protected int getLayoutMaxSpansPortrait() {
		return 4;
	}

	@Override
	protected float getLayoutMinSpanSize() {
		return 180.0f;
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
	protected final Intent getActivityIntent() {
		return ActivityIntents.createIntent(this, Rss89978.class);
	}
	
	@Override
	protected boolean isParentReachable() {
		return sParentHelper.isReachable(this, "material");
	}

	@Override
	protected final int getThemeResId() {
		return R.style.ActivityTheme_Rss89978;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Rss89978_activity_title);
		refreshLayout = findViewById(R.id.swipe_container);
    	// When findViewById returns null, no listener is set and swiping cannot trigger a refresh.
    	if (refreshLayout != null) {
    		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                	// Qualified with the outer class because this runs inside the anonymous
                	// listener.
                	Rss89978.this.refreshFeed(true);
                }
    		});
    	}
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Inflating before super means the superclass receives a menu that already holds the
    	// rss_list_options_menu items.
    	getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
	
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
    }
	
    /**
     * Called when the activity is being re-displayed to the user
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);
    }

	@Override
	protected void setContentView() {
		// rss_main must contain swipe_container for onCreate to wire pull-to-refresh.
		setContentView(R.layout.rss_main);
	}
}
