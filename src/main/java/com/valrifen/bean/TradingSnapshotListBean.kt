/*
 * Data holder for an order's snapshot, with optional detail and package lists.
 */
package com.valrifen.bean

import java.io.Serializable

/**
 * Java serialization of an instance also needs every list element to be serializable.
 */
data class TradingSnapshotListBean(
    val detailList: List<Detail>?,
    val num: Int,
    val orderNo: String,
    val title: String? = "",
    val contentOne: String? = "",
    val contentTwo: String? = "",
    val showStatement: String? = "",
    val packageList: List<Packages>?,
)
    : Serializable
