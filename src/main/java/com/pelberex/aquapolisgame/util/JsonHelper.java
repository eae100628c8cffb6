/*
 * Static readers that take a text or a completion time from a named child object of a JSON object,
 * returning a default instead of throwing.
 */
package com.pelberex.aquapolisgame.util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    private static final String TAG = JsonHelper.class.getSimpleName();

    /**
     * Returns "" when the object is null, the key is absent, or the value is not an object holding
     * a "text" string; JSON errors are logged.
     */
    public static String getText(JSONObject jsonObj, String key) {
        String text = "";
        if (jsonObj != null && jsonObj.has(key)) {
            try {
                text = jsonObj.getJSONObject(key).getString("text");
            } catch (JSONException exc) {
                Log.e(TAG, "JSON ERROR: ", exc);
            }
        }
        return text;
    }

    public static long getCompleteTime(JSONObject jsonObj, String key) {
        long millis = 0L;
        if (jsonObj != null && jsonObj.has(key)) {
            try {
                // completeTime.timeUtc is read as seconds and multiplied by 1000, so 1500 gives
                // 1500000 ms; a missing key or completeTime leaves 0.
                if (jsonObj.getJSONObject(key).has("completeTime"))
                    millis = jsonObj.getJSONObject(key).getJSONObject("completeTime").getLong("timeUtc") * 1000L;
            } catch (JSONException exc) {
                Log.e(TAG, "JSON ERROR: ", exc);
            }
        }
        return millis;
    }
}
