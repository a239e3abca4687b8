/*
 * Sets up one feed list screen on top of RSSActivityBase. Most overrides hand the base class a
 * fixed value or resource: feed address, title, theme, adapter, grid spans and the screen used to
 * open an item. onCreate runs the base setup and then looks up the swipe container in rss_main. A
 * pull gesture on that container calls refreshFeed(true), and the show and hide indicator hooks
 * act on it only once it has been found. Every instance of the class shares the static binding
 * helper and parent checker.
 */
package com.mivorio.dev635826.app818264;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss89953 extends RSSActivityBase {

	/**
	 * Static and created on the first getItemBindingUtils call, so every instance of this activity
	 * class reuses that one object for as long as the class stays loaded.
	 */
	private static DefaultItemBindingUtils sharedItemBindingUtils;
	private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
	private SwipeRefreshLayout swipeRefresh;
	/**
	 * Nothing in this class reassigns it, so isRefreshEnabled and the adapter built in
	 * createAdapter both see true.
	 */
	private boolean refreshEnabled = true;
	int layoutType = RSSActivityBase.LayoutDefaults.STANDARD;

	@Override
	protected final int getLayoutType() {
		return layoutType;
	}

	@Override
	protected final String getFeedUrl() {
		return getString(R.string.Rss89953_rss_feed_url);
	}

	@Override
	protected final boolean isRefreshEnabled() {
		return refreshEnabled;
	}

	@Override
	protected RecyclerView.Adapter createAdapter() {
		// The activity fills all three object slots, so it must meet every role the adapter
		// constructor asks for; the flag passed is the one isRefreshEnabled reports.
		return new AspectRatioAdapter(this, this, this, refreshEnabled, "16:9");
	}

	@Override
	protected final String getFeedType() {
		return "RSS";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Rss89953_activity_title);
	}

	@Override
	protected final void hideRefreshIndicator() {
		// The field is null until onCreate assigns it after super.onCreate, and findViewById gives
		// null when the layout lacks swipe_container, so earlier or unmatched calls do nothing.
		if (swipeRefresh != null) {
			swipeRefresh.setRefreshing(false);
		}
	}

	@Override
	protected final void showRefreshIndicator() {
		if (swipeRefresh != null) {
			swipeRefresh.setRefreshing(true);
		}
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
	protected boolean getHandleCustomWindowColor() {
		return true;
	}

	@Override
	public ItemBindingUtils getItemBindingUtils() {
		if (sharedItemBindingUtils == null) {
			sharedItemBindingUtils = new DefaultItemBindingUtils();
		}
		return sharedItemBindingUtils;
	}

	@Override
	protected int getLayoutColumns() {
		// Columns, minimum spans and the portrait maximum all return 4 and the landscape maximum
		// returns 5; change them together so the minimum never goes above either maximum.
		return 4;
	}

	@Override
	protected boolean getLayoutMatchNaturalSpanSize() {
		return true;
	}

	@Override
	protected float getLayoutMaxSpanSize() {
		return 0f;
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
	protected float getLayoutMinSpanSize() {
		return 180f;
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
		// Reads a shared array resource, so editing it changes the answer for any class that reads
		// it.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final Class<?> getContentActivityClass() {
		return RSSClassicContentActivity.class;
	}

	@Override
	protected final Intent getActivityIntent() {
		// The intent targets this class itself, not the content activity returned above.
		return ActivityIntents.createIntent(this, Rss89953.class);
	}

	@Override
	protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected final int getThemeResId() {
		return R.style.ActivityTheme_Rss89953;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Rss89953_activity_title);

		// Runs after the base setup, so refresh indicator calls made during super.onCreate still
		// find the field null.
		swipeRefresh = findViewById(R.id.swipe_container);

		if (swipeRefresh != null) {
			// Reload the feed on swipe-to-refresh
			swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

				@Override
				public final void onRefresh() {
					// Qualified with the outer class because inside the anonymous listener plain
					// this would be the listener, not the activity.
					Rss89953.this.refreshFeed(true);
				}

			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
		// Items from rss_list_options_menu are inflated before the base adds anything, and the
		// base result decides whether the menu shows.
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
	protected void setContentView() {
		// Supplies the layout that onCreate searches for swipe_container; without that view the
		// gesture is never wired and the indicator hooks stay inert.
		setContentView(R.layout.rss_main);
	}

}
