package com.vk.sdk.api.photo;

import android.graphics.Bitmap;

/**
 * Stand-in for the VK SDK's image upload format.
 */
public class VKImageParameters {
    public final Bitmap.CompressFormat format;

    private VKImageParameters(Bitmap.CompressFormat format) {
        this.format = format;
    }

    public static VKImageParameters pngImage() {
        return new VKImageParameters(Bitmap.CompressFormat.PNG);
    }
}
