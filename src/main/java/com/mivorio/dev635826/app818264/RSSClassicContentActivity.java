/*
 * Shows one feed item that a feed screen passed in by extras. It takes its title from EXTRA_TITLE,
 * fills the views with DefaultItemBindingUtils and returns Up to the intent in
 * EXTRA_PARENT_INTENT.
 */
package com.mivorio.dev635826.app818264;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shows one feed item; Up leads back to the feed screen that opened it.
 */
public class RSSClassicContentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the window and the inflated
        // layout.
        setTheme(R.style.ActivityTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_content);
        setTitle(getIntent().getStringExtra(RSSActivityBase.EXTRA_TITLE));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        RSSItem item = (RSSItem) getIntent().getSerializableExtra(RSSActivityBase.EXTRA_ITEM);
        // The content root is passed so that the binder finds the title, date, description and
        // image ids anywhere in rss_content, and the image loads as it does on a tile.
        new DefaultItemBindingUtils().bindItem(findViewById(android.R.id.content), item);
    }

    @Override
    public Intent getParentActivityIntent() {
        // Up rebuilds the exact feed screen intent that opened this item instead of a fixed
        // parent.
        return getIntent().getParcelableExtra(RSSActivityBase.EXTRA_PARENT_INTENT);
    }
}
