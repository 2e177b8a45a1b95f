/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * keeps the reports that could not be sent as files in the app's files dir, and hands them back
 * on the next start.
 */
package im.fir.sdk;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class p {
	private final k config;
	private final File dir;

	p(k config, Context context) {
		this.config = config;
		this.dir = new File(context.getFilesDir(), "fir");
	}

	/** Returns the text of every report kept by an earlier run, oldest first. */
	List<String> a() {
		List<String> reports = new ArrayList<String>();
		File[] files = dir.listFiles();
		if (files == null) {
			return reports;
		}
		Arrays.sort(files);
		for (File file : files) {
			try {
				reports.add(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			} catch (IOException e) {
				ah.a("Could not read a saved report", e);
			}
		}
		return reports;
	}

	/** Keeps report as a file, named by the time it is kept. */
	void a(n report) {
		dir.mkdirs();
		File file = new File(dir, "report-" + System.currentTimeMillis() + "-" + System.nanoTime()
				+ ".txt");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(report.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			ah.a("Could not save a report", e);
		}
	}
}
