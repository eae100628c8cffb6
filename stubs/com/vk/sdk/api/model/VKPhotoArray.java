package com.vk.sdk.api.model;

import java.util.ArrayList;

/**
 * Stand-in for the VK SDK's list of photos.
 */
public class VKPhotoArray extends ArrayList<VKApiPhoto> {
}
