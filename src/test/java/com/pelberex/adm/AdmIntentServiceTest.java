/*
 * Drives AdmIntentService the way ADM's broadcasts reach it. An intent goes to
 * AdmBroadcastReceiver, which starts the service, and the test then runs that started intent
 * through the service synchronously. registrationId is static, so the checks read it directly.
 */
package com.pelberex.adm;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelberex.aquapolislibrary.ImmersivePlayerNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdmIntentServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the service on the next intent that ADM's receiver handed on to it. */
    private void handleNext() {
        // Idled first so queued broadcasts reach their receivers before the next started service
        // is taken.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedService();
        // handleIntent runs the intent on the test thread, so the assertions that follow see its
        // effects at once.
        Robolectric.buildIntentService(AdmIntentService.class, intent).create().handleIntent();
    }

    private void deliver(Intent intent) {
        new AdmBroadcastReceiver().onReceive(app, intent);
        handleNext();
    }

    @Test
    public void registrationKeepsTheId_andErrorsAndUnregistrationAreHandled() {
        // The app's start asked ADM for an id; ADM's answer reached the receiver.
        handleNext();
        // The id that ADM handed out is read from the first broadcast the app sent.
        String id = shadowOf(app).getBroadcastIntents().get(0).getStringExtra("registration_id");
        assertEquals(id, AdmIntentService.registrationId);

        Intent registration = new Intent("com.amazon.device.messaging.intent.REGISTRATION");
        // An error on the registration action leaves the stored id as it was.
        deliver(new Intent(registration).putExtra("error", "SERVICE_NOT_AVAILABLE"));
        assertEquals(id, AdmIntentService.registrationId);
        // An "unregistered" extra clears the id to null.
        deliver(new Intent(registration).putExtra("unregistered", id));
        assertNull(AdmIntentService.registrationId);
    }

    @Test
    public void messageBecomesANotificationThatOpensTheGame() {
        deliver(new Intent("com.amazon.device.messaging.intent.RECEIVE").putExtra("message", "Your fish grew up"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The title comes from R.string.app_name, and the tap target comes from the
        // PendingIntent's saved intent.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Aquapolis", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your fish grew up", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(ImmersivePlayerNativeActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
