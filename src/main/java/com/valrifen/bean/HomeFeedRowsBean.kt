/*
 * Adds item-type and price-visibility rules to a product row by mapping its raw flag fields onto
 * IPriceType checks.
 */
package com.valrifen.bean

import android.text.TextUtils

class HomeFeedRowsBean : RowsBean(), IPriceType {

    override fun getItemType(): Int {
        val actPtBean = actPt
        // Type 1 is returned only when assembleStatus is 1 and controlTitle is empty; every other
        // row gets 0.
        return if (actPtBean != null && actPtBean.assembleStatus == 1) {
            if (!TextUtils.isEmpty(controlTitle)) {
                //管控品
                0
            } else {
                //组团
                1
            }
        } else {
            0
        }
    }

    override fun isControlGoods() = isControl == 1
    override fun isPurchaseGoods() = isPurchase
    override fun isControlSign() = showAgree == 1
    override fun isOEMGoods() = isOEM
    override fun isOEMSign() = signStatus == 1
    override fun isControlAgreement() = isControlAgreement == 1
    override fun isShowPrice(): Boolean {
        // The price is hidden when an OEM product is unsigned and has no agreement, when a non-OEM
        // product has an agreement but showAgree is not 1, or when an unsigned OEM product has an
        // agreement that is unsigned; an unsigned OEM product with agreement 1 and showAgree 1
        // still shows the price.
        return !(isOEMGoods() && (!isOEMSign() && !isControlAgreement())) && !(!isOEMGoods() && isControlAgreement() && !isControlSign()) && !(isOEMGoods() && (!isOEMSign() && isControlAgreement()) && !isControlSign())
    }
}
