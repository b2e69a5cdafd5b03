/*
 * Holds the nullable list of shops that make up one cart report.
 */
package com.valrifen.xyyreport.page.common.goods

data class CartReportBean(
        var cartReportCartList: List<CartReportShop>? = null)
