/*
 * Cancels a Timer, and does nothing for a null reference.
 */
package com.selmemex.nuband.helper;

import java.util.Timer;

/**
 * Cancels timers.
 */
public class TimerHelper {

	public static void cancelTimer(Timer t){
		if(t != null){
			t.cancel();
		}
	}

}
