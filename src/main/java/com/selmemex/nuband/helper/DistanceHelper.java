/*
 * Turns step counts into kilometres using a stride length in centimetres chosen from the user's
 * height, and also builds goal-distance text, a sleep-quality score and two-decimal distance text.
 * calculateDistance reads the profile with id 1 from DatabaseProvider and passes its height to
 * calculateStepDistance.
 */
package com.selmemex.nuband.helper;

import android.content.Context;
import android.util.Log;

import com.selmemex.nuband.been.Profile;
import com.selmemex.nuband.database.DatabaseProvider;
import com.selmemex.nuband.global.Global;

import java.math.BigDecimal;

public class DistanceHelper {
	public static double calculateDistance(Context context, int step) {
		int stepDistance;
		Profile profile = DatabaseProvider.queryProfile(context, 1);
		if (profile != null) {
			double h = profile.getHeight();
			// A stored height of 0 is treated like a missing profile and falls back to a 65 cm
			// stride.
			if(h==0)
				stepDistance = 65;
			else
				stepDistance = calculateStepDistance(h);
		} else {
			stepDistance = 65;
		}
		double cm = (double) step * stepDistance;
		double km = cm / 100 / 1000;
		// The 0.005 km offset and the clamp make very short walks read as zero: 7 steps at 65 cm
		// give 455 cm, which is 0.00455 km, so the result drops below 0 and becomes 0.
		km -= 0.005;
		if (km < 0)
			km = 0;
		Log.i("calculateDistance", "step:" + step + ", stepDistance:"
				+ stepDistance + ", cm = " + cm + ", km:" + km);
		return km;
	}

	public static String calculateGoalDistance(int goal_step, int stepDistance) {
		int goal_cm = goal_step * stepDistance;
		double km = goal_cm / 100.0 / 1000.0;
		return Global.df_double_1.format(km * 10);
	}

	public static int calculateStepDistance(double h) {
		int stepDistance;
		if (h < 145) {
			stepDistance = 45;
		} else if (h>=145 && h < 165) {
			stepDistance = 55;
		} else if (h>=165 && h < 180) {
			stepDistance = 65;
		} else if (h>=180 && h < 195) {
			stepDistance = 75;
		} else if (h >= 195) {
			stepDistance = 85;
		}else{
			// Only a NaN height reaches this branch, because every comparison above is false for
			// NaN.
			stepDistance = 65;
		}
		return stepDistance;
	}

	public static int calculateSleepQuality(int deepMove, int totalSleep,
			int sleepMove) {
		int total;
		if (sleepMove > 800)
			sleepMove = 800;
		if (totalSleep != 0) {

			// 0.7 * 3 * deepMove is a double, so the division is not integer division; deep 100,
			// total 300 and sleepMove 400 give 100 * (0.7 + 0.15) = 85.
			total = (int) (100.0 * (0.7 * 3 * deepMove / totalSleep + 0.3 * (800 - sleepMove) / 800.0));

			if (total > 100)
				total = 100;
		} else
			total = 0;
		return total;
	}

	public static String distanceFormat(double d) {
		// BigDecimal's plain string always uses '.', whatever the locale, and never an exponent.
		String distance = BigDecimal.valueOf(d).toPlainString().replaceAll(",", ".");
		int length = distance.indexOf(".");
		// Truncates to two decimals instead of rounding, so 1.239 gives "1.23"; 1.5 has only one
		// decimal and goes to Global.df_double_2 instead.
		if (length != -1 && length + 3 <= distance.length()) {
			return distance.substring(0, length + 3);
		} else {
			return Global.df_double_2.format(d);
		}

	}
}
