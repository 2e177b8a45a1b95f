package im.fir.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * BugHD client. The constructor resolves the app key and queues install, error and, when aq allows
 * it, version requests through b.
 */
public final class c {
    final a c;
    final k b_2;
    final p e;
    private final l d;
    private final Context a;

    c(Context paramContext) {
        this(paramContext, null);
    }

    c(Context paramContext,
            final String paramString) {
        this(paramContext, paramString, true);
    }

    c(Context paramContext,
            final String paramString, final boolean paramBoolean) {
        // The application context is kept rather than the given one, so this object does not hold
        // on to an Activity.
        if (paramContext == null) {
            throw new NullPointerException("You must set a non-null context");
        }
        this.a = paramContext.getApplicationContext();
        String finalAppKey = paramString;
        // A null or empty key falls back to the manifest meta-data "BUG_HD_SDK_GENERAL_KEY". A
        // failed lookup is only printed. An empty argument then stays empty and passes the null
        // check below.
        if (TextUtils.isEmpty(finalAppKey)) {
            try {
                PackageManager pm = this.a.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(
                        this.a.getPackageName(),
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
        this.b_2 = new k(finalAppKey);
        this.c = new a(this.a, this.b_2);
        this.d = new l(this.a);
        this.e = new p(this.b_2, this.a);
        // The flag controls only this call. Every other step runs either way.
        if (paramBoolean) {
            r.a(this);
        }
        this.e.a();
        final aa installInfo = new aa(this.a, this.b_2);
        installInfo.a(this.d);
        installInfo.a(this.c);
        final ab installRequest = new ab(this.b_2);
        installRequest.a(installInfo);
        b.a(new e(this, installRequest));
        final y errorInfo = new y(this.b_2);
        errorInfo.a(this.d);
        errorInfo.a(this.c);
        final z errorRequest = new z(this.b_2);
        errorRequest.a(errorInfo);
        b.a(new g(this, errorRequest));
        final aq versionCheck = new aq(this.a);
        versionCheck.a(this.b_2.f);
        versionCheck.a(this.b_2.e);
        if (versionCheck.e()) {
            final ar versionRequest = new ar(this.a, this.b_2);
            versionRequest.a(versionCheck);
            b.a(new h(this, versionRequest));
        }
    }

    public final void a(Throwable throwable,
            al details) {
        n report = new n(this.b_2, throwable);
        report.a(details);
        a(report);
    }

    private void a(n report) {
        report.a(this.d);
        report.a(this.c);
        report.a(new m(this.a));

        o sender = new o(this.b_2);
        sender.a(report);
        b.a(new d(this, sender, report));
    }

    /**
     * onStart runs on the caller's thread before anything is queued. The handler must be non-null
     * here.
     */
    public final void a(final String appKey,
            int versionCode, VersionCheckCallback versionCheckHandler) {
        versionCheckHandler.onStart();
        b.a(new f(this, appKey, versionCode,
                versionCheckHandler));
    }

    public final void a(Throwable throwable) {
        n report = new n(this.b_2, throwable);
        report.a();
        a(report);
    }

    /**
     * Returns the result of request.a(), or null on any failure. Failures are logged and never
     * rethrown.
     */
    static String b(ak request) {
        try {
            // never taken; lets the catch clauses below name w and v
            if (false) {
                throw (w) null;
            }
            if (false) {
                throw (v) null;
            }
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
        return this.b_2.g;
    }

    public final void a(t user) {
        this.b_2.g = user;
    }

    private void a(final Exception exception,
            final VersionCheckCallback versionCheckCallback) {
        // With a null callback, the exception is dropped without notice.
        if (versionCheckCallback != null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new i(this, versionCheckCallback, exception));
        }
    }

    /**
     * On w, the report is passed to e. On any other failure, the report is only logged.
     */
    static void access$4500(c client, ak request, n report) {
        try {
            if (false) {
                throw (w) null;
            }
            if (false) {
                throw (v) null;
            }
            request.a();
        } catch (w sendFailure) {
            Log.w("FIR",
                    "Could not send error(s) to BugHD, saving to disk to send later");
            client.e.a(report);
        } catch (v badResponse) {
            Log.w("FIR", "Bad response when sending data to BugHD");
        } catch (Exception exception) {
            ah.a("Problem sending error to BugHD", exception);
        }
    }

    /**
     * Success and failure both reach the callback through the main looper. A null result posts
     * nothing, so the callback then gets neither outcome.
     */
    static void access$4600(c client, String key, int versionCode, VersionCheckCallback callback) {
        try {
            if (false) {
                throw (w) null;
            }
            if (false) {
                throw (v) null;
            }
            String result = u.a(new as(client.b_2, client.c.a(), key, versionCode).b());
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
