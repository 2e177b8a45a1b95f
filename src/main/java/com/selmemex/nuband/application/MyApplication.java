/*
 * Initializes the FIR SDK once with the application context at process start.
 */
package com.selmemex.nuband.application;

import android.app.Application;

import im.fir.sdk.FIR;

public class MyApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
        
		FIR.init(this);
	}
}
