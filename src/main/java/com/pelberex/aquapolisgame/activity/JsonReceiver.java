/*
 * Broadcast receiver that reads a JSON string from the KEY_JSON extra, the same key
 * AquaListenerService fills. It shows the activity's content view and passes the string to the
 * activity's data handler.
 */
package com.pelberex.aquapolisgame.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class JsonReceiver extends BroadcastReceiver {
    final MainActivity activity;

    JsonReceiver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String jsonString = intent.getStringExtra("KEY_JSON");
        // Null or empty payloads are ignored, so the view's visibility stays unchanged.
        if (jsonString != null && jsonString.length() > 0) {
            activity.contentView.setVisibility(View.VISIBLE);
            activity.dataHandler.handleJson(jsonString);
        }
    }
}
