/*
 * Process-wide startup. onCreate stores the application context in a static field, read through
 * getAppContext and the Companion. It then starts the Mobile Ads SDK with InitCallback as
 * listener, creates an AppOpenManager and asks it to load an ad, and initializes PRDownloader and
 * OneSignal. appContext is null until onCreate runs, so static readers that run earlier get null.
 */
package applock.fingerprint.password;

import android.content.Context;

import applock.fingerprint.password.openad.AppOpenManager;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

import com.downloader.PRDownloader;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppLockApplication extends MultiDexApplication {
    private static Context appContext;
    /**
     * Companion's public constructor ignores its DefaultConstructorMarker argument, so passing
     * null is enough to build this single instance.
     */
    public static final Companion companion = new Companion(null);
    private AppOpenManager appOpenManager;

    public static final Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        MobileAds.initialize(this, InitCallback.instance);
        AppOpenManager manager = new AppOpenManager(this);
        appOpenManager = manager;
        Intrinsics.checkNotNull(manager);
        manager.loadAd();
        androidx.multidex.MultiDex.install(this);
        PRDownloader.initialize(this);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Context getContext() {
            return getAppContext();
        }

        public final Context getAppContext() {
            return AppLockApplication.getAppContext();
        }
    }
}
