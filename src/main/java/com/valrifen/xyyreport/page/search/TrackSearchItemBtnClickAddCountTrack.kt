/*
 * Passes the add-count button's track data, which may be null, to
 * AddCartPopupWindowReport.addCartActionTrack together with the stored context.
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.page.common.addCart.AddCartPopupWindowReport
import com.valrifen.xyyreport.spm.TrackData

internal class TrackSearchItemBtnClickAddCountTrack(
    private val context: Context
):(TrackData?) -> Unit {
    override fun invoke(data: TrackData?) {
        AddCartPopupWindowReport.addCartActionTrack(context,data)
    }
}
