/*
 * Sets up one Google Analytics tracker in initialize, with its tracking ID from a string resource,
 * and keeps it in static fields for the send methods. If the GA classes are missing at runtime,
 * the NoClassDefFoundError is logged and mIsAvailable stays false. After that, startNewSession,
 * changeScreen and fireEvent do nothing and send no hits.
 */
package com.pelberex.aquapolislibrary;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

public class Analytics {

	public static Tracker globalGATracker = null;

    public static void initialize(Context context) {
        try {
            googleAnalytics = GoogleAnalytics.getInstance(context);
            googleAnalytics.setDryRun(false);
            googleAnalytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
            globalGATracker = googleAnalytics.newTracker(context.getString(R.string.ga_trackingId));
            globalGATracker.enableAdvertisingIdCollection(true);
            globalGATracker.enableAutoActivityTracking(true);
            // Set last, so an error thrown by any earlier step leaves every send method disabled.
            mIsAvailable = true;
        } catch (NoClassDefFoundError e) {
            Log.i("Analytics", "GoogleAnalytics is not available: " + e.getMessage());
        }
    }

    // True if GA SDK components are available.
    private static boolean mIsAvailable = false;

    public static void startNewSession() {
        if (mIsAvailable) {
        	// Marks this hit as the start of a new session.
        	globalGATracker.send(new HitBuilders.AppViewBuilder().setNewSession().build());
        }
    }

    public static void changeScreen(String screenName) {
        if (mIsAvailable) {
        	// The screen name is kept on the tracker, so it is attached to this hit and to later
        	// hits until it is changed.
        	globalGATracker.setScreenName(screenName);
        	globalGATracker.send(new HitBuilders.AppViewBuilder().build());
        }
    }

    // fireEvent(category, action, label, value)
    public static void fireEvent(String category, String action, String label, long value) {
        if (mIsAvailable) {
        	globalGATracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .setValue(value).build());
        }
    }

    /**
     * Holds the instance created in initialize; it stays null if initialize was never called or
     * failed on its first line.
     */
    public static GoogleAnalytics googleAnalytics = null;

}
