/*
 * Callback that reports a same-product-in-shop click through
 * SearchProductReport.trackSearchItemBtnClick, with ShopSameLog as superProtocol.
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

// 同款
internal class ShopSameTrack(
    private val context: Context,
    private val position: Int,
    private val rowsBeanInfo: IRowsBeanInfo,
    private val content: String
) : Function0<Unit> {
    override fun invoke() {
        // Sends code "6", and the label is the caller's content rather than fixed text.
        SearchProductReport.trackSearchItemBtnClick(
            context, position, rowsBeanInfo,
            "6",
            content,
            superProtocol = ShopSameLog)
    }
}
