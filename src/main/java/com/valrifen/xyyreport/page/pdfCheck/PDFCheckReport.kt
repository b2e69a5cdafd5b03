/*
 * Reports page-view and button-click analytics for the PDF viewing screen. The two public click
 * methods each fix a component name, a button position and a label, then pass them to
 * pdfCheckClick. pdfCheckClick fills an SPM from the activity's container and builds an SCM, then
 * calls ReportUtil.clickTrack. pvTrack builds its SPM string from the file name and file id.
 */
package com.valrifen.xyyreport.page.pdfCheck

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmUtil
import com.valrifen.xyyreport.spm.XyyReportActivity
import rc.ClickTrackType
import rc.PvTrackParams
import kotlin.jvm.JvmStatic

object PDFCheckReport {

    @JvmStatic
    fun pdfCheckDownloadClick(context: Context, orderNo: String?, isOrder: String?) {
        SpmLogUtil.print("PV-PDF查看-下载到邮箱")
        // The position becomes the SPM D part, so the download button is reported as "btn@1" under
        // component "ftDownload@Z".
        pdfCheckClick(
            context,
            "ftDownload@Z",
            1,
            "下载到邮箱",
            orderNo,
            isOrder
        )
    }

    @JvmStatic
    fun pdfCheckShareClick(context: Context, orderNo: String?, isOrder: String?) {
        SpmLogUtil.print("PV-PDF查看-分享点击")
        pdfCheckClick(
            context,
            "fileViewHeader@Z",
            2,
            "分享",
            orderNo,
            isOrder
        )
    }

    @JvmStatic
    fun pvTrack(context: Context, fileName: String?, fileId: String?) {
        // Without a file id no page view is sent. A null fileName is still concatenated, so name
        // "a" with id "7" gives "fileView_a#7-0_0", while a null name gives "fileView_null#7-0_0".
        if (fileId != null) {
            val spmBean = SpmUtil.getSpmPv(
                "fileView_" + fileName + "#" + fileId + "-0_0"
            )
            SpmLogUtil.print("PV-PDF查看")
            ReportUtil.pvTrack(context, PvTrackParams(), spmBean)
        }
    }

    @JvmStatic
    private fun pdfCheckClick(
        context: Context,
        componentName: String,
        btnPosition: Int,
        btnText: String,
        orderNo: String?,
        isOrder: String?
    ) {
        // The block receives the context typed as an XyyReportActivity, and both beans are built
        // inside it.
        SpmUtil.checkAnalysisContext(context) { analysisContext: XyyReportActivity ->
            val spmCtn =
                analysisContext.spmCtn?.newInstance()
            // If the activity has no spmCtn, these assignments are skipped and clickTrack receives
            // a null SPM.
            spmCtn?.apply {
                spmC = componentName
                spmD = "btn@${btnPosition}"
            }
            val scmBean =
                ScmBean()
            scmBean.apply {
                scmA = "appFE"
                scmB = "0"
                scmC = "all_0"
                // The order number is appended only when orderNo is non-null and isOrder is
                // exactly "1". For example, label "分享" with order "A1" gives "text-分享_order-A1";
                // otherwise the result is "text-分享".
                scmD =
                    if (orderNo != null && isOrder == "1") "text-" + btnText + "_order-" + orderNo else "text-" + btnText
            }
            ReportUtil.clickTrack(
                context,
                ClickTrackType(),
                spmCtn,
                scmBean
            )
        }
    }
}
