/*
 * Lets a merchant attach licence pictures for onboarding or a change request and submit them for
 * review. initData reads the launch extras. fetchInstructionUrl then calls refreshViews whether
 * its request succeeds or fails, and refreshViews builds one picture row per licence, plus entrust
 * and remark rows, into llNecessary, giving each LicenceBean its own LicensePicListAdapter.
 * Tapping an add slot goes through addImage, the permission checks and a picker; onActivityResult
 * appends the picked files to the adapter saved in picAdapter, and uploadCircle uploads them one
 * at a time, storing each returned URL. submitAptitude validates the rows, serialises them as
 * LicenseUpload JSON and posts to the add or update endpoint.
 */
package com.valrifen.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.adapter.LicensePicListAdapter;
import com.valrifen.bean.AptitudeBasicInfoExtrasBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.LicenceBean;
import com.valrifen.bean.LicenseUpload;
import com.valrifen.bean.UrlStringBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.PriceUtils;
import com.valrifen.utils.LicenseManager;
import com.valrifen.utils.DateUtils;
import com.valrifen.view.AptitudeProgressEntry;
import com.valrifen.view.AptitudeProgressView;
import com.valrifen.view.MyScrollView;
import com.valrifen.view.UploadInstructionsPopWindow;
import com.valrifen.view.WrapContentLinearLayoutManager;
import com.valrifen.view.BottomActionBar;
import com.valrifen.view.ImagePreviewPopup;

import app.util.PermissionDialogUtils;
import app.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import app.net.HttpClient;

import event.EventBus2;
import event.EventMessage;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

import permission.PermissionChecker;
import picker.CustomerTypePicker;
import popup.PopupBuilder;
import input.EditTextUtils;
import click.FastClickUtils;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Each row adapter reports add taps back through addImage. The scroll listener is registered in
 * refreshViews.
 */
public class AddAptitudeActivity extends BaseActivity implements LicensePicListAdapter.ImageAddListener, MyScrollView.OnScrollChangedListener {
    public static final String APTITUDE_DETAIL_ACTIVITY = "APTITUDE_DETAIL_ACTIVITY";
    public static final String APTITUDE_LIST_ACTIVITY = "APTITUDE_LIST_ACTIVITY";
    public static final int APTITUDE_REQUEST_CODE = 100;
    /**
     * categoryCode values this class acts on: an XYYWT row gets the extra validity and code rows,
     * a missing KPXX picture is checked in submitAptitude, and a QT row allows 10 pictures instead
     * of 3.
     */
    public static final String CODE_XYYWT = "XYYWT";
    public static final String CODE_KPXX = "KPXX";
    public static final String CODE_QT = "QT";
    /**
     * Filled from the intent extras in initData. Each bean's adapter field is set by
     * addLicenseItem and later read by submitAptitude and countNecessaryLicences.
     */
    protected List<LicenceBean> mNecessaryList;
    protected List<LicenceBean> mOptionalList;
    @Bind(R.id.edit)
    RoundTextView edit;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.tv_remark_hint)
    TextView tvRemarkHint;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_up_time)
    TextView tvUpTime;
    @Bind(R.id.ll_reject_reason_basic)
    LinearLayout llRejectReasonBasic;
    @Bind(R.id.tv_reject_title)
    TextView tvRejectTitle;
    @Bind(R.id.tv_reject_msg)
    TextView tvRejectMsg;
    @Bind(R.id.ll_necessary)
    LinearLayout llNecessary;
    @Bind(R.id.scroll_view)
    MyScrollView mScrollView;
    /**
     * Created in addEntrustCodeItem only when an XYYWT licence is listed. submitAptitude reads it
     * only while entrustLicence is non-null.
     */
    public EditText etSerailNumber;
    /**
     * Created by addRemarkItem during refreshViews; submitAptitude reads it to refresh tempRemark
     * before sending.
     */
    public EditText etRemark;
    @Bind(R.id.tv_top_tips)
    TextView tvTopTips;
    @Bind(R.id.cl_status)
    ConstraintLayout mStatusC;
    @Bind(R.id.ll_top_tips)
    LinearLayout llTopTips;
    @Bind(R.id.apv)
    AptitudeProgressView apv;
    protected String mMerchantId;
    /**
     * True for onboarding (type "1"), false for a change (type "2"). It also picks the title and
     * turns on the per-licence and entrust checks in submitAptitude.
     */
    private boolean aptitudeStatus;
    @Deprecated
    private boolean isDraft;
    /**
     * The XYYWT bean, assigned in addLicenseItems; stays null when no such licence is listed.
     */
    private LicenceBean entrustLicence;
    /**
     * Validity in milliseconds. It stays 0 until an existing value or a picker choice sets it, and
     * submit copies it into entrustLicence.
     */
    private long entrustValidateTime;
    private TextView validateTimeView;
    @Deprecated
    private String licenseAuditId;
    private String aptitudeStatusName;
    private int aptitudeStatusCode;
    private String aptitudeCode;
    private String fromPage;
    private String upTime;
    private AptitudeBasicInfoExtrasBean basicInfo;
    /**
     * True selects the three-step progress bar instead of the two-step one.
     */
    private boolean threadStep;
    private String instructionUrl;
    public String remark;
    public String tempRemark;
    private String customerType;
    private final int aptitudeRequestCode = 100;
    /**
     * "-1" marks a new record: submit then uses the add endpoint and leaves applicationNumber out
     * of the request.
     */
    private String applicationNumber = "-1";
    private String ecOrgCode = "";
    /**
     * Adapter of the row that last opened a picker. It is set once permissions are granted and
     * then used by onActivityResult, uploadCircle and scrollPicListToEnd.
     */
    private LicensePicListAdapter picAdapter; // 用于填装图片

    /**
     * The extra keys written here must match the ones read in initData. The result comes back
     * under request code APTITUDE_REQUEST_CODE. Pass "-1" as
     * applicationNumber to create a new record; any other value makes submit call the update
     * endpoint.
     */
    public static void startActivity(Activity activity, String customerType, String merchantId, String applicationNumber, String ecOrgCode, boolean aptitudeStatus, boolean isDraft, ArrayList<LicenceBean> necessarylist, ArrayList<LicenceBean> optionallist, String remark, String tempRemark, String code, String statusName, int statusCode, String licenseAuditId, String time, String from, AptitudeBasicInfoExtrasBean basicInfo, boolean isThreadStep, String rejectTitle, String rejectMsg) {
        Intent intent = new Intent(activity, AddAptitudeActivity.class);
        intent.putExtra("merchant_id", merchantId);
        intent.putExtra("aptitude_id", applicationNumber);
        intent.putExtra("ec_org_id", ecOrgCode);
        intent.putExtra("aptitude_status", aptitudeStatus);
        intent.putExtra("remark", remark);
        intent.putExtra("tempRemark", tempRemark);
        intent.putExtra("is_draft", isDraft);
        intent.putExtra("customer_type", customerType);
        intent.putExtra("code", code);
        intent.putExtra("aptitude_status_name", statusName);
        intent.putExtra("aptitude_status_code", statusCode);
        intent.putExtra("time", time);
        intent.putExtra("from", from);
        intent.putExtra("licenseAuditId", licenseAuditId);
        intent.putParcelableArrayListExtra("aptitude_necessary", necessarylist);
        intent.putParcelableArrayListExtra("aptitude_optional", optionallist);
        intent.putExtra("basic_info", basicInfo);
        intent.putExtra("isThreadStep", isThreadStep);
        intent.putExtra("rejectTitle", rejectTitle);
        intent.putExtra("rejectMsg", rejectMsg);
        activity.startActivityForResult(intent, APTITUDE_REQUEST_CODE);
    }


    /**
     * Runs from fetchInstructionUrl's callback. Rows are appended to llNecessary in a fixed order
     * (necessary licences, optional licences, then the remark), so a second call would add every
     * row again.
     */
    protected void refreshViews() {
        if (APTITUDE_DETAIL_ACTIVITY.equals(fromPage)) {
            setTitle("资质单据");
        } else if (aptitudeStatus) {
            setTitle("资质上传");
            edit.setText("提交资质");
        } else {
            setTitle("资质变更");
            edit.setText("提交资质");
            tvTopTips.setText(R.string.add_aptitude_top_text_1);
        }
        fillProgressSteps();
        mScrollView.setOnScrollListener(this);
        // The status block is shown only when both the status name and the record code are
        // present; otherwise it is hidden.
        if (!TextUtils.isEmpty(aptitudeStatusName) && !TextUtils.isEmpty(aptitudeCode)) {
            tvStatus.setText(aptitudeStatusName);
            tvStatus.setTextColor(PriceUtils.getColorByType(aptitudeStatusCode));
            tvId.setText(aptitudeCode);
            tvRemark.setText(remark);
            if (TextUtils.isEmpty(remark)) {
                tvRemark.setVisibility(View.GONE);
                tvRemarkHint.setVisibility(View.GONE);
            } else {
                // A non-empty remark is shown only for status codes 4 and 8; for any other code
                // both remark views stay hidden.
                if (4 == aptitudeStatusCode || 8 == aptitudeStatusCode) {
                    tvRemark.setVisibility(View.VISIBLE);
                    tvRemarkHint.setVisibility(View.VISIBLE);
                } else {
                    tvRemark.setVisibility(View.GONE);
                    tvRemarkHint.setVisibility(View.GONE);
                }
            }
            tvUpTime.setText(upTime);
            mStatusC.setVisibility(View.VISIBLE);
        } else {
            mStatusC.setVisibility(View.GONE);
        }
        // With no merchant id or no necessary list, the activity is told to finish.
        if (TextUtils.isEmpty(mMerchantId) || mNecessaryList == null) {
            finish();
        }
        addLicenseItems(llNecessary, mNecessaryList);
        addLicenseItems(llNecessary, mOptionalList);
        addRemarkItem();
    }

    /**
     * The last entry is selected, so with threadStep true index 2 of 3 is highlighted, and
     * otherwise index 1 of 2.
     */
    private void fillProgressSteps() {
        List<AptitudeProgressEntry> stepList = new ArrayList<>();
        if (threadStep) {
            stepList.add(new AptitudeProgressEntry("信息认证"));
            stepList.add(new AptitudeProgressEntry("信息确认"));
            stepList.add(new AptitudeProgressEntry("上传资质照片"));
        } else {
            stepList.add(new AptitudeProgressEntry("填写基本信息"));
            stepList.add(new AptitudeProgressEntry("上传资质图片"));
        }
        apv.setData(stepList);
        apv.setSelected(stepList.size() - 1);
    }

    /**
     * Searches the necessary licences before the optional ones and stops at the first bean whose
     * categoryCode matches. That bean's templateUrl is returned when non-empty, else "". A later
     * bean with the same code is never read.
     */
    public String getImageUrl(String categoryCode) {
        List allLicenceList = new ArrayList();
        if (mNecessaryList != null)
            allLicenceList.addAll(mNecessaryList);
        if (mOptionalList != null)
            allLicenceList.addAll(mOptionalList);
        if (allLicenceList.isEmpty())
            return "";

        String templateUrl = "";
        for (int i = 0; i < allLicenceList.size(); i++) {
            LicenceBean bean = (LicenceBean) allLicenceList.get(i);
            if (bean.categoryCode.equals(categoryCode)) {
                if (!bean.templateUrl.isEmpty())
                    templateUrl = bean.templateUrl;
                break;
            }
        }
        return templateUrl;
    }

    /**
     * Same lookup as getImageUrl, but returning the bean's remark. addImage needs both values to
     * be non-empty before it shows the instructions popup.
     */
    public String getRemark(String categoryCode) {
        List allLicenceList = new ArrayList();
        if (mNecessaryList != null)
            allLicenceList.addAll(mNecessaryList);
        if (mOptionalList != null)
            allLicenceList.addAll(mOptionalList);
        if (allLicenceList.isEmpty())
            return "";

        String remark = "";
        for (int i = 0; i < allLicenceList.size(); i++) {
            LicenceBean bean = (LicenceBean) allLicenceList.get(i);
            if (bean.categoryCode.equals(categoryCode)) {
                if (!bean.remark.isEmpty())
                    remark = bean.remark;
                break;
            }
        }
        return remark;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_aptitude;
    }

    @Override
    protected void initData() {
        // Reads back every extra written by startActivity. Missing booleans default to false and
        // the status code defaults to 0.
        mMerchantId = getIntent().getStringExtra("merchant_id");
        licenseAuditId = getIntent().getStringExtra("licenseAuditId");

        applicationNumber = getIntent().getStringExtra("aptitude_id");
        ecOrgCode = getIntent().getStringExtra("ec_org_id");
        aptitudeStatus = getIntent().getBooleanExtra("aptitude_status", false);
        //是否是草稿
        isDraft = getIntent().getBooleanExtra("is_draft", false);
        //入驻必传资质
        mNecessaryList = getIntent().getParcelableArrayListExtra("aptitude_necessary");
        //入驻选传的资质
        mOptionalList = getIntent().getParcelableArrayListExtra("aptitude_optional");
        remark = getIntent().getStringExtra("remark");
        tempRemark = getIntent().getStringExtra("tempRemark");
        customerType = getIntent().getStringExtra("customer_type");
        aptitudeStatusName = getIntent().getStringExtra("aptitude_status_name");
        aptitudeStatusCode = getIntent().getIntExtra("aptitude_status_code", 0);
        aptitudeCode = getIntent().getStringExtra("code");
        fromPage = getIntent().getStringExtra("from");
        upTime = getIntent().getStringExtra("time");
        basicInfo = (AptitudeBasicInfoExtrasBean) getIntent().getSerializableExtra("basic_info");
        threadStep = getIntent().getBooleanExtra("isThreadStep", false);

        String rejectTitle = getIntent().getStringExtra("rejectTitle");
        String rejectMsg = getIntent().getStringExtra("rejectMsg");
        // A non-empty rejectTitle shows the rejection banner and hides the top tips; otherwise
        // only the tips are shown.
        if (!TextUtils.isEmpty(rejectTitle)) {
            llRejectReasonBasic.setVisibility(View.VISIBLE);
            tvRejectTitle.setText(rejectTitle);
            tvRejectMsg.setText(rejectMsg);
            llTopTips.setVisibility(View.GONE);
        } else {
            llTopTips.setVisibility(View.VISIBLE);
        }

        // The licence rows are built only after this request returns, in either of its callbacks.
        fetchInstructionUrl();
    }

    protected void fetchInstructionUrl() {
        showProgress();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", mMerchantId);
        // On a successful body with data, the returned URL is kept in instructionUrl. Both
        // callbacks end in refreshViews, so the page is built even when the request fails.
        HttpClient.getInstance().post(ApiUrls.viewExamplesImgJsonUrl, params, new BaseResponse<UrlStringBean>() {
            @Override
            public void onFailure(NetError error) {
                dismissProgress();
                // 即使请求失败，也得初始化页面
                refreshViews();
            }

            @Override
            public void onSuccess(String url, BaseBean<UrlStringBean> baseBean, UrlStringBean data) {
                dismissProgress();
                if (baseBean != null && baseBean.isSuccess() && data != null) {
                    instructionUrl = data.url;
                }
                // 接口返回无论是什么情况，都得初始化页面
                refreshViews();
            }
        });
    }

    @Override
    public void onScrollChanged(int l, int t) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The left title action reuses onViewClicked, whose switch picks a branch from the clicked
        // view's id.
        setLeft(this::onViewClicked);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for PictureConfig.CHOOSE_REQUEST is handled; openCameraPicker
        // and openAlbumPicker both start that request.
        if (resultCode != Activity.RESULT_OK || requestCode != PictureConfig.CHOOSE_REQUEST) {
            return;
        }
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        if (result == null || result.isEmpty()) {
            ToastUtils.showShort("未找到图片");
            return;
        }
        ArrayList<LocalMedia> mediaList = new ArrayList<>(3);
        mediaList.addAll(result);
        ArrayList<LicensePicListAdapter.PicItem> imageList = new ArrayList<>();
        // Each PicItem starts with its tag set to the compressed local path and no imageUrl.
        // uploadCircle fills imageUrl once that file is uploaded.
        for (LocalMedia media : mediaList) {
            LicensePicListAdapter.PicItem picItem = new LicensePicListAdapter.PicItem();
            picItem.tag = media.getCompressPath();
            imageList.add(picItem);
        }
        // The items go into the adapter saved as picAdapter. The scroll is posted so it runs after
        // the adapter change is handled, then the upload starts. Any exception here is only
        // printed.
        try {
            picAdapter.addItems(imageList);
            llNecessary.post(() -> scrollPicListToEnd());
            uploadImage(imageList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // After the normal back handling, a refresh event is posted when the page was opened from
        // the list screen.
        super.onBackPressed();
        if (APTITUDE_LIST_ACTIVITY.equals(fromPage)) {
            // 返回到列表，需要刷新列表
            EventBus2.post(new EventMessage<>(IntentKeys.orderSearchTimeFieldCode, true));
        }
    }

    @OnClick({R.id.edit, R.id.iv_close, R.id.iv_back})
    public void onViewClicked(View view) {
        // iv_close hides the top tips and iv_back goes back. For edit, FastClickUtils drops rapid
        // repeat taps, then submitAptitude runs with isNew true only when applicationNumber is
        // "-1".
        switch (view.getId()) {
            case R.id.iv_close:
                llTopTips.setVisibility(View.GONE);
                break;
            case com.pingan.bank.kyb_sdk.R.id.iv_back:
                onBackPressed();
                break;
            case R.id.edit:
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                submitAptitude("-1".equals(applicationNumber));
                break;
            default:
                break;
        }
    }

    private void submitAptitude(boolean isNew) {
        // Number of necessary licences that already hold pictures; used only to choose the toast
        // text below.
        int necessaryRequired = countNecessaryLicences();

        List<LicenseUpload> licenceUploads = new ArrayList<>();
        // The typed code and chosen validity are copied into the entrust bean first, so the
        // LicenseUpload built from it below carries them.
        if (entrustLicence != null) {
            entrustLicence.xyyEntrusCode = etSerailNumber.getText().toString().trim();
            entrustLicence.xyyEntrusValidateTime = entrustValidateTime;
        }
        if (mNecessaryList != null) {
            for (LicenceBean bean : mNecessaryList) {
                List<LicensePicListAdapter.PicItem> dataList = bean.adapter.getData();
                int size = dataList.size();
                // A one-item list is treated as holding only the add placeholder, that is, no
                // picture. Only onboarding stops on it; a change request just leaves that licence
                // out of the upload.
                if (size == 1) {
                    if (aptitudeStatus) {
                        //入驻时点击提交,请上传当前未上传的对应资质; 入驻时大于3张必填资质图片未上传，则提示“请上传您的资质信息”。
                        if (null != mNecessaryList && mNecessaryList.size() > 0) {
                            // Missing count is the total minus the filled count. With 5 necessary
                            // licences and 3 filled, 2 are missing and the toast names this
                            // licence; with 1 filled, 4 are missing and the generic message is
                            // shown instead.
                            if ((mNecessaryList.size() - necessaryRequired) <= 3) {
                                ToastUtils.showShort("请上传" + bean.name);
                            } else {
                                ToastUtils.showShort("请上传您的资质信息");
                            }
                        }
                        return;

                    }
                } else {
                    licenceUploads.add(new LicenseUpload(bean));

                }
            }
        }
        if (mOptionalList != null) {
            for (LicenceBean bean : mOptionalList) {
                List<LicensePicListAdapter.PicItem> dataList = bean.adapter.getData();
                int size = dataList.size();
                // An optional licence is included when it has a picture or any entrust code or
                // validity value. The loop below then drops uploads that turned out empty.
                if (size > 1 || bean.xyyEntrusCode != null || bean.xyyEntrusValidateTime >= 0L) {
                    licenceUploads.add(new LicenseUpload(bean));
                }
            }
        }
        if (licenceUploads.isEmpty()) {
            ToastUtils.showShort("请至少提交一张资质");
            return;
        }
        // Removes uploads with no image URLs, no entrust code and a zero validity. The i--
        // re-checks the slot that the next element shifted into: removing index 1 of [A, B, C]
        // moves C to index 1.
        for (int i = 0; i < licenceUploads.size(); i++) {
            if (TextUtils.isEmpty(licenceUploads.get(i).licenseImgUrls) && TextUtils.isEmpty(licenceUploads.get(i).xyyEntrusCode) && licenceUploads.get(i).xyyEntrusValidateTime == 0) {
                licenceUploads.remove(i);
                i--;
            }
        }
        if (licenceUploads.size() == 0) {
            ToastUtils.showShort("请至少提交一张资质");
            return;
        }
        List<LicensePicListAdapter.PicItem> entrusDataList = entrustLicence == null ? null : entrustLicence.adapter.getData();
        int entrusListSize = 0;
        if (entrusDataList != null) {
            entrusListSize = entrusDataList.size();
        }
        // Onboarding only: once any one of the entrust pictures, code or validity is filled, the
        // other two are required, and the three branches check them in this order.
        if (entrustLicence != null && entrusListSize > 1 && aptitudeStatus) {
            if (entrustLicence.xyyEntrusValidateTime <= 0) {
                ToastUtils.showShort("请选择示例公司委托书有效期!");
                return;
            } else if (TextUtils.isEmpty(entrustLicence.xyyEntrusCode)) {
                ToastUtils.showShort("请填写示例公司委托书编号!");
                return;
            }
        } else if (entrustLicence != null && !TextUtils.isEmpty(entrustLicence.xyyEntrusCode) && aptitudeStatus) {
            if ((entrustLicence.adapter.getData().size() <= 1)) {
                ToastUtils.showShort("请上传示例公司委托书!");
                return;
            } else if (entrustLicence.xyyEntrusValidateTime <= 0) {
                ToastUtils.showShort("请选择示例公司委托书有效期!");
                return;
            }
        } else if (entrustLicence != null && entrustLicence.xyyEntrusValidateTime > 0 && aptitudeStatus) {
            if ((entrustLicence.adapter.getData().size() <= 1)) {
                ToastUtils.showShort("请上传示例公司委托书!");
                return;
            } else if (TextUtils.isEmpty(entrustLicence.xyyEntrusCode)) {
                ToastUtils.showShort("请填写示例公司委托书编号!");
                return;
            }
        }


        boolean hasOpeningLicence = false;
        // Looks for a necessary KPXX licence that has no picture. Finding one blocks submission
        // only when fromPage is "1" and this is a change request.
        for (LicenceBean bean : mNecessaryList) {
            List<LicensePicListAdapter.PicItem> dataList = bean.adapter.getData();
            boolean noData = dataList.size() == 1;

            if (CODE_KPXX.equals(bean.categoryCode) && noData) {
                hasOpeningLicence = true;
                break;
            }
        }
        if (hasOpeningLicence && "1".equals(fromPage) && !aptitudeStatus) {
            ToastUtils.showLong("请上传开户信息和开户许可证");
            return;
        }


        // The remark is read from the remark row at submit time and sent as the remark parameter.
        tempRemark = etRemark.getText().toString().trim();


        Gson gson = new Gson();

        // 待审资质信息，资质照片 URL 信息列表。
        String licenseAuditImgListStr = gson.toJson(licenceUploads);
        // 资质入驻(1)、资质修改(2)
        String type = aptitudeStatus ? "1" : "2";
        String url = isNew ? ApiUrls.addLicenseAuditUrl : ApiUrls.updateLicenseAuditUrl;
        showProgress();
        RequestParams params = new RequestParams();
        // 商家 ID
        params.putEncodedParam("merchantId", mMerchantId);
        // 待审资质信息，资质照片 URL 信息列表。
        params.putEncodedParam("licenseAuditImgListStr", licenseAuditImgListStr);
        params.putEncodedParam("remark", tempRemark);
        if (!TextUtils.isEmpty(applicationNumber) && !"-1".equals(applicationNumber))
            params.putEncodedParam("applicationNumber", applicationNumber);

        if (!TextUtils.isEmpty(ecOrgCode))
            params.putEncodedParam("ecOrgCode", ecOrgCode);
        if (customerType != null) {
            params.putEncodedParam("customerType", customerType);
        }
        // 资质入驻(1)、资质修改(2)
        params.putEncodedParam("type", type);
        //默认0
        params.putEncodedParam("audit1Status", "0");
        if (basicInfo != null) {
            params.putEncodedParam("customerName", basicInfo.getCompanyName());
            params.putEncodedParam("deliveryProvinceId", basicInfo.getProvinceId());
            params.putEncodedParam("deliveryCityId", basicInfo.getCityId());
            params.putEncodedParam("deliveryDistrictId", basicInfo.getDistrictId());
            params.putEncodedParam("deliveryStreetId", basicInfo.getStreetId());
            params.putEncodedParam("deliveryAddress", basicInfo.getDetailAddress());
            // invoiceType is sent for onboarding and for an existing record, but not for a new
            // change request.
            if (aptitudeStatus || !isNew)
                params.putEncodedParam("invoiceType", basicInfo.invoiceType + "");
        }

        HttpClient.getInstance().post(url, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onFailure(NetError error) {
                dismissProgress();
                ToastUtils.showShort(error.message);
            }

            @Override
            public void onSuccess(String url, BaseBean<EmptyBean> baseBean, EmptyBean data) {
                dismissProgress();
                // When the activity is finishing or the body is missing or unsuccessful, the
                // server message is shown, or the fallback text when the body is null, and nothing
                // else happens.
                if (isFinishing() || baseBean == null || !baseBean.isSuccess()) {
                    ToastUtils.showShort(baseBean != null ? baseBean.msg : "提交失败");
                    return;
                }
                ToastUtils.showLong("提交成功");
                EventBus2.post(new EventMessage<>(IntentKeys.overlayTicketListCode, true));

                // The application-wide mineSelectShop flag decides how the page exits. When it is
                // set, licence status 5 is broadcast and RESULT_OK is returned to the caller;
                // otherwise the main page route is opened. The flag is reset in both cases before
                // finish.
                if (((YBMAppLike) getApplication()).mineSelectShop) {
                    LicenseManager.getInstance().notifyLicenseStatus(5, null);
                    setResult(RESULT_OK);
                } else {
                    RoutersUtils.open("ybmpage://main/0");
                }
                ((YBMAppLike) getApplication()).mineSelectShop = false;
                finish();
            }
        });
    }

    protected void addRemarkItem() {
        // Reuses the licence row layout as a remark row. The first child of rl is removed, and the
        // text field is limited to 200 characters and prefilled with tempRemark. It is added last,
        // so it sits under every licence row.
        ViewGroup itemView = (ViewGroup) getLayoutInflater().inflate(R.layout.item_aptitude, llNecessary, false);

        RelativeLayout rl = itemView.findViewById(com.pingan.pabrlib.R.id.rl);
        rl.removeViewAt(0);

        TextView name = itemView.findViewById(R.id.tv_text);
        name.setText("备注");
        etRemark = itemView.findViewById(R.id.et_text);
        etRemark.setHint("200字以内");
        EditTextUtils.setMaxLength(etRemark, 200);
        etRemark.setVisibility(View.VISIBLE);
        etRemark.setText(tempRemark);

        llNecessary.addView(itemView);
    }

    private void addEntrustCodeItem() {
        // Reads entrustLicence for its existing code, so it must run after that field is set;
        // addLicenseItems calls it right after assigning it.
        ViewGroup itemView = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_aptitude_detail_item_view, llNecessary, false);

        RelativeLayout rl = itemView.findViewById(R.id.rl_gift_code);
        rl.setVisibility(View.VISIBLE);
        etSerailNumber = itemView.findViewById(R.id.et_serial_number);
        etSerailNumber.setVisibility(View.VISIBLE);
        etSerailNumber.setHint("请填写");
        // Input is capped at 20 characters, and the overriding AllCaps subclass handles both the
        // character check and the uppercasing.
        InputFilter[] filters = {new InputFilter.LengthFilter(20), new InputFilter.AllCaps() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned spanned, int dstart, int dend) {
                // 只允许字母和数字
                for (int index = start; index < end; index++) {
                    char c = source.charAt(index);
                    // Any character outside ASCII letters and digits rejects the whole inserted
                    // chunk, because "" replaces it: pasting "AB-1" inserts nothing.
                    if (!((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'))) {
                        return "";
                    }
                }
                boolean lowerContained = false;
                for (int index = start; index < end; index++) {
                    char c = source.charAt(index);
                    if (Character.isLowerCase(c)) {
                        lowerContained = true;
                        break;
                    }
                }
                // Lowercase input is uppercased with its spans copied over, so typing "ab1" stores
                // "AB1". Input already in capitals and digits returns null and is kept as typed.
                if (lowerContained) {

                    char[] v = new char[end - start];
                    TextUtils.getChars(source, start, end, v, 0);
                    String result = new String(v).toUpperCase();

                    if (source instanceof Spanned) {
                        SpannableString sp = new SpannableString(result);
                        TextUtils.copySpansFrom(
                                (Spanned) source, start, end, null, sp, 0);
                        return sp;
                    } else {
                        return result;
                    }
                }

                return null; // keep original
            }
        }};
        etSerailNumber.setFilters(filters);

        // The capital-characters flag only asks the keyboard for capitals; the filter above still
        // enforces them.
        etSerailNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        if (!TextUtils.isEmpty(entrustLicence.xyyEntrusCode)) {
            String xyyEntrusCode = entrustLicence.xyyEntrusCode.trim();
            etSerailNumber.setText(xyyEntrusCode);
        }
        llNecessary.addView(itemView);
    }

    /**
     * 选择委托书有效期
     */
    private void addEntrustValidateItem() {
        ViewGroup itemView = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_aptitude_detail_item_view, llNecessary, false);

        RelativeLayout rl = itemView.findViewById(R.id.rl_validate_time);
        rl.setVisibility(View.VISIBLE);
        validateTimeView = itemView.findViewById(R.id.tv_validate_time);
        validateTimeView.setVisibility(View.VISIBLE);
        // An existing validity is shown and copied into entrustValidateTime, so a submit without a
        // new pick keeps it. Otherwise the value stays 0 until onValidateTimeSelected runs.
        if (entrustLicence.xyyEntrusValidateTime > 0L) {
            validateTimeView.setTextColor(ScreenUtils.getColorRes(R.color.color_333));
            validateTimeView.setText(DateUtils.formatDate(entrustLicence.xyyEntrusValidateTime));
            entrustValidateTime = entrustLicence.xyyEntrusValidateTime;
        }
        // Tapping the date opens the picker, and the chosen date comes back through
        // onValidateTimeSelected.
        validateTimeView.setOnClickListener(v -> onValidateTimeClick(v));
        llNecessary.addView(itemView);
    }

    private void onValidateTimeClick(View v) {
        showTimeSheetDialog();
    }

    private void addLicenseItem(LicenceBean bean, ViewGroup parent, final int maxCount) {
        // Builds one row with a horizontal picture list and stores its adapter on the bean.
        // submitAptitude and countNecessaryLicences call bean.adapter on every necessary bean, so
        // each must have passed through here.
        final View itemView = getLayoutInflater().inflate(R.layout.item_aptitude, parent, false);

        TextView name = itemView.findViewById(R.id.tv_text);
        SpannableStringBuilder builder = new SpannableStringBuilder(bean.name);
        // The required marker gets explicit bounds because setCompoundDrawables draws a drawable
        // with the bounds it already has.
        if (1 == bean.isRequired) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_require);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            name.setCompoundDrawables(drawable, null, null, null);
        }
        name.setText(builder);

        RecyclerView picList = itemView.findViewById(R.id.rv_pics);
        picList.setVisibility(View.VISIBLE);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        picList.setLayoutManager(layoutManager);

        List<LicensePicListAdapter.PicItem> imageUrlList = bean.fetchImageUrlList();
        // While fewer than maxCount pictures exist, a "#add_item#" placeholder is appended last. 2
        // existing pictures with maxCount 3 give a 3-item list ending in the placeholder; 3
        // pictures give no placeholder.
        if (bean.fetchImageUrlList().size() < maxCount) {
            LicensePicListAdapter.PicItem picItem = new LicensePicListAdapter.PicItem();
            picItem.tag = "#add_item#";
            imageUrlList.add(picItem);
        }

        LicensePicListAdapter adapter = new LicensePicListAdapter(R.layout.item_pic_add, imageUrlList, true, bean.categoryCode, layoutManager);
        adapter.setDisplayMode(bean.savedStatus);
        adapter.setMaxCount(maxCount);
        adapter.setImageAddListener(this);
        bean.adapter = adapter;
        picList.setAdapter(adapter);
        parent.addView(itemView);
    }

    @Override
    public void addImage(LicensePicListAdapter picAdapter, String categoryCode) {
        // For the six listed codes, a licence with both a template URL and a remark gets the
        // instructions popup first. Every other case goes straight to the source chooser (mode 0).
        switch (categoryCode) {
            case "FRSQ":
            case "KPXX":
            case "WTRZ":
            case "YPJY":
            case "YYZZ":
            case "ZYXK":
                String url = getImageUrl(categoryCode);
                String remark = getRemark(categoryCode);
                if (url.isEmpty() || remark.isEmpty()) {
                    // 如果 url、remark 为空，那么直接跳转到图片选择；否则，弹出弹窗以展示 url、remark。
                    checkPermissionThenPick(picAdapter, 0);
                    break;
                }
                showUploadInstructions(url, remark, picAdapter);
                break;
            default:
                checkPermissionThenPick(picAdapter, 0);
                break;
        }
    }

    /**
     * addImage 为 0 时弹出选择方式，1、2 时直接打开对应的图片选择器
     */
    private void checkPermissionThenPick(LicensePicListAdapter picAdapter, int addImage) {
        PermissionChecker checker = new PermissionChecker(this);
        // When all three permissions are already granted the request proceeds at once. Otherwise
        // an explanation dialog comes first, and its confirm action makes the request.
        if (checker.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                && checker.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && checker.isGranted(Manifest.permission.CAMERA)) {
            requestStoragePermission(picAdapter, addImage); // 已有权限
        } else {
            PermissionDialogUtils.showPermissionDialog(this, "示例App需要申请存储权限和相机权限，用于拍照并存储照片", () -> requestStoragePermission(picAdapter, addImage));
        }
    }

    /**
     * addImage 为 0 时弹出选择方式，1、2 时直接打开对应的图片选择器
     */
    @SuppressLint("CheckResult")
    private void requestStoragePermission(LicensePicListAdapter picAdapter, int addImage) {
        PermissionChecker checker = new PermissionChecker(this);
        checker.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    // picAdapter is saved only on grant; it tells onActivityResult and
                    // uploadCircle which row receives the picked images. Errors from the request
                    // are ignored.
                    if (granted) {
                        this.picAdapter = picAdapter;
                        if (addImage == 1) {
                            openCameraPicker(picAdapter);
                        } else if (addImage == 2) {
                            openAlbumPicker(picAdapter);
                        } else {
                            selectPics(picAdapter);
                        }
                    } else {
                        Toast.makeText(this, "您没有授权该权限，请在设置中打开授权", Toast.LENGTH_LONG).show();
                    }
                }, e -> {
                });
    }

    private void showUploadInstructions(String url, String remark, LicensePicListAdapter picAdapter) {
        // The first two callbacks re-enter the permission path in mode 1 and mode 2. The third
        // previews the tapped position, anchored to tvId.
        UploadInstructionsPopWindow popup = new UploadInstructionsPopWindow(this, url, remark, () -> {
            checkPermissionThenPick(picAdapter, 1);
            return null;
        }, () -> {
            checkPermissionThenPick(picAdapter, 2);
            return null;
        }, position -> {
            new ImagePreviewPopup(position).togglePopup(tvId);
            return null;
        });

        new PopupBuilder.Builder(this)
                .setOutsideTouchable(false)
                .setFocusable(false)
                .setContentView(popup)
                .show();
    }

    private void addLicenseItems(LinearLayout parent, List<LicenceBean> list) {
        // A QT row allows 10 pictures and any other row 3. An XYYWT row is followed by its
        // validity and code rows and becomes entrustLicence, so with several XYYWT beans the last
        // one is kept.
        if (list == null) {
            return;
        }
        for (LicenceBean bean : list) {
            if (CODE_QT.equals(bean.categoryCode)) {
                addLicenseItem(bean, parent, 10);
                continue;
            }
            addLicenseItem(bean, parent, 3);

            //委托书编号
            if (CODE_XYYWT.equals(bean.categoryCode)) {
                entrustLicence = bean;
                addEntrustValidateItem();
                addEntrustCodeItem();
            }
        }
    }

    public void selectPics(LicensePicListAdapter picAdapter) {
        // The left button goes to onPopupCameraClick and the center button to onPopupAlbumClick;
        // the right button only dismisses the bar.
        BottomActionBar bottomActionBar = new BottomActionBar(getMySelf());
        bottomActionBar.setRightOnClickListener((view) -> bottomActionBar.dismiss());
        bottomActionBar.setCenterOnClickListener((view) -> onPopupAlbumClick(picAdapter, bottomActionBar, view));
        bottomActionBar.setLeftOnClickListener((view) -> onPopupCameraClick(picAdapter, bottomActionBar, view));
        bottomActionBar.show();
    }

    private void onPopupAlbumClick(LicensePicListAdapter picAdapter, BottomActionBar bottomActionBar, View view) {
        // openCameraPicker opens the gallery with multiple selection.
        openCameraPicker(picAdapter);
        bottomActionBar.dismiss();
    }

    private void onPopupCameraClick(LicensePicListAdapter picAdapter, BottomActionBar bottomActionBar, View view) {
        // openAlbumPicker opens the camera.
        openAlbumPicker(picAdapter);
        bottomActionBar.dismiss();
    }

    private void openCameraPicker(LicensePicListAdapter picAdapter) {
        // Allows as many picks as the adapter has free slots, or 3 without an adapter. Compression
        // is on because onActivityResult reads the compressed path.
        int countRemaining = picAdapter == null ? 3 : picAdapter.remainingCount();
        PictureSelector.create(getMySelf())
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(countRemaining)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isCompress(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void openAlbumPicker(LicensePicListAdapter picAdapter) {
        // Same pick limit as openCameraPicker, with compression on for the same reason.
        int countRemaining = picAdapter == null ? 3 : picAdapter.remainingCount();
        PictureSelector.create(getMySelf())
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(countRemaining)
                .minSelectNum(1)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public void showTimeSheetDialog() {
        // The date range runs from now to two years ahead, and only the first three of the six
        // picker fields are enabled.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // 终止日期后2年
        endDate.add(Calendar.YEAR, 2);
        boolean[] type = new boolean[]{true, true, true, false, false, false};
        //时间选择器
        CustomerTypePicker.showPicker(getMySelf(), null, startDate, endDate, type, (date, v) -> onValidateTimeSelected(date, v));
    }

    private void onValidateTimeSelected(Date date, String v) {
        // Stores the choice in milliseconds and shows it formatted; submitAptitude copies the
        // value into entrustLicence.
        long timeStamp = date.getTime();
        entrustValidateTime = timeStamp;
        validateTimeView.setText(DateUtils.formatDate(timeStamp));
        validateTimeView.setTextColor(ScreenUtils.getColorRes(R.color.color_333));
    }

    private int countNecessaryLicences() {
        // Counts necessary licences whose list holds more than the lone placeholder: 4 licences
        // with one still empty give 3.
        int necessaryRequired = 0;
        if (mNecessaryList != null) {
            for (LicenceBean bean : mNecessaryList) {
                necessaryRequired++;
                List<LicensePicListAdapter.PicItem> dataList = bean.adapter.getData();
                int size = dataList.size();
                if (size == 1) {
                    necessaryRequired--;
                }
            }
        }

        return necessaryRequired;
    }

    public void uploadImage(List<LicensePicListAdapter.PicItem> imageList) {
        // Every file is checked first, so one missing file cancels the whole batch before anything
        // is sent. The LinkedList passed on is a new list, so uploadCircle can consume it without
        // touching imageList.
        for (LicensePicListAdapter.PicItem pic : imageList) {
            File file = new File(pic.tag);
            if (!file.exists()) {
                ToastUtils.showShort("图片未找到：" + pic.tag, 1);
                return;
            }
        }
        showProgress(false);

        uploadCircle(new LinkedList<>(imageList));
    }

    public void uploadCircle(LinkedList<LicensePicListAdapter.PicItem> pics) {
        // Uploads one file at a time. Each success sets that item's imageUrl and recurses on the
        // rest, and an empty queue ends the chain with the success toast.
        if (pics.isEmpty()) {
            dismissProgress();
            ToastUtils.showShort("上传成功", 1);
            return;
        }
        LicensePicListAdapter.PicItem picItem = pics.removeFirst();
        File file = new File(picItem.tag);
        // A file missing at this point stops the chain, and the remaining items are not uploaded.
        if (!file.exists()) {
            ToastUtils.showShort("上传文件不存在");
            return;
        }
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(mMerchantId)) {
            params.putEncodedParam("merchantId", mMerchantId);
        }
        params.putFile("file", file);
        HttpClient.getInstance().post(ApiUrls.uploadLicenseAuditImgUrl, params, new BaseResponse<List<String>>() {
            @Override
            public void onFailure(NetError error) {
                dismissProgress();
                ToastUtils.showShort("上传失败");
                // On failure every item in picAdapter is removed, earlier pictures included, and
                // then appendAddItem is called.
                picAdapter.getData().clear();
                picAdapter.notifyDataSetChanged();
                picAdapter.appendAddItem();
            }

            @Override
            public void onSuccess(String url, BaseBean<List<String>> baseBean, List<String> data) {
                if (data == null || data.size() <= 0) {
                    dismissProgress();
                    ToastUtils.showShort("上传失败");
                    picAdapter.getData().clear();
                    picAdapter.notifyDataSetChanged();
                    picAdapter.appendAddItem();
                    return;
                }
                // A returned path that does not start with http gets the CDN base prepended, so
                // "img/a.jpg" becomes getCdnUrl() + "img/a.jpg".
                if (data.get(0).startsWith("http")) {
                    picItem.imageUrl = data.get(0);
                } else {
                    picItem.imageUrl = ApiUrls.getCdnUrl() + data.get(0);
                }
                uploadCircle(pics);
            }
        });
    }

    private void scrollPicListToEnd() {
        // Scrolls the saved adapter's list to its last position.
        picAdapter.layoutManager.scrollToPosition(picAdapter.getItemCount() - 1);
    }
}
