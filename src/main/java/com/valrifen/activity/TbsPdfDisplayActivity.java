/*
 * Shows a PDF downloaded from the "fileurl" route parameter and lets the user share it. initData
 * picks a file name and starts the download. The download callbacks may rename the file to a
 * ".pdf" name, render it and finish a share that was waiting. downloadStatus and shareStatus
 * together make a share tap work in every state: it waits for a running download, retries a failed
 * one, or opens the share dialog once the file exists.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.mzule.activityrouter.annotation.Router;
import com.pingan.pabrlib.R;
import com.tencent.smtt.sdk.TbsReaderView;
import com.valrifen.common.AppUpdateManagerV2;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.DialogUtils;
import com.valrifen.utils.FileUtils;
import com.valrifen.utils.ShareUtils;
import com.valrifen.utils.UserSessionStore;

import app.analytics.AppTracker;
import file.type.FileTypeDetector;
import file.type.OfficeFileType;
import app.util.ErrorReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * PDF查看
 */
@Router(value = {"tbspdfdisplay", "tbspdfdisplay/:fileurl", "tbspdfdisplay/:fileurl/:title"})
public class TbsPdfDisplayActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

    // downloadStatus follows the current download. shareStatus is WAIT_DOWNLOAD while a share tap
    // waits for the file, and FINISH when no share is pending.
    private PDFView pdfView;

    private String fileUrl;
    private String title;
    private String fileName;
    private TextView tipView;
    private AppUpdateManagerV2 pdfDownload;
    private File pdfFile;

    public static final int PDF_DOWNLOAD_STATUS_LOADING = 0;
    public static final int PDF_DOWNLOAD_STATUS_SUCCESS = 1;
    public static final int PDF_DOWNLOAD_STATUS_FAILED = 2;
    private int downloadStatus = PDF_DOWNLOAD_STATUS_LOADING;

    public static final int PDF_SHARE_WAIT_DOWNLOAD = 0;
    public static final int PDF_SHARE_FAILED = 1;
    public static final int PDF_SHARE_FINISH = 2;
    private int shareStatus = PDF_SHARE_FINISH; //未操作



    @Override
    public int getContentViewId() {
        return R.layout.activity_tbs_pdf_display;
    }

    @Override
    protected void initData() {
        String isShowShare = null;
        try {
            isShowShare = getIntent().getStringExtra("isShowShare");
        } catch (Exception e1) {
            isShowShare = "1";
            e1.printStackTrace();
        }
        if (isShowShare == null) {
            isShowShare = "1";
        }
        setTitle("发票详情");
        // The share icon is shown unless an "isShowShare" extra with a value other than "1" is
        // passed; a missing extra counts as "1".
        if (TextUtils.equals(isShowShare, "1")) {
            setRigthImg(new PdfActionClickListener(), R.drawable.icon_pdf_share);
        }

        fileUrl = getIntent().getStringExtra("fileurl");
        title = getIntent().getStringExtra("title");
        // parseFileName needs fileUrl, so it must run after fileUrl is read.
        fileName = parseFileName();
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        pdfView = (PDFView) findViewById(R.id.pdf_view);
        tipView = findViewById(R.id.tv_tip);
        startDownload();
    }


    /**
     * 获取PDF文件名
     */
    private String parseFileName() {
        try {
            // A malformed fileUrl makes new URL throw, and that exception comes back out of
            // initData as a RuntimeException.
            URL url = new URL(fileUrl);
            String query = url.getQuery();
            if (!TextUtils.isEmpty(query)) {
                // Takes the first non-empty "filename" query value with slashes and backslashes
                // removed, e.g. "?id=7&filename=a/b.pdf" gives "ab.pdf"; a result of "." or ".."
                // is skipped.
                final String[] parameters = query.split("&");
                for (String child : parameters) {
                    if (TextUtils.isEmpty(child)) {
                        continue;
                    }
                    String[] param = child.split("=");
                    if (param.length > 1 && TextUtils.equals(param[0], "filename")) {
                        String name = param[1].replace("/", "").replace("\\", "");
                        if (!TextUtils.isEmpty(name) && !".".equals(name) && !"..".equals(name)) {
                            return name;
                        }
                    }
                }
            }
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }

        // Fallback name: the "pdffilename" extra, or else the current time in milliseconds, with
        // "/" and "." removed, e.g. "inv.2" becomes "inv2".
        String fileName = getIntent().getStringExtra("pdffilename");
        if (TextUtils.isEmpty(fileName)) {
            fileName = "" + System.currentTimeMillis();
        }
        if (fileName.contains("/")) {
            fileName = fileName.replace("/", "");
        }
        if (fileName.contains(".")) {
            fileName = fileName.replace(".", "");
        }
        return fileName;
    }


    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 开始下载PDF文件
     */
    private void startDownload() {
        pdfDownload = new AppUpdateManagerV2();
        pdfDownload.setDownloadListener(new AppUpdateManagerV2.DownloadListener() {
            @Override
            public void onDownloading(int bytesRead) {
                downloadStatus = PDF_DOWNLOAD_STATUS_LOADING;
            }

            @Override
            public void onDownloadSuccess(File file) {
                // Callbacks that arrive after the page is destroyed are ignored so no views are
                // touched.
                if (isDestroy) {
                    return;
                }
                dismissProgress();
                pdfFile = file;
                // ensurePdfExtension may point pdfFile at a renamed copy, so showPdf must read
                // pdfFile rather than file.
                ensurePdfExtension(file);
                showPdf(pdfFile);
                downloadStatus = PDF_DOWNLOAD_STATUS_SUCCESS;
                // Completes a share that was tapped before the download finished.
                if (shareStatus == PDF_SHARE_WAIT_DOWNLOAD) {
                    handleShareClick();
                }
            }

            @Override
            public void onDownloadFailed(Exception exception) {
                if (isDestroy) {
                    return;
                }
                dismissProgress();
                ErrorReporter.report(new Throwable("pdf文件下载失败"));
                downloadStatus = PDF_DOWNLOAD_STATUS_FAILED;
                // The failure toast appears only if a share was waiting; otherwise the state is
                // just FAILED, and the next share tap retries the download.
                if (shareStatus == PDF_SHARE_WAIT_DOWNLOAD) {
                    ToastUtils.showShort("文件下载失败");
                }
            }
        });
        showProgress();
        pdfDownload.download(fileUrl, fileName);
    }


    /**
     * 显示PDF
     */
    private void showPdf(File file) {
        try {
            tipView.setVisibility(View.GONE);
            // Renders from page 0 with annotations; rendering errors go to onPdfLoadError instead
            // of the catch.
            pdfView
                    .fromFile(file)
                    .enableSwipe(true)
                    .defaultPage(0)
                    .onError(this::onPdfLoadError)
                    .enableAnnotationRendering(true)
                    .load();
        } catch (Exception exception) {
            ErrorReporter.report(exception);
            //PDFView无法显示时，交由系统打开
            Uri uri = Uri.parse(fileUrl);
            // If PDFView throws, the URL is handed to another app through ACTION_VIEW and this
            // page closes.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            finish();
        }
    }


    /**
     * 处理PDF阅读异常
     *
     * @param e 异常
     */
    private void onPdfLoadError(Throwable e) {
        // The report includes the merchant id and the file URL so the failing document can be
        // found; the tip view then replaces the blank viewer.
        ErrorReporter.report(new Throwable("userid = " + UserSessionStore.getMerchantId()
                + ";error = " + e.toString() + ";pdfurl = " + fileUrl));
        tipView.setVisibility(View.VISIBLE);
    }


    /**
     * 分享到第三方平台
     */
    private void shareToPlatform(String platform) {
        // Only the "wx" channel has a share action; any other channel does nothing.
        if ("wx".equals(platform)) {
            ShareUtils.shareFileToWeChat(this, pdfFile);
        }
    }


    /**
     * 展示分享窗口
     */
    private void showShareDialog() {
        if (pdfFile == null) {
            return;
        }
        // Returns early while no file exists, so the dialog only offers sharing for a downloaded
        // file.
        DialogUtils.showShareChannelDialog(this, this::shareToPlatform, 1);
    }


    /**
     * pdf工具栏按钮监听
     */
    class PdfActionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            handleShareClick();
        }
    }

    private void handleShareClick() {
        // A tap during download only records the wait; a tap after failure also restarts the
        // download; a tap after success opens the dialog at once.
        if (downloadStatus == PDF_DOWNLOAD_STATUS_LOADING) {
            shareStatus = PDF_SHARE_WAIT_DOWNLOAD; //正在下载
        } else if (downloadStatus == PDF_DOWNLOAD_STATUS_FAILED) {
            shareStatus = PDF_SHARE_WAIT_DOWNLOAD; //失败
            startDownload();
        } else if (downloadStatus == PDF_DOWNLOAD_STATUS_SUCCESS) {
            showShareDialog();
            shareStatus = PDF_SHARE_FINISH;
        }
    }


    @Override
    public String getPageName() {
        TextView tvTitle = (TextView) getView(R.id.tv_title);
        String title = tvTitle.getText().toString();
        // The default title maps to a tracking page constant; a custom title from the route is
        // reported as it is.
        if ("发票详情".equals(title)) {
            title = AppTracker.pageOrderInvoiceDetails;
        }
        return title;
    }


    /**
     * 验证PDF文件是否存在.pdf后缀
     */
    private void ensurePdfExtension(File file) {
        if (file == null) {
            return;
        }
        // Acts only on files whose detected type, uppercased, matches the PDF type name and whose
        // path lacks ".pdf".
        if (!TextUtils.equals(FileTypeDetector.INSTANCE.detectFileType(file.getAbsolutePath()).getFileTypeName().toUpperCase(),
                OfficeFileType.PDF.getFileTypeName())) {
            return;
        }
        if (file.getAbsolutePath().endsWith(".pdf")) {
            return;
        }
        FileInputStream input = null;
        try {
            // Assumes the download landed in FileUtils' external file directory; if the file is
            // not found there, pdfFile stays unchanged.
            input = new FileInputStream(FileUtils.getExternalFilePath(pdfFile.getName()));
            String targetPdfName = pdfFile.getName() + ".pdf";
            if (!TextUtils.isEmpty(targetPdfName)) {
                File pdf = new File(FileUtils.getExternalFilePath(targetPdfName));
                // The original is copied to "<name>.pdf" and deleted; if that copy already exists,
                // the original is kept and pdfFile simply points to the existing copy.
                if (!pdf.exists()) {
                    FileUtils.copyFile(FileUtils.getExternalFilePath(pdfFile.getName()),
                            FileUtils.getExternalFilePath(pdf.getName()));
                    //删除原文件
                    pdfFile.delete();
                }
                pdfFile = pdf;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
