/*
 * Data item holding a text, an icon resource name and a completion time, with an icon that is
 * loaded on first use and then cached; products are ordered by icon name, ignoring case.
 */
package com.pelberex.aquapolisgame.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.pelberex.aquapolisgame.R;

public class Product implements Comparable<Product> {

    private String text;
    private String iconName;
    private long completeTime;
    private Drawable icon;

    public Product(String aText, String aIconName, long aCompleteTime) {
        text = aText;
        iconName = aIconName;
        completeTime = aCompleteTime;
    }

    /**
     * On the first call the drawable is looked up by name among the app's drawable resources, with
     * R.drawable.unknown used when getIdentifier returns 0. It is sized as a square of
     * product_item_height pixels and cached, so later calls return it whatever context they pass.
     */
    public Drawable getIcon(Context context) {
        Resources res = context.getResources();
        if (icon == null) {
            int size = res.getDimensionPixelSize(R.dimen.product_item_height);
            int resId = res.getIdentifier(iconName, "drawable", context.getPackageName());
            icon = resId != 0 ? res.getDrawable(resId) : res.getDrawable(R.drawable.unknown);
            icon.setBounds(0, 0, size, size);
        }
        return icon;
    }

    public String getText() {
        return text;
    }

    /**
     * Only text and completeTime are copied; iconName and the cached icon are kept, so the icon
     * still matches this product's own icon name.
     */
    public void copyFrom(Product product) {
        text = product.text;
        completeTime = product.completeTime;
    }

    public int compareIconName(Product product) {
        return iconName.compareToIgnoreCase(product.iconName);
    }

    public long getCompleteTime() {
        return completeTime;
    }

    /**
     * Ordering is the same as compareIconName, so "Fish" and "fish" compare as 0 whatever their
     * text or time.
     */
    @Override
    public int compareTo(Product product) {
        return compareIconName(product);
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("{Product : ");
        str.append("text=").append(text);
        str.append(", iconName=").append(iconName);
        str.append(", completeTime=").append(completeTime);
        str.append('}');
        return str.toString();
    }
}
