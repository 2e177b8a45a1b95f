package im.fir.sdk;

/**
 * Holds the key, version code and callback for one version check and runs it through
 * c.access$4600.
 */
final class f implements Runnable {
    final c d;
    final String a;
    final int b;
    final VersionCheckCallback c_101;

    f(c client, String key, int version, VersionCheckCallback callback) {
        this.d = client;
        this.a = key;
        this.b = version;
        this.c_101 = callback;
    }

    @Override
    public final void run() {
        c.access$4600(d, a, b, c_101);
    }

}
