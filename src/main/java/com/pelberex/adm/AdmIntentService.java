/*
 * Receives ADM callbacks on the handler's own intents. Registration and unregistration set or
 * clear the shared static registrationId, and registration errors are only logged. Each incoming
 * message is posted as a notification whose tap opens ImmersivePlayerNativeActivity. Every message
 * uses the same notification id, so a new message replaces the one still shown.
 */
package com.pelberex.adm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.pelberex.aquapolisgame.R;
import com.pelberex.aquapolislibrary.ImmersivePlayerNativeActivity;
import com.pelberex.aquapolislibrary.Log;

/**
 * Handles ADM registration and messages: keeps the registration id and shows each message as a
 * notification that opens the game.
 */
public class AdmIntentService extends ADMMessageHandlerBase {
	private static final String TAG = "AdmIntentService";
	private static final String CHANNEL_ID = "adm";
	private static final int NOTIFICATION_ID = 1;

	/**
	 * Static so other code and the tests can read it. It stays null until onRegistered runs and
	 * goes back to null in onUnregistered.
	 */
	public static String registrationId;

	public AdmIntentService() {
		// TAG is also the worker name passed to the base class.
		super(TAG);
	}

	@Override
	protected void onRegistered(String newRegistrationId) {
		Log.i(TAG, "onRegistered: " + newRegistrationId);
		registrationId = newRegistrationId;
	}

	@Override
	protected void onUnregistered(String oldRegistrationId) {
		Log.i(TAG, "onUnregistered: " + oldRegistrationId);
		registrationId = null;
	}

	@Override
	protected void onRegistrationError(String error) {
		// registrationId is left as it was, so an id from an earlier registration survives an
		// error.
		Log.LogError(TAG, "onRegistrationError: " + error);
	}

	@Override
	protected void onMessage(Intent intent) {
		// getStringExtra gives null when the intent has no "message" extra; the notification is
		// built anyway.
		String message = intent.getStringExtra("message");
		Log.i(TAG, "onMessage: " + message);

		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Intent open = new Intent(this, ImmersivePlayerNativeActivity.class);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across messages. A
		// mutability flag must be stated when targeting Android 12 or later.
		PendingIntent pending = PendingIntent.getActivity(this, 0, open,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder;
		// From Android 8.0 a notification needs a channel. Creating an existing channel id again
		// only updates it, so doing this for each message is harmless.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(message)
				.setContentIntent(pending)
				.setAutoCancel(true);
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
