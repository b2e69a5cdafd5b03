/*
 * Holds after-sales order data: identifiers, a tip's type, title and content, and its goods list.
 */
package com.valrifen.bean.aftersales

data class AfterSalesInfo(
        var orderNo: String?,
        var orgId: String?,
        var tipsType: Int,
        var tipsTitle: String?,
        var tipsContent: String?,
        var goodsList: MutableList<AfterSalesLicenseGoods>?,
        var origName: String?)
