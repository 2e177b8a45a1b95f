/*
 * Client that resolves an app key, builds a shared config and its collaborators, and queues
 * install, error-info and optional version-check requests through b.a. Error reports are built
 * from a Throwable, get device, app and m data attached, and are sent through d, which calls
 * sendReport. A send that fails with w stores the report in unsentReports, while other failures
 * are only logged. Version-check results and errors reach the callback on the main looper.
 */
package im.fir.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public final class c {
    final a appData;
    /**
     * One config object is passed to every collaborator and request built here, so a user set with
     * a(t) is held in it.
     */
    final k config;
    final p unsentReports;
    private final l deviceData;
    private final Context appContext;

    c(Context context) {
        this(context, null);
    }

    c(Context context,
            final String appKey) {
        this(context, appKey, true);
    }

    c(Context context,
            final String appKey, final boolean installCrashHandler) {
        if (context == null) {
            throw new NullPointerException("You must set a non-null context");
        }
        // Only the application context is kept, so the caller's context is not retained.
        this.appContext = context.getApplicationContext();
        String finalAppKey = appKey;
        // A null or empty key falls back to manifest meta-data; any exception there is printed and
        // the key keeps its value, so an empty key stays empty and passes the null check.
        if (TextUtils.isEmpty(finalAppKey)) {
            try {
                PackageManager pm = this.appContext.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(
                        this.appContext.getPackageName(),
                        PackageManager.GET_META_DATA);
                finalAppKey = appInfo.metaData
                        .getString("BUG_HD_SDK_GENERAL_KEY");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (finalAppKey == null) {
            throw new NullPointerException(
                    "You must provide a BugHD General key");
        }
        this.config = new k(finalAppKey);
        this.appData = new a(this.appContext, this.config);
        this.deviceData = new l(this.appContext);
        this.unsentReports = new p(this.config, this.appContext);
        // The two shorter constructors pass true, so they always call r.a(this).
        if (installCrashHandler) {
            r.a(this);
        }
        // Unsent reports are handled before any new request is queued.
        this.unsentReports.a();
        final aa installInfo = new aa(this.appContext, this.config);
        installInfo.a(this.deviceData);
        installInfo.a(this.appData);
        final ab installRequest = new ab(this.config);
        installRequest.a(installInfo);
        b.a(new e(this, installRequest));
        final y errorInfo = new y(this.config);
        errorInfo.a(this.deviceData);
        errorInfo.a(this.appData);
        final z errorRequest = new z(this.config);
        errorRequest.a(errorInfo);
        b.a(new g(this, errorRequest));
        final aq versionCheck = new aq(this.appContext);
        versionCheck.a(this.config.f);
        versionCheck.a(this.config.e);
        // The version request is queued only when e() returns true for the values taken from
        // config.f and config.e.
        if (versionCheck.e()) {
            final ar versionRequest = new ar(this.appContext, this.config);
            versionRequest.a(versionCheck);
            b.a(new h(this, versionRequest));
        }
    }

    public final void a(Throwable throwable,
            al details) {
        n report = new n(this.config, throwable);
        report.a(details);
        a(report);
    }

    /**
     * Both public report methods end here; a new m is built for each report, and sending happens
     * when b.a runs d.
     */
    private void a(n report) {
        report.a(this.deviceData);
        report.a(this.appData);
        report.a(new m(this.appContext));

        o sender = new o(this.config);
        sender.a(report);
        b.a(new d(this, sender, report));
    }

    public final void a(final String appKey,
            int versionCode, VersionCheckCallback versionCheckHandler) {
        // onStart runs on the caller's thread before the check is queued, so it always comes
        // before the result or error.
        versionCheckHandler.onStart();
        b.a(new f(this, appKey, versionCode,
                versionCheckHandler));
    }

    public final void a(Throwable throwable) {
        n report = new n(this.config, throwable);
        report.a();
        a(report);
    }

    /**
     * Returns the response, or null after any exception; unlike sendReport, nothing is stored in
     * unsentReports.
     */
    static String b(ak request) {
        try {
            return request.a();
        } catch (w sendFailure) {
            Log.w("FIR", "Could not send install info to BugHD, saving to disk to send later");
        } catch (v badResponse) {
            Log.w("FIR", "Bad response when sending data to BugHD");
        } catch (Exception exception) {
            ah.a("Problem sending error to BugHD", exception);
        }
        return null;
    }

    public final t a() {
        return this.config.g;
    }

    public final void a(t user) {
        this.config.g = user;
    }

    private void a(final Exception exception,
            final VersionCheckCallback versionCheckCallback) {
        // With a null callback the error is dropped; otherwise i delivers it on the main thread.
        if (versionCheckCallback != null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new i(this, versionCheckCallback, exception));
        }
    }

    /**
     * On w, the report is passed to unsentReports. On any other failure, the report is only logged.
     */
    static void sendReport(c client, ak request, n report) {
        try {
            request.a();
        } catch (w sendFailure) {
            Log.w("FIR",
                    "Could not send error(s) to BugHD, saving to disk to send later");
            client.unsentReports.a(report);
        } catch (v badResponse) {
            Log.w("FIR", "Bad response when sending data to BugHD");
        } catch (Exception exception) {
            ah.a("Problem sending error to BugHD", exception);
        }
    }

    static void checkVersion(c client, String key, int versionCode, VersionCheckCallback callback) {
        try {
            // A null result reaches no callback; every exception, whatever its type, goes to the
            // same error path.
            String result = u.a(new as(client.config, client.appData.a(), key, versionCode).b());
            if (result != null && callback != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new j(client, callback, result));
            }
        } catch (w e) {
            client.a(e, callback);
        } catch (v e) {
            client.a(e, callback);
        } catch (Exception e) {
            client.a(e, callback);
        }
    }
}
