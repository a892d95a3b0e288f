package applock.fingerprint.password.billing

import android.app.Activity
import android.os.Handler
import android.os.Looper
import applock.fingerprint.password.ads.ShowFlagStore
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams

/**
 * Buys the remove-ads product through Play Billing. MainActivity creates it with init; the billing
 * flow runs over the latest activity given. Only a purchased product is recorded: it then switches
 * ads off (ShowFlagStore.markShown) and shows the success alert.
 */
class BillingManager private constructor(private var activity: Activity) : PurchasesUpdatedListener {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val billingClient: BillingClient = BillingClient.newBuilder(activity.applicationContext)
        .setListener(this)
        .enablePendingPurchases()
        .build()
    private var connected = false

    /**
     * Safe to call from any thread: the work moves to the main thread, connecting first when
     * needed.
     */
    fun purchaseProduct(productId: String, isLifetime: Boolean) {
        mainHandler.post {
            if (connected) {
                launchPurchase(productId, isLifetime)
            } else {
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            connected = true
                            launchPurchase(productId, isLifetime)
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        connected = false
                    }
                })
            }
        }
    }

    /**
     * A lifetime product is a one-time purchase, any other a subscription.
     */
    private fun launchPurchase(productId: String, isLifetime: Boolean) {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(productId))
            .setType(if (isLifetime) BillingClient.SkuType.INAPP else BillingClient.SkuType.SUBS)
            .build()
        billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            val skuDetails = skuDetailsList?.firstOrNull()
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetails != null) {
                billingClient.launchBillingFlow(
                    activity,
                    BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
                )
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchaseList: List<Purchase>?) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchaseList == null) {
            return
        }
        for (purchase in purchaseList) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                purchase.skus.any { it in productIds }
            ) {
                purchases.add(purchase)
                // Billing reports on the main thread, so the alert can be shown from here.
                ShowFlagStore(activity).markShown()
                activity.showPurchaseSuccess()
            }
        }
    }

    companion object {
        @Volatile
        private var instance: BillingManager? = null

        /**
         * Creates the single instance on the first call; later calls hand it the newer activity.
         */
        @JvmStatic
        fun init(activity: Activity): BillingManager {
            synchronized(this) {
                val manager = instance ?: BillingManager(activity)
                manager.activity = activity
                instance = manager
                return manager
            }
        }

        @JvmStatic
        fun getInstance(): BillingManager? = instance
    }
}
