/*
 * Exposes one permission name string as a constant under Manifest.permission.
 */
package com.talvevan.vk.unity;

public final class Manifest
{
	public static final class permission
	{
		/**
		 * Compile-time constant, so referencing code inlines this literal when compiled.
		 */
		public static final java.lang.String C2D_MESSAGE="com.pelberex.aquapolisgame.permission.C2D_MESSAGE";
	}
}
