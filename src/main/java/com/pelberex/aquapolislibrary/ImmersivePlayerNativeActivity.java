package com.pelberex.aquapolislibrary;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.pelberex.util.GCMUtils;
import com.prime31.UnityPlayerNativeActivity;

/**
 * Unity activity that keeps the app in immersive sticky fullscreen on API 19 and up, and
 * initializes GCM on creation.
 */
public class ImmersivePlayerNativeActivity extends UnityPlayerNativeActivity {

	  /** Tag for this class. */
	  private static final String TAG = "ImmersiveNativeActivity";

	  /** When the window gains focus, restore the app to fullscreen mode. */
	  @Override
	  public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);

	    Log.i(TAG, "onWindowFocusChanged hasFocus: " + hasFocus);
	    
	    // On API 19+, set this activity to fullscreen if the window gains focus.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
	    	// Reapplied only when focus is gained. Losing focus leaves the flags as they are.
	    	setSystemUiVisibility();
	    }
	  }

	  /** Sets the system UI visibility to immersive sticky mode. */
	  @TargetApi(Build.VERSION_CODES.KITKAT)
	  private void setSystemUiVisibility() {
	    // The version guard is repeated here because onConfigurationChanged calls this without its
	    // own check.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	      View decorView = getWindow().getDecorView();
	      if (decorView != null) {
	    	  Log.i(TAG, "setSystemUiVisibility with View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY flag.");
	        // Immersive sticky mode: hide the nav and status bar, with a stable fullscreen layout.
	    	int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	    			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	    			| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
	        decorView.setSystemUiVisibility(uiOptions);
	      }
	    }
	  }

	  /** Initializes GCM and the system UI listener. */
	  @Override
	  protected void onCreate(Bundle savedState) {
	    super.onCreate(savedState);

	    // GCM
	    GCMUtils.initialize(this);

	    // On API 19+, install a listener that restores immersive mode.
	    Log.i(TAG, "onCreate");
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	      UiChangeListener();
	    }
	  }

	  @Override
	  public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);

	    boolean keyboardHidden = (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES);

	    // If the hardware keyboard is hidden, go fullscreen.
	    if (keyboardHidden) {
	      // Relies on the version check inside setSystemUiVisibility.
	      setSystemUiVisibility();
	    }
	  }

	  /**
	   * Installs a listener that restores immersive mode when the system UI becomes visible.
	   */
	  @TargetApi(Build.VERSION_CODES.KITKAT)
	  private void UiChangeListener() {
	    final View decorView = getWindow().getDecorView();
	    decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
	      @Override
	      public void onSystemUiVisibilityChange(int flags) {
	    	  Log.i(TAG, "onSystemUiVisibilityChange visibility: 0x" + Integer.toHexString(flags));
			  // Reacts only when the fullscreen flag was dropped, so setting the flags here does
			  // not re-enter this branch endlessly.
			  if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
			    // Hide the status and navigation bars again.
			    int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			    		| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			    		| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			    // Same flag set as in setSystemUiVisibility. Keep the two in step.
			    decorView.setSystemUiVisibility(uiOptions);
			  }
	      }
	    });
	  }  
	  
}
