/*
 * Shows a VK share dialog built from the JSON that Show passes in as an intent extra, and it stays
 * open until the share listener's result makes VKUnityCommunicator call OnShareDialogClosed, which
 * finishes it. The static sInstance allows at most one live instance: Show refuses while one
 * exists, onCreate finishes any duplicate, and onDestroy clears the field only for the owning
 * instance. If the dialog cannot be built, the activity finishes at once without reporting
 * anything to Unity.
 */
package com.talvevan.vk.unity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.vk.sdk.api.model.VKApiPhoto;
import com.vk.sdk.api.model.VKPhotoArray;
import com.vk.sdk.api.photo.VKImageParameters;
import com.vk.sdk.api.photo.VKUploadImage;
import com.vk.sdk.dialogs.VKShareDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class VKUnityDialogActivity extends FragmentActivity
{
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
	    
	    // A duplicate finishes without showing a dialog; its onDestroy logs the mismatch and
	    // leaves the field pointing at the first instance.
	    if (sInstance == null) 
	    {
	    	sInstance = this;
	    	
	    	Log.i(TAG, "onCreate()");
	    	
	        boolean attemptDone = tryCreateShareDialog(getIntent().getStringExtra(VKJson.KEY_JSON));
	        if (!attemptDone)
	        {
	        	Log.i(TAG, "failed to create share dialog");
	        	finish();
	        }
	    }
	    else
	    {
	    	Log.e(TAG, "Only one instance must exist");
	    	finish();
	    }
	}
	
	@Override
	protected void onDestroy()
	{
		Log.i(TAG, "onDestroy()");
		
		if (sInstance != this)
			Log.e(TAG, "Only one instance must exist");
		else
			sInstance = null;
		
		super.onDestroy();
	}
	
	/**
	 * Reached through VKUnityCommunicator.OnShareDialogResult for every outcome, success, cancel
	 * or error alike; the finish then triggers onDestroy, which clears sInstance.
	 */
	public static void OnShareDialogClosed()
	{
		Log.i(TAG, "OnShareDialogClosed()");
		
		if (sInstance == null)
			Log.e(TAG, "Only one instance must exist");
		else
			sInstance.finish();
	}

	public static void Show(Activity activity, String json)
	{
		if (sInstance == null)
		{
			Intent intent = new Intent(activity, VKUnityDialogActivity.class);
			intent.putExtra(VKJson.KEY_JSON, json);		
			activity.startActivity(intent);
		}
		else
			Log.e(TAG, "Only one instance must exist");
	}
	
	/**
	 * Returns false only on JSONException, such as when params or request_id is missing; any other
	 * exception propagates out of onCreate.
	 */
	private boolean tryCreateShareDialog(String json)
	{
		try
    	{
			Log.i(TAG, "tryCreateShareDialog()");
			Log.i(TAG, json);
			
	    	final JSONObject root = new JSONObject(json);
	    	final JSONObject params = root.getJSONObject(VKJson.KEY_PARAMS);
    				
	    	// optString returns an empty string for absent keys, which is why each attachment
	    	// below is guarded by an isEmpty check.
	    	final String vkSharePhoto = params.optString(VKJson.KEY_SHARE_PHOTO);
	    	final String vkShareLink = params.optString(VKJson.KEY_SHARE_LINK);
	    	final String vkShareLinkCaption = params.optString(VKJson.KEY_SHARE_LINK_CAPTION);
	    	final String vkShareText = params.optString(VKJson.KEY_SHARE_TEXT);
	    	final String vkShareTitle = params.optString(VKJson.KEY_SHARE_TITLE);
	    	final String vkShareFile = params.optString(VKJson.KEY_SHARE_PHOTO_FILE);

    		VKShareDialogBuilder builder = new VKShareDialogBuilder();
    		
    		if (!vkShareFile.isEmpty())
    		{
    			// BitmapFactory.decodeFile returns null when the file cannot be decoded.
    			Bitmap bitmap = BitmapFactory.decodeFile(vkShareFile);
    			VKUploadImage uploadImage = new VKUploadImage(bitmap, VKImageParameters.pngImage());
    			
    			builder.setAttachmentImages(new VKUploadImage[] { uploadImage });
    		}
    		
	    	if (!vkSharePhoto.isEmpty())
	    	{
	    		VKPhotoArray photoArray = new VKPhotoArray();
	    		photoArray.add(new VKApiPhoto(vkSharePhoto));	    		
	    		builder.setUploadedPhotos(photoArray);
	    	}
	    	
	    	// A link is attached only when both the link and its caption are non-empty; either one
	    	// alone is ignored.
	    	if (!vkShareLink.isEmpty() && !vkShareLinkCaption.isEmpty())
	    		builder.setAttachmentLink(vkShareLinkCaption, vkShareLink);	    	
	    	
	    	if (!vkShareText.isEmpty())
	    		builder.setText(vkShareText);    	

	    	// The request ID is read after the attachments are set, so a missing ID still aborts
	    	// before the dialog is shown.
	    	final int requestID = root.getInt(VKJson.KEY_REQUEST_ID);
	    	VKUnityShareDialogListener listener = new VKUnityShareDialogListener(requestID);
	    	
	    	builder.setShareDialogListener(listener);
	    	builder.show(getSupportFragmentManager(), vkShareTitle);
	    	
    	}
    	catch (JSONException e)
    	{
    		Log.i(TAG, "exception");
    		e.printStackTrace();
    		return false;
    	}
		
		Log.i(TAG, "success");
		return true;
	}
	
    private final static String TAG = "[VKUnityDialogActivity]";
    private static VKUnityDialogActivity sInstance;
}
