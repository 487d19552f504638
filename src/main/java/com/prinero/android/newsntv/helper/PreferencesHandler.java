/*
 * Reads and writes three settings in the private preferences file "Urdu News": a notification
 * number (default 1), an ad number (default 0) and an on/off flag (default true).
 */
package com.prinero.android.newsntv.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHandler {

	public static final String NOTI_NUMBER = "noti_number";
	public static final String AD_NUMBER = "ad_number";
	public static final String ONOFF = "on_off";
	
	/**
	 * These fields are static and start null, so an instance must be constructed before any getter
	 * or setter runs; each new instance rebinds them for all.
	 */
	private static SharedPreferences pref;
	
	private static SharedPreferences.Editor editor;
	
	public PreferencesHandler(Context context)
	{
		pref = context.getSharedPreferences("Urdu News", Context.MODE_PRIVATE);
		editor = pref.edit();
	}
	
	public int getNotiNumber() {
		return pref.getInt(NOTI_NUMBER, 1);
		
	}
	
	public void setNotiNumber(int id) {
		editor.putInt(NOTI_NUMBER, id);
		// commit writes synchronously and returns whether it succeeded, a result the setters drop.
		editor.commit(); 
		
	}
	public int getAdNumber() {
		return pref.getInt(AD_NUMBER, 0);
		
	}
	
	public void setadNumber(int id) {
		editor.putInt(AD_NUMBER, id);
		editor.commit(); 
		
	}
	
	public boolean getOnOFF() {
		return pref.getBoolean(ONOFF, true);
		
	}
	
	public void setOnOFF(boolean id) {
		editor.putBoolean(ONOFF, id);
		editor.commit(); 
		
	}
}
