package com.pelberex.adm;

import com.amazon.device.messaging.ADMMessageReceiver;

/**
 * Receives ADM broadcasts and hands each message to AdmIntentService for handling.
 */
public class AdmBroadcastReceiver extends ADMMessageReceiver {
	public AdmBroadcastReceiver() {
		// Register the service that handles ADM messages.
		super(AdmIntentService.class);
	}
}
