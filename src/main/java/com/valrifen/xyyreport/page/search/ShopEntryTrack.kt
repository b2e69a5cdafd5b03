/*
 * Callback that reports a shop-entry click through SearchProductReport.trackSearchItemBtnClick,
 * with ShopEntryLog as superProtocol.
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

// 进店
internal class ShopEntryTrack (
    private val context: Context,
    private val position: Int,
    private val rowsBeanInfo: IRowsBeanInfo,
    private val content: String
) : Function0<Unit> {
    override fun invoke() {
        // Code "5" is shared with SingleOpShopEntryTrack, and the label comes from the caller's
        // content.
        SearchProductReport.trackSearchItemBtnClick(
            context, position, rowsBeanInfo,
            "5",
            content,
            superProtocol = ShopEntryLog)
    }
}
