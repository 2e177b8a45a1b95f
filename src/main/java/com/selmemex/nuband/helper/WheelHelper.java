package com.selmemex.nuband.helper;

import kankan.wheel.widget.WheelView;

public class WheelHelper {

	/**
	 * Turns the wheel to the first item of array equal to text. The wheel stays where it is when
	 * no item matches.
	 */
	public static void setWheelCurrentItem(String text, String[] array, WheelView wheel) {
		for (int i = 0; i < array.length; i++) {
			if (array[i].equals(text)) {
				wheel.setCurrentItem(i);
				return;
			}
		}
	}
}
