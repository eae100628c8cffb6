/*
 * Wraps android.util.Log so that every call goes through the ENABLED switch; when it is false,
 * each method does nothing. The i and e overloads copy the platform names, so code in this package
 * can use them in place of android.util.Log.
 */
package com.pelberex.aquapolislibrary;

public class Log {
	
	// Master control for logging.
	public static final boolean ENABLED = true;
	
	public static void LogInfo(String tag, String msg) {
		if(ENABLED) {
			android.util.Log.i(tag, msg);
		}
	}

	public static void LogWarning(String tag, String msg) {
		if(ENABLED) {
			android.util.Log.w(tag, msg);
		}
	}
	
	public static void LogError(String tag, String msg) {
		if(ENABLED) {
			android.util.Log.e(tag, msg);
		}
	}
	
	public static void e(String tag, String msg, Throwable tr) {
		if(ENABLED) {
			android.util.Log.e(tag, msg, tr);
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if(ENABLED) {
			android.util.Log.i(tag, msg, tr);
		}
	}
	
	public static void i(String tag, String msg) {
		if(ENABLED) {
			android.util.Log.i(tag, msg);
		}
	}
	
}
