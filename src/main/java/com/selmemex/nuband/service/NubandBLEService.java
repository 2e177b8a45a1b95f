package com.selmemex.nuband.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.selmemex.nuband.been.Goal;
import com.selmemex.nuband.been.Profile;
import com.selmemex.nuband.database.DatabaseProvider;
import com.selmemex.nuband.helper.ParserHelper;
import com.selmemex.nuband.helper.UnitHelper;

import java.util.Calendar;
import java.util.UUID;

/**
 * Talks to the band over Bluetooth LE: scans, connects, enables the band's notifications and
 * writes its commands (byte layout in {@link ParserHelper}). Every result is sent as a broadcast
 * with the actions below, which MainActivity receives.
 */
public class NubandBLEService extends Service {
	private static final String TAG = "NubandBLEService";

	private static final String PREFIX = "com.selmemex.nuband.comman.bluetooth.le.";
	public static final String ACTION_DEVICE_FOUND = PREFIX + "ACTION_DEVICE_FOUND";
	public static final String ACTION_GATT_CONNECTED = PREFIX + "ACTION_GATT_CONNECTED";
	public static final String ACTION_GATT_CONNECTED_FAIL = PREFIX + "ACTION_GATT_CONNECTED_FAIL";
	public static final String ACTION_GATT_DISCONNECTED = PREFIX + "ACTION_GATT_DISCONNECTED";
	public static final String ACTION_GATT_SERVICES_DISCOVERED = PREFIX + "ACTION_GATT_SERVICES_DISCOVERED";
	public static final String ACTION_GATT_SERVICES_DISCOVER_FAIL = PREFIX + "ACTION_GATT_SERVICES_DISCOVER_FAIL";
	public static final String ACTION_WRITE_DESCRIPTOR_SUCCESS = PREFIX + "ACTION_WRITE_DESCRIPTOR_SUCCESS";
	public static final String ACTION_WRITE_DESCRIPTOR_FAIL = PREFIX + "ACTION_WRITE_DESCRIPTOR_FAIL";
	public static final String ACTION_WRITE_CHARACTERISTIC_SUCCESS = PREFIX + "ACTION_WRITE_CHARACTERISTIC_SUCCESS";
	public static final String ACTION_WRITE_CHARACTERISTIC_FAIL = PREFIX + "ACTION_WRITE_CHARACTERISTIC_FAIL";
	public static final String ACTION_DATA_AVAILABLE = PREFIX + "ACTION_DATA_AVAILABLE";
	/** Extra of ACTION_DATA_AVAILABLE: the notified bytes. */
	public static final String EXTRA_DATA = "com.selmemex.nuband.comman.le.UPADTEDATA";

	/** The band's service, the characteristic commands are written to, and the one it notifies on. */
	public static final UUID UUID_BAND_SERVICE = UUID.fromString("5a1e0000-7c3b-4e8a-9d21-0b013ba4d000");
	public static final UUID UUID_WRITE = UUID.fromString("5a1e0001-7c3b-4e8a-9d21-0b013ba4d000");
	public static final UUID UUID_NOTIFY = UUID.fromString("5a1e0002-7c3b-4e8a-9d21-0b013ba4d000");
	/** Client Characteristic Configuration descriptor (Bluetooth standard). */
	public static final UUID UUID_CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private final IBinder mBinder = new LocalBinder();
	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothGatt mBluetoothGatt;
	private volatile int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;

	public class LocalBinder extends Binder {
		public NubandBLEService getService() {
			return NubandBLEService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		if (manager != null) {
			mBluetoothAdapter = manager.getAdapter();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		disconnect();
		super.onDestroy();
	}

	/**
	 * Starts (true) or stops (false) the LE scan; each device seen is broadcast.
	 */
	public void scan(boolean enable) {
		if (mBluetoothAdapter == null) {
			return;
		}
		if (enable) {
			mBluetoothAdapter.startLeScan(mLeScanCallback);
		} else {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	}

	/**
	 * Opens GATT to the device; the result comes as ACTION_GATT_CONNECTED or _CONNECTED_FAIL.
	 */
	public void connect(String address, boolean autoConnect) {
		disconnect();
		BluetoothDevice device = null;
		if (mBluetoothAdapter != null && address != null) {
			device = mBluetoothAdapter.getRemoteDevice(address);
		}
		if (device == null) {
			broadcast(ACTION_GATT_CONNECTED_FAIL);
			return;
		}
		mConnectionState = BluetoothProfile.STATE_CONNECTING;
		mBluetoothGatt = device.connectGatt(this, autoConnect, mGattCallback);
		if (mBluetoothGatt == null) {
			mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
			broadcast(ACTION_GATT_CONNECTED_FAIL);
		}
	}

	/**
	 * Closes the connection, if any. Closing ends the callbacks, so the end of a connection that
	 * was up is broadcast here as ACTION_GATT_DISCONNECTED (MainActivity then refreshes its pages).
	 */
	public void disconnect() {
		BluetoothGatt gatt = mBluetoothGatt;
		boolean wasConnected = mConnectionState == BluetoothProfile.STATE_CONNECTED;
		mBluetoothGatt = null;
		mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
		if (gatt != null) {
			gatt.close();
		}
		if (wasConnected) {
			broadcast(ACTION_GATT_DISCONNECTED);
		}
	}

	/** One of BluetoothProfile.STATE_DISCONNECTED, STATE_CONNECTING, STATE_CONNECTED. */
	public int getConnectionState() {
		return mConnectionState;
	}

	/**
	 * Turns on the band's notifications; the result comes as ACTION_WRITE_DESCRIPTOR_SUCCESS or
	 * _FAIL.
	 */
	public void setNotifyTrue() {
		BluetoothGatt gatt = mBluetoothGatt;
		BluetoothGattCharacteristic characteristic = getCharacteristic(UUID_NOTIFY);
		if (gatt == null || characteristic == null
				|| !gatt.setCharacteristicNotification(characteristic, true)) {
			broadcast(ACTION_WRITE_DESCRIPTOR_FAIL);
			return;
		}
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID_CCC);
		if (descriptor == null) {
			broadcast(ACTION_WRITE_DESCRIPTOR_FAIL);
			return;
		}
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		if (!gatt.writeDescriptor(descriptor)) {
			broadcast(ACTION_WRITE_DESCRIPTOR_FAIL);
		}
	}

	/**
	 * Sends the band what it needs for its screen values: the unit, profile 1's height and
	 * weight, the step goal and the phone's date and time.
	 */
	public void setUnitData(Context ctx) {
		int height = 0;
		int weight = 0;
		Profile profile = DatabaseProvider.queryProfile(ctx, 1);
		if (profile != null) {
			height = (int) Math.round(profile.getHeight());
			weight = (int) Math.round(profile.getWeight());
		}
		// 10000 steps when no goal is stored, as the Activity page shows.
		int goalStep = 10000;
		Goal goal = DatabaseProvider.queryGoal(ctx, 1);
		if (goal != null) {
			goalStep = goal.getStep();
		}
		Calendar now = Calendar.getInstance();
		byte[] command = new byte[ParserHelper.LENGTH];
		command[0] = ParserHelper.CMD_SET_UNIT;
		command[ParserHelper.UNIT_UNIT] = (byte) (UnitHelper.getUnit(ctx) == 0 ? 0 : 1);
		ParserHelper.writeInt(command, ParserHelper.UNIT_HEIGHT, 2, height);
		ParserHelper.writeInt(command, ParserHelper.UNIT_WEIGHT, 2, weight);
		ParserHelper.writeInt(command, ParserHelper.UNIT_GOAL, 4, goalStep);
		ParserHelper.writeDate(command, ParserHelper.UNIT_TIME, now, true);
		command[ParserHelper.UNIT_TIME + 5] = (byte) now.get(Calendar.MINUTE);
		command[ParserHelper.UNIT_TIME + 6] = (byte) now.get(Calendar.SECOND);
		write(command);
	}

	/** Asks for the current hour's record. */
	public void requestAllBLEData(Context ctx) {
		byte[] command = new byte[ParserHelper.LENGTH];
		command[0] = ParserHelper.CMD_CURRENT_HOUR;
		write(command);
	}

	/** Asks for today's totals. */
	public void requestScreenData() {
		byte[] command = new byte[ParserHelper.LENGTH];
		command[0] = ParserHelper.CMD_SCREEN;
		write(command);
	}

	/** Asks for the record of the hour label hours back (0 = the current hour). */
	public void request1HourBLEData(int label) {
		byte[] command = new byte[ParserHelper.LENGTH];
		command[0] = ParserHelper.CMD_ONE_HOUR;
		command[ParserHelper.ONE_HOUR_LABEL] = (byte) label;
		write(command);
	}

	/**
	 * Writes a command; without a connection nothing is sent. A write the stack refuses is
	 * broadcast as ACTION_WRITE_CHARACTERISTIC_FAIL.
	 */
	private void write(byte[] command) {
		BluetoothGatt gatt = mBluetoothGatt;
		BluetoothGattCharacteristic characteristic = getCharacteristic(UUID_WRITE);
		if (gatt == null || characteristic == null) {
			Log.w(TAG, "not connected, command " + command[0] + " not sent");
			return;
		}
		characteristic.setValue(command);
		if (!gatt.writeCharacteristic(characteristic)) {
			broadcast(ACTION_WRITE_CHARACTERISTIC_FAIL);
		}
	}

	private BluetoothGattCharacteristic getCharacteristic(UUID uuid) {
		BluetoothGatt gatt = mBluetoothGatt;
		if (gatt == null) {
			return null;
		}
		BluetoothGattService service = gatt.getService(UUID_BAND_SERVICE);
		if (service == null) {
			return null;
		}
		return service.getCharacteristic(uuid);
	}

	private void broadcast(String action) {
		sendBroadcast(new Intent(action));
	}

	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			Intent intent = new Intent(ACTION_DEVICE_FOUND);
			intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
			intent.putExtra(BluetoothDevice.EXTRA_RSSI, rssi);
			sendBroadcast(intent);
		}
	};

	private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (gatt != mBluetoothGatt) {
				return;
			}
			if (status == BluetoothGatt.GATT_SUCCESS
					&& newState == BluetoothProfile.STATE_CONNECTED) {
				mConnectionState = BluetoothProfile.STATE_CONNECTED;
				broadcast(ACTION_GATT_CONNECTED);
				if (!gatt.discoverServices()) {
					broadcast(ACTION_GATT_SERVICES_DISCOVER_FAIL);
				}
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				boolean wasConnected = mConnectionState == BluetoothProfile.STATE_CONNECTED;
				disconnect();
				if (!wasConnected) {
					broadcast(ACTION_GATT_CONNECTED_FAIL);
				}
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS && gatt.getService(UUID_BAND_SERVICE) != null) {
				broadcast(ACTION_GATT_SERVICES_DISCOVERED);
			} else {
				broadcast(ACTION_GATT_SERVICES_DISCOVER_FAIL);
			}
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			broadcast(status == BluetoothGatt.GATT_SUCCESS
					? ACTION_WRITE_DESCRIPTOR_SUCCESS : ACTION_WRITE_DESCRIPTOR_FAIL);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			broadcast(status == BluetoothGatt.GATT_SUCCESS
					? ACTION_WRITE_CHARACTERISTIC_SUCCESS : ACTION_WRITE_CHARACTERISTIC_FAIL);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			Intent intent = new Intent(ACTION_DATA_AVAILABLE);
			intent.putExtra(EXTRA_DATA, characteristic.getValue());
			sendBroadcast(intent);
		}
	};
}
