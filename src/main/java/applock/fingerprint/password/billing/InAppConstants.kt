/*
 * Holds shared billing lists and two Context extensions that show alerts through showAlert with a
 * fixed font path. showPurchaseAlert attaches a ProductAlertListener, so a positive answer starts
 * a purchase of the given product, while showPurchaseSuccess shows a one-button notice whose
 * callbacks do nothing.
 */
package applock.fingerprint.password.billing

import android.content.Context
import applock.fingerprint.password.R
import applock.fingerprint.password.utils.DialogCallback
import applock.fingerprint.password.utils.AlertDialogHelper.showAlert
import com.android.billingclient.api.Purchase

/**
 * Top-level mutable lists, so every caller in the process reads and changes the same instances.
 */
val observers:ArrayList<SkuInfo> = ArrayList()
val purchases:ArrayList<Purchase> = ArrayList()
val productIds:List<String> = listOf("com.app.lock.purchased","com.app.lock.purchased","com.app.lock.purchased","com.app.lock.purchased")

/**
 * isLifetime is not used here; it is passed unchanged to the listener for the purchase call.
 */
fun Context.showPurchaseAlert(productId:String,isLifetime : Boolean) {
    val title = getString(R.string.app_name)
    val message = getString(R.string.ask_remove_ads)
    val positive = resources.getString(R.string.dialog_yes)
    val negative = resources.getString(R.string.dialog_no)
    showAlert(
        this, title, message, positive, negative, "fonts/amaranth_regular.ttf",
        ProductAlertListener(
            productId, isLifetime
        )
    )
}

fun Context.showPurchaseSuccess() {
    val title = getString(R.string.app_name)
    val message = resources.getString(R.string.remove_ads)
    val positive = resources.getString(R.string.dialog_ok)
    showAlert(
        this,
        title,
        message,
        positive,
        null,
        "fonts/amaranth_regular.ttf",
        object : DialogCallback {
            // Both callbacks are empty, so either answer triggers nothing further here.
            override fun onPositive() {
            }

            override fun onNegative() {
            }

        })

}
