package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.XyyReportActivity
import rc.GoodsClickData

/**
 *  搜索结果点击 埋点
 */
internal fun trackSearchGoodsClickAction(
    context: Context,
    goodsClick: GoodsClickData,
    spm: SpmBean,
    scm: ScmBean
): (XyyReportActivity) -> Unit = {
    ReportUtil.track(context, goodsClick, spm, scm)
}
