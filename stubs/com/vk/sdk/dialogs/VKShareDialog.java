package com.vk.sdk.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.model.VKPhotoArray;
import com.vk.sdk.api.photo.VKUploadImage;

/**
 * Stand-in for the VK SDK's share dialog (no VK wall can be had here): it shows the post's text
 * and link; Post reports a new post id, counted from 1, and Cancel reports the cancel.
 */
public class VKShareDialog extends DialogFragment {
    private static int sLastPostId;

    String text;
    String linkTitle;
    String linkUrl;
    VKUploadImage[] images;
    VKPhotoArray photos;
    VKShareDialogListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = text == null ? "" : text;
        if (linkUrl != null) {
            message += "\n" + linkTitle + ": " + linkUrl;
        }
        int photoCount = (images == null ? 0 : images.length) + (photos == null ? 0 : photos.size());
        if (photoCount > 0) {
            message += "\n" + photoCount + " photo(s)";
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(getTag())
                .setMessage(message)
                .setPositiveButton("Post", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Posting never fails here, so nothing calls onVkShareError; the SDK's
                        // dialog reports a failed post through it.
                        listener.onVkShareComplete(++sLastPostId);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onVkShareCancel();
                    }
                })
                .create();
    }

    public interface VKShareDialogListener {
        void onVkShareComplete(int postId);

        void onVkShareCancel();

        void onVkShareError(VKError error);
    }
}
