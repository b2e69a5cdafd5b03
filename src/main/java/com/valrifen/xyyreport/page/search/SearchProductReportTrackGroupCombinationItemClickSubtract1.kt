/*
 * Returns a handler that passes its TrackData, which may be null, to the shared add-cart action
 * tracking for this context.
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.page.common.addCart.AddCartPopupWindowReport
import com.valrifen.xyyreport.spm.TrackData

internal fun trackGroupCombinationItemClickSubtractAction(context: Context): (TrackData?) -> Unit = {
    AddCartPopupWindowReport.addCartActionTrack(context, it)
}
