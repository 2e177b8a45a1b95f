package com.selmemex.nuband.global;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formats, colours and types shared by the whole app.
 */
public class Global {

	/** Full date and time, for logs. */
	public static final SimpleDateFormat sdf_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
	/** Date and time to the second, for values stored as text (the last sync time). */
	public static final SimpleDateFormat sdf_3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

	/** Number formats, in the default locale. */
	public static final DecimalFormat df_int_1 = new DecimalFormat("0");
	public static final DecimalFormat df_int_2 = new DecimalFormat("00");
	public static final DecimalFormat df_double_1 = new DecimalFormat("0.0");
	public static final DecimalFormat df_double_2 = new DecimalFormat("0.00");

	/** Chart grid and axis colours. */
	public static final int LIGHT_WHITE = 0x33FFFFFF;
	public static final int GRAY_POINT_COLOR = 0xFFCCCCCC;

	/** The span a date stands for on the screens. */
	public enum CalendarType {
		DAY, MONTH, YEAR
	}
}
