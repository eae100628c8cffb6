package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the watch data layer's listener service base (play services' wearable library
 * can't be had under this name): the data layer hands each message to a(h), which does nothing
 * unless a subclass takes it.
 */
public class j extends Service {
    public void a(h event) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
