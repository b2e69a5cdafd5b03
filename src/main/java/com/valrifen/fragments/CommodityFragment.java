/*
 * Drives the product detail screen. The public bindProductDetail stores the wrapper, product,
 * shop, group-buy and flash-sale data in fields, then fans out into private binders that set text
 * and visibility section by section, so a later binder overrides views an earlier one showed. If
 * views are not bound yet, the call is saved in pendingBind and replayed at the end of
 * onDataReceived, which also creates the activity-scoped ProductViewModel through which combo,
 * freight, same-spec and hot-selling results arrive. Other sections fill from HttpClient callbacks
 * for promotions, discounted price, shop, reminder and instruction data, several of which first
 * check that views are still bound. Three countdowns run here (a Handler task stepping a
 * day-hour-minute-second array, a per-second spell-group timer and a 100 ms limited-discount
 * timer), and onDestroy stops them and unregisters the cart broadcast receiver.
 */
package com.valrifen.fragments;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.account.fragments.CommodityTrackingFragment;
import butterknife.Bind;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.flyco.tablayout.SlidingTabLayout;
import com.valrifen.adapter.PriceRangeAdapter;
import com.valrifen.adapter.PromiseAdapter;
import com.valrifen.adapter.AssembleOrderAdapter;
import com.valrifen.adapter.ProductDetailCnMedineAttrAdapter;
import com.valrifen.bean.ActPtBean;
import com.valrifen.bean.GroupPurchaseInfo;
import com.valrifen.bean.ProductDetailBean;
import com.valrifen.bean.ProductDetailBeanWrapper;
import com.valrifen.bean.ProductDetailPriceAfterDiscountBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.SeckillBean;
import com.valrifen.bean.promotion.SkuDetailPromotionInfo;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.view.CommodityBannerLayout;
import com.valrifen.view.CommodityCouponPromotionView;
import com.valrifen.view.CommodityRecommendLayout;
import com.valrifen.view.CommodityRecyclerLayout;
import com.valrifen.view.DetailOperationToolRecommendGoodsView;
import com.valrifen.view.ImageLayout;
import com.valrifen.view.MarqueeViewSpellGroup;
import com.valrifen.view.MyGridView;
import com.valrifen.view.PageBehavior;
import com.valrifen.view.ProductDetailControlView;
import com.valrifen.view.ProductDiscountPopWindow;
import com.valrifen.view.ProductEditLayout4;
import com.valrifen.view.ShopNameWithTagView;
import com.valrifen.view.ShowPromotionPopWindowNew;
import com.valrifen.view.ShowSpellGroupPopWindow;
import com.valrifen.view.ViewPagerSlide;
import com.valrifen.view.homesteady.HomeSteadySpellGroupView;
import com.valrifen.view.PromiseListPanel;
import com.valrifen.view.sameSpecifications.SameSpecificationsListView;
import com.fenterio.adapter.GoodListAdapterNew;
import com.fenterio.adapter.GoodsListAdapterNewCategory;
import com.fenterio.views.alnelia.BannerAlneLiaView;
import com.fenterio.views.alnelia.AlneLiaMultiLayout;
import java.util.ArrayList;
import java.util.List;
import app.coupon.CouponEntry;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewTreeObserver;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.valrifen.R;
import com.valrifen.activity.ProductDetailActivity;
import com.valrifen.bean.PromiseListBean;
import com.valrifen.bean.RowsBeanCombinedExt;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.EventTracker;
import com.valrifen.utils.AdapterUtils;
import com.valrifen.xyyreport.page.search.GoodsPlaceExposureRecord;
import com.valrifen.xyyreport.page.search.SearchProductReport;
import app.analytics.AppTracker;
import cart.ProductViewModel;
import app.alnelia.AlneLiaListener;
import app.common.DensityUtils;
import app.constant.IntentKeys;
import kotlin.collections.CollectionsKt;
import app.util.ScreenUtils;
import java.util.HashMap;
import org.jetbrains.annotations.NotNull;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calvaria.app.bean.NetError;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.ImPackUrlBean;
import com.valrifen.bean.PopMerchantsBean;
import com.valrifen.bean.ProductDetailImageBean;
import com.valrifen.bean.TagBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.StringUtil;
import com.valrifen.utils.UserUtils;
import com.valrifen.utils.PriceUtils;
import com.valrifen.view.CornerTransform;
import java.text.SimpleDateFormat;
import app.net.HttpClient;
import app.constant.ApiUrls;
import image.ImageLoader;
import event.EventBus2;
import event.EventMessage;
import android.text.Spanned;
import android.view.ViewGroup;
import com.google.gson.reflect.TypeToken;
import com.valrifen.bean.LabelIconBean;
import com.valrifen.bean.ProductDetailKeyAttr;
import com.valrifen.bean.RangePriceBeanKt;
import com.valrifen.bean.RefreshWrapperPagerBean;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.view.ProductDetailCnmExtLayout;
import com.fenterio.bean.CommodityComboBean;
import com.fenterio.fragments.ComboFragment;
import java.lang.reflect.Type;
import app.analytics.FlowData;
import app.util.ErrorReporter;
import com.valrifen.adapter.FragmentTitlePagerAdapter;
import android.graphics.Color;
import com.valrifen.common.CommonDialog2;
import com.valrifen.utils.LicenseManager;
import com.valrifen.view.MarginImageSpan;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.valrifen.xyyreport.page.commodity.CommodityDetailReport;
import android.graphics.Rect;
import androidx.lifecycle.Observer;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.bean.CartQueryFreightBean;
import com.valrifen.bean.TagsWrapperBean;
import com.valrifen.view.ProductEditLayoutCommodity;
import com.fenterio.bean.CommodityGroupRecommondBean;
import org.json.JSONException;
import org.json.JSONObject;
import app.analytics.FlowDataKt;
import kotlin.Unit;
import androidx.arch.core.executor.ArchTaskExecutor;
import com.valrifen.bean.GroupPurchaseInfoCopy;
import com.valrifen.bean.GroupPurchaseInfoKt;
import com.valrifen.bean.PriceRangeListBean;
import com.valrifen.bean.ProductDetailCombinedBean;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.DateUtils;
import com.fenterio.bean.SameSpecificationsListResponse;
import android.graphics.drawable.GradientDrawable;
import android.text.ClipboardManager;
import androidx.lifecycle.ViewModelProvider;
import com.bumptech.glide.Glide;
import com.valrifen.bean.HotSellingSelectionsBean;
import com.valrifen.bean.NextDayServiceTagListBean;
import com.valrifen.bean.ProductInstructionBean;
import com.valrifen.common.util.ToastUtils;
import app.cart.report.CartManager;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import android.app.Activity;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.valrifen.activity.ShareCallback;
import com.valrifen.bean.ImagesVideosListBean;
import com.valrifen.common.QualificationDialogs;
import com.valrifen.utils.GlideImageUtils;
import com.valrifen.view.CSUListAdapter;
import com.fenterio.bean.CmsPageParam;
import app.track.spm.SpmReportListener;
import app.analytics.TrackingKt;
import org.jetbrains.annotations.Nullable;

/**
 * 商品详情页fragment
 * <p>
 * Product detail page fragment. It fills the price, tag, attribute, combo and recommendation
 * sections from productDetail and the request callbacks below. Most methods read productDetail
 * directly, so it must be set before they run.
 */
public class CommodityFragment extends CommodityTrackingFragment implements PageBehavior.OnPageScrollListener, CouponEntry {
    /**
     * Shop page target, set from shopInfo.shopUrl during a bind and opened by the shop click
     * handlers.
     */
    private String shopUrl;
    private static int defaultTabIndex = 2;
    /**
     * Hot-selling recommendation block: hidden for OEM products and legacy logins, shown once
     * hot-selling rows arrive. Its on-screen state gates exposure reporting in handleScroll and in
     * the item exposure callback.
     */
    @Bind(2131298881)
    LinearLayout rlRecommend;
    @Bind(R.id.tv_put_pop_away)
    TextView tvPutPopAway;
    @Bind(R.id.tv_unit_price_detail)
    TextView tvUnitPriceDetail;
    @Bind(R.id.tv_possible_to_disassemble)
    TextView tvPossibleToDisassemble;
    @Bind(2131300493)
    TextView tvLayout08Gone;
    @Bind(R.id.tv_tax_amount_time)
    TextView tvTaxAmountTime;
    @Bind(R.id.rl_medical_insurance_code)
    RelativeLayout tvMedicalInsuranceCode;
    @Bind(R.id.rl_medical_insurance_type)
    RelativeLayout rvMedicalInsuranceType;
    @Bind(2131300962)
    TextView tvSelfPutAway;
    @Bind(2131301352)
    View viewDivider1;
    @Bind(R.id.three)
    LinearLayout three;
    @Bind(R.id.v_50)
    LinearLayout two;
    @Bind(2131298530)
    ConstraintLayout one;
    @Bind(R.id.tv_list)
    MyGridView tvList;
    public int currentPage = 0;
    /**
     * Per-second spell-group timer from startCountDown; it is cancelled before a new one starts
     * and in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * 100 ms timer for the limited-time discount price, started by startMillisecondTimer and
     * cancelled in onDestroy.
     */
    private CountDownTimer nextCountDownTimer;
    /**
     * Static, so one Handler is shared by every instance of this fragment; countdownTask re-posts
     * itself here each second, and onDestroy removes only this instance's task.
     */
    private static Handler mainHandler = new Handler();
    /**
     * Copy of the group-purchase cards made in setupAlneLia, indexed by the pos values that the
     * combined-purchase callbacks pass in; stays null when the combo response carries an
     * additional-purchase card instead.
     */
    private List<GroupPurchaseInfo> groupPurchaseInfos;
    /**
     * Additional-purchase card from the combo response; the combined-purchase callbacks fall back
     * to it when no group list is present.
     */
    private GroupPurchaseInfo additionalPurchaseInfo;
    /**
     * Plain bottom button used for the gift-only, no-permission and controlled states, each of
     * which sets its text.
     */
    @Bind(2131296366)
    RoundTextView addCart;
    @Bind(R.id.add_spell_group)
    RoundTextView addSpellGroup;
    /**
     * Arrival-reminder button; messageHandler switches it between the reminder and subscribed
     * styles, and a tap subscribes through handleFavoriteFlag.
     */
    @Bind(2131296367)
    RoundTextView addRemind;
    @Bind(R.id.tv_dot_day)
    TextView tvDotDay;
    /**
     * 倒计时DAY
     */
    @Bind(R.id.tv_day)
    TextView tvDay;
    /**
     * 到计时小时
     */
    @Bind(R.id.tv_hour)
    TextView tvHour;
    /**
     * 倒计时点
     */
    @Bind(R.id.tv_dot_hour)
    TextView tvDotHour;
    /**
     * 倒计时分钟
     */
    @Bind(R.id.tv_minute)
    TextView tvMinute;
    /**
     * 倒计时秒
     */
    @Bind(R.id.tv_second)
    TextView tvSecond;
    /**
     * Title above the flash-sale countdown; when it is GONE, countdownTask stops and
     * setTimerEnabled keeps the timer disabled.
     */
    @Bind(2131301125)
    TextView tvTime;
    @Bind(R.id.tv_h)
    TextView tvH;
    @Bind(R.id.tv_min)
    TextView tvMin;
    @Bind(R.id.tv_s)
    TextView tvS;
    @Bind(R.id.tv_ms)
    TextView tvMs;
    @Bind(2131301037)
    TextView tvSpellGroupHour;
    @Bind(2131301040)
    TextView tvSpellGroupMinute;
    @Bind(2131301053)
    TextView tvSpellGroupSecond;


    @Bind(R.id.tv_next_des)
    TextView tvNextDes;
    @Bind(2131301055)
    TextView tvCountDownDes;
    @Bind(R.id.tv_lay_out11)
    TextView tvLayout11;
    @Bind(R.id.tv_lay_out1102)
    TextView tvLayout1102;
    @Bind(R.id.tv_lay_out110202)
    TextView tvLayout110202;
    @Bind(2131300494)
    TextView tvLayout09;
    @Bind(com.pingan.pabrlib.R.id.tv_name)
    TextView tvName;
    @Bind(2131300509)
    TextView tvLimited;
    @Bind(2131296961)
    LinearLayout llSelfShop;


    @Bind(R.id.tv_sold_out)
    TextView tvSoldOut;


    @Bind(R.id.rl_next_day)
    ConstraintLayout rlNextDay;
    @Bind(R.id.tv_tax_amount)
    TextView tvTaxAmount;
    @Bind(2131298900)
    RelativeLayout rlThirdParty;
    @Bind(2131298802)
    RelativeLayout rl2ThirdParty;
    /**
     * Platform coupon area, handled as coupon type 2 by the popup and by
     * updateCouponReceiveStatus.
     */
    @Bind(R.id.view_coupon_or_promotion1)
    CommodityCouponPromotionView viewCouponOrPromotionPlatform;
    /**
     * Shop coupon area, handled as coupon type 1 and as any type other than 2 in status updates.
     */
    @Bind(R.id.view_coupon_or_promotion)
    CommodityCouponPromotionView viewCouponOrPromotionShop;
    public ProductDetailBeanWrapper.ShopInfo shopInfo;
    /**
     * Last spell-group popup built; each show call builds a new one and overwrites this reference.
     */
    private ShowSpellGroupPopWindow spellGroupPopWindow;
    /**
     * Created on the first showDiscountPopWindow call after priceAfterDiscount is available, and
     * reused afterwards.
     */
    private ProductDiscountPopWindow discountPopWindow;
    /**
     * Spell-group activity of the last bind; the spell-group paths dereference it once the
     * spell-group flag is set.
     */
    private ActPtBean actPtBean;
    /**
     * Flash-sale data of the last bind; when it is null, the countdown falls back to itemTag.
     */
    private SeckillBean seckillBean;
    /**
     * Top offset, in pixels, of llModuleRecommend, captured by saveInstructionsPositions;
     * handleScroll treats scrolling past it as the third section, and scrollToTab(2) scrolls to
     * it.
     */
    private int maxBuyCount;
    /**
     * Top offset of llInstructions in pixels, the boundary between the first and second section
     * for handleScroll and the target of scrollToTab(1). Both offsets stay 0 until a posted
     * saveInstructionsPositions runs after layout.
     */
    private int buyCount;
    /**
     * Running spell-group section; its id is also the anchor that updatePricePrefixLayout uses for
     * the price prefix.
     */
    @Bind(2131298273)
    LinearLayout llSpellGroupRoot;
    @Bind(R.id.tv_spell_group_ControlTips)
    TextView tvSpellGroupControl;
    @Bind(2131298274)
    LinearLayout llSpellGroupSubTitle;
    @Bind(R.id.tv_spell_group_subtitle)
    TextView tvSpellGroupSubTitle;
    @Bind(R.id.tv_combo_more)
    TextView tvComboMore;
    @Bind(R.id.tv_control_price)
    TextView tvControlPrice;
    @Bind(2131300614)
    TextView tvNoStartSpellGroupTime;
    @Bind(R.id.tv_limit)
    TextView tvLimit;
    @Bind(R.id.tv_limit2)
    TextView tvLimit2;
    @Bind(R.id.tv_spell_group_already)
    TextView tvSpellGroupAlready;
    @Bind(R.id.tv_manufacturer)
    TextView tvManufacturer;
    @Bind(R.id.tv_spell_group_price_gross)
    TextView tvSpellGroupPriceGross;


    @Bind(2131297613)
    TextView ivExclusive;


    /**
     * 厂家
     */
    @Bind(R.id.tv_manufacturers)
    TextView tvManufacturers;
    /**
     * 生产商
     */
    @Bind(2131300782)
    TextView tvProducer;
    @Bind(R.id.tv_producer_content)
    TextView tvProducerContent;
    @Bind(R.id.snwtv_commodity_pop_shop)
    ShopNameWithTagView snwtvCommodityPopShop;
    @Bind(2131299263)
    ShopNameWithTagView snwtvCommoditySelfShop;
    @Bind(2131297778)
    ImageView ivSelfShopLogo;
    @Bind(2131300964)
    TextView tvSelfShopName;
    @Bind(R.id.tv_repertory)
    TextView tvRepertory;
    @Bind(2131297660)
    ImageView ivImage;
    @Bind(2131300838)
    TextView tvRecommend;
    @Bind(R.id.tv_tax_discount_price)
    TextView tvTaxDiscountPrice;
    @Bind(R.id.tv_unit_price_simple)
    TextView tvUnitPriceSimple;
    @Bind(R.id.tv_unit_price_bottom)
    TextView tvUnitPriceBottom;
    @Bind(2131296958)
    LinearLayout detailLlCart;
    @Bind(R.id.tv_content_medical_insurance_code)
    TextView medicalInsuranceCodeContent;
    @Bind(2131298351)
    RelativeLayout lyProductPriceKxjMl;
    @Bind(2131297553)
    ImageView ivBrandMark;
    @Bind(R.id.price_unit)
    TextView priceUnit;

    @Bind(R.id.rl_price_layout)
    RelativeLayout rlPriceLayout;
    @Bind(R.id.tv_product_price_ml)
    TextView tvProductPriceMl;
    @Bind(R.id.tv_product_price_kxj)
    TextView tvProductPriceKxj;
    @Bind(2131300769)
    TextView tvPricePrefix;
    @Bind(R.id.tv_original_price)
    TextView tvOriginalPrice;


    @Bind(R.id.il_specification)
    ImageLayout ilSpecification;
    /**
     * 有效期
     */
    @Bind(R.id.tv_validity)
    TextView tvValidity;
    @Bind(2131301226)
    TextView tvValidityGone;
    @Bind(2131298911)
    RelativeLayout rlValidity;
    @Bind(2131298912)
    RelativeLayout rlValidityGone;
    @Bind(2131298913)
    RelativeLayout rlValidityLayout;
    @Bind(R.id.tv_next_label)
    TextView tvNextLabel;


    @Bind(2131297354)
    ImageView ilAbout;
    @Bind(R.id.tv_json_ephedrine)
    TextView tvEphedrine;
    /**
     * 拼团 划线价格
     */
    @Bind(R.id.tv_spell_group_original_price)
    TextView tvSpellGroupOriginalPrice;
    @Bind(2131301056)
    TextView tvSpellLimitTimeOriginPrice;
    @Bind(R.id.tv_spell_limit_time_price)
    TextView tvSpellLimitTimePrice;
    @Bind(R.id.rl_producer)
    RelativeLayout rlProducer;

    @Bind(R.id.tv_control)
    TextView tvControl;
    @Bind(R.id.rl_control)
    RelativeLayout rlControl;
    @Bind(R.id.tv_onTrol_market)
    TextView tvOntrolMarket;

    @Bind(2131300154)
    TextView tvCompanyName;
    @Bind(R.id.rl_see_more_history)
    LinearLayout llCompanyName;
    @Bind(R.id.rl_manufacturer)
    RelativeLayout rlManufacturer;


    @Bind(2131298888)
    LinearLayout rlSelfShop;
    /**
     * Quantity editor and add-to-cart control; the main binder gives it a RowsBean snapshot, and
     * initListeners adds tracking parameters to its cart requests.
     */
    @Bind(2131297023)
    ProductEditLayout4 elEdit;
    /**
     * Classic bottom bar, hidden whenever the recommend tool view takes its place.
     */
    @Bind(R.id.rl_detail_parent)
    RelativeLayout rlDetailParent;
    @Bind(2131298035)
    LinearLayout llCombo;
    @Bind(R.id.stl_combo)
    SlidingTabLayout stlCombo;
    @Bind(R.id.vps_combo)
    ViewPagerSlide vpsCombo;
    @Bind(R.id.tv_activity_price)
    TextView tvActivityPrice;
    private CommodityExtraListener pageCallback = null;
    @Bind(R.id.rl_limit_price)
    RelativeLayout rlLimitPrice;
    @Bind(2131300486)
    TextView tvLayout02;
    @Bind(2131298896)
    RelativeLayout rlSuggestedRetailPrice02;
    @Bind(R.id.tv_suggested_retail_price02)
    TextView tvSuggestedRetailPrice02;

    @Bind(2131298897)
    RelativeLayout rlSuggestedRetailPrice03;
    @Bind(R.id.tv_suggested_retail_price03)
    TextView tvSuggestedRetailPrice03;
    @Bind(2131298898)
    RelativeLayout rlSuggestedRetailPrice0302;
    @Bind(R.id.tv_suggested_retail_price0302)
    TextView tvSuggestedRetailPrice0302;
    @Bind(2131298895)
    RelativeLayout rlSuggestedRetailPrice;
    @Bind(R.id.tv_suggested_retail_price)
    TextView tvSuggestedRetailPrice;
    /**
     * 医保
     */
    @Bind(R.id.tv_medical_insurance_type)
    TextView tvMedicalInsuranceType;
    @Bind(2131301195)
    TextView tvTraceableTips;
    @Bind(2131298907)
    RelativeLayout rlTraceableTips;
    @Bind(2131300172)
    TextView tvControlLayout03;
    @Bind(R.id.tv_trace_code_printing)
    TextView tvTraceCodePrinting;
    /**
     * 医保限价
     */
    @Bind(R.id.tv_health_insurance_price)
    TextView tvHealthInsurancePrice;
    @Bind(R.id.rl_trace_code_printing)
    RelativeLayout rlTraceCodePrinting;

    @Bind(R.id.tv_recommend_tips)
    TextView tvRecommendTips;
    @Bind(R.id.rl_grossMarginPrice)
    RelativeLayout rlGrossMargin;
    @Bind(R.id.tv_gross_margin)
    TextView tvGrossMargin;
    @Bind(2131300636)
    TextView tvOnShop;
    @Bind(R.id.inventory_cb)
    CheckBox inventoryCb;
    @Bind(R.id.tv_inventory)
    TextView tvInventory;
    @Bind(R.id.rl_product_bjp_tip)
    RelativeLayout rlProductBjpTip;
    @Bind(2131300485)
    TextView tvLayout01;
    @Bind(2131298329)
    LinearLayout lvOtcName;
    @Bind(R.id.rl_approval_number)
    RelativeLayout rlApprovalNumber;
    @Bind(R.id.tv_approval_number)
    TextView tvApprovalNumber;
    @Bind(R.id.tv_layout_warm_prompt)
    TextView tvLayoutWarmPrompt;
    @Bind(R.id.tv_approval_number_two)
    TextView tvApprovalNumber2;
    @Bind(2131300487)
    TextView tvLayout03;
    @Bind(2131300488)
    TextView tvLayout04;
    @Bind(2131300489)
    TextView tvLayout05;
    @Bind(R.id.tv_layout_06)
    TextView tvLayout06;
    @Bind(2131300492)
    TextView tvLayout08;
    @Bind(R.id.rl_date_of_manufacture)
    RelativeLayout rlDateOfManufacture;
    @Bind(R.id.tv_date_of_manufacture_content)
    TextView tvDateOfManufactureContent;
    @Bind(R.id.tv_delivery_tips)
    RoundTextView tvDeliveryTips;
    /**
     * Image and video banner; initListeners hands it the activity's full-screen containers.
     */
    @Bind(2131296474)
    CommodityBannerLayout brandIv;
    @Bind(R.id.crv_recommend)
    RecyclerView crvRecommend;
    @Bind(R.id.fy_cn_attr)
    FrameLayout fyCnAttr;
    @Bind(R.id.iv_cn_attr_click)
    ImageView ivCnAttrArrow;
    @Bind(R.id.ll_service_tag)
    LinearLayout llServiceTag;
    @Bind(2131297779)
    ImageView ivService;
    @Bind(2131300239)
    TextView tvCustomerService;
    @Bind(2131297987)
    LinearLayout llAbout;
    @Bind(R.id.tv_subtags)
    ScrollView tvSubtags;
    @Bind(2131301080)
    TextView tvSubtitle;
    @Bind(R.id.rlv_cn_attr)
    RecyclerView rlvCnAttr;

    @Bind(2131301280)
    View vAboutDivider;
    FrameLayout frameRoot;


    /**
     * Badge text on the cart icon, written by updateCartBadge.
     */
    @Bind(R.id.register_rquest_sms_code)
    TextView llDetailTv;

    /**
     * Cart icon container. Its visibility is the badge state, and its window location is saved by
     * saveDetailLocation.
     */
    @Bind(2131298063)
    RelativeLayout llDetailRl;
    /**
     * Host callback run when the spell-group countdown finishes, so the host can reload the
     * detail.
     */
    private RefreshCallback refreshCallback;
    @Bind(2131298101)
    LinearLayout llInstructions;
    @Bind(2131298062)
    FrameLayout llDetailFl;
    @Bind(2131298603)
    MyGridView plService;

    /**
     * Timing row; the public bindProductDetail treats it being null as views not yet bound and
     * defers the bind.
     */
    @Bind(R.id.rl_timing)
    RelativeLayout rlTiming;
    /**
     * A bindProductDetail call that arrived before the views were bound; onDataReceived runs it
     * once and clears it, and only the latest such call is kept.
     */
    private Runnable pendingBind;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(2131301124)
    TextView tvThirdParty;
    @Bind(R.id.ll_module_recommend)
    LinearLayout llModuleRecommend;
    @Bind(2131298844)
    RelativeLayout rlHealthInsurance;
    @Bind(2131300420)
    TextView tvHealthInsurance;
    @Bind(R.id.rl_health_care_code)
    RelativeLayout rlHealthCareCode;
    /**
     * 医保编码
     */
    @Bind(R.id.tv_health_care_code)
    TextView tvHealthCareCode;
    @Bind(R.id.rl_published_letter_package)
    RelativeLayout rlLetterPackage;
    @Bind(R.id.tv_letter_package)
    TextView tvLetterPackage;
    @Bind(R.id.rl_medium_package)
    RelativeLayout rlMediumPackage;
    @Bind(R.id.tv_medium_package)
    TextView tvMediumPackage;
    @Bind(2131298865)
    RelativeLayout rlParcelLayout;
    @Bind(2131300720)
    TextView tvParcel;
    @Bind(2131298890)
    RelativeLayout rlShippingProvinceCityLayout;
    @Bind(2131300981)
    TextView tvShippingProvinceCity;
    @Bind(2131298831)
    RelativeLayout rlDeliveryMethodLayout;
    @Bind(2131300249)
    TextView tvDeliveryMethod;
    @Bind(R.id.register_name)
    LinearLayout llDeliveryInstructions;
    @Bind(2131298832)
    RelativeLayout rlDeliveryTimeLayout;
    @Bind(2131300251)
    TextView tvDeliveryTime;
    @Bind(R.id.marqueeView)
    MarqueeViewSpellGroup marqueeView;
    @Bind(R.id.tv_spell_group_limit_content)
    TextView tvSpellGroupLimitContent;
    /**
     * 拼团活动 价格
     */
    @Bind(R.id.tv_spell_group_price)
    TextView tvSpellGroupPrice;
    @Bind(2131298272)
    LinearLayout llSpellGroupLimitedTimePremium;
    @Bind(R.id.tv_spell_group_AptitudeTips)
    TextView tvSpellGroupAptitude;
    @Bind(2131298121)
    LinearLayout llLabel;
    @Bind(R.id.iv_zeng_pin_tip)
    ImageView ivZengPinTip;
    @Bind(2131299284)
    HomeSteadySpellGroupView spellGroupView;

    @Bind(2131301051)
    TextView tvSpellGroupPriceGrossOrigin;

    @Bind(R.id.tv_spell_group_gross_des)
    TextView tvSpellGroupGrossDes;

    @Bind(R.id.tagcontainerLayout1)
    LinearLayout lySpellGroupTimeContent;
    @Bind(R.id.ll_remind)
    LinearLayout llRemind;
    @Bind(2131300951)
    RoundTextView tvSeckillPre;

    @Bind(R.id.rl_spec)
    RelativeLayout rlSpec;
    @Bind(R.id.tv_spec)
    TextView tvSpec;
    @Bind(R.id.ll_specification)
    LinearLayout llSpecification;
    @Bind(R.id.ll_specification_tv)
    TextView llSpecificationTv;


    @Bind(R.id.tv_recomend_word_zan)
    TextView tvRecomendWordZan;
    @Bind(R.id.tv_recomend_word_check)
    TextView tvRecomendWordCheck;
    @Bind(R.id.tv_tip_optimize)
    TextView tvTipOptimize;
    @Bind(R.id.tv_recomend_word_star)
    TextView tvRecomendWordStar;
    @Bind(R.id.ll_recommend_word)
    LinearLayout llRecommendWord;
    @Bind(R.id.sl_same_specification_list_view)
    SameSpecificationsListView sameSpecificationListView;
    @Bind(R.id.rtv_aptitude_enter)
    RoundTextView rtvAptitudeEnter;

    ConstraintLayout shopGroup;
    @Bind(2131299204)
    RelativeLayout shopPriceLayout;
    @Bind(2131298250)
    LinearLayout llShare;
    @Bind(2131298018)
    LinearLayout llBottomBtn;
    /**
     * Outer scroll view whose scroll position drives section reporting and recommendation paging.
     */
    @Bind(2131298520)
    NestedScrollView nsvProductDetail;


    @Bind(R.id.ly_cn_medine_sku_ext)
    LinearLayout lyCnMedineSkuExt;
    @Bind(R.id.tv_mi_copy)
    TextView tvMiCopy;

    //推荐层
    @Bind(2131298759)
    CommodityRecommendLayout recommendLayout;

    @Bind(2131296963)
    LinearLayout detailOperationToolRoot;
    /**
     * Bottom tool view that replaces the classic bar for products that can be added to the cart or
     * that support the combined-order option.
     */
    @Bind(2131296962)
    DetailOperationToolRecommendGoodsView detailOperationToolRecommendGoodsView;
    @Bind(R.id.view_product_detail_control)
    ProductDetailControlView viewProductDetailControl;

    @Bind(R.id.rl_freight_tips)
    RelativeLayout rlFreightTips;

    @Bind(R.id.tv_freight_tips)
    TextView tvFreightTips;

    @Bind(R.id.ry_specification)
    CommodityRecyclerLayout mSpecificationList;

    @Bind(R.id.group_spellGroup_price)
    Group groupSpellGroupPrice;

    @Bind(2131296699)
    ConstraintLayout clAuditNoPassed;
    @Bind(R.id.tvAuditNoPassed)
    TextView tvAuditNoPassed;
    @Bind(2131300022)
    TextView tvAuditPassedVisible;

    @Bind(2131297874)
    FrameLayout layoutCombined;

    @Bind(2131298149)
    LinearLayout llNoStartSpellGroupRoot;

    @Bind(2131296792)
    ConstraintLayout clSpellGroup1;

    @Bind(2131296793)
    ConstraintLayout clSpellGroup2;
    @Bind(2131300613)
    TextView tvNoStartSpellGroupPrice;
    /**
     * Created on demand in setupAlneLia for additional-purchase cards and added to layoutCombined
     * once.
     */
    AlneLiaMultiLayout alneLiaLayout;

    /**
     * Created on demand for group-purchase cards; the combined-purchase callbacks update it only
     * while it is attached.
     */
    BannerAlneLiaView bannerAlneLiaView;

    /**
     * Activity tag image from the most recent successful tag load in loadProductTags.
     */
    public GlideDrawable placeholderDrawable;

    private CommodityCallbackMarker extraListener = null;

    private ProductDetailListener productDetailListener = null;
    CartManager accountManager = null;
    /**
     * Current product, set by the public bindProductDetail. Many methods and click paths
     * dereference it without a null check, so it has to be set before they run.
     */
    private ProductDetailBean productDetail;
    private View contentView;
    private ProductDetailBeanWrapper productDetailWrapper = null;
    /**
     * Price ladder adapter, created on the first showPriceRanges call only.
     */
    private PriceRangeAdapter attrAdapter;
    private PromiseAdapter promiseAdapter;
    private PromiseListPanel promisePopup;
    /**
     * Coupon popup from the last 'more' click; a new one is built on each click.
     */
    private ShowPromotionPopWindowNew promotionPopWindow;
    /**
     * Read from the showAdditionalPurchaseFlag argument; it selects combo request type 2 in
     * loadComboData and the post-layout unit-price path in showUnitPrice.
     */
    private boolean hasLoaded = false;
    private ArrayList<String> comboTitles;
    private List<Fragment> comboFragments;
    /**
     * Adapter for the joined-orders marquee; bindSpellGroupInfo creates it only while it is still
     * null, so the first order list bound stays in use.
     */
    private AssembleOrderAdapter recommendAdapter = null;
    /**
     * Backing list of recommendGoodsAdapter; each successful recommendation page is appended to
     * it.
     */
    private List<RowsBean> recommendList = new ArrayList<>();
    private GoodListAdapterNew recommendGoodsAdapter = new GoodsListAdapterNewCategory(recommendList, false);
    /**
     * Paging state for scroll-triggered recommendation loads. 1 marks a load in progress; 2 is set
     * when a page returned more rows than pageLimit, 0 when it did not. handleScroll starts a load
     * only in state 0.
     */
    private int currentRecommendPage = 0;
    /**
     * Set by requestSkuPromotion and passed to the control view in refreshControlView.
     */
    public boolean isCollapsed = false;
    /**
     * Tracking values read from the fragment arguments in onDataReceived and sent with the
     * add-to-cart event in trackAddList.
     */
    private String categoryIdArg = "";
    private String moduleName = "";
    private String marketPriceText = "";
    private String buttonName = "";
    private Long activityCreateTime = 0L;
    /**
     * Remaining flash-sale time as {days, hours, minutes, seconds}. Null means it has not been
     * computed yet, and countdownTask then asks setTimerEnabled to compute it.
     */
    private int[] countdownParts;
    /**
     * Target time for the flash-sale countdown; at 0 or below, the countdown does not start and
     * countdownTask stops.
     */
    private long countdownMillis;
    /**
     * Run flag for countdownTask, set by setTimerEnabled; when it is false, the task stops at its
     * next run.
     */
    private boolean isFirstLoad = false;
    /**
     * Adapter of the key attribute list, recreated on each bind; the overflow check and the scroll
     * listener read its item count.
     */
    ProductDetailCnMedineAttrAdapter cnAttrAdapter;
    /**
     * Date-time text of the flash-sale start or end, or a promotion end time.
     * startSeckillCountdown counts down to it when no seckill data exists, and the not-started
     * branch of updateSeckillState cuts month, day, hour and minute out of it by position.
     */
    private String itemTag;
    /**
     * 商品 sku id
     */
    private long commodityId;
    /**
     * Discounted-price response, kept even when its price is null so the discount popup can still
     * be built.
     */
    private ProductDetailPriceAfterDiscountBean priceAfterDiscount;
    /**
     * Read from the showGroupPurchaseFlag argument; it makes loadComboData request type 1, and it
     * takes precedence over hasLoaded.
     */
    private boolean hasFirstCombo = false;
    private boolean detailLoaded = false;
    /**
     * unitPrice and fobPriceText are set from fob in the four-argument bindProductDetail.
     * fobPriceText, the formatted price with a currency sign, is shown later by updateBuyControl
     * and applyProductStatus, so that binder must run before them.
     */
    private double unitPrice;
    private String fobPriceText;

    /**
     * Receives the public method's isSpellGroup flag, passed through the third slot of the
     * six-argument bindProductDetail; it is handed to the popups and checked in updateBuyControl.
     */
    private boolean hasGiftPromotion = false;

    /**
     * Promotion info from the last csuPromoInfoUrl response; updateCouponReceiveStatus records
     * coupon receipts in it.
     */
    private SkuDetailPromotionInfo promotionInfo;
    /**
     * Delay in milliseconds for several posted steps: saving the cart icon location and starting
     * the recommendation loads after a bind.
     */
    private long countDownIntervalMs = 300L;


    /**
     * Type with no methods; setTrackListener stores an instance in extraListener.
     */
    public interface CommodityCallbackMarker {
    }

    /**
     * Type with no methods; setReportListener stores an instance in pageCallback.
     */
    public interface CommodityExtraListener {
    }

    /**
     * Implemented by the host to reload data; startCountDown calls it when the spell-group timer
     * finishes.
     */
    public interface RefreshCallback {
        void onRefresh();
    }


    /**
     * Host hooks. onProductDetailLoaded runs from the six-argument bindProductDetail before the
     * sections are bound, and onCartStateChanged runs from messageHandler with
     * productDetail.isFavoriteStatus().
     */
    public interface ProductDetailListener {
        void onProductDetailLoaded(ProductDetailBean data);

        void onCartStateChanged(boolean inCart);
    }



    /**
     * The host context has to implement this, because handleScroll casts getContext() to it
     * without checking. The flag is 0, 1 or 2 for the section reached, in the same order as
     * scrollToTab.
     */
    public interface ProductDetailScrollListener {
        void onProductDetailScroll(int flag);
    }


    /**
     * Runs the one-time setup once the view is ready: arguments, cart badge, listeners and
     * observers, broadcast receiver and combo request, and, only after all of these, any detail
     * bind that arrived early. The ViewModel must exist before initListeners and loadComboData,
     * which both observe its LiveData.
     */
    @Override
    protected void onDataReceived(String data) {
        // Scoped to the activity, so every caller asking through this activity gets the same
        // ProductViewModel instance.
        comboViewModel = new ViewModelProvider(requireActivity()).get(ProductViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString with a default returns that default for a missing key or a null
            // value, so these fields are not left null.
            categoryIdArg = bundle.getString(IntentKeys.pageId, "0");
            moduleName = bundle.getString(IntentKeys.module, "");
            marketPriceText = bundle.getString(IntentKeys.offset, "0");
            buttonName = bundle.getString(IntentKeys.sourceType, "");
            bundle.getString("skuId", "");
            // When both purchase flags are set, the group flag wins, because loadComboData checks
            // hasFirstCombo first.
            hasFirstCombo = bundle.getBoolean(IntentKeys.showGroupPurchaseFlag, false);
            hasLoaded = bundle.getBoolean(IntentKeys.showAdditionalPurchaseFlag, false);
        }
        accountManager= CartManager.getInstance();
        updateCartBadge();
        initListeners();
        // isLogin comes from the base class; when it is false, the first recommendation page is
        // requested right away.
        if (!isLogin){
            loadRecommendList();
        }
        registerBroadcastReceiver();
        loadComboData();
        // Replays a bind that came in before views were bound; the field is cleared before
        // running, so a later call cannot replay it again.
        if (pendingBind != null) {
            Runnable bind = pendingBind;
            pendingBind = null;
            bind.run();
        }
        // The tool view's jump button copies shop, org and product identifiers into the view, then
        // opens a spell-group popup with the view's recommend type as amount. It reads
        // productDetail, so it works only after a bind.
        detailOperationToolRecommendGoodsView.setOnJumpClickCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                detailOperationToolRecommendGoodsView.setShopCode(productDetail.shopCode);
                detailOperationToolRecommendGoodsView.setOrgId(productDetail.orgId);
                detailOperationToolRecommendGoodsView.setMainGoodsSkuId(productDetail.getProductId());
                detailOperationToolRecommendGoodsView.setThirdCompany(productDetail.isThirdCompany);
                detailOperationToolRecommendGoodsView.setMainGoodsPId(productDetail.pId);
                showSpellGroupPopupWithAmount(productDetail, actPtBean, detailOperationToolRecommendGoodsView.getSPELL_GROUP_RECOMMEND_TYPE());
                return null;
            }
        });
    }


    /**
     * Builds a fresh popup with a preset quantity and shows it at once, replacing the popup kept
     * in spellGroupPopWindow. Nothing happens when detail or actPt is null or when the price is hidden
     * by control.
     */
    private void showSpellGroupPopupWithAmount(ProductDetailBean detail, ActPtBean actPt, int amount) {
        if (detail != null && actPt != null && !detail.isControlUnShowPrice()) {
            ShowSpellGroupPopWindow window = new ShowSpellGroupPopWindow(getBaseActivity(), detail, actPt, isSpellGroup, hasGiftPromotion, amount, productDetailWrapper);
            spellGroupPopWindow = window;
            window.spTrackInfo = tracker;
            window.shopInfo = shopInfo;
            // The same amount goes to the constructor and is also set as the purchase type.
            window.setPurchaseType(amount);
            // Refreshing from the popup re-queries the freight tips through requestSkuExtra.
            spellGroupPopWindow.setRefreshListener(new ShowSpellGroupPopWindow.RefreshListener() {
                @Override
                public void onRefresh() {
                    requestSkuExtra();
                }
            });
            spellGroupPopWindow.showPopup(addSpellGroup);
        }
    }


    /**
     * Queries the freight tip for the product through the ViewModel; the cartFreight observer from
     * initListeners shows the result and hides the progress shown here. Products whose wrapper
     * carries a group-buy (actPgby or actPt) are skipped, and productDetailWrapper must already be
     * set.
     */
    private void requestSkuExtra() {
        if (productDetailWrapper.actPgby != null || productDetailWrapper.actPt != null) {
            return;
        }
        HashMap<String, String> oftenMedicineCategoryIds = new HashMap<>();
        oftenMedicineCategoryIds.put("skuId", String.valueOf(productDetail.id));
        oftenMedicineCategoryIds.put("orgId", productDetail.orgId);
        showHostProgress();
        comboViewModel.queryCartFreight(oftenMedicineCategoryIds);
    }

    /**
     * Created in onDataReceived; every ViewModel request and observer in this class depends on it
     * being non-null.
     */
    ProductViewModel comboViewModel = null;

    private boolean isSpellGroup;


    /**
     * 组合购买
     */
    private void loadComboData() {
        // Maps the argument flags to a request type: group purchase gives 1 and additional
        // purchase gives 2. Neither gives 0, in which case the combined block is hidden and no
        // request is made.
        int firstReqComboData;
        if (hasFirstCombo) {
            firstReqComboData = 1;
        } else if (hasLoaded) {
            firstReqComboData = 2;
        } else {
            firstReqComboData = 0;
        }
        if (firstReqComboData == 0) {
            layoutCombined.setVisibility(View.GONE);
            return;
        }
        // The observer is registered before the request so the response reaches setupAlneLia; the
        // fragment is the lifecycle owner.
        comboViewModel.getDetail().observe(this, baseBean -> setupAlneLia(baseBean));
        String skuStirng = getArguments().getString("skuId", "");
        comboViewModel.loadProductDetail(String.valueOf(skuStirng), firstReqComboData, null, null);
    }


    /**
     * 显示组合购买数据
     *
     * @param data
     */
    private void setupAlneLia(BaseBean<ProductDetailCombinedBean> data) {
        // A group-purchase card takes precedence, and the additional-purchase branch runs only
        // when the card has no group info. A response without data or cardInfo leaves the block as
        // it is.
        if (data.data != null && data.data.cardInfo != null) {
            if (data.data.cardInfo.getGroupPurchaseInfo() != null) {
                applyCombinationPurchase(data.data.cardInfo.getGroupPurchaseInfo(), true, data.data.scmId);
                // The banner is created and added once; later responses reuse it, so the container
                // does not gather duplicate children.
                if (bannerAlneLiaView == null) {
                    layoutCombined.setVisibility(View.VISIBLE);
                    bannerAlneLiaView = new BannerAlneLiaView(getContext(), null);
                    layoutCombined.setPadding(0, DensityUtils.dp2px(requireContext(), 8.0F), 0, DensityUtils.dp2px(requireContext(), 8.0F));
                    layoutCombined.addView(bannerAlneLiaView);
                }
                GroupPurchaseInfo groupPurchaseInfo = data.data.cardInfo.getGroupPurchaseInfo();
                // initGroup prepares the info before copyList makes the copy that both the banner
                // and groupPurchaseInfos use, so callbacks index the same list the banner shows.
                GroupPurchaseInfoKt.initGroup(groupPurchaseInfo);
                GroupPurchaseInfoCopy copy = GroupPurchaseInfoKt.copyList(groupPurchaseInfo);
                groupPurchaseInfos = copy.getGroupPurchaseInfos();
                bannerAlneLiaView.bindData(copy, alneLiaListener, 0);
                bannerAlneLiaView.preloadAdjacent(copy, 0, true);
            } else if (data.data.cardInfo.getAdditionalPurchaseInfo() != null) {
                applyCombinationPurchase(data.data.cardInfo.getAdditionalPurchaseInfo(), false, data.data.scmId);
                // Created and added once, like the banner.
                if (alneLiaLayout == null) {
                    layoutCombined.setVisibility(View.VISIBLE);
                    alneLiaLayout = new AlneLiaMultiLayout(getContext());
                    layoutCombined.addView(alneLiaLayout);
                }
                additionalPurchaseInfo = data.data.cardInfo.getAdditionalPurchaseInfo();
                GroupPurchaseInfoKt.initAdditonal(additionalPurchaseInfo);
                // Requests fresh additional-purchase data, which updateAdditionalGroup applies
                // later; the current data is shown at once below.
                AdapterUtils.INSTANCE.getAdditionalPurchaseInfo(additionalPurchaseInfo, null, true, -1, true, this::updateAdditionalGroup);
                alneLiaLayout.setNewData(additionalPurchaseInfo);
                alneLiaLayout.setMListener(alneLiaListener);
            }
        }
    }

    /**
     * Callbacks from the combined-purchase views. Each asynchronous update applies new data only
     * while the target view is still attached.
     */
    private AlneLiaListener alneLiaListener = new AlneLiaListener() {
        @Override
        public void onCombinedSwap(RowsBeanCombinedExt subProduct, int pos, RowsBeanCombinedExt renovateProduct, int reqPosition, boolean isGroupRenovate) {
            if (groupPurchaseInfos != null) {
                GoodsPlaceExposureRecord record = GoodsPlaceExposureRecord.get(getContext());
                // Clears the stored exposure record under the swapped product's key.
                String key = subProduct.getGroupGoodsPlaceInfo().getRecordKey(getContext());
                record.clearRecordByKey(key);
                // A group-level refresh of the first card reloads the whole card; any other swap
                // rechecks the quantity of the incoming product at reqPosition.
                if (isGroupRenovate && reqPosition == 0) {
                    GroupPurchaseInfo data = groupPurchaseInfos.get(reqPosition);
                    AdapterUtils.INSTANCE.getGroupPurchaseInfo(
                            data,
                            null,
                            true,
                            -1,
                            true,
                            newInfo -> {
                                if (bannerAlneLiaView.isAttachedToWindow()) {
                                    bannerAlneLiaView.updateItem(newInfo);
                                }
                                return null;
                            }
                    );
                } else {
                    GroupPurchaseInfo data = groupPurchaseInfos.get(reqPosition);
                    AdapterUtils.INSTANCE.checkCombinedProductNum(
                            data,
                            renovateProduct,
                            reqPosition,
                            null,
                            -1,
                            false,
                            true,
                            newInfo -> {
                                if (bannerAlneLiaView.isAttachedToWindow()) {
                                    bannerAlneLiaView.updateItem(newInfo);
                                }
                                return null;
                            }
                    );
                }
            }
        }

        @Override
        public void changeNum(@NotNull RowsBeanCombinedExt subProduct, int pos, boolean isAdd, int reqQuantity) {
            // The group list is checked first. The additional-purchase info is used only when no
            // group entry exists at pos (an additional purchase has no group list).
            if (groupPurchaseInfos != null && groupPurchaseInfos.get(pos) != null) {
                AdapterUtils.INSTANCE.checkCombinedProductNum(
                        groupPurchaseInfos.get(pos),
                        subProduct,
                        pos,
                        null,
                        -1,
                        true,
                        false,
                        newInfo -> {
                            if (bannerAlneLiaView.isAttachedToWindow()) {
                                bannerAlneLiaView.updateItem(newInfo);
                            }
                            return null;
                        }
                );
            } else if (additionalPurchaseInfo != null) {
                // A quantity of 0 reloads the whole additional-purchase card; any other quantity
                // is checked for this product only.
                if (subProduct.getNewQty() == 0) {
                    AdapterUtils.INSTANCE.getAdditionalPurchaseInfo(
                            additionalPurchaseInfo,
                            null,
                            true,
                            -1,
                            false,
                            newInfo -> {
                                if (alneLiaLayout.isAttachedToWindow()) {
                                    alneLiaLayout.setNewData(newInfo);
                                }
                                return null;
                            }
                    );
                } else {
                    AdapterUtils.INSTANCE.checkCombinedProductNum(
                            additionalPurchaseInfo,
                            subProduct,
                            pos,
                            null,
                            -1,
                            true,
                            false,
                            newInfo -> {
                                if (alneLiaLayout.isAttachedToWindow()) {
                                    alneLiaLayout.setNewData(newInfo);
                                }
                                return null;
                            }
                    );
                }
            }
        }

        @Override
        public void changeNumClick(@NonNull RowsBeanCombinedExt subProduct, int pos, boolean isAdd, int reqQuantity) {
            // Click tracking only; the quantity change itself arrives through changeNum.
            trackGroupCombinationClick(subProduct, pos, isAdd, reqQuantity);
        }

        @Override
        public void preSettle(int pos) {
            if (groupPurchaseInfos != null) {
                // For a group card, tracking sends the main product with its first sub product,
                // and settlement uses the card index. An additional-purchase card sends all of its
                // sub products and index -1.
                SearchProductReport.trackSearchPlaceOrderClick(getContext(), groupPurchaseInfos.get(pos).getMainProduct(),
                        CollectionsKt.listOf(groupPurchaseInfos.get(pos).getSubProducts().get(0)), false, true);
                AdapterUtils.INSTANCE.preSettle(requireContext(), groupPurchaseInfos.get(pos), pos);
            } else if (additionalPurchaseInfo != null) {
                SearchProductReport.trackSearchPlaceOrderClick(getContext(), additionalPurchaseInfo.getMainProduct(), additionalPurchaseInfo.getSubProducts(), false, false);
                AdapterUtils.INSTANCE.preSettle(requireContext(), additionalPurchaseInfo, -1);
            }
        }

        @Override
        public void onReset() {
        }

        @Override
        public void onItemRemoved(@NotNull RowsBeanCombinedExt item) {
            // Opens the item's detail page with the same argument keys that onDataReceived reads.
            // The main product is opened without the group-purchase flag; a sub product carries
            // its own group and additional flags.
            AppTracker.trackRowsEvent("Test_Product_Action", item);
            Bundle data = new Bundle();
            data.putString(IntentKeys.productId, String.valueOf(item.getId()));
            data.putString("nsid", item.nsid);
            data.putString("sdata", item.sdata);
            data.putString("sourceType", item.sourceType);
            data.putString("search_sort_strategy_id", item.searchSortStrategyCode);
            if (item.isMainProduct()) {
                data.putBoolean(IntentKeys.showGroupPurchaseFlag, false);
            } else {
                data.putBoolean(IntentKeys.showGroupPurchaseFlag, item.showGroupPurchase());
            }
            data.putBoolean(IntentKeys.showAdditionalPurchaseFlag, item.showAdditinalPurchase());

            Intent intent = new Intent(requireActivity(), ProductDetailActivity.class);
            intent.putExtras(data);
            requireActivity().startActivity(intent);
            SearchProductReport.trackSearchGoodsClick(getContext(), -1, item);
        }

        @Override
        public void onQuantityUpdated(int pos, int qty) {

        }

        @Override
        public void onButtonClick(int pos, @NotNull String url, int reqSize) {

        }

        @Override
        public void onGroupSelected(int pos, @NotNull GroupPurchaseInfo groupPurchaseInfo) {
            // Exposure for the selected card: the main product only for the first card, and the
            // first sub product for every card. An empty sub list throws, and the exception is
            // logged.
            try {
                if (pos == 0) {
                    trackSearchExposure(groupPurchaseInfo.getMainProduct(), 0);
                }
                trackSearchExposure(groupPurchaseInfo.getSubProducts().get(0), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRefresh() {

        }
    };


    /**
     * Applies additional-purchase data fetched in setupAlneLia if the layout is still attached,
     * and returns null as the Kotlin Unit result the callback expects.
     */
    private Unit updateAdditionalGroup(GroupPurchaseInfo data) {
        if (alneLiaLayout.isAttachedToWindow()) {
            alneLiaLayout.setNewData(data);
        }
        return null;
    }


    /**
     * Listens on the local broadcast manager for cart-count changes and for products added from
     * the detail page. onDestroy unregisters through the application context, which reaches the
     * same manager because LocalBroadcastManager.getInstance returns a single shared instance.
     */
    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(IntentKeys.cartNumChangedAction);
        intentFilter.addAction(IntentKeys.addProductFromDetailAction);

        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(actionReceiver, intentFilter);
    }



    /**
     * A cart-count change redraws the badge; a product added from the detail page makes the
     * quantity editor reload from the cart, if the editor is still bound.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (IntentKeys.cartNumChangedAction.equals(action)) {
                updateCartBadge();
            } else if (IntentKeys.addProductFromDetailAction.equals(action)) {
                if (elEdit != null) {
                    elEdit.refreshFromCart();
                }
            }

        }
    };



    /**
     * Shows the global cart count on the cart icon, capped as text: 7 shows as 7, and 150 shows as
     * 99+. Nothing happens once views are unbound.
     */
    private void updateCartBadge() {
        if (llDetailRl == null) return;
        final int num = YBMAppLike.cartNum;

        if (num > 0) {
            final String text = num > 99 ? "99+" : String.valueOf(num);
            llDetailTv.setText(text);
        }
        // At 0 the badge is INVISIBLE, so it keeps its space, and its old text is left as it was.
        llDetailRl.setVisibility(num > 0 ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * 推荐商品
     */
    private void loadRecommendList() {
        // Requests one recommendation page at pageIndex with pageLimit rows; pageIndex starts at 1
        // and rises only after a page with rows arrives.
        RequestParams requestParams = new RequestParams();
        requestParams.putEncodedParam("offset", pageIndex + "");
        requestParams.putEncodedParam("limit", pageLimit + "");
        requestParams.putEncodedParam("pageType", "4");
        requestParams.putEncodedParam("csuId", UserSessionStore.getMerchantId());
        requestParams.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
        requestParams.putEncodedParam("timestamp", System.currentTimeMillis() + "");
        HttpClient.getInstance().post(ApiUrls.recommendedSkuUrl, requestParams, new BaseResponse<RefreshWrapperPagerBean<RowsBean>>() {
            @Override
            public BaseBean json(String body, Type type) {
                return super.json(body, new TypeToken<BaseBean<RefreshWrapperPagerBean<RowsBean>>>() {
                }.getType());
            }

            @Override
            public void onSuccess(String url, BaseBean<RefreshWrapperPagerBean<RowsBean>> baseBean, RefreshWrapperPagerBean<RowsBean> bean) {
                super.onSuccess(url, baseBean, bean);
                if (baseBean != null && baseBean.isSuccess()) {
                    if (!(bean != null && getContext() != null)) {
                        return;
                    }
                    // An empty first page hides the whole recommendation module; an empty later
                    // page changes nothing.
                    if (bean.getRows() == null || bean.getRows().isEmpty()) {
                        if (pageIndex == 1) {
                            llModuleRecommend.setVisibility(View.GONE);
                        }
                        return;
                    }
                    FlowData flowData = new FlowData(bean.getSpType(), bean.getSpId(), bean.getSpId(), bean.getNsid(), "", null);
                    recommendGoodsAdapter.setPresenter(flowData);
                    ++pageIndex;
                    // The end footer is removed before appending, and re-added below if this page
                    // ended the list.
                    recommendGoodsAdapter.removeFooterView(contentView);
                    recommendList.addAll(bean.getRows());
                    AdapterUtils.INSTANCE.fetchAfterDiscountPrice(bean.getRows(), recommendGoodsAdapter);
                    recommendGoodsAdapter.notifyDataSetChanged();
                    recommendGoodsAdapter.notifyLoadMore(true);
                    // More rows than the limit adds a load-more footer and sets state 2. Otherwise
                    // the end footer is added, and state 0 lets scrolling request again. With the
                    // limit of 10, a page of 10 rows gives state 0 and a page of 11 gives state 2.
                    if (pageLimit < bean.getRows().size()) {
                        //showLoadMore
                        recommendGoodsAdapter.addFooterView(View.inflate(getContext(), R.layout.layout_foot_recycler, null));
                        currentRecommendPage = 2;
                    } else {
                        if (contentView == null) {
                            contentView = View.inflate(getContext(), R.layout.layout_foot_recycler_end, null);
                        }
                        recommendGoodsAdapter.addFooterView(contentView);
                        currentRecommendPage = 0;
                    }

                }
            }

            // A failure changes no paging state here.
            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Rows requested per recommendation page.
     */
    private int pageLimit = 10;


    /**
     * Next recommendation page to request, starting at 1.
     */
    private int pageIndex = 1;


    /**
     * Wires the views once per view: full-screen containers for the banner, cart callbacks, intent
     * extras for the editor, the scroll listener, the recommendation list and the ViewModel
     * observers. When views are not bound, it stops after the first two steps.
     */
    private void initListeners() {
        try {
            // Both roots are looked up in the activity, not in this fragment's view; a failure is
            // logged, and the banner then has no full-screen container.
            constraintRoot = requireActivity().findViewById(R.id.constraint_root);
            frameRoot = requireActivity().findViewById(R.id.frame_root);
            brandIv.fullContainerBg = constraintRoot;
            brandIv.fullContainer = frameRoot;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (UserUtils.isLegacyLogin()) {
            tvRecommendTips.setVisibility(View.GONE);
        }
        if (tvOriginalPrice == null) {
            return;
        }
        setCouponMoreClickListeners();
        // Posted with a delay so the cart icon has been laid out when its window location is read.
        llDetailFl.postDelayed(() -> {
            saveDetailLocation();
        }, countDownIntervalMs);

        this.elEdit.setOnAddCartListener(new ProductEditLayoutCommodity.OnAddCartListener() {
            @Override
            public RequestParams onBeforeCart(RequestParams params) {
                // Adds the page tracking fields, then the search nsid and sdata from the activity
                // intent when an nsid exists.
                FlowDataKt.fillParams(params, tracker, "2");
                if (getActivity() != null) {
                    String sid = getActivity().getIntent().getStringExtra("nsid");
                    String specDesc = getActivity().getIntent().getStringExtra("sdata");
                    if (sid != null) {
                        params.putParam("nsid", sid);
                        params.putParam("sdata", specDesc);
                    }
                }
                return params;
            }

            @Override
            public void onCartResult(String result, RequestParams requestParams) {
                // After an add, the event is tracked with the result string as quantity, and the
                // freight tip is re-queried because the cart content changed.
                trackAddList(productDetail, result);
                requestSkuExtra();
            }
        });

        try {
            if (getActivity() != null && getActivity().getIntent() != null) {
                // Copies three tracking extras from the intent into the editor's fields unitName,
                // specDesc and limitTip.
                String unitName = getActivity().getIntent().getStringExtra("sId");
                String specDesc = getActivity().getIntent().getStringExtra("spId");
                String limitTip = getActivity().getIntent().getStringExtra("spType");
                elEdit.unitName = unitName;
                elEdit.specDesc = specDesc;
                elEdit.limitTip = limitTip;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        nsvProductDetail.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            handleScroll(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
        // Saves the section offsets 200 ms later, after the first layout.
        delayShowInstructions(200L);

        crvRecommend.setLayoutManager(new WrapLinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is off so the list scrolls together with the outer NestedScrollView.
        crvRecommend.setNestedScrollingEnabled(false);
        crvRecommend.setAdapter(recommendGoodsAdapter);
        recommendGoodsAdapter.setEnableLoadMore(true);

        // Observed with the activity as owner, unlike the other observers here, which use the
        // fragment.
        comboViewModel.getSameSpecs().observe(requireActivity(), this::showSameSpecifications);

        comboViewModel.getCartFreight().observe(this, new Observer<BaseBean<CartQueryFreightBean>>() {
            @Override
            public void onChanged(BaseBean<CartQueryFreightBean> cartQueryFreightBeanBaseBean) {
                dismissHostProgress();
                // The tip is shown only for a successful response with non-empty text; any other
                // result hides it. The progress shown by requestSkuExtra is dismissed first in
                // both cases.
                if (cartQueryFreightBeanBaseBean != null && cartQueryFreightBeanBaseBean.isSuccess() && cartQueryFreightBeanBaseBean.data != null && !cartQueryFreightBeanBaseBean.data.getFreightTips().isEmpty()) {
                    tvDeliveryTips.setVisibility(View.VISIBLE);
                    tvDeliveryTips.setText(cartQueryFreightBeanBaseBean.data.getFreightTips());
                } else {
                    tvDeliveryTips.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Shows the same-specification rows from the response, cast to SameSpecificationsListResponse,
     * after stamping their response time, and stores the scm id for reporting. A missing response,
     * data or row list, or an empty list, sets an empty list instead.
     */
    private void showSameSpecifications(BaseBean data) {
        if (data != null && data.getData() != null && ((SameSpecificationsListResponse) data.getData()).getRows() != null && !((SameSpecificationsListResponse) data.getData()).getRows().isEmpty()) {
            AdapterUtils.INSTANCE.markResponseTime(((SameSpecificationsListResponse) data.getData()).getRows());
            sameSpecificationListView.setData(((SameSpecificationsListResponse) data.getData()).getRows());
            CommodityDetailReport.setSameSpecificationsScmId(getContext(), ((SameSpecificationsListResponse) data.data).getScmId());
        } else{
            sameSpecificationListView.setData(new ArrayList<>());
        }
    }


    /**
     * Posts saveInstructionsPositions after the delay, or after the current message for 0, so the
     * offsets are read once layout has run.
     */
    private void delayShowInstructions(long delayMillis) {
        llInstructions.postDelayed(() -> saveInstructionsPositions(), delayMillis);
    }


    /**
     * getTop is relative to the parent and is 0 before layout, which is why this runs posted.
     * Nothing changes when either view is unbound.
     */
    private void saveInstructionsPositions() {
        if (llInstructions != null && llModuleRecommend != null) {
            buyCount = llInstructions.getTop();
            maxBuyCount = llModuleRecommend.getTop();
        }
    }



    /**
     * Reports the section under the scroll position to the host. With buyCount 800 and maxBuyCount
     * 2000, scrollY 500 gives 0 and 1200 gives 1; 2500 gives 2 only when isLogin is false and
     * reports nothing otherwise.
     */
    private void handleScroll(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Context context = getContext();
        if (context != null) {
            ProductDetailScrollListener productDetailScrollListener = ((ProductDetailScrollListener) context);
            if (scrollY >= buyCount && scrollY < maxBuyCount) {
                productDetailScrollListener.onProductDetailScroll(1);
            } else if (scrollY < buyCount) {
                productDetailScrollListener.onProductDetailScroll(0);
            } else if (!isLogin) {
                productDetailScrollListener.onProductDetailScroll(2);
            }
        }
        // 滑动接近底部时加载推荐列表
        if (!isLogin && scrollY > (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) - ConvertUtils.dp2px(50.0F)) {
            // The bottom threshold is content height minus viewport height minus 50 dp. For 5000
            // px of content, an 1800 px viewport and 150 px for 50 dp, loading starts above
            // scrollY 3050. States 1 and 2 block a new request.
            if (currentRecommendPage != 2 && currentRecommendPage != 1) {
                currentRecommendPage = 1;
                loadRecommendList();
            }
        }
        // Hot-selling exposure is reported only while its block is at least partly on screen.
        if (isViewVisibleInScroll(rlRecommend, v)) {
            recommendLayout.exposeCurrentPage();
        }
    }


    /**
     * getLocalVisibleRect overwrites the rectangle filled from the scroll view with the view's own
     * visible part, and returns whether any of the view is visible; the hit rect only serves as a
     * container. Null arguments give false.
     */
    private boolean isViewVisibleInScroll(View view, NestedScrollView scrollView) {
        if (view == null || scrollView == null) {
            return false;
        }

        Rect scrollViewRect = new Rect();
        scrollView.getHitRect(scrollViewRect);

        // 应检查视图自身的可视性，而不是其父布局
        return view.getLocalVisibleRect(scrollViewRect);
    }


    /**
     * Sends the add-to-cart event with product id, name and price, the quantity string from the
     * cart callback, and the tracking fields read from the arguments.
     */
    private void trackAddList(ProductDetailBean data, String qty) {
        HashMap receiptMap = new HashMap<>();
        receiptMap.put("sku_id", data.id);
        receiptMap.put("sku_name", data.showName);
        receiptMap.put("sku_num", qty);
        receiptMap.put("sku_price", data.fob);
        receiptMap.put("button", buttonName);
        receiptMap.put("page_id", categoryIdArg);
        receiptMap.put("module", moduleName);
        receiptMap.put("offset", marketPriceText);
        EventTracker.Companion.logEvent("action_addlist_click", receiptMap);
    }


    /**
     * 保存详情布局位置
     */
    private void saveDetailLocation() {
        // Writes the cart icon's window coordinates into a shared static array for other code to
        // read; skipped when views are unbound.
        if (llDetailRl != null) {
            llDetailRl.getLocationInWindow(YBMAppLike.endLocationInCommodity);
        }
    }

    /**
     * 为更多按钮设置点击监听器
     */
    private void setCouponMoreClickListeners() {

        // 设置店铺优惠券按钮点击监听器
        if (viewCouponOrPromotionShop != null) {
            // The shop view opens coupon type 1 and the platform view type 2; each bind sets them
            // again, replacing the previous listener.
            viewCouponOrPromotionShop.setOnMoreClickListener(title -> setUnitPriceFirstLine(title));
        }

        // 设置平台优惠券按钮点击监听器
        if (viewCouponOrPromotionPlatform != null) {
            viewCouponOrPromotionPlatform.setOnMoreClickListener(title -> setUnitPriceSecondLine(title));
        }
    }


    /**
     * Platform coupon 'more' click: tracks type 2, then opens its popup.
     */
    private void setUnitPriceSecondLine(String couponPromotionInfo) {
        trackCouponMoreClick(2, couponPromotionInfo);
        showCouponPromotionPopWindow(2);
    }


    /**
     * Builds a new coupon popup on each call, loads its promotions for commodityId and the given
     * type, and anchors it to the matching coupon view. Type 2 anchors to the platform view when
     * present; any other type, or a missing platform view, uses the shop view, and the fragment
     * root when that is missing too.
     */
    private void showCouponPromotionPopWindow(int couponType) {
        promotionPopWindow = new ShowPromotionPopWindowNew(getContext(), this);
        // A receipt reported by the popup updates the coupon status for the same type.
        promotionPopWindow.setOnCheckedCallback(checked -> onCouponStatusChanged(couponType, checked));
        promotionPopWindow.loadPromotionsByType(commodityId + "", couponType);
        promotionPopWindow.setTitle(getCouponSectionTitle(couponType));

        RowsBean rowsBean = new RowsBean();
        rowsBean.setSkuId(commodityId);
        // Shop code and name are set only when the wrapper exists; otherwise the popup gets only
        // the SKU id.
        if (productDetailWrapper != null) {
            rowsBean.shopCode = productDetailWrapper.rows.shopCode;
            rowsBean.shopName = productDetailWrapper.shopInfo.shopName;
        }
        promotionPopWindow.setRowsBean(rowsBean);
        View anchor;
        if (couponType == 2 && viewCouponOrPromotionPlatform != null) {
            anchor = viewCouponOrPromotionPlatform.getCouponAnchor();
        } else if (viewCouponOrPromotionShop != null) {
            anchor = viewCouponOrPromotionShop.getCouponAnchor();
        } else {
            anchor = getView();
        }
        promotionPopWindow.showPopup(anchor);
    }


    /**
     * Section title taken from the coupon view, or a fixed fallback when that view is not bound;
     * type 2 is the platform area.
     */
    private String getCouponSectionTitle(int couponType) {
        if (couponType == 2) {
            return viewCouponOrPromotionPlatform != null ? viewCouponOrPromotionPlatform.getSectionTitle() : "平台券";
        }
        return viewCouponOrPromotionShop != null ? viewCouponOrPromotionShop.getSectionTitle() : "店铺/专品券";
    }


    /**
     * Adapts the popup's Kotlin callback and returns Unit.INSTANCE; the Boolean is unboxed on the
     * call, so it must not be null.
     */
    private Unit onCouponStatusChanged(int pf, Boolean success) {

        updateCouponReceiveStatus(pf, success);
        return Unit.INSTANCE;

    }


    // type 2 is the platform coupon area, any other value the shop coupon area
    private void updateCouponReceiveStatus(int type, boolean received) {
        // Stores the received flag as 1 or 0 in the cached promotion info, when one exists, then
        // updates the matching view's coupon flag.
        SkuDetailPromotionInfo info = promotionInfo;
        if (info != null) {
            if (type == 2) {
                info.setCouponReceiveStatus(received ? 1 : 0);
            } else {
                info.setShopReceiveStatus(received ? 1 : 0);
            }
        }
        if (type == 2) {
            CommodityCouponPromotionView platformView = this.viewCouponOrPromotionPlatform;
            if (platformView != null) {
                platformView.setHasReceivableCoupon(received);
            }
        } else {
            CommodityCouponPromotionView shopView = this.viewCouponOrPromotionShop;
            if (shopView != null) {
                shopView.setHasReceivableCoupon(received);
            }
        }
    }


    /**
     * Tracks a 'more' click with the product id; skipped without a context or a product.
     */
    private void trackCouponMoreClick(int couponType, String couponName) {
        Context context = getContext();
        if (context != null && productDetail != null) {
            CommodityDetailReport.trackCouponPromotionMoreClick(
                    context, productDetail.id + "", couponType, couponName
            );
        }
    }


    /**
     * Shop coupon 'more' click: tracks type 1, then opens its popup.
     */
    private void setUnitPriceFirstLine(String couponPromotionInfo) {
        trackCouponMoreClick(1, couponPromotionInfo);
        showCouponPromotionPopWindow(1);
    }

    /**
     * Activity root handed to the banner as its full-screen background container.
     */
    ConstraintLayout constraintRoot;


    @Override
    public void onDetach() {
        super.onDetach();
    }



    /**
     * Removes the attribute list's listeners before ButterKnife.unbind, which sets the bound
     * fields back to null. Callbacks that arrive later see those nulls, which is why several of
     * them check a bound view first.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rlvCnAttr != null) {
            rlvCnAttr.removeOnScrollListener(rlvScrollListener);
            // Removing a listener from a ViewTreeObserver that is no longer alive throws, so this
            // is checked first.
            if (rlvCnAttr.getViewTreeObserver().isAlive()) {
                rlvCnAttr.getViewTreeObserver().removeOnGlobalLayoutListener(attrLayoutListener);
            }
        }
        ButterKnife.unbind(this);
    }

    /**
     * One-shot check after the attribute list lays out: it removes itself, then compares the last
     * fully visible position with the last index. With 6 items and position 3 last fully visible,
     * 3 < 5, so the arrow shows and the scroll listener is attached; otherwise the arrow is
     * hidden.
     */
    private ViewTreeObserver.OnGlobalLayoutListener attrLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Skips the work when the fragment has no activity, is not added or is being removed;
            // the listener then stays registered until onDestroyView removes it.
            if (getActivity() == null || !isAdded() || isRemoving()) {
                return;
            }
            rlvCnAttr.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            LinearLayoutManager layoutManager = (LinearLayoutManager) rlvCnAttr.getLayoutManager();
            int completeLastP = layoutManager.findLastCompletelyVisibleItemPosition();
            int listSize = cnAttrAdapter.getItemCount() - 1;
            if (completeLastP < listSize) {
                rlvCnAttr.addOnScrollListener(rlvScrollListener);
                ivCnAttrArrow.setVisibility(View.VISIBLE);
            } else {
                ivCnAttrArrow.setVisibility(View.GONE);
            }
        }
    };

    /**
     * When the last attribute item scrolls into view, its view gets 12 dp top, 30 dp right and 10
     * dp bottom padding, converted with DensityUtils.
     */
    private RecyclerView.OnScrollListener rlvScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int pos = layoutManager.findLastVisibleItemPosition();
            int total = cnAttrAdapter.getData().size() - 1;
            if (pos == total) {
                View v = layoutManager.findViewByPosition(total);
                v.setPadding(0, DensityUtils.dpToPx(getActivity(), 12),
                        DensityUtils.dpToPx(getActivity(), 30),
                        DensityUtils.dpToPx(getActivity(), 10)
                );
            }
        }
    };



    /**
     * Unregisters the broadcast receiver, removes this instance's countdown task from the shared
     * Handler, and cancels both CountDownTimers before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(getBaseActivity().getApplication()).unregisterReceiver(actionReceiver);
        }
        if (null != mainHandler) {
            mainHandler.removeCallbacks(countdownTask);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (nextCountDownTimer != null) {
            nextCountDownTimer.cancel();
            nextCountDownTimer = null;
        }
        super.onDestroy();
    }


    /**
     * Ticks the flash-sale countdown once per second on mainHandler. It stops when views are
     * unbound, the title is GONE, countdownMillis is 0 or less, or the run flag is off. With no
     * parts yet it asks for them and stops, since updateCountdown posts it again.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (mainHandler == null) {
                return;
            }
            if (tvTime == null) {
                mainHandler.removeCallbacks(countdownTask);
                return;
            }
            if (tvTime.getVisibility() == View.GONE || countdownMillis <= 0) {
                mainHandler.removeCallbacks(countdownTask);
                return;
            }
            if (!isFirstLoad) {
                mainHandler.removeCallbacks(countdownTask);
                return;
            }
            if (countdownParts == null) {
                setTimerEnabled(true);
                return;
            }

            if (countdownParts == null) {
                setTimerEnabled(true);
                return;
            }

            // Decrements seconds and borrows from the next unit on underflow, so {0, 1, 0, 0}
            // becomes {0, 0, 59, 59}. If days underflow, everything is reset to zero.
            countdownParts[3]--;
            if (countdownParts[3] == -1) {
                countdownParts[2]--;
                countdownParts[3] = 59;
                if (countdownParts[2] == -1) {
                    countdownParts[1]--;
                    countdownParts[2] = 59;
                    if (countdownParts[1] == -1) {
                        countdownParts[0]--;
                        countdownParts[1] = 23;
                        if (countdownParts[0] == -1) {
                            countdownParts = new int[]{0, 0, 0, 0};
                        }
                    }
                }
            }

            // At zero the title switches to the ended text, the digits are hidden, and no further
            // tick is posted.
            if (countdownParts[0] <= 0 && countdownParts[1] <= 0 && countdownParts[2] <= 0 && countdownParts[3] <= 0) {
                tvTime.setText("已结束");
                llTime.setVisibility(View.GONE);
                return;
            }

            // The day field and its separator are hidden when no whole day remains; values below
            // 10 get a leading zero, so 7 shows as 07.
            if (countdownParts[0] <= 0) {
                tvDay.setVisibility(View.GONE);
                tvDotDay.setVisibility(View.GONE);
            } else {
                tvDay.setVisibility(View.VISIBLE);
                tvDotDay.setVisibility(View.VISIBLE);
            }
            tvDay.setText(countdownParts[0] + "天");
            tvDotDay.setText(":");
            tvHour.setText((countdownParts[1] > 9 ? "" : "0") + countdownParts[1]);
            tvDotHour.setText(":");
            tvMinute.setText((countdownParts[2] > 9 ? "" : "0") + countdownParts[2]);
            tvSecond.setText((countdownParts[3] > 9 ? "" : "0") + countdownParts[3]);
            // Re-posts itself for the next second.
            mainHandler.postDelayed(countdownTask, 1000);
        }
    };


    /**
     * Enables or disables the flash-sale countdown. Because && binds tighter than ||, the flag is
     * forced off when the title is bound and GONE, or when countdownMillis is 0 or less. Enabling
     * clears the parts and computes new ones on ArchTaskExecutor's disk IO thread; the lint
     * suppression covers that restricted library API.
     */
    @SuppressLint("RestrictedApi")
    public void setTimerEnabled(boolean enabled) {
        isFirstLoad = enabled;
        if (tvTime != null && tvTime.getVisibility() == View.GONE || countdownMillis <= 0) {
            isFirstLoad = false;
        }
        if (enabled) {
            countdownParts = null;
            ArchTaskExecutor.getInstance().executeOnDiskIO(this::startSeckillCountdown);
        }
    }



    /**
     * Runs on the background thread and only writes countdownParts before posting updateCountdown
     * or showSeckillEnded to the main thread. For a running sale, server time is estimated as
     * currentTime plus the local time elapsed since responseLocalTime: with currentTime 1,000,000,
     * responseLocalTime 5,000 and local now 65,000, it is 1,060,000, and the parts are the
     * distance from there to endTime.
     */
    private void startSeckillCountdown() {
        boolean onGoing = seckillBean != null && seckillBean.status == 1;
        // The sale counts as timed out when surplusTime is not larger than the local time elapsed
        // since the response.
        boolean timeout = onGoing && ((seckillBean.getSurplusTime() - System.currentTimeMillis()) + seckillBean.responseLocalTime <= 0);
        if (onGoing && !timeout) {
            int[] timeDiffParts = DateUtils.getTimeDiffParts((seckillBean.currentTime + System.currentTimeMillis()) - seckillBean.responseLocalTime, seckillBean.endTime);
            countdownParts = timeDiffParts;
            ArchTaskExecutor.getInstance().postToMainThread(CommodityFragment.this::updateCountdown);
        } else if (seckillBean == null && DateUtils.isAfterNetworkTime(itemTag)) {
            // Without seckill data the countdown runs to itemTag, the end time text.
            countdownParts = DateUtils.getCountdownFromNetworkString(itemTag);
            ArchTaskExecutor.getInstance().postToMainThread(CommodityFragment.this::updateCountdown);
        } else{
            ArchTaskExecutor.getInstance().postToMainThread(CommodityFragment.this::showSeckillEnded);
        }
    }


    /**
     * Shows the ended text and hides the digit row.
     */
    private void showSeckillEnded() {
        tvTime.setText("已结束");
        llTime.setVisibility(View.GONE);
    }


    /**
     * Main-thread start of the countdown. It drops any queued tick so only one chain runs, then
     * posts the first tick. Nothing happens once views are unbound, and nothing is shown when the
     * title is GONE or countdownMillis is 0 or less.
     */
    private void updateCountdown() {
        if (rlTiming == null)
            return;
        if (mainHandler != null) {
            mainHandler.removeCallbacks(countdownTask);
        }
        if (tvTime.getVisibility() == View.GONE || countdownMillis <= 0) {
            return;
        }
        // Shows the digit row. The timing row is hidden for an unsigned OEM product and for a
        // controlled product with a controlTitle, and shown otherwise.
        llTime.setVisibility(View.VISIBLE);
        /*
        1. OEM商品判定
        2. 正常商品
       */
        if (productDetail.isOEM && productDetail.signStatus == 0) {
            rlTiming.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(productDetail.controlTitle)) {
            rlTiming.setVisibility(View.VISIBLE);
        } else {
            rlTiming.setVisibility(View.GONE);
        }
        mainHandler.post(countdownTask);
    }


    /**
     * Handles the reminder page result. On RESULT_OK, the returned strings are parsed with
     * defaults 0 and 2 when they are missing or not numeric, stored on productDetail, and the flag
     * is reset to 1; message 10 with 1 then restyles the button as a reminder. Nothing changes
     * once the button is unbound.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CommodityFragment.REQUEST_ADD_REMIND && resultCode == Activity.RESULT_OK) {
            int businessType = 0;
            int favoriteStatus = 2;
            String businessTypeStr = data.getStringExtra("businessType");
            String favoriteStatusStr = data.getStringExtra("favoriteStatus");
            if (addRemind != null) {
                try {
                    businessType = Integer.parseInt(businessTypeStr);
                } catch (Exception e) {
                }
                try {
                    favoriteStatus = Integer.parseInt(favoriteStatusStr);
                } catch (Exception e) {
                }
                productDetail.businessType = businessType;
                productDetail.favoriteStatus = favoriteStatus;
                productDetail.favoriteFlag = 1;
                messageHandler.sendMessage(messageHandler.obtainMessage(10, Integer.valueOf(1)));
            }
        }


    }


    /**
     * Anonymous Handler on this fragment, hence the lint suppression; its only job is restyling
     * the reminder button.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 10 is handled, and its obj must be an Integer. productDetail must
            // already be set when productDetailListener is present.
            if (msg.what == 10) {
                if (addRemind == null) {
                    return;
                }
                int cartCount = (int) msg.obj;
                if (productDetailListener != null) {
                    productDetailListener.onCartStateChanged(productDetail.isFavoriteStatus());
                }
                // 1 gives the green reminder style. Any other value, such as the 0 posted after a
                // successful subscription, gives the grey subscribed style.
                if (cartCount == 1) {
                    // 到货提醒
                    addRemind.setText("到货提醒");
                    addRemind.setTextColor(ScreenUtils.getColor(com.pingan.pabrlib.R.color.white));
                    addRemind.setBackgroundColor(ScreenUtils.getColor(R.color.detail_tv_00B377));
                    llRemind.setBackgroundColor(ScreenUtils.getColor(R.color.detail_tv_00B377));
                } else {
                    // 已订阅
                    addRemind.setText("已订阅");
                    addRemind.setTextColor(ScreenUtils.getColor(com.pingan.pabrlib.R.color.white));
                    addRemind.setBackgroundColor(ScreenUtils.getColor(R.color.color_A9AEB7));
                    llRemind.setBackgroundColor(ScreenUtils.getColor(R.color.color_A9AEB7));
                }
            }
        }
    };


    /**
     * Request code matched in onActivityResult for the reminder page result.
     */
    private static int REQUEST_ADD_REMIND = 2;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Records when the activity finished creating.
        activityCreateTime = System.currentTimeMillis();
    }



    @NonNull
    @Override
    public String getCouponEntryType() {
        // Fixed entry type reported through CouponEntry.
        return "4104";
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_commodity;
    }


    @Override
    public void onReload() {

    }


    @Override
    protected void initViews() {

    }


    @Override
    protected RequestParams getRequestParams() {
        return null;
    }



    @Override
    protected String getRequestUrl() {
        return null;
    }


    /**
     * Single click handler for the bound views listed in the annotation; the switch matches their
     * ids, and several branches break or return early when productDetail is missing.
     */
    @OnClick({2131296958, 2131297779, 2131298900, 2131296367, 2131298156, R.id.rl_see_more_history, R.id.tvAuditNoPassed, 2131298937,
            2131296961, R.id.add_spell_group, R.id.tv_original_price, R.id.tv_tax_discount_price, R.id.tv_spell_group_original_price, 2131298250, R.id.rtv_aptitude_enter})
    public void clickTab(View view) {
        switch (view.getId()) {
            case 2131296958:
                // The cart click is tracked before the null check. With a product, the cart tab is
                // opened, carrying the URL-encoded route back to this product.
                CommodityDetailReport.bottomBtnClickCart(requireActivity());
                if (null == productDetail) {
                    return;
                }
                int pid = productDetail.id;
                RoutersUtils.open("ybmpage://main?tab=2&name= &id=" +
                        RoutersUtils.urlEncode("ybmpage://productdetail?product_id=" + pid));
                break;
            case 2131298156:
                // Opens customer chat; openImChat treats a null product as not third-party.
                openImChat(productDetail);
                break;
            case 2131297779:
                showDiscountPopWindow();
                break;
            // All three discounted-price labels open the same discount popup.
            case R.id.tv_original_price:
            case R.id.tv_spell_group_original_price:
            case R.id.tv_tax_discount_price:
                showDiscountPopWindow();
                break;
            case 2131298250:
                try {
                    // Sharing is delegated to the host context when it implements ShareCallback;
                    // exceptions are logged.
                    if (getContext() instanceof ShareCallback) {
                        ((ShareCallback) getContext()).onShareCallback();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2131298900:
                //品牌，生产厂家
                if (productDetail == null) {
                    break;
                }
                // The third-party shop row opens the merchant activity page titled with the
                // company name.
                RoutersUtils.open(buildPopActivityUrl(productDetail.companyName, productDetail.orgId));
                break;
            case 2131296367:
                if (brandIv == null || productDetail == null) {
                    break;
                }
                // Reminder button; handleFavoriteFlag decides whether a subscription is sent.
                int favoriteFlag = productDetail.favoriteFlag;
                handleFavoriteFlag(favoriteFlag);
                break;
            case R.id.add_spell_group:
                if (addSpellGroup == null || productDetail == null || actPtBean == null) {
                    break;
                }
                // Shows the popup immediately and reports the button text as the tracked label.
                showSpellGroupPopupIfNeeded(productDetail, actPtBean, Boolean.TRUE);
                if (view instanceof TextView) {
                    CommodityDetailReport.bottomBtnClickRight(requireActivity(), 1, ((TextView) view).getText().toString());
                }
                break;
            case 2131296961:
                if (productDetail != null) {
                    CommodityDetailReport.bottomBtnClickShop(requireActivity(), productDetail.shopCode);
                }
                // A shop URL starting with http opens in the in-app H5 page; anything else is
                // opened as a route. An empty URL shows a toast instead.
                if (TextUtils.isEmpty(shopUrl)) {
                    ToastUtils.showShort("\u627e\u4e0d\u5230\u76f8\u5173\u5e97\u94fa\u5730\u5740");
                    break;
                }
                if (shopUrl.startsWith("http")) {
                    RoutersUtils.open("ybmpage://commonh5activity?url=" + shopUrl);
                } else {
                    RoutersUtils.open(shopUrl);
                }
                break;
            case 2131298937:
                if (TextUtils.isEmpty(shopUrl)) {
                    ToastUtils.showShort("\u627e\u4e0d\u5230\u76f8\u5173\u5e97\u94fa\u5730\u5740");
                    break;
                }
                if (shopUrl.startsWith("http")) {
                    RoutersUtils.open("ybmpage://commonh5activity?url=" + shopUrl);
                } else {
                    RoutersUtils.open(shopUrl);
                }
                break;
            case R.id.rl_see_more_history:
                // Only third-party products open the shop page by orgId.
                if (productDetail != null && productDetail.isThirdCompany == 1) {
                    RoutersUtils.open("ybmpage://shopactivity?orgId=" + productDetail.orgId);
                }

                break;
            case R.id.rtv_aptitude_enter:
                QualificationDialogs.Companion companion = QualificationDialogs.Companion;
                // Shows the out-of-scope dialog with product and category names; productDetail
                // must be set.
                companion.showOutOfScopeDialog(getContext(), productDetail.productName, productDetail.categorySecondName);
                if (view instanceof RoundTextView) {
                    CommodityDetailReport.bottomBtnClickRight(requireActivity(), 1, ((RoundTextView) view).getText().toString());
                }
                break;
            case R.id.tvAuditNoPassed:
                RoutersUtils.open("ybmpage://aptitude");
                break;
            default:
                break;
        }
    }


    /**
     * Stricter than the amount variant: it also skips products that still need qualification
     * upload. The popup is stored in spellGroupPopWindow whether or not it is shown.
     */
    private void showSpellGroupPopupIfNeeded(ProductDetailBean detail, ActPtBean actPt, Boolean show) {
        if (detail != null && actPt != null && !detail.isControlUnShowPrice() && !detail.needUploadQualification) {
            // Uses the constructor without a preset amount, unlike showSpellGroupPopupWithAmount.
            ShowSpellGroupPopWindow window = new ShowSpellGroupPopWindow(getBaseActivity(), detail, actPt, isSpellGroup, hasGiftPromotion, productDetailWrapper);
            spellGroupPopWindow = window;
            window.spTrackInfo = tracker;
            window.shopInfo = shopInfo;
            // Refreshing from the popup re-queries the freight tips.
            window.setRefreshListener(new ShowSpellGroupPopWindow.RefreshListener() {
                @Override
                public void onRefresh() {
                    requestSkuExtra();
                }
            });
            // the popup is only created here and shown on request
            if (show) {
                spellGroupPopWindow.showPopup(addSpellGroup);
            }
        }
    }


    /**
     * Subscribes to arrival reminders unless favoriteFlag is 0, the value submitRemind stores
     * after a successful subscription, so a repeated tap sends nothing.
     */
    private void handleFavoriteFlag(int favoriteFlag) {
        if (favoriteFlag == 0) {
            return;
        }
        submitRemind(1, productDetail.id);
    }


    /**
     * Posts the reminder subscription. On success it marks the product as subscribed with the
     * given business type and sets favoriteFlag to 0 inside the message call, so the button turns
     * grey; then it shows the confirmation dialog and posts an event on EventBus2. The button
     * update is skipped once views are unbound.
     */
    private void submitRemind(final int businessType, final long skuId) {
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserUtils.getMerchantId());
        params.putEncodedParam("skuId", String.valueOf(skuId));
        params.putEncodedParam("businessType", String.valueOf(businessType));
        HttpClient.getInstance().request(ApiUrls.favoriteAttentionUrl, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String url, BaseBean<EmptyBean> baseBean, EmptyBean emptyBean) {
                if (baseBean != null && baseBean.isSuccess()) {
                    if (addRemind != null) {
                        productDetail.favoriteStatus = 1;
                        productDetail.businessType = businessType;
                        messageHandler.sendMessage(messageHandler.obtainMessage(10, Integer.valueOf(productDetail.favoriteFlag = 0)));
                    }
                    showSubscribeDialog();
                    EventBus2.post(new EventMessage<>(1118481, Boolean.TRUE));
                }
            }
        });
    }


    /*订阅成功提示*/
    private void showSubscribeDialog() {
        CommonDialog2 dialog = new CommonDialog2(getBaseActivity());
        dialog.setMessage("若该商品在45天内到货，示例商城会提醒您！ " +
                        "同时您可以在我的收藏夹查看您订阅过的所有商品")
                .addNegativeButton("我知道啦", (dialog1, which) -> dismissDialog(dialog1, which)).setKeyDismissEnabled(false).setCanceledOnTouchOutside2(false)
                .setTitle("订阅成功")
                .show();
    }


    /**
     * Static button handler that only dismisses the dialog.
     */
    private static void dismissDialog(CommonDialog2 dialog, int which) {
        dialog.dismiss();
    }


    /**
     * Builds the route by plain concatenation of title and id.
     */
    private String buildPopActivityUrl(String title, String id) {
        return "ybmpage://popactivity?title=" + title + "&id=" + id;
    }


    /**
     * 显示折后价信息弹窗
     */
    private void showDiscountPopWindow() {
        // The popup is built once, from the first discounted-price response; before that response
        // arrives, a click shows nothing.
        if (discountPopWindow == null && priceAfterDiscount != null) {
            discountPopWindow = new ProductDiscountPopWindow(getBaseActivity(), priceAfterDiscount);
        }

        if (discountPopWindow != null) {
            discountPopWindow.showPopup(getBaseActivity().getWindow().getDecorView());
        }

    }



    /**
     * Fetches the chat entry URL, then opens a merchant chat URL with org id and company name for
     * a third-party product (isThirdCompany 1), or a plain H5 URL otherwise. A null product counts
     * as not third-party, and an unsuccessful or empty response opens nothing.
     */
    private void openImChat(final ProductDetailBean detailBean) {
        final int isThirdCompany = detailBean != null ? detailBean.isThirdCompany : 0;
        RequestParams requestParams = new RequestParams();
        requestParams.putEncodedParam("isThirdCompany", "" + isThirdCompany);
        HttpClient.getInstance().request(ApiUrls.imPackUrl, requestParams, new BaseResponse<ImPackUrlBean>() {
            @Override
            public void onSuccess(String url, BaseBean<ImPackUrlBean> baseBean, ImPackUrlBean imPackBean) {
                if (baseBean != null && baseBean.isSuccess()) {
                    if (imPackBean != null) {
                        String chatUrl;
                        if (isThirdCompany == 1) {
                            chatUrl = RoutersUtils.buildPopMerchantH5Url(imPackBean.IM_PACK_URL, detailBean.orgId, "", detailBean.companyName);
                        } else {
                            chatUrl = RoutersUtils.buildH5Url(imPackBean.IM_PACK_URL);
                        }
                        RoutersUtils.open(chatUrl);
                    }
                }
            }
        });
    }


    /**
     * Returns whether the banner has a video playing.
     */
    public boolean handleBannerBack() {
        return brandIv.hasPlayingVideo();
    }


    /**
     * Scrolls to a section start: 0 is the top, 1 the instructions offset, 2 the recommendation
     * offset; other values do nothing. These match the flags that handleScroll reports.
     */
    public void scrollToTab(int checkIndex) {
        switch (checkIndex) {
            case 0:
                nsvProductDetail.smoothScrollTo(0, 0);
                break;
            case 1:
                nsvProductDetail.smoothScrollTo(0, buyCount);
                break;
            case 2:
                nsvProductDetail.smoothScrollTo(0, maxBuyCount);
                break;
            default:
                break;
        }
    }


    /**
     * Host callback setters; each call replaces the previously stored callback.
     */
    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }


    public void setDetailCallback(ProductDetailListener productDetailListener) {
        this.productDetailListener = productDetailListener;
    }




    public void setReportListener(CommodityExtraListener pageCallback) {
        this.pageCallback = pageCallback;
    }


    public void setTrackListener(CommodityCallbackMarker extraListener) {
        this.extraListener = extraListener;
    }


    /**
     * Shows the spell-group showcase for commodityId; with a null bean or no rows it returns
     * without changing the view. Exposure is tracked first, and a freshly inflated header replaces
     * the old one on each call.
     */
    public void showRecommendGroup(String commodityId, CommodityGroupRecommondBean recommondBean) {
        if (recommondBean == null || recommondBean.getRows() == null || recommondBean.getRows().isEmpty()) {
            return;
        }
        spellGroupView.setVisibility(View.VISIBLE);
        try {
            JSONObject reportJSON = new JSONObject();
            reportJSON.put("sku_id1", commodityId);
            reportJSON.put("action", recommondBean.getJumpUrl());
            AppTracker.trackWithProps(AppTracker.pageCommodityDetailsShopWindowExposure, reportJSON);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        View shopWindow = View.inflate(getContext(), R.layout.header_commodity_spell_group, null);
        TextView tvTitle = shopWindow.findViewById(com.pingan.pabrlib.R.id.tv_title);
        ImageView iconIv = shopWindow.findViewById(2131297835);
        TextView tvMore = shopWindow.findViewById(2131300583);
        tvTitle.setText(recommondBean.getMainTitle());
        GlideImageUtils.loadImage(getContext(), recommondBean.getSubTitleUrl(), iconIv);
        tvMore.setText(recommondBean.getJumpName());
        tvMore.setOnClickListener(v -> onRecommendGoodsClick(recommondBean, commodityId, v));
        spellGroupView.setHeader(shopWindow);
        spellGroupView.setFooterHeight(10);
        spellGroupView.setFooterCorner(false);
        spellGroupView.setOnSpellGroupCallback(new SpmReportListener() {
            @Override
            public void onPrefixedReport(@Nullable String recommendSku, @Nullable String activityId, @Nullable String offset, @Nullable String action) {
                try {
                    JSONObject reportJSON = new JSONObject();
                    reportJSON.put("sku_id", commodityId);
                    reportJSON.put("recommendSku_id", recommendSku);
                    reportJSON.put("activity_id", activityId);
                    reportJSON.put("offset", offset);
                    AppTracker.trackWithProps(AppTracker.pageCommodityDetailsShopWindowCommodityClick, reportJSON);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // After click tracking, an in-app route with CMS page parameters is opened through
                // recordEventWithTracker with its flow data; any other action is opened directly,
                // and a null action opens nothing.
                if (action != null) {
                    CmsPageParam cmsPageParam = recommondBean.getCmsPageParam();
                    if (cmsPageParam != null && action.startsWith("ybmpage://")) {
                        FlowData flowData = new FlowData(cmsPageParam.getSptype(), cmsPageParam.getSpid(), cmsPageParam.getSid(), "", "", null);
                        recordEventWithTracker(action, flowData);
                    } else {
                        RoutersUtils.open(action);
                    }
                }
            }

            @Override
            public void onReport(@Nullable String recommendSku, @Nullable String activityId, @Nullable String offset) {
                try {
                    JSONObject reportJSON = new JSONObject();
                    reportJSON.put("sku_id1", commodityId);
                    reportJSON.put("sku_id2", recommendSku);
                    reportJSON.put("activity_id", activityId);
                    reportJSON.put("offset", offset);
                    AppTracker.trackWithProps(AppTracker.pageCommodityDetailsShopWindowCommodityExposure, reportJSON);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // A missing license status is passed as 0.
        spellGroupView.bindGoods(recommondBean.getRows(), recommondBean.getLicenseStatus() != null ? recommondBean.getLicenseStatus() : 0, "");
    }


    /**
     * Opens the showcase target, then tracks the click with the SKU and the target.
     */
    private static void onRecommendGoodsClick(CommodityGroupRecommondBean item, String sku_id, View view) {
        RoutersUtils.open(item.getJumpUrl());

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sku_id", sku_id);
            jsonObject.put("action", item.getJumpUrl());
            AppTracker.trackWithProps(AppTracker.pageCommodityDetailsShopWindowClick, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * Public entry for a loaded detail. It tracks the view and attaches actPtBean to the product
     * for spell-group or limited full-discount items. It then stores the arguments in fields and
     * binds the sections, specification images, instructions, delivery, shop info and
     * recommendations. The fields are stored before the private binders run, because those binders
     * read productDetail, shopInfo, actPtBean and seckillBean from the fields.
     */
    public void bindProductDetail(
            ProductDetailBeanWrapper productDetailWrapper,
            ProductDetailBean detailBean,
            ProductDetailBeanWrapper.ShopInfo shopInfo,
            boolean isCombo,
            boolean isSpellGroup,
            ActPtBean actPtBean,
            SeckillBean seckillBean,
            List<CommodityComboBean> commodityCombo) {
        // A detail that arrives before the view is bound waits for onDataReceived, which binds it.
        if (null == rlTiming) {
            pendingBind = () -> bindProductDetail(productDetailWrapper, detailBean, shopInfo, isCombo, isSpellGroup, actPtBean, seckillBean, commodityCombo);
            return;
        }
        trackCommodityPageView(detailBean.id+"");


        if (isSpellGroup) {
            detailBean.actPtBean = actPtBean;
        }

        if (detailBean.limitFullDiscountActInfo != null) {
            detailBean.actPtBean = actPtBean;
        }
        // Identifies the product for the banner.
        brandIv.productId = "" + detailBean.id;
        brandIv.commodityName = detailBean.showName;
        //埋点
        String sourceType;
        // sourceType falls back to an empty string if reading the intent fails.
        try {
            sourceType = getActivity().getIntent().getStringExtra("sourceType");
        } catch (Exception e) {
            e.printStackTrace();
            sourceType = "";
        }
        if (getActivity() != null) {
            String searchSortStrategyId = getActivity().getIntent().getStringExtra("search_sort_strategy_id");
            String resultIndex = getActivity().getIntent().getStringExtra("index");
            TrackingKt.trackCommodityDetailsWithSort(tracker, "" + detailBean.id, "2", sourceType, resultIndex, searchSortStrategyId);
        }

        String nsId = getActivity().getIntent().getStringExtra("nsid");
        String sdata = getActivity().getIntent().getStringExtra("sdata");
        // The order-detail event is sent only when the search nsid extra exists; a missing sdata
        // is sent as empty.
        if (nsId != null) {
            TrackingKt.trackOrderDetail(nsId, sdata == null ? "" : sdata, detailBean.getProductId(), detailBean.showName, detailBean.barcode, "2");
        }

        this.productDetailWrapper = productDetailWrapper;
        this.productDetail = detailBean;
        this.shopInfo = shopInfo;
        this.actPtBean = actPtBean;
        this.seckillBean = seckillBean;
        // Sets the coupon 'more' listeners again, replacing any set in initListeners.
        setCouponMoreClickListeners();
        // The freight and hot-selling observers call dismissHostProgress when their results
        // arrive.
        showHostProgress();
        bindProductDetail(detailBean, isCombo, isSpellGroup, actPtBean, seckillBean, commodityCombo);
        showSpecificationImages(detailBean);

        loadInstructions(detailBean);

        showDeliveryInfo(productDetailWrapper);

        // Same-specification items are requested only for products not from a virtual supplier.
        if (!detailBean.isVirtualSupplier) {
            comboViewModel.loadSameSpecs(detailBean.id + "");
        }
        // A third-party product keeps the shop URL from shopInfo and loads the merchant card; any
        // other product fills the self-run shop row.
        if (detailBean.isThirdCompany == 1) {
            shopUrl = shopInfo.shopUrl;
            loadThirdCompanyInfo(detailBean);
        } else {
            showSelfShopInfo(shopInfo);
        }
        // Legacy logins hide the hot-selling block and request a recommendation page; others load
        // hot-selling items for the category. Both start after countDownIntervalMs.
        if (UserSessionStore.isLegacyLogin()) {
            rlRecommend.setVisibility(View.GONE);
            rlTiming.postDelayed(this::loadRecommendList, countDownIntervalMs);
        } else {
            rlTiming.postDelayed(() -> loadCategory(detailBean), countDownIntervalMs);
        }

        // A 0 ms delay still posts, so saveInstructionsPositions runs after the current message, not
        // inline.
        delayShowInstructions(0L);
        if (detailBean.isThirdCompany == 1) {
            vAboutDivider.setVisibility(View.GONE);
            llAbout.setVisibility(View.GONE);
        }

        // Step-price tags and the qualification check come last, so the hides in
        // hideUnqualifiedViews override any buttons shown above.
        showStepPriceTags(detailBean.tagList);
        hideUnqualifiedViews();

    }



    /**
     * Binds the price labels, stock text, name and tip lines, and sets fobPriceText and unitPrice
     * for the later price steps. The six-argument binder passes its hasGiftPromotion into
     * isSeckill, which is not read here; the stock label uses the seckillBean field instead.
     */
    private void bindProductDetail(ProductDetailBean bean, boolean isSpellGroup, boolean isSeckill, final ActPtBean activity){
        boolean isReducePrices = bean.isReducePrice() && bean.isMarkerUrl();
        String reducePrices = "药采节价:" + PriceUtils.formatAmount(bean.reducePrice);
        tvActivityPrice.setText(reducePrices);
        // INVISIBLE keeps the label's space when there is no reduced price.
        tvActivityPrice.setVisibility(isReducePrices ? View.VISIBLE : View.INVISIBLE);

        String healthInsuranePrice = "医保支付价:¥" + PriceUtils.formatAmount(bean.prescriptionPrice);
        tvHealthInsurancePrice.setText(healthInsuranePrice);
        tvHealthInsurancePrice.setVisibility(bean.prescriptionPrice > 0 ? View.VISIBLE : View.GONE);

        // && binds first, so the purchasable label shows for an active spell group (assembleStatus
        // 1) or for any flash sale; activity must be non-null when isSpellGroup is true.
        // Quantities up to 100 show as numbers and larger ones as a fixed text: 100 shows 100, 101
        // shows the over-100 text.
        if(isSpellGroup && activity.assembleStatus == 1 || seckillBean != null){//拼团和秒杀显示可购数量
            String repertory = "可购数量:" + (bean.availableQty <= 100 ? bean.availableQty : "大于100");
            tvRepertory.setText(repertory);
        }else {
            String repertory = "库存:" + (bean.availableQty <= 100 ? bean.availableQty : "大于100");
            tvRepertory.setText(repertory);
        }

        tvEphedrine.setVisibility(bean.isEphedrine == 1 ? View.VISIBLE : View.GONE);

        fobPriceText = "¥" + PriceUtils.formatAmount(bean.fob);
        unitPrice = bean.fob;
        tvTaxAmountTime.setText(bean.fob + "元/" + bean.productUnit);
        priceUnit.setText(formatPrice(bean.productUnit));
        inventoryCb.setChecked(bean.isListStatus());
        tvInventory.setText(bean.isListStatus() ? "已加入" : "加常购");

        tvInventory.setActivated(bean.isListStatus());
        bindCheckBox(bean, inventoryCb);

        tvManufacturers.setText(bean.companyName);

        tvName.setText(bean.showName);

        // The tip line shows for activity or near-expiry products; the near-expiry text is set
        // last, so it wins when both apply.
        tvTipOptimize.setVisibility(!bean.isActivityType() && !bean.isNearEffectiveFlag() ? View.GONE : View.VISIBLE);

        if (bean.isActivityType()) {
            tvTipOptimize.setText(R.string.saled_out_gift_text);
        }

        if (bean.isNearEffectiveFlag())
            tvTipOptimize.setText(R.string.saled_out_eff_text);

        if (TextUtils.isEmpty(bean.actPurchaseTip)) {
            tvLimited.setVisibility(View.GONE);
        } else {
            tvLimited.setVisibility(View.VISIBLE);
            tvLimited.setText(bean.actPurchaseTip);
        }

    }


    /**
     * Main binder. The public method passes its isCombo flag here as isSpellGroup and its
     * isSpellGroup flag as hasGiftPromotion, and the calls below use these names. The steps run in
     * a fixed order because later ones override visibility set by earlier ones.
     */
    private void bindProductDetail(ProductDetailBean detail, boolean isSpellGroup, boolean hasGiftPromotion, ActPtBean actPt,
            SeckillBean seckill, List<CommodityComboBean> combos) {
        // A product that still needs qualification upload loses its controlTitle, so the
        // control-area logic treats it as uncontrolled.
        if (detail.needUploadQualification) {
            detail.controlTitle = null;
        }
        this.isSpellGroup = isSpellGroup;
        this.hasGiftPromotion = hasGiftPromotion;
        detailOperationToolRecommendGoodsView.setProductDetail(detail);
        detailOperationToolRecommendGoodsView.setShopInfo(shopInfo);
        // The tool view replaces the classic bottom bar when the product can be added to the cart
        // or supports the combined-order option; otherwise the tool view is hidden and its
        // quantity synced to 0.
        if (detail.canAddToCart) {
            detailOperationToolRecommendGoodsView.setVisibility(View.VISIBLE);
            rlDetailParent.setVisibility(View.GONE);
            if (actPt != null && actPt.supportSuiXinPin) {
                detailOperationToolRecommendGoodsView.setSuiXinPinBubble(actPt.suiXinPinButtonBubbleText);
            }
            detailOperationToolRecommendGoodsView.updateButtonText(isSpellGroup, hasGiftPromotion);
            detailOperationToolRecommendGoodsView.setCanAddToCart(detail.canAddToCart);
            detailOperationToolRecommendGoodsView.setCanAddToCart(detail);
        } else {
            if (actPt != null && actPt.supportSuiXinPin) {
                detailOperationToolRecommendGoodsView.setVisibility(View.VISIBLE);
                rlDetailParent.setVisibility(View.GONE);
                detailOperationToolRecommendGoodsView.setSuiXinPinBubble(actPt.suiXinPinButtonBubbleText);
            } else {
                detailOperationToolRecommendGoodsView.setVisibility(View.GONE);
                detailOperationToolRecommendGoodsView.syncToViewModel(0, false);
            }
            detailOperationToolRecommendGoodsView.updateButtonText(isSpellGroup, hasGiftPromotion);
        }
        // Product view event with name, id, category, type and gift flag; brand, level and
        // activity category are sent empty.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commodityName", detail.showName);
            jsonObject.put("commodityCode", detail.id);
            jsonObject.put("commodityBrand", "");
            jsonObject.put("commodityCategory", detail.categoryId);
            jsonObject.put("commodityLevel", "");
            jsonObject.put("activityCategory", "");
            jsonObject.put("productType", detail.productType);
            jsonObject.put("isGive", detail.isGive);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppTracker.trackWithProps(AppTracker.pageCommodityDetails, jsonObject);
        // Everything below needs bound views; without them, only the tool view and the analytics
        // above are done.
        if (tvTaxAmount == null) {
            return;
        }
        // commodityId is set first because the promotion, discount and coupon requests read it.
        commodityId = detail.id;
        // Gift-only products skip the discounted-price request.
        if (!detail.isShowGive()) {
            requestPriceAfterDiscount("" + commodityId);
        }
        // Step-price products skip the promotion request and show the coupon views instead, since
        // 0 is View.VISIBLE; showStepPriceTags fills them later.
        if (!RangePriceBeanKt.isStep(detail.rangePriceBean)) {
            requestSkuPromotion(isSpellGroup, hasGiftPromotion);
        } else {
            setCouponViewsVisibility(0);
        }
        ProductDetailListener listener = this.productDetailListener;
        if (listener != null) {
            listener.onProductDetailLoaded(detail);
        }
        bindProductDetail(detail, isSpellGroup, hasGiftPromotion, actPt);
        refreshDetail(detail);
        updatePricePrefixLayout(detail, isSpellGroup, hasGiftPromotion);
        updateRecommendVisibility(detail);
        updatePromotion(detail);
        applyProductStatus(detail);
        bindKeyAttributes(detail);
        applyProductDetail(detail);
        updateSoldOut(detail);
        updateSpellGroupLayout(detail, isSpellGroup);
        showSpellGroupState(hasGiftPromotion, actPt, detail);
        bindFirstTags(detail);
        // Passed as the hide flag to showSuggestedRetailPrices and updateBuyControl: when both
        // prices are blank, the retail price rows are hidden.
        boolean noRetailPrice = StringUtil.isBlank(detail.suggestPrice) && StringUtil.isBlank(detail.uniformPrice);
        showSuggestedRetailPrices(detail, noRetailPrice);
        // updateBuyControl returns whether the editor may be used; it is false when a controlled
        // product has no purchase permission.
        boolean canEdit = updateBuyControl(detail, noRetailPrice, true);
        // The editor gets id, status, the editability from updateBuyControl, the medium package
        // size, and whether the product can be split (isSplit 1).
        this.elEdit.setupCommodity(detail.id, detail.status, canEdit, 3, false, detail.mediumPackageNum, detail.isSplit == 1);
        this.elEdit.setCustomStyle(com.pingan.pabrlib.R.color.white, R.drawable.icon_tool_add_detail, R.drawable.icon_tool_minus_detail, R.color.color_292933);
        // A RowsBean snapshot of the product gives the quantity editor the fields it reads when
        // adding to the cart.
        RowsBean rowsBean = new RowsBean();
        rowsBean.setImageUrl(detail.imageUrl);
        rowsBean.setShowName(detail.showName);
        rowsBean.setNearEffect(detail.nearEffect);
        rowsBean.setAvailableQty(detail.availableQty);
        rowsBean.mediumPackageNum = detail.mediumPackageNum;
        rowsBean.fob = detail.fob;
        rowsBean.setId(detail.id);
        rowsBean.setOrgId(detail.orgId);
        rowsBean.isSplit = detail.isSplit;
        rowsBean.setSpec(detail.spec);
        rowsBean.mediumPackageNum = detail.mediumPackageNum;
        rowsBean.rangePriceBean = detail.rangePriceBean;
        rowsBean.promotionTag = detail.promotionTag;
        rowsBean.shopCode = detail.shopCode;
        rowsBean.setIsThirdCompany(detail.isThirdCompany);
        TagsWrapperBean tags = detail.tags;
        if (tags != null) {
            rowsBean.tags = tags;
        }
        elEdit.product = rowsBean;
        elEdit.productDetail = detail;
        elEdit.useSkuDialog = true;
        showDescription(detail);
        setBanner(detail.getImagesVideosList());
        applyProductDetail(detail);
        showSpecificationImages(detail);
        updateAuditStatus(detail);
        bindProductDetail(detail);
        showBjpTip(detail);
        showPromise(detail);
        // merchantStatus and distanceEndTime decide whether the editor gives way to the plain
        // button.
        updateEditVisibility(detail.merchantStatus, detail.distanceEndTime);
        // Must run after showBjpTip and bindProductDetail, because it reads the visibility they
        // set.
        adjustValidityLayoutMargin();
        setupComboPager(combos);
        updateSellingPropositions(detail);
        showGiftOnly(detail);
        // Sets up the timing row, which hides the normal price layout whenever it is shown.
        updateSeckillState(seckill);
        // Requests another recommendation page on every bind.
        loadRecommendList();
        // These hides come after showSuggestedRetailPrices and the other show calls so they override any
        // visibility set there.
        if (detail.isShowGive()) {
            rlSuggestedRetailPrice02.setVisibility(View.GONE);
        }
        if (hasGiftPromotion) {
            rlSuggestedRetailPrice02.setVisibility(View.GONE);
        }
        // updateAuditStatus may have shown the classic bottom bar again, so it is hidden once more
        // when the tool view is visible, after the control view is refreshed.
        if (detailOperationToolRecommendGoodsView.getVisibility() == View.VISIBLE) {
            refreshControlView();
            rlDetailParent.setVisibility(View.GONE);
        }
    }


    /**
     * Fills the attribute rows, each hidden when its source text is empty, plus the next-day
     * service label. The medical insurance code row gets a copy button that puts the shown code on
     * the clipboard.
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
        tvSuggestedRetailPrice.setText("¥\t" + data.suggestPrice + "(毛利率" + data.grossMargin + ")");
        tvManufacturer.setText(data.manufacturer);
        // For the category id checked here, the approval number moves to the second label with its
        // own caption, and the first label and its title are hidden.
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
        // This method only shows the health care code row; it does not hide it.
        if (!TextUtils.isEmpty(data.medicalInsuranceCode)) {
            rlHealthCareCode.setVisibility(View.VISIBLE);
            tvHealthCareCode.setText(data.medicalInsuranceCode);
        }
        // The validity row is only hidden here; when there is a value, its text is set and its
        // visibility is left as is.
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
        // Only the first next-day tag is shown. Each color falls back to a fixed value when the
        // server value is missing or cannot be parsed, and the label background is a 2 dp rounded
        // rectangle with a 1 dp border.
        ArrayList<NextDayServiceTagListBean> list = data.nextDayServiceTagList;
        if(list != null && !list.isEmpty()){
            rlNextDay.setVisibility(View.VISIBLE);
            NextDayServiceTagListBean bean = data.nextDayServiceTagList.get(0);
            tvNextDes.setText(bean.getDescription());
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

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(bgColor);
            drawable.setCornerRadius(ScreenUtils.dp2px(2));
            drawable.setStroke(ScreenUtils.dp2px(1), borderColor);
            tvNextLabel.setBackground(drawable);

            tvNextLabel.setText(bean.getName());
            // The icon path is appended to the CDN URL, and once Glide delivers the image it is
            // drawn 7 by 10 dp at the start of the label.
            if(!TextUtils.isEmpty(bean.getAppIcon())){
                Glide.with(getContext()).load(ApiUrls.getCdnUrl() + bean.getAppIcon()).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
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
     * 控区
     */
    public void refreshControlView() {
        // A controlled product hides every price and spell-group area; the control view is bound
        // in every case, and then the bottom buttons follow the control state.
        if (!TextUtils.isEmpty(productDetail.controlTitle)) {
            llSpellGroupRoot.setVisibility(View.GONE);
            tvAuditPassedVisible.setVisibility(View.GONE);
            llNoStartSpellGroupRoot.setVisibility(View.GONE);
            rlPriceLayout.setVisibility(View.GONE);
            rlTiming.setVisibility(View.GONE);
            tvPricePrefix.setVisibility(View.GONE);
            llSpellGroupLimitedTimePremium.setVisibility(View.GONE);
        }

        viewProductDetailControl.bindControl(productDetail, isCollapsed);

        showControlState();
    }


    /**
     * 受控商品：显示受控状态
     */
    private void showControlState() {
        if (TextUtils.isEmpty(productDetail.controlTitle)) {
            return;
        }
        hideBottomButtons();
        // Control type 1 shows the audit notice bar; other control types show the plain button
        // with the server's purchase button text.
        if (productDetail.controlType == 1) {
            clAuditNoPassed.setVisibility(View.VISIBLE);
        } else {
            addCart.setVisibility(View.VISIBLE);
            addCart.setText(productDetail.controlPurchaseButton);
        }
    }


    /**
     * Hides every bottom action so that the caller can then show exactly one.
     */
    private void hideBottomButtons() {
        elEdit.setVisibility(View.GONE);
        llRemind.setVisibility(View.GONE);
        addCart.setVisibility(View.GONE);
        addSpellGroup.setVisibility(View.GONE);
        tvSeckillPre.setVisibility(View.GONE);
        clAuditNoPassed.setVisibility(View.GONE);
    }


    /**
     * Chooses the source for the timing row. A not-started sale (status 0) shows its start time in
     * the digit fields with month and day labels; a running sale (status 1) counts down to its
     * end. Without seckill data, the seckill end string or the promotion end time is used, and
     * with none of them the row is hidden.
     */
    private void updateSeckillState(SeckillBean seckill) {
        if (seckill != null) {
            showTimingLayout();
            if (seckill.status == 0) {
                rlTiming.setBackground(getResources().getDrawable(R.drawable.ic_timing_bg_not_start));
                tvTime.setText("开抢时间");
                tvTime.setTextColor(getResources().getColor(R.color.color_select_commodity_not_start));
                llTime.setVisibility(View.VISIBLE);
                tvPricePrefix.setBackground(getResources().getDrawable(R.drawable.ic_price_bg_not_start));
                elEdit.setVisibility(View.GONE);
                tvSeckillPre.setVisibility(View.VISIBLE);
                tvSeckillPre.setText("即将开抢");
                try {
                    itemTag = DateUtils.formatDateTime(seckill.startTime);
                    // countdownMillis gets the start time, and no countdown is started in this
                    // branch.
                    countdownMillis = seckill.startTime;
                    // Cuts month, day, hour and minute out of the formatted text at fixed
                    // positions; a shorter text throws, and the fields keep what they had.
                    tvDay.setText(itemTag.substring(5, 7));
                    tvDotDay.setText("月");
                    tvHour.setText(itemTag.substring(8, 10));
                    tvDotHour.setText("日");
                    tvMinute.setText(itemTag.substring(11, 13));
                    tvSecond.setText(itemTag.substring(14, 16));
                } catch (Exception e) {
                }

            } else {
                if (seckill.status == 1) {
                    itemTag = DateUtils.formatDateTime(seckill.endTime);
                    countdownMillis = DateUtils.parseMinuteToMillis(itemTag);
                    setTimerEnabled(true);
                }
            }
            // A sold-out product (status 2) replaces the bottom actions with a disabled sold-out
            // button.
            if (productDetail.status == 2) {
                hideBottomButtons();
                tvSeckillPre.setVisibility(View.VISIBLE);
                tvSeckillPre.setText("已抢光");
                tvSeckillPre.setEnabled(false);
                tvSeckillPre.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ccc));
            }
        } else {
            if (!TextUtils.isEmpty(productDetail.seckillEndTimeStr)) {
                showTimingLayout();
                itemTag = productDetail.seckillEndTimeStr;
                countdownMillis = DateUtils.parseMinuteToMillis(itemTag);
                setTimerEnabled(true);
            } else {
                rlTiming.setVisibility(View.GONE);
                if (productDetail.getPromotionDetail() != null && productDetail.getPromotionDetail().getPromotion() != null && (productDetail.getPromotionDetail().getPromotion().endTime != null)) {
                    showTimingLayout();
                    itemTag = productDetail.getPromotionDetail().getPromotion().endTime;
                    countdownMillis = DateUtils.parseMinuteToMillis(itemTag);
                    setTimerEnabled(true);
                } else {
                    rlTiming.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * The timing row takes the place of the normal price layout.
     */
    private void showTimingLayout() {
        rlTiming.setVisibility(View.VISIBLE);
        rlPriceLayout.setVisibility(View.GONE);
    }


    /**
     * Gift-only products show a fixed text on the plain button instead of the editor and the
     * reminder.
     */
    private void showGiftOnly(ProductDetailBean productDetail) {
        if (productDetail.isShowGive()) {
            elEdit.setVisibility(View.GONE);
            addRemind.setVisibility(View.GONE);
            llRemind.setVisibility(View.GONE);
            addCart.setVisibility(View.VISIBLE);
            addCart.setText("赠品无法加购");
        }
    }


    /**
     * Hides the row when all three selling points are empty; otherwise only the non-empty ones are
     * shown.
     */
    private void updateSellingPropositions(ProductDetailBean detailBean) {
        String sellingProposition1 = detailBean.sellingProposition1;
        String sellingProposition2 = detailBean.sellingProposition2;
        String sellingProposition3 = detailBean.sellingProposition3;
        if (TextUtils.isEmpty(sellingProposition1)
                && TextUtils.isEmpty(sellingProposition2)
                && TextUtils.isEmpty(sellingProposition3)) {
            llRecommendWord.setVisibility(View.GONE);
        } else {
            llRecommendWord.setVisibility(View.VISIBLE);
            tvRecomendWordZan.setVisibility(TextUtils.isEmpty(sellingProposition1) ? View.GONE : View.VISIBLE);
            tvRecomendWordZan.setText(sellingProposition1);

            tvRecomendWordStar.setVisibility(TextUtils.isEmpty(sellingProposition2) ? View.GONE : View.VISIBLE);
            tvRecomendWordStar.setText(sellingProposition2);
            tvRecomendWordCheck.setVisibility(TextUtils.isEmpty(sellingProposition3) ? View.GONE : View.VISIBLE);
            tvRecomendWordCheck.setText(sellingProposition3);
        }
    }


    /**
     * Builds one ComboFragment per combo, up to three, so with five combos only the first three
     * get tabs. Nothing changes for a null or empty list.
     */
    private void setupComboPager(List<CommodityComboBean> beans) {
        if (beans != null && beans.size() > 0) {
            List<CommodityComboBean> shownBeans = beans;
            if (beans.size() > 3) {//最多展示三条数据
                shownBeans = beans.subList(0, 3);
            }
            comboFragments = new ArrayList<>();
            comboTitles = new ArrayList<>();
            for (CommodityComboBean bean : shownBeans) {
                ComboFragment comboFragment = new ComboFragment();
                Bundle bundle = new Bundle();
                bundle.putString("packageId", bean.getPackageId());
                bundle.putString("packagePrice", bean.getPackagePrice());
                bundle.putString("skuNum", bean.getSkuNum());
                bundle.putString("subtotalPrice", bean.getSubtotalPrice());
                bundle.putParcelableArrayList("skuList", (ArrayList) bean.getSkuList());
                comboFragment.setArguments(bundle);
                comboFragments.add(comboFragment);
                comboTitles.add(bean.getPackageTitle());
            }
            llCombo.setVisibility(View.VISIBLE);
            FragmentTitlePagerAdapter adapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), comboTitles, comboFragments);
            vpsCombo.setAdapter(adapter);
            // An offscreen limit above the page count keeps every combo page alive.
            vpsCombo.setOffscreenPageLimit(comboTitles.size() + 1);
            vpsCombo.setSlide(false);
            stlCombo.setViewPager(vpsCombo);
            stlCombo.setTitles(comboTitles);
            stlCombo.setIndicatorWidthEqualTitleHalf(true);
            // The 'more' link uses the first combo's description URL and is hidden when that URL
            // is empty.
            tvComboMore.setVisibility(TextUtils.isEmpty(beans.get(0).getDescriptionUrl()) ? View.GONE : View.VISIBLE);
            tvComboMore.setOnClickListener((View v) -> onComboDescriptionClick(beans, v));
        }
    }


    private static void onComboDescriptionClick(List list, View view) {
        RoutersUtils.open(((CommodityComboBean) list.get(0)).getDescriptionUrl());
    }


    /**
     * Removes the validity row's top margin when neither the health-food tip nor the health care
     * code is visible; the row's parent must be a LinearLayout for the cast.
     */
    private void adjustValidityLayoutMargin() {
        if (rlProductBjpTip.getVisibility() != View.VISIBLE && rlHealthCareCode.getVisibility() != View.VISIBLE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlValidityLayout.getLayoutParams();
            layoutParams.topMargin = 0;
            rlValidityLayout.setLayoutParams(layoutParams);
        }
    }


    /**
     * For isCost other than 1 and a positive newTime, a visible editor is made INVISIBLE and the
     * plain button shown; otherwise nothing changes. The caller passes merchantStatus and
     * distanceEndTime.
     */
    public void updateEditVisibility(int isCost, long newTime) {
        int editVisibility = elEdit.getVisibility();
        if (isCost != 1 && newTime > 0 && editVisibility == View.VISIBLE) {
            elEdit.setVisibility(View.INVISIBLE);
            addCart.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows the service promise grid when the product has promises; otherwise the whole tag row is
     * hidden.
     */
    private void showPromise(ProductDetailBean data) {
        List<PromiseListBean> promiseList = data.getPromiseList();
        plService.setVisibility(View.GONE);
        if (promiseList != null && promiseList.size() > 0) {
            plService.setVisibility(View.VISIBLE);
            llServiceTag.setVisibility(View.VISIBLE);
            showPromiseList(promiseList);
        } else {
            llServiceTag.setVisibility(View.GONE);
        }
    }


    /**
     * Shows at most three promises; the adapter is created on the first call only, and the
     * transparent selector removes the grid's press highlight.
     */
    private void showPromiseList(List<PromiseListBean> promiseList) {
        if (promiseList != null && promiseList.size() > 0) {
            if (promiseList.size() > 3) {
                promiseList = promiseList.subList(0, 3);
            }
            plService.setSelector(new ColorDrawable(0x00000000));
            if (promiseAdapter == null) {
                promiseAdapter = new PromiseAdapter(promiseList, getBaseActivity());
                plService.setAdapter(promiseAdapter);
                promiseAdapter.setOnPromiseClickListener(bean -> CommodityFragment.this.onPromiseItemClick(bean));
            }
        }
    }


    /**
     * Any promise tap opens the discount popup.
     */
    private void onPromiseItemClick(PromiseListBean promiseBean) {
        showDiscountPopWindow();
    }


    /**
     * Shows the health-food tip only when the approval number contains one of the five markers
     * listed; an empty number hides it.
     */
    private void showBjpTip(ProductDetailBean detailBean) {
        String approvalNumber = detailBean.approvalNumber;
        if (TextUtils.isEmpty(approvalNumber) || !(approvalNumber.contains("国食健字") || approvalNumber.contains("卫食健字") || approvalNumber.contains("食健备") || approvalNumber.contains("国食进字") || approvalNumber.contains("卫食健进字"))) {
            rlProductBjpTip.setVisibility(View.GONE);
        } else {
            rlProductBjpTip.setVisibility(View.VISIBLE);
        }

    }



    /**
     * Without a valid license, a notice replaces the price layout. License status 1 and 5 show the
     * audit bar with their own text in place of the bottom bar; any other status shows the bottom
     * bar.
     */
    private void updateAuditStatus(ProductDetailBean product){
        if (product == null) {
            return;
        }

        if (LicenseManager.getInstance().isLicenseValid()) {
            tvAuditPassedVisible.setVisibility(View.GONE);
        } else {
            tvAuditPassedVisible.setVisibility(View.VISIBLE);
            rlPriceLayout.setVisibility(View.GONE);
        }

        if (product.licenseStatus == 1){//审核驳回
            rlDetailParent.setVisibility(View.GONE);
            clAuditNoPassed.setVisibility(View.VISIBLE);
            tvAuditNoPassed.setText(getResources().getString(R.string.audit_no_passed_bottom_tips));
        } else if (product.licenseStatus == 5) { //审核超时
            rlDetailParent.setVisibility(View.GONE);
            clAuditNoPassed.setVisibility(View.VISIBLE);
            tvAuditNoPassed.setText(getResources().getString(R.string.audit_timeout_bottom_tips));
        } else {
            rlDetailParent.setVisibility(View.VISIBLE);
            clAuditNoPassed.setVisibility(View.GONE);
        }

    }


    /**
     * Shows the instruction images and their title when the product has any, and otherwise hides
     * all three views; skipped once views are unbound.
     */
    private void showSpecificationImages(ProductDetailBean productDetailBean) {
        if (llSpecification == null) return;
        List<ProductDetailImageBean> list = productDetailBean.getSkuInstructionImageList();
        if (list != null && list.size() > 0) {
            ilSpecification.setImages(list);
            ilSpecification.setVisibility(View.VISIBLE);
            llSpecificationTv.setVisibility(View.VISIBLE);
            llSpecification.setVisibility(View.VISIBLE);
        } else {
            ilSpecification.setVisibility(View.GONE);
            llSpecificationTv.setVisibility(View.GONE);
            llSpecification.setVisibility(View.GONE);
        }
    }


    private void applyProductDetail(ProductDetailBean detailBean) {}


    /**
     * 轮播图
     */
    public void setBanner(final List<ImagesVideosListBean> imagesVideosList) {
        List<ImagesVideosListBean> imagesList = new ArrayList<>();
        brandIv.setTagBg(productDetail.activityTag);
        if (null != imagesVideosList && imagesVideosList.size() > 0) {
            for (ImagesVideosListBean entity : imagesVideosList) {
                ImagesVideosListBean newBean = new ImagesVideosListBean();
                if (entity.type == 2) {
                    if (!TextUtils.isEmpty(entity.videoUrl)) {
                        newBean.videoUrl = newBean.imageUrl = entity.videoUrl;
                    }
                } else {
                    newBean.imageUrl = entity.imageUrl;
                }
                newBean.type = entity.type;
                imagesList.add(newBean);
            }
            brandIv.setData(imagesList, productDetail.markerUrl, productDetail);
        }
    }


    /**
     * Joins description and descriptions into one subtitle and marks where the second part starts.
     * Description abc with descriptions xy gives abcxy, with the link on xy; a null description
     * starts the link at 0.
     */
    private void showDescription(ProductDetailBean productDetailBean) {
        String description = productDetailBean.description;
        boolean hasDescription = description != null;
        String subTitle = hasDescription ? description : "";
        int descLength = hasDescription ? description.length() : 0;

        // Add descriptions if available
        if (!TextUtils.isEmpty(productDetailBean.descriptions)) {
            subTitle += productDetailBean.descriptions;
        }

        // Get description URL if available
        String descriptionUrl = !TextUtils.isEmpty(productDetailBean.descriptionUrl)
                ? productDetailBean.descriptionUrl : "";

        // Update UI
        tvSubtitle.setText(subTitle);
        setSubtitle(subTitle, descriptionUrl, descLength);

        // Set visibility
        tvSubtitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
    }


    /**
     * Makes the text from subtitleLightStart to the end a clickable span that opens subtitleLink
     * when the link is not empty. When the start equals the length there is nothing to link, and
     * the plain text set by the caller stays. LinkMovementMethod lets the span receive clicks, and
     * the transparent highlight hides the press color.
     */
    public void setSubtitle(String subtitle,String subtitleLink, int subtitleLightStart) {
        if(!TextUtils.isEmpty(subtitle) &&  subtitle.length()!=subtitleLightStart){
            try {
                SpannableString spannableString = new SpannableString(subtitle);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if(!TextUtils.isEmpty(subtitleLink)){
                            RoutersUtils.open(subtitleLink);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ScreenUtils.getColor(R.color.detail_tv_FF982C));
                        ds.setUnderlineText(false);
                    }
                },subtitleLightStart, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvSubtitle.setHighlightColor(Color.TRANSPARENT);
                tvSubtitle.setText(spannableString);
                tvSubtitle.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception e) {
                ErrorReporter.reportException(e);
            }
        }
    }


    /**
     * Decides the price and bottom-bar state and returns canBuy, which is false only when a
     * controlled product has no purchase permission. hideSuggestedPrice hides the retail price
     * rows. controlType 5 then resets to the normal price layout, and the unit price line is drawn
     * last.
     */
    private boolean updateBuyControl(final ProductDetailBean product, boolean hideSuggestedPrice, boolean canBuy) {
        if (TextUtils.isEmpty(product.priceDesc)) {
            ivZengPinTip.setVisibility(View.GONE);
        } else {
            ivZengPinTip.setVisibility(View.VISIBLE);
            // The price note icon opens a dialog with priceDesc.
            ivZengPinTip.setOnClickListener(v -> {
                CommonDialog2 dialog = new CommonDialog2(getContext());
                dialog.setTitle("价格说明")
                        .setMessage(product.priceDesc)
                        .addNegativeButton("我知道了", (v1, which) -> v1.dismiss());
                dialog.show();
            });
        }

        // Controlled products (isControl 1) without the hasGiftPromotion flag. With permission,
        // the editor shows unless the product is sold out (status 2) or out of stock, in which
        // case the reminder shows.
        if (product.isControl == 1 && !hasGiftPromotion) {
            if (product.isPurchase) {
                tvControl.setVisibility(View.GONE);
                boolean noProduct = product.status == 2 || product.availableQty <= 0 ;
                elEdit.setVisibility(noProduct ? View.INVISIBLE : View.VISIBLE);
                addRemind.setVisibility(noProduct ? View.VISIBLE : View.INVISIBLE);
                llRemind.setVisibility(noProduct ? View.VISIBLE : View.INVISIBLE);
                addCart.setVisibility(View.GONE);
                lyProductPriceKxjMl.setVisibility(View.GONE);
                rlSuggestedRetailPrice02.setVisibility(hideSuggestedPrice ? View.GONE : View.VISIBLE);
                rlSuggestedRetailPrice03.setVisibility(hideSuggestedPrice ? View.GONE : View.VISIBLE);
                rlSuggestedRetailPrice0302.setVisibility(hideSuggestedPrice ? View.GONE : View.VISIBLE);

                // priceType 1 shows the single price; other types show the price ladder, or the
                // single price when there is no ladder.
                if(product.priceType == 1) {  //固定价格
                    showTaxAmount(fobPriceText);
                    tvTaxAmount.setVisibility(View.VISIBLE);
                    tvList.setVisibility(View.GONE);
                }else{
                    updatePriceRange(product); //价格区间
                }

                showPriceSignLayoutIfNeeded(product);
            } else {
                tvList.setVisibility(View.GONE);
                tvTaxAmount.setVisibility(View.GONE);
                tvControl.setVisibility(View.VISIBLE);
                tvControl.setText("暂无购买权限");
                elEdit.setVisibility(View.GONE);
                addRemind.setVisibility(View.GONE);
                llRemind.setVisibility(View.GONE);
                addCart.setVisibility(View.VISIBLE);
                lyProductPriceKxjMl.setVisibility(View.GONE);
                rlSuggestedRetailPrice02.setVisibility(View.GONE);
                rlSuggestedRetailPrice03.setVisibility(View.GONE);
                rlSuggestedRetailPrice0302.setVisibility(View.GONE);
                rlControl.setVisibility(View.GONE);
                rlSuggestedRetailPrice.setVisibility(View.GONE);
                rlLimitPrice.setVisibility(View.GONE);
                canBuy = false;
            }
        }else {

            showPriceSignLayoutIfNeeded(product);

        }
        if(product.controlType ==5 ){
            showNormalPriceLayout();
        }

        showUnitPrice(product);
        return canBuy;
    }

    /**
     * First clears every second-line price view, so lines from an earlier bind do not remain, then
     * picks one. The post-layout path runs when hasLoaded is set, the promotion line for a flash
     * sale, and the detail line otherwise. An empty unitPrice leaves everything cleared.
     */
    private void showUnitPrice(ProductDetailBean productDetail) {
        hideSecondLineViews();

        if (productDetail == null || TextUtils.isEmpty(productDetail.unitPrice)) {
            return;
        }

        String unitPriceText = productDetail.unitPrice;
        if(hasLoaded){

            refreshUnitPrice(productDetail);

        }else {
            if(seckillBean != null){
                showUnitPricePromotion(unitPriceText);
            }else{
                setUnitPriceDetail(unitPriceText);
            }
        }


    }


    private void setUnitPriceDetail(String unitPrice) {
        if (tvUnitPriceDetail != null) {
            tvUnitPriceDetail.setText(unitPrice);
            tvUnitPriceDetail.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Looks up the promotion row by id and its text by resource name; when the row is missing,
     * nothing is shown. The suggested price row is hidden to make room.
     */
    private void showUnitPricePromotion(String couponPromotionInfo) {
        LinearLayout llUnitPromotion = getView().findViewById(R.id.ll_unit_price_promotion);
        if (llUnitPromotion != null) {
            TextView tvUnitPricePromotion = getView().findViewById(getResources().getIdentifier("tv_unit_price_promotion", "id", requireContext().getPackageName()));
            if (tvUnitPricePromotion != null) {
                tvUnitPricePromotion.setVisibility(View.VISIBLE);
                tvUnitPricePromotion.setText(couponPromotionInfo);
                tvUnitPricePromotion.setTextColor(getResources().getColor(com.pingan.pabrlib.R.color.white));
            }

            llUnitPromotion.setVisibility(View.VISIBLE);

            rlSuggestedRetailPrice03.setVisibility(View.GONE);
        }
    }


    /**
     * Hides the second-line texts, then picks the line in a posted step, so the section visibility
     * set later in the same bind is in place when it is checked.
     */
    private void refreshUnitPrice(ProductDetailBean productDetailBean) {
        if (TextUtils.isEmpty(productDetailBean.unitPrice)) {
            hideUnitPriceTexts();
            return;
        }
        hideUnitPriceTexts();
        getView().post(() -> {
            updateUnitPriceLines(productDetailBean);
        });
    }


    /**
     * Picks one line in priority order: limited-time discount, high-margin spell group, simple
     * spell group, not-started spell group. Nothing is shown when none of these sections is
     * visible.
     */
    private void updateUnitPriceLines(ProductDetailBean productDetail) {
        // 优先显示拼团区块文案（其余不显示）
        if (productDetail.limitFullDiscountActInfo != null && isViewVisible(llSpellGroupLimitedTimePremium)) {
            setUnitPriceById("tv_unit_price_limited_time", "ll_limited_time_second_line", productDetail.unitPrice);
        } else if (isViewVisible(clSpellGroup2)) {
            setUnitPriceView(tvUnitPriceBottom, "ll_second_line", productDetail.unitPrice, true);
        } else if (isViewVisible(clSpellGroup1)) {
            setUnitPriceView(tvUnitPriceSimple, "ll_second_line_simple", productDetail.unitPrice, true);
        } else if (isViewVisible(llNoStartSpellGroupRoot)) {
            //拼团未开始
            setUnitPriceById("tv_unit_price_no_start", "ll_no_start_second_line", productDetail.unitPrice);
        }
    }

    /**
     * Resolves the text view by resource name and delegates; returns when the fragment view or the
     * text view is missing.
     */
    private void setUnitPriceById(String elementId, String layoutId, String text) {
        View view = getView();
        if (view == null) return;
        int viewId = getResources().getIdentifier(elementId, "id", requireContext().getPackageName());

        TextView textView = view.findViewById(viewId);
        if (textView == null) {
            return;
        }

        setUnitPriceView(textView, layoutId, text, false);
    }

    /**
     * Shows the line's container, found by name, then the white text. The divider is shown only
     * when isHiddenDivider is true, as it is for the two spell-group lines.
     */
    private void setUnitPriceView(TextView textView, String layoutId, String text, boolean isHiddenDivider) {
        if (textView == null) return;

        // 先显示外层容器
        View view = getView();
        if (view != null) {
            View layoutView = view.findViewById(this.getResources().getIdentifier(layoutId, "id", this.requireContext().getPackageName()));
            if (layoutView != null) {
                layoutView.setVisibility(View.VISIBLE);
            }
        }

        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        textView.setTextColor(getResources().getColor(com.pingan.pabrlib.R.color.white));

        if (isHiddenDivider && viewDivider1 != null) viewDivider1.setVisibility(View.VISIBLE);
    }


    private boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏第二行的 TextView
     */
    private void hideUnitPriceTexts() {
        hideView(tvUnitPriceBottom);
        hideView(tvUnitPriceSimple);

        // 查找并隐藏限时抢购和尚未开始的第二行 TextView
        View view = getView();
        if (view != null) {
            int tvLimitedTimeId = getResources().getIdentifier("tv_unit_price_limited_time", "id", requireContext().getPackageName());
            hideView((TextView) view.findViewById(tvLimitedTimeId));

            int tvNoStartId = getResources().getIdentifier("tv_unit_price_no_start", "id", requireContext().getPackageName());
            hideView((TextView) view.findViewById(tvNoStartId));
        }
    }


    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * 隐藏所有第二行信息：TextView、LinearLayout 和 分割线
     */
    private void hideSecondLineViews() {
        // 隐藏第二行的 TextView 和分割线
        hideView(tvUnitPriceBottom);
        hideView(tvUnitPriceSimple);
        hideView(viewDivider1);

        // 查找并隐藏第二行的 LinearLayout
        View view = getView();
        // The four containers are looked up by resource name.
        if (view != null) {
            String[] secondLineIds = {
                    "ll_second_line",
                    "ll_second_line_simple",
                    "ll_limited_time_second_line",
                    "ll_no_start_second_line"
            };

            for (String idName : secondLineIds) {
                int id = getResources().getIdentifier(idName, "id", requireContext().getPackageName());
                hideView(view.findViewById(id));
            }

            hideEmptyPromotionLayout(view);
        }
    }


    /**
     * Hides the unit-price detail line and the promotion text found by resource name.
     */
    private void hideEmptyPromotionLayout(View rootView) {
        TextView tvUnitPricePromotion;
        LinearLayout layout;
        hideView(tvUnitPriceDetail);
        tvUnitPricePromotion = (TextView) rootView.findViewById(getResources().getIdentifier("tv_unit_price_promotion", "id", requireContext().getPackageName()));
        hideView(tvUnitPricePromotion);
        layout = (LinearLayout) rootView.findViewById(2131298241);
        if (layout == null || tvUnitPricePromotion == null || tvUnitPricePromotion.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean otherVisible = false;
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layout.getChildAt(i);
            if (child != tvUnitPricePromotion && child.getVisibility() == View.VISIBLE) {
                otherVisible = true;
                break;
            }
        }
        if (!otherVisible) {
            layout.setVisibility(View.GONE);
        } else {
            rlSuggestedRetailPrice03.setVisibility(View.GONE);
        }
    }


    /**
     * Price layout for controlType 5: the normal price with ladder, tax amount, retail and margin
     * rows, plus the buy tip as warm prompt, or empty text when there is none.
     */
    private void showNormalPriceLayout() {
        tvControl.setVisibility(View.GONE);
        if (productDetail.buyTip != null) {
            tvLayoutWarmPrompt.setText(productDetail.buyTip);
        } else {
            tvLayoutWarmPrompt.setText("");
        }
        tvLayoutWarmPrompt.setVisibility(View.VISIBLE);
        lyProductPriceKxjMl.setVisibility(View.GONE);
        rlSuggestedRetailPrice02.setVisibility(View.VISIBLE);
        rlSuggestedRetailPrice03.setVisibility(View.GONE);
        rlSuggestedRetailPrice0302.setVisibility(View.GONE);
        tvList.setVisibility(View.VISIBLE);
        tvTaxAmount.setVisibility(View.VISIBLE);
        rlControl.setVisibility(View.GONE);
        rlSuggestedRetailPrice.setVisibility(View.GONE);
        rlGrossMargin.setVisibility(View.VISIBLE);
        rlLimitPrice.setVisibility(View.GONE);
        rlTiming.setVisibility(View.GONE);
        rlPriceLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Applies the agreement notice only when an agreement is required and no qualification upload
     * is pending.
     */
    private void showPriceSignLayoutIfNeeded(ProductDetailBean detail) {
        if (isAgreementRequired(detail) && !detail.needUploadQualification) {
            showPriceSignLayout(detail);
        }
    }


    /**
     * Replaces every price view with the agreement notice and the buy tip, keeping the price
     * layout visible as their container.
     */
    private void showPriceSignLayout(ProductDetailBean detail) {
        tvControl.setVisibility(View.VISIBLE);
        tvControl.setText("价格签署协议可见");
        if (detail.buyTip != null) {
            tvLayoutWarmPrompt.setText(detail.buyTip);
        } else {
            tvLayoutWarmPrompt.setText("");
        }
        tvLayoutWarmPrompt.setVisibility(View.VISIBLE);
        lyProductPriceKxjMl.setVisibility(View.GONE);
        rlSuggestedRetailPrice02.setVisibility(View.GONE);
        rlSuggestedRetailPrice03.setVisibility(View.GONE);
        rlSuggestedRetailPrice0302.setVisibility(View.GONE);
        tvList.setVisibility(View.GONE);
        tvTaxAmount.setVisibility(View.GONE);
        rlControl.setVisibility(View.GONE);
        rlSuggestedRetailPrice.setVisibility(View.GONE);
        rlGrossMargin.setVisibility(View.GONE);
        rlLimitPrice.setVisibility(View.GONE);
        rlTiming.setVisibility(View.GONE);
        rlPriceLayout.setVisibility(View.VISIBLE);
    }


    // 是否需要先签署控销协议
    private Boolean isAgreementRequired(ProductDetailBean detailBean) {
        // Three cases need an agreement: a non-OEM product with isControlAgreement 1 and showAgree
        // 0; an unsigned OEM product (signStatus 0) with those same two values; and an unsigned
        // OEM product with isControlAgreement 0, whatever showAgree is. A signed OEM product gives
        // false.
        boolean isOEM = detailBean.isOEM;
        return !isOEM && detailBean.isControlAgreement == 1 && detailBean.showAgree == 0
                || isOEM && detailBean.signStatus == 0 && detailBean.isControlAgreement == 1 && detailBean.showAgree == 0
                || isOEM && detailBean.signStatus == 0 && detailBean.isControlAgreement == 0;
    }


    /**
     * 根据数据显示价格阶梯和单箱金额
     *
     * @param data
     */
    private void updatePriceRange(ProductDetailBean data) {
        // With a price ladder, the grid replaces the single price; without one, the fob price is
        // formatted with CommonUtils and shown.
        if (data.getSkuPriceRangeList() != null && data.getSkuPriceRangeList().size() > 0) {
            tvList.setVisibility(View.VISIBLE);
            tvTaxAmount.setVisibility(View.GONE);
            tvControl.setVisibility(View.GONE);
            showPriceRanges(data.getSkuPriceRangeList());
        } else {
            String tmpFobPriceText = "¥" + CommonUtils.formatPrice(data.fob);
            tvList.setVisibility(View.GONE);
            tvTaxAmount.setVisibility(View.VISIBLE);
            showTaxAmount(tmpFobPriceText);
        }
    }


    /**
     * Step-price products show the step spannable and ignore taxAmount. Otherwise a leading
     * currency sign is cut off and the rest is sized from its start, so ¥12.50 becomes 12.50.
     * Empty input leaves the label unchanged.
     */
    private void showTaxAmount(String taxAmount) {
        if (productDetail != null && RangePriceBeanKt.isStep(productDetail.rangePriceBean)) {
            tvTaxAmount.setText(RangePriceBeanKt.getSingleStepSpannableForCommodity(productDetail.rangePriceBean));
        } else {
            if (TextUtils.isEmpty(taxAmount)) {
                return;
            }
            boolean startsWith = taxAmount.startsWith("¥");
            if (startsWith) {
                taxAmount = taxAmount.substring(1);
            }
            SpannableString s = StringUtil.createSizedSpanFromStart(taxAmount, 25, R.color.black_deep, 0);
            if (s != null) {
                tvTaxAmount.setText(s);
            }
        }
    }



    /**
     * Returns the fixed currency text alone for an empty unit; otherwise that text, a slash and
     * the unit.
     */
    public String formatPrice(String str) {
        if (TextUtils.isEmpty(str)) {
            return "\u5143";
        }
        return "\u5143/" + str;
    }


    /**
     * The grid adapter is created on the first call only.
     */
    private void showPriceRanges(List<PriceRangeListBean> data) {
        tvList.setSelector(new ColorDrawable(0));
        if (attrAdapter == null) {
            attrAdapter = new PriceRangeAdapter(data, getBaseActivity());
            tvList.setAdapter(attrAdapter);
        }
    }


    /**
     * The second parameter receives noRetailPrice from the main binder; when it is true, all
     * retail rows are hidden and nothing else changes. Otherwise the rows show the suggested price
     * from suggestPriceStr or, failing that, a positive suggestPrice. A positive uniformPrice then
     * overrides both label and text with the controlled price.
     */
    private void showSuggestedRetailPrices(ProductDetailBean bean , boolean isSpellGroup){
        if (isSpellGroup) {
            //拼团时建议零售价/市场控价不展示
            rlSuggestedRetailPrice03.setVisibility(View.GONE);
            rlSuggestedRetailPrice0302.setVisibility(View.GONE);
            rlSuggestedRetailPrice02.setVisibility(View.GONE);
            lyProductPriceKxjMl.setVisibility(View.GONE);
            return;
        } else {
            rlSuggestedRetailPrice03.setVisibility(View.VISIBLE);
            rlSuggestedRetailPrice0302.setVisibility(View.VISIBLE);
            rlSuggestedRetailPrice02.setVisibility(View.VISIBLE);
            lyProductPriceKxjMl.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.suggestPriceStr)) {tvOntrolMarket.setText(R.string.suggested_retail_price);
            tvLayout1102.setText(R.string.suggested_retail_price);
            tvLayout11.setText(R.string.suggested_retail_price);

            String gross_margin = bean.grossMargin;
            setGrossMarginText(gross_margin,tvProductPriceKxj,tvProductPriceMl, StringUtil.formatYuan(bean.suggestPriceStr));

            StringBuilder sb = new StringBuilder();
            // The row text is a colon, a tab and the price, followed by the gross margin in
            // brackets when it exists.
            sb.append(":\t").append(bean.suggestPriceStr);
            if (!TextUtils.isEmpty(bean.grossMargin)) {
                sb.append("(毛利率").append(bean.grossMargin).append(")");
            }

            tvSuggestedRetailPrice02.setText(sb.toString());
            tvSuggestedRetailPrice03.setText(sb.toString());
            tvSuggestedRetailPrice0302.setText(sb.toString());

        } else if (!StringUtil.isBlank(bean.suggestPrice) && bean.getSuggestPrice() > 0) {

            tvOntrolMarket.setText(R.string.suggested_retail_price);
            tvLayout1102.setText(R.string.suggested_retail_price);
            tvLayout110202.setText(R.string.suggested_retail_price);
            tvLayout11.setText(R.string.suggested_retail_price);

            String gross_margin = bean.grossMargin;
            setGrossMarginText(gross_margin,tvProductPriceKxj,tvProductPriceMl,StringUtil.formatYuan(bean.suggestPrice));

            StringBuilder sb = new StringBuilder();
            sb.append(":\t").append(bean.suggestPrice);
            if (!TextUtils.isEmpty(bean.grossMargin)) {
                sb.append("(毛利率").append(bean.grossMargin).append(")");
            }

            tvSuggestedRetailPrice02.setText(sb.toString());
            tvSuggestedRetailPrice03.setText(sb.toString());
            tvSuggestedRetailPrice0302.setText(sb.toString());
        }
        if (!StringUtil.isBlank(bean.uniformPrice) && bean.getUniformPrice() > 0) {
            tvOntrolMarket.setText(R.string.controlled_retail_price);
            tvLayout1102.setText(R.string.controlled_retail_price);
            tvLayout110202.setText(R.string.controlled_retail_price);
            tvLayout11.setText(R.string.controlled_retail_price);

            String gross_margin = bean.grossMargin;
            setGrossMarginText(gross_margin,tvProductPriceKxj,tvProductPriceMl,StringUtil.formatYuan(bean.uniformPrice));
            StringBuilder suggestedPriceText = new StringBuilder();
            suggestedPriceText.append(":\t").append(bean.uniformPrice);
            if (!TextUtils.isEmpty(bean.grossMargin)) {
                suggestedPriceText.append("(毛利率").append(bean.grossMargin).append(")");
            }
            tvSuggestedRetailPrice02.setText(suggestedPriceText.toString());
            tvSuggestedRetailPrice03.setText(suggestedPriceText.toString());
            tvSuggestedRetailPrice0302.setText(suggestedPriceText.toString());
        }
    }


    /**
     * Sets the price and margin text; any Throwable is reported instead of thrown.
     */
    private void setGrossMarginText(String gm, TextView textView, TextView tvSuggestAmount, String price) {
        try {
            textView.setText(price);
            tvSuggestAmount.setText("(毛利率" + gm + ")");
        } catch (Throwable e) {
            ErrorReporter.reportException(e);
        }
    }


    /**
     * Builds one horizontal row of first tags. uiStyle 3 becomes a 30 by 14 dp image loaded from
     * appIcon, with the CDN root prefixed when the URL lacks http; other styles become a
     * single-tag view with 4 dp spacing. No tags hides the scroll view.
     */
    private void bindFirstTags(ProductDetailBean productDetailBean) {
        if (productDetailBean.firstTagList == null || productDetailBean.firstTagList.isEmpty()) {
            tvSubtags.setVisibility(View.GONE);
        } else {
            tvSubtags.setVisibility(View.VISIBLE);
            LinearLayout linearLayout = new LinearLayout(requireContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(lp);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (LabelIconBean labelIconBean : productDetailBean.firstTagList) {
                if (labelIconBean.uiStyle == 3) {
                    ImageView imageView = new ImageView(requireContext());
                    int width = ScreenUtils.dp2px(30);
                    int height = ScreenUtils.dp2px(14);
                    lp = new LinearLayout.LayoutParams(width, height);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    lp.rightMargin = ScreenUtils.dp2px(6);
                    imageView.setLayoutParams(lp);
                    if (!TextUtils.isEmpty(labelIconBean.appIcon)) {
                        String url = labelIconBean.appIcon;
                        if (!url.startsWith("http")) {
                            url = ApiUrls.cdnRootUrl + url;
                        }
                        ImageLoader.with(requireContext()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(imageView);
                    }
                    linearLayout.addView(imageView);
                } else {
                    List<TagBean> tags = new ArrayList<>();
                    TagBean tag = new TagBean();
                    tag.text = labelIconBean.text;
                    tag.textColor = labelIconBean.textColor;
                    tag.bgColor = labelIconBean.bgColor;
                    tag.borderColor = labelIconBean.borderColor;
                    tag.appIcon = labelIconBean.appIcon;
                    try {
                        tag.uiStyle = labelIconBean.uiStyle;
                    } catch (NumberFormatException e) {
                        tag.uiStyle = 1;
                    }
                    tags.add(tag);
                    ShopNameWithTagView shopNameWithTagView = new ShopNameWithTagView(requireContext());
                    shopNameWithTagView.setTagsWithTextSize(tags, null, 100, false, 10);
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.rightMargin = ScreenUtils.dp2px(4);
                    shopNameWithTagView.setLayoutParams(lp);
                    linearLayout.addView(shopNameWithTagView);
                }
            }
            // A ScrollView accepts only one direct child, so the row of an earlier bind is removed
            // first.
            tvSubtags.removeAllViews();
            tvSubtags.addView(linearLayout);
        }
    }


    /**
     * Acts only when hasSpellIcon is true; the main binder passes hasGiftPromotion here. It sets
     * the button and the large price from assemblePrice, then updates the reminder state. It also
     * prepares the popup without showing it, except when the license is rejected or timed out (1
     * or 5), the product is sold out, or the combined-order option is on.
     */
    private void showSpellGroupState(boolean hasSpellIcon, ActPtBean activity ,ProductDetailBean product){
        if (hasSpellIcon) {
            addSpellGroup.setVisibility(View.VISIBLE);
            addSpellGroup.setText("去抢购");

            addSpellGroup.setEnabled(true);

            rlSuggestedRetailPrice02.setVisibility(View.GONE);
            priceUnit.setTextColor(Color.parseColor("#9494A6"));

            Double assemblePrice = activity.assemblePrice;
            String  spellPrice = "";
            if (assemblePrice != null) {
                spellPrice = spellPrice + activity.assemblePrice;
            }
            if (spellPrice.startsWith("¥")) {
                spellPrice = spellPrice.substring(1);
            }

            // A null assemblePrice leaves an empty text, and the label keeps its old text when no
            // span is built.
            SpannableString group = StringUtil.createSizedSpanFromStart(spellPrice, 25, R.color.color_index_price, 0);
            if (group != null) {
                tvTaxAmount.setText(group);
            }
            updateRemindState(product);

            boolean unEffective = product.licenseStatus == 1 || product.licenseStatus == 5 || product.status == 2;
            if(unEffective) return;
            boolean showKxjAndMl = activity.supportSuiXinPin ;//随心拼活动时不弹出拼团弹窗
            if (showKxjAndMl) return;
            showSpellGroupPopupIfNeeded(product,activity,false);
            return;
        }

    }


    private void updateRemindState(ProductDetailBean commodityDetail) {
        // 状态为2或4、或无可用库存时显示提醒按钮
        boolean needRemind = (commodityDetail.status == 2 || commodityDetail.status == 4 || commodityDetail.availableQty <= 0);
        // The reminder button gets its style from favoriteFlag through messageHandler, and the
        // spell-group button is hidden.
        if (needRemind) {
            addRemind.setVisibility(View.VISIBLE);
            llRemind.setVisibility(View.VISIBLE);
            elEdit.setVisibility(View.INVISIBLE);
            addSpellGroup.setVisibility(View.GONE);
            messageHandler.sendMessage(messageHandler.obtainMessage(10, Integer.valueOf(commodityDetail.favoriteFlag)));
        } else {
            addRemind.setVisibility(View.INVISIBLE);
            llRemind.setVisibility(View.INVISIBLE);
            elEdit.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The second parameter is the isSpellGroup field. Status 0 shows the preheat layout; status 1
     * shows the running spell group and prepares its popup under the same conditions as
     * showSpellGroupState. A limited full discount then takes over the section. actPtBean must be
     * set when the flag is true.
     */
    private void updateSpellGroupLayout(ProductDetailBean detail, boolean couldShowBbeReturnView) {
        llSpellGroupLimitedTimePremium.setVisibility(View.GONE);

        if (couldShowBbeReturnView) {
            //拼团商品展示
            if (actPtBean.assembleStatus == 0) {
                showPreheatGroup(actPtBean);
            } else if (actPtBean.assembleStatus == 1) {
                bindSpellGroupInfo(detail, actPtBean, actPtBean.surplusTime);
                if (detail.licenseStatus != 1 && detail.licenseStatus != 5 && detail.status != 2 && !actPtBean.supportSuiXinPin) {
                    showSpellGroupPopupIfNeeded(detail, actPtBean, false);
                }
            }

            if (detail.limitFullDiscountActInfo != null) {
                showLimitFullDiscount(detail);
            }
        }
    }



    /**
     * 显示限时活动价格与倒计时
     */
    private void showLimitFullDiscount(ProductDetailBean productDetailBean) {
        if (productDetailWrapper == null) {
            return;
        }
        // Hides the other price sections, shows the limited-time price with its unit and the title
        // when it is not empty, and starts the 100 ms timer.
        if (productDetailBean.limitFullDiscountActInfo != null) {
            llSpellGroupLimitedTimePremium.setVisibility(View.VISIBLE);
            llSpellGroupRoot.setVisibility(View.GONE);
            tvAuditPassedVisible.setVisibility(View.GONE);
            llNoStartSpellGroupRoot.setVisibility(View.GONE);
            rlPriceLayout.setVisibility(View.GONE);
            rlTiming.setVisibility(View.GONE);
            tvPricePrefix.setVisibility(View.GONE);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            String title = productDetailBean.limitFullDiscountActInfo.getText() != null ? productDetailBean.limitFullDiscountActInfo.getText() : "";
            long endTime = productDetailBean.limitFullDiscountActInfo.getEndTime() != null ? productDetailBean.limitFullDiscountActInfo.getEndTime() : 0;

            if (productDetailBean.limitFullDiscountActInfo.getLimitFullDiscount() != null) {
                String price = PriceUtils.formatPrice(productDetailBean.limitFullDiscountActInfo.getLimitFullDiscount());

                spannableStringBuilder.append("¥" + price);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(16, true), 1, price.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14, true), price.length() - 2, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (productDetailBean.productUnit != null && !productDetailBean.productUnit.equals("")) {
                    spannableStringBuilder.append("/" + productDetailBean.productUnit);
                }
            }
            tvSpellLimitTimePrice.setText(spannableStringBuilder);
            if (title.isEmpty()) {
                tvSpellGroupLimitContent.setVisibility(View.GONE);
            } else {
                tvSpellGroupLimitContent.setVisibility(View.VISIBLE);
                tvSpellGroupLimitContent.setText(title);
            }
            //倒计时时间 = 剩余时间 - 收到响应后本地已过去的时间
            long time = (System.currentTimeMillis() - productDetailBean.limitFullDiscountActInfo.getResponseLocalTime());
            // For an endTime of 600,000 ms and a response received 20,000 ms ago, the timer gets
            // 580,000 ms.
            startMillisecondTimer(endTime - time);
        }
    }


    /**
     * Counts down in 100 ms steps, showing hours, minutes, seconds and tenths: 3,723,456 ms shows
     * 01, 02, 03 and 4. Hours do not wrap at 24. Ticks are skipped while the activity is
     * finishing, and onFinish zeroes all fields.
     */
    private void startMillisecondTimer(long millis) {
        nextCountDownTimer = new CountDownTimer(millis, 100) {
            @Override
            public void onFinish() {
                tvMs.setText("0");
                tvS.setText("00");
                tvMin.setText("00");
                tvH.setText("00");

            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (getBaseActivity() != null && getBaseActivity() instanceof BaseActivity && !getBaseActivity().isFinishing()) {

                    // 计算毫秒、秒、分钟和小时
                    long milliseconds = millisUntilFinished % 1000; // 毫秒部分
                    long seconds = (millisUntilFinished / 1000) % 60; // 秒部分
                    long minutes = (millisUntilFinished / 60000) % 60; // 分钟部分
                    long hours = (millisUntilFinished / 3600000); // 小时部分

                    String fMs = String.valueOf(milliseconds / 100);
                    String fS = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
                    String fMin = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
                    String fH = hours < 10 ? "0" + hours : String.valueOf(hours);

                    tvMs.setText(fMs);
                    tvS.setText(fS);
                    tvMin.setText(fMin);
                    tvH.setText(fH);
                }
            }
        }.start();
    }


    /**
     * Fills the running spell-group section. A subTitleNum below 1 hides the subtitle, and that
     * flag is passed on to startCountDown; a parse failure leaves the subtitle as it was and the
     * flag false. Step prices use the minimum SKU price.
     */
    private void bindSpellGroupInfo(ProductDetailBean productDetailBean, ActPtBean actPtBean, long time) {
        boolean visible = false;
        try {
            int i = Integer.parseInt(actPtBean.subTitleNum);
            visible = i < 1;

            llSpellGroupSubTitle.setVisibility(visible ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String price = "";
        String unit = "";
        if (productDetailBean != null && productDetailBean.productUnit != null) {
            unit = productDetailBean.productUnit;
            productDetailBean.actPtBean = actPtBean;
        }
        if (actPtBean.assemblePrice != null) {
            price = price + actPtBean.assemblePrice;
        }

        if (actPtBean.isStepPrice()) {
            price = actPtBean.getMinSkuPrice();
        }

        price = "¥" + PriceUtils.formatPriceString(price);

        String already = "/已拼" + actPtBean.orderNum + productDetailBean.getProductUnit();

        SpannableString to = StringUtil.createSizedSpanFromStart(price + formatPriceUnit(unit, actPtBean.isStepPrice()), 25, com.pingan.pabrlib.R.color.white, 1);
        if (to != null) {
            to.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSpellGroupPrice.setText(to);
        }

        tvSpellGroupSubTitle.setText(actPtBean.subTitle);
        tvSpellGroupAlready.setText(already);
        // The order marquee keeps up to 9 orders: 9 or more keep the first 9, 3 to 8 keep the
        // first 3, and fewer stay as they are, so 5 orders become 3. At most 3 items show at a
        // time.
        if (recommendAdapter == null) {
            List dataList = actPtBean.assembleOrderList;
            if (dataList != null && dataList.size() > 0) {
                if (dataList.size() >= 9) {
                    dataList = dataList.subList(0, 9);
                } else if (dataList.size() >= 3) {
                    dataList = dataList.subList(0, 3);
                }
                marqueeView.setItemCount(dataList.size() < 3 ? dataList.size() : 3);
                marqueeView.setFlippingLessCount(dataList.size() >= 9);
                marqueeView.setSingleLine(dataList.size() <= 1);
                recommendAdapter = new AssembleOrderAdapter(dataList);
                marqueeView.setAdapter(recommendAdapter);

            }
        }

        // Sold out (status 2) disables the join button and gives it a grey background.
        if (productDetailBean.status == 2) {
            addSpellGroup.setText("已抢光");
            addSpellGroup.setEnabled(false);
            addSpellGroup.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_A9AEB7));
        } else {
            addSpellGroup.setText("立即参团");
            addSpellGroup.setEnabled(true);
        }

        // time is in seconds; 0 or less starts no countdown.
        if (time > 0) {
            startCountDown(time, visible);
        }
    }


    /**
     * Counts the spell group down from countDown seconds, one tick per second, after cancelling
     * any running timer. Under 24 hours the time row shows hours, minutes and seconds, so 3,661 s
     * shows 01:01:01; 24 hours or more hides the row. On finish the section switches to the normal
     * price layout and the host is asked to refresh.
     */
    private void startCountDown(long countDown, boolean isAssemble) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countDown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (getBaseActivity() != null && getBaseActivity() instanceof BaseActivity && !getBaseActivity().isFinishing()) {
                    long totalSeconds = millisUntilFinished / 1000;
                    long totalMinutes = totalSeconds / 60;
                    int hour = (int) (totalMinutes / 60);
                    int minute = (int) (totalMinutes % 60);
                    int second = (int) (totalSeconds % 60);
                    if (hour < 24) {
                        lySpellGroupTimeContent.setVisibility(View.VISIBLE);
                        tvSpellGroupHour.setText((hour < 10 ? "0" : "") + hour);
                        tvSpellGroupMinute.setText((minute < 10 ? "0" : "") + minute);
                        tvSpellGroupSecond.setText((second < 10 ? "0" : "") + second);
                    } else {
                        lySpellGroupTimeContent.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinish() {
                try {
                    updateSpellGroupVisibility(true, isAssemble);
                    if (refreshCallback != null) {
                        refreshCallback.onRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The running layout is applied before the timer starts.
        updateSpellGroupVisibility(false, isAssemble);
        countDownTimer.start();
    }

    /**
     * 更新拼团相关视图的可见性
     */
    private void updateSpellGroupVisibility(boolean typeControlled, boolean isVerifying) {
        if (!typeControlled) {
            /*资质状态为1或5时显示资质提示*/
            if (productDetail.licenseStatus == 1 || productDetail.licenseStatus == 5) {
                tvSpellGroupAptitude.setVisibility(View.VISIBLE);
                groupSpellGroupPrice.setVisibility(View.GONE);
                tvSpellGroupControl.setVisibility(View.GONE);
            } else {
                if ((productDetail.isOEM && productDetail.signStatus != 1 && productDetail.isControlAgreement == 1 && productDetail.showAgree == 0)
                        || (!productDetail.isOEM && productDetail.isControlAgreement == 1 && productDetail.showAgree == 0)
                        || (productDetail.isOEM && productDetail.signStatus != 1 && productDetail.isControlAgreement == 0)) {
                    tvSpellGroupAptitude.setVisibility(View.GONE);
                    groupSpellGroupPrice.setVisibility(View.GONE);
                    if (productDetail.needUploadQualification) {
                        tvSpellGroupControl.setVisibility(View.GONE);
                    } else {
                        tvSpellGroupControl.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvSpellGroupAptitude.setVisibility(View.GONE);
                    tvSpellGroupControl.setVisibility(View.GONE);
                    groupSpellGroupPrice.setVisibility(View.VISIBLE);
                }
            }
            if (productDetail.highGrossGroupBuying == 1) {
                clSpellGroup2.setVisibility(View.VISIBLE);
                clSpellGroup1.setVisibility(View.GONE);
                updateSpellGroupPrice();
            } else {
                clSpellGroup2.setVisibility(View.GONE);
                clSpellGroup1.setVisibility(View.VISIBLE);
            }
        }
        llSpellGroupRoot.setVisibility(typeControlled || productDetail.limitFullDiscountActInfo != null ? View.GONE : View.VISIBLE);

        // The isVerifying line below replaces this value, so the subtitle ends up hidden exactly
        // when isVerifying is true.
        llSpellGroupSubTitle.setVisibility(typeControlled ? View.GONE : View.VISIBLE);
        llSpellGroupSubTitle.setVisibility(isVerifying ? View.GONE : View.VISIBLE);
        addSpellGroup.setVisibility(typeControlled ? View.GONE : View.VISIBLE);

        rlPriceLayout.setVisibility(typeControlled ? View.VISIBLE : View.GONE);
        // controlType 5 overrides the choice above: only the license then decides between the
        // qualification notice and the price group.
        if (productDetail.controlType == 5) {
            if (productDetail.licenseStatus == 1 || productDetail.licenseStatus == 5) {
                tvSpellGroupAptitude.setVisibility(View.VISIBLE);
                groupSpellGroupPrice.setVisibility(View.GONE);
                tvSpellGroupControl.setVisibility(View.GONE);
            } else {
                tvSpellGroupAptitude.setVisibility(View.GONE);
                tvSpellGroupControl.setVisibility(View.GONE);
                groupSpellGroupPrice.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Formats the high-margin price. A suggested price gains two decimals, so 12 becomes 12.00 and
     * 12.5 becomes 12.50. The group price is split at the dot: for 8.5, the sign is 15 dp, 8 and
     * the dot are 25 dp, and 50 with the unit suffix is 15 dp. The suggested price line shows only
     * when both price and gross margin are present.
     */
    private void updateSpellGroupPrice() {
        String sprice = "";
        String unit = "";
        if (productDetail != null && productDetail.productUnit != null) {
            productDetail.actPtBean = actPtBean;
            unit = productDetail.productUnit;
        }
        String sprice2 = productDetail.suggestPrice;
        if (sprice2 == null) {
            sprice2 = "";
        } else if (!sprice2.contains(".")) {
            sprice2 += ".00";
        } else if (sprice2.contains(".") && sprice2.split("\\.")[1].length() == 1) {
            sprice2 += "0";
        }
        if (!TextUtils.isEmpty(sprice2) && !TextUtils.isEmpty(productDetail.grossMargin)) {
            tvSpellGroupGrossDes.setVisibility(View.VISIBLE);
            tvSpellGroupGrossDes.setText("建议零售价￥" + sprice2 + "(终端毛利率" + productDetail.grossMargin + ")");
        } else {
            tvSpellGroupGrossDes.setVisibility(View.GONE);
        }

        if (productDetail.actPtBean.isStepPrice()) {
            sprice = productDetail.actPtBean.getMinSkuPrice();
        } else if (productDetail.actPtBean.assemblePrice != null) {
            sprice = productDetail.actPtBean.assemblePrice + "";
        }
        if (!sprice.contains(".")) {
            sprice += ".00";
        }
        if (sprice.split("\\.")[1].length() == 1) {
            sprice += "0";
        }
        sprice += formatPriceUnit(unit, productDetail.actPtBean.isStepPrice());
        SpannableStringBuilder priceText = new SpannableStringBuilder("￥");
        SpannableStringBuilder integerText = new SpannableStringBuilder(sprice.split("\\.")[0]);
        integerText.append(".");
        SpannableStringBuilder fractionText = new SpannableStringBuilder(sprice.split("\\.")[1]);
        priceText.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 15)), 0, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        integerText.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 25)), 0, integerText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fractionText.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 15)), 0, fractionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceText.append(integerText).append(fractionText);
        tvSpellGroupPriceGross.setText(priceText);
    }


    /**
     * 拼接价格单位，有单位时追加"/单位"
     *
     * @param unit
     * @param isStartUnit
     * @return
     */
    public String formatPriceUnit(String unit, boolean isStartUnit) {
        StringBuilder sb = new StringBuilder();
        if (isStartUnit) {
            sb.append("起");
            if (!TextUtils.isEmpty(unit)) {
                sb.append("/" + unit);
            }
        } else {
            sb.append("元");
            if (!TextUtils.isEmpty(unit)) {
                sb.append("/" + unit);
            }
        }
        return sb.toString();
    }


    /**
     * Preheat layout. It binds the running layout first, then hides the subtitle and shows the
     * price only when preheatShowPrice is 1, a question mark otherwise. The join button becomes
     * the start time text and loses its click listener, so taps on it do nothing; the date is
     * formatted in the device's default time zone.
     */
    private void showPreheatGroup(ActPtBean actPt) {
        bindSpellGroupInfo(productDetail, actPt, actPt.surplusTime);
        llSpellGroupSubTitle.setVisibility(View.GONE);
        String productUnit = productDetail != null && productDetail.productUnit != null ? productDetail.productUnit : "";
        SpannableString formatPrice = null;
        if (actPt.preheatShowPrice == 1) {
            formatPrice = StringUtil.createSizedSpanFromStart(PriceUtils.formatPrice(actPt.assemblePrice) + formatPrice(productUnit), 25, com.pingan.pabrlib.R.color.white, 0);
        } else {
            formatPrice = new SpannableString("?" + formatPrice(productUnit));
            formatPrice.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(25.0F)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (formatPrice != null) {
            tvSpellGroupPrice.setText(formatPrice);
        }
        addSpellGroup.setOnClickListener(null);
        long assembleStartTime = actPt.assembleStartTime;
        String time = new SimpleDateFormat("MM月dd日 HH:mm开团").format(assembleStartTime);
        addSpellGroup.setText(time);
        tvCountDownDes.setText("距离开始仅剩");
    }


    /**
     * noAvailability is true when the product is on sale (status neither 2 nor 4 and stock above
     * 0), and then the label is hidden. Status 4 shows the reminder text; status 2 or no stock
     * shows the unavailable text.
     */
    private void updateSoldOut(ProductDetailBean data) {
        String notAvailableText = getResources().getString(R.string.product_not_available);
        String reminderAvailable = getResources().getString(R.string.product_remind_available);

        boolean noAvailability = (data.status != 2 && 4 != data.status && data.availableQty > 0);
        if (data.status == 4) {
            notAvailableText = reminderAvailable;
        } else if (data.status != 2 && data.availableQty > 0) {
            notAvailableText = "";
        }
        tvSoldOut.setVisibility(noAvailability ? View.GONE : View.VISIBLE);
        tvSoldOut.setText(notAvailableText);
    }


    /**
     * Key attributes replace the spec row with a horizontal list, whose overflow arrow
     * attrLayoutListener decides after layout. Each extended attribute becomes a row with a 10 dp
     * top margin, added to the container.
     */
    private void bindKeyAttributes(ProductDetailBean productDetailBean) {
        if (productDetailBean.keyAttributeList == null || productDetailBean.keyAttributeList.isEmpty()) { //无cn关键属性
            fyCnAttr.setVisibility(View.GONE);
            rlSpec.setVisibility(View.VISIBLE);
        } else { //有cn关键属性
            fyCnAttr.setVisibility(View.VISIBLE);
            rlSpec.setVisibility(View.GONE);
            cnAttrAdapter = new ProductDetailCnMedineAttrAdapter(productDetailBean.keyAttributeList);
            rlvCnAttr.setAdapter(cnAttrAdapter);
            rlvCnAttr.getViewTreeObserver().addOnGlobalLayoutListener(attrLayoutListener);
        }

        if (productDetailBean.skuExtAttrDTOS == null || productDetailBean.skuExtAttrDTOS.isEmpty()) {
            lyCnMedineSkuExt.setVisibility(View.GONE);
        } else { //关键属性扩展信息
            lyCnMedineSkuExt.setVisibility(View.VISIBLE);
            for (ProductDetailKeyAttr data :
                    productDetailBean.skuExtAttrDTOS) {
                ProductDetailCnmExtLayout layout = new ProductDetailCnmExtLayout(requireContext());
                layout.setItemData(data);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = ConvertUtils.dp2px(10);
                layout.setLayoutParams(params);
                lyCnMedineSkuExt.addView(layout);
            }
        }
    }


    /**
     * Status 3 and 5 show the single fob price instead of a ladder.
     */
    private void applyProductStatus(ProductDetailBean detailBean) {
        if (detailBean.status == 3 || detailBean.status == 5) {
            tvList.setVisibility(View.GONE);
            tvTaxAmount.setVisibility(View.VISIBLE);
            showTaxAmount(fobPriceText);
        }
    }


    /**
     * Caches the promotion for coupon status updates and binds the shop and platform views. When
     * neither view ends up visible, both are collapsed to GONE.
     */
    private void updatePromotion(SkuDetailPromotionInfo data) {
        promotionInfo = data;
        if (viewCouponOrPromotionShop != null) {
            viewCouponOrPromotionShop.bindShopPromotion(productDetail, data, createGiftCardListener());
        }
        if (viewCouponOrPromotionPlatform != null) {
            viewCouponOrPromotionPlatform.setPlatformPromotion(data);
        }

        if ((viewCouponOrPromotionShop != null && viewCouponOrPromotionShop.getVisibility() == View.VISIBLE)
                || (viewCouponOrPromotionPlatform != null && viewCouponOrPromotionPlatform.getVisibility() == View.VISIBLE)) {
            return;
        }
        setCouponViewsVisibility(View.GONE);
    }


    /**
     * 处理促销信息
     *
     * @param productDetail
     */
    private void updatePromotion(ProductDetailBean productDetail) {
        //促销
        tvLimit.setText(productDetail.promotionTag);
        // INVISIBLE keeps the tag's space when it is empty. The minimum purchase line shows only
        // for a positive leastPurchaseNum, as number, unit and a fixed suffix, so 5 with unit 盒
        // gives 5盒起购.
        tvLimit.setVisibility(TextUtils.isEmpty(productDetail.promotionTag) ? View.INVISIBLE : View.VISIBLE);

        tvLimit2.setVisibility(productDetail.leastPurchaseNum <= 0 ? View.GONE : View.VISIBLE);
        tvLimit2.setText(productDetail.leastPurchaseNum + productDetail.productUnit + "起购");
    }


    /**
     * 设置店铺与平台优惠/促销视图的可见性
     */
    private void setCouponViewsVisibility(int visibility) {

        if (viewCouponOrPromotionShop != null) {
            viewCouponOrPromotionShop.setVisibility(visibility);
        }
        if (viewCouponOrPromotionPlatform != null) {
            viewCouponOrPromotionPlatform.setVisibility(visibility);
        }

    }


    /**
     * Gift-card tracking: onItemSelected sends the click event and onItemInfoClicked the exposure
     * event, each with the product id.
     */
    private CSUListAdapter.ItemEventListener createGiftCardListener() {
        return new CSUListAdapter.ItemEventListener() {
            @Override
            public void onItemSelected(String productId) {
                HashMap map = new HashMap<>();
                map.put("productId", productId);
                AppTracker.trackMapEvent("page_CommodityDetails_giftCard_Click", map);
            }

            @Override
            public void onItemInfoClicked(String productId) {
                HashMap map = new HashMap<>();
                map.put("productId", productId);
                AppTracker.trackMapEvent("page_CommodityDetails_giftCard_Exposure", map);
            }
        };
    }



    /**
     * Shown by default and hidden for OEM-type products.
     */
    private void updateRecommendVisibility(ProductDetailBean productDetailBean) {
        rlRecommend.setVisibility(View.VISIBLE);
        if (productDetailBean.isOemType()) {
            rlRecommend.setVisibility(View.GONE);
        }
    }


    /**
     * Sets the price prefix tag and anchors it above the timing row when a seckill end string
     * exists. When either flag is set it is anchored above the spell-group root, the id bound to
     * llSpellGroupRoot, which wins because it runs last. The main binder passes isSpellGroup and
     * hasGiftPromotion as the two flags.
     */
    private void updatePricePrefixLayout(
            ProductDetailBean productDetail,
            boolean seckill,
            boolean assemble) {
        //商品价格前置标签
        if (TextUtils.isEmpty(productDetail.pricePrefix)) {
            tvPricePrefix.setVisibility(View.GONE);
        } else {
            tvPricePrefix.setVisibility(View.VISIBLE);
            tvPricePrefix.setText(productDetail.pricePrefix);
        }
        if (!TextUtils.isEmpty(productDetail.seckillEndTimeStr)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvPricePrefix.getLayoutParams();
            layoutParams.bottomToTop = R.id.rl_timing;
            tvPricePrefix.setLayoutParams(layoutParams);
        }
        if (seckill || assemble) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvPricePrefix.getLayoutParams();
            layoutParams.bottomToTop = 2131298273;
            tvPricePrefix.setLayoutParams(layoutParams);
        }
    }


    private void refreshDetail(ProductDetailBean detailBean) {
        loadProductTags(detailBean);
    }


    /**
     * Collects the icons drawn before the name. A self-run product (isThirdCompany 0) gets the
     * virtual-supplier or the self-run icon, and a gift product gets one more icon. An activity
     * tag is loaded from its URL, with the CDN root prefixed when the URL lacks http. Exceptions
     * are logged.
     */
    private void loadProductTags(ProductDetailBean local) {
        List<Drawable> drawables = new ArrayList<>();
        if (local.isThirdCompany == 0) {
            if (local.isVirtualSupplier) {
                drawables.add(ContextCompat.getDrawable(getBaseActivity(), R.drawable.icon_goods_tag_hot));
            } else {
                drawables.add(getBaseActivity().getResources().getDrawable(R.drawable.icon_autotrophy_new));
            }
        }
        if (local.gift) {
            drawables.add(getBaseActivity().getResources().getDrawable(R.drawable.icon_procurement_festival));
        }
        // When an activity tag exists, the name is set only after its image loads. If that load
        // fails, the name is set without the tag.
        try {
            if (local.activityTag != null && !TextUtils.isEmpty(local.activityTag.tagUrl)) {
                String tagUrl = local.activityTag.tagUrl;
                if (!tagUrl.startsWith("http")) {
                    tagUrl = ApiUrls.cdnRootUrl + local.activityTag.tagUrl;
                }
                ImageLoader
                        .with(getBaseActivity()).load(tagUrl)
                        .placeholder(R.drawable.jiazaitu_min)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .dontTransform()
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable drawable,
                                                        GlideAnimation<? super GlideDrawable> glideAnimation) {
                                drawables.add(drawable);
                                placeholderDrawable = drawable;
                                showProductName(local, drawables);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                showProductName(local, drawables);
                            }
                        });
            } else {
                showProductName(local, drawables);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * With no icons, buildTextWithDrawables returns null, and the plain name set earlier stays.
     */
    private void showProductName(final ProductDetailBean localExtra, List<Drawable> drawables) {
        SpannableStringBuilder spannable = buildTextWithDrawables(tvName, localExtra.showName, drawables);
        if (!TextUtils.isEmpty(spannable)) {
            tvName.setText(spannable);
        }
    }


    /**
     * Inserts one placeholder character per drawable at the start and puts the image span on it,
     * so the last drawable ends up first. Each image is scaled to the text size with its aspect
     * ratio kept: at 42 px text, a 60 by 30 drawable becomes 84 by 42. Null text or no drawables
     * return null.
     */
    private SpannableStringBuilder buildTextWithDrawables(TextView tv, String text, List<Drawable> drawableList) {
        if (text == null || drawableList == null || drawableList.size() <= 0)
            return null;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (int i = 0; i < drawableList.size(); i++) {

            Drawable drawable = drawableList.get(i);
            float tvHeight = tv.getTextSize();
            int realHeight = (int) (tvHeight + 0.5);
            int realWidth = (int) (((float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight()) * tvHeight + 0.5);
            drawable.setBounds(0, 0, realWidth, realHeight);

            MarginImageSpan imgSpan = new MarginImageSpan(drawable, 2);

            int insertPosition = 0;

            builder.insert(insertPosition, "-");
            builder.setSpan(imgSpan, insertPosition, insertPosition + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }


    /**
     * Requests coupon and promotion info unless the product uses step prices; the main binder
     * passes isSpellGroup and hasGiftPromotion as the two flags. isCollapsed becomes true for a
     * running spell group (assembleStatus 1, which requires actPtBean) or when the second flag is
     * set.
     */
    private void requestSkuPromotion(boolean requestComplete, boolean isCollapsed) {
        if (RangePriceBeanKt.isStep(productDetail.rangePriceBean)) {
            return;
        }
        this.isCollapsed = requestComplete && actPtBean.assembleStatus == 1 || isCollapsed;
        RequestParams params = new RequestParams();
        params.putEncodedParam("csuId", "" + commodityId);
        HttpClient.getInstance().post(ApiUrls.csuPromoInfoUrl, params, new BaseResponse<SkuDetailPromotionInfo>() {
            @Override
            public void onSuccess(String url, BaseBean<SkuDetailPromotionInfo> baseBean, SkuDetailPromotionInfo bean) {
                updatePromotion(bean);
            }
        });
    }


    /**
     * Fetches the discounted price and keeps the response for the popup. The price is parsed after
     * removing the escaped character and shown only when it beats the price in force. Below a
     * limited full discount it is not shown; for step prices it must be strictly below the minimum
     * SKU price. Otherwise it must be at or below the wrapper's show price: with 10.0 shown, 9.5
     * and 10.0 appear and 10.5 does not. Parse errors are logged.
     */
    private void requestPriceAfterDiscount(String skuId) {
        RequestParams requestParams = new RequestParams();
        requestParams.putEncodedParam("skuId", skuId);
        requestParams.setUrl(ApiUrls.satisfactoryInHandPriceWithDetailUrl);
        HttpClient.getInstance().request(requestParams, new BaseResponse<ProductDetailPriceAfterDiscountBean>() {
            @Override
            public void onSuccess(String url, BaseBean<ProductDetailPriceAfterDiscountBean> baseBean, ProductDetailPriceAfterDiscountBean bean) {
                if (baseBean == null || bean == null) {
                    return;
                }
                priceAfterDiscount = bean;
                if (bean.getPrice() == null) {
                    return;
                }
                try {
                    double price = Double.parseDouble(
                            bean.getPrice().replace("\u00a5", ""));
                    // 满减特价
                    if (productDetail.limitFullDiscountActInfo != null &&
                            price < productDetail.limitFullDiscountActInfo.getLimitFullDiscount()) {
                        return;
                    }
                    if (productDetail.actPtBean != null && productDetail.actPtBean.isStepPrice()) {
                        if (price < Double.parseDouble(productDetail.actPtBean.getMinSkuPrice())) {
                            showDiscountedPrice(bean);
                        }
                    } else if (RangePriceBeanKt.isStep(productDetail.rangePriceBean)) {
                        if (price < Double.parseDouble(productDetail.rangePriceBean.getMinSkuPrice())) {
                            showDiscountedPrice(bean);
                        }
                    } else if (price <= productDetailWrapper.getShowPrice()) {
                        showDiscountedPrice(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 显示传入数据的折后价信息
     */
    private void showDiscountedPrice(ProductDetailPriceAfterDiscountBean priceAfterDiscountBean) {
        if (!TextUtils.isEmpty(priceAfterDiscountBean.getPrice())) {
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.setText("折后约" + priceAfterDiscountBean.getPrice());

            tvTaxDiscountPrice.setVisibility(View.VISIBLE);
            tvTaxDiscountPrice.setText("折后约" + priceAfterDiscountBean.getPrice());

            tvSpellGroupOriginalPrice.setVisibility(View.VISIBLE);
            tvSpellGroupOriginalPrice.setText("折后约" + priceAfterDiscountBean.getPrice());
        }

    }


    private void bindCheckBox(ProductDetailBean detailBean, CheckBox checkBox) {}


    /**
     * Products needing qualification upload replace every bottom action with the qualification
     * entry button.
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
     * Null tags hide the coupon views. Only step-price products go further: their 'more' buttons
     * are hidden and the tags are copied into TagBeans for the shop view.
     */
    private void showStepPriceTags(List<LabelIconBean> tags) {
        if (tags == null) {
            setCouponViewsVisibility(View.GONE);
            return;
        }
        if (!RangePriceBeanKt.isStep(productDetail.rangePriceBean)) {
            return;
        }
        setCouponMoreButtonVisibility(View.GONE);
        List<TagBean> tagBeanList = new ArrayList<>();
        for (LabelIconBean l : tags) {
            TagBean tagBean = new TagBean();
            tagBean.uiStyle = l.uiStyle;
            tagBean.text = l.text;
            tagBean.textColor = l.textColor;
            tagBean.bgColor = l.bgColor;
            tagBean.borderColor = l.borderColor;
            tagBean.description = l.description;
            tagBeanList.add(tagBean);
        }
        showShopCoupons(tagBeanList);
    }


    private void showShopCoupons(List<TagBean> tags) {
        final boolean isVirtual = productDetail != null && productDetail.isVirtualSupplier;
        viewCouponOrPromotionShop.bindProductTags(tags, isVirtual, createGiftCardListener());
    }

    /**
     * 设置更多按钮的可见性
     *
     * @param visibility 可见性值，如 View.VISIBLE, View.GONE 等
     */
    private void setCouponMoreButtonVisibility(int visibility) {
        // 设置店铺优惠券的更多按钮可见性
        if (viewCouponOrPromotionShop != null) {
            viewCouponOrPromotionShop.setMoreButtonVisibility(visibility);
        }

        // 设置平台优惠券的更多按钮可见性
        if (viewCouponOrPromotionPlatform != null) {
            viewCouponOrPromotionPlatform.setMoreButtonVisibility(visibility);
        }
    }


    private void loadCategory(ProductDetailBean detailBean) {
        loadRecommendGoods(detailBean.categoryId);
    }


    /**
     * Requests 18 hot-selling items, filtered by category only for a positive id, and observes the
     * result with the fragment as owner. Progress is dismissed on every result; a successful empty
     * result hides the block. Rows are bound with exposure reported only while the block is on
     * screen.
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
        comboViewModel.getHotSelling().observe(this, new Observer<BaseBean<HotSellingSelectionsBean>>() {
            @Override
            public void onChanged(BaseBean<HotSellingSelectionsBean> baseBean) {
                dismissHostProgress();
                if (recommendLayout == null) {
                    return;
                }

                HotSellingSelectionsBean info = baseBean.getData();
                if (baseBean.isSuccess()) {
                    if (info == null || info.getRows() == null || info.getRows().isEmpty()) {
                        rlRecommend.setVisibility(View.GONE);
                    } else {
                        recommendLayout.setItemData(info.getRows());
                        recommendLayout.setPageExposureListener(new CommodityRecommendLayout.PageExposureListener() {
                            @Override
                            public void onItemExposure(int position, RowsBean rowsBean) {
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
     * Fills the self-run shop row; the URL, name, logo and tags are set only when the shop name
     * exists. The logo URL gets the CDN root when it lacks http. Empty shelves or sales tags are
     * replaced by empty strings on shopInfo, and the two are joined with a bar only when both
     * exist, so shelves A with no sales text gives A.
     */
    private void showSelfShopInfo(ProductDetailBeanWrapper.ShopInfo productShopInfo) {
        if (productShopInfo != null) {
            rlSelfShop.setVisibility(View.VISIBLE);
            String shopName = productShopInfo.shopName;
            if (shopName != null) {
                shopUrl = productShopInfo.shopUrl;
                tvSelfShopName.setText(shopName);
                String shopLogoUrl = productShopInfo.shopLogoUrl;
                if (!shopLogoUrl.startsWith("http")) {
                    shopLogoUrl = ApiUrls.cdnRootUrl + shopLogoUrl;
                }
                ImageLoader
                        .with(getBaseActivity()).load(shopLogoUrl)
                        .placeholder(R.drawable.icon_goods_detail_shop_logo_default)
                        .error(R.drawable.icon_goods_detail_shop_logo_default)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .transform(new CenterCrop(getBaseActivity()), new CornerTransform(getBaseActivity(), 4))
                        .into(ivSelfShopLogo);
                List<TagBean> tagBeans = new ArrayList<>();
                TagBean tagBean = new TagBean();
                tagBean.bgColor = "#F2FBF8";
                tagBean.borderColor = "#7DD8BA";
                tagBean.text = "自营";
                tagBean.textColor = "#00AE6E";
                tagBean.uiStyle = 1;
                tagBeans.add(tagBean);
                boolean isShowTag = true;
                if (TextUtils.isEmpty(productShopInfo.shelvesTag)) {
                    productShopInfo.shelvesTag = "";
                    isShowTag = false;
                }
                if (TextUtils.isEmpty(productShopInfo.salesVolumeTag)) {
                    productShopInfo.salesVolumeTag = "";
                    isShowTag = false;
                }
                String shelfStr = "";
                if (isShowTag) {
                    shelfStr = productShopInfo.shelvesTag + " | " + productShopInfo.salesVolumeTag;
                } else {
                    shelfStr = productShopInfo.shelvesTag + productShopInfo.salesVolumeTag;
                }
                tvSelfPutAway.setText(shelfStr);
                snwtvCommoditySelfShop.setTags(productShopInfo.shopPropTags, "");
            }
        }
    }


    /**
     * Shows the third-party rows and requests the merchant card with the merchant id and, when
     * present, orgId. Failures are ignored, and a response arriving after unbinding is dropped.
     */
    private void loadThirdCompanyInfo(ProductDetailBean detailBean) {
        if (detailBean.isThirdCompany == 1) {
            llCompanyName.setVisibility(View.VISIBLE);
            tvOnShop.setVisibility(View.VISIBLE);
            String orgId = detailBean.orgId;
            String userId = UserUtils.getMerchantId();
            RequestParams requestParams = new RequestParams();
            requestParams.putEncodedParam("merchantId", userId);
            if (!TextUtils.isEmpty(orgId)) {
                requestParams.putEncodedParam("orgId", orgId);
            }
            HttpClient.getInstance().request(ApiUrls.getPopCompanyDetailUrl, requestParams, new BaseResponse<PopMerchantsBean>() {
                @Override
                public void onSuccess(String url, BaseBean<PopMerchantsBean> baseBean, PopMerchantsBean popMerchantsBean) {
                    if (one == null) {
                        return;
                    }
                    if (baseBean != null && baseBean.isSuccess()) {
                        if (popMerchantsBean != null) {
                            bindPopMerchants(popMerchantsBean);
                        }
                    }
                }

                @Override
                public void onFailure(NetError error) {
                    // failures are ignored here
                }
            });
        }
    }



    /**
     * Shows the count of listed items and, when both exist, the sales description with its
     * placeholder xxx replaced by the sales volume: 120 items, sold xxx and 5k give the count
     * text, a bar and sold 5k. A missing logo loads the default icon.
     */
    private void bindPopMerchants(PopMerchantsBean popMerchants){
        String upSkuNum = "上架" + popMerchants.upSkuNum + "种";
        String desc = popMerchants.salesVolumeDesc;
        String salesVolume = popMerchants.salesVolume;
        if (!TextUtils.isEmpty(desc) && !TextUtils.isEmpty(salesVolume)) {
            desc = desc.replace("xxx", salesVolume);
            SpannableStringBuilder builder = new SpannableStringBuilder(desc);
            upSkuNum = upSkuNum + " | " + desc;
        }
        ArrayList<TagBean> tags = new ArrayList<>();
        if (popMerchants.qualityTag != null) {
            tags.add(popMerchants.qualityTag);
        }
        tvCompanyName.setText(popMerchants.orgName);
        tvPutPopAway.setText(upSkuNum);
        snwtvCommodityPopShop.setTags(popMerchants.shopPropTags, "");

        if (TextUtils.isEmpty(popMerchants.orgLogo))
            ImageLoader.with(getBaseActivity())
                    .load(R.drawable.default_icon)
                    .into(ivImage);
        else {
            String imgUrl = popMerchants.orgLogo.startsWith("http") ? popMerchants.orgLogo : ApiUrls.cdnRootUrl + popMerchants.orgLogo;
            ImageLoader.with(getBaseActivity())
                    .load(imgUrl)
                    .placeholder(R.drawable.default_icon)
                    .error(R.drawable.default_icon)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .transform(new CenterCrop(getBaseActivity()), new CornerTransform(getBaseActivity(), 4))
                    .into(ivImage);
        }
    }


    /*配送信息*/
    private void showDeliveryInfo(ProductDetailBeanWrapper entity) {
        if (entity.deliveryInfo == null) {
            llDeliveryInstructions.setVisibility(View.GONE);
        } else {
            requestSkuExtra();
            llDeliveryInstructions.setVisibility(View.VISIBLE);
            if (entity.deliveryInfo.deliveryMode == null) {
                rlDeliveryMethodLayout.setVisibility(View.GONE);
            } else {
                rlDeliveryMethodLayout.setVisibility(View.VISIBLE);
                tvDeliveryMethod.setText(entity.deliveryInfo.deliveryMode);
            }
            if (entity.deliveryInfo.freeShipping == null) {
                rlParcelLayout.setVisibility(View.GONE);
            } else {
                rlParcelLayout.setVisibility(View.VISIBLE);
                tvParcel.setText(entity.deliveryInfo.freeShipping);
            }
            if (entity.deliveryInfo.shippingProvinceCity == null) {
                rlShippingProvinceCityLayout.setVisibility(View.GONE);
            } else {
                rlShippingProvinceCityLayout.setVisibility(View.VISIBLE);
                tvShippingProvinceCity.setText(entity.deliveryInfo.shippingProvinceCity);
            }
            if (entity.deliveryInfo.deliveryTime == null) {
                rlDeliveryTimeLayout.setVisibility(View.GONE);
            } else {
                rlDeliveryTimeLayout.setVisibility(View.VISIBLE);
                tvDeliveryTime.setText(entity.deliveryInfo.deliveryTime);
            }
        }
    }


    /**
     * Requests the instruction list for the product, sending the id only when it is positive. On
     * success with items the list is shown. Section offsets are saved again after any successful
     * callback, because the list changes the layout below it. A response arriving after unbinding
     * is dropped.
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
                if (two == null) {
                    return;
                }
                if (baseBean != null && baseBean.isSuccess() && list != null && list.size() > 0) {
                    showInstructions(list);
                }
                delayShowInstructions(0L);
            }

            @Override
            public void onFailure(NetError error) {

            }
        });
    }


    /**
     * Shows the instruction section when there are items; hides it for a null or empty list.
     */
    public void showInstructions(List<ProductInstructionBean> instructions) {
        if (two == null) return;
        if (instructions != null && !instructions.isEmpty()) {
            two.setVisibility(View.VISIBLE);
            mSpecificationList.setItemData(instructions);
        } else {
            two.setVisibility(View.GONE);
        }
    }



    /**
     * A cancel marks the product unsubscribed (status 2, type 0, flag 1) and restyles the button
     * as a reminder. Otherwise only the status becomes 1, and the button is left as it is.
     */
    public void updateFavoriteState(boolean isFromCancel) {
        if (isFromCancel) {
            productDetail.favoriteStatus = 2;
            productDetail.businessType = 0;
            productDetail.favoriteFlag = 1;
            messageHandler.sendMessage(messageHandler.obtainMessage(10, Integer.valueOf(1)));
        } else {
            productDetail.favoriteStatus = 1;
        }
    }
}
