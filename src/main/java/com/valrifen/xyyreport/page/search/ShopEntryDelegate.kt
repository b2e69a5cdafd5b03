/*
 * Captures a search row plus caller-supplied content for a shop-entry click. On invoke it forwards
 * all four values, unchanged and in order, to trackSearchItemBtnClickShopEntry on
 * GoodsListReportDelegate.INSTANCE().
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.page.search.goodsList.GoodsListReportDelegate
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

// 进店
internal class ShopEntryDelegate(
    private val context: Context,
    private val position: Int,
    private val rowsBeanInfo: IRowsBeanInfo,
    private val content: String
) : Function0<Unit> {
    override fun invoke() {
        GoodsListReportDelegate.INSTANCE().trackSearchItemBtnClickShopEntry(
            context,
            position,
            rowsBeanInfo,
            content
        )
    }
}
