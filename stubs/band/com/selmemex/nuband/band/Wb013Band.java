/*
 * Stand-in for the wb013 fitness band, a Bluetooth LE device, on Robolectric's Bluetooth shadows.
 * It advertises to the phone's LE scans with its name and rssi, accepts the GATT connection,
 * offers the band service (write and notify characteristics, CCC descriptor) and answers each
 * command NubandBLEService writes from its own hourly records, as a notification in the byte
 * layout of ParserHelper.
 */
package com.selmemex.nuband.band;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.selmemex.nuband.helper.DistanceHelper;
import com.selmemex.nuband.helper.ParserHelper;
import com.selmemex.nuband.service.NubandBLEService;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * A wb013 band. Put hours in, then {@link #inRange()}; the phone's Bluetooth must be on
 * (ShadowBluetoothAdapter.setEnabled(true)).
 */
public class Wb013Band {
	/** The band advertises this often (ms) while in range. */
	private static final long ADVERTISING_INTERVAL = 300;

	private final String name;
	private final int rssi;
	/** The phone's adapter when the band was made. */
	private final BluetoothAdapter adapter;
	private final BluetoothDevice device;
	private final Handler radio = new Handler(Looper.getMainLooper());
	/** Records by the hour's start (ms): steps, kcal, sleep moves. */
	private final Map<Long, int[]> hours = new TreeMap<Long, int[]>();
	private int battery = 100;
	private boolean powerLoss;
	private byte silentAfter;
	private Timer advertising;

	/** What the last settings command told the band. */
	private int unit;
	private int height;
	private int goal;

	/** The current connection. */
	private BluetoothGatt gatt;
	private BluetoothGattCallback phone;
	private BluetoothGattCharacteristic notify;
	private boolean notifying;
	private boolean silent;

	public Wb013Band(String name, String address, int rssi) {
		this.name = name;
		this.rssi = rssi;
		adapter = BluetoothAdapter.getDefaultAdapter();
		device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(device).setGattConnectionInterceptor(this::accept);
	}

	/** Records an hour (truncated to the hour); replaces what the band had for it. */
	public synchronized void putHour(Calendar hour, int step, int burn, int sleepMove) {
		hours.put(startOfHour(hour).getTimeInMillis(), new int[] { step, burn, sleepMove });
	}

	public synchronized void setBattery(int percent) {
		battery = percent;
	}

	/** Marks (true) that the band lost power: its hour replies carry the mark. */
	public synchronized void setPowerLoss(boolean lost) {
		powerLoss = lost;
	}

	/**
	 * After answering a command with this code (ParserHelper.CMD_*) the band answers nothing more
	 * on that connection. 0 = it always answers.
	 */
	public synchronized void setSilentAfter(byte command) {
		silentAfter = command;
	}

	public synchronized int getUnit() {
		return unit;
	}

	public synchronized int getHeight() {
		return height;
	}

	public synchronized int getGoal() {
		return goal;
	}

	/** Starts advertising, so the phone's scans see the band. */
	public synchronized void inRange() {
		if (advertising != null) {
			return;
		}
		advertising = new Timer("wb013 advertising", true);
		advertising.schedule(new TimerTask() {
			@Override
			public void run() {
				radio.post(Wb013Band.this::advertise);
			}
		}, 0, ADVERTISING_INTERVAL);
	}

	/** Stops advertising. */
	public synchronized void outOfRange() {
		if (advertising != null) {
			advertising.cancel();
			advertising = null;
		}
	}

	/** On the main looper: every running LE scan sees one advertisement. */
	private void advertise() {
		synchronized (this) {
			if (advertising == null) {
				return;
			}
		}
		if (!adapter.isEnabled()) {
			return;
		}
		byte[] nameBytes = name.getBytes();
		byte[] record = new byte[nameBytes.length + 2];
		record[0] = (byte) (nameBytes.length + 1);
		record[1] = 0x09; // complete local name
		System.arraycopy(nameBytes, 0, record, 2, nameBytes.length);
		for (BluetoothAdapter.LeScanCallback scan : shadowOf(adapter).getLeScanCallbacks().toArray(
				new BluetoothAdapter.LeScanCallback[0])) {
			scan.onLeScan(device, rssi, record);
		}
	}

	/** The phone opened GATT to the band: offer the service and answer the connection. */
	private synchronized void accept(BluetoothGatt newGatt) {
		if (advertising == null) {
			return; // out of range: the connection never comes up
		}
		ShadowBluetoothGatt shadow = shadowOf(newGatt);
		BluetoothGattService service = new BluetoothGattService(
				NubandBLEService.UUID_BAND_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(
				NubandBLEService.UUID_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
				BluetoothGattCharacteristic.PERMISSION_WRITE);
		BluetoothGattCharacteristic newNotify = new BluetoothGattCharacteristic(
				NubandBLEService.UUID_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
		newNotify.addDescriptor(new BluetoothGattDescriptor(NubandBLEService.UUID_CCC,
				BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(write);
		service.addCharacteristic(newNotify);
		shadow.addDiscoverableService(service);
		shadow.allowCharacteristicNotification(newNotify);

		gatt = newGatt;
		phone = shadow.getGattCallback();
		notify = newNotify;
		notifying = false;
		silent = false;
		// The band sees what the phone writes by standing between the gatt and its callback.
		shadow.setGattCallback(new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
				phone.onConnectionStateChange(g, status, newState);
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt g, int status) {
				phone.onServicesDiscovered(g, status);
			}

			@Override
			public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
				synchronized (Wb013Band.this) {
					notifying = Arrays.equals(descriptor.getValue(),
							BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				}
				phone.onDescriptorWrite(g, descriptor, status);
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
				byte[] reply = answer(shadowOf(g).getLatestWrittenBytes());
				phone.onCharacteristicWrite(g, characteristic, status);
				if (reply != null) {
					radio.post(() -> notifyPhone(g, reply));
				}
			}
		});
		final BluetoothGatt connected = newGatt;
		radio.post(() -> {
			if (!shadowOf(connected).isClosed()) {
				shadowOf(connected).notifyConnection(device.getAddress());
			}
		});
	}

	/** On the main looper: sends a reply, unless the phone closed that connection meanwhile. */
	private void notifyPhone(BluetoothGatt g, byte[] reply) {
		BluetoothGattCharacteristic characteristic;
		BluetoothGattCallback callback;
		synchronized (this) {
			if (g != gatt || !notifying || shadowOf(g).isClosed()) {
				return;
			}
			characteristic = notify;
			callback = phone;
		}
		characteristic.setValue(reply);
		callback.onCharacteristicChanged(g, characteristic, reply);
	}

	/** The reply to a written command, or null when the band doesn't answer. */
	private synchronized byte[] answer(byte[] command) {
		if (silent || command == null || command.length < ParserHelper.LENGTH) {
			return null;
		}
		byte[] reply = new byte[ParserHelper.LENGTH];
		reply[0] = command[0];
		Calendar currentHour = startOfHour(Calendar.getInstance());
		switch (command[0]) {
		case ParserHelper.CMD_SET_UNIT:
			unit = command[ParserHelper.UNIT_UNIT];
			height = ParserHelper.readInt(command, ParserHelper.UNIT_HEIGHT, 2);
			goal = ParserHelper.readInt(command, ParserHelper.UNIT_GOAL, 4);
			Arrays.fill(reply, ParserHelper.ACK_FIRST, ParserHelper.ACK_LAST + 1, (byte) 1);
			break;
		case ParserHelper.CMD_CURRENT_HOUR:
			writeHour(reply, currentHour);
			break;
		case ParserHelper.CMD_ONE_HOUR:
			currentHour.add(Calendar.HOUR_OF_DAY,
					-ParserHelper.readInt(command, ParserHelper.ONE_HOUR_LABEL, 1));
			writeHour(reply, currentHour);
			break;
		case ParserHelper.CMD_SCREEN:
			writeScreen(reply, currentHour);
			break;
		default:
			return null;
		}
		if (silentAfter != 0 && command[0] == silentAfter) {
			silent = true;
		}
		return reply;
	}

	private void writeHour(byte[] reply, Calendar hour) {
		int[] record = hours.get(hour.getTimeInMillis());
		ParserHelper.writeDate(reply, ParserHelper.HOUR_DATE, hour, true);
		if (record != null) {
			ParserHelper.writeInt(reply, ParserHelper.HOUR_STEP, 4, record[0]);
			ParserHelper.writeInt(reply, ParserHelper.HOUR_BURN, 2, record[1]);
			ParserHelper.writeInt(reply, ParserHelper.HOUR_SLEEP_MOVE, 2, record[2]);
		}
		reply[ParserHelper.HOUR_POWER_LOSS] = (byte) (powerLoss ? 1 : 0);
	}

	/** Today's totals: the sum of today's hours, distance from the kept height in the kept unit. */
	private void writeScreen(byte[] reply, Calendar now) {
		Calendar today = (Calendar) now.clone();
		today.set(Calendar.HOUR_OF_DAY, 0);
		Calendar tomorrow = (Calendar) today.clone();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		int step = 0;
		int burn = 0;
		for (Map.Entry<Long, int[]> entry : hours.entrySet()) {
			if (entry.getKey() >= today.getTimeInMillis() && entry.getKey() < tomorrow.getTimeInMillis()) {
				step += entry.getValue()[0];
				burn += entry.getValue()[1];
			}
		}
		// The app's stride table; 65 cm when no height was given.
		int stride = height == 0 ? 65 : DistanceHelper.calculateStepDistance(height);
		double distance = step * stride / 100000.0;
		if (unit != 0) {
			distance = distance * 0.621371; // miles
		}
		ParserHelper.writeDate(reply, ParserHelper.SCREEN_DATE, today, false);
		ParserHelper.writeInt(reply, ParserHelper.SCREEN_STEP, 4, step);
		ParserHelper.writeInt(reply, ParserHelper.SCREEN_DISTANCE, 2, (int) Math.round(distance * 100));
		ParserHelper.writeInt(reply, ParserHelper.SCREEN_BURN, 2, burn);
		ParserHelper.writeInt(reply, ParserHelper.SCREEN_GOAL, 2, goal == 0 ? 0 : step * 100 / goal);
		reply[ParserHelper.SCREEN_BATTERY] = (byte) battery;
		reply[ParserHelper.SCREEN_UNIT] = (byte) unit;
	}

	private static Calendar startOfHour(Calendar cal) {
		Calendar hour = (Calendar) cal.clone();
		hour.set(Calendar.MINUTE, 0);
		hour.set(Calendar.SECOND, 0);
		hour.set(Calendar.MILLISECOND, 0);
		return hour;
	}
}
