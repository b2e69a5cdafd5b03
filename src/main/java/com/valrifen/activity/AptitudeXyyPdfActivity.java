/*
 * Shows a qualification or contract document and lets the user share it or send it by email.
 * initData reads the router extras and picks a mode: no links means a PDF, a first link containing
 * ".pdf" is used as the PDF URL, and any other links are shown as a swipeable image pager. If no
 * URL is available, requestPdfUrl asks the server for one. downloadPdf then saves the file, which
 * showPdf renders and the share button sends to WeChat. The download button opens the email screen
 * with parameters that select which kind of send that screen performs.
 */
package com.valrifen.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.mzule.activityrouter.annotation.Router;
import com.tencent.smtt.sdk.TbsReaderView;
import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.adapter.ZoomImagePagerAdapter;
import com.valrifen.bean.AptitudePdfUrlBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.common.AppUpdateManagerV2;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.FileUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.ShareUtils;
import com.valrifen.utils.UserUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.AppTracker;
import app.constant.ApiUrls;
import app.net.HttpClient;
import app.util.ErrorReporter;

/**
 * 资质/合同文件展示页，支持分享和发送到邮箱
 */
@Router(value = {"aptitudexyypdf", "aptitudexyypdf/:title/:contractId/:shopCode"})

public class AptitudeXyyPdfActivity extends AptitudeXyyPdfAnalysisActivity implements TbsReaderView.ReaderCallback {
    private PDFView pdfView;
    private String orgId;
    private String title; //标题
    private String shopCode; //店铺code
    private String contractId; //合同id
    // Null selects PDF mode; otherwise the first entry decides between PDF display and image
    // pages, and also switches the server request to the zip endpoint.
    private ArrayList<String> links;
    // Comes from the extras, from the first link, or from the server response. It is also the
    // address opened in an external viewer when rendering throws, and the zipurl handed to the
    // email screen.
    private String pdfUrl;
    private String fileType;
    private String fileName;
    // Set after every successful download, in image mode too; the share button checks that this
    // file still exists.
    private File pdfFile;
    // orderNo and isOrder are passed to clickShareBtn and clickDownloadBtn; orderNo also names
    // contract files and goes to the email screen.
    private String orderNo;
    private RelativeLayout pageContainer;
    private TextView tipView;
    private String isOrder = null;
    private String qualificationName;
    private String qualificationCode;
    private TextView nameText;
    private TextView codeText;
    private LinearLayout copyLayout;

    /**
     * 下载PDF，下载成功后再显示
     */
    private void downloadPdf(String url) {
        showProgress();
        // The name is built before the download starts and is also checked by showPdf, which
        // renders nothing while it is empty.
        fileName = buildFileName(url);
        AppUpdateManagerV2 manager = new AppUpdateManagerV2();
        manager.setDownloadListener(new AppUpdateManagerV2.DownloadListener() {
            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadSuccess(File file) {
                dismissProgress();
                // In image mode the downloaded file is not rendered, but it is still kept in
                // pdfFile so the share button can send it.
                if (links == null || links.get(0).contains(".pdf")) {
                    showPdf(file);
                }
                pdfFile = file;
            }

            @Override
            public void onDownloadFailed(Exception e) {
                dismissProgress();
                // pdfFile stays null unless an earlier download succeeded, so a later share tap
                // reports that the file is missing.
                ErrorReporter.report(new Throwable("pdf文件下载失败"));
            }
        });
        manager.download(url, fileName);
    }

    // Loads the file into PDFView from page 0 with swiping and annotation rendering, and sends
    // render errors to onPdfError. If setting up the view throws, the error is reported, pdfUrl is
    // handed to whichever app handles ACTION_VIEW, and this screen closes.
    private void showPdf(File file) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", file.getAbsolutePath());
            bundle.putString("tempPath", FileUtils.getExternalFilesDirPath());
            if (pdfView != null && !TextUtils.isEmpty(fileName)) {
                pdfView.fromFile(file)
                        .enableSwipe(true)
                        .defaultPage(0)
                        .onError((throwable) -> {
                            onPdfError(throwable);
                        })
                        .enableAnnotationRendering(true)
                        .load();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl));
            startActivity(viewIntent);
            finish();
        }
    }

    /**
     * 获取pdf协议返回的pdf 地址
     */
    private void requestPdfUrl() {
        // orgId is added only when non-empty and shopCode only when non-null; contractId is always
        // sent, even if null.
        showProgress();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserUtils.getMerchantId());
        if (!TextUtils.isEmpty(orgId))
            params.putEncodedParam("orgId", orgId);
        if (shopCode != null) {
            params.putEncodedParam("shopCode", shopCode);
        }
        params.putEncodedParam("contractId", contractId);
        // Example: with links null the request goes to APTITUDE_PDF_URL, and with image links it
        // goes to APTITUDE_ZIP_URL.
        params.setUrl(links == null ? ApiUrls.APTITUDE_PDF_URL : ApiUrls.APTITUDE_ZIP_URL);
        HttpClient.getInstance().request(params, new BaseResponse<AptitudePdfUrlBean>() {
            @Override
            public void onSuccess(String url, BaseBean<AptitudePdfUrlBean> entity, AptitudePdfUrlBean dataEntity) {
                dismissProgress();
                // Only a successful response that carries data continues to the download, using
                // its url both as pdfUrl and as the download source.
                if (entity != null && entity.isSuccess() && dataEntity != null) {
                    pdfUrl = dataEntity.url;
                    downloadPdf(pdfUrl);
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.xyy_activity_app_aptitude_pdf;
    }

    @Override
    protected void initData() {
        setTitle("资质详情");
        // The title-bar share image uses the same onViewClicked handler that the view binder wires
        // up.
        setRigthImg(this::onViewClicked, R.drawable.share);
        orgId = getIntent().getStringExtra("orgId");
        title = getIntent().getStringExtra("title");
        contractId = getIntent().getStringExtra("contractId");
        shopCode = getIntent().getStringExtra("shopCode");
        links = getIntent().getStringArrayListExtra("links");
        pdfUrl = getIntent().getStringExtra("pdfUrl");
        fileType = getIntent().getStringExtra("fileType");
        orderNo = getIntent().getStringExtra("orderNo");
        qualificationName = getIntent().getStringExtra("qualificationName");
        qualificationCode = getIntent().getStringExtra("qualificationCode");
        isOrder = getIntent().getStringExtra("isOrder");
        // A non-empty title replaces the default heading and is also the prefix of the downloaded
        // file name.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        nameText = findViewById(R.id.tv_name);
        codeText = findViewById(R.id.tv_code);
        copyLayout = findViewById(R.id.layout_copy);

        pdfView = findViewById(R.id.pdfView);
        pageContainer = findViewById(R.id.pageContainer);
        tipView = findViewById(com.pingan.pabrlib.R.id.tv_tip);
        bindQualification();
        // Mode choice: links null shows the PDF view; a first link containing ".pdf" becomes
        // pdfUrl and is shown as a PDF; otherwise every link goes to the image pager.
        if (links == null) {
            pdfView.setVisibility(View.VISIBLE);
        } else {
            if (links.get(0).contains(".pdf")) {
                pdfView.setVisibility(View.VISIBLE);
                pdfUrl = links.get(0);
            } else {
                showImagePages(links);
            }
        }


        // A pdfUrl from the extras or from the first link is downloaded directly; the server is
        // asked for one only when it is still empty.
        if (TextUtils.isEmpty(pdfUrl)) {
            requestPdfUrl();
        } else {
            downloadPdf(pdfUrl);
        }
        // fileType "1" also logs an analytics event for the contract page.
        if (TextUtils.equals(fileType, "1")) {
            Map<String, String> params = new HashMap<>();
            params.put("pageName", "购销合同");
            AppTracker.trackMapEvent("action_order_contract", params);
        }
    }

    // The report combines the merchant id, the error text and pdfUrl, and tipView is then made
    // visible.
    private void onPdfError(Throwable throwable) {
        ErrorReporter.report(new Throwable("userid = " + UserUtils.getMerchantId() + ";error = " + throwable.toString() + ";pdfurl = " + pdfUrl));
        tipView.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.title_right_img, R.id.tv_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_right_img:
                // Share needs a downloaded file that still exists on disk; otherwise only a toast
                // is shown.
                clickShareBtn(orderNo, isOrder);
                if (pdfFile != null && pdfFile.exists()) {
                    ShareUtils.shareFileToWeChat(getMySelf(), pdfFile);
                    AppTracker.trackEvent("action_order_contract_share");
                } else {
                    ToastUtils.showShort("分享的文件不存在");
                }
                break;
            case R.id.tv_download:
                clickDownloadBtn(orderNo, isOrder);
                // fileType "1", "11" or "12" sends fileType and orderNo to the email screen, which
                // then uses the order-file export.
                if (TextUtils.equals(fileType, "1")
                        || TextUtils.equals(fileType, "11")
                        || TextUtils.equals(fileType, "12")) {
                    RoutersUtils.open("ybmpage://aptitudexyyemail"
                            + "?fileType=" + fileType + "&orderNo=" + orderNo);
                } else {
                    // Without links, the email screen gets flag FLAG_ONE and contractId, plus
                    // shopCode when it is known, so it sends the contract request.
                    if (links == null) {
                        if (shopCode == null) {
                            RoutersUtils.open("ybmpage://aptitudexyyemail"
                                    + "?flag="
                                    + AptitudeXyyEmailActivity.FLAG_ONE
                                    + "&contractId=" + contractId);
                        } else {
                            RoutersUtils.open("ybmpage://aptitudexyyemail"
                                    + "?flag="
                                    + AptitudeXyyEmailActivity.FLAG_ONE
                                    + "&contractId=" + contractId
                                    + "&shopCode=" + shopCode
                            );
                        }
                    } else {
                        // With links, the click does nothing until the extras or requestPdfUrl
                        // have supplied a link; the link is then URI-encoded and passed as zipurl.
                        if (TextUtils.isEmpty(pdfUrl)) {
                            break;
                        }
                        RoutersUtils.open("ybmpage://aptitudexyyemail"
                                + "?zipurl=" + Uri.encode(pdfUrl));
                    }
                }
                break;
        }
    }


    /**
     * 根据下载地址生成本地文件名
     *
     * @param curr 下载地址
     */
    private String buildFileName(String curr) {
        String name = null;
        try {
            if (curr.contains("=")) {
                name = title + curr.substring(curr.lastIndexOf("=") + 1);
            } else if (curr.contains("/")) {
                name = title + curr.substring(curr.lastIndexOf("/") + 1);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        } finally {
            if (TextUtils.isEmpty(name)) {
                name = title + System.currentTimeMillis();
            }
        }
        // Names not ending in ".zip" get ".pdf" appended, except with fileType "1", which returns
        // a fixed contract name built from orderNo and skips the slash replacement below.
        if (!name.endsWith(".zip")) {
            if (TextUtils.equals(fileType, "1")) {
                return "购销合同_" + orderNo + ".pdf";
            } else {
                name = name + ".pdf";
            }
        }
        // A "/" in the name would act as a path separator, so each one becomes "_". For example,
        // title "A/B" with id 42 gives "A_B42.pdf".
        if (name.contains("/")) {
            name = name.replace("/", "_");
        }
        return name;
    }

    // Required by TbsReaderView.ReaderCallback; no action is handled.
    @Override
    public void onCallBackAction(Integer actionId, Object obj1, Object obj2) {

    }

    // Example: with 5 links the indicator starts at "1/5" and reads "3/5" once the pager selects
    // position 2.
    private void showImagePages(List<String> links) {
        if (links == null) {
            return;
        }
        View pageLayout = View.inflate(this, R.layout.pdf_image_layout, null);
        ViewPager linkViewPager = pageLayout.findViewById(R.id.view_pager);
        TextView pageText = pageLayout.findViewById(R.id.text_page);
        ZoomImagePagerAdapter adapter = new ZoomImagePagerAdapter(this, links);
        linkViewPager.setAdapter(adapter);
        pageContainer = findViewById(R.id.pageContainer);
        pageContainer.addView(pageLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        pageText.setText("1/" + links.size());
        linkViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                pageText.setText((position + 1) + "/" + links.size());
            }
        });
    }

    // The copy row is shown only when both name and code are non-empty, and its click copies both
    // values.
    private void bindQualification() {
        nameText.setText(qualificationName);
        codeText.setText("备案号：" + qualificationCode);
        if (!TextUtils.isEmpty(qualificationName) && !TextUtils.isEmpty(qualificationCode)) {
            copyLayout.setVisibility(View.VISIBLE);
        } else {
            copyLayout.setVisibility(View.GONE);
        }
        copyLayout.setOnClickListener((view) -> {
            copyQualification(view);
        });

    }

    // Copies the name and the labelled code as two lines separated by CRLF, matching the label
    // shown on screen.
    private void copyQualification(View view) {
        ClipboardManager cm = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setText(qualificationName + "\r\n备案号：" + qualificationCode);
        ToastUtils.showShort("已经复制");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
