/*
 * Reports the add-count click on a search item through SearchProductReport.trackSearchItemBtnClick
 * with code "2". Unlike the add and add-cart variants, the button text comes from the caller's
 * content.
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

internal class TrackSearchItemBtnClickAddCount(
    private val context: Context,
    private val position: Int,
    private val rowsBeanInfo: IRowsBeanInfo,
    private val content: String,
) :() -> Unit {
    override fun invoke() {
        SearchProductReport.trackSearchItemBtnClick(
            context,
            position,
            rowsBeanInfo,
            "2",
            content,
            TrackSearchItemBtnClickAddCountTrack(context),
            TrackSearchItemBtnClickAddCountLog
        )
    }
}
