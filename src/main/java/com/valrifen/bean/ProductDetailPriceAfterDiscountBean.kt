/*
 * Carries one SKU's pricing fields as nullable constructor values, plus a DiscountItemBean list
 * and an in-hand price held outside the constructor.
 */
package com.valrifen.bean

data class ProductDetailPriceAfterDiscountBean(var skuId: String?,
                                               var fob: String?,
                                               var price: String?,
                                               var buyQty:Long?,
                                               var productUnit: String?,
                                               var notice: String?,
                                               var announcement: String?,
                                               var discountGroup: MutableList<DiscountItemBean>?,
                                               var priceDetail: String?) {
    /**
     * Being outside the constructor, it is ignored by equals, hashCode, copy and toString, and it
     * starts at 0.0 rather than null.
     */
    var inHandPrice: Double? = 0.0
}
