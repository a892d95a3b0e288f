/*
 * Dialog callback that, on a positive answer, launches a GlobalScope coroutine to buy the stored
 * product through the BillingManager singleton; a negative answer does nothing.
 */
package applock.fingerprint.password.billing

import applock.fingerprint.password.utils.DialogCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProductAlertListener(
    private val productId:String,
    private val isLifetime:Boolean
) : DialogCallback {
    override fun onNegative() {
    }

    override fun onPositive() {
        GlobalScope.launch {
            BillingManager.getInstance()!!.purchaseProduct(productId,isLifetime)
        }
    }
}
