/*
 * Holds nullable refund product rows and package rows, both defaulting to null.
 */
package com.valrifen.bean

data class OrderDetailProductListData(
    val detailList: List<RefundProductListBean>? = null,
    val packageList: MutableList<PackageListDataBean>? = null
)
