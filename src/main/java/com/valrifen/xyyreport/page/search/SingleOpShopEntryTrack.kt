/*
 * Callback that reports an activity shop-entry click through
 * SearchProductReport.trackSearchItemBtnClick, with SingleOpShopEntryLog as superProtocol.
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

// 进店(活动)
internal class SingleOpShopEntryTrack(
    private val context: Context,
    private val position: Int,
    private val rowsBeanInfo: IRowsBeanInfo,
    private val content: String
) : Function0<Unit> {
    override fun invoke() {
        // Code "5" matches ShopEntryTrack, so this call differs from it only by content and the
        // log object.
        SearchProductReport.trackSearchItemBtnClick(
            context, position, rowsBeanInfo,
            "5",
            content,
            superProtocol = SingleOpShopEntryLog)
    }
}
