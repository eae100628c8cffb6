package android.support.wearable.view;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Implemented by fragments that provide a drawable for their page.
 */
@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
public interface s {

    Drawable a();
    /**
     * o passes a q when the page is added and p when it is removed.
     */
    void a(t callback);
}
