/*
 * Checks ParserHelper's hour and screen parsers against hand-built band replies. reply() builds
 * each 20-byte reply, and assertDate() checks the parsed date. The byte values are chosen so that
 * multi-byte fields must read as unsigned big-endian: 0xC3,0x50 gives 50000.
 */
package com.selmemex.nuband.helper;

import static org.junit.Assert.assertEquals;

import com.selmemex.nuband.been.HistoryHour;
import com.selmemex.nuband.been.ScreenData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** Issue 6: the band's replies, built byte by byte, parsed into their fields. */
@RunWith(RobolectricTestRunner.class)
public class ParserHelperTest {

	/**
	 * Bytes past those given stay zero, so unset fields, and index 19 unless set, read as 0. Each
	 * int is cast to byte, so 0xE8 needs no cast at the call.
	 */
	private static byte[] reply(int... bytes) {
		byte[] value = new byte[20];
		for (int i = 0; i < bytes.length; i++) {
			value[i] = (byte) bytes[i];
		}
		return value;
	}

	private static void assertDate(int year, int month, int day, int hour, Calendar date) {
		assertEquals(year, date.get(Calendar.YEAR));
		// Calendar.MONTH counts from 0, so March reads 2 and needs +1 to match the written 3.
		assertEquals(month, date.get(Calendar.MONTH) + 1);
		assertEquals(day, date.get(Calendar.DAY_OF_MONTH));
		assertEquals(hour, date.get(Calendar.HOUR_OF_DAY));
		// Replies carry no minutes, so a parsed date must fall on the full hour.
		assertEquals(0, date.get(Calendar.MINUTE));
	}

	@Test
	public void hourReply() {
		// 2024-03-15 13h, 50000 steps, 300 kcal, 200 moves: bytes above 0x7F stay unsigned
		HistoryHour hour = ParserHelper.parserBLEValue(reply(0x04, 0x07, 0xE8, 3, 15, 13,
				0x00, 0x00, 0xC3, 0x50, 0x01, 0x2C, 0x00, 0xC8));
		// The year bytes 0x07,0xE8 form 0x07E8 = 2024.
		assertDate(2024, 3, 15, 13, hour.getDate());
		assertEquals(50000, hour.getStep());
		assertEquals(300, hour.getBurn());
		assertEquals(200, hour.getSleepMove());

		// current-hour reply at midnight of New Year, 70000 steps, power-loss mark set
		byte[] value = reply(0x02, 0x07, 0xE9, 1, 1, 0, 0x00, 0x01, 0x11, 0x70, 0x00, 0x07, 0x00, 0x00);
		// Index 19 lies past the fourteen bytes given, so setting it must not shift the date or
		// counts checked below.
		value[19] = 1;
		hour = ParserHelper.parserBLEValue(value);
		assertDate(2025, 1, 1, 0, hour.getDate());
		// The step bytes 0x00,0x01,0x11,0x70 form 0x11170 = 70000.
		assertEquals(70000, hour.getStep());
		assertEquals(7, hour.getBurn());
		assertEquals(0, hour.getSleepMove());
	}

	@Test
	public void screenReply() {
		// 2024-12-31: 12345 steps, 9.00 miles, 500 kcal, 123 %, battery 90, imperial
		ScreenData screen = ParserHelper.parserScreenValue(RuntimeEnvironment.getApplication(),
				reply(0x03, 0x07, 0xE8, 12, 31, 0x00, 0x00, 0x30, 0x39, 0x03, 0x84, 0x01, 0xF4,
						0x00, 0x7B, 90, 1));
		assertDate(2024, 12, 31, 0, screen.getDate());
		assertEquals(12345, screen.getStep());
		// The distance bytes 0x03,0x84 form 900, read in hundredths as 9.00.
		assertEquals(9.0, screen.getDistance(), 0.001);
		assertEquals(500, screen.getBurn());
		assertEquals(123, screen.getGoal());
		assertEquals(90, screen.getBattery());
		assertEquals(1, screen.getUnit());

		// 100000 steps, 327.69 km, metric: high bytes stay unsigned
		screen = ParserHelper.parserScreenValue(RuntimeEnvironment.getApplication(),
				reply(0x03, 0x07, 0xE8, 2, 29, 0x00, 0x01, 0x86, 0xA0, 0x80, 0x01, 0x00, 0x00,
						0x03, 0xE8, 5, 0));
		assertDate(2024, 2, 29, 0, screen.getDate());
		assertEquals(100000, screen.getStep());
		// The bytes 0x80,0x01 form 32769 hundredths; a signed read would give a negative distance.
		assertEquals(327.69, screen.getDistance(), 0.001);
		assertEquals(1000, screen.getGoal());
		assertEquals(5, screen.getBattery());
		assertEquals(0, screen.getUnit());
	}
}
