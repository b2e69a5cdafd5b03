/*
 * One purchase row holding shop and org display data plus the order total.
 */
package com.valrifen.bean

data class PurchaseRowsBean(
    var shopName: String?,
    var orgName: String?,
    var shopLogo: String?,
    var orderTotalAmount: String?
)
