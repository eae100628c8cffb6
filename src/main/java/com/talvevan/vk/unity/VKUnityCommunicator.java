package com.talvevan.vk.unity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKAccessTokenTracker;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.payments.VKPaymentsReceiver;
import com.vk.sdk.util.VKJsonHelper;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge between the VK SDK and Unity. C# calls the UnityCall_ methods, and results go back as
 * JSON strings sent to the "VKCommunicator" game object. The instance also reports access token
 * changes once tracking has started.
 */
public class VKUnityCommunicator extends VKAccessTokenTracker
{	
	@Override
	public void onVKAccessTokenChanged(VKAccessToken oldToken, VKAccessToken newToken)
	{
    	// A new token is reported as received. A token that turns null is reported as expired,
    	// using the old token's data. A change from null to null sends nothing.
    	if (newToken == null)
    	{
    		if (oldToken != null)
    			onTokenExpired(oldToken);
    	}
    	else
    		onReceiveNewToken(newToken);
	}
	
	private void onTokenExpired(VKAccessToken token)
	{
		SendMessageToUnity(UNITY_TOKEN_HAS_EXPIRED, VKJson.ToJSON(token));
	}
	
	private void onReceiveNewToken(VKAccessToken token)
	{
		SendMessageToUnity(UNITY_RECEIVED_NEW_TOKEN, VKJson.ToJSON(token));
	}
	
	/**
	 * This method provides request result directly to Unity.
	 *  
	 * @param response Returned response
	 * @param requestID Unique request ID issued by Unity
	 */
	public static void OnRequestComplete(VKResponse response, int requestID)
	{
    	SendMessageToUnity(UNITY_REQUEST_CALLBACK, requestID, VKJson.ToJSON(response));
	}
	
	/**
	 * This method provides request error directly to Unity.
	 *  
	 * @param error Error description
	 * @param requestID Unique request ID issued by Unity
	 */
	public static void OnRequestError(VKError error, int requestID)
	{
		SendMessageToUnity(UNITY_REQUEST_ERROR, requestID, VKJson.ToJSON(error));
	}
	
	/**
	 * This method provides share dialog result directly to Unity.
	 *  
	 * @param requestID Unique request ID issued by Unity
	 * @param cancelled True if user press 'cancel' button.
	 * @param postID Posted ID on success. Otherwise it's set to 0.
	 * @param error Error description.
	 */
	public static void OnShareDialogResult(int requestID, boolean cancelled, int postID, VKError error)
	{
		if (error != null)
		{
			Log.e(TAG, error.toString());
		}
		
		// Closes the dialog activity before reporting the result, error included, to Unity.
		VKUnityDialogActivity.OnShareDialogClosed();
		SendMessageToUnity(UNITY_SHARE_DIALOG_RESULT, requestID, 
				VKJson.ShareResultToJSON(cancelled, postID, error));
	}
	
    public static void OnAuthResult(int requestCode, int resultCode, Intent data)
    {
    	// Both callback outcomes are reported to Unity as Native_OnAuthComplete.
    	VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() 
		{					   
		    @Override
		    public void onResult(VKAccessToken token) 
		    {   	
		    	SendMessageToUnity(UNITY_ON_AUTH_COMPLETE, VKJson.AuthResultToJSON(token, null));
		    }
		    
		    @Override
		    public void onError(VKError error) 
		    {	        	
		    	SendMessageToUnity(UNITY_ON_AUTH_COMPLETE, VKJson.AuthResultToJSON(null, error));
		    }			
		});
    }
    
    /**
     * Adds the request ID to the JSON object and sends it to Unity.
     * 
     * @param nativeMethodName Native Unity method name.
     * @param requestID Unique ID provided by Unity.
     * @param json JSON object VKRequest/VKUnityError
     */
    private static void SendMessageToUnity(String nativeMethodName, int requestID, JSONObject json)
    {
    	try 
    	{
	    	// Adds request_id to the passed object in place, so the Unity side can match the reply
	    	// to its call.
	    	json.put(VKJson.KEY_REQUEST_ID, requestID);
	    	SendMessageToUnity(nativeMethodName, json);
    	} catch (JSONException e) 
    	{
			e.printStackTrace();
		}
    }
    
    /**
     * 
     * @param unityMethodName Native Unity method name.
     * @param json Internal JSON object which is going to convert on C# side.
     */
    private static void SendMessageToUnity(String unityMethodName, JSONObject json)
    {
    	// UnsatisfiedLinkError is caught, so a failed native send is only logged and does not
    	// propagate to the caller.
    	try
    	{
    		UnityPlayer.UnitySendMessage(UNITY_COMMUNICATOR_GAME_OBJECT_NAME, unityMethodName, json.toString());
    	}
    	catch (UnsatisfiedLinkError e)
    	{
    		Log.e(TAG, "UnitySendMessage failed: " + e.getMessage());
    	}
    }   
    
    /**
     * Called directly from C# script once.
     * 
     * @param json in JSON format.
     * 		{ app_id : int } Your app_id provided by VK.
     */
    public static void UnityCall_Init(String json)
    {
    	// Makes Init one-shot: a second call only logs and returns, and sends no
    	// Native_OnInitComplete.
    	if (sInstance != null)
    	{
    		Log.e(TAG, "Already has instance. UnityCall_Init() should be called only once!");
    		return;
    	}
    	
    	VKAccessToken token = null;
    	boolean success = true;
    	try
    	{
    		final JSONObject root = new JSONObject(json);    		
    		final int app_id = root.getInt(VKJson.KEY_APP_ID);
    		    		
    		// sInstance is set before the SDK is initialised. If a later step throws, failure is
    		// reported, yet every later Init call is still rejected.
    		sInstance = new VKUnityCommunicator();
	        final Context appContext = UnityPlayer.currentActivity.getApplicationContext();
	        VKSdk.customInitialize(appContext, app_id, "");
	        
	        sInstance.startTracking();
	        
			// A token is reported only when a stored session is woken up. Otherwise the init
			// result carries no token.
			if (VKSdk.wakeUpSession(appContext))
				token = VKAccessToken.currentToken();
			
    	} catch (Exception e)
    	{
    		// Any exception, including a missing or non-integer app_id, is reported to Unity as
    		// status "error" instead of being thrown.
    		e.printStackTrace();
    		success = false;
    	}
    	
        SendMessageToUnity(UNITY_ON_INIT_COMPLETE, VKJson.InitResultToJSON(success, token));	
    }
    
    /**
     * Try to authorize user, if it's needed.
     * 
     * @param json in JSON format.
     * 		{ perms: [ "str1", "str2"] } Permissions which user has to grant
     */
    public static void UnityCall_Authorize(String json)
    {
    	try
    	{
	    	final JSONObject root = new JSONObject(json);
	    	final JSONArray permissions_json = root.getJSONArray(VKJson.KEY_PERMS);
			
			// A JSON error here is only logged, and Unity gets no auth reply for this call.
			String[] permissions = new String[permissions_json.length()];
			
			for (int i = 0; i < permissions_json.length(); ++i)
				permissions[i] = permissions_json.getString(i);
			
			// If a login activity is already live, Login only logs, and this call gets no
			// Native_OnAuthComplete.
			VKUnityAuthActivity.Login(UnityPlayer.currentActivity, permissions);
    	}
    	catch (JSONException e)
    	{
    		e.printStackTrace();
    	}
    }
 
    /**
     * Process VK API request. The result is sent to Unity by the request listener.
     * 
     * @param json in JSON format
     * 		{ method : string, request_id : int, params : {...}, }
     */
    public static void UnityCall_CallAPI(String json)
    {
    	try
    	{
	    	final JSONObject obj = new JSONObject(json);
	    	final String methodName = obj.getString(VKJson.KEY_METHOD);
	    	final boolean hasParams = obj.has(VKJson.KEY_PARAMS); 
	    	
	    	VKParameters vkParam = null;
	    	
	    	// Without params, the request is built with null parameters.
	    	if (hasParams)
	    	{
	    		Map<String, Object> paramsHolder = VKJsonHelper.getMap(obj, VKJson.KEY_PARAMS);
	    		vkParam = new VKParameters(paramsHolder);
	    	}	    	
	    		    		
	    	VKRequest request = new VKRequest(methodName, vkParam);
	    	
	    	// request_id is read after the request is built. If it is missing, the request is
	    	// never executed and Unity gets no reply.
	    	final int requestID = obj.getInt(VKJson.KEY_REQUEST_ID);
	    	VKUnityRequestListener listener = new VKUnityRequestListener(requestID);

	    	// The result arrives through the listener, tagged with the same request ID.
	    	request.executeWithListener(listener);
    	}
    	catch (JSONException e)
    	{
    		e.printStackTrace();
    	}
    }
    
    /**
     * Force app logout.
     */
    public static void UnityCall_ForceLogout()
    {
    	VKSdk.logout();
    }
    
    /**
     * Open share dialog offer user to post.
     * 
     * @param json in JSON format.
     * 		{ params : {...}, request_id : int }
     */
    public static void UnityCall_OpenShareDialog(String json)
    {
       	// The JSON is passed unparsed. The dialog activity parses and checks it.
       	VKUnityDialogActivity.Show(UnityPlayer.currentActivity, json);
    }
    
    public static boolean IsInstaledFromCatalog()
    {
    	return VKPaymentsReceiver.sInstaledFromVK;
    }
    
    /**
     * The only instance is the one created by UnityCall_Init.
     */
    private VKUnityCommunicator()
    {}
    
    /**
     * UnitySendMessage addresses the target by these strings, so they must match the Unity game
     * object and method names exactly.
     */
    private static final String UNITY_COMMUNICATOR_GAME_OBJECT_NAME = "VKCommunicator";
	private static final String UNITY_TOKEN_HAS_EXPIRED = "Native_OnTokenHasExpired";
	private static final String UNITY_RECEIVED_NEW_TOKEN = "Native_OnReceivedNewToken";
	private static final String UNITY_SHARE_DIALOG_RESULT = "Native_OnShareDialogResult";
	private static final String UNITY_REQUEST_CALLBACK = "Native_OnRequestCallback";
	private static final String UNITY_REQUEST_ERROR = "Native_OnRequestError";
	private static final String UNITY_ON_AUTH_COMPLETE = "Native_OnAuthComplete";
	private static final String UNITY_ON_INIT_COMPLETE = "Native_OnInitComplete";
	
    private final static String TAG = "[VKUnityCommunicator]";
    private static VKUnityCommunicator sInstance;
}
