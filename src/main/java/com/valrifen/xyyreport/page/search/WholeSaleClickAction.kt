/*
 * A callable that reports a "抢购" click with button type "1" through
 * SearchProductReport.trackSearchItemBtnClick, passing WholeSaleSpmLogAction as superProtocol and
 * leaving the skipped parameters at their defaults.
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

/**
 * 抢购
 */
internal class WholeSaleClickAction(
    private val context: Context,
    private val position: Int,
    private val rowsBeanInfo: IRowsBeanInfo
) : () -> Unit {
    override fun invoke() {
        SearchProductReport.trackSearchItemBtnClick(
            context,
            position,
            rowsBeanInfo,
            "1",
            "抢购",
            superProtocol = WholeSaleSpmLogAction
        )
    }

}
