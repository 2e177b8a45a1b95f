package im.fir.sdk;

/**
 * Holds the key, version code and callback for one version check and runs it through
 * c.checkVersion.
 */
final class f implements Runnable {
    final c client;
    final String key;
    final int version;
    final VersionCheckCallback callback;

    f(c client, String key, int version, VersionCheckCallback callback) {
        this.client = client;
        this.key = key;
        this.version = version;
        this.callback = callback;
    }

    @Override
    public final void run() {
        c.checkVersion(client, key, version, callback);
    }

}
