/*
 * Requests one native ad per call and shows it inside a FrameLayout supplied by the caller.
 * loadNativeAd builds an AdLoader from the ad unit id in string resources. It attaches a
 * NativeAdInflater bound to the container and a failure listener, then sends a default AdRequest.
 * When an ad arrives, NativeAdInflater inflates the native ad layout and hands it to populateView,
 * which binds each asset view and either fills or hides it. Only then does the inflater replace
 * the container's children with the finished view. No state is kept between calls, because each
 * request carries its own context and container inside its inflater.
 */
package applock.fingerprint.password.ads

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import applock.fingerprint.password.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

@SuppressLint("StaticFieldLeak")
object NativeAdLoader {
    /**
     * Returns at once, and the ad is delivered later to NativeAdInflater. Calling again starts an
     * independent request whose result replaces whatever the container shows at that time.
     */
    fun loadNativeAd(context: Context, adContainer: FrameLayout) {
        val builder =
            AdLoader.Builder(context, context.getString(R.string.admob_nativead_id))
        builder.forNativeAd(
            NativeAdInflater(context, adContainer)
        )
        builder.withAdListener(NativeAdFailedListener())

        val adLoader = builder
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Only forwards load errors to the base AdListener, so a failed request leaves the container's
     * current contents in place.
     */
    class NativeAdFailedListener : AdListener() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)
        }
    }

    /** Inflates the native ad layout, fills it with the loaded ad and puts it into the container. */
    private class NativeAdInflater(
        private val context: Context,
        private val layout: FrameLayout
    ) :
        NativeAd.OnNativeAdLoadedListener {
        /**
         * The view is inflated with a null parent, so the root's XML layout params are not
         * applied, and addView later gives it the container's defaults. populateView runs before
         * the view is attached, and removeAllViews ensures the container holds just this one ad.
         */
        override fun onNativeAdLoaded(nativeAd: NativeAd) {
            val inflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val adView = inflater.inflate(
                R.layout.layout_google_native_ad,
                null
            ) as NativeAdView
            NativeAdLoader.populateView(nativeAd, adView)
            layout.removeAllViews()
            layout.addView(adView)
        }
    }

    /**
     * Registers each asset view from the layout with the NativeAdView, so the SDK knows which view
     * shows which asset, then fills every asset the ad carries. setNativeAd must come last, after
     * all views are registered and filled.
     */
    private fun populateView(nativeAd: NativeAd, adView: NativeAdView) {
        adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        // Set other ad assets.
        adView.headlineView = adView.findViewById<View>(R.id.ad_headline)
        adView.bodyView = adView.findViewById<View>(R.id.ad_body)
        adView.callToActionView = adView.findViewById<View>(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById<View>(R.id.ad_app_icon)
        adView.priceView = adView.findViewById<View>(R.id.ad_price)
        adView.starRatingView = adView.findViewById<View>(R.id.ad_stars)
        adView.storeView = adView.findViewById<View>(R.id.ad_store)
        adView.advertiserView = adView.findViewById<View>(R.id.ad_advertiser)
        (adView.headlineView as TextView).text = nativeAd.headline
        if (nativeAd.mediaContent != null && adView.mediaView != null) {
            adView.mediaView.mediaContent = nativeAd.mediaContent
        }
        // A missing body or icon uses GONE, so its row collapses. A missing call to action, price,
        // store, rating or advertiser uses INVISIBLE, which keeps its space so the layout does not
        // shift.
        if (nativeAd.body == null) {
            if (adView.bodyView != null) {
                adView.bodyView.visibility = View.GONE
            }
        } else {
            if (adView.bodyView != null) {
                adView.bodyView.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = nativeAd.body
            }
        }
        if (nativeAd.callToAction == null) {
            if (adView.callToActionView != null) {
                adView.callToActionView.visibility = View.INVISIBLE
            }
        } else {
            if (adView.callToActionView != null) {
                adView.callToActionView.visibility = View.VISIBLE
                (adView.callToActionView as Button).text = nativeAd.callToAction
            }
        }
        if (nativeAd.icon == null) {
            if (adView.iconView != null) {
                adView.iconView.visibility = View.GONE
            }
        } else {
            if (adView.iconView != null) {
                (adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
                adView.iconView.visibility = View.VISIBLE
            }
        }
        if (nativeAd.price == null) {
            if (adView.priceView != null) {
                adView.priceView.visibility = View.INVISIBLE
            }
        } else {
            if (adView.priceView != null) {
                adView.priceView.visibility = View.VISIBLE
                (adView.priceView as TextView).text = nativeAd.price
            }
        }
        if (nativeAd.store == null) {
            if (adView.storeView != null) {
                adView.storeView.visibility = View.INVISIBLE
            }
        } else {
            if (adView.storeView != null) {
                adView.storeView.visibility = View.VISIBLE
                (adView.storeView as TextView).text = nativeAd.store
            }
        }
        if (adView.priceView != null) adView.priceView.visibility = View.GONE
        if (adView.storeView != null) adView.storeView.visibility = View.GONE
        if (nativeAd.starRating == null) {
            if (adView.starRatingView != null) {
                adView.starRatingView.visibility = View.INVISIBLE
            }
        } else {
            if (adView.starRatingView != null) {
                (adView.starRatingView as RatingBar).rating = nativeAd.starRating.toFloat()
                adView.starRatingView.visibility = View.VISIBLE
            }
        }
        if (nativeAd.advertiser == null) {
            if (adView.advertiserView != null) {
                adView.advertiserView.visibility = View.INVISIBLE
            }
        } else {
            if (adView.advertiserView != null) {
                (adView.advertiserView as TextView).text = nativeAd.advertiser
                adView.advertiserView.visibility = View.VISIBLE
            }
        }
        // This method tells the Google Mobile Ads SDK that you have finished
        // populating your ad view with this native ad.
        adView.setNativeAd(nativeAd)
    }
}
