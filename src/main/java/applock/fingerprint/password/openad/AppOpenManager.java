/*
 * Loads and shows an app-open ad when the app as a whole returns to the foreground. The
 * constructor registers this object for activity callbacks, which point currentActivity at the
 * latest started or resumed activity. It also registers for process lifecycle events, and ON_START
 * decides whether to show an ad. A loaded ad is cached in appOpenAd with its load time and stays
 * usable for four hours; once it is dismissed or fails to show, the cache is cleared and the next
 * load starts.
 */
package applock.fingerprint.password.openad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.listener.OnDismissListener;

import applock.fingerprint.password.AppLockApplication;
import applock.fingerprint.password.R;
import applock.fingerprint.password.activity.SplashScreenActivity;
import applock.fingerprint.password.ads.ShowFlagStore;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private Activity currentActivity;
    private final AppLockApplication application;
    private AppOpenAd appOpenAd;
    private boolean interstitialShown;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private long loadTime;

    /**
     * Needs the application object, because both registrations last for the life of the process
     * and nothing here unregisters them.
     */
    public AppOpenManager(AppLockApplication appLockApplication) {
        Intrinsics.checkNotNullParameter(appLockApplication, "myApplication");

        this.application = appLockApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        Intrinsics.checkNotNullExpressionValue(owner, "ProcessLifecycleOwner.get()");

        owner.getLifecycle().addObserver(this);
    }

    private final AdRequest createAdRequest() {
        AdRequest request = new AdRequest.Builder().build();

        Intrinsics.checkNotNullExpressionValue(request, "AdRequest.Builder().build()");

        return request;
    }

    /**
     * When an ad is already on screen or no usable one is cached, nothing is shown and a load
     * starts instead, so a later call can succeed; in that branch the listener is never called.
     */
    private final void showAdIfAvailable(OnDismissListener listener) {
        if (AdState.isShowingAd() || !isAdAvailable()) {
            Log.d("AppOpenManager", "Can not show ad.");

            loadAd();
        } else {
            Log.d("AppOpenManager", "Will show ad.");

            // Each show attaches a new callback, because the dismiss handler must clear this ad,
            // reset the showing flag and start the next load before the listener runs.
            FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
                // Ad dismissed: drop it, preload the next one and notify the listener.
                @Override
                public void onAdDismissedFullScreenContent() {
                    appOpenAd = null;

                    AdState.setShowingAd(false);

                    loadAd();

                    if (listener != null) {
                        listener.onDismiss();
                    }
                }

                // Ad failed to show.
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Intrinsics.checkNotNullParameter(adError, "adError");
                    // Dropped like a dismissed ad, so a new one is loaded and the listener still runs.
                    onAdDismissedFullScreenContent();
                }

                // Ad is being shown.
                @Override
                public void onAdShowedFullScreenContent() {
                    AdState.setShowingAd(true);
                }
            };

            AppOpenAd ad = appOpenAd;

            Intrinsics.checkNotNull(ad);

            ad.setFullScreenContentCallback(contentCallback);

            AppOpenAd adToShow = appOpenAd;

            Intrinsics.checkNotNull(adToShow);

            // The ad appears over the latest started or resumed activity; if that reference has
            // been cleared, checkNotNull throws.
            Activity activity = currentActivity;

            Intrinsics.checkNotNull(activity);

            adToShow.show(activity);
        }
    }

    /**
     * Compares the milliseconds since loadTime with hours times 3,600,000. For 4 hours the limit
     * is 14,400,000 ms, so an ad loaded at time t is usable until just before t + 14,400,000.
     */
    private final boolean wasLoadTimeWithin(long hours) {
        return new Date().getTime() - loadTime < hours * DateUtils.HOUR_IN_MILLIS;
    }

    /**
     * Does nothing while a usable ad is cached; an ad older than four hours is replaced by a new
     * request.
     */
    public final void loadAd() {
        if (isAdAvailable()) {
            return;
        }

        // A failed load is only logged, so the next attempt waits for another loadAd call, from
        // showAdIfAvailable or from a dismissal.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            // Loading failed.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");

                super.onAdFailedToLoad(loadAdError);

                Log.d("AppOpenManager", loadAdError.getMessage());
            }

            // Ad loaded: keep it and remember when it was loaded.
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                Intrinsics.checkNotNullParameter(ad, "ad");

                super.onAdLoaded(ad);

                // Stored together with the current time so that isAdAvailable can expire it.
                appOpenAd = ad;
                loadTime = new Date().getTime();
            }
        };

        AdRequest request = createAdRequest();

        AppLockApplication app = application;

        // The ad unit id comes from a string resource, and the ad is requested in portrait
        // orientation.
        AppOpenAd.load(app, app.getResources().getString(R.string.admob_open_ad), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public final boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeWithin(4L);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "p0");
    }

    /**
     * Clears the reference whichever activity is destroyed, so no destroyed activity is held; the
     * next start or resume sets it again.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "p0");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "p0");
        Intrinsics.checkNotNullParameter(bundle, "p1");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "p0");
    }

    /**
     * Pause and resume only log and forward to AdState; neither changes whether an ad is shown.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        AdState.setAppForeground(false);
        Log.d("AppOpenManager", "ON_PAUSE");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        AdState.setAppForeground(true);
        Log.d("AppOpenManager", "ON_RESUME");
    }

    /**
     * Runs when an activity starts after every activity of the process was stopped. The splash
     * screen is skipped, and so is any start while interstitialShown or the internal-call flag is
     * set; otherwise the ad is shown only if ShowFlagStore reports it is needed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        if (!(currentActivity instanceof SplashScreenActivity)) {
            if (interstitialShown) {
                Log.d("AppOpenManager", "isInterstitialShown");
            } else if (!AdState.isInternalCall()) {
                Activity activity = currentActivity;
                Intrinsics.checkNotNull(activity);

                if (new ShowFlagStore(activity).needsToShow()) {
                    showAdIfAvailable(null);
                }
            } else {
                Log.d("AppOpenManager", "isInternalCall");
            }
        }

        // The flag is cleared after every ON_START, whichever branch ran, so setting it suppresses
        // exactly one foreground start.
        AdState.setInternalCall(false);
    }
}
