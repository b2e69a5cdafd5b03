package com.valrifen.business.shop.ui

/**
 * Every field may be null. Being private, the class is usable only in this file.
 */
private data class ShopShareInfo(
    val logoUrl: String?,
    val name: String?,
    val shareLink: String?,
    val shareDesc: String?
)
