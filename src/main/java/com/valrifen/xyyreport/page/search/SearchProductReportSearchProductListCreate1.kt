package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.page.ReportListCreateBean
import com.valrifen.xyyreport.spm.TrackData
import com.valrifen.xyyreport.spm.XyyReportActivity

/**
 * 搜索商品列表创建
 */
internal fun searchProductListCreateAction(
    context: Context,
    listCreateBean: ReportListCreateBean,
    trackData: TrackData?
): (XyyReportActivity) -> Unit = {
    ReportUtil.listCreate(
        context,
        listCreateBean,
        trackData?.spmEntity,
        trackData?.scmEntity
    )
}
