/*
 * Wraps one search-row button click as a no-argument callback; invoking it hands the captured
 * context, position and row info, unchanged, to trackSearchItemBtnClickAptitudeEnter on the
 * instance from GoodsListReportDelegate.INSTANCE().
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.page.search.goodsList.GoodsListReportDelegate
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

internal class AptitudeEnterDelegate(
    private val context: Context,
    private val position: Int,
    private val rowsBeanInfo: IRowsBeanInfo,
) : Function0<Unit> {
    override fun invoke() {
        GoodsListReportDelegate.INSTANCE().trackSearchItemBtnClickAptitudeEnter(
            context,
            position,
            rowsBeanInfo
        )
    }
}
