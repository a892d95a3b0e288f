/*
 * Holds one billing product's id, price text, currency code and the SkuDetails it came from, as an
 * immutable value compared field by field. The constructor rejects null for each of the four
 * arguments, so a built instance carries all of them. Equals, hashCode and toString all read the
 * same four fields.
 */
package applock.fingerprint.password.billing;

import com.android.billingclient.api.SkuDetails;

import kotlin.jvm.internal.Intrinsics;

public final class SkuInfo {

    /**
     * Two instances are equal only when productId, priceOfProduct, currencyCode and skuDetails all
     * match; the skuDetails comparison relies on that class's own equals.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SkuInfo) {
                SkuInfo skuInfo = (SkuInfo) obj;
                if (!Intrinsics.areEqual(this.productId, skuInfo.productId) || !Intrinsics.areEqual(this.priceOfProduct, skuInfo.priceOfProduct) || !Intrinsics.areEqual(this.currencyCode, skuInfo.currencyCode) || !Intrinsics.areEqual(this.skuDetails, skuInfo.skuDetails)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public final String getPriceOfProduct() {
        return this.priceOfProduct;
    }

    /**
     * Folds the four field hashes as ((h(productId)*31 + h(price))*31 + h(currency))*31 +
     * h(skuDetails), counting a null field as 0, so equal instances get equal hashes.
     */
    public final int hashCode() {
        String productId = this.productId;
        int detailsHash = 0;
        int hashCode = (productId != null ? productId.hashCode() : 0) * 31;
        String priceOfProduct = this.priceOfProduct;
        int hashCode2 = (hashCode + (priceOfProduct != null ? priceOfProduct.hashCode() : 0)) * 31;
        String currencyCode = this.currencyCode;
        int hashCode3 = (hashCode2 + (currencyCode != null ? currencyCode.hashCode() : 0)) * 31;
        SkuDetails skuDetails = this.skuDetails;
        if (skuDetails != null) {
            detailsHash = skuDetails.hashCode();
        }

        return hashCode3 + detailsHash;
    }

    public final String toString() {
        return "DaoProducts(productId=" + this.productId + ", priceOfProduct=" + this.priceOfProduct + ", currencyCode=" + this.currencyCode + ", skuDetails=" + this.skuDetails + ")";
    }

    private final String productId;
    private final String priceOfProduct;
    private final String currencyCode;
    private final SkuDetails skuDetails;

    /**
     * Each check throws before any field is assigned, so a rejected call never yields an instance.
     */
    public SkuInfo(String productId, String priceOfProduct, String currencyCode, SkuDetails skuDetails) {
        Intrinsics.checkNotNullParameter(productId, "productId");

        Intrinsics.checkNotNullParameter(priceOfProduct, "priceOfProduct");

        Intrinsics.checkNotNullParameter(currencyCode, "currencyCode");

        Intrinsics.checkNotNullParameter(skuDetails, "skuDetails");

        this.productId = productId;
        this.priceOfProduct = priceOfProduct;
        this.currencyCode = currencyCode;
        this.skuDetails = skuDetails;
    }

    public final String getProductId() {
        return this.productId;
    }
}
