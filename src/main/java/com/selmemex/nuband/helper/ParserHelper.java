package com.selmemex.nuband.helper;

import android.content.Context;

import com.selmemex.nuband.been.HistoryHour;
import com.selmemex.nuband.been.ScreenData;

import java.util.Calendar;

/**
 * The byte layout spoken with the band, and the parsing of its replies.
 * <p>
 * Every command (written to the band) and every reply (notified by the band) is {@link #LENGTH}
 * bytes. Byte 0 is the command code; a reply carries the code of the command it answers.
 * Multi-byte values are big-endian and unsigned. Unused bytes are 0. A date is the year (2 bytes),
 * the month (1-12), the day, and for an hour the hour of the day (0-23).
 *
 * <pre>
 * command                     bytes
 * CMD_SET_UNIT       0x01     1 unit (0 metric, 1 imperial), 2-3 height cm, 4-5 weight kg,
 *                             6-9 step goal, 10-16 phone time: year(2) month day hour minute second
 * CMD_CURRENT_HOUR   0x02     -
 * CMD_SCREEN         0x03     -
 * CMD_ONE_HOUR       0x04     1 hour label: hours back from the current hour (0 = current)
 *
 * reply
 * settings ack       0x01     1-16 all 1
 * hour               0x02/04  1-5 hour: year(2) month day hour, 6-9 steps, 10-11 kcal,
 *                             12-13 sleep moves, 19 power-loss mark (1 = the band lost power)
 * screen             0x03     1-4 day: year(2) month day, 5-8 steps, 9-10 distance in 1/100 km
 *                             or mile, 11-12 kcal, 13-14 goal percent, 15 battery percent,
 *                             16 unit (0 metric, 1 imperial)
 * </pre>
 * A year's first byte is never 1, so no hour or screen reply looks like the settings ack.
 */
public class ParserHelper {

	public static final int LENGTH = 20;

	public static final byte CMD_SET_UNIT = 0x01;
	public static final byte CMD_CURRENT_HOUR = 0x02;
	public static final byte CMD_SCREEN = 0x03;
	public static final byte CMD_ONE_HOUR = 0x04;

	/** Offsets of the settings command. */
	public static final int UNIT_UNIT = 1;
	public static final int UNIT_HEIGHT = 2;
	public static final int UNIT_WEIGHT = 4;
	public static final int UNIT_GOAL = 6;
	public static final int UNIT_TIME = 10;

	/** Offset of the hour label in the one-hour command. */
	public static final int ONE_HOUR_LABEL = 1;

	/** The settings ack sets bytes ACK_FIRST..ACK_LAST to 1. */
	public static final int ACK_FIRST = 1;
	public static final int ACK_LAST = 16;

	/** Offsets of an hour reply. */
	public static final int HOUR_DATE = 1;
	public static final int HOUR_STEP = 6;
	public static final int HOUR_BURN = 10;
	public static final int HOUR_SLEEP_MOVE = 12;
	public static final int HOUR_POWER_LOSS = 19;

	/** Offsets of a screen reply. */
	public static final int SCREEN_DATE = 1;
	public static final int SCREEN_STEP = 5;
	public static final int SCREEN_DISTANCE = 9;
	public static final int SCREEN_BURN = 11;
	public static final int SCREEN_GOAL = 13;
	public static final int SCREEN_BATTERY = 15;
	public static final int SCREEN_UNIT = 16;

	/**
	 * The hour record of an hour reply (current hour or one hour).
	 */
	public static HistoryHour parserBLEValue(byte[] value) {
		HistoryHour historyHour = new HistoryHour();
		historyHour.setDate(readDate(value, HOUR_DATE, true));
		historyHour.setStep(readInt(value, HOUR_STEP, 4));
		historyHour.setBurn(readInt(value, HOUR_BURN, 2));
		historyHour.setSleepMove(readInt(value, HOUR_SLEEP_MOVE, 2));
		return historyHour;
	}

	/**
	 * Today's totals of a screen reply; the distance is in the unit the reply names.
	 */
	public static ScreenData parserScreenValue(Context ctx, byte[] value) {
		ScreenData screenData = new ScreenData();
		screenData.setDate(readDate(value, SCREEN_DATE, false));
		screenData.setStep(readInt(value, SCREEN_STEP, 4));
		screenData.setDistance(readInt(value, SCREEN_DISTANCE, 2) / 100.0);
		screenData.setBurn(readInt(value, SCREEN_BURN, 2));
		screenData.setGoal(readInt(value, SCREEN_GOAL, 2));
		screenData.setBattery(readInt(value, SCREEN_BATTERY, 1));
		screenData.setUnit(readInt(value, SCREEN_UNIT, 1));
		return screenData;
	}

	/** Reads an unsigned big-endian value of the given number of bytes. */
	public static int readInt(byte[] value, int offset, int length) {
		int result = 0;
		for (int i = 0; i < length; i++) {
			result = (result << 8) | (value[offset + i] & 0xFF);
		}
		return result;
	}

	/** Writes a value big-endian into the given number of bytes. */
	public static void writeInt(byte[] value, int offset, int length, int number) {
		for (int i = length - 1; i >= 0; i--) {
			value[offset + i] = (byte) number;
			number >>>= 8;
		}
	}

	/** Reads year, month, day (and the hour when withHour) into a Calendar at that day or hour. */
	public static Calendar readDate(byte[] value, int offset, boolean withHour) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		int hour = withHour ? readInt(value, offset + 4, 1) : 0;
		cal.set(readInt(value, offset, 2), readInt(value, offset + 2, 1) - 1,
				readInt(value, offset + 3, 1), hour, 0, 0);
		return cal;
	}

	/** Writes year, month, day (and the hour when withHour) of a Calendar. */
	public static void writeDate(byte[] value, int offset, Calendar cal, boolean withHour) {
		writeInt(value, offset, 2, cal.get(Calendar.YEAR));
		value[offset + 2] = (byte) (cal.get(Calendar.MONTH) + 1);
		value[offset + 3] = (byte) cal.get(Calendar.DAY_OF_MONTH);
		if (withHour) {
			value[offset + 4] = (byte) cal.get(Calendar.HOUR_OF_DAY);
		}
	}
}
