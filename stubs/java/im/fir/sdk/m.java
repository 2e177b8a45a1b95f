/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * the app's state at the moment of a report: time, memory and free storage.
 */
package im.fir.sdk;

import android.content.Context;

import java.util.Date;

final class m {
	private final Date time = new Date();
	private final long freeMemory;
	private final long totalMemory;
	private final long freeStorage;

	m(Context context) {
		Runtime runtime = Runtime.getRuntime();
		this.freeMemory = runtime.freeMemory();
		this.totalMemory = runtime.totalMemory();
		this.freeStorage = context.getFilesDir().getFreeSpace();
	}

	@Override
	public String toString() {
		return "time: " + time + "\nmemory: " + freeMemory + " free of " + totalMemory
				+ "\nstorage: " + freeStorage + " free\n";
	}
}
