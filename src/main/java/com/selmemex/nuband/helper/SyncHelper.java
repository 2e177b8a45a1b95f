/*
 * Saves band data that has been synced into the database, keyed by profile and device, and records
 * when the last sync happened. Each save method first queries for an existing record at the same
 * date key, then inserts or updates. saveHistoryHour2 also handles a record for the current hour
 * when a reset baseline exists: it merges the new data with the stored row and then replaces the
 * baseline. The last sync time is kept as a string in the private "NUBAND" preferences, written
 * with Global.sdf_3 and parsed back with the same format.
 */
package com.selmemex.nuband.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.selmemex.nuband.been.HistoryHour;
import com.selmemex.nuband.been.ScreenData;
import com.selmemex.nuband.database.DatabaseProvider;
import com.selmemex.nuband.global.Global;

import java.text.ParseException;
import java.util.Calendar;

/**
 * Sync Process, including syncing and saving data.
 */
public class SyncHelper {

	
	/**
	 * Preference key under which setLastSyncTime stores the formatted timestamp and
	 * getLastSyncTime reads it.
	 */
	public static final String KEY_LAST_SYNC_TIME = "KEY_LAST_SYNC_TIME";
	
	/**
	 * Clears every stored record for day c: hourly history, the history-date entry (queried by
	 * profile only) and the screen summary.
	 */
	public static void deleteAllHistoryToday(Context ct,int profileID,int deviceID,Calendar c){
		DatabaseProvider.deleteADayHistoryHour(ct, profileID, deviceID, c);
		DatabaseProvider.deleteHistoryDate(ct, profileID, c);
		DatabaseProvider.deleteScreen(ct, c, profileID, deviceID);
	}
	
	public static void saveHistoryHour(Context ct,HistoryHour h,int profileID,int deviceID){
		// Nothing is saved when profileID is -1 or h is null.
		if(profileID != -1 && h != null){ 
	    	HistoryHour temp = DatabaseProvider.queryHistoryHour(ct, profileID, deviceID, h.getDate());
	    	if(temp == null){//no data in the database
	    		DatabaseProvider.insertHistoryHour(ct, profileID, deviceID, h);
	    	}else{
	    		DatabaseProvider.updateHistoryHour(ct, profileID, deviceID, h);
	    	}  
		}
	}
	
	/**
	 * Unlike saveHistoryHour, this version does not check profileID.
	 */
	public static void saveHistoryHour2(Context ct,HistoryHour history_receive,int profileID,int deviceID,Calendar cal_current_hour){
		if(history_receive != null){ 
			HistoryHour temp = DatabaseProvider.queryHistoryHour(ct, profileID, deviceID, history_receive.getDate());
			if(temp == null){//no data in the database
				DatabaseProvider.insertHistoryHour(ct, profileID, deviceID, history_receive);
			}else{
				// The merge path is taken only when the received record falls in the same hour as
				// cal_current_hour, compared as yyyy-MM-dd-HH strings.
				if(cal_current_hour != null){
					String current_hour = CalendarHelper.getYyyy_MM_dd_HH(cal_current_hour);
					String return_data = CalendarHelper.getYyyy_MM_dd_HH(history_receive.getDate());
					if(current_hour.equals(return_data)){// the returned data is within this hour
						// If no reset time is recorded for this hour, control falls through to the
						// plain overwrite at the end.
						boolean isHaveReset = DatabaseProvider.isHaveResetTime(ct, cal_current_hour, profileID, deviceID);
						if(isHaveReset){
							int reset_burn = 0;
							int reset_step = 0;
							int reset_sleepMove = 0;
							HistoryHour historyHour_reset = DatabaseProvider.queryResetHistoryHour(ct, profileID, deviceID, cal_current_hour);
							// With no baseline row the reset values stay 0, so the merge reduces
							// to received plus stored.
							if(historyHour_reset != null){
								reset_burn = historyHour_reset.getBurn();
								reset_step = historyHour_reset.getStep();
								reset_sleepMove = historyHour_reset.getSleepMove();
							}
							HistoryHour newData = new HistoryHour();
							newData.setDate(cal_current_hour);
							// Adds the growth since the last baseline to the stored value, e.g.
							// received 500 steps, baseline 300, stored 1000 gives 1200.
							newData.setBurn(history_receive.getBurn() - reset_burn + temp.getBurn());
							newData.setStep(history_receive.getStep() - reset_step + temp.getStep());
							newData.setSleepMove(history_receive.getSleepMove() - reset_sleepMove + temp.getSleepMove());
							
							DatabaseProvider.updateHistoryHour(ct, profileID, deviceID, newData);
							// The received record becomes the new baseline, so the next sync in
							// the same hour adds only what came after it.
							if(historyHour_reset == null){
								DatabaseProvider.insertResetHistoryHour(ct, profileID, deviceID, history_receive);
							}else{
								DatabaseProvider.updateResetHistoryHour(ct, profileID, deviceID, history_receive);
							}
							// Returning here keeps the overwrite below from replacing the merged
							// row with the raw received values.
							return;
						}
					}
				}
				// Reached when the hour differs, cal_current_hour is null or no reset exists; the
				// stored row is replaced as is.
				DatabaseProvider.updateHistoryHour(ct, profileID, deviceID, history_receive);
			}
		}
	}
	
	public static void saveScreenData(Context ct,ScreenData s,int profileID,int deviceID){
		// All four inputs must be valid, otherwise the call does nothing.
		if(profileID != -1 && deviceID != -1 && ct != null && s != null){
			Calendar date = s.getDate();
			ScreenData screenSave = 
			DatabaseProvider.queryScreen(ct, date, profileID, deviceID);
			if(screenSave == null){//no data in the database
				DatabaseProvider.insertScreen(ct, s, profileID, deviceID);
			}else{
				DatabaseProvider.updateScreen(ct, s, profileID, deviceID);
			}
		}
	}

	public static void setLastSyncTime(Context ctx) {
		Calendar c = Calendar.getInstance();
		String time = Global.sdf_3.format(c.getTime());
		SharedPreferences sp = ctx.getSharedPreferences("NUBAND", Context.MODE_PRIVATE);
		// commit() writes synchronously, so a read straight after sees the new value.
		sp.edit().putString(KEY_LAST_SYNC_TIME, time).commit();
	}
	
	public static Calendar getLastSyncTime(Context ctx){
		Calendar c = Calendar.getInstance();
		SharedPreferences sp = ctx.getSharedPreferences("NUBAND", Context.MODE_PRIVATE);
		// Returns null both when no sync was ever recorded and when the stored string fails to
		// parse.
		String time = sp.getString(KEY_LAST_SYNC_TIME, null);
		if(time == null){
			return null;
		}
		try {
			c.setTime(Global.sdf_3.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		return c;
	}
	
	
}
