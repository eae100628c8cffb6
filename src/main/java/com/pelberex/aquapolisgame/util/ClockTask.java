/*
 * Timer task that stores the current time in Clock.lastTickMillis on each run.
 */
package com.pelberex.aquapolisgame.util;

import java.util.TimerTask;

final class ClockTask extends TimerTask {
    @Override
    public void run() {
        Clock.lastTickMillis = System.currentTimeMillis();
    }
}
