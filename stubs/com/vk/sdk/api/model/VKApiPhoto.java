package com.vk.sdk.api.model;

/**
 * Stand-in for the VK SDK's photo already on VK, named by its id ("photo<owner>_<id>").
 */
public class VKApiPhoto {
    public final String id;

    public VKApiPhoto(String id) {
        this.id = id;
    }
}
