package android.support.wearable.view;

import android.graphics.drawable.ColorDrawable;

/**
 * Stand-in for the wearable library's placeholder page drawable: one plain grey.
 */
class w extends ColorDrawable {
    w() {
        super(0xFF9E9E9E);
    }
}
