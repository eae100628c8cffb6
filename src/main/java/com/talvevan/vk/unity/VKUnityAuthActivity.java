/*
 * Hosts a single VK login: Login starts this activity with the permissions as an extra, onCreate
 * calls VKSdk.login, and onActivityResult hands the outcome to VKUnityCommunicator and finishes.
 * The static sInstance blocks a second concurrent login until onDestroy clears it.
 */
package com.talvevan.vk.unity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.vk.sdk.VKSdk;

public class VKUnityAuthActivity extends Activity 
{	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		
	    // A duplicate finishes without logging in; its onDestroy then sees sInstance != this and
	    // only logs.
	    if (sInstance == null) 
	    {
	    	sInstance = this;
	    	
	    	Log.i(TAG, "onCreate()");
	        VKSdk.login(this, getIntent().getStringArrayExtra(VKJson.KEY_PERMS));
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The result is forwarded before finish so that Unity hears it even as this activity
		// closes.
		VKUnityCommunicator.OnAuthResult(requestCode, resultCode, data);
		finish();
	}

	public static void Login(Activity activity, String[] permissions)
	{
		if (sInstance == null)
		{
			Intent intent = new Intent(activity, VKUnityAuthActivity.class);
			intent.putExtra(VKJson.KEY_PERMS, permissions);		
			activity.startActivity(intent);
		}
		else
			Log.e(TAG, "Only one instance must exist");
	}
	
    private final static String TAG = "[VKUnityAuthActivity]";
    private static VKUnityAuthActivity sInstance;
}
