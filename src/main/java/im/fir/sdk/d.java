/*
 * One is created per report; run only forwards, so all failure handling stays in c.sendReport.
 */
package im.fir.sdk;

/**
 * Runnable that sends one report through c.sendReport.
 */
final class d implements Runnable {
    final n report;
    final o sender;
    final c client;

    d(c client, o sender, n report) {
        this.client = client;
        this.sender = sender;
        this.report = report;
    }

    @Override
    public final void run() {
        c.sendReport(client, sender, report);
    }
}
