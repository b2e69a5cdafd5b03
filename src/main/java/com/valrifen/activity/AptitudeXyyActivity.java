/*
 * Lists the merchant's contracts and lets the user open, email or download one. The
 * CommonRecyclerView refresh callback runs loadContracts, which posts the merchant id and refills
 * the shared rows list. onItemClick opens the aptitudexyypdf route, while the adapter's per-row
 * popup either opens the email route or calls downloadContractPdf. That method fetches a URL,
 * names the file through buildPdfFileName using fileNamePrefix, downloads it and hands it to
 * ShareUtils.shareFileToWeChat. The progress indicator shown when a download starts stays up
 * across both requests until a failed URL reply or the download listener dismisses it.
 */
package com.valrifen.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.bean.AptitudePdfUrlBean;
import com.valrifen.bean.AptitudeXyyBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.common.AppUpdateManagerV2;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.ShareUtils;
import com.valrifen.utils.UserSessionStore;

import app.util.ErrorReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

@Router("aptitudexyy")
public class AptitudeXyyActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.recyclerView)
    CommonRecyclerView recyclerView;
    @Bind(R.id.tvDownToEmail)
    TextView tvDownToEmail;

    /**
     * Shared with the adapter from construction; loadContracts clears and refills this same list
     * rather than swapping it.
     */
    private List<AptitudeXyyBean.RowsBean> rows = new ArrayList<>();
    private YBMBaseAdapter adapter;
    /**
     * Set from the chosen row's name by AptitudeXyyAdapterListener and prepended to the downloaded
     * file name; package-private so that class can write it.
     */
    String fileNamePrefix;

    @Override
    protected int getContentViewId() {
        return R.layout.aptitude_xyy_view;
    }

    @Override
    protected void initData() {
        setTitle("示例医药资质");
        // No request is made here: CommonRecyclerView's first refresh calls the listener set in
        // initList, which runs loadContracts.
        initList();
    }

    private void loadContracts(){
        showProgress();
        RequestParams params = new RequestParams();
        params.put("merchantId", UserSessionStore.getMerchantId());
        HttpClient.getInstance().post(ApiUrls.XYY_APTITUDE_LIST, params, new BaseResponse<AptitudeXyyBean>() {
            @Override
            public void onSuccess(String message, BaseBean<AptitudeXyyBean> resultBean, AptitudeXyyBean data) {
                dismissProgress();
                recyclerView.setRefreshing(false);
                if (resultBean != null && resultBean.isSuccess()){
                    if (data != null){
                        // A reply with rows, even empty ones, replaces the current list. A null
                        // data clears it.
                        if (data.getRows() != null){
                            if (rows == null){
                                rows = new ArrayList<>();
                            }
                      rows.clear();
                    rows.addAll(data.getRows());
                      adapter.setNewData(rows);
                    }
                    }else {
                        rows.clear();
                        adapter.setNewData(rows);
                    }
                    // Load-more is switched off after each successful reply, matching the empty
                    // onLoadMore in initList.
                    adapter.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailure(NetError error) {
                recyclerView.setRefreshing(false);
                dismissProgress();
            }
        });
    }

    /**
     * 下载合同pdf文件
     */
    final void downloadContractPdf(String contractId){
        showProgress();
        RequestParams params = new RequestParams();
        params.put("merchantId", UserSessionStore.getMerchantId());
        params.put("contractId", contractId);
        HttpClient.getInstance().post(ApiUrls.XYY_CONTRACT_PDF_URL, params, new BaseResponse<AptitudePdfUrlBean>() {
            @Override
            public void onSuccess(String message, BaseBean<AptitudePdfUrlBean> resultBean, AptitudePdfUrlBean data) {
                if (resultBean != null && resultBean.isSuccess() && data != null){
                 downloadAndShare(data.url);
                } else {
                 dismissProgress();
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }
        });
    }

    private void initList(){
        adapter = new AptitudeXyyAdapter(AptitudeXyyActivity.this,R.layout.view_aptitudexyy_list,rows);
        View emptyView = getLayoutInflater().inflate(R.layout.common_no_data, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(this);
        // Only caller of loadContracts, so each refresh reissues the whole request and replaces
        // the list.
        recyclerView.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadContracts();
            }

            @Override
            public void onLoadMore() {

            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(this));
    }

    // 取链接最后一段作文件名，取不到时用时间戳
    private String buildPdfFileName(String pdfUrl) {
        // Takes the text after the last '=' if there is one, else after the last '/'. With prefix
        // Contract, a URL ending in ?id=42 gives Contract42.pdf and one ending in /files/abc gives
        // Contractabc.pdf.
        String localPdfName = null;
        try {
            if (pdfUrl.contains("=")) {
                localPdfName = fileNamePrefix + pdfUrl.substring(pdfUrl.lastIndexOf("=") + 1);
            } else if (pdfUrl.contains("/")) {
                localPdfName = fileNamePrefix + pdfUrl.substring(pdfUrl.lastIndexOf("/") + 1);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        } finally {
            // Three cases fall back here: no separator at all, a URL ending in its separator so
            // the tail is empty, and an exception such as calling contains on a null URL; each
            // yields the prefix plus the current epoch milliseconds.
            if (TextUtils.isEmpty(localPdfName)) {
                localPdfName = fileNamePrefix + String.valueOf(System.currentTimeMillis());
            }
        }
        localPdfName += ".pdf";
        return localPdfName;
    }

    /**
     * Completes the chain begun by downloadContractPdf: the failure and success callbacks both
     * dismiss the indicator it showed, and onDownloading ignores progress updates.
     */
    private void downloadAndShare(String pdfUrl) {
        final String fileName = buildPdfFileName(pdfUrl);

        AppUpdateManagerV2 manager = new AppUpdateManagerV2();
        manager.setDownloadListener(new AppUpdateManagerV2.DownloadListener() {
            @Override
            public void onDownloadFailed(Exception e) {
             dismissProgress();
             ToastUtils.showLong("pdf文件下载失败");
             ErrorReporter.report(new Throwable("pdf文件下载失败"));
            }

            @Override
            public void onDownloading(int progress) {}

            @Override
            public void onDownloadSuccess(File file) {
             dismissProgress();
             // Sharing happens only when the listener hands back a file that exists on disk;
             // otherwise a toast is shown.
             if (file != null && file.exists()){
                 ShareUtils.shareFileToWeChat(getMySelf(), file);
             }else {
             ToastUtils.showShort("分享的文件不存在");
             }
            }
        });
        manager.download(pdfUrl, fileName);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Title and id fall back to empty strings when rows is empty; otherwise they come from the
        // row at the clicked position and fill the route's query.
        String title = "";
        String contractId = "";
        if (rows != null && rows.size() >0){
            title = rows.get(position).getName();
            contractId = rows.get(position).getId();
        }
        RoutersUtils.open(String.format("ybmpage://aptitudexyypdf?&title=%s&contractId=%s", title, contractId));
    }

    @OnClick(R.id.tvDownToEmail)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvDownToEmail:
                // The header button opens the email route with flag 2 and contractId 0, unlike the
                // per-row action, which passes flag 1 and the row's id.
                RoutersUtils.open(String.format("ybmpage://aptitudexyyemail?flag=2&contractId=0"));
                break;
        }
    }
}
