/*
 * Holds one product's display and pricing values as nullable strings, extending PriceType.
 */
package com.valrifen.bean.homesteady

import com.valrifen.bean.PriceType

/**
 * Generated equals and copy use only these constructor properties, ignoring anything inherited
 * from PriceType.
 */
data class SelectedProduct(
    var id: String?,
    var showName: String?,
    var spec: String?,
    var payQty: String?,
    var totalQty: String?,
    var fob: String?,
    var skuPrice: String?,
    var imageUrl: String?,
    var agreementEffective: String?,
    var status: String?,
    var discount: String?,
    var controlTitle: String?

) : PriceType()
