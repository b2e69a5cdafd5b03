/*
 * Returns a deferred call that reports the exposure of a goods row at the given list position. The
 * shared goods list report delegate is fetched through INSTANCE() only when the call runs.
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.page.search.goodsList.GoodsListReportDelegate
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

internal fun trackSearchGoodsExposureAction(
    context: Context,
    rowsBeanInfo: IRowsBeanInfo?,
    position: Int
): () -> Unit = {
    GoodsListReportDelegate.INSTANCE().onGoodsExposure(context, rowsBeanInfo, position)
}
