/*
 * Reports the "加购" button click on a search item through
 * SearchProductReport.trackSearchItemBtnClick with code "1", passing
 * TrackSearchItemBtnClickAddCartTrack for the track data and the add-cart log printer.
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

internal class TrackSearchItemBtnClickAddCart(
    private val context: Context,
    private val position: Int,
    private val rowsBeanInfo: IRowsBeanInfo,
):() -> Unit {
    override fun invoke() {
        SearchProductReport.trackSearchItemBtnClick(
            context,
            position,
            rowsBeanInfo,
            "1",
            "加购",
            TrackSearchItemBtnClickAddCartTrack(context),
            TrackSearchItemBtnClickAddCartLog
        )
    }
}
