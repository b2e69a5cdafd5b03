/*
 * Callback that reports a join-group click through SearchProductReport.trackSearchItemBtnClick,
 * with SpellGroupLog as superProtocol.
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

// 参团
internal class SpellGroupTrack(
    private val context: Context,
    private val position: Int,
    private val rowsBeanInfo: IRowsBeanInfo,
) : Function0<Unit> {
    override fun invoke() {
        // Code "1" matches AptitudeEnterTrack, so the label separates these two clicks.
        SearchProductReport.trackSearchItemBtnClick(
            context, position, rowsBeanInfo,
            "1",
            "参团",
            superProtocol = SpellGroupLog)
    }
}
