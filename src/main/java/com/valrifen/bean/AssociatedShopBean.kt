package com.valrifen.bean

/**
 * Holds a required Int role with nullable merchantId and jumpUrl strings, all mutable.
 */
data class AssociatedShopBean(
        var role: Int,
        var merchantId: String?,
        var jumpUrl: String?
)
