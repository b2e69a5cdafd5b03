/*
 * Callback that reports a more-offers click on a search row through
 * SearchProductReport.trackSearchItemBtnClick, with MoreLog passed as superProtocol.
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

// 更多
internal class MoreTrack(
    private val context: Context,
    private val position: Int,
    private val rowsBeanInfo: IRowsBeanInfo,
) : Function0<Unit> {
    override fun invoke() {
        // Sends code "4" with a fixed label, unlike the shop trackers.
        SearchProductReport.trackSearchItemBtnClick(
            context, position, rowsBeanInfo,
            "4",
            "更多优惠",
            superProtocol = MoreLog)
    }
}
