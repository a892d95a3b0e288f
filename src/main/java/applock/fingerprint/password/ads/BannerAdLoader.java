/*
 * Creates an AdMob banner view, sizes it as an anchored adaptive banner that fits a given
 * container, starts an ad request and puts the view in that container. The single instance exists
 * only to call the size helper. The latest banner view is kept in one static field that each
 * loadBanner call replaces.
 */
package applock.fingerprint.password.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import applock.fingerprint.password.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.AdView;

public final class BannerAdLoader {

  public static final BannerAdLoader instance;

  private BannerAdLoader() {
  }

  /**
   * Converts the ad width from pixels to dp by dividing by the display density. For example, a
   * 1080 px container at density 2.75 gives 392.7, which the int cast truncates to 392 dp.
   */
  private final AdSize createAdSize(Context context, FrameLayout adContainer) {
    Display display = ((android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    float density = metrics.density;
    int containerWidth = adContainer.getWidth();
    float adWidthPixels = containerWidth;
    // Falls back to the screen width while the container has no width yet.
    if (containerWidth == 0) {
      adWidthPixels = metrics.widthPixels;
    }

    // Adaptive banner size for the ad width in dp.
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (adWidthPixels / density));
  }

  static {
    instance = new BannerAdLoader();
  }

  /**
   * Each call builds a new AdView and overwrites the static field, so only the last banner stays
   * reachable from this class. The ad unit id and size are set before loadAd, because the Mobile
   * Ads SDK needs both before a request.
   */
  public static void loadBanner(Context context, FrameLayout adContainer) {
    BannerAdLoader.bannerView = new AdView(context);
    AdView adView = BannerAdLoader.bannerView;
    if (adView != null) {
      adView.setAdUnitId(context.getString(R.string.admob_bannerad_id));
    }

    BaseAdView baseView = BannerAdLoader.bannerView;
    if (baseView != null) {
      baseView.setAdSize(instance.createAdSize(context, adContainer));
    }

    baseView = BannerAdLoader.bannerView;
    if (baseView != null) {
      baseView.setAdListener(new AdListener() {
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
          super.onAdFailedToLoad(loadAdError);
        }
      });
    }

    baseView = BannerAdLoader.bannerView;
    if (baseView != null) {
      baseView.loadAd(new AdRequest.Builder().build());
    }

    // Clears the container first so repeated calls do not stack banners. The new view is attached
    // only after its load has been requested.
    adContainer.removeAllViews();
    adContainer.addView(BannerAdLoader.bannerView);
  }

  /**
   * Banner from the most recent loadBanner call, shared by all calls.
   */
  private static AdView bannerView;
}
