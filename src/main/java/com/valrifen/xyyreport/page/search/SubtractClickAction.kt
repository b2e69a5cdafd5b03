/*
 * A no-argument callable that, when invoked, sends a subtract click to
 * SearchProductReport.trackSearchItemBtnClick with button type "1", text "减", a new
 * SubtractAddCart on the same context and SubtractLog.
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

/**
 * 减
 */
internal class SubtractClickAction(
    private val context: Context, private val position: Int, private val rowsBeanInfo: IRowsBeanInfo,
) : () -> Unit {
    override fun invoke() {
        SearchProductReport.trackSearchItemBtnClick(
            context,
            position,
            rowsBeanInfo,
            "1",
            "减",
            SubtractAddCart(
                context
            ),
            SubtractLog
        )
    }
}
