/*
 * Forwards a VK API request's result or error to VKUnityCommunicator, tagged with the Unity-issued
 * request ID fixed at construction so that Unity can match each reply to its call.
 */
package com.talvevan.vk.unity;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class VKUnityRequestListener extends VKRequest.VKRequestListener
{
	public VKUnityRequestListener(int requestID)
	{
		this.requestID = requestID;
	}
		
    @Override
    public void onComplete(VKResponse response) 
    {
    	VKUnityCommunicator.OnRequestComplete(response, requestID);
    }
    
    @Override
    public void onError(VKError error)
    {
    	VKUnityCommunicator.OnRequestError(error, requestID);
    }
    
    private final int requestID;
}
