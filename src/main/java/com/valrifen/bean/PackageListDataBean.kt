/*
 * Wraps an optional list of refund product entries, which is null by default.
 */
package com.valrifen.bean

data class PackageListDataBean(
    val orderDetailList: List<RefundProductListBean>? = null
)
