/*
 * Builds explicit intents that open one of the app's screens and reuse an instance already on the
 * back stack. MainActivity opens the tapped feed screen with one.
 */
package com.mivorio.dev635826.app818264;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the intents that open this app's screens.
 */
public final class ActivityIntents {

    private ActivityIntents() {
    }

    /**
     * An explicit intent for the given activity that brings an instance already on the back stack
     * to the top instead of stacking a new one.
     */
    public static Intent createIntent(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        // CLEAR_TOP finishes the activities above an existing instance, and SINGLE_TOP then hands
        // that instance the intent instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
