package android.support.wearable.view;

import android.annotation.TargetApi;
import android.os.Build;

/**
 * Clamping helpers.
 */
@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
class r {
    static float a(float value, int min, int max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        }
        return value;
    }
    
    static int a(int value, int min, int max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        }
        return value;
    }
}
