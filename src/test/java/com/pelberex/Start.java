/*
 * Has no assertions: it passes as long as nothing on this path throws.
 */
package com.pelberex;

import android.os.Looper;

import com.google.android.gms.wearable.h;
import com.pelberex.aquapolisgame.activity.MainActivity;
import com.pelberex.aquapolisgame.service.AquaListenerService;
import com.pelberex.aquapolislibrary.ImmersivePlayerNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): Robolectric, the Android host, creates the application and launches the
 * phone game; the watch screen opens and the data layer hands it one message. The log goes to
 * the console.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(ImmersivePlayerNativeActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        AquaListenerService service = Robolectric.setupService(AquaListenerService.class);
        // The JSON holds one product, "fish", with text Goldfish and a timeUtc given in seconds.
        service.a(new h("/aqua_message_path",
                "{\"fish\":{\"text\":\"Goldfish\",\"completeTime\":{\"timeUtc\":4102444800}}}".getBytes()));
        // Runs what was posted to the main looper, then waits half a second so work on other
        // threads can finish before the test returns.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
    }
}
