package com.vk.sdk.dialogs;

import androidx.fragment.app.FragmentManager;

import com.vk.sdk.api.model.VKPhotoArray;
import com.vk.sdk.api.photo.VKUploadImage;

/**
 * Stand-in for the VK SDK's share dialog builder.
 */
public class VKShareDialogBuilder {
    private final VKShareDialog dialog = new VKShareDialog();

    public VKShareDialogBuilder setText(String text) {
        dialog.text = text;
        return this;
    }

    public VKShareDialogBuilder setAttachmentLink(String linkTitle, String linkUrl) {
        dialog.linkTitle = linkTitle;
        dialog.linkUrl = linkUrl;
        return this;
    }

    public VKShareDialogBuilder setAttachmentImages(VKUploadImage[] images) {
        dialog.images = images;
        return this;
    }

    public VKShareDialogBuilder setUploadedPhotos(VKPhotoArray photos) {
        dialog.photos = photos;
        return this;
    }

    public VKShareDialogBuilder setShareDialogListener(VKShareDialog.VKShareDialogListener listener) {
        dialog.listener = listener;
        return this;
    }

    public void show(FragmentManager manager, String tag) {
        dialog.show(manager, tag);
    }
}
