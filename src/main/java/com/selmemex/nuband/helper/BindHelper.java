package com.selmemex.nuband.helper;

import android.content.Context;

import com.selmemex.nuband.been.Band;
import com.selmemex.nuband.database.DatabaseProvider;

import java.util.Map;

/**
 * The band the app is bound to: its address in the app's preferences (null = unbound) and its
 * row in TABLE_DEVICE, whose id keys its history.
 */
public class BindHelper {

	private static final String KEY_LAST_SYNC_DEVICE_ADDRESS = "KEY_LAST_SYNC_DEVICE_ADDRESS";

	/** The band with the strongest signal (highest rssi), or null when there is none. */
	public static Band getNearestDevice(Map<String, Band> deviceMap) {
		Band nearest = null;
		for (Band band : deviceMap.values()) {
			if (nearest == null || band.getRssi() > nearest.getRssi()) {
				nearest = band;
			}
		}
		return nearest;
	}

	/** Binds band: saves its address and gives a new address a TABLE_DEVICE row. */
	public static void saveLastSyncDevice(Context ctx, Band band) {
		String address = band.getAddress();
		if (DatabaseProvider.queryDeviceID(ctx, address) == -1) {
			DatabaseProvider.insertDevice(ctx, address);
		}
		saveLastSyncDeviceAddress(ctx, address);
	}

	/** The bound band with its TABLE_DEVICE id as deviceID, or null when none is bound. */
	public static Band getLastSyncDevice(Context ctx) {
		String address = getLastSyncDeviceAddress(ctx);
		if (address == null) {
			return null;
		}
		int deviceID = DatabaseProvider.queryDeviceID(ctx, address);
		if (deviceID == -1) {
			return null;
		}
		Band band = new Band();
		band.setAddress(address);
		band.setDeviceID(deviceID);
		return band;
	}

	public static String getLastSyncDeviceAddress(Context ctx) {
		return ctx.getSharedPreferences("NUBAND", Context.MODE_PRIVATE)
				.getString(KEY_LAST_SYNC_DEVICE_ADDRESS, null);
	}

	/** Saves address as the bound band's; null unbinds. */
	public static void saveLastSyncDeviceAddress(Context ctx, String address) {
		ctx.getSharedPreferences("NUBAND", Context.MODE_PRIVATE).edit()
				.putString(KEY_LAST_SYNC_DEVICE_ADDRESS, address).commit();
	}
}
