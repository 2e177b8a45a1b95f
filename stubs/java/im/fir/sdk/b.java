/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * the queue that runs the client's work off the main thread, one task after another.
 */
package im.fir.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

final class b {
	private static final ExecutorService queue = Executors
			.newSingleThreadExecutor(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable runnable) {
					Thread thread = new Thread(runnable, "FIR");
					thread.setDaemon(true);
					return thread;
				}
			});

	/** Queues task to run on the background thread. */
	static void a(Runnable task) {
		queue.execute(task);
	}

	/**
	 * Waits, for at most a few seconds, until every task queued so far has run. The crash handler
	 * uses this so a report is kept before the process ends.
	 */
	static void a() {
		try {
			queue.submit(new Runnable() {
				@Override
				public void run() {
				}
			}).get(5, TimeUnit.SECONDS);
		} catch (Exception e) {
			ah.a("Queued work did not finish", e);
		}
	}
}
