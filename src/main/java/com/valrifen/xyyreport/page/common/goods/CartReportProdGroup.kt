/*
 * Groups a shop's product rows and tags the group with its position index.
 */
package com.valrifen.xyyreport.page.common.goods

data class CartReportProdGroup(
        var cartProdGroupList: List<CartReportProd>?,
        var prodGroupPosition: Int) {

}
