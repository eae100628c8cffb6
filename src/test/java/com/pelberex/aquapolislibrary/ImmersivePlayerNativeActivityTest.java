/*
 * Runs the game activity under Robolectric and checks three things: it keeps the screen immersive,
 * GCM registration runs at start, and Utilities reports the expected device facts.
 */
package com.pelberex.aquapolislibrary;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Locale;

import static com.pelberex.aquapolislibrary.AquapolisApplicationTest.logged;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImmersivePlayerNativeActivityTest {
    /**
     * Immersive means all three flags are set together; immersive() masks with this value and
     * needs every bit.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    private ImmersivePlayerNativeActivity activity;
    private View decorView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ImmersivePlayerNativeActivity.class).setup().get();
        decorView = activity.getWindow().getDecorView();
    }

    private boolean immersive() {
        // Idled first so any re-hiding the activity posted has already run.
        shadowOf(Looper.getMainLooper()).idle();
        return (decorView.getSystemUiVisibility() & IMMERSIVE) == IMMERSIVE;
    }

    @Test
    public void gameScreenStaysImmersive() throws Exception {
        // Creating the activity makes it UnityPlayer.currentActivity.
        assertSame(activity, UnityPlayer.currentActivity);
        activity.onWindowFocusChanged(true);
        assertTrue(immersive());

        // Bars that the system shows are hidden again.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Dispatching a visibility change with no flags stands for the system showing the bars.
        decorView.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_VISIBLE);
        assertTrue(immersive());

        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_NO;
        activity.onConfigurationChanged(config);
        activity.onWindowFocusChanged(false);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // With a hard keyboard out and focus lost, only FULLSCREEN is set by hand, and nothing
        // restores the other flags.
        assertFalse(immersive());
        config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
        activity.onConfigurationChanged(config);
        // Hiding the keyboard again brings back the full set of immersive flags.
        assertTrue(immersive());
    }

    @Test
    public void gcmRegistersTheApp() throws Exception {
        // Registration runs on a GCMUtils thread, so the log is polled for up to 5 s.
        for (int i = 0; i < 50 && !logged("GCMUtils", "GCM registration id: "); i++) {
            Thread.sleep(100);
        }
        // In this test environment the logged id equals the package name.
        assertTrue(logged("GCMUtils", "GCM registration id: " + activity.getPackageName()));
    }

    @Test
    public void deviceFactsForUnity() throws Exception {
        assertEquals(0, Utilities.TargetMarket());
        assertTrue(Utilities.IsPhone());
        // Width is at least height, so the screen is treated as landscape here.
        assertTrue(Utilities.ScreenWidth() >= Utilities.ScreenHeight());
        assertEquals("com.pelberex.aquapolisgame", Utilities.PackName());
        assertEquals(1, Utilities.AppVersion());
        // 35 is the SDK level the tests run at.
        assertEquals(35, Utilities.getSDKVersion());
        assertFalse(Utilities.isFullNook());

        // Only pt with BR counts; the default locale is left as US afterwards.
        Locale.setDefault(new Locale("pt", "BR"));
        assertTrue(Utilities.IsPTBRlang());
        Locale.setDefault(Locale.US);
        assertFalse(Utilities.IsPTBRlang());

        try (InputStream splash = activity.getAssets().open("bin/Data/splash.png")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            splash.transferTo(bytes);
            // getSplashImageBytes must return the splash asset byte for byte.
            assertArrayEquals(bytes.toByteArray(), Utilities.getSplashImageBytes());
        }

        // The shop request is only an Intent: its action and extra are checked, and no shop app
        // needs to be installed.
        Utilities.GotoNOOKShop("2940000000000");
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bn.sdk.shop.details", shop.getAction());
        assertEquals("2940000000000", shop.getStringExtra("product_details_ean"));
    }
}
