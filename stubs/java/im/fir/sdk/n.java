/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * one crash report, built from a Throwable. Its text form, toString, is what p keeps on disk.
 */
package im.fir.sdk;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

final class n {
	private final k config;
	private final Throwable throwable;
	private boolean crash;
	private al details;
	private l device;
	private a app;
	private m state;

	n(k config, Throwable throwable) {
		this.config = config;
		this.throwable = throwable;
	}

	/** Marks the report as an uncaught exception, one that ends the app. */
	void a() {
		this.crash = true;
	}

	void a(al details) {
		this.details = details;
	}

	void a(l device) {
		this.device = device;
	}

	void a(a app) {
		this.app = app;
	}

	void a(m state) {
		this.state = state;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		text.append(crash ? "crash\n" : "exception\n");
		if (app != null) {
			text.append(app);
		}
		if (device != null) {
			text.append(device);
		}
		if (state != null) {
			text.append(state);
		}
		if (details != null) {
			for (Map.Entry<String, String> detail : details.entrySet()) {
				text.append(detail.getKey()).append(": ").append(detail.getValue()).append('\n');
			}
		}
		StringWriter trace = new StringWriter();
		throwable.printStackTrace(new PrintWriter(trace));
		text.append('\n').append(trace);
		return text.toString();
	}
}
