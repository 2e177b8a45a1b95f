/*
 * Reads and writes display settings in the private "NUBAND" preferences. The measurement unit
 * defaults to 0, the time display to 11 and the skip-connect-notice flag to false. Only
 * getTimeDisplay has a matching setter here.
 */
package com.selmemex.nuband.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *  get unit: 0 metric, otherwise imperial<br>
 *  get and set time display as 11 or 12<br>
 *  read skip notice option
 */
public class UnitHelper {
	
	
	
	public static int getUnit(Context ctx){
		return ctx.getSharedPreferences("NUBAND", Context.MODE_PRIVATE).getInt("KEY_MEASURE", 0);
	}
	
	public static int getTimeDisplay(Context ctx){
		return ctx.getSharedPreferences("NUBAND",Context.MODE_PRIVATE).getInt("KEY_TIME_DISPLAY", 11);
	}

	public static boolean isSkipConnectNotice(Context ctx){
		return ctx.getSharedPreferences("NUBAND", Context.MODE_PRIVATE).getBoolean("KEY_IS_SKIP", false);
	}
	
	public static void saveTimeDisplay(Context ctx,int timeDisplay){
		SharedPreferences mPrefs = 
				ctx.getSharedPreferences("NUBAND", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPrefs.edit();
		// Any value other than 12 is saved as 11, so only 11 or 12 is ever stored.
		if(timeDisplay == 12){
			editor.putInt("KEY_TIME_DISPLAY", 12);
		}else{
			editor.putInt("KEY_TIME_DISPLAY", 11);
		}
		editor.commit();
	}
	

}
