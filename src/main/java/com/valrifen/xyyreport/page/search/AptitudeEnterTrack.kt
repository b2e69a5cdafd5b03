/*
 * Callback that reports an upload-qualification click on a search row through
 * SearchProductReport.trackSearchItemBtnClick, with AptitudeEnterLog as the superProtocol
 * callback.
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

// 上传资质
internal class AptitudeEnterTrack(
    private val context: Context,
    private val position: Int,
    private val rowsBeanInfo: IRowsBeanInfo,
) : Function0<Unit> {
    override fun invoke() {
        // Code "1" is also sent by SpellGroupTrack, so the label separates these two clicks.
        SearchProductReport.trackSearchItemBtnClick(
            context, position, rowsBeanInfo,
            "1",
            "上传资质",
            superProtocol = AptitudeEnterLog)
    }
}
