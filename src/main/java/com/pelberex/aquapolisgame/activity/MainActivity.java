/*
 * Builds the pager, hands it to a DataHandler and listens for local "SEND" broadcasts through
 * JsonReceiver. On create it replays the message MessageWorker kept through that same receiver, so
 * a reopened screen shows the last data without waiting for the phone.
 */
package com.pelberex.aquapolisgame.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.wearable.view.GridViewPager;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelberex.aquapolisgame.R;
import com.pelberex.aquapolisgame.service.MessageWorker;
import com.pelberex.aquapolisgame.util.Clock;

/**
 * The watch screen: one page for each product the phone sends, and the last message again when it
 * opens.
 */
public class MainActivity extends Activity {
    View contentView;
    DataHandler dataHandler;
    private JsonReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are made again from the last message, so no old page is restored.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        contentView = findViewById(R.id.pager);
        dataHandler = new DataHandler(this, (GridViewPager) contentView);
        receiver = new JsonReceiver(this);
        // LocalBroadcastManager only delivers broadcasts sent within this app's process; the
        // receiver is removed again in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("android.intent.action.SEND"));
        // Started before the replay below, because ProductFragment reads Clock.lastTickMillis when
        // it builds each page's time.
        Clock.startTicking();

        String lastMessage = MessageWorker.lastMessage(this);
        if (lastMessage != null) {
            // The kept JSON is wrapped in an Intent under "KEY_JSON" and handed straight to the
            // receiver instead of being broadcast.
            receiver.onReceive(this, new Intent().putExtra("KEY_JSON", lastMessage));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the manager from holding and calling a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
