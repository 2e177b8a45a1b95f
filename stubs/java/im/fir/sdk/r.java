/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * the uncaught-exception handler. It reports the exception through the client, waits until the
 * report is kept, then hands the exception on to the handler that was there before.
 */
package im.fir.sdk;

final class r implements Thread.UncaughtExceptionHandler {
	private final c client;
	private final Thread.UncaughtExceptionHandler previous;

	private r(c client, Thread.UncaughtExceptionHandler previous) {
		this.client = client;
		this.previous = previous;
	}

	/** Installs the handler for every thread of the app. */
	static void a(c client) {
		Thread.setDefaultUncaughtExceptionHandler(new r(client,
				Thread.getDefaultUncaughtExceptionHandler()));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		client.a(throwable);
		b.a();
		if (previous != null) {
			previous.uncaughtException(thread, throwable);
		}
	}
}
