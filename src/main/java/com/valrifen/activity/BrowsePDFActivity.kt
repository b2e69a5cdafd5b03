/*
 * Downloads a PDF from the URL passed in the launching intent, shows it in a PDFView once the file
 * arrives, and lets the user share the downloaded file or open an email-download page. Download
 * progress is kept in downloadState (0 downloading, 1 done, 2 failed). A title-bar tap is
 * remembered in pendingAction, so a share asked for before the file exists is carried out when the
 * download finishes. initData starts everything: it reads the extras, names the target file and
 * begins the download.
 */
package com.valrifen.activity

import app.analytics.AppTracker
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.github.barteksc.pdfviewer.PDFView
import com.github.mzule.activityrouter.annotation.Router
import com.tencent.smtt.sdk.TbsReaderView
import com.valrifen.R
import com.valrifen.common.AppUpdateManagerV2
import com.valrifen.common.BaseActivity
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.DialogUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.ShareUtils
import com.valrifen.utils.UserSessionStore
import java.io.File
import app.util.ErrorReporter

@Router(value = ["browsepdfactivity"])
class BrowsePDFActivity : BaseActivity(),
        TbsReaderView.ReaderCallback {

    /**
     * Source URL from the "fileUrl" extra, also used by the error report and the external-viewer
     * fallback.
     */
    private var pdfUrl: String? = null
    private var appUpdateManager: AppUpdateManagerV2? = null
    private var fileName: String? = null
    /**
     * Starts at 0, so a tap before the first progress callback is treated as still downloading.
     */
    private var downloadState = 0
    private var pdfFile: File? = null
    private var orderNo: String? = null
    private var formType: String? = null
    private var title = ""

    /**
     * 0 means the user asked to share and is waiting on the download, and 2 means nothing is
     * pending; it returns to 2 only after a share.
     */
    private var pendingAction = 2


    private   fun loadPdf(file: File){
        // An exception while setting up the viewer falls to the catch below, which reports it,
        // hands pdfUrl to another app through ACTION_VIEW and closes this screen.
        try {
            findViewById<PDFView>(R.id.pdfView).fromFile(file) // 设置pdf文件地址
                    .enableSwipe(true)
                    .defaultPage(0).onError { e ->
                        ErrorReporter.report(Throwable("userid = ${UserSessionStore.getMerchantId()};error = ${e};pdfurl = $pdfUrl"))
                        ToastUtils.showShort("PDF文件加载错误")
                    }
                    .enableAnnotationRendering(true)
                    .load()
        }catch (e:Exception){
            ErrorReporter.report(e)
            val intent =Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl))
            startActivity(intent)
            finish()
        }
    }

    private  fun startDownload(){
        // Each call builds a fresh manager and listener, so a retry after a failure replaces the
        // earlier one and downloads to the same fileName.
        appUpdateManager = AppUpdateManagerV2()
        appUpdateManager?.setDownloadListener(object :AppUpdateManagerV2.DownloadListener{
            override fun onDownloadFailed(e: Exception) {
                ErrorReporter.report(Throwable("pdf文件下载失败"))
                // pendingAction 0 means the user tapped while waiting, so the failure is shown;
                // otherwise it stays silent until the next tap retries.
                downloadState = 2
                if (pendingAction==0){
                    ToastUtils.showShort("文件下载失败")
                }

            }
            override fun onDownloadSuccess(file: File) {
                // pdfFile is set before loading, and downloadState becomes 1 before
                // handleDownloadState runs, so a waiting share request takes the share branch and
                // finds the file.
                pdfFile = file
                loadPdf(file)
                downloadState  = 1
                if (pendingAction == 0){
                    handleDownloadState()
                }
            }
            override fun onDownloading(progress: Int) {
                downloadState  = 0
            }
        })

        appUpdateManager?.download(pdfUrl,fileName)

    }

    private var tempFileName = ""

    /**
     * Names the file after the current clock in milliseconds, so a reading of 123456 gives
     * "123456.pdf"; the name is also kept in tempFileName.
     */
    private fun buildFileName():String{
        tempFileName = "${System.currentTimeMillis()}"

        tempFileName += ".pdf"
        return tempFileName
    }


    private fun shareToWeChat(){
        // There is nothing to share until a download has succeeded.
        if (pdfFile==null){
            return
        }
            DialogUtils.showShareDialog(
                this, { content: String ->
                    if ("wx" == content) {
                        ShareUtils.shareFileToWeChat(this, pdfFile)
                    }
                }, 1
            )

    }

    override fun initData() {

        // The right title-bar image drives handleDownloadState through RetryClickListener.
        setRigthImg(RetryClickListener(), R.drawable.browse_option_icon)
        pdfUrl = intent.getStringExtra("fileUrl")
        // A missing title becomes an empty string, which selects the default title below.
        title = intent.getStringExtra("title")?:""
        orderNo = intent.getStringExtra("orderNo")
        formType= intent.getStringExtra("formType")
        if (TextUtils.isEmpty(title)){
            setTitle("pdf浏览")
        }else{
            setTitle(title)
        }
        fileName = buildFileName()
        startDownload()


        findViewById<RoundTextView>(R.id.tv_download_to_email).setOnClickListener {
            RoutersUtils.open("ybmpage://aptitudexyyemail?isForm=1&orderNo=$orderNo")
            // Only form types "1" and "2" are tracked: "1" is sent as type "0" and "2" as type
            // "1".
            if (TextUtils.equals(formType,"1") || TextUtils.equals(formType,"2")){
                AppTracker.trackMapEvent("action_outOrder_downloadToMailbox", hashMapOf(
                    Pair("text", "下载到邮箱"), Pair("type", if(formType == "1") "0" else  "1")))
            }
        }



        // Uses the same type mapping for the screen-open event, with the page title as its text.
        if (TextUtils.equals(formType,"1") || TextUtils.equals(formType,"2")){
            AppTracker.trackMapEvent("action_outOrder", hashMapOf(Pair("text", title), Pair("type",if(formType == "1") "0" else  "1")))
        }

    }

    override fun getContentViewId() = R.layout.activity_browse_pdf


    inner class RetryClickListener:View.OnClickListener{
        override fun onClick(v: View) {

            handleDownloadState()

        }
    }

    /**
     * Example: a tap while downloading sets pendingAction to 0, and the later success calls back
     * here with state 1, which shares and clears the request. A tap after a failure restarts the
     * download and leaves the request pending.
     */
    private fun handleDownloadState(){
        when (downloadState) {
            0 -> {
                pendingAction = 0

            }
            2 -> {
                pendingAction = 0
                startDownload()

            }
            1 -> {
                shareToWeChat()
                pendingAction = 2
            }
        }
    }

    override fun onCallBackAction(actionType: Int?, arg1: Any?, arg2: Any?) {

    }

}
