/*
 * Defers the add-cart click report: when invoked, it asks the GoodsListReportDelegate instance to
 * run trackSearchItemBtnClickAddCart with the stored context, position and item.
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.page.search.goodsList.GoodsListReportDelegate
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

internal class TrackSearchItemBtnClickAddCartDelegate(
    private val context: Context,
    private val position: Int,
    private val rowsBeanInfo: IRowsBeanInfo
) : () -> Unit {
    override fun invoke() {
        GoodsListReportDelegate.INSTANCE().trackSearchItemBtnClickAddCart(context,position,rowsBeanInfo)
    }

}
