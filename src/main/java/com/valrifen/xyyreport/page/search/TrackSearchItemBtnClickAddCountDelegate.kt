/*
 * Defers the add-count click report: when invoked, it forwards the stored context, position, item
 * and caller-supplied content to trackSearchItemBtnClickAddCount on the GoodsListReportDelegate
 * instance.
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.page.search.goodsList.GoodsListReportDelegate
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

internal class TrackSearchItemBtnClickAddCountDelegate(
    private val context: Context,
    private val position: Int,
    private val rowsBeanInfo: IRowsBeanInfo,
    private val content: String,
) : () -> Unit {
    override fun invoke() {
        GoodsListReportDelegate.INSTANCE().trackSearchItemBtnClickAddCount(context,position,rowsBeanInfo,content)
    }

}
