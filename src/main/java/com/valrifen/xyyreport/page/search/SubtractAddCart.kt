/*
 * One-argument callback for the subtract action that passes its captured context and the given
 * TrackData to AddCartPopupWindowReport.addCartActionTrack.
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.page.common.addCart.AddCartPopupWindowReport
import com.valrifen.xyyreport.spm.TrackData

// 减
internal class SubtractAddCart(private val context: Context) :
    Function1<TrackData?, Unit> {
    /**
     * A null data is forwarded as null, not replaced.
     */
    override fun invoke(data: TrackData?) {
        AddCartPopupWindowReport.addCartActionTrack(context, data)
    }

}
