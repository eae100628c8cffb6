/*
 * Turns screen-on and screen-off broadcasts into "ON" or "OFF" and sends it to ToggleScreenOnOff
 * on the Unity object "Main Camera". Broadcasts with any other action are ignored.
 */
package com.pelberex.aquapolislibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

public class ScreenOnOffReciever extends BroadcastReceiver {
	public static boolean simulateExceptionOn = false; 
	
    @Override
    public void onReceive(Context context, Intent intent) 
    {
        String sstate = null; 
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
        	sstate = "OFF";
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
        	sstate = "ON";
        } 
        
        if(sstate!=null)
        {
        	Log.i("ScreenOnOffReciever", "Screen went " + sstate);
            
        	try {
        		UnityPlayer.UnitySendMessage("Main Camera", "ToggleScreenOnOff", sstate);
			} catch (UnsatisfiedLinkError e) {
				// An UnsatisfiedLinkError from the native Unity call is logged, so the receiver
				// returns normally.
				Log.e("ScreenOnOffReciever", "UnitySendMessage failed", e);
			}
        	
        	// Set by AquapolisApplication.IssueScreenOnOffException; the throw happens after the
        	// message has already been sent.
        	if (simulateExceptionOn) { throw new RuntimeException("Simulated ScreenOnOff exception"); }
        }
    }

}
