/*
 * Sets a view's background to one of the progress drawables c_1 to c_100, chosen by a percentage.
 * setProgress truncates the double to an int, caps it at 100 and uses a switch to pick the
 * drawable whose number equals that value, so each whole percent has its own image.
 */
package com.selmemex.nuband.helper;

import android.content.Context;
import android.view.View;

import com.selmemex.nuband_everlast.R;

/**
 * Holds no state, and setProgress is static, so no instance is needed.
 */
public class ProgressHelper {
	
	/**
	 * goal is read as a percentage. v must be non-null whenever the value lands on a case from 0
	 * to 100, because each of those cases calls setBackgroundResource on it.
	 */
	public static void setProgress(Context context, View v, double goal) {
		// The cast truncates toward zero: 42.9 becomes 42 and -0.7 becomes 0. NaN becomes 0, and
		// doubles beyond the int range become Integer.MAX_VALUE or Integer.MIN_VALUE.
		int goalInt = (int)goal;
		// Caps large values, so 250.0, or a value saturated to Integer.MAX_VALUE, shows c_100.
		if(goalInt>100)
			goalInt = 100;
		// A value below zero, such as -3 from a goal of -3.2, matches no case and falls through to
		// default, which leaves the current background as it was.
		switch (goalInt) {
			// Zero and one share c_1, so even no progress shows the first drawable; no drawable
			// numbered 0 is used.
			case 0: v.setBackgroundResource(R.drawable.c_1); break;
			case 1: v.setBackgroundResource(R.drawable.c_1); break;
			// From 2 upward the case value and the drawable number match one to one; a goal of
			// 2.99 lands here as 2.
			case 2: v.setBackgroundResource(R.drawable.c_2); break;
			case 3: v.setBackgroundResource(R.drawable.c_3); break;
			case 4: v.setBackgroundResource(R.drawable.c_4); break;
			case 5: v.setBackgroundResource(R.drawable.c_5); break;
			case 6: v.setBackgroundResource(R.drawable.c_6); break;
			case 7: v.setBackgroundResource(R.drawable.c_7); break;
			case 8: v.setBackgroundResource(R.drawable.c_8); break;
			case 9: v.setBackgroundResource(R.drawable.c_9); break;
			case 10: v.setBackgroundResource(R.drawable.c_10); break;
			case 11: v.setBackgroundResource(R.drawable.c_11); break;
			case 12: v.setBackgroundResource(R.drawable.c_12); break;
			case 13: v.setBackgroundResource(R.drawable.c_13); break;
			case 14: v.setBackgroundResource(R.drawable.c_14); break;
			case 15: v.setBackgroundResource(R.drawable.c_15); break;
			case 16: v.setBackgroundResource(R.drawable.c_16); break;
			case 17: v.setBackgroundResource(R.drawable.c_17); break;
			case 18: v.setBackgroundResource(R.drawable.c_18); break;
			case 19: v.setBackgroundResource(R.drawable.c_19); break;
			// A goal of 20.5 truncates to 20 and shows c_20.
			case 20: v.setBackgroundResource(R.drawable.c_20); break;
			case 21: v.setBackgroundResource(R.drawable.c_21); break;
			case 22: v.setBackgroundResource(R.drawable.c_22); break;
			case 23: v.setBackgroundResource(R.drawable.c_23); break;
			case 24: v.setBackgroundResource(R.drawable.c_24); break;
			case 25: v.setBackgroundResource(R.drawable.c_25); break;
			case 26: v.setBackgroundResource(R.drawable.c_26); break;
			case 27: v.setBackgroundResource(R.drawable.c_27); break;
			case 28: v.setBackgroundResource(R.drawable.c_28); break;
			case 29: v.setBackgroundResource(R.drawable.c_29); break;
			case 30: v.setBackgroundResource(R.drawable.c_30); break;
			case 31: v.setBackgroundResource(R.drawable.c_31); break;
			case 32: v.setBackgroundResource(R.drawable.c_32); break;
			case 33: v.setBackgroundResource(R.drawable.c_33); break;
			case 34: v.setBackgroundResource(R.drawable.c_34); break;
			case 35: v.setBackgroundResource(R.drawable.c_35); break;
			case 36: v.setBackgroundResource(R.drawable.c_36); break;
			case 37: v.setBackgroundResource(R.drawable.c_37); break;
			case 38: v.setBackgroundResource(R.drawable.c_38); break;
			case 39: v.setBackgroundResource(R.drawable.c_39); break;
			case 40: v.setBackgroundResource(R.drawable.c_40); break;
			case 41: v.setBackgroundResource(R.drawable.c_41); break;
			case 42: v.setBackgroundResource(R.drawable.c_42); break;
			case 43: v.setBackgroundResource(R.drawable.c_43); break;
			case 44: v.setBackgroundResource(R.drawable.c_44); break;
			case 45: v.setBackgroundResource(R.drawable.c_45); break;
			case 46: v.setBackgroundResource(R.drawable.c_46); break;
			case 47: v.setBackgroundResource(R.drawable.c_47); break;
			case 48: v.setBackgroundResource(R.drawable.c_48); break;
			case 49: v.setBackgroundResource(R.drawable.c_49); break;
			// Both 50.0 and 50.999 show c_50, because the fraction is dropped before the switch.
			case 50: v.setBackgroundResource(R.drawable.c_50); break;
			case 51: v.setBackgroundResource(R.drawable.c_51); break;
			case 52: v.setBackgroundResource(R.drawable.c_52); break;
			case 53: v.setBackgroundResource(R.drawable.c_53); break;
			case 54: v.setBackgroundResource(R.drawable.c_54); break;
			case 55: v.setBackgroundResource(R.drawable.c_55); break;
			case 56: v.setBackgroundResource(R.drawable.c_56); break;
			case 57: v.setBackgroundResource(R.drawable.c_57); break;
			case 58: v.setBackgroundResource(R.drawable.c_58); break;
			case 59: v.setBackgroundResource(R.drawable.c_59); break;
			case 60: v.setBackgroundResource(R.drawable.c_60); break;
			case 61: v.setBackgroundResource(R.drawable.c_61); break;
			case 62: v.setBackgroundResource(R.drawable.c_62); break;
			case 63: v.setBackgroundResource(R.drawable.c_63); break;
			case 64: v.setBackgroundResource(R.drawable.c_64); break;
			case 65: v.setBackgroundResource(R.drawable.c_65); break;
			case 66: v.setBackgroundResource(R.drawable.c_66); break;
			case 67: v.setBackgroundResource(R.drawable.c_67); break;
			case 68: v.setBackgroundResource(R.drawable.c_68); break;
			// 69.99 still shows c_69 and not c_70, since images advance only once per whole
			// percent.
			case 69: v.setBackgroundResource(R.drawable.c_69); break;
			case 70: v.setBackgroundResource(R.drawable.c_70); break;
			case 71: v.setBackgroundResource(R.drawable.c_71); break;
			case 72: v.setBackgroundResource(R.drawable.c_72); break;
			case 73: v.setBackgroundResource(R.drawable.c_73); break;
			case 74: v.setBackgroundResource(R.drawable.c_74); break;
			case 75: v.setBackgroundResource(R.drawable.c_75); break;
			case 76: v.setBackgroundResource(R.drawable.c_76); break;
			case 77: v.setBackgroundResource(R.drawable.c_77); break;
			case 78: v.setBackgroundResource(R.drawable.c_78); break;
			case 79: v.setBackgroundResource(R.drawable.c_79); break;
			case 80: v.setBackgroundResource(R.drawable.c_80); break;
			case 81: v.setBackgroundResource(R.drawable.c_81); break;
			case 82: v.setBackgroundResource(R.drawable.c_82); break;
			case 83: v.setBackgroundResource(R.drawable.c_83); break;
			case 84: v.setBackgroundResource(R.drawable.c_84); break;
			case 85: v.setBackgroundResource(R.drawable.c_85); break;
			case 86: v.setBackgroundResource(R.drawable.c_86); break;
			case 87: v.setBackgroundResource(R.drawable.c_87); break;
			case 88: v.setBackgroundResource(R.drawable.c_88); break;
			case 89: v.setBackgroundResource(R.drawable.c_89); break;
			case 90: v.setBackgroundResource(R.drawable.c_90); break;
			case 91: v.setBackgroundResource(R.drawable.c_91); break;
			case 92: v.setBackgroundResource(R.drawable.c_92); break;
			case 93: v.setBackgroundResource(R.drawable.c_93); break;
			case 94: v.setBackgroundResource(R.drawable.c_94); break;
			case 95: v.setBackgroundResource(R.drawable.c_95); break;
			case 96: v.setBackgroundResource(R.drawable.c_96); break;
			case 97: v.setBackgroundResource(R.drawable.c_97); break;
			case 98: v.setBackgroundResource(R.drawable.c_98); break;
			// Just under full, 99.99 truncates to 99 and shows c_99, so c_100 appears only from
			// 100.0 upward.
			case 99: v.setBackgroundResource(R.drawable.c_99); break;
			// Reached by exactly 100 and by every value the cap clamped down, such as 180.0.
			case 100: v.setBackgroundResource(R.drawable.c_100); break;
		// Only negative values get here, because the cap removes anything above 100.
		default:
			break;
		}
	}
}
