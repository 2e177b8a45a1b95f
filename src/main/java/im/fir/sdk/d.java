package im.fir.sdk;

/**
 * Runnable that sends one report through c.access$4500.
 */
final class d implements Runnable {
    final n b;
    final o a;
    final c c_101;

    d(c client, o sender, n report) {
        this.c_101 = client;
        this.a = sender;
        this.b = report;
    }

    @Override
    public final void run() {
        c.access$4500(c_101, a, b);
    }
}
