/*
 * Sets up a single RSS feed list screen by answering the hooks of RSSActivityBase with constants
 * and with resources named after this class: feed URL, title, theme and grid sizes. onCreate lets
 * the base class set up first, then looks up swipe_container and routes each pull-to-refresh to
 * refreshFeed(true). The show and hide indicator hooks act on that same view. The parent checker
 * and item binder live in static fields shared by every instance of this class.
 */
package com.mivorio.dev635826.app818264;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss89970 extends RSSActivityBase {
	private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
	/**
	 * Starts null; getItemBindingUtils creates it once, and every instance of this class then gets
	 * the same object.
	 */
	private static DefaultItemBindingUtils itemBindingUtils;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Never reassigned here, so refresh is always reported as enabled and the adapter always
	 * receives true.
	 */
	private boolean swipeEnabled = true;
	int layoutType = LayoutDefaults.STANDARD;

	@Override
	protected final int getLayoutType() {
		// Package-visible and non-final, so other code in this package may alter what this
		// returns; the initial value is LayoutDefaults.STANDARD.
		return layoutType;
	}

	@Override
	protected final String getFeedUrl() {
		return getString(R.string.Rss89970_rss_feed_url);
	}

	@Override
	protected final boolean isRefreshEnabled() {
		return swipeEnabled;
	}

	@Override
	protected final String getFeedType() {
		return "RSS";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Rss89970_activity_title);
	}

	@Override
	protected final void hideRefreshIndicator() {
		// Guarded because refreshLayout stays null until onCreate finds it, and stays null for
		// good if the layout lacks swipe_container.
		if (refreshLayout != null)
			refreshLayout.setRefreshing(false);
	}

	@Override
	protected final void showRefreshIndicator() {
		if (refreshLayout != null)
			refreshLayout.setRefreshing(true);
	}

	@Override
	protected final Class<?> getContentActivityClass() {
		return RSSClassicContentActivity.class;
	}

	@Override
	protected final Intent getActivityIntent() {
		// The intent points back at this same class rather than at the content activity class.
		return ActivityIntents.createIntent(this, Rss89970.class);
	}

	@Override
	protected final int getThemeResId() {
		return R.style.ActivityTheme_Rss89970;
	}

	@Override
	protected RecyclerView.Adapter createAdapter() {
		// Passes the activity for all three collaborator parameters, with a fixed "16:9" ratio for
		// items.
		return new AspectRatioAdapter(this, this, this, swipeEnabled, "16:9");
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.rss_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Rss89970_activity_title);
		refreshLayout = findViewById(R.id.swipe_container);
		if (refreshLayout != null) {
			// Pull-to-refresh reloads the feed
			refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public final void onRefresh() {
					Rss89970.this.refreshFeed(true);
				}
			});
		}
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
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
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected boolean getLayoutMatchNaturalSpanSize() {
		return true;
	}

	@Override
	protected int getDecorationType() {
		return 1;
	}

	@Override
	protected float getDecorationSize() {
		return 4.0F;
	}

	@Override
	protected float getLayoutMaxSpanSize() {
		return 0.0F;
	}

	@Override
	protected float getLayoutMinSpanSize() {
		return 180.0F;
	}

	@Override
	public ItemBindingUtils getItemBindingUtils() {
		if (itemBindingUtils == null)
			itemBindingUtils = new DefaultItemBindingUtils();
		return itemBindingUtils;
	}

	@Override
	protected int getLayoutStyle() {
		return 0;
	}

	@Override
	protected int getLayoutColumns() {
		return 4;
	}

	@Override
	protected int getLayoutMinSpans() {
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
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflation happens first, so the menu the base class sees already contains these items,
		// and its result is returned as is.
		getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

}
