/*
 * Carries package state and id with nullable ids; only ids lacks a default.
 */
package com.valrifen.bean.cart

class CollectionInvalidGoodsInfo(
    var packageState: Int = 0,
    var packageId: String = "",
    var ids: String?
)
