/*
 * Requests a single interstitial with the ad unit id from string resources and reports back
 * through InterstitialAdCallback. On success the helper attaches its dismissal listener to the ad
 * and then passes the ad on, leaving the showing to the caller; on failure it logs the message
 * under the tag from AdTags and calls onAdFailed without the error.
 */
package applock.fingerprint.password.ads;

import android.app.Activity;
import android.util.Log;

import applock.fingerprint.password.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads one interstitial ad per call. The caller decides whether to show the loaded ad; its
 * dismissal is reported through onAdClosed, and a failed load through onAdFailed.
 */
public final class InterstitialAdHelper {

    public interface InterstitialAdCallback {
        void onAdLoaded(InterstitialAd ad);

        void onAdClosed();

        void onAdFailed();
    }

    /**
     * Nothing is cached between calls: each call starts a fresh load.
     */
    public void loadAd(Activity activity, InterstitialAdCallback callback) {
        InterstitialAd.load(activity, activity.getString(R.string.admob_interstitial_id),
            new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    // Attached before the ad reaches the caller, so even an ad shown at once
                    // inside onAdLoaded still reports onAdClosed.
                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            callback.onAdClosed();
                        }
                    });
                    callback.onAdLoaded(ad);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d(AdTags.getTag(), "Interstitial failed to load: " + loadAdError.getMessage());
                    callback.onAdFailed();
                }
            });
    }
}
