/*
 * A callable that builds a new GoodsListReportDelegate on each invocation and reports a "去抢购"
 * click for its position and row; only pay-result or shop-tab rows get a list-specific report.
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.page.search.goodsList.GoodsListReportDelegate
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

internal class WholeSaleGoodsListAction(
    private val context: Context, private val position: Int, private val rowsBeanInfo: IRowsBeanInfo
) : () -> Unit {
    override fun invoke() {
        GoodsListReportDelegate.INSTANCE()
            .trackSearchItemBtnClickWholeSale(context, position, rowsBeanInfo)
    }
}
