package com.vk.sdk.payments;

/**
 * Stand-in for the VK SDK's store check: the app is not installed from VK's catalogue here.
 */
public class VKPaymentsReceiver {
    public static boolean sInstaledFromVK = false;
}
