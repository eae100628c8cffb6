/*
 * Keeps a last-tick timestamp that ClockTask refreshes every second once startTicking is called,
 * and formats the current time as hour:minute.
 */
package com.pelberex.aquapolisgame.util;

import java.util.Calendar;
import java.util.Timer;

public class Clock {
    public static long lastTickMillis = System.currentTimeMillis();

    public static void startTicking() {
        // Each call schedules a new Timer whose task runs at once and then every 1000 ms.
        new Timer().schedule(new ClockTask(), 0L, 1000L);
    }

    public static String formatTime() {
        Calendar cal = Calendar.getInstance();
        // HOUR is the 12-hour field, so noon shows 0, e.g. 9:05.
        int min = cal.get(Calendar.MINUTE);
        return cal.get(Calendar.HOUR) + (min >= 10 ? ":" : ":0") + min;
    }
}
