package com.pelberex.aquapolislibrary;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.amazon.device.messaging.ADM;
import com.pelberex.adm.AdmIntentService;
import com.pelberex.resources.ProvidedResources;
import com.unity3d.player.UnityPlayer;

import java.io.File;

/**
 * Application entry point. It sets up resources, analytics, the install referrer, the screen
 * on/off receiver and ADM, and holds the static helpers that need a Context.
 */
public class AquapolisApplication extends Application
{
	private static final String TAG = "AquapolisApplication";

    @Override
    public void onCreate()	
    {
    	super.onCreate();

    	// Initialize provided resources
    	Log.i(TAG, "Init provided resources.");
    	ProvidedResources.Initialize(this);

        Analytics.initialize(this);

    	// Initialize the installation referrer
        if(installRef == null) {
        	// Reads the referrer that InstallReceiver saved under "install_ref"/"value". Falls
        	// back to an empty string when none was stored.
        	installRef = getSharedPreferences("install_ref", Context.MODE_PRIVATE).getString("value", "");
        }
        
		// Screen on/off broadcasts reach only receivers registered at runtime, so this cannot be
		// declared in the manifest.
		mScreenStateReceiver = new ScreenOnOffReciever();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(mScreenStateReceiver, filter);
		 
		// Try to initialize ADM messaging
		TryInitADM();
		
		// instance stays null until onCreate finishes, and the static helpers below dereference
		// it.
		instance = this;
    }
    
    @Override
    public void onTerminate()
    {
    	instance = null;
    	unregisterReceiver(mScreenStateReceiver);
    	super.onTerminate();
    }
    
	/**
	 * Registers with ADM where its classes exist. Any exception, including the missing-class one
	 * from Class.forName, is logged and ADM is left unused.
	 */
	private void TryInitADM() {
		try {
			// Check if the Amazon Device Messaging classes are available.
			// If they aren't, the code will trigger an exception and exit.
			Class.forName("com.amazon.device.messaging.ADM");
			
			// ADM is available, so register your application instance.
			ADM adm = new ADM(this);
			
			// If you haven't already registered, call startRegister method.
			final String ADM_REGISTRATION_ID = adm.getRegistrationId();
			if(ADM_REGISTRATION_ID == null) {
				
				// Not registered yet, so start registration to obtain
				// a registration id.
				Log.i(TAG, "TryInitADM: adm.getRegistrationId() is null. Running ADM.startRegister()");
				adm.startRegister();
				
			} else {
				// Already registered: keep the registration id for the service.
				Log.i(TAG, "TryInitADM: adm.getRegistrationId()=" + ADM_REGISTRATION_ID);
				
				AdmIntentService.registrationId = ADM_REGISTRATION_ID;
			}
		} catch (Exception ex) {
			// If the classes are unavailable, the code will jump here.
			Log.i(TAG, "ADM (Amazon device messaging) initialization fail: " + ex.getMessage());
		}
	}
	
    /**
     * Throws on the UI thread of the current Unity activity to make the app crash on purpose.
     */
    public static void ForceCrashException() {
    	UnityPlayer.currentActivity.runOnUiThread(new java.lang.Runnable() {
            @Override 
          	public void run() {
           	throw new RuntimeException("ForceCrash");
            }
    	});
    	
    }
    /**
     * Makes every later screen on/off broadcast throw after it is forwarded.
     */
    public static void IssueScreenOnOffException() {
    	ScreenOnOffReciever.simulateExceptionOn = true;
    }
    
    /**
     * Requires instance to be set, so onCreate must have run.
     */
    public static void SaveSnapshotToGallery(String path)
    {
		Log.i(TAG, "SaveSnapshotToGallery: path = "+path);
		// tell the media scanner about the new file so that it is
		// immediately available to the user.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File file = new File(path);
		// Builds a file URI of the path as given. The file is not checked for existence.
		Uri uri = Uri.fromFile(file);
		intent.setData(uri);
		instance.sendBroadcast(intent);
    }
    
    /**
     * Returns a path in the public Pictures directory for the given file name,
     * with unsafe characters replaced by underscores.
     */
    public static String GetPathToGallery(String filename)
    {
    	// Public Pictures directory on external storage
		String safeFilename = filename.replaceAll("[^a-zA-Z0-9.-]", "_");
		File gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		return new File(gallery, safeFilename).getPath();
    }
    
    /**
     * Shares a PNG via ACTION_SEND together with a referral link whose utm_source ends in the
     * given suffix. Any exception is logged and rethrown to the caller.
     */
    public static void ShareImage(String path, String utm) throws Exception
    {
    	try
    	{
    		Log.i(TAG, "ShareImage: path = "+path);
    		String utmstring = "http://game.example/?id=com.pelberex.aquapolisgame&referrer=utm_source%3Dvir_screensh_" + utm;
    		
		    	Intent sharingintent = new Intent();
		    	sharingintent.setAction(Intent.ACTION_SEND);
		    	// Needed because the activity is started from the application context, not from an
		    	// Activity.
		    	sharingintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	sharingintent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
				sharingintent.putExtra(Intent.EXTRA_TEXT, utmstring);
		    	sharingintent.putExtra(Intent.EXTRA_TITLE, "Aquapolis");
				sharingintent.setType("image/png");
				Log.i(TAG, "ShareImage: intent completed");
				instance.getApplicationContext().startActivity(sharingintent);
				Log.i(TAG, "ShareImage: intent called");
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    		throw e;
    	}
    }
    
	// hold current install referrer
	public static String installRef;
	public static AquapolisApplication instance;
	
	static ScreenOnOffReciever mScreenStateReceiver;
}
