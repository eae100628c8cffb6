/*
 * Maps the three share-dialog outcomes onto OnShareDialogResult with the stored request ID:
 * completion passes the post ID, cancel passes cancelled=true with post ID 0, and error passes 0
 * along with the error. The communicator then closes the dialog activity and reports the result to
 * Unity.
 */
package com.talvevan.vk.unity;

import com.vk.sdk.api.VKError;
import com.vk.sdk.dialogs.VKShareDialog;

public class VKUnityShareDialogListener implements VKShareDialog.VKShareDialogListener
{	
	public VKUnityShareDialogListener(int requestID)
	{
		this.requestID = requestID;
	}
    
    @Override 
    public void onVkShareComplete(int postId) 
    {	    	
       	VKUnityCommunicator.OnShareDialogResult(requestID, false, postId, null);
    }

    @Override 
    public void onVkShareCancel() 
    {	        
       	VKUnityCommunicator.OnShareDialogResult(requestID, true, 0, null);
    }

    @Override 
    public void onVkShareError(VKError error) 
    {	        
    	VKUnityCommunicator.OnShareDialogResult(requestID, false, 0, error);
    }
    
    private final int requestID;
}
