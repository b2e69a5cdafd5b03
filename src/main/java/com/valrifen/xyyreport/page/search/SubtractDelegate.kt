/*
 * Holds a search row's context, position and info, and on invoke forwards them unchanged to
 * trackSearchItemBtnClickSubtract on the instance returned by GoodsListReportDelegate.INSTANCE().
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.page.search.goodsList.GoodsListReportDelegate
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

internal class SubtractDelegate(
    private val context: Context,
    private val position: Int,
    private val rowsBeanInfo: IRowsBeanInfo,
) : Function0<Unit> {
    override fun invoke() {
        GoodsListReportDelegate.INSTANCE().trackSearchItemBtnClickSubtract(
            context,
            position,
            rowsBeanInfo
        )
    }

}
