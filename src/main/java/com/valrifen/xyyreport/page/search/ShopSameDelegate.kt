/*
 * Captures a search row and caller-supplied content for a same-product-in-shop click. On invoke it
 * passes them unchanged to trackSearchItemBtnClickShopSame on GoodsListReportDelegate.INSTANCE().
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.page.search.goodsList.GoodsListReportDelegate
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

internal class ShopSameDelegate(
    private val context: Context,
    private val position: Int,
    private val rowsBeanInfo: IRowsBeanInfo,
    private val content: String
) : Function0<Unit> {
    override fun invoke() {
        GoodsListReportDelegate.INSTANCE().trackSearchItemBtnClickShopSame(
            context,
            position,
            rowsBeanInfo,
            content
        )
    }
}
