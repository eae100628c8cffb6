package com.vk.sdk.api;

import org.json.JSONObject;

/**
 * Stand-in for the VK SDK's API response.
 */
public class VKResponse {
    public final VKRequest request;
    public final JSONObject json;

    VKResponse(VKRequest request, JSONObject json) {
        this.request = request;
        this.json = json;
    }
}
