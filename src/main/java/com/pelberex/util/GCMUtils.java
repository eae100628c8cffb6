/*
 * Reads the sender id on the caller's thread, then registers with Google Cloud Messaging on a new
 * thread, because register blocks on the network. The result is only logged and never stored.
 */
package com.pelberex.util;

import android.app.Activity;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.pelberex.aquapolisgame.R;
import com.pelberex.aquapolislibrary.Log;

import java.io.IOException;

/**
 * Registers the app with Google Cloud Messaging.
 */
public class GCMUtils {
	private static final String TAG = "GCMUtils";

	/**
	 * Registers off the UI thread for the sender id in R.string.gcm_senderId, and logs the
	 * registration id or the failure.
	 */
	public static void initialize(Activity activity) {
		final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(activity);
		// Read before the thread starts, so the worker needs only these two final locals.
		final String senderId = activity.getString(R.string.gcm_senderId);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.i(TAG, "GCM registration id: " + gcm.register(senderId));
				} catch (IOException e) {
					Log.e(TAG, "GCM registration failed", e);
				}
			}
		}).start();
	}
}
