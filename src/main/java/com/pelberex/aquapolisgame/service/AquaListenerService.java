/*
 * Listener service that handles messages whose path is /aqua_message_path. It logs the payload as
 * text, hands the raw bytes to a new MessageWorker, and forwards the text as a KEY_JSON extra in a
 * SEND intent.
 */
package com.pelberex.aquapolisgame.service;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.wearable.h;
import com.google.android.gms.wearable.j;

public class AquaListenerService extends j {

    private void sendJson(String json) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("KEY_JSON", json);
        android.support.a.a.a.a(this).a(intent);
    }

    private void processBytes(byte[] bytes) {
        new MessageWorker(this, bytes).start();
    }

    @Override
    public void a(h event) {
        String path = event.a();
        if (path.equals("/aqua_message_path")) {
            String textMessage = new String(event.b());
            Log.d("TAG_WEAR", "wear received message: " + textMessage);
            processBytes(event.b());
            sendJson(textMessage);
        } else {
            // Messages on any other path are passed to the superclass handler.
            super.a(event);
        }
    }

}
