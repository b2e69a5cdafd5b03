/*
 * Drives a product detail screen: it binds a ProductDetailBean into rows that are hidden when
 * their source field is empty, and loads related data into the screen. onDataReceived runs first.
 * It reads the launch arguments, gets an activity-scoped ProductViewModel, and starts the cart,
 * listener, recommendation and combo loading. Later calls fill the detail rows, restrict the
 * actions for users who must upload qualifications, start a countdown, and fetch hot-selling goods
 * and instruction text. Most of these methods read the shared productDetail field, so it must be
 * assigned before they run.
 */
package com.valrifen.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.account.fragments.CommodityTrackingFragment;

import butterknife.Bind;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.bean.ActPtBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.HotSellingSelectionsBean;
import com.valrifen.bean.NextDayServiceTagListBean;
import com.valrifen.bean.ProductDetailBean;
import com.valrifen.bean.ProductInstructionBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.utils.StringUtil;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.view.CommodityRecommendLayout;
import com.valrifen.view.DetailOperationToolRecommendGoodsView;
import com.valrifen.view.PageBehavior;
import com.valrifen.view.ProductDetailControlView;
import com.valrifen.view.ProductEditLayout4;
import com.fenterio.views.alnelia.BannerAlneLiaView;
import com.fenterio.views.alnelia.AlneLiaMultiLayout;

import app.constant.ApiUrls;
import app.constant.IntentKeys;
import app.coupon.CouponEntry;
import app.cart.report.CartManager;
import app.net.HttpClient;
import app.util.ScreenUtils;
import cart.ProductViewModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Fragment for one product's detail page, with its views bound by ButterKnife. It also listens for
 * PageBehavior page scrolls and acts as a CouponEntry.
 */
public class CommodityFragment extends CommodityTrackingFragment implements PageBehavior.OnPageScrollListener,CouponEntry {
    /**
     * Current product. hideUnqualifiedViews, refreshControlView and the recommend-goods jump
     * callback all read it without a null check.
     */
    private ProductDetailBean productDetail;
    /**
     * Public so callers can read or set which page is showing; nothing shown in this class changes
     * it.
     */
    public int currentPage = 0;
    @Bind(R.id.nsv_product_detail)
    NestedScrollView nsvProductDetail;
    @Bind(R.id.ll_spellGroupRoot)
    LinearLayout llSpellGroupRoot;
    @Bind(R.id.rl_timing)
    RelativeLayout rlTiming;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.el_edit)
    ProductEditLayout4 elEdit;
    @Bind(R.id.add_cart)
    RoundTextView addCart;
    @Bind(R.id.ll_spellGroupLimitedTimePremium)
    LinearLayout llSpellGroupLimitedTimePremium;
    @Bind(R.id.rl_valid_layout)
    RelativeLayout rlValidityLayout;
    @Bind(R.id.tv_validity)
    TextView tvValidity;
    @Bind(R.id.rl_date_of_manufacture)
    RelativeLayout rlDateOfManufacture;
    @Bind(R.id.tv_date_of_manufacture_content)
    TextView tvDateOfManufactureContent;
    @Bind(R.id.tv_manufacturer)
    TextView tvManufacturer;
    @Bind(R.id.rl_next_day)
    ConstraintLayout rlNextDay;
    @Bind(R.id.tv_next_label)
    TextView tvNextLabel;
    @Bind(R.id.tv_next_des)
    TextView tvNextDes;
    @Bind(R.id.rl_recommend)
    LinearLayout rlRecommend;
    @Bind(R.id.v_50)
    LinearLayout two;
    BannerAlneLiaView bannerAlneLiaView;
    AlneLiaMultiLayout alneLiaLayout;
    @Bind(R.id.view_product_detail_control)
    ProductDetailControlView viewProductDetailControl;
    @Bind(R.id.feed_back)
    RoundTextView addRemind;
    @Bind(R.id.add_spell_group)
    RoundTextView addSpellGroup;
    @Bind(R.id.cl_audit_no_passed)
    ConstraintLayout clAuditNoPassed;
    @Bind(R.id.rtv_aptitude_enter)
    RoundTextView rtvAptitudeEnter;
    @Bind(R.id.ll_noStartSpellGroupRoot)
    LinearLayout llNoStartSpellGroupRoot;
    @Bind(R.id.tv_audit_passed_visible)
    TextView tvAuditPassedVisible;
    @Bind(R.id.tv_spec)
    TextView tvSpec;
    @Bind(R.id.tv_medium_package)
    TextView tvMediumPackage;
    @Bind(R.id.tv_suggested_retail_price)
    TextView tvSuggestedRetailPrice;
    @Bind(R.id.rl_freight_tips)
    RelativeLayout rlFreightTips;
    @Bind(R.id.tv_freight_tips)
    TextView tvFreightTips;
    @Bind(R.id.tv_approval_number)
    TextView tvApprovalNumber;
    @Bind(R.id.tv_letter_package)
    TextView tvLetterPackage;
    @Bind(R.id.rl_health_care_code)
    RelativeLayout rlHealthCareCode;
    @Bind(R.id.tv_health_care_code)
    TextView tvHealthCareCode;
    @Bind(R.id.tv_gross_margin)
    TextView tvGrossMargin;
    @Bind(R.id.tv_control_price)
    TextView tvControlPrice;
    @Bind(R.id.rl_medical_insurance_type)
    RelativeLayout rvMedicalInsuranceType;
    @Bind(R.id.tv_medical_insurance_type)
    TextView tvMedicalInsuranceType;
    @Bind(R.id.tv_possible_to_disassemble)
    TextView tvPossibleToDisassemble;
    @Bind(R.id.tv_approval_number_two)
    TextView tvApprovalNumber2;
    @Bind(R.id.rl_trace_code_printing)
    RelativeLayout rlTraceCodePrinting;
    @Bind(R.id.tv_trace_code_printing)
    TextView tvTraceCodePrinting;
    @Bind(R.id.seckill_pre)
    RoundTextView tvSeckillPre;
    //医保目录编码
    @Bind(R.id.rl_medical_insurance_code)
    RelativeLayout tvMedicalInsuranceCode;
    @Bind(R.id.tv_mi_copy)
    TextView tvMiCopy;
    @Bind(R.id.tv_content_medical_insurance_code)
    TextView medicalInsuranceCodeContent;
    @Bind(R.id.rl_producer)
    RelativeLayout rlProducer;
    @Bind(R.id.tv_producer_content)
    TextView tvProducerContent;
    @Bind(R.id.tv_layout_06)
    TextView tvLayout06;
    @Bind(R.id.rl_medium_package)//中包装箱规
    RelativeLayout rlMediumPackage;
    @Bind(R.id.rl_suggested_retail_price)//零售价布局
    RelativeLayout rlSuggestedRetailPrice;
    @Bind(R.id.rl_approval_number)
    RelativeLayout rlApprovalNumber;
    @Bind(R.id.rl_published_letter_package)//件装箱规
    RelativeLayout rlLetterPackage;
    @Bind(R.id.rl_manufacturer)
    RelativeLayout rlManufacturer;
    @Bind(R.id.rl_spec)
    RelativeLayout rlSpec;
    /**
     * Cleared to null by setTimerEnabled(true) before the countdown task runs on the disk IO
     * executor.
     */
    private int[] countdownParts;
    /**
     * Holds the enabled flag passed to setTimerEnabled, forced to false when the time view is
     * hidden or no countdown time is left.
     */
    private boolean isFirstLoad;
    @Bind(R.id.rl_control)
    RelativeLayout rlControl;
    CartManager accountManager=null;
    ConstraintLayout constraintLayout;
    FrameLayout frameLayout;
    /**
     * Remaining countdown time. setTimerEnabled treats zero or a negative value as nothing left to
     * count.
     */
    private long countdownMillis;
    private long commodityId;
    /**
     * Tick interval in milliseconds for the countdown, set to 300.
     */
    private long countDownIntervalMs = 300L;
    private CountDownTimer countDownTimer2;
    /**
     * Read from the launch arguments under showGroupPurchaseFlag, with false as the default.
     */
    private boolean hasFirstCombo = false;
    private ActPtBean actPtBean;
    /**
     * Read from the launch arguments under showAdditionalPurchaseFlag, with false as the default.
     */
    private boolean hasLoaded = false;
    /**
     * Passed unchanged to the control view on each refreshControlView call.
     */
    public boolean isCollapsed=false;
    @Bind(R.id.detail_operation_tool_recommend_goods_view)
    DetailOperationToolRecommendGoodsView detailOperationToolRecommendGoodsView;
    @Bind(R.id.tv_pricePrefix)
    TextView tvPricePrefix;
    @Bind(R.id.rl_price_layout)
    RelativeLayout rlPriceLayout;
    /**
     * Created in onDataReceived, so loadRecommendGoods must not run before it.
     */
    ProductViewModel comboViewModel = null;
    /**
     * These four launch arguments default to "0", "", "0" and "" when the bundle lacks their key.
     * They stay empty strings if there are no arguments at all.
     */
    private String categoryIdArg = "";
    private String moduleName = "";
    private String marketPriceText = "";
    private String buttonName = "";
    @Bind(R.id.cr_recommend_layout)
    CommodityRecommendLayout recommendLayout;

    @Override
    protected void onDataReceived(String data) {
        // Scoping to requireActivity means this fragment shares the same ProductViewModel instance
        // with other fragments of the host activity.
        comboViewModel = new ViewModelProvider(requireActivity()).get(ProductViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryIdArg = bundle.getString(IntentKeys.pageId, "0");
            moduleName = bundle.getString(IntentKeys.module, "");
            marketPriceText = bundle.getString(IntentKeys.offset, "0");
            buttonName = bundle.getString(IntentKeys.sourceType, "");
            bundle.getString("skuId", "");
            hasFirstCombo = bundle.getBoolean(IntentKeys.showGroupPurchaseFlag, false);
            hasLoaded = bundle.getBoolean(IntentKeys.showAdditionalPurchaseFlag, false);
        }
        // Initialisation order: badge, listeners, and recommendations only for users not logged
        // in, then the broadcast receiver and the combo data.
        accountManager= CartManager.getInstance();
        updateCartBadge();
        initListeners();
        if (!isLogin){
            loadRecommendList();
        }
        registerBroadcastReceiver();
        loadComboData();
        // The callback reads productDetail each time it fires, not when it is registered. So the
        // shop, org and SKU ids passed to the spell-group popup always come from the latest detail
        // bound.
        detailOperationToolRecommendGoodsView.setOnJumpClickCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                detailOperationToolRecommendGoodsView.setShopCode(productDetail.shopCode);
                detailOperationToolRecommendGoodsView.setOrgId(productDetail.orgId);
                detailOperationToolRecommendGoodsView.setMainGoodsSkuId(productDetail.getProductId());
                detailOperationToolRecommendGoodsView.setThirdCompany(productDetail.isThirdCompany);
                detailOperationToolRecommendGoodsView.setMainGoodsPId(productDetail.pId);
                showSpellGroupPopup(productDetail, actPtBean, detailOperationToolRecommendGoodsView.getSPELL_GROUP_RECOMMEND_TYPE());
                return null;
            }
        });
    }

    /**
     * Each row's visibility follows its source field. An empty or null string hides the row, so
     * for example an empty freightTips sets rlFreightTips to GONE. The suggested retail row is
     * always hidden, even though its text is still built below.
     */
    public void bindProductDetail(ProductDetailBean data) {
        rlFreightTips.setVisibility(TextUtils.isEmpty(data.freightTips) ? View.GONE : View.VISIBLE);
        tvFreightTips.setText(data.freightTips);
        rlLetterPackage.setVisibility(TextUtils.isEmpty(data.pieceLoading) ? View.GONE : View.VISIBLE);
        rlSpec.setVisibility(TextUtils.isEmpty(data.spec) ? View.GONE : View.VISIBLE);
        rlMediumPackage.setVisibility(TextUtils.isEmpty(data.mediumPackage) ? View.GONE : View.VISIBLE);
        rlSuggestedRetailPrice.setVisibility(View.GONE);
        rlManufacturer.setVisibility(TextUtils.isEmpty(data.manufacturer) ? View.GONE : View.VISIBLE);
        rlApprovalNumber.setVisibility(TextUtils.isEmpty(data.approvalNumber) ? View.GONE : View.VISIBLE);
        rlControl.setVisibility(TextUtils.isEmpty(data.uniformPrice) ? View.GONE : View.VISIBLE);
        tvPossibleToDisassemble.setVisibility(TextUtils.isEmpty(data.isSplitTitle) ? View.GONE : View.VISIBLE);
        rlTraceCodePrinting.setVisibility(TextUtils.isEmpty(data.traceCodePrinting) ? View.GONE : View.VISIBLE);
        tvTraceCodePrinting.setText(data.traceCodePrinting);
        if (TextUtils.isEmpty(data.medicalPayTypeStr)) {
            rvMedicalInsuranceType.setVisibility(View.GONE);
        } else {
            rvMedicalInsuranceType.setVisibility(View.VISIBLE);
            tvMedicalInsuranceType.setText(data.medicalPayTypeStr);
        }
        tvMedicalInsuranceCode.setVisibility(TextUtils.isEmpty(data.cnProductCode) ? View.GONE : View.VISIBLE);
        medicalInsuranceCodeContent.setText(data.cnProductCode);
        //复制
        tvMiCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clip = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(medicalInsuranceCodeContent.getText());// 复制
                ToastUtils.showShort("已经复制");
            }
        });
        rlProducer.setVisibility(TextUtils.isEmpty(data.producer) ? View.GONE : View.VISIBLE);
        tvProducerContent.setText(data.producer);

        tvSpec.setText(data.spec);
        tvMediumPackage.setText(data.mediumPackage);
        tvPossibleToDisassemble.setText(data.isSplitTitle);
        // Builds the yuan sign, a tab, the suggest price, then the gross margin inside parentheses
        // after a label. For example, suggestPrice 12.5 and grossMargin 30% give the yuan sign, a
        // tab and 12.5, followed by the label and 30% in parentheses.
        String s = "¥\t" + data.suggestPrice + "(毛利率" + data.grossMargin + ")";
        tvSuggestedRetailPrice.setText(s);
        tvManufacturer.setText(data.manufacturer);
        // For the product whose categoryFirstId equals this code, the approval number moves into
        // tvApprovalNumber2 with a label prefix, and tvLayout06 and tvApprovalNumber are hidden.
        // Any other product only fills tvApprovalNumber and leaves tvApprovalNumber2 as laid out.
        if (TextUtils.equals("100005", data.categoryFirstId)) {
            tvLayout06.setVisibility(View.GONE);
            tvApprovalNumber.setVisibility(View.GONE);
            tvApprovalNumber2.setText("医疗器械注册证或备案凭证编号: " + data.approvalNumber);
            tvApprovalNumber2.setVisibility(View.VISIBLE);
        } else {
            tvApprovalNumber.setText(data.approvalNumber);
        }
        tvLetterPackage.setText(data.pieceLoading);
        tvGrossMargin.setText(StringUtil.formatPercent(data.grossMargin));
        tvControlPrice.setText(StringUtil.formatYuan(data.uniformPrice));
        if (!TextUtils.isEmpty(data.medicalInsuranceCode)) {
            rlHealthCareCode.setVisibility(View.VISIBLE);
            tvHealthCareCode.setText(data.medicalInsuranceCode);
        }
        if (TextUtils.isEmpty(data.effectStr)) {
            rlValidityLayout.setVisibility(View.GONE);
        } else {
            tvValidity.setText(data.effectStr);
        }
        if (TextUtils.isEmpty(data.manufactureDate)) {
            rlDateOfManufacture.setVisibility(View.GONE);
        } else {
            rlDateOfManufacture.setVisibility(View.VISIBLE);
            tvDateOfManufactureContent.setText(data.manufactureDate);
        }
        // Only the first tag of the next-day service list is shown. A null or empty list hides the
        // whole next-day row.
        ArrayList<NextDayServiceTagListBean> list = data.nextDayServiceTagList;
        if(list != null && !list.isEmpty()){
            rlNextDay.setVisibility(View.VISIBLE);
            NextDayServiceTagListBean bean = data.nextDayServiceTagList.get(0);
            tvNextDes.setText(bean.getDescription());
            // Each colour starts from a fixed default and is replaced only if the server value
            // parses. A null or malformed string makes Color.parseColor throw, the exception is
            // swallowed, and the default stays.
            int textColor = Color.parseColor("#00B377");
            try {
                textColor = Color.parseColor(bean.getTextColor());
            }catch (Exception ignored){}
            tvNextLabel.setTextColor(textColor);
            int bgColor = Color.parseColor("#04BE88");
            try {
                bgColor = Color.parseColor(bean.getBgColor());
            }catch (Exception ignored){}
            int borderColor = Color.parseColor("#04BE88");
            try {
                borderColor = Color.parseColor(bean.getBorderColor());
            }catch (Exception ignored){}

            // Builds the label background at runtime: fill colour, a 2dp corner radius and a 1dp
            // border in the parsed border colour.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(bgColor);
            drawable.setCornerRadius(ScreenUtils.dp2px(2));
            drawable.setStroke(ScreenUtils.dp2px(1), borderColor);
            tvNextLabel.setBackground(drawable);

            tvNextLabel.setText(bean.getName());
            if(!TextUtils.isEmpty(bean.getAppIcon())){
                // The icon path is relative, so it is prefixed with the CDN base URL. Loading is
                // asynchronous, and the drawable is applied only when Glide delivers it.
                Glide.with(getContext()).load(ApiUrls.getCdnUrl() + bean.getAppIcon()).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // setCompoundDrawablesRelative draws the drawable at its own bounds, so it
                        // must have a 7x10dp size set before it is attached.
                        resource.setBounds(0, 0, ScreenUtils.dp2px(7), ScreenUtils.dp2px(10));
                        tvNextLabel.setCompoundDrawablesRelative(resource, null, null, null);
                    }
                });
            }
        }else {
            rlNextDay.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when needUploadQualification is set. It hides the quantity editor and every
     * purchase, remind and recommend action, then shows the qualification entry button instead. It
     * does nothing otherwise, so views hidden earlier are not restored here.
     */
    public void hideUnqualifiedViews() {
        if (productDetail.needUploadQualification) {
            elEdit.setVisibility(View.GONE);
            addRemind.setVisibility(View.GONE);
            addCart.setVisibility(View.GONE);
            addSpellGroup.setVisibility(View.GONE);
            tvSeckillPre.setVisibility(View.GONE);
            detailOperationToolRecommendGoodsView.setVisibility(View.GONE);
            clAuditNoPassed.setVisibility(View.GONE);
            rtvAptitudeEnter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ArchTaskExecutor is a restricted AndroidX API, so the lint suppression is needed to call it.
     */
    @SuppressLint("RestrictedApi")
    public void setTimerEnabled(boolean enabled) {
        isFirstLoad = enabled;
        // The flag is cleared when tvTime exists and is hidden, or when the countdown has no time
        // left. The second check applies even when tvTime is null.
        if (tvTime != null && tvTime.getVisibility() == View.GONE || countdownMillis <= 0) {
            isFirstLoad = false;
        }
        // Whether the countdown task is scheduled depends on the enabled argument, not on the
        // adjusted isFirstLoad flag.
        if (enabled) {
            countdownParts = null;
            ArchTaskExecutor.getInstance().executeOnDiskIO(this::startSeckillCountdown);
        }
    }

    /**
     * Requests up to 18 hot-selling items for the merchant through the shared view model, and
     * shows the result in the recommend layout. A queryId of zero or less omits categoryId, so the
     * list is not filtered by category.
     */
    public void loadRecommendGoods(int queryId) {
        String merchantId = UserSessionStore.getMerchantId();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("merchantId", merchantId);
        paramsMap.put("pageSize", "18");
        if (queryId > 0) {
            paramsMap.put("categoryId", "" + queryId);
        }
        comboViewModel.queryHotSelling(paramsMap);
        // Each call registers a new observer on the hot-selling LiveData, tied to this fragment's
        // lifecycle.
        comboViewModel.getHotSelling().observe(this, new Observer<BaseBean<HotSellingSelectionsBean>>() {
            @Override
            public void onChanged(BaseBean<HotSellingSelectionsBean> baseBean) {
                // Dismissed before the view check, so the progress indicator closes even after the
                // views are unbound.
                dismissProgress3();
                if (recommendLayout == null) {
                    return;
                }

                HotSellingSelectionsBean info = baseBean.getData();
                // A failed response leaves rlRecommend as it was. A successful one with no rows
                // hides it.
                if (baseBean.isSuccess()) {
                    if (info == null || info.getRows() == null || info.getRows().isEmpty()) {
                        rlRecommend.setVisibility(View.GONE);
                    } else {
                        recommendLayout.setItemData(info.getRows());
                        recommendLayout.setPageExposureListener(new CommodityRecommendLayout.PageExposureListener() {
                            @Override
                            public void onItemExposure(int position, RowsBean rowsBean) {
                                // An exposure is tracked only while the recommend block is visible
                                // inside the product scroll view, so items laid out off-screen are
                                // not counted.
                                if (isViewVisibleInScroll(rlRecommend, nsvProductDetail)) {
                                    trackHotSellingExposure(rowsBean, position, info.getExpId(), info.getQtListData(), info.getScmId());
                                }
                            }

                            @Override
                            public void onItemClick(RowsBean rowsBean, int position) {
                                trackHotSellingClick(rowsBean, position, info.getExpId(), info.getQtListData(), info.getScmId());
                            }
                        });
                        rlRecommend.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Fetches the instruction entries for this SKU by product id and merchant. An id of zero or
     * less is left out of the request.
     */
    public void loadInstructions(ProductDetailBean productDetail) {
        long productId = productDetail.id;
        String merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.putParam("merchantId", merchantId);
        if (productId > 0) {
            params.putParam("id", "" + productId);
        }
        HttpClient.getInstance().request(ApiUrls.findSkuInstructionUrl, params, new BaseResponse<List<ProductInstructionBean>>() {
            @Override
            public void onSuccess(String msg, BaseBean<List<ProductInstructionBean>> baseBean, List<ProductInstructionBean> list) {
                // ButterKnife sets bound fields to null on unbind, so a null here means the views
                // are gone and the response is dropped.
                if (two == null) {
                    return;
                }
                if (baseBean != null && baseBean.isSuccess() && list != null && list.size() > 0) {
                    showInstructions(list);
                }
                // Called after every successful response, whether or not any instructions were
                // shown. A failed request does nothing at all.
                delayShowInstructions(0L);
            }

            @Override
            public void onFailure(NetError error) {

            }
        });
    }

    /**
     * 控区
     */
    public void refreshControlView() {
        // A non-empty controlTitle marks the product as controlled. The spell-group, price, timing
        // and premium sections are then hidden, and none of them are re-shown when the title is
        // empty.
        if (!TextUtils.isEmpty(productDetail.controlTitle)) {
            llSpellGroupRoot.setVisibility(View.GONE);
            tvAuditPassedVisible.setVisibility(View.GONE);
            llNoStartSpellGroupRoot.setVisibility(View.GONE);
            rlPriceLayout.setVisibility(View.GONE);
            rlTiming.setVisibility(View.GONE);
            tvPricePrefix.setVisibility(View.GONE);
            llSpellGroupLimitedTimePremium.setVisibility(View.GONE);
        }

        // Always re-bound with the current collapse state, whether the product is controlled or
        // not.
        viewProductDetailControl.bindControl(productDetail, isCollapsed);

        showControlState();
    }

    /**
     * Declares no members, so it only tags the classes that implement it.
     */
    public interface CommodityCallbackMarker {
    }


}
