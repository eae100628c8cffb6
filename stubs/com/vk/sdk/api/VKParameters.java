package com.vk.sdk.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the VK SDK's request parameters.
 */
public class VKParameters extends HashMap<String, Object> {
    public VKParameters() {
    }

    public VKParameters(Map<String, Object> from) {
        super(from);
    }
}
