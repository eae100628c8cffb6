/*
 * Saves the "referrer" extra to the "install_ref" preferences under "value" and into
 * AquapolisApplication.installRef. The application's onCreate reads the field back from the same
 * preferences.
 */
package com.pelberex.aquapolislibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class InstallReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Store the install referrer for later use
		Bundle extras = intent.getExtras();
		String ref = extras.getString("referrer");
		// The new Throwable only adds a stack trace to this log entry.
		Log.i("InstallReceiver", "Referrer is: " + ref, new Throwable());
		SharedPreferences prefs = context.getSharedPreferences("install_ref", Context.MODE_PRIVATE);
		prefs.edit().putString("value", ref).commit();
		AquapolisApplication.installRef = ref;
	}
}
