/*
 * Carries a sku id and quantity, with isReplace defaulting to false, and implements
 * java.io.Serializable.
 */
package com.valrifen.bean

import java.io.Serializable

data class BuySomethingUpdataBean(
        var skuId: Int,
        var quantity: Int,
        var isReplace: Boolean? = false
) : Serializable
