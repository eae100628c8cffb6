package com.amazon.device.messaging;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for Amazon Device Messaging (a push service that can't be had here). It gives the app
 * a made-up registration id, keeps it in its own preferences and delivers it as ADM's
 * registration intent to the app's receiver.
 */
public class ADM {
    static final String INTENT_REGISTRATION = "com.amazon.device.messaging.intent.REGISTRATION";
    static final String INTENT_RECEIVE = "com.amazon.device.messaging.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    static final String EXTRA_UNREGISTERED = "unregistered";
    static final String EXTRA_ERROR = "error";
    private static final String PREFS = "adm_stand_in";

    private final Context context;

    public ADM(Context context) {
        this.context = context;
    }

    public String getRegistrationId() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(EXTRA_REGISTRATION_ID, null);
    }

    /**
     * Registration here always succeeds and never sends the error extra, while Amazon's ADM can
     * report a failed registration to onRegistrationError.
     */
    public void startRegister() {
        String id = "amzn1.adm-registration." + UUID.randomUUID();
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(EXTRA_REGISTRATION_ID, id).commit();
        Intent intent = new Intent(INTENT_REGISTRATION);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, id);
        context.sendBroadcast(intent);
    }
}
