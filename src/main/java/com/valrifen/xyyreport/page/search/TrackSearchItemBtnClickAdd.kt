/*
 * Reports the "加" button click on a search item through
 * SearchProductReport.trackSearchItemBtnClick with code "3", passing
 * TrackSearchItemBtnClickAddTrack for the track data and the add log printer.
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

/**
 * 数据组数据
 */
internal class TrackSearchItemBtnClickAdd(
    private val context: Context,
    private val position: Int,
    private val rowsBeanInfo: IRowsBeanInfo,
) :() -> Unit {
    override fun invoke() {
        SearchProductReport.trackSearchItemBtnClick(
            context,
            position,
            rowsBeanInfo,
            "3",
            "加",
            TrackSearchItemBtnClickAddTrack(context),
            TrackSearchItemBtnClickAddLog
        )
    }

}
