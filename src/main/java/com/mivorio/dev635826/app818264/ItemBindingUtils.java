/*
 * Lets AspectRatioAdapter hand the filling of each tile to a pluggable binder.
 */
package com.mivorio.dev635826.app818264;

import android.view.View;

/**
 * Fills an item's view with the item.
 */
public interface ItemBindingUtils {

    void bindItem(View view, RSSItem item);
}
