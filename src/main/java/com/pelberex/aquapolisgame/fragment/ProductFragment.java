/*
 * Shows one Product. The text view gets the product's text, with its icon drawn at the start as a
 * square of product_item_height pixels. The time view gets the seconds left until completeTime,
 * counted from Clock.lastTickMillis. a() returns the product's icon for the hosting activity, and
 * the same call supplies the text's drawable.
 */
package com.pelberex.aquapolisgame.fragment;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.wearable.view.s;
import android.support.wearable.view.t;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelberex.aquapolisgame.R;
import com.pelberex.aquapolisgame.model.Product;
import com.pelberex.aquapolisgame.util.Clock;
import com.pelberex.aquapolisgame.util.TextDrawables;

/**
 * One product's page: its text with its icon, and the time left until it is complete.
 */
public class ProductFragment extends Fragment implements s {
    private Product product;
    private t callback;

    public static ProductFragment newInstance(Product product) {
        ProductFragment fragment = new ProductFragment();
        fragment.product = product;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_page, container, false);
        TextView text = view.findViewById(R.id.product_text);
        text.setText(product.getText());
        int size = getResources().getDimensionPixelSize(R.dimen.product_item_height);
        // Using a() here means the page's text shows the drawable the fragment itself returns.
        TextDrawables.setStartDrawable(text, a(), size, size);
        // A past or current completion time clamps to 0 before the division, so a finished product
        // shows "00:00". Integer division drops partial seconds: 90,999 ms left gives 90 s,
        // formatted as "01:30".
        long secondsLeft = Math.max(0L, product.getCompleteTime() - Clock.lastTickMillis) / 1000L;
        ((TextView) view.findViewById(R.id.product_time)).setText(DateUtils.formatElapsedTime(secondsLeft));
        return view;
    }

    @Override
    public Drawable a() {
        return product.getIcon(getActivity());
    }

    @Override
    public void a(t callback) {
        this.callback = callback;
    }
}
