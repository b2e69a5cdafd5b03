/*
 * Captures a search row and caller-supplied content for the shop-entry click shown with an
 * activity. On invoke it forwards all four values unchanged to
 * trackSearchItemBtnClickSingleOpShopEntry on GoodsListReportDelegate.INSTANCE().
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.page.search.goodsList.GoodsListReportDelegate
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

internal class SingleOpShopEntryDelegate(
    private val context: Context,
    private val position: Int,
    private val rowsBeanInfo: IRowsBeanInfo,
    private val content: String
) : Function0<Unit> {
    override fun invoke() {
        GoodsListReportDelegate.INSTANCE().trackSearchItemBtnClickSingleOpShopEntry(
            context,
            position,
            rowsBeanInfo,
            content
        )
    }
}
