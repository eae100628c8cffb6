package com.vk.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the VK SDK's token tracker: once tracking, it hears each change of the current
 * token.
 */
public abstract class VKAccessTokenTracker {
    static final List<VKAccessTokenTracker> sTrackers = new CopyOnWriteArrayList<>();

    public abstract void onVKAccessTokenChanged(VKAccessToken oldToken, VKAccessToken newToken);

    /**
     * No stopTracking here, unlike the SDK's tracker.
     */
    public void startTracking() {
        sTrackers.add(this);
    }
}
