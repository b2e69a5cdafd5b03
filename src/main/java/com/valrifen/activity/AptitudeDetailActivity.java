/*
 * Shows one qualification audit document read-only, identified by merchantId, licenseAuditId and
 * type taken from the launching intent. initData starts two independent requests: one stores the
 * example image address and one loads the document, whose success fills the header views and
 * appends one row per necessary and optional licence, plus a remark row, into llNecessary. The
 * edit button asks the view model for a count, then either routes to the edit page or fetches init
 * data, builds an AptitudeDetailEditData from it and the header views, and starts
 * AddAptitudeBasicInfoActivity; an OK result finishes this screen. Download links go through a
 * storage permission flow before Glide fetches the example image and a worker thread saves it.
 */
package com.valrifen.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.adapter.LicensePicListAdapter;
import com.valrifen.bean.AptitudeDetailEditData;
import com.valrifen.bean.AptitudeInitBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.LicenceBean;
import com.valrifen.bean.LicenceDetailBean;
import com.valrifen.bean.UrlStringBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.FileUtils;
import image.ImageLoader;
import com.valrifen.utils.DateUtils;
import com.valrifen.view.WrapContentLinearLayoutManager;
import com.valrifen.view.ImagePreviewPopup;

import app.util.PermissionDialogUtils;
import app.util.ScreenUtils;

import app.viewmodel.AptitudeLicenseViewModel;

import permission.PermissionChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

import app.common.support.TaskExecutor;

import event.EventBus2;
import event.EventMessage;

import click.FastClickUtils;

/**
 * initData reads merchantId, licenseAuditId and type as string extras, the same names as the path
 * segments of the third pattern.
 */
@Router(value = {"aptitudedetail", "aptitudedetail/:phone", "aptitudedetail/:merchantId/:licenseAuditId/:type"})
public class AptitudeDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.tv_org_name)
    TextView tvOrgName;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.tv_remark_hint)
    TextView tvRemarkHint;
    @Bind(R.id.tv_up_time)
    TextView tvUpTime;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.ll_necessary)
    LinearLayout llNecessary;
    @Bind(R.id.edit)
    RoundTextView edit;
    @Bind(R.id.m_status_c)
    ConstraintLayout mStatusC;

    // Written from the TaskExecutor thread after a save and read on the main thread in
    // downloadExampleImage, so the flag is volatile.
    private volatile boolean isDownloading;

    private String merchantId;
    private String licenseAuditId;
    private String type;
    private String tempRemark;
    private String exampleImageUrl;
    // Matched in onActivityResult to recognise the return from the edit page.
    public static final int APTITUDE_DETAIL_REQUEST_CODE = 1001;
    // Compared with licenceDetail.isEdit; only an equal value makes the edit button visible.
    public static String EDIT_STR = "0";

    // Assigned only after a successful document response. reloadInitData and openEditPage read its
    // licenseAudit.
    private LicenceDetailBean licenceDetail;
    public AptitudeLicenseViewModel viewModel;

    @Override
    public int getContentViewId() {
        return R.layout.activity_aptitude_detail;
    }

    @Override
    protected boolean isTrackingEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeft(this);

    }

    @Override
    protected void initData() {
        setTitle("资质单据");
        setRigthText(this, "审批日志");
        getRigthText().setTextColor(ScreenUtils.getColorRes(R.color.base_main_text_color));
        // Scoped to this activity; onClick uses it for the count check that runs before editing.
        viewModel = new ViewModelProvider(this).get(AptitudeLicenseViewModel.class);
        edit.setOnClickListener(this);
        merchantId = getIntent().getStringExtra("merchantId");
        licenseAuditId = getIntent().getStringExtra("licenseAuditId");
        type = getIntent().getStringExtra("type");

        // Both requests are asynchronous and run independently. addLicenceView reads
        // exampleImageUrl when rows are built, so the thumbnail uses whatever address has been
        // stored by then.
        loadExampleImageUrl();

        getAptitudeInfo();

    }

    /**
     * 请求当前资质单据状态
     */
    public void getAptitudeInfo() {
        // Both callbacks dismiss the progress indicator, whether the request succeeds or fails.
        showProgress();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("applicationNumber", licenseAuditId);
        params.putEncodedParam("type", type);

        HttpClient.getInstance().request(ApiUrls.queryLicenseAuditUrl, params, new BaseResponse<LicenceDetailBean>() {
            @Override
            public void onSuccess(String url, BaseBean<LicenceDetailBean> baseBean, LicenceDetailBean licenceDetailBean) {
                dismissProgress();
                // licenseAudit must be non-null because bindLicenceDetail reads its fields
                // directly. On any other response nothing is shown.
                if (baseBean != null && baseBean.isSuccess() && licenceDetailBean != null && licenceDetailBean.licenseAudit != null) {
                    licenceDetail = licenceDetailBean;
                    bindLicenceDetail(licenceDetailBean);

                    // This is the only place that makes the edit button visible.
                    if (licenceDetail.licenseAudit != null && licenceDetail.isEdit.equals(EDIT_STR)) {

                        edit.setVisibility(View.VISIBLE);

                    }
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }
        });
    }

    /**
     * 绑定数据处理UI逻辑
     *
     * @param licenceDetailBean
     */
    private void bindLicenceDetail(LicenceDetailBean licenceDetailBean) {
        tvId.setText(licenceDetailBean.licenseAudit.applicationNumber);
        tvOrgName.setText(licenceDetailBean.licenseAudit.orgName);
        tvStatus.setText(licenceDetailBean.licenseAudit.auditStatusName);
        tvUpTime.setText(DateUtils.formatTimestamp(licenceDetailBean.licenseAudit.createTime));
        // The status colour comes from CommonUtils.getColorByType using the numeric auditStatus,
        // while the text uses its display name.
        tvStatus.setTextColor(CommonUtils.getColorByType(licenceDetailBean.licenseAudit.auditStatus));
        mStatusC.setVisibility(View.VISIBLE);
        // Rows are appended to llNecessary in a fixed order: necessary licences, then optional
        // licences, then the remark row. Nothing is cleared here, so a reload must empty the
        // container first.
        if (licenceDetailBean.necessaryLicenceList.size() != 0) {
            llNecessary.setVisibility(View.VISIBLE);
            for (LicenceDetailBean.Item item : licenceDetailBean.necessaryLicenceList) {
                addLicenceView(item, llNecessary, true);
            }
        }

        // licenceDetail was assigned just before this call, so it is the same object as the
        // argument.
        tempRemark = licenceDetail.tempRemark;
        //可选
        if (licenceDetailBean.optionalLicenceList.size() != 0 || !TextUtils.isEmpty(tempRemark)) {
            llNecessary.setVisibility(View.VISIBLE);
            for (LicenceDetailBean.Item item : licenceDetailBean.optionalLicenceList) {
                addLicenceView(item, llNecessary, false);
            }
            //显示主表备注
            if (!TextUtils.isEmpty(tempRemark)) {
                // Reuses the licence row layout for the remark. The first child of rl is removed,
                // and the disabled, unfocusable et_name shows the text as a read-only field.
                ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.item_bing, llNecessary, false);
                RelativeLayout view = viewGroup.findViewById(R.id.rl);
                view.removeViewAt(0);
                TextView tvTitle = viewGroup.findViewById(R.id.tv_title);
                tvTitle.setText("备注");
                EditText etName = viewGroup.findViewById(R.id.et_name);
                etName.setVisibility(View.VISIBLE);
                etName.setFocusable(false);
                etName.setEnabled(false);
                etName.setText(tempRemark);
                llNecessary.addView(viewGroup);
            }
        }
    }


    // Inflates one licence row into baseView. Required rows get ic_close as a left drawable.
    // setBounds is needed because setCompoundDrawables draws with the drawable's existing bounds.
    // Each row also gets a horizontal image list built from item.getImageUrlList().
    private void addLicenceView(LicenceDetailBean.Item item, ViewGroup baseView, boolean isRequired) {
        View view = getLayoutInflater().inflate(R.layout.item_bing, baseView, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        if (isRequired) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_close);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTitle.setCompoundDrawables(drawable, null, null, null);
        }
        tvTitle.setText(item.credentialName);

        TextView tvDownload = view.findViewById(R.id.tv_download);
        TextView tvTips = view.findViewById(R.id.tv_tips);
        ImageView ivExampleImg = view.findViewById(R.id.iv_example_imge);
        ConstraintLayout csLayout = view.findViewById(R.id.cs_layout);

        // The download handler is attached to every row. It is reachable only where tvDownload is
        // made visible further down.
        tvDownload.setOnClickListener(this::onDownloadClick);
        //显示图片示例
        if ("XYYWT".equals(item.licenseCode)) {
            String imgUrl = ApiUrls.getCdnUrl() + exampleImageUrl;
            ImageLoader.loadImage(getMySelf(), ivExampleImg, imgUrl);
            ivExampleImg.setOnClickListener(clickedView -> showRemoteExampleImage(ivExampleImg, clickedView));
        } else if ("KPXX".equals(item.licenseCode)) {
            ImageLoader.loadResourceImage(getMySelf(), ivExampleImg, R.drawable.ic_invoice_demo, DiskCacheStrategy.SOURCE);
            ivExampleImg.setOnClickListener(clickedView -> showLocalExampleImage(R.drawable.ic_invoice_demo, ivExampleImg, clickedView));
        }

        RecyclerView rv = view.findViewById(R.id.rv_frag_aptitude);
        rv.setVisibility(View.VISIBLE);
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(this);
        wrapContentLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(wrapContentLinearLayoutManager);
        LicensePicListAdapter licensePicListAdapter = new LicensePicListAdapter(R.layout.item_select_pic, item.getImageUrlList(), false, wrapContentLinearLayoutManager);
        rv.setAdapter(licensePicListAdapter);

        // The row is added before addEntrustInfoRows runs, so the validity and code rows appear
        // directly below it in llNecessary.
        baseView.addView(view);

        // Section and link visibility is keyed by licenseCategoryCode, while the thumbnail above
        // is keyed by licenseCode. The "XYYWT" category shows the download link and the entrust
        // rows; "KPXX" shows the tips text.
        if ("XYYWT".equals(item.licenseCategoryCode)) {
            csLayout.setVisibility(View.VISIBLE);
            tvDownload.setVisibility(View.VISIBLE);
            addEntrustInfoRows(item);
        } else if ("KPXX".equals(item.licenseCategoryCode)) {
            csLayout.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 添加授权委托书时可以查看的时间和授权编号
     *
     * @param item
     */
    private void addEntrustInfoRows(LicenceDetailBean.Item item) {
        // Appends two rows from view_add_licence_item to llNecessary: one shows the validity time
        // in rl_reactive, the other shows the entrust code in rl_never. Removing the drawables and
        // backgrounds and disabling the EditText turns the inputs into plain read-only text.
        View timeView = getLayoutInflater().inflate(R.layout.view_add_licence_item, llNecessary, false);

        RelativeLayout time = timeView.findViewById(R.id.rl_reactive);
        time.setVisibility(View.VISIBLE);

        TextView tvExpiryTime = timeView.findViewById(R.id.tv_expiry_time);
        tvExpiryTime.setVisibility(View.VISIBLE);
        tvExpiryTime.setCompoundDrawables(null, null, null, null);
        tvExpiryTime.setTextColor(ScreenUtils.getColorRes(R.color.base_gray6));
        tvExpiryTime.setText(item.getXyyEntrusValidateTime());
        tvExpiryTime.setBackground(null);

        llNecessary.addView(timeView);

        View codeView = getLayoutInflater().inflate(R.layout.view_add_licence_item, llNecessary, false);
        RelativeLayout code = codeView.findViewById(R.id.rl_never);
        code.setVisibility(View.VISIBLE);

        EditText etCode = codeView.findViewById(R.id.et_code);
        etCode.setBackground(null);
        etCode.setEnabled(false);
        etCode.setVisibility(View.VISIBLE);
        etCode.setCompoundDrawables(null, null, null, null);
        etCode.setText(item.getXyyEntrusCode());

        llNecessary.addView(codeView);
    }

    /**
     * 点击示例图片时弹出远程示例图预览
     */
    private void showRemoteExampleImage(ImageView ivExampleImg, View view) {
        // The popup URL is built at click time, so it uses the exampleImageUrl current at that
        // moment.
        ImagePreviewPopup popupView = new ImagePreviewPopup(ApiUrls.getCdnUrl() + exampleImageUrl);
        popupView.togglePopup(ivExampleImg);
    }

    private static void showLocalExampleImage(int exampleImg, ImageView ivExampleImg, View view) {
        ImagePreviewPopup popupView = new ImagePreviewPopup(exampleImg);
        popupView.togglePopup(ivExampleImg);
    }

    @Override
    protected void onEventReceived(EventMessage event) {
        // The event data is cast to boolean; only true triggers a reload. Existing rows are
        // removed first because bindLicenceDetail appends without clearing.
        if (event.getType() == IntentKeys.overlayTicketListCode) {
                boolean state = (boolean) event.getData();
                if (state == true) {
                    llNecessary.setVisibility(View.GONE);
                    if (llNecessary.getChildCount() > 0) {
                        llNecessary.removeAllViews();
                    }
                    getAptitudeInfo();
                }
        }
    }

    @SuppressLint("CheckResult")
    private void requestStoragePermission() {
        // PermissionChecker emits whether both storage permissions are granted. CheckResult is
        // suppressed because the returned subscription is not kept.
        new PermissionChecker(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::onPermissionResult, AptitudeDetailActivity::onPermissionError);
    }

    private void onRationaleConfirmed() {
        requestStoragePermission();
    }

    // A grant starts the download; a refusal shows a long toast asking the user to enable the
    // permission in settings.
    private void onPermissionResult(boolean granted) throws Exception {
        if (granted) {
            downloadExampleImage();
        } else {
            Toast.makeText(getMySelf(), "您没有授权该权限，请在设置中打开授权", Toast.LENGTH_LONG).show();
        }
    }

    private static void onPermissionError(Throwable throwable) throws Exception {
    }

    /**
     * 下载示例图片
     */
    private void downloadExampleImage() {
        // A tap while a download is pending shows a wait message and returns, so one image is
        // fetched at a time.
        if (isDownloading) {
            ToastUtils.showLong("正在下载示例图片中，图片比较大请耐心等候");
            return;
        }
        if (!TextUtils.isEmpty(exampleImageUrl)) {
            isDownloading = true;
            // With this Glide API, asBitmap().toBytes() delivers the encoded image as a byte array
            // to the SimpleTarget.
            Glide.with(getMySelf())
                    .load(ApiUrls.getCdnUrl() + exampleImageUrl)
                    .asBitmap()
                    .toBytes()
                    .into(new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(final byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                            // The file is written on TaskExecutor. The media scan and the success
                            // toast follow the write, and only when it succeeded.
                            String path = FileUtils.createPictureFilePath();
                            TaskExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (FileUtils.saveBytesToFile(path, resource)) {
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));

                                        ToastUtils.showLong("下载成功，已保存到本地相册");
                                    }
                                    // The flag is reset whether or not the save succeeded, so a
                                    // failed write still allows a retry.
                                    isDownloading = false;
                                }
                            });

                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            ToastUtils.showLong("下载失败");
                            isDownloading = false;
                        }
                    });
        } else {
            ToastUtils.showLong("示例图片下载地址不存在");
            // Reached when no address was stored, for example when the address request failed or
            // has not returned yet.
            isDownloading = false;
        }
    }

    private void onDownloadClick(View view) {
        PermissionChecker checker = new PermissionChecker(this);

        // When both permissions are already granted, the request path runs straight to
        // onPermissionResult. Otherwise a rationale dialog appears first, and confirming it calls
        // onRationaleConfirmed, which makes the same request.
        if (checker.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                && checker.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestStoragePermission();
        } else {
            PermissionDialogUtils.showPermissionDialog(
                    this,
                    "示例App需要申请存储权限，用于下载存储图片",
                    this::onRationaleConfirmed);
        }
    }

    /**
     * 获取示例图片地址
     */
    private void loadExampleImageUrl() {
        // Only merchantId is sent. The address is stored only on a successful, non-null response;
        // otherwise exampleImageUrl stays unset and downloadExampleImage reports the missing
        // address.
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        HttpClient.getInstance().request(ApiUrls.viewExamplesImgJsonUrl, params, new BaseResponse<UrlStringBean>() {
            @Override
            public void onSuccess(String url, BaseBean<UrlStringBean> baseBean,
                                  UrlStringBean urlStringBean) {
                dismissProgress();
                if (baseBean != null && baseBean.isSuccess() && urlStringBean != null) {
                    exampleImageUrl = urlStringBean.url;
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit:
                // 先去判断资质是否可更新在跳转资质修改页面
                viewModel.fetchCount().observe(this, baseBean -> onEditCheckResult(baseBean));

                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rtv_rigth:
                // Rapid repeat taps are dropped so the log page is not opened twice.
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                // The log route carries the same three identifiers this screen was opened with.
                RoutersUtils.open("ybmpage://aptitudelog/" + merchantId + "/" + licenseAuditId + "/" + type);
                break;
            default:
                break;
        }
    }

    private void onEditCheckResult(BaseBean baseBean) {
        // data is cast to Integer. Only a successful response with value 2 opens the aptitudeEdit
        // route; any other value, or a failed response, falls back to reloadInitData.
        if (baseBean.isSuccess() && ((Integer) baseBean.data).intValue() == 2) {
            RoutersUtils.open("ybmpage://aptitudeEdit");
        } else {
            reloadInitData();
        }
    }

    private void reloadInitData() {
        // Without a merchantId nothing happens. The orgCode comes from licenceDetail, which is set
        // before the edit button can become visible.
        if (!TextUtils.isEmpty(merchantId)) {
            showProgress();
            RequestParams params = new RequestParams();
            params.putEncodedParam("merchantId", merchantId);
            params.putEncodedParam("type", type);
            params.putEncodedParam("orgCode", licenceDetail.licenseAudit.ecOrgCode);
            HttpClient.getInstance().request(ApiUrls.initLicenseAuditBillDetailUrl, params, new BaseResponse<AptitudeInitBean>() {
                @Override
                public void onSuccess(String s, BaseBean<AptitudeInitBean> apiResponse, AptitudeInitBean data) {
                    dismissProgress();
                    if (apiResponse != null && apiResponse.isSuccess() && data != null) {
                        // isFlowDetail is true exactly when the init response carries a
                        // licenseAudit.
                        boolean isFlowDetail = data.licenseAudit == null ? false : true;
                        openEditPage(isFlowDetail, data);
                    }
                }

                @Override
                public void onFailure(NetError error) {
                    dismissProgress();
                }
            });
        }
    }

    private void openEditPage(boolean hasLicenseAudit, AptitudeInitBean initBean) {
        // Both lists must be non-empty. If either is null or empty, an error toast is shown and no
        // page opens.
        if (initBean == null
                || initBean.necessaryLicenceList == null
                || initBean.necessaryLicenceList.isEmpty()
                || initBean.optionalLicenceList == null
                || initBean.optionalLicenceList.isEmpty()
        ) {
            ToastUtils.showShort(getString(R.string.exeception_data));
            return;
        }

        // Each init licence is copied field by field into a LicenceBean: code, name, isRequired,
        // templateUrl, status, listImgUrls and remark.
        ArrayList<LicenceBean> aptitudeNecessaryList = new ArrayList<>();
        ArrayList<LicenceBean> aptitudeOptionalList = new ArrayList<>();

        for (AptitudeInitBean.Licence necessaryLicence : initBean.necessaryLicenceList) {
            LicenceBean aptitudeBean = new LicenceBean(necessaryLicence.code, necessaryLicence.name,
                    necessaryLicence.isRequired, necessaryLicence.templateUrl,
                    necessaryLicence.status, necessaryLicence.listImgUrls,
                    necessaryLicence.remark);

            aptitudeNecessaryList.add(aptitudeBean);
        }

        for (AptitudeInitBean.Licence optionalLicence : initBean.optionalLicenceList) {
            LicenceBean aptitudeBean = new LicenceBean(optionalLicence.code, optionalLicence.name,
                    optionalLicence.isRequired, optionalLicence.templateUrl,
                    optionalLicence.status, optionalLicence.listImgUrls,
                    optionalLicence.remark);
            aptitudeOptionalList.add(aptitudeBean);
        }
        // When an audit exists, entrust code and validity time are copied onto optional entries
        // only. Image items are keyed by licenseCode and looked up by each bean's categoryCode;
        // null items are skipped, and with duplicate codes the last item wins. For example, an
        // image item with licenseCode "A" fills the optional bean whose categoryCode is "A".
        if (hasLicenseAudit) {
            List<AptitudeInitBean.ImageItem> imageItemList = initBean.licenseAuditImgList;
            if (imageItemList != null) {
                Map<String, AptitudeInitBean.ImageItem> optonalMap = new HashMap<>();
                for (AptitudeInitBean.ImageItem item : imageItemList) {
                    if (item == null) {
                        continue;
                    }
                    optonalMap.put(item.licenseCode, item);
                }
                for (LicenceBean optonalItem : aptitudeOptionalList) {
                    AptitudeInitBean.ImageItem imageItem = optonalMap.get(optonalItem.categoryCode);
                    if (imageItem != null) {
                        optonalItem.xyyEntrusCode = imageItem.xyyEntrusCode;
                        optonalItem.xyyEntrusValidateTime = imageItem.xyyEntrusValidateTime;
                    }
                }
            }
        }
        // "-1" is passed as the application number when the init response has no audit.
        String applicationNumber = "-1";
        if (hasLicenseAudit) {
            applicationNumber = initBean.licenseAudit.applicationNumber;
        }
        // The header values are read back from the TextViews that bindLicenceDetail filled, then
        // trimmed.
        String tvIdStr = tvId.getText().toString().trim();
        String tvStatusStr = tvStatus.getText().toString().trim();
        boolean firstCommit = false;
        boolean isSeeFlowDetailImage = true;
        int status = 0;
        // If the audit detail is missing, status stays 0 and firstCommit stays false.
        if (licenceDetail != null && licenceDetail.licenseAudit != null) {
            status = licenceDetail.licenseAudit.auditStatus;
            firstCommit = licenceDetail.licenseAudit.firstCommit();
        }
        String tvUpTimeStr = tvUpTime.getText().toString().trim();
        String tvRemarkStr = tvRemark.getText().toString().trim();

        // The edit page is started only when the loaded document has an audit; otherwise the
        // method ends silently after building the lists.
        if (licenceDetail != null && licenceDetail.licenseAudit != null) {
            AptitudeDetailEditData editData = new AptitudeDetailEditData(
                    applicationNumber, licenceDetail.licenseAudit.ecOrgCode,
                    firstCommit, isSeeFlowDetailImage, tvRemarkStr,tempRemark,
                    tvIdStr, tvStatusStr,
                    status, licenseAuditId, tvUpTimeStr,
                    "APTITUDE_DETAIL_ACTIVITY",
                    aptitudeNecessaryList,
                    aptitudeOptionalList);
            Intent intent = new Intent(this, AddAptitudeBasicInfoActivity.class);
            // Both flags are sent as the string "1"; the edit data travels as a single extra named
            // aptitudeDetailEditData.
            intent.putExtra("licenseStatus", "1");
            intent.putExtra("isEdit", "1");
            intent.putExtra("ecOrgCode", licenceDetail.licenseAudit.ecOrgCode);
            intent.putExtra("aptitudeDetailEditData", editData);

            startActivityForResult(intent, APTITUDE_DETAIL_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //资质修改
        if (requestCode == APTITUDE_DETAIL_REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is posted after the default back handling, so the back arrow (through onClick)
        // and the system back key both post it.
        EventBus2.post(new EventMessage(IntentKeys.orderSearchTimeFieldCode, true));
    }
}
