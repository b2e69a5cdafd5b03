/*
 * Carries one product's image, id, fob and SKU price strings, stock, status and showName,
 * extending PriceType.
 */
package com.valrifen.bean.homesteady

import com.valrifen.bean.PriceType

/**
 * Only stock, status and agreementEffective are non-nullable and must always be given.
 */
data class ProductAllItem(
        var imageUrl: String?,
        var id: String?,
        var fob: String?,
        var skuPrice: String?,
        var stock: Int,
        var status: Int,
        var agreementEffective: Int,
        var showName: String?
) : PriceType()
