package com.vk.sdk.api;

/**
 * Stand-in for the VK SDK's error.
 */
public class VKError {
    public static final int VK_CANCELED = -102;
    public static final int VK_API_ERROR = -101;

    public final int errorCode;

    public VKError(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "VKError (" + errorCode + (errorCode == VK_CANCELED ? ": canceled)" : ": incomplete result)");
    }
}
