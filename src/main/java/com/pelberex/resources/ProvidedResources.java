/*
 * Works out where the main expansion file for the installed version should be and logs whether it
 * exists. It returns nothing and changes no state.
 */
package com.pelberex.resources;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.pelberex.aquapolislibrary.Consts;
import com.pelberex.aquapolislibrary.Log;

import java.io.File;

/**
 * Resources the store provides beside the APK: the main expansion (OBB) file.
 */
public class ProvidedResources {
	private static final String TAG = "ProvidedResources";

	/**
	 * Looks for main.<versionCode>.<package name>.obb in the app's expansion folder and logs
	 * whether it is there.
	 */
	public static void Initialize(Context context) {
		String packageName = context.getPackageName();
		// Stays 0 if the package lookup fails, so the file name then becomes main.0.<package>.obb.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "No package info", e);
		}
		// The folder is built by plain string concatenation, so Consts.EXP_PATH has to carry the
		// separators. For example, version 1 of com.pelberex.aquapolisgame looks for
		// main.1.com.pelberex.aquapolisgame.obb in that folder.
		File obb = new File(Environment.getExternalStorageDirectory() + Consts.EXP_PATH + packageName,
				"main." + versionCode + "." + packageName + ".obb");
		Log.i(TAG, (obb.exists() ? "Expansion file found: " : "Expansion file missing: ") + obb.getPath());
	}
}
