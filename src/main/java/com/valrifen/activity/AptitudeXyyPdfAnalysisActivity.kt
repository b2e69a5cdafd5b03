/*
 * Base for PDF report screens. It sends a page-view event when the screen is created and gives
 * subclasses download and share click tracking. Each call passes the file type and report order
 * number to PDFCheckReport.
 */
package com.valrifen.activity

import android.os.Bundle
import com.valrifen.common.BaseActivity
import com.valrifen.xyyreport.page.pdfCheck.PDFCheckReport

/**
 * pdf解析埋点
 */
abstract class AptitudeXyyPdfAnalysisActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pvTrack()
    }

    /**
     * Reads fileType and fileId from the launching intent; either may be null and is passed on
     * unchanged.
     */
    fun pvTrack() {
        val fileType = intent.getStringExtra("fileType")
        val reportOrderNumber = intent.getStringExtra("fileId")
        PDFCheckReport.pvTrack(this, fileType, reportOrderNumber)
    }

    /**
     * 下载
     *
     * @param fileType          文件类型
     * @param reportOrderNumber 报告订单号
     */
    fun clickDownloadBtn(fileType: String?, reportOrderNumber: String?) {
        PDFCheckReport.pdfCheckDownloadClick(this, fileType, reportOrderNumber)
    }

    /**
     * 分享
     *
     * @param fileType          文件类型
     * @param reportOrderNumber 报告订单号
     */
    fun clickShareBtn(fileType: String?, reportOrderNumber: String?) {
        PDFCheckReport.pdfCheckShareClick(this, fileType, reportOrderNumber)
    }
}
