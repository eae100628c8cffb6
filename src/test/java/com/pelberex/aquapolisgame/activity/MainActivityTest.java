/*
 * Exercises the watch screen under Robolectric. It covers messages given to AquaListenerService's
 * a method, replay of the kept message on a new opening, page swipes and icons. It also checks the
 * Product and JsonHelper rules that DataHandler builds on. The shared JSON has three products
 * whose icon names sort, ignoring case, as coral, Fish, shell, so Coral is the first page.
 */
package com.pelberex.aquapolisgame.activity;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.wearable.view.GridViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.wearable.h;
import com.pelberex.aquapolisgame.R;
import com.pelberex.aquapolisgame.adapter.GridAdapter;
import com.pelberex.aquapolisgame.model.Product;
import com.pelberex.aquapolisgame.service.AquaListenerService;
import com.pelberex.aquapolisgame.service.MessageWorker;
import com.pelberex.aquapolisgame.util.JsonHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * coral has no completeTime and Fish has 0, so neither has time left. shell's timeUtc is in
     * seconds.
     */
    private static final String JSON = "{\"shell\":{\"text\":\"Shell\",\"completeTime\":{\"timeUtc\":4102444800}},"
            + "\"Fish\":{\"text\":\"Fish\",\"completeTime\":{\"timeUtc\":0}},\"coral\":{\"text\":\"Coral\"}}";
    private final Application app = RuntimeEnvironment.getApplication();
    private AquaListenerService service;

    @Before
    public void setUp() {
        service = Robolectric.setupService(AquaListenerService.class);
    }

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Idles the main looper so queued pager work is done, then reads the first product_text view
     * found under the pager.
     */
    private static String shownText(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.contentView.findViewById(R.id.product_text)).getText().toString();
    }

    /**
     * Only DOWN and UP are sent, 100 ms apart with no MOVE between, so each call is one quick
     * stroke from the first point to the second.
     */
    private static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void messageReachesTheOpenScreen_andIsShownAgainOnTheNextOpening() throws Exception {
        MainActivity activity = open();
        assertEquals(View.GONE, activity.contentView.getVisibility());

        service.a(new h("/aqua_message_path", JSON.getBytes()));
        assertEquals("Coral", shownText(activity));
        assertEquals(View.VISIBLE, activity.contentView.getVisibility());
        TextView time = activity.contentView.findViewById(R.id.product_time);
        // coral has no completeTime, so the time left clamps to 0 and formats as "00:00".
        assertEquals("00:00", time.getText().toString());

        // MessageWorker writes on its own thread, so this polls up to 50 times at 100 ms for the
        // kept file before opening again.
        for (int i = 0; i < 50 && MessageWorker.lastMessage(app) == null; i++) {
            Thread.sleep(100);
        }
        // The new activity receives no message; Coral comes from the kept file replayed in
        // onCreate.
        MainActivity reopened = open();
        assertEquals(View.VISIBLE, reopened.contentView.getVisibility());
        assertEquals("Coral", shownText(reopened));
    }

    @Test
    public void otherPathsGoToTheBaseService() throws Exception {
        MainActivity activity = open();
        // A path other than /aqua_message_path leaves the screen hidden and writes no file.
        service.a(new h("/other_path", JSON.getBytes()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.contentView.getVisibility());
        assertNull(MessageWorker.lastMessage(app));
    }

    @Test
    public void swipesMoveBetweenProductPages_withinTheirBounds() {
        MainActivity activity = open();
        activity.dataHandler.handleJson(JSON);
        View pager = activity.contentView;
        // A left-to-right stroke on the first page changes nothing, since there is no page before
        // Coral.
        swipe(pager, 50, 100, 250, 100);
        assertEquals("Coral", shownText(activity));
        // A right-to-left stroke moves one page forward, to Fish.
        swipe(pager, 250, 100, 50, 100);
        assertEquals("Fish", shownText(activity));
        // Two more forward strokes end on Shell, the last of three pages.
        swipe(pager, 250, 100, 50, 100);
        swipe(pager, 250, 100, 50, 100);
        assertEquals("Shell", shownText(activity));
        // A vertical stroke changes nothing, since the adapter has a single row.
        swipe(pager, 100, 250, 100, 50);
        assertEquals("Shell", shownText(activity));

        // A known product takes the new text and keeps its place.
        activity.dataHandler.handleJson("{\"fish\":{\"text\":\"Big fish\"},\"coral\":{\"text\":\"Coral\"}}");
        // The key "fish" matches the shown "Fish" ignoring case, so the pager is rebuilt as coral,
        // then the same Fish object now holding "Big fish". One forward stroke reaches it.
        swipe(pager, 250, 100, 50, 100);
        assertEquals("Big fish", shownText(activity));
    }

    @Test
    public void pageDrawableIsItsProductIcon_unknownNamesShowingTheUnknownImage() {
        MainActivity activity = open();
        GridAdapter adapter = new GridAdapter(activity.getFragmentManager());
        adapter.addRow(com.pelberex.aquapolisgame.fragment.ProductFragment.newInstance(new Product("Fish", "fish", 0)));
        ((GridViewPager) activity.contentView).setAdapter(adapter);
        // "fish" gets no image of its own, so the icon is built from R.drawable.unknown.
        Drawable icon = adapter.c(0, 0);
        assertEquals(R.drawable.unknown, shadowOf(icon).getCreatedFromResId());
        TextView text = activity.contentView.findViewById(R.id.product_text);
        // The very object c returns is the one drawn beside the text, not a second copy.
        assertSame(icon, text.getCompoundDrawables()[0]);
    }

    @Test
    public void productsSortByIconName_andCopyKeepsTheName() throws Exception {
        Product fish = new Product("Fish", "fish", 1000L);
        // Icon names compare without regard to case; the texts differ and do not affect the order.
        assertEquals(0, fish.compareTo(new Product("Other", "FISH", 0L)));
        Product coral = new Product("Coral", "coral", 2000L);
        // copyFrom takes the text and completeTime but keeps the icon name, so fish still sorts
        // after coral.
        fish.copyFrom(coral);
        assertEquals("Coral", fish.getText());
        assertEquals(2000L, fish.getCompleteTime());
        assertTrue(fish.compareTo(coral) > 0);

        JSONObject json = new JSONObject(JSON);
        // timeUtc comes in seconds and is returned in milliseconds: 4102444800 × 1000.
        assertEquals(4102444800000L, JsonHelper.getCompleteTime(json, "shell"));
        // A missing completeTime, a missing key, an object without text and a null object all fall
        // back to 0 or "" instead of throwing.
        assertEquals(0L, JsonHelper.getCompleteTime(json, "coral"));
        assertEquals(0L, JsonHelper.getCompleteTime(json, "none"));
        assertEquals("", JsonHelper.getText(json, "none"));
        assertEquals("", JsonHelper.getText(new JSONObject("{\"a\":{}}"), "a"));
        assertEquals("", JsonHelper.getText(null, "a"));
    }
}
