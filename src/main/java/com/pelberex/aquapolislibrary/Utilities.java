/*
 * Static helpers that all dereference UnityPlayer.currentActivity, or use it through
 * checkDeviceType. The target store and the screen data are each computed once, on first use, and
 * cached in the static fields at the bottom. checkTargetPlatform writes Consts.target, and
 * TargetMarket maps it to 0, 1 or 2. The other methods read package info, assets, the locale or
 * the SDK level on every call.
 */
package com.pelberex.aquapolislibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;

public class Utilities 
{
	private static void checkTargetPlatform() 
	{
		// The check runs only once; later calls keep Consts.target even if the first lookup
		// failed.
		if (checkedTargetPlatform) { return; }

		Activity context = UnityPlayer.currentActivity;
	
		ApplicationInfo ai = null;
		try {
			ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If the lookup failed, Consts.target keeps its current value, which is GooglePlay by
		// default.
		if (ai != null) {
			Bundle bundle = ai.metaData;
			// Reads the manifest meta-data "Target"; any value other than "amazon" or "nook"
			// selects GooglePlay.
			String bundleStringValue = bundle.getString("Target");
			if (bundleStringValue.equals("amazon")) {
				android.util.Log.d("Utilities", "amazon ");
				Consts.target = Consts.TargetCode.Amazon;
			} else if(bundleStringValue.equals("nook")) {
				Consts.target = Consts.TargetCode.Nook;
			} else {
				Consts.target = Consts.TargetCode.GooglePlay;
			}
		}
	
		checkedTargetPlatform = true;
	}

	public static void checkDeviceType()
	{
		if (checkedDeviceType) { return; }
		
		try
		{
			DisplayMetrics dm = UnityPlayer.currentActivity.getApplicationContext().getResources().getDisplayMetrics();

			// Screen size in pixels, then the physical size in inches
			screenWidth = Math.max(dm.widthPixels, dm.heightPixels);
			screenHeight = Math.min(dm.widthPixels, dm.heightPixels);
			// Float division gives inches. Example: 1080x1920 px at 480 dpi on both axes gives
			// 2.25 x 4 in, a diagonal of about 4.59, so the device counts as a phone.
			float x = dm.widthPixels / dm.xdpi;
			float y = dm.heightPixels / dm.ydpi;

			// A diagonal under 6 inches counts as a phone
			isPhone = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2)) < 6;
		}
		catch(Throwable e)
		{
			android.util.Log.d("Utilities", "Failed to compute screen size");
			// Any failure counts as not a phone, and the screen sizes stay 0.
			isPhone = false;
		}
		
		// Set even after a failure, so the measurement is never retried.
		checkedDeviceType = true;
	}

	public static boolean IsPhone()
	{
		checkDeviceType();
		return isPhone;
	}
	
	public static boolean IsPTBRlang()
	{
		// Compares the default locale's country, not its language, so any locale with country BR
		// returns true.
		String mycountry = Locale.getDefault().getCountry();
		return mycountry.equals("BR");
	}

	public static int TargetMarket()
	{
		checkTargetPlatform();
		switch(Consts.target)
		{
		case GooglePlay:
			return 0;
		case Amazon:
			return 1;
		case Nook:
			return 2;
		default:
			return 0;			
		}
	}
	
	public static int ScreenWidth()
	{
		checkDeviceType();
		return screenWidth;
	}
	
	public static int ScreenHeight()
	{
		checkDeviceType();
		return screenHeight;
	}

	public static byte[] getSplashImageBytes()
	{ // "assets/bin/Data/splash.png"
	    try
	    {
	    	String splashfile = "bin/Data/splash.png";
	    	InputStream is = UnityPlayer.currentActivity.getAssets().open(splashfile);
			// The buffer is sized from available() and filled with one read call.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			return buffer;
	    }
	    catch (IOException e)
	    {
	    	// Wrapped in an unchecked exception, so callers need not declare IOException.
	    	throw new RuntimeException(e);
	    }		
	}
	
	public static void GotoNOOKShop(String story_name) 
	{
		Intent intent = new Intent();
		intent.setAction("com.bn.sdk.shop.details");
		// The argument is passed as the product EAN extra of the shop-details intent.
		intent.putExtra("product_details_ean", story_name);
		UnityPlayer.currentActivity.startActivity(intent);	
	}
	
	public static String PackName() {
		return UnityPlayer.currentActivity.getPackageName();
	}
	
	public static int AppVersion() {
		Activity context = UnityPlayer.currentActivity;
		String packageName = context.getPackageName();

		// Returns 0 if the package lookup fails.
		int versionCode = 0;
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			versionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static boolean isFullNook()
	{
		boolean onlyOBB = true;
		try {
		    // Lists the top-level asset directory. The result is true only if it holds an entry
		    // named "fsTmp"; it is false if there is no such entry or the listing fails.
		    String[] list = UnityPlayer.currentActivity.getAssets().list("");
		    onlyOBB = Arrays.asList(list).contains("fsTmp");
		} catch (IOException e) {
		    onlyOBB = false;
		}			
		
		return onlyOBB;
	}

	public static int getSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	private static boolean checkedTargetPlatform = false;
	private static boolean checkedDeviceType = false;
	private static boolean isPhone = false;
	private static int screenWidth = 0;
	private static int screenHeight = 0;
}
