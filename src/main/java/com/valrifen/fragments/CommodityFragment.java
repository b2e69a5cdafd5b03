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

public class CommodityFragment extends CommodityTrackingFragment implements PageBehavior.OnPageScrollListener, CouponEntry {
    private String shopUrl;
    /**
     * Static, so every instance of this fragment shares one value; changing it from one fragment
     * changes it for all.
     */
    private static int defaultTabIndex = 2;
    @Bind(2131298881)
    LinearLayout rlRecommend;
    @Bind(2131300755)
    TextView tvPutPopAway;
    @Bind(2131301205)
    TextView tvUnitPriceDetail;
    @Bind(2131300756)
    TextView tvPossibleToDisassemble;
    @Bind(2131300493)
    TextView tvLayout08Gone;
    @Bind(2131301114)
    TextView tvTaxAmountTime;
    @Bind(2131298854)
    RelativeLayout tvMedicalInsuranceCode;
    @Bind(2131298855)
    RelativeLayout rvMedicalInsuranceType;
    @Bind(2131300962)
    TextView tvSelfPutAway;
    @Bind(2131301352)
    View viewDivider1;
    @Bind(2131299478)
    LinearLayout three;
    @Bind(2131301250)
    LinearLayout two;
    @Bind(2131298530)
    ConstraintLayout one;
    @Bind(2131300515)
    MyGridView tvList;
    /**
     * Public, starting at 0, so other classes can read and change it directly.
     */
    public int currentPage = 0;
    /**
     * Each field holds one timer. A CountDownTimer keeps ticking until cancel() is called or it
     * finishes, so replacing the reference without cancelling leaves the old timer running.
     */
    private CountDownTimer countDownTimer;
    /**
     * Kept separate from countDownTimer so the two can run or be cancelled independently.
     */
    private CountDownTimer nextCountDownTimer;
    /**
     * The no-argument Handler constructor uses the Looper of the thread that first loads this
     * class, so that thread must have a Looper. Being static, one Handler serves every instance,
     * and work posted to it is not tied to any single fragment's lifecycle.
     */
    private static Handler mainHandler = new Handler();
    private List<GroupPurchaseInfo> groupPurchaseInfos;
    private GroupPurchaseInfo additionalPurchaseInfo;
    @Bind(2131296366)
    RoundTextView addCart;
    @Bind(2131296368)
    RoundTextView addSpellGroup;
    @Bind(2131296367)
    RoundTextView addRemind;
    @Bind(2131300284)
    TextView tvDotDay;
    /**
     * 倒计时DAY
     */
    @Bind(2131300243)
    TextView tvDay;
    /**
     * 到计时小时
     */
    @Bind(2131300440)
    TextView tvHour;
    /**
     * 倒计时点
     */
    @Bind(2131300285)
    TextView tvDotHour;
    /**
     * 倒计时分钟
     */
    @Bind(2131300570)
    TextView tvMinute;
    /**
     * 倒计时秒
     */
    @Bind(2131300953)
    TextView tvSecond;
    @Bind(2131301125)
    TextView tvTime;
    @Bind(2131301128)
    TextView tvH;
    @Bind(2131301130)
    TextView tvMin;
    @Bind(2131301132)
    TextView tvS;
    @Bind(2131301129)
    TextView tvMs;
    @Bind(2131301037)
    TextView tvSpellGroupHour;
    @Bind(2131301040)
    TextView tvSpellGroupMinute;
    @Bind(2131301053)
    TextView tvSpellGroupSecond;


    @Bind(2131300606)
    TextView tvNextDes;
    @Bind(2131301055)
    TextView tvCountDownDes;
    @Bind(2131300495)
    TextView tvLayout11;
    @Bind(2131300496)
    TextView tvLayout1102;
    @Bind(2131300497)
    TextView tvLayout110202;
    @Bind(2131300494)
    TextView tvLayout09;
    /**
     * Unlike its neighbours, this id comes from a library's R class, so binding depends on that
     * library's resources being present.
     */
    @Bind(com.pingan.pabrlib.R.id.tv_name)
    TextView tvName;
    @Bind(2131300509)
    TextView tvLimited;
    @Bind(2131296961)
    LinearLayout llSelfShop;


    @Bind(2131301025)
    TextView tvSoldOut;


    @Bind(2131298861)
    ConstraintLayout rlNextDay;
    @Bind(2131301113)
    TextView tvTaxAmount;
    @Bind(2131298900)
    RelativeLayout rlThirdParty;
    @Bind(2131298802)
    RelativeLayout rl2ThirdParty;
    @Bind(2131298827)
    CommodityCouponPromotionView viewCouponOrPromotionPlatform;
    @Bind(2131298826)
    CommodityCouponPromotionView viewCouponOrPromotionShop;
    /**
     * Public and null until assigned; readers outside this class must allow for null.
     */
    public ProductDetailBeanWrapper.ShopInfo shopInfo;
    private ShowSpellGroupPopWindow spellGroupPopWindow;
    private ProductDiscountPopWindow discountPopWindow;
    private ActPtBean actPtBean;
    private SeckillBean seckillBean;
    /**
     * Primitive int starting at 0, so 0 also stands for "not yet set".
     */
    private int maxBuyCount;
    /**
     * Primitive int starting at 0, so 0 also stands for "not yet set".
     */
    private int buyCount;
    @Bind(2131298273)
    LinearLayout llSpellGroupRoot;
    @Bind(2131301033)
    TextView tvSpellGroupControl;
    @Bind(2131298274)
    LinearLayout llSpellGroupSubTitle;
    @Bind(2131301054)
    TextView tvSpellGroupSubTitle;
    @Bind(2131300142)
    TextView tvComboMore;
    @Bind(2131300173)
    TextView tvControlPrice;
    @Bind(2131300614)
    TextView tvNoStartSpellGroupTime;
    @Bind(2131300507)
    TextView tvLimit;
    @Bind(2131300508)
    TextView tvLimit2;
    @Bind(2131301030)
    TextView tvSpellGroupAlready;
    @Bind(2131300537)
    TextView tvManufacturer;
    @Bind(2131301050)
    TextView tvSpellGroupPriceGross;


    @Bind(2131297613)
    TextView ivExclusive;


    /**
     * 厂家
     */
    @Bind(2131300538)
    TextView tvManufacturers;
    /**
     * 生产商
     */
    @Bind(2131300782)
    TextView tvProducer;
    @Bind(2131300783)
    TextView tvProducerContent;
    @Bind(2131299262)
    ShopNameWithTagView snwtvCommodityPopShop;
    @Bind(2131299263)
    ShopNameWithTagView snwtvCommoditySelfShop;
    @Bind(2131297778)
    ImageView ivSelfShopLogo;
    @Bind(2131300964)
    TextView tvSelfShopName;
    @Bind(2131300898)
    TextView tvRepertory;
    @Bind(2131297660)
    ImageView ivImage;
    @Bind(2131300838)
    TextView tvRecommend;
    @Bind(2131301115)
    TextView tvTaxDiscountPrice;
    @Bind(2131301210)
    TextView tvUnitPriceSimple;
    @Bind(2131301204)
    TextView tvUnitPriceBottom;
    @Bind(2131296958)
    LinearLayout detailLlCart;
    @Bind(2131298421)
    TextView medicalInsuranceCodeContent;
    @Bind(2131298351)
    RelativeLayout lyProductPriceKxjMl;
    @Bind(2131297553)
    ImageView ivBrandMark;
    @Bind(2131301268)
    TextView priceUnit;

    @Bind(2131298871)
    RelativeLayout rlPriceLayout;
    @Bind(2131300796)
    TextView tvProductPriceMl;
    @Bind(2131300795)
    TextView tvProductPriceKxj;
    @Bind(2131300769)
    TextView tvPricePrefix;
    @Bind(2131300705)
    TextView tvOriginalPrice;


    @Bind(2131297355)
    ImageLayout ilSpecification;
    /**
     * 有效期
     */
    @Bind(2131301223)
    TextView tvValidity;
    @Bind(2131301226)
    TextView tvValidityGone;
    @Bind(2131298911)
    RelativeLayout rlValidity;
    @Bind(2131298912)
    RelativeLayout rlValidityGone;
    @Bind(2131298913)
    RelativeLayout rlValidityLayout;
    @Bind(2131300607)
    TextView tvNextLabel;


    @Bind(2131297354)
    ImageView ilAbout;
    @Bind(2131300308)
    TextView tvEphedrine;
    /**
     * 拼团 划线价格
     */
    @Bind(2131301041)
    TextView tvSpellGroupOriginalPrice;
    @Bind(2131301056)
    TextView tvSpellLimitTimeOriginPrice;
    @Bind(2131301057)
    TextView tvSpellLimitTimePrice;
    @Bind(2131298874)
    RelativeLayout rlProducer;

    @Bind(2131300170)
    TextView tvControl;
    @Bind(2131298824)
    RelativeLayout rlControl;
    @Bind(2131300639)
    TextView tvOntrolMarket;

    @Bind(2131300154)
    TextView tvCompanyName;
    @Bind(2131298036)
    LinearLayout llCompanyName;
    @Bind(2131298853)
    RelativeLayout rlManufacturer;


    @Bind(2131298888)
    LinearLayout rlSelfShop;
    @Bind(2131297023)
    ProductEditLayout4 elEdit;
    @Bind(2131298835)
    RelativeLayout rlDetailParent;
    @Bind(2131298035)
    LinearLayout llCombo;
    @Bind(2131299338)
    SlidingTabLayout stlCombo;
    @Bind(2131301402)
    ViewPagerSlide vpsCombo;
    @Bind(2131299934)
    TextView tvActivityPrice;
    /**
     * Starts null, so any use must allow for no listener being set.
     */
    private CommodityExtraListener pageCallback = null;
    @Bind(2131298852)
    RelativeLayout rlLimitPrice;
    @Bind(2131300486)
    TextView tvLayout02;
    @Bind(2131298896)
    RelativeLayout rlSuggestedRetailPrice02;
    @Bind(2131301090)
    TextView tvSuggestedRetailPrice02;

    @Bind(2131298897)
    RelativeLayout rlSuggestedRetailPrice03;
    @Bind(2131301091)
    TextView tvSuggestedRetailPrice03;
    @Bind(2131298898)
    RelativeLayout rlSuggestedRetailPrice0302;
    @Bind(2131301092)
    TextView tvSuggestedRetailPrice0302;
    @Bind(2131298895)
    RelativeLayout rlSuggestedRetailPrice;
    @Bind(2131301089)
    TextView tvSuggestedRetailPrice;
    /**
     * 医保
     */
    @Bind(2131300545)
    TextView tvMedicalInsuranceType;
    @Bind(2131301195)
    TextView tvTraceableTips;
    @Bind(2131298907)
    RelativeLayout rlTraceableTips;
    @Bind(2131300172)
    TextView tvControlLayout03;
    @Bind(2131299898)
    TextView tvTraceCodePrinting;
    /**
     * 医保限价
     */
    @Bind(2131300421)
    TextView tvHealthInsurancePrice;
    @Bind(2131298806)
    RelativeLayout rlTraceCodePrinting;

    @Bind(2131300847)
    TextView tvRecommendTips;
    @Bind(2131298842)
    RelativeLayout rlGrossMargin;
    @Bind(2131300400)
    TextView tvGrossMargin;
    @Bind(2131300636)
    TextView tvOnShop;
    @Bind(2131297397)
    CheckBox inventoryCb;
    @Bind(2131300463)
    TextView tvInventory;
    @Bind(2131298876)
    RelativeLayout rlProductBjpTip;
    @Bind(2131300485)
    TextView tvLayout01;
    @Bind(2131298329)
    LinearLayout lvOtcName;
    @Bind(2131298810)
    RelativeLayout rlApprovalNumber;
    @Bind(2131300006)
    TextView tvApprovalNumber;
    @Bind(2131300502)
    TextView tvLayoutWarmPrompt;
    @Bind(2131300007)
    TextView tvApprovalNumber2;
    @Bind(2131300487)
    TextView tvLayout03;
    @Bind(2131300488)
    TextView tvLayout04;
    @Bind(2131300489)
    TextView tvLayout05;
    @Bind(2131300490)
    TextView tvLayout06;
    @Bind(2131300492)
    TextView tvLayout08;
    @Bind(2131298830)
    RelativeLayout rlDateOfManufacture;
    @Bind(2131300241)
    TextView tvDateOfManufactureContent;
    @Bind(2131300253)
    RoundTextView tvDeliveryTips;
    @Bind(2131296474)
    CommodityBannerLayout brandIv;
    @Bind(2131296893)
    RecyclerView crvRecommend;
    @Bind(2131297223)
    FrameLayout fyCnAttr;
    @Bind(2131297426)
    ImageView ivCnAttrArrow;
    @Bind(2131298245)
    LinearLayout llServiceTag;
    @Bind(2131297779)
    ImageView ivService;
    @Bind(2131300239)
    TextView tvCustomerService;
    @Bind(2131297987)
    LinearLayout llAbout;
    @Bind(2131301079)
    ScrollView tvSubtags;
    @Bind(2131301080)
    TextView tvSubtitle;
    @Bind(2131298920)
    RecyclerView rlvCnAttr;

    @Bind(2131301280)
    View vAboutDivider;
    FrameLayout frameRoot;


    @Bind(2131298064)
    TextView llDetailTv;

    @Bind(2131298063)
    RelativeLayout llDetailRl;
    private RefreshCallback refreshCallback;
    @Bind(2131298101)
    LinearLayout llInstructions;
    @Bind(2131298062)
    FrameLayout llDetailFl;
    @Bind(2131298603)
    MyGridView plService;

    @Bind(2131298901)
    RelativeLayout rlTiming;
    @Bind(2131298290)
    LinearLayout llTime;
    @Bind(2131301124)
    TextView tvThirdParty;
    @Bind(2131298139)
    LinearLayout llModuleRecommend;
    @Bind(2131298844)
    RelativeLayout rlHealthInsurance;
    @Bind(2131300420)
    TextView tvHealthInsurance;
    @Bind(2131298843)
    RelativeLayout rlHealthCareCode;
    /**
     * 医保编码
     */
    @Bind(2131300418)
    TextView tvHealthCareCode;
    @Bind(2131298851)
    RelativeLayout rlLetterPackage;
    @Bind(2131300504)
    TextView tvLetterPackage;
    @Bind(2131298856)
    RelativeLayout rlMediumPackage;
    @Bind(2131300546)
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
    @Bind(2131298060)
    LinearLayout llDeliveryInstructions;
    @Bind(2131298832)
    RelativeLayout rlDeliveryTimeLayout;
    @Bind(2131300251)
    TextView tvDeliveryTime;
    @Bind(2131298394)
    MarqueeViewSpellGroup marqueeView;
    @Bind(2131301039)
    TextView tvSpellGroupLimitContent;
    /**
     * 拼团活动 价格
     */
    @Bind(2131301049)
    TextView tvSpellGroupPrice;
    @Bind(2131298272)
    LinearLayout llSpellGroupLimitedTimePremium;
    @Bind(2131301031)
    TextView tvSpellGroupAptitude;
    @Bind(2131298121)
    LinearLayout llLabel;
    @Bind(2131297504)
    ImageView ivZengPinTip;
    @Bind(2131299284)
    HomeSteadySpellGroupView spellGroupView;

    @Bind(2131301051)
    TextView tvSpellGroupPriceGrossOrigin;

    @Bind(2131301036)
    TextView tvSpellGroupGrossDes;

    @Bind(2131298346)
    LinearLayout lySpellGroupTimeContent;
    @Bind(2131298227)
    LinearLayout llRemind;
    @Bind(2131300951)
    RoundTextView tvSeckillPre;

    @Bind(2131298892)
    RelativeLayout rlSpec;
    @Bind(2131301026)
    TextView tvSpec;
    @Bind(2131298269)
    LinearLayout llSpecification;
    @Bind(2131298270)
    TextView llSpecificationTv;


    @Bind(2131300852)
    TextView tvRecomendWordZan;
    @Bind(2131300850)
    TextView tvRecomendWordCheck;
    @Bind(2131301143)
    TextView tvTipOptimize;
    @Bind(2131300851)
    TextView tvRecomendWordStar;
    @Bind(2131298212)
    LinearLayout llRecommendWord;
    @Bind(2131299107)
    SameSpecificationsListView sameSpecificationListView;
    @Bind(2131298948)
    RoundTextView rtvAptitudeEnter;

    ConstraintLayout shopGroup;
    @Bind(2131299204)
    RelativeLayout shopPriceLayout;
    @Bind(2131298250)
    LinearLayout llShare;
    @Bind(2131298018)
    LinearLayout llBottomBtn;
    @Bind(2131298520)
    NestedScrollView nsvProductDetail;


    @Bind(2131298332)
    LinearLayout lyCnMedineSkuExt;
    @Bind(2131300544)
    TextView tvMiCopy;

    @Bind(2131298759)
    CommodityRecommendLayout recommendLayout;

    @Bind(2131296963)
    LinearLayout detailOperationToolRoot;
    @Bind(2131296962)
    DetailOperationToolRecommendGoodsView detailOperationToolRecommendGoodsView;
    @Bind(2131301367)
    ProductDetailControlView viewProductDetailControl;

    @Bind(2131298841)
    RelativeLayout rlFreightTips;

    @Bind(2131300356)
    TextView tvFreightTips;

    @Bind(2131299281)
    CommodityRecyclerLayout mSpecificationList;

    @Bind(2131297277)
    Group groupSpellGroupPrice;

    @Bind(2131296699)
    ConstraintLayout clAuditNoPassed;
    @Bind(2131300021)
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
     * Not bound by ButterKnife, so it is null until assigned in code.
     */
    AlneLiaMultiLayout alneLiaLayout;

    /**
     * Not bound by ButterKnife, so it is null until assigned in code.
     */
    BannerAlneLiaView bannerAlneLiaView;

    public GlideDrawable placeholderDrawable;

    /**
     * Starts null, so any use must allow for no listener being set.
     */
    private CommodityCallbackMarker extraListener = null;

    /**
     * Starts null. Callers of onProductDetailLoaded or onCartStateChanged must allow for it being
     * unset.
     */
    private ProductDetailListener productDetailListener = null;
    cart.CartManager accountManager = null;
    /**
     * Null until detail data is stored.
     */
    private ProductDetailBean productDetail;
    private View contentView;
    /**
     * Null until wrapper data is stored.
     */
    private ProductDetailBeanWrapper productDetailWrapper = null;
    private PriceRangeAdapter attrAdapter;
    private PromiseAdapter promiseAdapter;
    private PromiseListPanel promisePopup;
    private ShowPromotionPopWindowNew promotionPopWindow;
    /**
     * Starts false. As a primitive, it has no unset state apart from false.
     */
    private boolean hasLoaded = false;
    private ArrayList<String> comboTitles;
    private List<Fragment> comboFragments;
    private AssembleOrderAdapter recommendAdapter = null;
    private List<RowsBean> recommendList = new ArrayList<>();
    /**
     * Field initializers run in declaration order, so recommendList must stay declared above this
     * line. If it were moved below, the adapter would be built with null.
     */
    private GoodListAdapterNew recommendGoodsAdapter = new GoodsListAdapterNewCategory(recommendList, false);
    /**
     * Starts at 0, separate from currentPage, so recommendation paging is tracked on its own.
     */
    private int currentRecommendPage = 0;
    public boolean isCollapsed = false;
    /**
     * Starts as an empty string, not null, so string calls on it are valid before it is set.
     */
    private String categoryIdArg = "";
    /**
     * Empty-string default keeps it non-null until a real value is stored.
     */
    private String moduleName = "";
    /**
     * Empty-string default keeps it non-null until a real value is stored.
     */
    private String marketPriceText = "";
    /**
     * Empty-string default keeps it non-null until a real value is stored.
     */
    private String buttonName = "";
    /**
     * Boxed Long starting at 0L rather than null. If it is ever set to null, unboxing it into a
     * long throws a NullPointerException.
     */
    private Long activityCreateTime = 0L;
    /**
     * Null until assigned; indexing it before then throws.
     */
    private int[] countdownParts;
    /**
     * Zero until set. Being a primitive long, it cannot hold "unset" separately from zero.
     */
    private long countdownMillis;
    /**
     * Starts false, so the first-load state is only true once code sets it.
     */
    private boolean isFirstLoad = false;
    ProductDetailCnMedineAttrAdapter cnAttrAdapter;
    private String itemTag;
    private long commodityId;
    /**
     * Null until assigned.
     */
    private ProductDetailPriceAfterDiscountBean priceAfterDiscount;
    /**
     * Starts false until code sets it.
     */
    private boolean hasFirstCombo = false;
    /**
     * Starts false until code sets it.
     */
    private boolean detailLoaded = false;
    /**
     * Primitive double starting at 0.0, so a zero price and an unset price look the same.
     */
    private double unitPrice;
    /**
     * Unlike the string fields above, this has no initializer and starts null.
     */
    private String fobPriceText;

    /**
     * Starts false until code sets it.
     */
    private boolean hasGiftPromotion = false;

    /**
     * Null until assigned.
     */
    private SkuDetailPromotionInfo promotionInfo;
    /**
     * Held in milliseconds; the default is 300 ms.
     */
    private long countDownIntervalMs = 300L;


    /**
     * Declares no methods; any class can implement it without adding behaviour.
     */
    public interface CommodityCallbackMarker {
    }

    /**
     * Declares no methods; any class can implement it without adding behaviour.
     */
    public interface CommodityExtraListener {
    }

    /**
     * Single-method callback, so it can be supplied as a lambda.
     */
    public interface RefreshCallback {
        void onRefresh();
    }


    /**
     * Implementers must handle both events: detail data arriving and a change in cart state.
     */
    public interface ProductDetailListener {
        void onProductDetailLoaded(ProductDetailBean data);

        /**
         * Receives the new state as a boolean rather than a count, so only in-cart versus
         * not-in-cart is reported.
         */
        void onCartStateChanged(boolean inCart);
    }
}
