/*
 * Sets up every screen in a fixed order from abstract hooks. It applies the theme, optionally
 * paints the status and navigation bars, sets the content view and enables Up. The theme must come
 * first because the bar colour is read from it and the content view is inflated under it.
 * ParentChecker decides whether Up leads somewhere, from a style name and the home screen's list.
 */
package com.mivorio.dev635826.app818264;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;

import java.util.Arrays;

/**
 * Base of the app's screens: applies the theme, the system bar colour, the content view and the Up
 * button from the hooks below.
 */
public abstract class MivorioActivity extends Activity {

    /**
     * Called from onCreate after the theme and bar colours are applied, so subclasses should not
     * set content themselves earlier.
     */
    protected abstract void setContentView();

    protected abstract int getThemeResId();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A theme must be set before super.onCreate and before any view is inflated in order to
        // take effect.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        if (getHandleCustomWindowColor()) {
            // colorPrimaryDark is read from the theme just applied; if the theme lacks it, the
            // colour is 0, which is fully transparent.
            TypedArray attributes = obtainStyledAttributes(new int[] {android.R.attr.colorPrimaryDark});
            int color = attributes.getColor(0, 0);
            // The TypedArray must be recycled once read.
            attributes.recycle();
            // Both bars get the same colour.
            getWindow().setStatusBarColor(color);
            getWindow().setNavigationBarColor(color);
        }
        setContentView();
        if (isParentReachable()) {
            // Up then goes to the manifest's parentActivityName.
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void setToolbarTitle(int resId) {
        getActionBar().setTitle(resId);
    }

    /**
     * Tells whether Up leads somewhere: only the "material" style shows Up in the action bar, and only
     * a screen that the home screen lists can go back to it.
     */
    public static class ParentChecker {

        /**
         * Both conditions are needed. Style "holo" gives false for any screen, and "material"
         * gives true only when the activity's fully qualified class name is in
         * getParentClassNamesArray().
         */
        public boolean isReachable(MivorioActivity activity, String style) {
            return "material".equals(style)
                    && Arrays.asList(activity.getParentClassNamesArray()).contains(activity.getClass().getName());
        }
    }
}
