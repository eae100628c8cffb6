/*
 * Checks what AquapolisApplication does at start and stop, and the static helpers the game calls.
 * These cover the screen receiver and ADM registration, the install referrer, screen on/off
 * messages, crash hooks, gallery paths, sharing and analytics. Robolectric creates the application
 * for each test. Some tests call onCreate and onTerminate again on that same instance, and the
 * static fields they read outlive those calls.
 */
package com.pelberex.aquapolislibrary;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import com.pelberex.adm.AdmIntentService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AquapolisApplicationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Reset so a throw requested in one test does not carry over to the next.
        ScreenOnOffReciever.simulateExceptionOn = false;
    }

    /**
     * ShadowLog records every log call; this returns true when any message under tag contains
     * text.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startRegistersReceiverAndAdm_andTerminateUndoesIt() {
        assertSame(app, AquapolisApplication.instance);
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
        Intent registration = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.amazon.device.messaging.intent.REGISTRATION", registration.getAction());

        // A new start keeps the id that ADM gave.
        AdmIntentService.registrationId = null;
        // Starting again after the id was cleared restores the same id without a new registration
        // broadcast, as the count of 1 shows.
        app.onCreate();
        assertEquals(registration.getStringExtra("registration_id"), AdmIntentService.registrationId);
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());

        app.onTerminate();
        assertNull(AquapolisApplication.instance);
        // None of the registered receivers may still be the static mScreenStateReceiver.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(wrapper -> wrapper.broadcastReceiver == AquapolisApplication.mScreenStateReceiver));
        app.onCreate(); // Robolectric terminates the application once more after the test.
    }

    @Test
    public void installReferrerIsStoredAndReadAfterANewStart() {
        assertEquals("", AquapolisApplication.installRef);
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test"));
        // Idling lets the broadcast reach the app's receiver.
        idle();
        assertEquals("utm_source=test", AquapolisApplication.installRef);

        // Clearing the field and starting again shows the referrer is read back from storage, not
        // only held in memory.
        AquapolisApplication.installRef = null;
        app.onCreate();
        assertEquals("utm_source=test", AquapolisApplication.installRef);
    }

    @Test
    public void screenOnOffReachesUnity_andThrowsAfterSendingWhenAsked() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        // Each screen action is checked by its message under the Unity log tag.
        assertTrue(logged("Unity", "Main Camera.ToggleScreenOnOff(OFF)"));
        assertTrue(logged("Unity", "Main Camera.ToggleScreenOnOff(ON)"));

        ShadowLog.clear();
        // After IssueScreenOnOffException, the receiver still sends the ON message and then
        // throws.
        AquapolisApplication.IssueScreenOnOffException();
        assertThrows(RuntimeException.class,
                () -> new ScreenOnOffReciever().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON)));
        assertTrue(logged("Unity", "Main Camera.ToggleScreenOnOff(ON)"));
        // Other actions are ignored: nothing is sent, so nothing throws.
        new ScreenOnOffReciever().onReceive(app, new Intent(Intent.ACTION_BATTERY_LOW));
    }

    @Test
    public void forceCrashThrowsOnTheUiThread() {
        Robolectric.buildActivity(ImmersivePlayerNativeActivity.class).setup();
        // The game activity is set up first; the throw then reaches the test.
        assertThrows(RuntimeException.class, AquapolisApplication::ForceCrashException);
    }

    @Test
    public void galleryPathIsSafe_andSnapshotIsScanned() {
        // Space, slash and colon each become an underscore, so "shot 1/a:b.png" gives
        // "shot_1_a_b.png", placed in a Pictures folder.
        String path = AquapolisApplication.GetPathToGallery("shot 1/a:b.png");
        assertEquals("shot_1_a_b.png", new File(path).getName());
        assertTrue(new File(path).getParent().endsWith("Pictures"));

        AquapolisApplication.SaveSnapshotToGallery(path);
        // Index 1, because index 0 is the ADM registration sent at start.
        Intent scan = shadowOf(app).getBroadcastIntents().get(1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File(path)), scan.getData());
    }

    @Test
    public void shareImageSendsThePngWithTheReferralLink() throws Exception {
        AquapolisApplication.ShareImage("/sdcard/shot.png", "42");
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // %3D is the URL-encoded '=', so the text ends with the referral parameter
        // utm_source=vir_screensh_42, built from the id "42".
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("utm_source%3Dvir_screensh_42"));
        assertEquals("Aquapolis", share.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void analyticsSendsHitsWithTheTrackingId() throws Exception {
        // Verbose logging for GAv4 lets the hit's parameters reach ShadowLog.
        ShadowLog.setLoggable("GAv4", Log.VERBOSE);
        Analytics.fireEvent("fish", "bought", "goldfish", 3);
        // Hits go out on another thread, so the test polls up to 5 s for delivery before checking
        // the parameters.
        for (int i = 0; i < 50 && !logged("GAv4", "Hit delivery requested"); i++) {
            Thread.sleep(100);
        }
        // ec carries the event category, and tid must match R.string.ga_trackingId.
        assertTrue(logged("GAv4", "ec=fish"));
        assertTrue(logged("GAv4", "tid=" + app.getString(R.string.ga_trackingId)));
    }
}
