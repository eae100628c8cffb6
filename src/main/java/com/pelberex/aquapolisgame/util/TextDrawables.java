/*
 * Helpers that size a drawable to the given width and height and set it as a TextView's only
 * compound drawable.
 */
package com.pelberex.aquapolisgame.util;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class TextDrawables {

    public static void setStartDrawable(TextView view, Drawable drawable, int width, int height) {
        // setCompoundDrawables uses the drawable's current bounds, so they are set first; the
        // other three sides are cleared to null.
        drawable.setBounds(0, 0, width, height);
        view.setCompoundDrawables(drawable, null, null, null);
    }

    public static void setEndDrawable(TextView view, Drawable drawable, int width, int height) {
        drawable.setBounds(0, 0, width, height);
        view.setCompoundDrawables(null, null, drawable, null);
    }

}
