package com.pelberex.aquapolislibrary;

import java.io.File;

/**
 * Build-wide constants. target stays GooglePlay until Utilities.checkTargetPlatform reads the
 * manifest metadata.
 */
public class Consts {
	public static TargetCode target = TargetCode.GooglePlay;
	public static enum TargetCode{
		GooglePlay,
		Amazon,
		Nook
	}
	  /** The <code>DEBUG</code> flag controls debug mode within the library
		  * code. */
	  public final static boolean DEBUG = false;

	  /** The path on external storage where all expansion files reside. */
	  public final static String EXP_PATH = File.separator + "Android" + File.separator
			  + "obb" + File.separator;
}
