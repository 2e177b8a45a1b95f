package com.selmemex.nuband.helper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

/**
 * Checks the phone's Bluetooth before a sync.
 */
public class BluetoothHelper {

	/** Request code of the "turn Bluetooth on" request, answered in MainActivity.onActivityResult. */
	public static final int REQUEST_ENABLE_BT = 11;

	/**
	 * Returns the phone's adapter, or null when the phone has no Bluetooth. When Bluetooth is
	 * off, asks the user to turn it on.
	 */
	public static BluetoothAdapter initBluetooth_manual(Activity activity) {
		BluetoothManager manager = (BluetoothManager) activity
				.getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
		if (adapter != null && !adapter.isEnabled()) {
			Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			activity.startActivityForResult(intent, REQUEST_ENABLE_BT);
		}
		return adapter;
	}
}
