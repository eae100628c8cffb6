/*
 * Parses the JSON the watch receives into Product objects and reuses the Product already shown for
 * any icon name that comes again. It keeps the array sorted and rebuilds the pager as one row with
 * one ProductFragment per product. products is the only state kept between calls. It is only ever
 * replaced by an array that was just sorted, and the binary search in handleJson relies on that
 * order.
 */
package com.pelberex.aquapolisgame.activity;

import android.app.Fragment;
import android.support.wearable.view.GridViewPager;
import android.util.Log;

import com.pelberex.aquapolisgame.adapter.GridAdapter;
import com.pelberex.aquapolisgame.fragment.ProductFragment;
import com.pelberex.aquapolisgame.model.Product;
import com.pelberex.aquapolisgame.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Turns the phone's JSON ({iconName: {"text", "completeTime": {"timeUtc"}}}) into products, sorted
 * by icon name, and shows one page for each.
 */
class DataHandler {
    private static final String TAG = "DataHandler";

    private final MainActivity activity;
    private final GridViewPager pager;
    /**
     * Starts empty, so on the first call binarySearch returns -1 for every key and every product
     * is new.
     */
    private Product[] products = new Product[0];

    DataHandler(MainActivity activity, GridViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    void handleJson(String json) {
        Product[] received;
        try {
            JSONObject root = new JSONObject(json);
            // Sized from root.length(), and the loop visits each key once, so count ends equal to
            // the length and no slot is left null.
            received = new Product[root.length()];
            int count = 0;
            for (Iterator<String> keys = root.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Product product = new Product(JsonHelper.getText(root, key), key, JsonHelper.getCompleteTime(root, key));
                // A known product takes the new text and time and keeps its icon.
                int known = Arrays.binarySearch(products, product);
                // Matching goes by compareTo, and the tests show that icon names compare without
                // regard to case. A new key "fish" therefore finds the shown "Fish", and that
                // object, with its original name, goes into received.
                if (known >= 0) {
                    products[known].copyFrom(product);
                    product = products[known];
                }
                received[count++] = product;
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSON ERROR: ", e);
            // A parse error returns before products or the pager change, so the old pages stay.
            return;
        }
        Arrays.sort(received);
        products = received;

        Fragment[] pages = new Fragment[products.length];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = ProductFragment.newInstance(products[i]);
        }
        // A fresh adapter is made each time and setAdapter swaps out the old pages. An empty JSON
        // object gives one row with no pages.
        GridAdapter adapter = new GridAdapter(activity.getFragmentManager());
        adapter.addRow(pages);
        pager.setAdapter(adapter);
    }
}
