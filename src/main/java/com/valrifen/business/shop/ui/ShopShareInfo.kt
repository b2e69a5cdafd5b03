package com.valrifen.business.shop.ui

/**
 * Every field may be null.
 */
data class ShopShareInfo(
    val logoUrl: String?,
    val name: String?,
    val shareLink: String?,
    val shareDesc: String?
)
