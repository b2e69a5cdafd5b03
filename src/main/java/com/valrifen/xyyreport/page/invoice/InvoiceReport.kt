/*
 * Reports invoice center events. The PV uses a fixed spm string. The batch apply and batch
 * download clicks share a helper that takes the spm container from the analysis context, fills
 * spmC and spmD, and pairs it with a fixed order scm.
 */
package com.valrifen.xyyreport.page.invoice

import android.content.Context

import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmUtil

import rc.ClickTrackType
import rc.PvTrackParams

object InvoiceReport {

    @JvmStatic
    fun pvTrack(context: Context) {
        // The fixed spm string for the invoice center PV, handed to SpmUtil.getSpmPv as is.
        val spmPv = SpmUtil.getSpmPv("invoiceCenter_0-0_0")
        SpmLogUtil.print("订单-发票中心-PV")
        ReportUtil.pvTrack(context, PvTrackParams(), spmPv)
    }

    fun trackClickBatchApply(context: Context) {
        SpmLogUtil.print("订单-发票中心-批量申请发票")

        // Batch download uses the same spmC with "btn@3". The content text ends up in scmD.
        trackComponentClick(context, "invoiceSearch@2", "btn@2", "批量申请")
    }

    fun trackClickBatchDownload(context: Context) {
        SpmLogUtil.print("订单-发票中心-批量下载发票")

        trackComponentClick(context, "invoiceSearch@2", "btn@3", "批量下载")
    }

    private fun trackComponentClick(context: Context, spmC: String, spmD: String, content: String) {
        // If spmCtn is null, spmBean is null, and the click is still sent with only the scm.
        SpmUtil.checkAnalysisContext(context) {
            val spmBean = it.spmCtn?.newInstance()?.also { spm ->
                spm.spmC = spmC
                spm.spmD = spmD
            }
            val scmBean = ScmBean().apply {
                scmA = "order"
                scmB = "0"
                scmC = "all_0"
                // For example, trackClickBatchApply gives scmD "text-批量申请".
                scmD = "text-${content}"
            }
            ReportUtil.clickTrack(context, ClickTrackType(), spmBean, scmBean)
        }
    }
}
