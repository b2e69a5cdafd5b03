/*
 * Runs a product search screen with two faces: a start page (history, recommended words, discovery
 * items, rebate banner) and a result page with a filter bar, quick toggles and dropdown popups.
 * Text typed in the title box goes either through the suggestion popup or through an editor action
 * into submitKeywordSearch. That method resets the filters, reapplies filters passed in the intent
 * and calls searchWithCurrentFilters, which leads to performSearch. performSearch starts the
 * subclass result load, the aggregation load and a manufacturer reload; their replies come back
 * through onSearchResult and applyAggregations. Filter choices live in shared fields such as
 * keyword, id, specStr, selectedShopcodes, manufacturer and boolean flags, and message 20 on
 * filterStateHandler re-derives the filter button highlight from them.
 */
package com.valrifen.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mzule.activityrouter.router.Routers;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.WrapGridLayoutManager;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.activity.SearchVoiceActivity;
import com.valrifen.adapter.SearchAdapter;
import com.valrifen.adapter.YBMBaseListAdapter;
import com.valrifen.bean.AggregationsBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.BaseSearchResultBean;
import com.valrifen.bean.CatStatsBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.GroupPurchaseInfoKt;
import com.valrifen.bean.HistoryKeyWord;
import com.valrifen.bean.ManufacturersBean;
import com.valrifen.bean.MarketingBean;
import com.valrifen.bean.RebateVoucherStartActInfoBean;
import com.valrifen.bean.RecommendKeyWord;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.RowsBeanCombinedExt;
import com.valrifen.bean.SearchAggsBean;
import com.valrifen.bean.SearchDynamicLabelConfig;
import com.valrifen.bean.SearchFilterBean;
import com.valrifen.bean.SearchFindBean;
import com.valrifen.bean.SearchFindItemBean;
import com.valrifen.bean.SearchResultBean;
import com.valrifen.bean.SearchResultOPBean;
import com.valrifen.bean.SearchRowsBean;
import com.valrifen.bean.StartWord;
import com.valrifen.bean.SuggestListItemLabel;
import com.valrifen.bean.SuggestListItemSelected;
import com.valrifen.bean.SuggestSearchConditions;
import com.valrifen.bean.SuggestShopBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.common.widget.RoundConstraintLayout;
import com.valrifen.home.newpage.bean.HotStyleBean;
import com.valrifen.utils.AdapterUtils;
import com.valrifen.utils.BadgeSpan;
import com.valrifen.utils.BigTextUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.SearchGuidePrefs;
import com.valrifen.utils.SpanUtils;
import com.calvaria.app.utils.UiUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.view.BaseFilterPopup2;
import com.valrifen.view.BasePopupWindow;
import com.valrifen.view.BottomLocationTipsView;
import com.valrifen.view.FilterCallbackHelper;
import com.valrifen.view.Manufacturers2Pop;
import com.valrifen.view.MyFastScrollViewKt;
import com.valrifen.view.SearchFilterView2;
import com.valrifen.view.SearchFindView;
import com.valrifen.view.SearchGroupBuyGuideView;
import com.valrifen.view.SearchMedicineGuideView;
import com.valrifen.view.cms.SearchStartRecommendView;
import com.valrifen.view.searchFilter.view.SearchDynamicLabelView;
import com.valrifen.view.taggroupview.TagClickListeners;
import com.valrifen.view.taggroupview.TagContainerLayout;
import com.fenterio.views.FlexBoxLayoutMaxLines;
import com.zxing.activity.CaptureActivity;

import app.util.ScreenUtils;

import kotlin.Unit;

import app.viewmodel.SearchHomeViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import app.scroll.ScrollController;

import app.crypto.ExposureTracker;
import app.crypto.ResultCallback;

import app.analytics.AppTracker;
import app.analytics.BaseFlowData;
import app.analytics.TrackingKt;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

import app.net.HttpClient;

import widget.DrawableCompat2;

import widget.RoundedBackgroundSpan;

import event.EventMessage;

/**
 * Abstract base that owns the shared search UI and filter state. Subclasses supply the list
 * adapter, the request URLs and base params, the result and paging loads, the filter type, the
 * page scene and whether the filter panel shows a price range.
 */
public abstract class BaseSearchProductActivity extends BaseSearchProductAnalysisActivity {

    /**
     * Sort direction values; propertyDescOrAsc starts at DIRECTION_DESC.
     */
    public static final String DIRECTION_ASC = "asc";
    public static final String DIRECTION_DESC = "desc";
    public static final int MANUFACTURER_TYPE_FILTER = 1;
    public static final int MANUFACTURER_TYPE_POPUP_WINDOW = 0;
    public static int PAGE_TYPE_NORMAL = 2;
    public static int PAGE_TYPE_OP = 1;
    public static final String PROPERTY_ACTPT = "actPt";
    public static final String PROPERTY_FILTER_DEFAULT_V2 = "1";
    public static final String PROPERTY_FILTER_PRICE_V2 = "3";
    public static final String PROPERTY_FILTER_SALE_VOLUME_V2 = "2";
    /**
     * Sort property keys; property starts at PROPERTY_SYNTHESIZE.
     */
    public static final String PROPERTY_PRICE = "fob";
    public static final String PROPERTY_SALESVOLUME = "spa.sale_num";
    public static final String PROPERTY_SYNTHESIZE = "smsr.sale_num";
    /**
     * Values for searchType, which doSearch sets. SEARCH_TYPE_OUT keeps the activity-tag no-more
     * footer hidden in updateFooterVisibility.
     */
    public static final int SEARCH_TYPE_NORMAL = 1;
    public static final int SEARCH_TYPE_OUT = 3;
    public static final int SEARCH_TYPE_TRUANCATION = 2;

    private SearchMedicineGuideView guideMedicineView;
    /**
     * Parsed from the "from" extra in onCreate. The value 10 marks a hot-word entry, which
     * reportHotwordSearch and submitTitleSearch report together with fromKeyword and hostPosition.
     */
    private int fromType;
    private String fromKeyword;
    private String hostPosition;
    private String originalShowName;
    private View footerView;
    /**
     * getPageRefer turns this into "3" when true and "1" otherwise, and every search event carries
     * that value.
     */
    private boolean fromH5;
    /**
     * Created once in initSuggestPop during initData. performSearch, clickTab and the title
     * listeners use it without a null check, so they depend on initData having run;
     * dismissSuggestPop checks for null.
     */
    private SuggestNewPopWindowNewV2 suggestPopWindow;
    /**
     * Inflated the first time adjustVoiceSearchBar sees the keyboard open, then only shown or
     * hidden.
     */
    View voiceSearchBar;
    /**
     * The badge label of the suggestion the user picked, set by onSuggestSelected. It is cleared
     * by clearSuggestLabel. While it is set, isTitleKeywordUnchanged can hold, and tapping the
     * title mask hands it to removeSuggestCondition.
     */
    SuggestListItemLabel selectedLabel;
    private SynthesizePopWindow synthesizePopWindow;
    /**
     * The id and the two titles below come from applyActivityTag. onActivityTagChecked and
     * resetActivityTag add or strip this id in tagList.
     */
    private String activityTagId;
    private String selectedActivityTagTitle;
    private String unselectedActivityTagTitle;
    /**
     * True when the intent carried a manufacturer or spec. applyIntentFilters applies those
     * choices once and then clears the flag.
     */
    private boolean hasIntentFilters;
    private String zoneTitle;
    /**
     * True when the intent carried a non-empty tagList. It sets spFrom to "3", shows the zone tips
     * and adds the no-more footer to the list.
     */
    private boolean isActivityTagSearch;
    @Bind(2131296397)
    AppBarLayout appbar;
    @Bind(2131296611)
    CheckBox cbActivityTag;
    @Bind(2131296702)
    CoordinatorLayout clBeforeSearchResult;
    @Bind(2131296772)
    ConstraintLayout clRecommentHeader;
    @Bind(2131296889)
    TagContainerLayout crvHotKeyword;
    /**
     * Created by createDetailAdapter in onCreate, before super.onCreate, so it exists when
     * initResultList attaches it.
     */
    protected YBMBaseListAdapter detailAdapter;
    @Bind(2131297012)
    SearchDynamicLabelView dynamicLabelView;
    private Manufacturers2Pop manufacturersPop;
    @Bind(2131297198)
    FlexBoxLayoutMaxLines flexBoxHistory;
    private boolean skipNextTextChange;
    /**
     * Set together by the express toggle in clickTab and separately by applyFilterBean.
     * buildMustTagList turns the pair into mustTagList.
     */
    protected boolean isSelectedJD;
    protected boolean isSelectedSF;
    @Bind(com.pingan.bank.kyb_sdk.R.id.iv_back)
    ImageView ivBack;
    @Bind(2131297560)
    ImageView ivCart;
    @Bind(2131297570)
    ImageView ivClear;
    @Bind(2131297650)
    ImageView iv_history_clear;
    @Bind(2131297945)
    LinearLayout llFromOftenBuy;
    @Bind(2131298094)
    LinearLayout llHistory;
    @Bind(2131298099)
    LinearLayout llHotKey;
    @Bind(2131297889)
    LinearLayout llTagNoMore;
    @Bind(R.id.ll_title)
    LinearLayout ll_title;
    @Bind(2131296475)
    RadioGroup mBrandRg01;
    @Bind(2131296476)
    RadioGroup mBrandRg02;
    /**
     * Category stats from the last aggregation reply. The filter panel receives them through
     * restoreCategories when it opens.
     */
    protected List<CatStatsBean> mCatStatsBeanList;
    protected SearchFilterView2 mClassifyPop2;
    /**
     * Set only by applyDynamicLabels when the reply has labels. setupGuides scans it for the
     * medicine label.
     */
    protected List<SearchDynamicLabelConfig> mDynamicLabelConfig;
    @Bind(2131297623)
    MyFastScrollViewKt mIvFastScrollSearch;
    @Bind(2131298688)
    TextView mRbAvailable;
    @Bind(2131298695)
    TextView mRbCanUseCoupon;
    @Bind(2131298706)
    TextView mRbDpby;
    @Bind(2131298722)
    TextView mRbPromotion;
    @Bind(2131298731)
    TextView mRbSelfSupport;
    @Bind(R.id.tv_manufacturer)
    TextView mTvManufacturer;
    @Bind(2131300983)
    TextView mTvShop;
    /**
     * Passed to Manufacturers2Pop when it is built. A non-empty value makes
     * isMasterStandardProductSearch true.
     */
    protected String masterStandardProductId;
    protected String nearEffective;
    protected String nearEffectiveStr;
    private float lastTouchY;
    protected String prePageSource;
    /**
     * Width of the cart view, measured after the first layout in initResultList. It is the
     * distance the cart slides in and out; it stays 0 until that measurement.
     */
    private int cartWidth;
    @Bind(2131298697)
    TextView rbChineseMedicine;
    @Bind(2131298707)
    TextView rbExpress;
    @Bind(2131298683)
    TextView rbGross;
    @Bind(2131298730)
    TextView rbSameProvince;
    @Bind(2131298733)
    TextView rbSpellGroup;
    @Bind(2131298734)
    TextView rbSpellGroupAndPgby;
    @Bind(2131298216)
    RoundConstraintLayout rebateRedPack;
    @Bind(2131298217)
    RoundConstraintLayout rebateRedPackHistory;
    @Bind(com.pingan.bank.kyb_sdk.R.id.tv_tips)
    TextView rebateTips;
    @Bind(2131301150)
    TextView rebateTipsHistory;
    @Bind(2131298776)
    RelativeLayout relSearch;
    @Bind(2131298816)
    RelativeLayout rlCart;
    @Bind(2131298885)
    RelativeLayout rl_root;
    @Bind(2131298903)
    RelativeLayout rl_title_from_often;
    @Bind(2131299064)
    RecyclerView rv_recommed;
    /**
     * Holds the most recent delayed slide-in of the cart, scheduled on finger lift in
     * dispatchTouchEvent.
     */
    private Timer cartHideTimer;
    /**
     * The last choice from the sort popup. resetFilters sets it back to null.
     */
    protected SearchFilterBean searchFilterSynthesizeBean;
    @Bind(2131299127)
    SearchFindView searchFindView;
    /**
     * Replaced on every onSearchResult call.
     */
    protected RequestParams searchMoreParams;
    @Bind(2131299149)
    RecyclerView searchProductListView;
    @Bind(2131299153)
    SearchStartRecommendView searchStartRecommendView;
    /**
     * Created in onCreate before super.onCreate. initObserver, ensureClassifyPop and
     * applyDynamicLabels use it.
     */
    protected SearchHomeViewModel searchViewModel;
    @Bind(2131299142)
    LinearLayout search_guid_layout_by_layout;
    protected ShopStorePopWindow shopStorePopWindow;
    protected SpecficationPopWindow specficationPopWindow;
    /**
     * Time of the last finger lift that scheduled the cart slide-in. It is compared against the
     * next finger down.
     */
    private long lastTouchTime;
    /**
     * Comma-separated activity tag ids. It is seeded from the intent, edited by the activity
     * checkbox and by each title edit, and cleared by resetTagSearch.
     */
    protected String tagList;
    @Bind(2131299491)
    EditText titleEt;
    @Bind(2131299489)
    View titleEtMask;
    @Bind(2131299496)
    ImageView titleLeft;
    @Bind(2131299498)
    TextView titleRightBtn;
    @Bind(2131300422)
    TextView tvHightLightKeyword;
    @Bind(2131300625)
    TextView tvNum;
    @Bind(2131300984)
    TextView tvShopStore;
    @Bind(2131301096)
    TextView tvSynthesize;
    @Bind(2131301106)
    TextView tvTagSearchNoMore;
    @Bind(2131301108)
    TextView tvTagTips;
    @Bind(2131300372)
    TextView tv_go_top_up;
    @Bind(2131300373)
    TextView tv_go_top_up_history;
    @Bind(2131300425)
    TextView tv_history_clear;
    @Bind(2131300427)
    TextView tv_history_title;
    @Bind(2131300438)
    TextView tv_hot_keyword_list_head;
    @Bind(2131300837)
    TextView tv_recommed;
    @Bind(2131301028)
    TextView tv_specification;
    @Bind(com.pingan.pabrlib.R.id.tv_title)
    TextView tv_title;
    /**
     * Captured once in initResultList. setListTopMargin changes this same object and sets it back
     * on the list.
     */
    private RelativeLayout.LayoutParams searchListLayoutParams;
    @Bind(2131301333)
    BottomLocationTipsView viewBottomLocationSPurchase;
    private SearchGroupBuyGuideView groupBuyGuideView;
    private SearchRecommendAdapter recommendAdapter;
    private String previousKeyword;
    /**
     * Turns TRUE only when a rebate reply carries act tags. trackStartPageExposure reports nothing
     * until then.
     */
    private Boolean rebateActivityValid = Boolean.FALSE;
    private Boolean rebateFlag = null;
    /**
     * Recomputed by setupGuides from the dynamic label names. It gates the medicine guide in both
     * setupGuides and onGroupBuyGuideClick.
     */
    private boolean medicineGuideEnabled = false;
    /**
     * checkDynamicLabelReady runs setupGuides only once both this flag and needRefreshDynamicLabel
     * are true, and then clears both.
     */
    protected boolean isSearchDataLoaded = false;
    /**
     * Set when a group-buy card carrying purchase info appears in the first five rows of a result.
     * It is one of the conditions for the group-buy guide.
     */
    private boolean hasGroupPurchaseCard = false;
    /**
     * Whether the last mixed-card result was a refresh rather than a next page. setupGuides shows
     * the group-buy guide only after a refresh.
     */
    private boolean isRefreshLoad = false;
    private boolean needRefreshDynamicLabel = false;
    protected List<RowsBean> comments = new ArrayList<>();
    /**
     * Manufacturer names currently chosen. manufacturer holds the same names joined with '*'.
     */
    private List<String> selectedManufacturers = new ArrayList<>();
    /**
     * The last text sent to the suggestion popup from typing.
     */
    protected String suggestStr = "";
    /**
     * When false, the next change to the title text is treated as coming from the code. That
     * change only decides between result page and start page, and then turns suggestions back on.
     */
    private boolean suggestEnabled = true;
    protected String keyword = "";
    /**
     * Hint text from the "mContent" extra. It becomes the keyword when the box is empty and the
     * hint is not the default hint resource.
     */
    private String placeholderTextValue = "";
    /**
     * JSON that applyHotStyleHint reads as a HotStyleBean to draw a badge after the placeholder
     * hint.
     */
    private String hotLabel = "";
    /**
     * Link opened instead of a search when the box is empty. When couponId is also set, a voucher
     * template load runs first.
     */
    private String searchJumpLink = "";
    private String couponId = "";
    protected String preKeyWord = null;
    private String showHint = "";
    private String voiceKeyword = "";
    private String scanCode = "";
    /**
     * Comma-separated category ids sent with the search; an empty value means no category.
     */
    protected String id = "";
    private String categoryName = "";
    protected String manufacturer = "";
    private String manufacturerFromIntent = "";
    private String specFromIntent = "";
    /**
     * Shop codes from the intent, with ';' turned into ',' in parseIntent. A non-empty value makes
     * isShopSearch true and shows the shop tip.
     */
    protected String shopCodesFromOut = "";
    protected String isExcludePt = "";
    protected String drugClassification = "";
    protected String drugClassificationName = "";
    /**
     * "1" by default and "3" for an activity-tag search. "7" hides two group-buy toggles and
     * passes false to the filter panel constructor.
     */
    protected String spFrom = "1";
    protected String property = PROPERTY_SYNTHESIZE;
    protected String propertyDescOrAsc = DIRECTION_DESC;
    protected String propertyName = "";
    public String selectedSugSpec = null;
    public String selectedSugCategory = null;
    /**
     * Last search key reported to the start page exposure tracker. A search-driven report with the
     * same key is skipped.
     */
    private String lastSearchKey = "";
    /**
     * id and keyword concatenated at each performSearch, e.g. id "12" and keyword "abc" give
     * "12abc".
     */
    private String lastSearchId = "";
    private List<RecommendKeyWord> recommendKeywords = new ArrayList<>();
    private List<HistoryKeyWord> historyKeywords = new ArrayList<>();
    protected int style = 1;
    protected boolean isAvailable = false;
    protected boolean isTraditionalChineseMedicine = false;
    protected boolean isSameProvince = false;
    protected boolean isDpby = false;
    protected boolean isPromotion = false;
    protected String priceRangeFloor = "";
    protected String priceRangeTop = "";
    private boolean isClassA = false;
    private boolean isClassB = false;
    private boolean isClassRx = false;
    private boolean isClassElse = false;
    private boolean isManufacturerSelected = false;
    private boolean isShopSelected = false;
    /**
     * -1 while the self-support toggle is off and 0 while it is on.
     */
    protected int isThirdCompany = -1;
    /**
     * 1 while the gross-margin toggle is on and -1 while it is off.
     */
    protected int highGross = -1;
    /**
     * onEventReceived acts only when this is 0 or more.
     */
    private int cartItemPosition = -1;
    /**
     * Records how the search was started: 1 typed, 2 history word, 3 recommend word, 4 suggestion,
     * 5 voice extra, 8 keyword returned by request 3000.
     */
    protected int source = 1;
    /**
     * 1-based position of the clicked word in its list. performSearch sets it back to -1 after
     * starting the loads, so it does not carry into the next search.
     */
    protected int selectedSearchPosition = -1;
    /**
     * In the TextWatcher, a value other than "1" together with non-empty text shows the result
     * page.
     */
    private String defaultSearchFlag = "1";
    /**
     * False while the cart is slid out, so dispatchTouchEvent does not start the hide animation
     * again on every move.
     */
    private boolean isCartVisibleFlag = true;
    protected int searchType = SEARCH_TYPE_NORMAL;
    private String recommendHeaderKeyword = "";
    private List<String> hotKeywordList = new ArrayList<>();
    private String isOftenBuyFrom = "";
    private String isShowCart = "";
    /**
     * Set back to 0 whenever the start page data is reloaded.
     */
    private int pageIndex = 0;
    /**
     * Latest manufacturer list reported by Manufacturers2Pop. The filter panel receives it when it
     * opens.
     */
    private List<ManufacturersBean> manufacturerBeans = new ArrayList<>();
    protected int isFromHome = 0;
    /**
     * Set whenever the start page is shown.
     */
    private boolean pendingStartPage = false;
    /**
     * Dynamic label choices from the filter panel. applyFilterBean replaces the whole map, and
     * clickTab passes it back into the panel.
     */
    protected Map<String, String> mDynamicLabelSelectedMap = new HashMap<>();
    private boolean isFromCart = false;
    /**
     * Its auto scroll is on only while the result page is shown, as set in
     * setSearchStartPageVisibility.
     */
    protected ScrollController mSingleBannerController = new ScrollController();
    /**
     * Measured height of the search guide layout. setListTopMargin pushes the list down by this
     * amount while the guide is visible.
     */
    int guideLayoutHeight = 0;
    /**
     * Shop stats from the last aggregation reply. The shop popup is built over this same list and
     * getShopNames maps codes through it.
     */
    protected List<SearchFilterBean> shopStores = new ArrayList<>();
    protected String selectedShopcodes = "";
    protected String selectedShopNames = "";
    protected String mustTagList = "";
    protected boolean isSpellGroup = false;
    protected boolean isSpellGroupAndPgby = false;
    protected boolean isCanUseCoupon = false;
    /**
     * Comma-separated chosen specs, e.g. "10g,20g". Spec popup, filter panel, suggestion labels
     * and intent all write it, and applyAggregations marks specBeans from it.
     */
    protected String specStr = "";
    protected List<SearchFilterBean> specBeans = new ArrayList<>();
    // 消息 20：根据当前筛选条件刷新“筛选”按钮的高亮状态
    @SuppressLint("HandlerLeak")
    Handler filterStateHandler = new Handler() {
        // Messages other than 20 are ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 20) {
                // A message that arrives before view binding does nothing.
                if (mTvShop == null) {
                    return;
                }
                // Any single active filter, including a category id or a selected dynamic label,
                // highlights the button. For example, only priceRangeTop "50" set gives hasFilter
                // true and bold text. The message is queued, so callers can post it before they
                // finish changing fields.
                boolean hasFilter = isAvailable || isPromotion || !TextUtils.isEmpty(priceRangeFloor)
                        || !TextUtils.isEmpty(priceRangeTop) || isSelectedJD || isSelectedSF || isCanUseCoupon
                        || isClassA || isClassB || isClassRx || isClassElse || isSpellGroupAndPgby
                        || !TextUtils.isEmpty(specStr) || !TextUtils.isEmpty(selectedShopcodes)
                        || (selectedManufacturers != null && !selectedManufacturers.isEmpty())
                        || !TextUtils.isEmpty(nearEffective) || hasDynamicLabelSelected()
                        || !TextUtils.isEmpty(id);
                mTvShop.setActivated(hasFilter);
                mTvShop.setTypeface(hasFilter ? Typeface.defaultFromStyle(Typeface.BOLD)
                        : Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    };
    private String searchTagKey = "";

    /**
     * Runs on every title edit. It unchecks the activity box and strips activityTagId from
     * tagList. If the box was checked, setChecked(false) first runs onActivityTagChecked, which
     * edits tagList and starts a search.
     */
    private void resetActivityTag() {
        cbActivityTag.setChecked(false);
        // tagList equal to the id becomes empty.
        if (!TextUtils.isEmpty(tagList) && !TextUtils.isEmpty(activityTagId) && tagList.contains(activityTagId)
                && tagList.length() == activityTagId.length()) {
            tagList = "";
        }
        // A longer list loses the id together with one neighbouring comma. For example, "a,b" with
        // id "a" gives "b", and with id "b" gives "a".
        if (!TextUtils.isEmpty(tagList) && !TextUtils.isEmpty(activityTagId) && tagList.contains(activityTagId)
                && tagList.length() > activityTagId.length()) {
            if (tagList.startsWith(activityTagId)) {
                tagList = tagList.replace(activityTagId + ",", "");
            } else {
                tagList = tagList.replace("," + activityTagId, "");
            }
        }
    }

    /**
     * Nothing is reset until the filter panel exists. resetFilters clears its own flags before
     * calling this.
     */
    private void resetFilterState() {
        if (mClassifyPop2 == null) {
            return;
        }
        // reset(true) clears the panel's own selections. The fields below are this activity's
        // copies of the same choices.
        mClassifyPop2.reset(true);
        if (selectedManufacturers == null) {
            selectedManufacturers = new ArrayList<>();
        }
        selectedManufacturers.clear();
        manufacturer = "";
        isClassA = false;
        isClassB = false;
        isClassRx = false;
        isClassElse = false;
        isAvailable = false;
        isPromotion = false;
        isManufacturerSelected = false;
        nearEffective = "";
        nearEffectiveStr = "";
        drugClassification = "";
        drugClassificationName = "";
        priceRangeFloor = "";
        priceRangeTop = "";
        // The filter button is set plain directly here rather than through message 20.
        mTvShop.setActivated(false);
        mTvShop.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mRbAvailable.setActivated(isAvailable);
        mRbPromotion.setActivated(isPromotion);
    }

    /**
     * Writes the bare keyword back into the box, which drops any badge span appended by
     * onSuggestSelected, and hides the mask over the title. setText goes through the TextWatcher
     * in initSuggestPop, so with suggestEnabled true the keyword is also sent to the suggestion
     * popup; performSearch later mutes that popup.
     */
    private void resetTitleText() {
        if (titleEt != null) {
            titleEt.setText(keyword == null ? "" : keyword);
        }
        if (titleEtMask != null) {
            titleEtMask.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the four drug class flags from the bean into fields and joins the codes in the fixed
     * order 1, 2, 3, 4. For example, isClassA and isClassRx give "1,3", and no flag gives "".
     */
    private String buildDrugClassCode(SearchFilterBean filterBean) {
        isClassA = filterBean.isClassA;
        isClassB = filterBean.isClassB;
        isClassRx = filterBean.isClassRx;
        isClassElse = filterBean.isClassElse;
        StringBuilder classification = new StringBuilder();
        if (isClassA) {
            classification.append("1");
            classification.append(",");
        }
        if (isClassB) {
            classification.append("2");
            classification.append(",");
        }
        if (isClassRx) {
            classification.append("3");
            classification.append(",");
        }
        if (isClassElse) {
            classification.append("4");
            classification.append(",");
        }
        if (classification.length() > 0) {
            classification.deleteCharAt(classification.length() - 1); // 去掉最后一个逗号
        }
        return classification.toString();
    }

    /**
     * Non-empty configs go to the view model and to mDynamicLabelConfig, show the label row and
     * request a guide refresh. checkDynamicLabelReady then runs setupGuides only if search data
     * has also loaded. A null or empty list only hides the row and keeps the previous
     * mDynamicLabelConfig.
     */
    private void applyDynamicLabels(List<SearchDynamicLabelConfig> configs) {
        if (configs != null && !configs.isEmpty()) {
            searchViewModel.updateLabelConfigs(configs);
            mDynamicLabelConfig = configs;
            dynamicLabelView.setVisibility(View.VISIBLE);
            needRefreshDynamicLabel = true;
            checkDynamicLabelReady();
        } else {
            dynamicLabelView.setVisibility(View.GONE);
        }
    }

    /**
     * Same flags and order as buildDrugClassCode, but joins display names. For example, A and Rx
     * give "甲类OTC,处方药RX". drugClassificationName is later split on commas in buildLabelFlag.
     */
    private String buildDrugClassName(SearchFilterBean filterBean) {
        isClassA = filterBean.isClassA;
        isClassB = filterBean.isClassB;
        isClassRx = filterBean.isClassRx;
        isClassElse = filterBean.isClassElse;
        StringBuilder classification = new StringBuilder();
        if (isClassA) {
            classification.append("甲类OTC");
            classification.append(",");
        }
        if (isClassB) {
            classification.append("乙类OTC");
            classification.append(",");
        }
        if (isClassRx) {
            classification.append("处方药RX");
            classification.append(",");
        }
        if (isClassElse) {
            classification.append("其他");
            classification.append(",");
        }
        if (classification.length() > 0) {
            classification.deleteCharAt(classification.length() - 1); // 去掉最后一个逗号
        }
        return classification.toString();
    }

    /**
     * Slides the cart right by width pixels while fading it to 0 over 300 ms. setFillAfter keeps
     * it in the hidden end state. Before cartWidth is measured the width is 0, so only the fade
     * happens.
     */
    private void animateCartOut(int width) {
        isCartVisibleFlag = false;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, width, 0, 0);
        translateAnimation.setDuration(300);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(300);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        if (rlCart != null) {
            rlCart.startAnimation(animationSet);
        }
    }

    /**
     * Each tab is highlighted only while its choice string is non-empty.
     */
    private void refreshSpecAndShopState() {
        tv_specification.setActivated(!TextUtils.isEmpty(specStr));
        tvShopStore.setActivated(!TextUtils.isEmpty(selectedShopcodes));
    }

    /**
     * Builds the filter panel lazily and only once; its second constructor argument is false only
     * when spFrom is "7". The callback sends results to applyFilterBean, and dismissal posts
     * message 20 so the button highlight follows the real state. Category id, keyword and the
     * current spec and shop choices are pushed on every call, even when the panel already existed.
     */
    private void ensureClassifyPop() {
        if (mClassifyPop2 == null) {
            mClassifyPop2 = new SearchFilterView2(this, !TextUtils.equals("7", spFrom), getFilterType());
            if (isPriceRangeEnabled()) {
                mClassifyPop2.showPriceRange();
            }
            mClassifyPop2.bindDataSource(searchViewModel);
            mClassifyPop2.setResultCallback(new BasePopupWindow.ResultCallback<SearchFilterBean>() {
                @Override
                public void onResult(SearchFilterBean bean) {
                    applyFilterBean(bean);
                }

                @Override
                public void onDismiss() {
                    filterStateHandler.sendMessage(filterStateHandler.obtainMessage(20));
                }
            });
        }
        if (!TextUtils.isEmpty(id)) {
            mClassifyPop2.setKeywords("categoryIdsStr", id);
        }
        if (!TextUtils.isEmpty(keyword)) {
            mClassifyPop2.setKeywords("keyword", keyword);
        }
        mClassifyPop2.restoreSpecFilters(specBeans, specStr);
        mClassifyPop2.restoreShopFilters(shopStores, selectedShopcodes);
    }

    /**
     * Builds a hint of placeholderTextValue, a space, then the atmosphere label from the hotLabel
     * JSON drawn as a rounded badge. The colours start from resources and are replaced only when
     * the JSON colour parses; a colour that fails to parse is ignored. Without label text in the
     * JSON the hint is left as it was.
     */
    private void applyHotStyleHint() {
        String fixedText = placeholderTextValue + " ";
        HotStyleBean bean = new Gson().fromJson(hotLabel, HotStyleBean.class);
        if (bean != null && !TextUtils.isEmpty(bean.getAtmosphereIconText())) {
            String labelText = bean.getAtmosphereIconText();
            SpannableString sp = new SpannableString(fixedText + labelText);
            int bgColor = ContextCompat.getColor(this, R.color.color_FF2121);
            int fontColor = ContextCompat.getColor(this, R.color.back_white);
            try {
                if (!TextUtils.isEmpty(bean.getAtmosphereBackgroundColor())) {
                    bgColor = Color.parseColor(bean.getAtmosphereBackgroundColor());
                }
            } catch (Exception e) {
            }
            try {
                if (!TextUtils.isEmpty(bean.getAtmosphereFontColor())) {
                    fontColor = Color.parseColor(bean.getAtmosphereFontColor());
                }
            } catch (Exception e) {
            }
            // Both spans start after fixedText, so only the label is styled. For example,
            // placeholder "abc" gives fixedText "abc " (4 chars), and label "NEW" is styled from 4
            // to 7.
            sp.setSpan(new RoundedBackgroundSpan(bgColor, fontColor, 0.4f, 0.6f, 8f, 10f), fixedText.length(), sp.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The size is in dp because the second AbsoluteSizeSpan argument is true.
            int hintSize = BigTextUtils.isBigTextMode(this) ? 13 : 11;
            sp.setSpan(new AbsoluteSizeSpan(hintSize, true), fixedText.length(), sp.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleEt.setHint(sp);
        }
    }

    /**
     * Adds a full-screen guide overlay to the window's decor view so it covers the whole activity.
     * setupGuides decides when it shows.
     */
    private void initGroupBuyGuide() {
        groupBuyGuideView = new SearchGroupBuyGuideView(this);
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        decorView.addView(groupBuyGuideView, params);
    }

    /**
     * Refreshes the start page from a StartWord reply. Recommend words replace the adapter data,
     * and history replaces historyKeywords. The history row hides when the history list is empty.
     * The method returns early while the views are not bound.
     */
    private void updateStartWords(StartWord word) {
        if (word == null) {
            return;
        }
        if (llHistory == null) {
            return;
        }
        if (historyKeywords == null) {
            return;
        }
        recommendKeywords.clear();
        List<RecommendKeyWord> keywordList = word.keywordList;
        if (keywordList != null) {
            recommendKeywords.addAll(keywordList);
        }
        recommendAdapter.setNewData(recommendKeywords);
        historyKeywords.clear();
        historyKeywords.addAll(word.historyList);
        llHistory.setVisibility(word.historyList.size() == 0 ? View.GONE : View.VISIBLE);
        showHistoryKeywords(historyKeywords);
    }

    /**
     * Creates the manufacturers popup once with the subclass URL, params and scene. A selection
     * drops the title label, stores the names and searches. It then reports the names joined by
     * commas, e.g. lastNames [A, B] gives "A,B", and posts message 20.
     */
    private void ensureManufacturersPop() {
        if (manufacturersPop == null) {
            manufacturersPop = new Manufacturers2Pop(masterStandardProductId, getManufacturersUrl(),
                    getManufacturersParams(), isBigTextModelPage());
            manufacturersPop.setSearchScene(getPageScene());
            manufacturersPop.setCallback(new BaseFilterPopup2.FilterCallback() {
                @Override
                public void onFilterSelected(SearchFilterBean bean) {
                    resetTitleText();
                    applyManufacturerFilter(bean);
                    performSearch(false);
                    String names = null;
                    if (bean != null) {
                        List<String> lastNames = bean.lastNames;
                        if (lastNames != null) {
                            for (String name : lastNames) {
                                if (names == null) {
                                    names = name;
                                    continue;
                                }
                                names = names + "," + name;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(names)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("manufactors", names);
                        AppTracker.trackMapEvent("search_manufactor_filter", map);
                    }
                    filterStateHandler.sendMessage(filterStateHandler.obtainMessage(20));
                }

                @Override
                public void onTextConfirmed(String text) {
                    FilterCallbackHelper.notifyText(this, text);
                }

                @Override
                public void onTextChanged(String text) {
                    updateManufacturerState();
                }

                @Override
                public void onRangeSelected(String shopCodes, String shopNames) {
                    FilterCallbackHelper.notifyTextPair(this, shopCodes, shopNames);
                }
            });
        }
    }

    /**
     * Uses the drawable's minimum size as its bounds, which setCompoundDrawables needs before it
     * can draw. Any resource failure is logged and the view keeps its old drawable.
     */
    private void setDrawableRight(TextView view, int drawableRes) {
        if (view == null) {
            return;
        }
        try {
            Drawable drawable = getResources().getDrawable(drawableRes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, null, drawable, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same decor-view overlay as the group-buy guide. setupGuides or onGroupBuyGuideClick shows
     * it.
     */
    private void initMedicineGuide() {
        guideMedicineView = new SearchMedicineGuideView(this);
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        decorView.addView(guideMedicineView, params);
    }

    /**
     * Replaces selectedManufacturers with bean.lastNames and joins them with '*'. For example, [A,
     * B] gives "A*B" and an empty list gives "". The tab highlight and isManufacturerSelected
     * follow whether the list is empty, and the default arrow is set again in both cases.
     */
    private void applyManufacturerFilter(SearchFilterBean bean) {
        if (selectedManufacturers == null) {
            selectedManufacturers = new ArrayList<>();
        }
        selectedManufacturers.clear();
        selectedManufacturers.addAll(bean.lastNames);
        if (selectedManufacturers.isEmpty()) {
            mTvManufacturer.setActivated(false);
            setDrawableRight(mTvManufacturer, R.drawable.manufacturers_def);
        }
        // 厂家以 * 分隔拼接
        StringBuilder builder = new StringBuilder();
        if (selectedManufacturers != null && selectedManufacturers.size() > 0) {
            for (int i = 0; i < selectedManufacturers.size(); i++) {
                builder.append(selectedManufacturers.get(i));
                builder.append("*");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        manufacturer = builder.toString();
        isManufacturerSelected = selectedManufacturers != null && selectedManufacturers.size() > 0;
        mTvManufacturer.setActivated(isManufacturerSelected);
        setDrawableRight(mTvManufacturer, R.drawable.manufacturers_def);
    }

    /**
     * Creates the suggestion popup under the title bar, wires its callbacks and then attaches the
     * title box listeners. initData runs this before parseIntent, because parseIntent writes title
     * text that the TextWatcher forwards to suggestPopWindow.
     */
    private void initSuggestPop() {
        suggestPopWindow = new SuggestNewPopWindowNewV2(this, ApiUrls.SUGGEST_URL, new RequestParams(),
                findViewById(R.id.ll_title));
        View topView = findViewById(2131296473);
        suggestPopWindow.setBgView(topView);
        suggestPopWindow.setShowHistory(false);
        suggestPopWindow.setShowRecommend(false);
        suggestPopWindow.setPageSource(prePageSource);
        suggestPopWindow.setPageUrl(getIntent().getStringExtra(Routers.KEY_RAW_URL));
        suggestPopWindow.setOnShowChanged(visible -> onStartVisibility(visible));
        suggestPopWindow.setShopClickListener((bean, position) -> onShopClick(bean, position));
        suggestPopWindow.setMarketingClickListener((bean, position) -> onMarketingClick(bean, position));
        suggestPopWindow.setOnDismissListener(() -> onDismissed());
        suggestPopWindow.setSelectListener(
                (selected, productId, position) -> onSuggestSelected(selected, productId, position));
        suggestPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboardOnScroll(event);
                return false;
            }
        });
        // Typed letters default to capitals, and the keyboard's own word suggestions are turned
        // off.
        titleEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit, typed or set by the code, drops the activity tag from tagList.
                resetActivityTag();
                // The right-hand icon is a clear icon while there is text and a voice icon while
                // the box is empty. The ivClear branch in clickTab relies on this: it clears when
                // there is text and opens voice search otherwise.
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    ivClear.setImageResource(R.drawable.clear_sousou);
                } else {
                    ivClear.setImageResource(R.drawable.icon_home_steady_voice);
                    search_guid_layout_by_layout.setVisibility(View.GONE);
                }
                // Text set by the code after a chosen search arrives with suggestEnabled false.
                // The first such change only decides the page and turns suggestions back on.
                // Because && binds tighter than ||, results show when a category id and name are
                // both set, or when defaultSearchFlag is not "1" and the text is non-empty.
                if (!suggestEnabled) {
                    if (skipNextTextChange) {
                        skipNextTextChange = false;
                        return;
                    }
                    suggestEnabled = true;
                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(categoryName)
                            || !"1".equals(defaultSearchFlag) && editable.length() != 0) {
                        setResultVisible(true);
                    } else {
                        setResultVisible(false);
                    }
                    return;
                }
                // Typing sends the text to the popup for a suggestion request, and clearing the
                // box brings back the start page.
                suggestStr = editable.toString();
                suggestPopWindow.setRequestSuppressed(false);
                suggestPopWindow.updateKeyword(suggestStr);
                if (editable.length() == 0) {
                    setSearchStartPageVisibility(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        titleEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only search and send submit. Returning false leaves other actions to the
                // editor.
                if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_SEND) {
                    return false;
                }
                // An empty box with a jump link opens the link instead of searching. With a
                // couponId, a voucher template load runs instead, and updates on getEmpty reach
                // onEmptyData, which opens the link.
                if (placeholderTextValue != null && searchJumpLink != null
                        && TextUtils.isEmpty(titleEt.getText().toString()) && !searchJumpLink.isEmpty()) {
                    if (!TextUtils.isEmpty(couponId)) {
                        searchViewModel.loadVoucherTemplate(couponId);
                        return true;
                    }
                    openSearchJumpLink();
                    return true;
                }
                String searchContent = titleEt.getText().toString().trim();
                String placeholderPhrase = placeholderTextValue;
                // An empty box falls back to the placeholder only when the hint is not the default
                // hint resource. For example, hint "abc" from the intent makes the keyword "abc",
                // while the stock hint leaves it empty and performSearch then shows a toast.
                if (TextUtils.isEmpty(searchContent) && !TextUtils.isEmpty(placeholderPhrase)
                        && !getResources().getString(R.string.search_product_hint).equals(titleEt.getHint().toString())) {
                    keyword = placeholderPhrase;
                } else {
                    keyword = searchContent;
                }
                if (!TextUtils.isEmpty(placeholderTextValue)) {
                    titleEt.setHint(placeholderTextValue);
                } else {
                    titleEt.setHint(R.string.search_product_hint);
                }
                // The box is rewritten because submitKeywordSearch takes its keyword from the box
                // again.
                titleEt.setText(keyword);
                titleEt.setSelection(keyword.length());
                source = 1;
                submitTitleSearch();
                return true;
            }
        });
        // 软键盘弹出时在其上方显示语音搜索条
        titleEt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int navigationBarHeight = UiUtils.getNavigationBarHeight(BaseSearchProductActivity.this);
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Keyboard height is the root height minus the visible frame bottom minus the
                // navigation bar. For example, root 2400, visible bottom 1500 and nav bar 120 give
                // 780; 0 or less means no keyboard.
                int keyboardHeight = getWindow().getDecorView().getRootView().getHeight()
                        - rect.bottom - navigationBarHeight;
                adjustVoiceSearchBar(keyboardHeight);
            }
        });
        titleEt.setOnClickListener(v -> onTitleClick(v));
        titleEt.setOnFocusChangeListener((v, hasFocus) -> onTitleFocusChange(v, hasFocus));
    }

    /**
     * Called when the manufacturer popup reports a text change. It syncs the tab and the flag with
     * the current list and posts message 20.
     */
    private void updateManufacturerState() {
        boolean selected = selectedManufacturers != null && selectedManufacturers.size() > 0;
        isManufacturerSelected = selected;
        if (mTvManufacturer == null) {
            return;
        }
        mTvManufacturer.setActivated(selected);
        setDrawableRight(mTvManufacturer, R.drawable.manufacturers_def);
        filterStateHandler.sendMessage(filterStateHandler.obtainMessage(20));
    }

    /**
     * Recommend words are shown as a two-column grid, and clicks go through setClick.
     */
    private void initRecommendList() {
        recommendAdapter = new SearchRecommendAdapter(R.layout.item_search_recommend_word, recommendKeywords);
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> onRecommendClick(adapter, view, position));
        rv_recommed.setLayoutManager(new WrapGridLayoutManager(this, 2));
        rv_recommed.addItemDecoration(new SpacingItemDecoration());
        rv_recommed.setAdapter(recommendAdapter);
    }

    /**
     * Reads the search inputs from an intent. It runs from initData and again from onNewIntent, so
     * a new intent overwrites every field set here. It then chooses the first action: a keyword
     * goes to submitKeywordSearch, a category id with a name searches with the current filters,
     * and anything else loads the start page data.
     */
    private void parseIntent(Intent intent) {
        if (intent == null) return;
        keyword = intent.getStringExtra("keyword");
        placeholderTextValue = intent.getStringExtra("mContent");
        hotLabel = intent.getStringExtra("hotLabel");
        searchJumpLink = intent.getStringExtra("searchJumpLink");
        couponId = intent.getStringExtra("couponId");
        showHint = intent.getStringExtra("show");
        voiceKeyword = intent.getStringExtra("voice");
        scanCode = intent.getStringExtra("scanCode");
        manufacturerFromIntent = intent.getStringExtra("manufacturer");
        specFromIntent = intent.getStringExtra("spec");
        hasIntentFilters = !TextUtils.isEmpty(manufacturerFromIntent) || !TextUtils.isEmpty(specFromIntent);
        tagList = intent.getStringExtra("tagList");
        if (TextUtils.isEmpty(tagList)) {
            tagList = "";
        }
        zoneTitle = intent.getStringExtra("title");
        // Unlike the lines above, these three read getIntent() rather than the intent argument.
        shopCodesFromOut = getIntent().getStringExtra("shopCodes");
        String isFromCartStr = getIntent().getStringExtra("isFromCart");
        if (isFromCartStr != null && isFromCartStr.equals("1")) {
            isFromCart = true;
        }
        isExcludePt = getIntent().getStringExtra("isExcludePt");
        // Codes may come ';'-separated and are turned into commas, e.g. "a;b" becomes "a,b".
        if (!TextUtils.isEmpty(shopCodesFromOut)) {
            shopCodesFromOut = shopCodesFromOut.replace(";", ",");
        }
        isActivityTagSearch = !TextUtils.isEmpty(tagList);
        if (isActivityTagSearch) {
            spFrom = "3";
        }
        // A voice keyword replaces the keyword with source 5. A scan code, assigned after it, wins
        // over both while source stays as it was.
        if (!TextUtils.isEmpty(voiceKeyword)) {
            keyword = voiceKeyword;
            source = 5;
        }
        if (!TextUtils.isEmpty(scanCode)) {
            keyword = scanCode;
        }
        id = intent.getStringExtra("id");
        categoryName = intent.getStringExtra("name");

        // With a category id and name the start page is hidden; otherwise the bars, the list and
        // the cart stay hidden until a search runs.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(categoryName)) {
            setSearchStartPageVisibility(false);
        } else {
            mBrandRg01.setVisibility(View.GONE);
            mBrandRg02.setVisibility(View.GONE);
            searchProductListView.setVisibility(View.GONE);
            setRlCartVisible(false);
        }

        if (TextUtils.isEmpty(keyword)) {
            // A category search keeps the category: submitKeywordSearch would reset it with the other filters.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(categoryName)) {
                searchWithCurrentFilters();
            } else {
                getHotSearch();
                loadSearchFind();
            }
        } else {
            // The keyword "all" in any case is not written to the box. submitKeywordSearch then
            // takes the box's current text or the placeholder as the keyword instead.
            if (!keyword.equalsIgnoreCase("all")) {
                titleEt.setText(keyword);
                titleEt.setSelection(keyword.length());
            }
            submitKeywordSearch();
        }

        if (!TextUtils.isEmpty(showHint)) {
            titleEt.setHint(showHint);
        }
        tvTagTips.setVisibility(isActivityTagSearch ? View.VISIBLE : View.GONE);
        // Without a zone title, both messages use "专区".
        tvTagTips.setText(getString(R.string.search_zone_only, TextUtils.isEmpty(zoneTitle) ? "专区" : zoneTitle));
        tvTagSearchNoMore.setText(getString(R.string.search_zone_no_more, !TextUtils.isEmpty(zoneTitle) ? zoneTitle : "专区"));
        // A search limited to intent shop codes shows the shop tip, except in often-bought mode or
        // when opened from the cart.
        if (!TextUtils.isEmpty(shopCodesFromOut)) {
            if (!isOftenBuy() && !isFromCart) {
                tvTagTips.setVisibility(View.VISIBLE);
            }
            tvTagTips.setText(getString(R.string.search_zone_tips, TextUtils.isEmpty(zoneTitle) ? " " : zoneTitle));
        }
        // A hot label turns the placeholder into a badge hint; otherwise the plain placeholder
        // becomes the hint.
        if (placeholderTextValue != null && !placeholderTextValue.isEmpty()) {
            if (!TextUtils.isEmpty(hotLabel)) {
                applyHotStyleHint();
            } else {
                titleEt.setHint(placeholderTextValue);
            }
        }
    }

    /**
     * Wires the result list: paging, the empty view, scroll listeners, exposure reporting, the
     * tag-search footer, cart width measuring and the activity checkbox. detailAdapter already
     * exists because onCreate created it.
     */
    private void initResultList() {
        detailAdapter.setOnLoadMoreListener(() -> onLoadMore());
        detailAdapter.setEmptyLayout(this, R.layout.layout_search_product_empty_view, com.valrifen.xyyreport.R.drawable.icon_empty,
                "啊哦...\n没有找到相关的商品");
        searchProductListView.setAdapter(detailAdapter);
        searchProductListView.setLayoutManager(new WrapLinearLayoutManager(this));
        searchProductListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                recyclerView.computeVerticalScrollOffset();
                // On each scroll state change the no-more footer is checked again. Passing -1 to
                // showBottomLocation clears the bottom guide once item 0 is no longer first.
                updateFooterVisibility();
                showBottomLocation(null, -1);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mIvFastScrollSearch.updateFastScrollVisibility(searchProductListView, appbar);
            }
        });
        ExposureTracker.INSTANCE.watchExposure(searchProductListView, new ResultCallback() {
            @Override
            public void onResult(@NonNull List<Integer> exposedPositions) {
                // Each exposed position holding a RowsBean is reported with its product id, name
                // and index. Other item types, and a missing presenter, are skipped.
                for (Integer position : exposedPositions) {
                    int index = position;
                    Object item = detailAdapter.getItem(index);
                    BaseFlowData baseFlowData = detailAdapter.getPresenter();
                    if (baseFlowData != null && item instanceof RowsBean) {
                        RowsBean rowsBean = (RowsBean) item;
                        TrackingKt.trackProductExposure(baseFlowData, rowsBean.getProductId(), rowsBean.getShowName(),
                                index, -1, "");
                    }
                }
            }
        });
        searchListLayoutParams = (RelativeLayout.LayoutParams) searchProductListView.getLayoutParams();
        //如果是活动跳转过来的，增加footView
        if (isActivityTagSearch && footerView == null) {
            // The footer is added only once, guarded by footerView being null. resetTagSearch
            // removes it again.
            footerView = View.inflate(this, R.layout.layout_search_tag_no_data, null);
            ((TextView) footerView.findViewById(2131301106))
                    .setText(getString(R.string.search_zone_no_more, TextUtils.isEmpty(zoneTitle) ? "专区" : zoneTitle));
            footerView.findViewById(2131298982).setOnClickListener(v -> onFooterClick(v));
            detailAdapter.addFooterView(footerView);
        }
        setRlCartVisible(true);
        // Measures the cart once after layout and then removes the listener.
        rlCart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                cartWidth = rlCart.getWidth();
                rlCart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        applyThemeColors();
        // Check changes are handled in onActivityTagChecked, which edits tagList and searches
        // again.
        cbActivityTag.setOnCheckedChangeListener((buttonView, isChecked) -> onActivityTagChecked(buttonView, isChecked));
    }

    /**
     * Shows the same tip in both rebate views and bolds from the first occurrence of
     * leftTextKeyWord up to one character past its length. For example, keyword "5" found at index
     * 7 gives a span from 7 to 9. A null, empty or missing keyword leaves the text plain.
     */
    private void setRebateTips(String leftTextKeyWord, String rebateTipText) {
        SpannableString spannableString = new SpannableString(rebateTipText);
        int index = rebateTipText.indexOf(leftTextKeyWord != null ? leftTextKeyWord : "");
        // 加粗返利金额
        if (index >= 0 && leftTextKeyWord != null && !leftTextKeyWord.isEmpty()) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, leftTextKeyWord.length() + index + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        rebateTips.setText(spannableString);
        rebateTipsHistory.setText(spannableString);
    }

    /**
     * Builds the shop popup once over shopStores, the list that applyAggregations refills. A
     * result searches and reports only when the codes changed, or when both the old and new codes
     * are empty. For example, old "a,b" and new "a,b" only refresh the highlights.
     */
    private void ensureShopStorePop() {
        if (shopStorePopWindow == null) {
            shopStorePopWindow = new ShopStorePopWindow(shopStores);
            shopStorePopWindow.setCallback(new BaseFilterPopup2.FilterCallback() {
                @Override
                public void onRangeSelected(String shopCodes, String shopNames) {
                    refreshSpecAndShopState();
                    setDrawableRight(tvShopStore, R.drawable.icon_navigation_arrow_down);
                    if (TextUtils.isEmpty(selectedShopcodes) && TextUtils.isEmpty(shopCodes)
                            || shopCodes != null && !shopCodes.equals(selectedShopcodes)) {
                        selectedShopcodes = shopCodes;
                        selectedShopNames = shopNames;
                        tvShopStore.setActivated(!TextUtils.isEmpty(shopCodes));
                        performSearch(false);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("shops", getShopNames(shopCodes));
                        AppTracker.trackMapEvent("shop_filter", map);
                        filterStateHandler.sendMessage(filterStateHandler.obtainMessage(20));
                    }
                }

                @Override
                public void onTextConfirmed(String text) {
                    FilterCallbackHelper.notifyText(this, text);
                }

                @Override
                public void onTextChanged(String text) {
                }

                @Override
                public void onFilterSelected(SearchFilterBean bean) {
                }
            });
        }
    }

    /**
     * The margin pushes the list below the search guide layout; 0 puts it back at the top.
     */
    private void setListTopMargin(int margin) {
        searchListLayoutParams.topMargin = margin;
        searchProductListView.setLayoutParams(searchListLayoutParams);
    }

    /**
     * Creates the spec popup once; later calls only hand it the current specBeans. Confirming
     * stores the comma-joined specs in specStr, refreshes highlights, posts message 20, searches
     * and reports the specs. A text change only resets the arrow and highlights.
     */
    private void ensureSpecPop() {
        if (specficationPopWindow == null) {
            specficationPopWindow = new SpecficationPopWindow(specBeans);
            specficationPopWindow.setCallback(new BaseFilterPopup2.FilterCallback() {
                @Override
                public void onTextConfirmed(String spec) {
                    resetTitleText();
                    specStr = spec;
                    if (!Arrays.asList(spec.split(",")).contains(selectedSugSpec) && isSelectedSpecInList()) {
                        resetTitleText();
                    }
                    refreshSpecAndShopState();
                    filterStateHandler.sendMessage(filterStateHandler.obtainMessage(20));
                    performSearch(false);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("specs", spec);
                    AppTracker.trackMapEvent("search_spec_filter", map);
                }

                @Override
                public void onTextChanged(String text) {
                    setDrawableRight(tv_specification, R.drawable.icon_navigation_arrow_down);
                    refreshSpecAndShopState();
                }

                @Override
                public void onFilterSelected(SearchFilterBean bean) {
                }

                @Override
                public void onRangeSelected(String shopCodes, String shopNames) {
                    FilterCallbackHelper.notifyTextPair(this, shopCodes, shopNames);
                }
            });
        } else {
            specficationPopWindow.setSpecifications(specBeans);
        }
    }

    /**
     * Same as setDrawableRight but without the null view check and without catching errors.
     */
    private void setDrawableRightDefault(TextView view, int drawableRes) {
        Drawable drawable = getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Creates the sort popup once. onFilterSelected stores the choice and shows its label, and
     * onTextChanged drops the title label, resets the arrow and searches. For reporting, option 0
     * maps to comprehensive, 1 to sale and 2 to price; any other option, or a null bean, is stored
     * but not reported.
     */
    private void ensureSynthesizePop() {
        if (synthesizePopWindow == null) {
            synthesizePopWindow = new SynthesizePopWindow();
            synthesizePopWindow.setCallback(new BaseFilterPopup2.FilterCallback() {
                @Override
                public void onTextChanged(String text) {
                    resetTitleText();
                    setDrawableRightDefault(tvSynthesize, R.drawable.icon_navigation_arrow_down);
                    performSearch(false);
                }

                @Override
                public void onFilterSelected(SearchFilterBean bean) {
                    searchFilterSynthesizeBean = bean;
                    if (bean == null) {
                        return;
                    }
                    tvSynthesize.setText(bean.getShowSynthesizeStr());
                    String sortItem = null;
                    int selectedSearchOption = bean.selectedSearchOption;
                    if (selectedSearchOption == 0) {
                        sortItem = "comprehensive";
                    } else if (selectedSearchOption == 1) {
                        sortItem = "sale";
                    } else if (selectedSearchOption == 2) {
                        sortItem = "price";
                    }
                    if (sortItem == null) {
                        return;
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("item", sortItem);
                    AppTracker.trackMapEvent("search_sort", map);
                }

                @Override
                public void onTextConfirmed(String text) {
                    FilterCallbackHelper.notifyText(this, text);
                }

                @Override
                public void onRangeSelected(String shopCodes, String shopNames) {
                    FilterCallbackHelper.notifyTextPair(this, shopCodes, shopNames);
                }
            });
        }
    }

    /**
     * Position -1 comes from the scroll listener: it clears the guide once the first visible item
     * is not item 0 and otherwise keeps it. A real position shows guidingWords; a '-' splits the
     * text into two coloured parts, e.g. "aa-bb" gives "aa" and "bb", and only the first two parts
     * are shown. Clicking then scrolls near that card.
     */
    private void showBottomLocation(String guidingWords, int position) {
        if (searchProductListView == null) {
            return;
        }
        if (position == -1) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) searchProductListView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            if (layoutManager.findFirstVisibleItemPosition() != 0) {
                viewBottomLocationSPurchase.setContent(null);
            }
            return;
        }
        if (!TextUtils.isEmpty(guidingWords)) {
            if (guidingWords.contains("-")) {
                String[] parts = guidingWords.split("-");
                viewBottomLocationSPurchase.setContent(new SpanUtils().append(parts[0])
                        .setForegroundColor(ScreenUtils.parseColor("#ffdb13")).append(parts[1])
                        .setForegroundColor(ScreenUtils.getColor(com.pingan.pabrlib.R.color.white)).create());
            } else {
                viewBottomLocationSPurchase.setContent(guidingWords);
            }
            viewBottomLocationSPurchase.setOnClickListener(v -> onBottomLocationClick(position, v));
        } else {
            viewBottomLocationSPurchase.setContent(null);
        }
    }

    /**
     * True when a suggestion label is set and the box text is longer than keyword and starts with
     * it, which is what onSuggestSelected leaves behind. Focus and click then do not request
     * suggestions for the labelled text. For example, keyword "abc" with box "abc tab " gives
     * true; box "abc" gives false.
     */
    private boolean isTitleKeywordUnchanged() {
        if (titleEt != null && selectedLabel != null && !TextUtils.isEmpty(keyword)) {
            CharSequence text = titleEt.getText();
            if (text != null && text.length() > keyword.length()) {
                return TextUtils.equals(text.subSequence(0, keyword.length()).toString(), keyword);
            }
        }
        return false;
    }

    /**
     * 设置大字模式文字大小
     */
    private void applyBigTextSizes() {
        if (BigTextUtils.isBigTextMode(this)) {
            BigTextUtils.setTextSizeAdaptive(titleEt, 13f, 16f);
            BigTextUtils.setTextSizeAdaptive(titleRightBtn, 15f, 18f);
            BigTextUtils.setTextSizeAdaptive(tvSynthesize, 13f, 16f);
            BigTextUtils.setTextSizeAdaptive(tv_specification, 13f, 16f);
            BigTextUtils.setTextSizeAdaptive(mTvManufacturer, 13f, 16f);
            BigTextUtils.setTextSizeAdaptive(tvShopStore, 13f, 16f);
            BigTextUtils.setTextSizeAdaptive(mTvShop, 13f, 16f);
            BigTextUtils.setTextSizeAdaptive(rebateTips, 13f, 16f);
            BigTextUtils.setTextSizeAdaptive(rebateTipsHistory, 13f, 16f);
            BigTextUtils.setTextSizeAdaptive(tv_go_top_up, 12f, 14f);
            BigTextUtils.setTextSizeAdaptive(tv_go_top_up_history, 12f, 14f);
            BigTextUtils.setTextSizeAdaptive(tv_recommed, 15f, 18f);
            BigTextUtils.setTextSizeAdaptive(tv_history_title, 15f, 18f);
            BigTextUtils.setTextSizeAdaptive(tv_history_clear, 12f, 18f);
            BigTextUtils.setTextSizeAdaptive(tvHightLightKeyword, 13f, 18f);
            BigTextUtils.setTextSizeAdaptive(tv_hot_keyword_list_head, 14f, 18f);
            BigTextUtils.setSquareSize(findViewById(2131297516), 22, 24);
            BigTextUtils.setSquareSize(ivClear, 22, 24);
            BigTextUtils.setTextSizeAdaptive((TextView) findViewById(2131300931), 14f, 16f);
            titleRightBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The tag size is converted from 16 dp to pixels before it is set.
            crvHotKeyword.setTagTextSize(ConvertUtils.dp2px(16f));
        }
    }

    /**
     * True if any spec bean key equals selectedSugSpec. A null selectedSugSpec matches nothing,
     * because equals(null) is false.
     */
    private boolean isSelectedSpecInList() {
        for (SearchFilterBean next : specBeans) {
            if (next.key.equals(selectedSugSpec)) {
                return true;
            }
        }
        return false;
    }

    private void applyThemeColors() {
        // The new theme uses the dynamic text colour selector for the filter button.
        if (YBMAppLike.isNewTheme) {
            mTvShop.setTextColor(getResources().getColorStateList(R.color.selector_text_color_category_dynamic));
        }
        YBMAppLike.changeThemeBg(R.drawable.base_header_dynamic_bg, mBrandRg01);
    }

    /**
     * Acts only for activity-tag searches. The footer shows when the last item is visible, nothing
     * is loading, no load-more view remains and searchType is not SEARCH_TYPE_OUT. For example,
     * first visible 18 plus 5 visible children reaches 23 of 23 items and shows it.
     */
    private void updateFooterVisibility() {
        if (isActivityTagSearch) {
            if (searchProductListView == null) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) searchProductListView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int visibleCount = layoutManager.getChildCount();
            int totalCount = layoutManager.getItemCount();
            //滚动到底且没有更多数据时显示底部提示
            if (visibleCount + layoutManager.findFirstVisibleItemPosition() >= totalCount && !detailAdapter.isLoading()
                    && detailAdapter.getLoadMoreViewCount() == 0 && searchType != SEARCH_TYPE_OUT) {
                if (footerView != null) {
                    footerView.setVisibility(View.VISIBLE);
                }
            } else {
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A positive offset means the keyboard is up. The voice bar is inflated once and pinned to the
     * bottom of rl_root with a bottom margin equal to that first offset, and it shows only while
     * the title box has focus. Its click opens voice search and finishes this activity. A zero or
     * negative offset hides it.
     */
    private void adjustVoiceSearchBar(int offset) {
        if (rl_root == null) {
            return;
        }
        if (offset > 0) {
            if (voiceSearchBar == null) {
                voiceSearchBar = View.inflate(this, R.layout.search_product_voice, null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.bottomMargin = offset;
                TextView tvVoice = (TextView) voiceSearchBar.findViewById(2131300946);
                if (isBigTextModelPage() && BigTextUtils.isBigTextEnabled()) {
                    BigTextUtils.setTextSizeAdaptive(tvVoice, 13f, 16f);
                    tvVoice.setBackground(getResources().getDrawable(R.drawable.shape_22corner_00b955));
                    tvVoice.setTextColor(getResources().getColor(com.pingan.pabrlib.R.color.white));
                    Drawable drawableVoice = ContextCompat.getDrawable(this, R.drawable.nav_voice_03);
                    drawableVoice.setBounds(0, 0, drawableVoice.getMinimumWidth(), drawableVoice.getMinimumHeight());
                    tvVoice.setCompoundDrawables(drawableVoice, null, null, null);
                }
                rl_root.addView(voiceSearchBar, params);
                voiceSearchBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSoftInput(titleEt);
                        RoutersUtils.open("ybmpage://searchvoiceactivity?" + SearchVoiceActivity.INTENT_FROM_SEARCH + "=1");
                        finish();
                    }
                });
            }
            if (!titleEt.isFocused()) {
                return;
            }
            voiceSearchBar.setVisibility(View.VISIBLE);
        } else {
            if (voiceSearchBar != null) {
                voiceSearchBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reverse of animateCartOut: it slides back from width pixels and fades in over 300 ms, and
     * marks the cart visible first.
     */
    private void animateCartIn(int width) {
        isCartVisibleFlag = true;
        TranslateAnimation translateAnimation = new TranslateAnimation(width, 0, 0, 0);
        translateAnimation.setDuration(300);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        if (rlCart != null) {
            rlCart.startAnimation(animationSet);
        }
    }

    /**
     * Turns a label's search conditions into filters. The first spec condition empties specStr and
     * the first category condition empties id, and later conditions append with commas. For a
     * category value only the last comma part is kept, e.g. "10,20,30" adds "30". Other fields are
     * ignored. The message is queued, so the highlight is computed after these fields change.
     */
    private void applySuggestLabel(SuggestListItemLabel item) {
        filterStateHandler.sendEmptyMessage(20);

        if (item.getSearchConditions() == null) {
            return;
        }
        // 首次命中时清空原有的规格/分类，之后的条件依次追加
        boolean setSpecStrFlag = false;
        boolean setIdStrFlag = false;
        for (SuggestSearchConditions condition : item.getSearchConditions()) {
            if (condition.getSearchField().equals("spec")) {
                if (!setSpecStrFlag) {
                    specStr = "";
                    setSpecStrFlag = true;
                }
                if (TextUtils.isEmpty(specStr)) {
                    specStr = condition.getSearchValue();
                } else {
                    if (!TextUtils.isEmpty(specStr)) {
                        specStr = specStr + "," + condition.getSearchValue();
                    }
                }
                selectedSugSpec = specStr;
                refreshSpecAndShopState();
                continue;
            }
            if (condition.getSearchField().equals("categoryId")) {
                if (!setIdStrFlag) {
                    id = "";
                    setIdStrFlag = true;
                }
                String addId = condition.getSearchValue();
                if (TextUtils.isEmpty(addId)) {
                    continue;
                }
                String[] arr = addId.split(",");
                String lastId = arr[arr.length - 1];
                if (TextUtils.isEmpty(id)) {
                    id = lastId;
                } else {
                    id = id + "," + lastId;
                }
                selectedSugCategory = id;
            }
        }
    }

    /**
     * Rebuilds the history tags, at most two lines, with each view keeping its 0-based index for
     * click reporting.
     */
    private void showHistoryKeywords(final List<HistoryKeyWord> data) {
        iv_history_clear.setVisibility(BigTextUtils.isBigTextMode(this) ? View.GONE : View.VISIBLE);
        flexBoxHistory.setMaxLines(2);
        flexBoxHistory.reset();
        for (int i = 0; i < data.size(); i++) {
            flexBoxHistory.addTagView(createHistoryView(data.get(i), i));
        }
    }

    /**
     * For the often-bought entry it hides the start page, bars and list and shows the cart. It
     * swaps the search bar for a plain title with originalShowName and searches at once.
     */
    private void showTitleFromOften(boolean fromOftenBuy) {
        if (!fromOftenBuy) {
            return;
        }
        setSearchStartPageVisibility(false);
        mBrandRg01.setVisibility(View.GONE);
        mBrandRg02.setVisibility(View.GONE);
        searchProductListView.setVisibility(View.GONE);
        setRlCartVisible(true);
        ll_title.setVisibility(View.GONE);
        rl_title_from_often.setVisibility(View.VISIBLE);
        tv_title.setText(originalShowName);
        searchWithCurrentFilters();
    }

    /**
     * Adds a comma only after existing content, e.g. "" then "a" then "b" gives "a,b".
     */
    private void appendToken(StringBuilder sb, String token) {
        if (sb == null) {
            return;
        }
        if (!TextUtils.isEmpty(sb.toString())) {
            sb.append(",");
        }
        sb.append(token);
    }

    /**
     * Returns to the start page state. It reloads hot words and discovery items, optionally clears
     * keyword, label and box, hides the cart and opens the keyboard. A tagList added through the
     * checkbox on a plain search is dropped and the box hidden; a tag search from the intent keeps
     * its tags.
     */
    private void resetSearchState(Boolean clearKeyword) {
        getHotSearch();
        loadSearchFind();
        pageIndex = 0;
        if (clearKeyword) {
            keyword = "";
            clearSuggestLabel();
            titleEt.setText("");
        }
        setRlCartVisible(false);
        showSoftInput();
        if (!isActivityTagSearch && !TextUtils.isEmpty(tagList)) {
            cbActivityTag.setVisibility(View.GONE);
            tagList = "";
        }
    }

    /**
     * Reports only a hot-word entry (fromType 10 with a keyword) and sends the current box text as
     * wq.
     */
    private void reportHotwordSearch() {
        if (fromType == 10 && !TextUtils.isEmpty(fromKeyword)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("wq", titleEt.getText().toString());
            map.put("keyword", fromKeyword);//搜索的关键字
            map.put("hotword", "hotword_" + hostPosition);//第几个热词
            if (!TextUtils.isEmpty(previousKeyword)) {
                map.put("pkw", previousKeyword);//上一个搜索词参数
            }
            AppTracker.trackSearchEvent(map, getPageRefer());
        }
    }

    /**
     * Type 2 items with a URL open it; type 1 items search their word with source 2 and a 1-based
     * position. Reporting runs for every click. For a type 2 item keyword is not changed, so the
     * report carries the previous keyword. The history report uses a 0-based index and the word
     * report a 1-based sequence.
     */
    private void onHistoryItemClick(HistoryKeyWord item, int index, View v) {
        if (item.historyType == 2 && !TextUtils.isEmpty(item.skipUrl)) {
            RoutersUtils.open(item.skipUrl);
        }
        if (item.historyType == 1) {
            suggestEnabled = false;
            source = 2;
            selectedSearchPosition = index + 1;
            titleEt.setText(item.keyword);
            titleEt.setSelection(titleEt.getText().length());
            keyword = item.keyword;
            submitKeywordSearch();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", keyword);   //搜索的关键字
        if (!TextUtils.isEmpty(previousKeyword)) {
            map.put("pkw", previousKeyword);//上一个搜索词参数
        }
        map.put("history", "history_" + index);//第几个历史词
        AppTracker.trackSearchEvent(map, getPageRefer());
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("history_word", item.keyword);   //搜索的关键字
        map1.put("sequence", "" + (index + 1));//第几个历史词
        AppTracker.trackMapEvent("action_Search_history_word", map1);
    }

    /**
     * Applies the manufacturer and spec passed in the intent, right after resetFilters in
     * submitKeywordSearch. The flag is cleared so later searches start clean, and only a new
     * intent sets it again. Manufacturers are '*'-separated, e.g. "A*B" selects [A, B].
     */
    private void applyIntentFilters() {
        if (!hasIntentFilters) {
            return;
        }
        hasIntentFilters = false;
        if (!TextUtils.isEmpty(specFromIntent)) {
            specStr = specFromIntent;
            tv_specification.setActivated(true);
        }
        if (!TextUtils.isEmpty(manufacturerFromIntent)) {
            manufacturer = manufacturerFromIntent;
            if (selectedManufacturers == null) {
                selectedManufacturers = new ArrayList<>();
            }
            selectedManufacturers.clear();
            selectedManufacturers.addAll(Arrays.asList(manufacturerFromIntent.split("\\*")));
            isManufacturerSelected = !selectedManufacturers.isEmpty();
            mTvManufacturer.setActivated(isManufacturerSelected);
            setDrawableRight(mTvManufacturer, R.drawable.manufacturers_def);
        }
        refreshSpecAndShopState();
    }

    /**
     * Type 3 items open their route and are reported as a discovery click. Others search their
     * keyword with a 1-based position. The function returns null to satisfy the Kotlin Unit
     * callback type.
     */
    private Unit onSearchFindItemClick(SearchFindItemBean item, Integer index) {
        if (item.getType() == 3) {
            hideSoftInput();
            RoutersUtils.open(item.getRoute());
            searchStartReplenishDiscovery(index, item.getRoute(), item.getSearchKeyword());
            return null;
        }
        suggestEnabled = false;
        selectedSearchPosition = index.intValue() + 1;
        titleEt.setText(item.getSearchKeyword());
        titleEt.setSelection(titleEt.getText().length());
        keyword = item.getSearchKeyword();
        submitKeywordSearch();
        return null;
    }

    /**
     * Handles a keyword returned for request 3000. It searches that keyword with source 8, keeping
     * the current filters.
     */
    private void onKeywordResult(String keyword) {
        suggestEnabled = false;
        source = 8;
        selectedSearchPosition = recommendKeywords.indexOf(keyword) + 1;
        this.keyword = keyword;
        titleEt.setText(keyword);
        titleEt.setSelection(titleEt.getText().length());
        searchWithCurrentFilters();
    }

    /**
     * Only a successful reply fills the discovery view and sets its click listener.
     */
    private void onSearchFindData(BaseBean data) {
        if (data.isSuccess()) {
            searchFindView.setData(((SearchFindBean) data.data).getList());
            searchFindView.setItemClickListener((item, index) -> onSearchFindItemClick(item, index));
        }
    }

    /**
     * The search data and the dynamic labels can arrive in either order; whichever arrives second
     * triggers setupGuides. Clearing both flags makes that happen once per pair.
     */
    private void checkDynamicLabelReady() {
        if (isSearchDataLoaded && needRefreshDynamicLabel) {
            isSearchDataLoaded = false;
            needRefreshDynamicLabel = false;
            setupGuides();
        }
    }

    /**
     * Clears every filter choice and the state of its tab, including category, sort and suggestion
     * label. resetFilterState then clears the panel-side fields once the panel exists. keyword,
     * tagList, mustTagList and mDynamicLabelSelectedMap are not changed here.
     */
    protected void resetFilters() {
        clearSuggestLabel();
        searchFilterSynthesizeBean = null;
        tvSynthesize.setText("排序");
        if (synthesizePopWindow != null) {
            synthesizePopWindow.initViews();
        }
        id = "";
        categoryName = "";
        specStr = "";
        tv_specification.setText("规格");
        tv_specification.setActivated(false);
        if (specficationPopWindow != null) {
            specficationPopWindow.clearAllSelection();
        }
        selectedShopcodes = "";
        selectedShopNames = "";
        tvShopStore.setText("商家");
        tvShopStore.setActivated(false);
        if (shopStorePopWindow != null) {
            shopStorePopWindow.clearSelection();
        }
        isAvailable = false;
        mRbAvailable.setActivated(false);
        isPromotion = false;
        mRbPromotion.setActivated(false);
        isThirdCompany = -1;
        mRbSelfSupport.setActivated(false);
        highGross = -1;
        rbGross.setActivated(false);
        isSelectedJD = false;
        isSelectedSF = false;
        rbExpress.setActivated(false);
        mTvManufacturer.setActivated(false);
        setDrawableRight(mTvManufacturer, R.drawable.manufacturers_def);
        rbSpellGroup.setActivated(false);
        isSpellGroup = false;
        //可用代金券
        mRbCanUseCoupon.setActivated(false);
        isCanUseCoupon = false;
        mRbDpby.setActivated(false);
        isDpby = false;
        isSpellGroupAndPgby = false;
        rbSpellGroupAndPgby.setActivated(false);
        // 重置中药标签
        isTraditionalChineseMedicine = false;
        rbChineseMedicine.setActivated(false);
        isSameProvince = false;
        rbSameProvince.setActivated(false);
        resetFilterState();
    }

    /**
     * Both banners show and their tips fill only when the reply carries act tags. That is the only
     * place rebateActivityValid becomes TRUE, and start page exposure is reported here. A reply
     * without tags sets it FALSE. A failed or empty reply hides both banners and leaves the flag
     * unchanged.
     */
    private void onRebateVoucherResult(BaseBean data) {
        if (data.isSuccess()) {
            Object result = data.data;
            if (result != null) {
                RebateVoucherStartActInfoBean info = (RebateVoucherStartActInfoBean) result;
                if (info.getResult() != null && info.getResult().getActTags() != null) {
                    rebateRedPack.setVisibility(View.VISIBLE);
                    rebateRedPackHistory.setVisibility(View.VISIBLE);
                    setRebateTips(info.getResult().getActTags().getMaxReturnRedPackageAmount(),
                            info.getResult().getActTags().getOrderReturnRedPackage());
                    rebateActivityValid = Boolean.TRUE;
                    //这里曝光上报只能放在有活动的情况下
                    trackStartPageExposure(true, null);
                } else {
                    rebateRedPack.setVisibility(View.GONE);
                    rebateRedPackHistory.setVisibility(View.GONE);
                    rebateActivityValid = Boolean.FALSE;
                }
                rebateRedPack.setOnClickListener(new StartPageSubModuleClickListener(this, data));
                rebateRedPackHistory.setOnClickListener(new StartPageSubModuleMidClickListener(this, data));
                return;
            }
        }
        rebateRedPack.setVisibility(View.GONE);
        rebateRedPackHistory.setVisibility(View.GONE);
    }

    /**
     * A product suggestion at index 0 with a real id opens product detail and stops. Otherwise the
     * filters reset, and the suggestion becomes the keyword with source 4. The first five popup
     * items are reported as sg1 to sg5 by name. A left label, or else a right label, is appended
     * after a space as a clickable badge, and its conditions become filters.
     */
    private void onSuggestSelected(SuggestListItemSelected selectedItem, long productId, int index) {
        if (titleEt == null) {
            return;
        }
        if (productId != -1L && index == 0) {
            //跳转商品详情
            RoutersUtils.open("ybmpage://productdetail?" + IntentKeys.productId + "=" + productId);
            return;
        }
        resetFilters();
        hideSoftInput();
        String newKeyword;
        if (selectedItem != null) {
            newKeyword = selectedItem.getSuggestion();
        } else {
            newKeyword = "";
        }
        SuggestListItemLabel label = null;
        sugClick(index, newKeyword, null);
        keyword = newKeyword;
        source = 4;
        selectedSearchPosition = index + 1;
        HashMap<String, String> map = new HashMap<>();
        map.put("wq", titleEt.getText().toString());
        map.put("keyword", keyword);//搜索的关键字
        if (!TextUtils.isEmpty(previousKeyword)) {
            map.put("pkw", previousKeyword);//上一个搜索词参数
        }
        map.put("suggest", "suggest_" + index);
        List<Object> list = suggestPopWindow.getAllItems();
        // Items beyond the popup list are skipped, and item types other than these three add
        // nothing.
        for (int i = 0; i < 5; i++) {
            if (list.size() >= i + 1) {
                Object bean = list.get(i);
                if (bean != null) {
                    if (bean instanceof RowsBean) {
                        map.put("sg" + (i + 1), ((RowsBean) bean).getShowName());
                    } else if (bean instanceof SuggestShopBean) {
                        map.put("sg" + (i + 1), ((SuggestShopBean) bean).getShopName());
                    } else if (bean instanceof String) {
                        map.put("sg" + (i + 1), (String) bean);
                    }
                }
            }
        }
        AppTracker.trackSearchEvent(map, getPageRefer());
        // Set before the setText below, so the TextWatcher treats that text as set by the code and
        // does not open suggestions.
        suggestEnabled = false;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(newKeyword);

        // 获取 leftLabel 或 rightLabel
        if (selectedItem.getLeftLabel() != null) {
            label = selectedItem.getLeftLabel();
        } else if (selectedItem.getRightLabel() != null) {
            label = selectedItem.getRightLabel();
        }

        if (label != null && label.getName() != null) {
            // For keyword "abc" and label "tab", labelName is "tab ". The clickable span then
            // covers 4 to 8 and the badge 4 to 7, leaving the trailing space outside the badge. A
            // zero-width space is appended after it.
            String labelName = label.getName() + " ";
            spannableStringBuilder.append(" ").append(labelName);
            titleEt.setMovementMethod(LinkMovementMethod.getInstance());
            titleEt.setHighlightColor(getResources().getColor(android.R.color.transparent));
            applySuggestLabel(label);
            selectedLabel = label;
            spannableStringBuilder.setSpan(new KeywordClickableSpan(this, newKeyword), newKeyword.length() + 1,
                    newKeyword.length() + 1 + labelName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new BadgeSpan(Color.parseColor("#FFFFFF"), Color.parseColor("#676773"), this),
                    newKeyword.length() + 1, newKeyword.length() + labelName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append("\u200B");
        }
        titleEt.setText(spannableStringBuilder);
        titleEt.setSelection(spannableStringBuilder.length());
        searchWithCurrentFilters();
        // The setText above used up the first flag in the TextWatcher and turned suggestions back
        // on; clearing it again makes the next change count as set by the code too.
        suggestEnabled = false;
    }

    /** Searches the title box's text afresh as the given search type. */
    void doSearch(int type) {
        searchType = type;
        submitKeywordSearch();
    }

    /** As after a picked suggestion, the text the search wrote does not reopen suggestions. */
    void afterSearch() {
        suggestEnabled = false;
    }

    /**
     * Forgets the label and the spec and category it selected. specStr and id keep their values.
     */
    private void clearSuggestLabel() {
        selectedLabel = null;
        selectedSugSpec = null;
        selectedSugCategory = null;
        if (titleEtMask != null) {
            titleEtMask.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the keyboard and, when there is text, lets the popup request again. The labelled text
     * left by a suggestion is not sent again.
     */
    private void onTitleClick(View v) {
        showSoftInput();
        if (!TextUtils.isEmpty(titleEt.getText())) {
            suggestPopWindow.setRequestSuppressed(false);
            if (!isTitleKeywordUnchanged()) {
                suggestPopWindow.updateKeyword(titleEt.getText().toString().trim());
            }
        }
    }

    /**
     * Builds one history tag. Jump entries (type 2) allow up to 12 ems and get a leading icon;
     * others allow 10 ems. The text stays on one line with an ellipsis. Clicks go to
     * onHistoryItemClick with this index.
     */
    private TextView createHistoryView(HistoryKeyWord keywordItem, int index) {
        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, BigTextUtils.isBigTextMode(this) ? 18f : 13f);
        textView.setTextColor(ScreenUtils.getColor(R.color.color_292933));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ScreenUtils.getColor(R.color.color_f7f7f8));
        gradientDrawable.setCornerRadius(ScreenUtils.dp2px(2));
        textView.setBackground(gradientDrawable);
        textView.setMaxLines(1);
        if (keywordItem.historyType == 2) {//跳转过来的提示比较长
            textView.setMaxEms(12);
        } else {
            textView.setMaxEms(10);
        }
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(ScreenUtils.dp2px(8), 0, ScreenUtils.dp2px(8), 0);
        textView.setOnClickListener(v -> onHistoryItemClick(keywordItem, index, v));
        textView.setText(keywordItem.keyword);
        if (keywordItem.historyType == 2) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_search_history);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            DrawableCompat2.setDrawable(textView, drawable, 0);
            textView.setCompoundDrawablePadding(ScreenUtils.dp2px(4));
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                ScreenUtils.dp2px(30));
        params.leftMargin = ScreenUtils.dp2px(10);
        params.bottomMargin = ScreenUtils.dp2px(10);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * Same as onTitleClick, but only when the box gains focus.
     */
    private void onTitleFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            showSoftInput();
            if (!TextUtils.isEmpty(titleEt.getText())) {
                suggestPopWindow.setRequestSuppressed(false);
                if (!isTitleKeywordUnchanged()) {
                    suggestPopWindow.updateKeyword(titleEt.getText().toString().trim());
                }
            }
        }
    }

    /**
     * Local history is cleared and the row hidden only after the server reports success.
     */
    private void clearHistoryKeywords() {
        RequestParams params = new RequestParams();
        params.put("merchantId", merchant_id);
        HttpClient.getInstance().request(ApiUrls.CLEAR_HISTORY_URL, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> obj, EmptyBean data) {
                if (obj != null && obj.isSuccess()) {
                    historyKeywords.clear();
                    flexBoxHistory.reset();
                    llHistory.setVisibility(historyKeywords.size() == 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * Showing the popup hides the start page; the popup's dismissal brings it back through
     * onDismissed.
     */
    private Unit onStartVisibility(Boolean visible) {
        if (visible) {
            setSearchStartPageVisibility(false);
        }
        return null;
    }

    /**
     * Reports which kinds of filter are set, as a comma list. The flags come from the panel bean,
     * while specs, shops and manufacturers come from fields that applyFilterBean has already
     * updated. For example, in stock plus a price floor gives "in_stock,price_range". When nothing
     * is set, no event is sent.
     */
    private void trackQuickFilter(SearchFilterBean retSearchFilterBean) {
        if (retSearchFilterBean == null) {
            return;
        }
        StringBuilder sb = new StringBuilder("");
        if (retSearchFilterBean.isAvailable) {
            appendToken(sb, "in_stock");
        }
        if (retSearchFilterBean.isPromotion) {
            appendToken(sb, "with_promotion");
        }
        if (!TextUtils.isEmpty(retSearchFilterBean.priceRangeFloor) || !TextUtils.isEmpty(retSearchFilterBean.priceRangeTop)) {
            appendToken(sb, "price_range");
        }
        if (retSearchFilterBean.isJD) {
            appendToken(sb, "JD");
        }
        if (retSearchFilterBean.isShunfeng) {
            appendToken(sb, "SF");
        }
        if (retSearchFilterBean.isClassA) {
            appendToken(sb, "drug_type_A");
        }
        if (retSearchFilterBean.isClassB) {
            appendToken(sb, "drug_type_B");
        }
        if (retSearchFilterBean.isClassRx) {
            appendToken(sb, "drug_type_RX");
        }
        if (retSearchFilterBean.isClassElse) {
            appendToken(sb, "drug_type_other");
        }
        if (!TextUtils.isEmpty(specStr)) {
            appendToken(sb, "specs");
        }
        if (!TextUtils.isEmpty(selectedShopcodes)) {
            appendToken(sb, "shops");
        }
        if (!selectedManufacturers.isEmpty()) {
            appendToken(sb, "manufactors");
        }

        if (!TextUtils.isEmpty(sb.toString())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("item", sb.toString());
            AppTracker.trackMapEvent("search_quick_filter", map);
        }
    }

    /**
     * Each call adds observers tied to this activity's lifecycle; initData calls it once.
     */
    private void initObserver() {
        searchViewModel.getSearchFind().observe(this, data -> onSearchFindData(data));
        searchViewModel.getEmpty().observe(this, data -> onEmptyData(data));
        searchViewModel.getRebateVoucher().observe(this, data -> onRebateVoucherResult(data));
    }

    /**
     * Opens the marketing route and reports the click with its position and text.
     */
    private Unit onMarketingClick(MarketingBean item, Integer position) {
        hideSoftInput();
        RoutersUtils.open(item.getRoute());
        sugReplenishClick(position, item.getRoute(), item.getMarketingText());
        return null;
    }

    /**
     * Checking appends activityTagId to tagList after a comma if needed, e.g. "x" becomes "x,id".
     * Unchecking removes every occurrence of the id and collapses ",,", e.g. "x,id,y" becomes
     * "x,y". Either way a new search starts.
     */
    private void onActivityTagChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppTracker.trackEvent(AppTracker.actionSearchBigPromotionPopup);
            cbActivityTag.setText(selectedActivityTagTitle);
            if (TextUtils.isEmpty(tagList)) {
                tagList = "";
            }
            if (!TextUtils.isEmpty(tagList) && !tagList.endsWith(",")) {
                tagList = tagList.concat(",");
            }
            tagList = tagList.concat(activityTagId);
        } else {
            AppTracker.trackEvent(AppTracker.actionSearchBigPromotionPopup);
            cbActivityTag.setText(unselectedActivityTagTitle);
            if (TextUtils.isEmpty(tagList)) {
                tagList = "";
            }
            if (tagList.contains(activityTagId)) {
                tagList = tagList.replace(activityTagId, "");
            }
            tagList = tagList.replace(",,", ",");
        }
        searchWithCurrentFilters();
    }

    /**
     * Marks the group-buy guide as seen and then chains to the medicine guide when its pref and
     * the label allow.
     */
    private void onGroupBuyGuideClick() {
        SearchGuidePrefs prefs = SearchGuidePrefs.INSTANCE;
        prefs.setGroupBuyGuideShown(this);
        if (prefs.shouldShowGroupMedicineGuide(this) && medicineGuideEnabled) {
            guideMedicineView.show();
        }
    }

    /**
     * Scrolls two items past the card, capped at the last item. For example, card 8 of 30 items
     * goes to 10, and card 29 goes to 29.
     */
    private void onBottomLocationClick(int position, View v) {
        searchProductListView.scrollToPosition(Math.min(position + 2, detailAdapter.getItemCount() - 1));
        viewBottomLocationSPurchase.setContent(null);
    }

    /**
     * Returns the display name for a code, or null when the code or the list is missing.
     */
    private String findShopName(String shopCode) {
        if (shopStores == null) {
            return null;
        }
        for (SearchFilterBean bean : shopStores) {
            if (TextUtils.equals(shopCode, bean.key)) {
                return bean.showName;
            }
        }
        return null;
    }

    /**
     * Central search entry. It refuses an empty search unless a category id, often-bought mode or
     * allowsEmptyKeyword permits it. It closes and mutes the suggestion popup, records
     * lastSearchId and previousKeyword, and starts the subclass result load and the aggregation
     * load. Then the manufacturer list reloads with the same filters.
     */
    private void performSearch(boolean refresh) {
        if (isDpby) {
            AppTracker.trackEvent("action_Search_FreeShipping_outside");
        }
        titleEt.clearFocus();
        // A toast is shown and nothing is loaded.
        if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(id) && !isOftenBuy() && !allowsEmptyKeyword()) {
            ToastUtils.showShort("搜索内容不能为空");
            return;
        }
        dismissSuggestPop();
        suggestPopWindow.setRequestSuppressed(true);
        lastSearchId = id + keyword;
        hideSoftInput();
        showProgress(shouldShowProgress());
        previousKeyword = keyword;
        loadSearchResults();
        loadAggregations();
        ensureManufacturersPop();
        // The manufacturer popup receives the same category, keyword, flags, price range and
        // chosen names, so its list matches the search.
        manufacturersPop.setFilterParams(id, keyword, isAvailable, isPromotion, isClassA, isClassB, isClassRx,
                isClassElse, priceRangeFloor, priceRangeTop, selectedManufacturers);
        manufacturersPop.setListener(new Manufacturers2Pop.OnManufacturersChangedListener() {
            @Override
            public void onManufacturersChanged(List<ManufacturersBean> list) {
                manufacturerBeans = list;
            }
        });
        manufacturersPop.setRequestParams(getManufacturersParams());
        manufacturersPop.loadData(false);
        selectedSearchPosition = -1;
    }

    /**
     * Maps each comma-separated code to its shop name and joins them in code order, e.g. codes
     * "a,b" give "A,B". Empty input gives null.
     */
    private String getShopNames(String shopCodes) {
        if (TextUtils.isEmpty(shopCodes)) {
            return null;
        }
        String names = null;
        String[] codes = shopCodes.split(",");
        for (String code : codes) {
            String name = findShopName(code);
            if (names == null) {
                names = name;
            } else {
                names = names + "," + name;
            }
        }
        return names;
    }

    /**
     * The medicine guide is enabled when any dynamic label is named 只看中药. The group-buy guide
     * shows if its pref allows, a group-buy card was in the first five rows and the last load was
     * a refresh. The medicine guide then shows only if the group-buy guide is not showing;
     * otherwise it waits for the group-buy guide click. mDynamicLabelConfig is set before
     * needRefreshDynamicLabel turns true, so the loop has a list.
     */
    private void setupGuides() {
        medicineGuideEnabled = false;
        for (SearchDynamicLabelConfig item : mDynamicLabelConfig) {
            if ("只看中药".equals(item.getLabelName())) {
                medicineGuideEnabled = true;
                break;
            }
        }
        groupBuyGuideView.setOnGuideClickListener(() -> onGroupBuyGuideClick());
        guideMedicineView.setOnGuideClickListener(() -> onMedicineGuideClick());
        SearchGuidePrefs prefs = SearchGuidePrefs.INSTANCE;
        if (prefs.shouldShowGroupBuyGuide(this) && hasGroupPurchaseCard && isRefreshLoad) {
            groupBuyGuideView.show();
        }
        if (!groupBuyGuideView.isShowing() && medicineGuideEnabled && prefs.shouldShowGroupMedicineGuide(this)) {
            guideMedicineView.show();
        }
    }

    /**
     * Removes a label's conditions: each spec value comes out of specStr and each category value
     * out of id. For example, specStr "10g,20g" minus "10g" gives "20g". The method stops at the
     * first condition whose target string is already empty. It does not search or clear
     * selectedLabel.
     */
    final void removeSuggestCondition(SuggestListItemLabel item) {
        filterStateHandler.sendEmptyMessage(20);

        if (item == null) {
            return;
        }

        if (item.getSearchConditions() == null) {
            return;
        }
        for (SuggestSearchConditions condition : item.getSearchConditions()) {
            if (condition.getSearchField().equals("spec")) {
                if (TextUtils.isEmpty(specStr)) {
                    return;
                }
                if (!TextUtils.isEmpty(specStr)) {
                    List<String> specList = new ArrayList<>(Arrays.asList(specStr.split(",")));

                    StringBuilder newSpecString = new StringBuilder();

                    // 遍历列表，移除匹配值
                    Iterator<String> iterator = specList.iterator();
                    while (iterator.hasNext()) {
                        String s = iterator.next();
                        if (s.equals(condition.getSearchValue())) {
                            iterator.remove();
                        } else {
                            newSpecString.append(s).append(",");
                        }
                    }
                    // 去掉最后一个逗号
                    if (!TextUtils.isEmpty(newSpecString.toString())) {
                        specStr = newSpecString.substring(0, newSpecString.length() - 1);
                    } else {
                        specStr = "";
                    }

                    // 同步 specBeans 的选中状态
                    String[] arr = specStr.split(",");
                    for (int i = 0; i < arr.length; i++) {
                        String spec = arr[i];
                        for (int j = 0; j < specBeans.size(); j++) {
                            if (specBeans.get(j).key.equals(spec)) {
                                specBeans.get(j).isSelected = true;
                            } else {
                                specBeans.get(j).isSelected = false;
                            }
                        }
                    }
                    if (specficationPopWindow != null) {
                        specficationPopWindow.setSpecifications(specBeans);
                    }
                }

                refreshSpecAndShopState();
                continue;
            }
            if (condition.getSearchField().equals("categoryId")) {
                if (TextUtils.isEmpty(id)) {
                    return;
                }

                if (!TextUtils.isEmpty(id)) {
                    List<String> idList = new ArrayList<>(Arrays.asList(id.split(",")));

                    StringBuilder newIdString = new StringBuilder();

                    // 遍历列表，移除匹配值
                    Iterator<String> iterator = idList.iterator();
                    while (iterator.hasNext()) {
                        String s = iterator.next();
                        if (s.equals(condition.getSearchValue())) {
                            iterator.remove();
                        } else {
                            newIdString.append(s).append(",");
                        }
                    }
                    // 去掉最后一个逗号
                    if (!TextUtils.isEmpty(newIdString.toString())) {
                        id = newIdString.substring(0, newIdString.length() - 1);
                    } else {
                        id = "";
                    }
                }
            }
        }
    }

    /**
     * Reports the typed search, tagged as a hot word when the keyword equals the entry hot word.
     * It then clears the previous search key and runs submitKeywordSearch.
     */
    private void submitTitleSearch() {
        HashMap<String, String> map = new HashMap<>();
        map.put("wq", keyword);//原始搜索单词
        if (fromType == 10 && keyword != null && keyword.equals(fromKeyword)) {
            map.put("keyword", fromKeyword);//搜索的关键字
            map.put("hotword", "hotword_" + hostPosition);//第几个热词
        } else {
            map.put("keyword", titleEt.getText().toString());//搜索的关键字
        }
        if (!TextUtils.isEmpty(previousKeyword)) {
            map.put("pkw", previousKeyword);//上一个搜索词参数
        }
        AppTracker.trackSearchEvent(map, getPageRefer());
        setPreviousSearchKey(null);
        submitKeywordSearch();
    }

    /**
     * Leaves activity-tag mode: tags are cleared, spFrom goes back to "1", the tips, footer and
     * list are cleared and the top margin removed. The box text is then searched as a plain
     * keyword.
     */
    private void resetTagSearch() {
        tagList = "";
        isActivityTagSearch = false;
        spFrom = "1";
        tvTagTips.setVisibility(View.GONE);
        llTagNoMore.setVisibility(View.GONE);
        search_guid_layout_by_layout.setVisibility(View.GONE);
        if (footerView != null) {
            detailAdapter.removeFooterView(footerView);
        }
        detailAdapter.setNewData(null);
        setListTopMargin(0);
        submitKeywordSearch();
    }

    /**
     * The checkbox shows only when the result carries an id and both titles, and never in
     * often-bought mode. It starts checked when tagList is non-empty. A change of checked state
     * here runs onActivityTagChecked, which edits tagList and searches again.
     */
    protected void applyActivityTag(BaseSearchResultBean data) {
        if (!TextUtils.isEmpty(data.activityScreenTagId) && !TextUtils.isEmpty(data.selectActivityScreenTagTitle)
                && !TextUtils.isEmpty(data.unSelectActivityScreenTagTitle)) {
            AppTracker.trackEvent(AppTracker.actionSearchBigPromotionClick);
            if (!isOftenBuy()) {
                cbActivityTag.setVisibility(View.VISIBLE);
            }
            activityTagId = data.activityScreenTagId;
            selectedActivityTagTitle = data.selectActivityScreenTagTitle;
            unselectedActivityTagTitle = data.unSelectActivityScreenTagTitle;
            if (TextUtils.isEmpty(tagList) || TextUtils.isEmpty(data.activityScreenTagId)) {
                cbActivityTag.setChecked(false);
            } else {
                cbActivityTag.setChecked(true);
            }

            if (!cbActivityTag.isChecked()) {
                cbActivityTag.setText(unselectedActivityTagTitle);
            }
        } else {
            cbActivityTag.setVisibility(View.GONE);
        }
    }

    /**
     * Refills category, spec and shop lists from a reply, marks the chosen ones from specStr and
     * selectedShopcodes, and pushes them into popups that exist. An empty specStr splits to one
     * empty string, so no spec bean is marked unless its key is empty. Dynamic labels are applied
     * last.
     */
    protected void applyAggregations(SearchAggsBean data) {
        if (data == null || data.getAggregations() == null) {
            return;
        }
        AggregationsBean aggregations = data.getAggregations();
        mCatStatsBeanList = aggregations.getCatStats();
        specBeans.clear();
        if (aggregations.getSpecStats() != null) {
            specBeans.addAll(aggregations.getSpecStats());
        }
        String[] spes = specStr.split(",");
        Iterator<SearchFilterBean> iterator = specBeans.iterator();
        while (iterator.hasNext()) {
            SearchFilterBean next = iterator.next();
            boolean isSelected = false;
            for (String spe : spes) {
                if (next.key.equals(spe)) {
                    isSelected = true;
                    break;
                }
            }
            next.isSelected = isSelected;
        }
        if (specficationPopWindow != null) {
            specficationPopWindow.setSpecifications(specBeans);
        }
        shopStores.clear();
        if (aggregations.getShopStats() != null) {
            shopStores.addAll(aggregations.getShopStats());
        }
        // 更新商家选中状态
        String[] codes = selectedShopcodes.split(",");
        for (int i = 0; i < codes.length; i++) {
            String code = codes[i];
            for (int j = 0; j < shopStores.size(); j++) {
                if (shopStores.get(j).key.equals(code)) {
                    shopStores.get(j).isSelected = true;
                }
            }
        }
        if (shopStorePopWindow != null) {
            shopStorePopWindow.setDataList(shopStores);
        }

        // 动态标签数据
        applyDynamicLabels(aggregations.getDynamicLabelConfig());
    }

    /**
     * Type 1 means results were found, so the tip block is hidden. Type 2 shows a line that
     * highlights the first word and offers the rest as tags. Type 3 shows the recommend header and
     * all words as hot tags. A keyword of 69 followed by at least 11 digits gets a message asking
     * for the product name.
     */
    protected void applySearchTips(BaseSearchResultBean data, String searchIdFromSubmit) {
        if (searchIdFromSubmit != null) {
            trackStartPageExposure(false, searchIdFromSubmit);
        }
        List<String> wordList = data.wordList;
        setIsRecommendList(false);
        int type = data.type;
        if (type == 1) {
            search_guid_layout_by_layout.setVisibility(View.GONE);
            return;
        }
        if (!isOftenBuy()) {
            search_guid_layout_by_layout.setVisibility(View.VISIBLE);
        }
        llTagNoMore.setVisibility(isActivityTagSearch ? View.VISIBLE : View.GONE);
        tvHightLightKeyword.setVisibility(isActivityTagSearch ? View.GONE : View.VISIBLE);
        hotKeywordList.clear();
        if (type == 2) {
            clRecommentHeader.setVisibility(View.GONE);
            if (wordList != null && !wordList.isEmpty()) {
                recommendHeaderKeyword = wordList.get(0);
            } else {
                recommendHeaderKeyword = "";
            }

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_00b377));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("抱歉，没有找到商品，为您推荐")
                    .append("“").append(recommendHeaderKeyword).append("”").append("下搜索结果");
            // The prefix has 14 characters, so the colour starts at the opening quote. The end is
            // 2 past the word, which covers the word and both quotes; a 4-character word gives 14
            // to 20.
            spannableStringBuilder.setSpan(colorSpan, 14, recommendHeaderKeyword.length() + 14 + 2,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvHightLightKeyword.setText(spannableStringBuilder);
            tv_hot_keyword_list_head.setText("试试：");
            if (wordList != null && wordList.size() >= 2) {
                hotKeywordList.addAll(wordList.subList(1, wordList.size()));
            }
        } else if (type == 3) {
            clRecommentHeader.setVisibility(View.VISIBLE);
            setIsRecommendList(true);
            if (!TextUtils.isEmpty(keyword) && keyword.matches("69\\d{11,}")) {
                tvHightLightKeyword.setText("抱歉，没有找到商品，请尝试搜索商品名称");
            } else {
                tvHightLightKeyword.setText("抱歉，没有找到商品");
            }
            tv_hot_keyword_list_head.setText("您试试热搜词：");
            if (wordList != null) {
                hotKeywordList.addAll(wordList);
            }
        }
        if (hotKeywordList.isEmpty()) {
            llHotKey.setVisibility(View.GONE);
            return;
        }
        llHotKey.setVisibility(isActivityTagSearch ? View.GONE : View.VISIBLE);
        crvHotKeyword.setTags(hotKeywordList);
        // A tag click searches its word with the current filters for both types.
        crvHotKeyword.setOnTagClickListener(new TagClickListeners.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                keyword = text;
                titleEt.setText(text);
                if (type == 2) {
                    searchWithCurrentFilters();
                } else if (type == 3) {
                    searchWithCurrentFilters();
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position, String text) {
            }
        });
        if (isOftenBuy()) {
            llFromOftenBuy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Visibility only; the slide animations work separately through isCartVisibleFlag.
     */
    protected void setRlCartVisible(boolean flag) {
        if (rlCart == null) {
            return;
        }
        if (flag) {
            rlCart.setVisibility(View.VISIBLE);
        } else {
            rlCart.setVisibility(View.GONE);
        }
    }

    /**
     * Showing results hides the start page and shows only mBrandRg01. Hiding results hides both
     * bars and the list, and shows the start page except in often-bought mode.
     */
    protected void setResultVisible(boolean flag) {
        if (flag) {
            setSearchStartPageVisibility(false);
            mBrandRg01.setVisibility(View.VISIBLE);
            searchProductListView.setVisibility(View.VISIBLE);
            setRlCartVisible(true);
        } else {
            if (!isOftenBuy()) {
                setSearchStartPageVisibility(true);
            }
            mBrandRg01.setVisibility(View.GONE);
            mBrandRg02.setVisibility(View.GONE);
            searchProductListView.setVisibility(View.GONE);
            setRlCartVisible(false);
        }
    }

    /**
     * Copies every choice from the filter panel into fields, highlights the quick toggles,
     * searches and reports the kinds used. It runs from the panel's onResult. Both isSpellGroup
     * and isDpby end up holding isSpellGroupAndPgby, replacing the isDpby just read from the bean.
     * The express toggle lights only when both delivery flags are set.
     */
    protected void applyFilterBean(SearchFilterBean retSearchFilterBean) {
        mDynamicLabelSelectedMap = new HashMap<>();
        if (retSearchFilterBean.dynamicLabelResultMap != null) {
            mDynamicLabelSelectedMap.putAll(retSearchFilterBean.dynamicLabelResultMap);
        }

        isAvailable = retSearchFilterBean.isAvailable;
        isPromotion = retSearchFilterBean.isPromotion;
        isDpby = retSearchFilterBean.isDpby;
        isSpellGroupAndPgby = retSearchFilterBean.isSpellGroupAndPgby;
        drugClassification = buildDrugClassCode(retSearchFilterBean);
        drugClassificationName = buildDrugClassName(retSearchFilterBean);
        priceRangeFloor = !TextUtils.isEmpty(retSearchFilterBean.priceRangeFloor) ? retSearchFilterBean.priceRangeFloor : "";
        priceRangeTop = !TextUtils.isEmpty(retSearchFilterBean.priceRangeTop) ? retSearchFilterBean.priceRangeTop : "";
        specStr = retSearchFilterBean.specSelectedStr;
        if (!Arrays.asList(specStr.split(",")).contains(selectedSugSpec) && isSelectedSpecInList()) {
            resetTitleText();
        }
        selectedShopcodes = retSearchFilterBean.shopSelectedStr;
        selectedShopNames = retSearchFilterBean.shopNameSelectedStr;
        applyManufacturerFilter(retSearchFilterBean);
        // Both flags give "YBM_ST_SERV_LOG_SF,YBM_ST_SERV_LOG_JD", one flag gives its code alone,
        // and none gives "".
        mustTagList = buildMustTagList(retSearchFilterBean.isShunfeng, retSearchFilterBean.isJD);
        rbExpress.setActivated(retSearchFilterBean.isShunfeng && retSearchFilterBean.isJD);
        isSelectedJD = retSearchFilterBean.isJD;
        isSelectedSF = retSearchFilterBean.isShunfeng;
        isCanUseCoupon = retSearchFilterBean.isCanUseCoupon;
        isSpellGroup = isSpellGroupAndPgby;
        isDpby = isSpellGroup;
        nearEffective = retSearchFilterBean.nearEffective;
        nearEffectiveStr = retSearchFilterBean.nearEffectiveStr;
        mRbCanUseCoupon.setActivated(isCanUseCoupon);
        mRbAvailable.setActivated(isAvailable);
        mRbDpby.setActivated(isDpby);
        rbSpellGroupAndPgby.setActivated(isSpellGroupAndPgby);
        id = retSearchFilterBean.categorySelectedIds;
        categoryName = retSearchFilterBean.categorySelectedName;
        refreshSpecAndShopState();
        resetTitleText();
        performSearch(false);
        // 埋点用，商品筛选用的是哪些标签
        trackQuickFilter(retSearchFilterBean);
        filterStateHandler.sendMessage(filterStateHandler.obtainMessage(20));
    }

    /**
     * Applies one page of results. Plain SearchResultBean rows go straight into the adapter.
     * SearchResultOPBean rows are mixed cards: each is stamped with the keyword and strategy codes
     * according to its card type. Discount prices are fetched for the product cards of types 1 and
     * 3, and group-buy and add-on cards are prepared.
     */
    protected void onSearchResult(boolean refresh, BaseSearchResultBean data, Boolean couponGuideFlag,
            Boolean shouldLimitDiscountInfo) {
        //保存下一次操作的参数，如聚合查询 动态标签查询
        searchMoreParams = data.getRequestParams();
        if (this.detailAdapter instanceof SearchAdapter) {
            ((SearchAdapter) this.detailAdapter).setSelectMode(!refresh);
        }
        if (data instanceof SearchResultBean) {
            AdapterUtils adapterUtils = AdapterUtils.INSTANCE;
            SearchResultBean resultBean = (SearchResultBean) data;
            adapterUtils.markResponseTime(resultBean.rows);
            adapterUtils.refreshAdapterData(resultBean.rows, detailAdapter, refresh, data.isEnd);
            adapterUtils.fetchAfterDiscountPrice(resultBean.rows, detailAdapter);
        } else if (data instanceof SearchResultOPBean) {
            AdapterUtils adapterUtils = AdapterUtils.INSTANCE;
            SearchResultOPBean opResultBean = (SearchResultOPBean) data;
            adapterUtils.refreshAdapterData(opResultBean.rows, detailAdapter, refresh, data.isEnd);
            // A type 3 card without operation products is logged and skipped. Any other failure
            // skips the discount fetch but keeps the rows already put into the adapter.
            try {
                List<RowsBean> dataTemp = new ArrayList<>();
                for (SearchRowsBean opDatum : ((SearchResultOPBean) data).rows) {
                    if (shouldLimitDiscountInfo) {
                        opDatum.setNeedLimitFullDiscountActInfo(Boolean.TRUE);
                    }
                    if (opDatum.getProductInfo() != null) {
                        //品池商品卡
                        if (opDatum.getCardType() == 1) {
                            RowsBean info = opDatum.getProductInfo();
                            info.searchKeyword = keyword;
                            info.searchSortStrategyCode = data.searchSortStrategyCode;
                            info.searchRecPurchaseStrategyCode = data.searchRecPurchaseStrategyCode;
                            dataTemp.add(info);
                        }
                        //运营商品卡
                        if (opDatum.getCardType() == 3) {
                            try {
                                RowsBean info = opDatum.getOperationInfo().getProducts().get(0);
                                info.searchKeyword = keyword;
                                info.activityPageId = opDatum.getOperationInfo().getActivityPageId();
                                info.searchRecPurchaseStrategyCode = data.searchRecPurchaseStrategyCode;
                                dataTemp.add(info);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    opDatum.setKeyword(keyword);
                }
                AdapterUtils.INSTANCE.fetchAfterDiscountPrice(dataTemp, detailAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<SearchRowsBean> list = opResultBean.rows;
            // The bottom guide is hidden on every load and comes back only from a matching
            // recommend card below.
            viewBottomLocationSPurchase.setVisibility(View.GONE);
            for (int i = 0; i < list.size(); i++) {
                SearchRowsBean opBean = list.get(i);
                if (opBean.getCardType() == 2 && opBean.getOperationInfo() != null
                        && opBean.getOperationInfo().getProducts() != null) {
                    List<RowsBean> products = opBean.getOperationInfo().getProducts();
                    for (RowsBean product : products) {
                        product.searchKeyword = keyword;
                        product.searchRecPurchaseStrategyCode = data.searchRecPurchaseStrategyCode;
                    }
                    AdapterUtils.INSTANCE.markResponseTime(products);
                } else if (opBean.getCardType() == 1 && opBean.getProductInfo() != null) {
                    List<RowsBean> productList = new ArrayList<>();
                    RowsBean first = opBean.getProductInfo();
                    first.searchKeyword = keyword;
                    productList.add(first);
                    AdapterUtils.INSTANCE.markResponseTime(productList);
                } else if (3 == opBean.getCardType()) {
                    // 拼团活动运营卡片
                    if (opBean.getGroupPurchaseInfo() != null) {
                        GroupPurchaseInfoKt.initGroup(opBean.getGroupPurchaseInfo());
                        opBean.setNewGroupPurchaseInfo(GroupPurchaseInfoKt.copyList(opBean.getGroupPurchaseInfo()));
                        //前 5 个位置内是否出现拼团卡片
                        if (i < 5) {
                            hasGroupPurchaseCard = true;
                        }
                    }
                } else if (4 == opBean.getCardType()) {
                    // 凑单推荐卡片
                    if (opBean.getAdditionalPurchaseInfo() != null) {
                        GroupPurchaseInfoKt.initAdditonal(opBean.getAdditionalPurchaseInfo());
                        AdapterUtils.INSTANCE.getAdditionalPurchaseInfo(opBean.getAdditionalPurchaseInfo(),
                                detailAdapter, true, -1, true, null);
                    }
                } else if (5 == opBean.getCardType() && opBean.getRecommendInfo() != null) {
                    for (RowsBeanCombinedExt item : opBean.getRecommendInfo().getProducts()) {
                        item.searchKeyword = keyword;
                        item.searchSortStrategyCode = data.searchSortStrategyCode;
                        item.searchRecPurchaseStrategyCode = data.searchRecPurchaseStrategyCode;
                    }
                    AdapterUtils.INSTANCE.markResponseTime(opBean.getRecommendInfo().getProducts());
                    // Only a recommend card with position type "17" after index 5 shows the guide;
                    // such a card at index 7 passes 7.
                    if ("17".equals(opBean.getRecommendInfo().getPositionType()) && i > 5) {
                        showBottomLocation(opBean.getRecommendInfo().getGuidingWords(), i);
                    }
                }
            }
            // The refresh state is stored before the guide check, because setupGuides reads it.
            isRefreshLoad = refresh;
            checkDynamicLabelReady();
        }
    }

    /**
     * One click handler for the tab bar, the quick toggles and the title bar buttons. Each quick
     * toggle flips its view's activated state, copies it into a field and into the filter panel if
     * it exists, and posts message 20 for flags the handler reads. It then searches with the
     * current filters, some toggles first dropping the title label.
     */
    @OnClick({2131299496, 2131299498, 2131300425, 2131297570, 2131298688, 2131298706, 2131298722, 2131298731,
            2131298683, 2131298982, 2131298730, 2131297237, 2131297235, 2131298697, 2131297234, 2131297228, 2131297233,
            2131298707, 2131298733, 2131297543, 2131299489, 2131298695, 2131298734})
    public void clickTab(View view) {
        switch (view.getId()) {
            case 2131297228: {
                // 厂家
                AppTracker.trackEvent(AppTracker.actionSearchFactory);
                // Highlights the tab while its dropdown is open and refreshes the popup's filters
                // before showing it.
                hideSoftInput();
                boolean isActivated = mTvManufacturer.isActivated();
                mTvManufacturer.setActivated(true);
                isManufacturerSelected = !isActivated;
                setDrawableRight(mTvManufacturer, R.drawable.manufacturers_checked_green);
                ensureManufacturersPop();
                manufacturersPop.setFilterParams(id, keyword, isAvailable, isPromotion, isClassA, isClassB, isClassRx,
                        isClassElse, priceRangeFloor, priceRangeTop, selectedManufacturers);
                manufacturersPop.showDropDown(mTvManufacturer);
                break;
            }
            case 2131297233:
                // 筛选
                AppTracker.trackEvent(AppTracker.actionSearchScreen);
                hideSoftInput();
                mTvShop.setActivated(true);
                mTvShop.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Every current choice is copied into the panel before it shows, so it opens with
                // the fields' state rather than its own last state.
                ensureClassifyPop();
                mClassifyPop2.restoreCategories(id, categoryName, mCatStatsBeanList);
                mClassifyPop2.restoreSpecFilters(specBeans, specStr);
                mClassifyPop2.restoreShopFilters(shopStores, selectedShopcodes);
                mClassifyPop2.restoreManufacturers(manufacturerBeans, selectedManufacturers);
                mClassifyPop2.setOptionStates(isSelectedJD, isSelectedSF);
                mClassifyPop2.setFilterFlagA(isAvailable);
                mClassifyPop2.setVoucherFlag(isCanUseCoupon);
                mClassifyPop2.setGroupBuyFlag(isDpby);
                mClassifyPop2.setGroupBuyFlags(isSpellGroupAndPgby);
                mClassifyPop2.restoreParams(mDynamicLabelSelectedMap);
                mClassifyPop2.setPendingDynamicLabels(mDynamicLabelConfig);
                mClassifyPop2.show();
                break;
            case 2131297234:
                // 商家
                tvShopStore.setActivated(true);
                isShopSelected = !tvShopStore.isActivated();
                setDrawableRight(tvShopStore, R.drawable.manufacturers_checked_green);
                ensureShopStorePop();
                shopStorePopWindow.showDropDown(mBrandRg01);
                break;
            case 2131297235:
                // 规格
                ensureSpecPop();
                tv_specification.setActivated(true);
                setDrawableRight(tv_specification, R.drawable.manufacturers_checked_green);
                specficationPopWindow.showDropDown(mBrandRg01);
                break;
            case 2131297237:
                // 排序
                ensureSynthesizePop();
                // The up arrow is set only when the popup is about to open.
                if (!synthesizePopWindow.isShowing()) {
                    setDrawableRightDefault(tvSynthesize, R.drawable.icon_navigation_arrow_up);
                }
                synthesizePopWindow.showDropDown(mBrandRg01);
                break;
            case com.pingan.bank.kyb_sdk.R.id.iv_back:
                finish();
                break;
            case 2131297570: {
                // With text, the box, keyword and label are cleared and the start page returns.
                // With an empty box the icon is the voice icon, so voice search opens.
                suggestPopWindow.dismissPopup();
                setSearchStartPageVisibility(true);
                if (!TextUtils.isEmpty(titleEt.getText().toString().trim())) {
                    titleEtMask.setVisibility(View.GONE);
                    resetSearchState(Boolean.TRUE);
                    break;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("entry", "search_all");
                map.put("merchantId", UserSessionStore.getMerchantId());
                AppTracker.trackMapEvent(AppTracker.actionVoiceClick, map);
                RoutersUtils.open("ybmpage://searchvoiceactivity?" + SearchVoiceActivity.INTENT_FROM_SEARCH + "=1");
                break;
            }
            case 2131298683: {
                boolean activeTemp = rbGross.isActivated();
                rbGross.setActivated(!activeTemp);
                // highGross is 1 when turned on and -1 when turned off.
                if (!activeTemp) {
                    highGross = 1;
                } else {
                    highGross = -1;
                }
                resetTitleText();
                searchWithCurrentFilters();
                AppTracker.trackEvent("action_Search_HighMargin");
                break;
            }
            case 2131298688: {
                AppTracker.trackEvent(AppTracker.actionSearchAvailable);
                boolean act = mRbAvailable.isActivated();
                if (!act) {
                    AppTracker.trackEvent("action_Search_In_stock");
                }
                mRbAvailable.setActivated(!act);
                isAvailable = !act;
                if (mClassifyPop2 != null) {
                    mClassifyPop2.setFilterFlagA(isAvailable);
                }
                filterStateHandler.sendMessage(filterStateHandler.obtainMessage(20));
                resetTitleText();
                searchWithCurrentFilters();
                break;
            }
            case 2131298695: {
                boolean canUseCoupon = mRbCanUseCoupon.isActivated();
                mRbCanUseCoupon.setActivated(!canUseCoupon);
                isCanUseCoupon = !canUseCoupon;
                if (mClassifyPop2 != null) {
                    mClassifyPop2.setVoucherFlag(!canUseCoupon);
                }
                filterStateHandler.sendMessage(filterStateHandler.obtainMessage(20));
                searchWithCurrentFilters();
                AppTracker.trackEvent("available_voucher_screening_options");
                break;
            }
            case 2131298697: {
                boolean activedTemp1 = rbChineseMedicine.isActivated();
                rbChineseMedicine.setActivated(!activedTemp1);
                isTraditionalChineseMedicine = !activedTemp1;
                resetTitleText();
                searchWithCurrentFilters();
                AppTracker.trackEvent("rb_chinese_medicine");
                break;
            }
            case 2131298706: {
                boolean dpbyActivated = mRbDpby.isActivated();
                mRbDpby.setActivated(!dpbyActivated);
                isDpby = !dpbyActivated;
                if (mClassifyPop2 != null) {
                    mClassifyPop2.setGroupBuyFlag(isDpby);
                }
                filterStateHandler.sendMessage(filterStateHandler.obtainMessage(20));
                resetTitleText();
                searchWithCurrentFilters();
                break;
            }
            case 2131298707: {
                boolean isLogisticsSelected = rbExpress.isActivated();
                // One toggle sets both delivery flags, so mustTagList becomes both codes or "".
                rbExpress.setActivated(!isLogisticsSelected);
                if (mClassifyPop2 != null) {
                    mClassifyPop2.setOptionStatesAndRefresh(!isLogisticsSelected);
                }
                mustTagList = buildMustTagList(!isLogisticsSelected, !isLogisticsSelected);
                isSelectedJD = !isLogisticsSelected;
                isSelectedSF = !isLogisticsSelected;
                filterStateHandler.sendMessage(filterStateHandler.obtainMessage(20));
                resetTitleText();
                searchWithCurrentFilters();
                AppTracker.trackEvent("action_Search_Logistics");
                break;
            }
            case 2131298722: {
                AppTracker.trackEvent(AppTracker.actionSearchOnSale);
                boolean actActivity = mRbPromotion.isActivated();
                mRbPromotion.setActivated(!actActivity);
                isPromotion = !actActivity;
                if (mClassifyPop2 != null) {
                    mClassifyPop2.setFilterFlagB(isPromotion);
                }
                filterStateHandler.sendMessage(filterStateHandler.obtainMessage(20));
                searchWithCurrentFilters();
                break;
            }
            case 2131298730: {
                boolean activedTemp = rbSameProvince.isActivated();
                rbSameProvince.setActivated(!activedTemp);
                isSameProvince = !activedTemp;
                resetTitleText();
                searchWithCurrentFilters();
                AppTracker.trackEvent("rb_same_province");
                break;
            }
            case 2131298731: {
                AppTracker.trackEvent(AppTracker.actionSearchSelfSupport);
                boolean actSelf = mRbSelfSupport.isActivated();
                mRbSelfSupport.setActivated(!actSelf);
                if (!actSelf) {
                    isThirdCompany = 0;
                    AppTracker.trackEvent("action_Search_Self");
                } else {
                    isThirdCompany = -1;
                }
                resetTitleText();
                searchWithCurrentFilters();
                break;
            }
            case 2131298733: {
                boolean activedTem = rbSpellGroup.isActivated();
                rbSpellGroup.setActivated(!activedTem);
                isSpellGroup = !activedTem;
                filterStateHandler.sendMessage(filterStateHandler.obtainMessage(20));
                resetTitleText();
                searchWithCurrentFilters();
                AppTracker.trackEvent("action_Search_GroupPurchase");
                break;
            }
            case 2131298734: {
                // One value drives three fields and the highlights of rbSpellGroup, mRbDpby and
                // rbSpellGroupAndPgby.
                isSpellGroupAndPgby = !rbSpellGroupAndPgby.isActivated();
                rbSpellGroup.setActivated(isSpellGroupAndPgby);
                isSpellGroup = isSpellGroupAndPgby;
                mRbDpby.setActivated(isSpellGroup);
                isDpby = isSpellGroupAndPgby;
                rbSpellGroupAndPgby.setActivated(isDpby);
                if (mClassifyPop2 != null) {
                    mClassifyPop2.setGroupBuyFlags(isSpellGroupAndPgby);
                }
                filterStateHandler.sendMessage(filterStateHandler.obtainMessage(20));
                resetTitleText();
                searchWithCurrentFilters();
                break;
            }
            case 2131298982:
                resetTagSearch();
                break;
            case 2131299489:
                // Tapping the mask over a labelled title restores the bare keyword, removes the
                // label's conditions and reopens the keyboard, without searching.
                resetTitleText();
                removeSuggestCondition(selectedLabel);
                showSoftInput();
                break;
            case 2131299496:
                hideSoftInput();
                // Back first closes an open suggestion popup. From the result page it returns to
                // the start page. It finishes the activity only from the start page.
                if (suggestPopWindow.isPopupShowing()) {
                    setSearchStartPageVisibility(true);
                    suggestPopWindow.dismissPopup();
                    return;
                }
                if (clBeforeSearchResult.getVisibility() == View.GONE) {
                    setResultVisible(false);
                    getHotSearch();
                    titleEt.setText("");
                    break;
                }
                finish();
                break;
            case 2131299498:
                // Same jump-link and coupon rule as the keyboard search action.
                if (placeholderTextValue != null && searchJumpLink != null
                        && TextUtils.isEmpty(titleEt.getText().toString()) && !searchJumpLink.isEmpty()) {
                    if (!TextUtils.isEmpty(couponId)) {
                        searchViewModel.loadVoucherTemplate(couponId);
                        return;
                    }
                    openSearchJumpLink();
                    return;
                }
                submitTitleSearch();
                break;
            case 2131300425:
                clearHistoryKeywords();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        hideKeyboardOnScroll(ev);
        // 滑动时隐藏购物车，停止 1 秒后再显示
        if (rlCart != null && rlCart.getVisibility() == View.VISIBLE) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // A move of more than 10 px between events hides the cart once. lastTouchY
                    // follows every move.
                    if (Math.abs(lastTouchY - ev.getY()) > 10.0F && isCartVisibleFlag) {
                        animateCartOut(cartWidth);
                    }
                    lastTouchY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // A lift while the cart is hidden schedules a slide-in 1 s later on a Timer
                    // thread, posted back to the UI thread.
                    if (!isCartVisibleFlag) {
                        lastTouchTime = System.currentTimeMillis();
                        cartHideTimer = new Timer();
                        cartHideTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(() -> animateCartIn(cartWidth));
                            }
                        }, 1000L);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // A new touch within 1 s of that lift cancels the pending slide-in, so
                    // continued scrolling keeps the cart hidden. lastTouchTime is set only where
                    // cartHideTimer is created, so this cancel has a timer.
                    if (System.currentTimeMillis() - lastTouchTime < 1000L) {
                        cartHideTimer.cancel();
                    }
                    lastTouchY = ev.getY();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Starts a fresh keyword search. The keyword comes from the box, or from the placeholder when
     * the box is empty and the hint is not the default resource. The hint is rebuilt and the box
     * rewritten, then every filter resets and the intent filters apply before the search. For
     * example, an empty box showing placeholder "abc" searches "abc".
     */
    protected void submitKeywordSearch() {
        String searchContent = "";
        if (!TextUtils.isEmpty(titleEt.getText())) {
            searchContent = titleEt.getText().toString().trim();
        }
        String placeholderPhrase = "";
        if (!TextUtils.isEmpty(titleEt.getHint())) {
            placeholderPhrase = placeholderTextValue;
        }
        if (TextUtils.isEmpty(searchContent) && !TextUtils.isEmpty(placeholderPhrase)
                && !getResources().getString(R.string.search_product_hint).equals(titleEt.getHint().toString())) {
            keyword = placeholderPhrase;
        } else {
            keyword = searchContent;
        }
        if (!TextUtils.isEmpty(placeholderTextValue)) {
            if (!TextUtils.isEmpty(hotLabel)) {
                applyHotStyleHint();
            } else {
                titleEt.setHint(placeholderTextValue);
            }
        } else {
            titleEt.setHint(R.string.search_product_hint);
        }
        titleEt.setText(keyword);
        titleEt.setSelection(keyword.length());
        source = 1;
        resetFilters();
        applyIntentFilters();
        searchWithCurrentFilters();
    }

    /**
     * Asks for start words of type "1". A successful reply refreshes recommend and history words
     * through updateStartWords.
     */
    public void getHotSearch() {
        RequestParams params = new RequestParams();
        params.put("merchantId", merchant_id);
        params.put("type", "1");
        HttpClient.getInstance().request(ApiUrls.START_WORD_URL, params, new BaseResponse<StartWord>() {
            @Override
            public void onSuccess(String content, BaseBean<StartWord> obj, StartWord data) {
                if (obj != null && obj.isSuccess()) {
                    updateStartWords(data);
                }
            }
        });
    }

    /**
     * Order matters here. Observers and the recommend list exist before initSuggestPop wires the
     * title box. The result list and both guide overlays are set up before parseIntent, because
     * parseIntent can start a search whose results use the list, the footer and the guides. The
     * notification status is reported as "0" when enabled and "1" when disabled.
     */
    @Override
    protected void initData() {
        super.initData();
        if (TextUtils.equals(spFrom, "7")) {
            rbSpellGroup.setVisibility(View.GONE);
            mRbDpby.setVisibility(View.GONE);
        }
        initObserver();
        tvSynthesize.setVisibility(View.VISIBLE);
        tvSynthesize.setActivated(true);
        tv_specification.setVisibility(View.VISIBLE);
        tvShopStore.setVisibility(View.VISIBLE);
        mTvManufacturer.setVisibility(View.VISIBLE);
        if (!isOftenBuy()) {
            showSoftInput();
        }
        reportHotwordSearch();
        initRecommendList();
        initSuggestPop();
        initResultList();
        initGroupBuyGuide();
        initMedicineGuide();
        parseIntent(getIntent());
        findViewById(2131297516).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoutersUtils.open("ybmpage://captureactivity?" + CaptureActivity.INTENT_FROM_SEARCH + "=1");
            }
        });
        boolean isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        HashMap<String, String> hsm = new HashMap<>();
        hsm.put("status", isOpened ? "0" : "1");
        AppTracker.trackMapEvent("notification_Switch", hsm);
        showTitleFromOften(isOftenBuy());
        applyBigTextSizes();
    }

    /**
     * Starts from the base params without classification and drops spec, specs, shopCodes and
     * nearEffect, so the aggregation request goes without those choices. The coupon flag is added
     * only when it is on.
     */
    protected RequestParams buildAggsParams(boolean refresh) {
        RequestParams params = buildBaseParams(false);
        params.getParamsMap().remove("spec");
        params.getParamsMap().remove("specs");
        params.getParamsMap().remove("shopCodes");
        params.getParamsMap().remove("nearEffect");
        if (isCanUseCoupon) {
            params.put("isAvailableCoupons", "1");
        }
        return params;
    }

    /**
     * Returns "1" if any kind of filter has a value and "0" otherwise. Each string is split and
     * its first part checked, so an empty string counts as no value. The price counts when the
     * floor parses: floor "10" with an empty top gives "1". An empty floor throws before top is
     * parsed, so both stay null.
     */
    protected String buildLabelFlag() {
        // 厂家
        List<String> manufacturers = new ArrayList<>();
        //商家
        List<String> shops = new ArrayList<>();
        //规格
        List<String> specList = new ArrayList<>();
        // 药品分类
        List<String> classList = new ArrayList<>();
        //分类
        List<String> classISList = new ArrayList<>();
        if (manufacturer != null) {
            manufacturers = new ArrayList<>(Arrays.asList(manufacturer.split("\\*")));
        }

        if (selectedShopNames != null) {
            shops = new ArrayList<>(Arrays.asList(selectedShopNames.split(",")));
        }

        if (specStr != null) {
            specList = new ArrayList<>(Arrays.asList(specStr.split(",")));
        }

        if (drugClassificationName != null) {
            classList = new ArrayList<>(Arrays.asList(drugClassificationName.split(",")));
        }
        if (id != null) {
            classISList = new ArrayList<>(Arrays.asList(id.split(",")));
        }
        Double priceRangeFloatDouble = null;
        Double priceRangeTopDouble = null;
        try {
            priceRangeFloatDouble = Double.parseDouble(priceRangeFloor);
            priceRangeTopDouble = Double.parseDouble(priceRangeTop);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 已选中的动态标签
        List<String> dynamicLabelNameList = new ArrayList<>();
        List<String> dynamicLabelNameValue = new ArrayList<>();
        for (SearchDynamicLabelConfig item : dynamicLabelView.getMDataList()) {
            if (item.getSelectedStatus()) {
                dynamicLabelNameList.add(item.getLabelName());
                dynamicLabelNameValue.add(item.getLabelGroupKey());
            }
        }
        boolean isLabel = (manufacturers.size() > 0 && !manufacturers.get(0).isEmpty()) ||
                (shops.size() > 0 && !shops.get(0).isEmpty()) ||
                (specList.size() > 0 && !specList.get(0).isEmpty()) ||
                (classList.size() > 0 && !classList.get(0).isEmpty()) ||
                (classISList.size() > 0 && !classISList.get(0).isEmpty()) ||
                (nearEffectiveStr != null && !nearEffectiveStr.isEmpty()) ||
                priceRangeFloatDouble != null ||
                priceRangeTopDouble != null ||
                (dynamicLabelNameList.size() > 0 && !dynamicLabelNameList.get(0).isEmpty()) ||
                dynamicLabelNameValue.size() > 0 && !dynamicLabelNameValue.get(0).isEmpty();
        return String.valueOf(isLabel ? 1 : 0);
    }

    /**
     * Only RESULT_OK is handled. Request 1000 returns a category: the keyword and box are cleared
     * and that category is searched. Request 3000 returns keywords: "clearAll" reloads the start
     * page data, and anything else searches that keyword.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode != 1000) {
            if (requestCode == 3000) {
                String keywords = data.getStringExtra("keywords");
                if (keywords.equals("clearAll")) {
                    getHotSearch();
                    loadSearchFind();
                    pageIndex = 0;
                } else {
                    onKeywordResult(keywords);
                }
            }
        } else {
            id = data.getStringExtra("id");
            categoryName = data.getStringExtra("name");
            keyword = null;
            titleEt.setText("");
            searchWithCurrentFilters();
        }
    }

    /**
     * Reads intent extras and creates the adapter and view model before super.onCreate, so they
     * are set for whatever the base class runs during creation. The keyboard opens at start only
     * for a plain search with no id, voice, scan or often-bought entry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        detailAdapter = createDetailAdapter();
        searchViewModel = new ViewModelProvider(this).get(SearchHomeViewModel.class);
        id = getIntent().getStringExtra("id");
        voiceKeyword = getIntent().getStringExtra("voice");
        scanCode = getIntent().getStringExtra("scanCode");
        try {
            // A missing "from" extra makes parseInt throw, which also leaves fromKeyword and
            // hostPosition unset.
            fromType = Integer.parseInt(getIntent().getStringExtra("from"));
            fromKeyword = getIntent().getStringExtra("keyword");
            hostPosition = getIntent().getStringExtra("hostposition");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            isFromHome = Integer.parseInt(getIntent().getStringExtra("isFromHome"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Boolean.valueOf gives true only for "true" in any case; null gives false.
            fromH5 = Boolean.valueOf(getIntent().getStringExtra("fromH5"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            isOftenBuyFrom = getIntent().getStringExtra("isOftenBuyFrom");
            isShowCart = getIntent().getStringExtra("isShowCart");
            masterStandardProductId = getIntent().getStringExtra("masterStandardProductId");
            originalShowName = getIntent().getStringExtra("originalShowName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        manufacturerFromIntent = getIntent().getStringExtra("manufacturer");
        specFromIntent = getIntent().getStringExtra("spec");
        hasIntentFilters = !TextUtils.isEmpty(manufacturerFromIntent) || !TextUtils.isEmpty(specFromIntent);
        prePageSource = getIntent().getStringExtra("pageSource");
        if (TextUtils.isEmpty(id) && TextUtils.isEmpty(voiceKeyword) && TextUtils.isEmpty(scanCode) && !isOftenBuy()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        try {
            // spFrom defaults to "1" when the extra is missing.
            spFrom = getIntent().getStringExtra("spFrom");
            if (spFrom == null) {
                spFrom = "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity re-reads its search inputs and starts the matching search.
        parseIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the filter panel and its sub-views when the activity stops.
        if (mClassifyPop2 != null && mClassifyPop2.isShowing()) {
            mClassifyPop2.dismissAll();
        }
    }

    /**
     * A recommend word with androidUrl opens it. Otherwise the word is searched with source 3 and
     * a 1-based position. The event carries the name, plus the URL as action when present.
     */
    public void setClick(RecommendKeyWord item, int index) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", item.keyword);
        if (!TextUtils.isEmpty(item.androidUrl)) {
            RoutersUtils.open(item.androidUrl);
            map.put("action", item.androidUrl);
        } else {
            suggestEnabled = false;
            keyword = item.keyword;
            source = 3;
            selectedSearchPosition = index + 1;
            titleEt.setText(keyword);
            titleEt.setSelection(titleEt.getText().length());
            searchWithCurrentFilters();
        }
        AppTracker.trackMapEvent("action_Search_recommendWord", map);
    }

    /**
     * Showing the start page clears the bottom guide. When it comes from the result page, the
     * current and previous search keys are cleared too. Banner auto scroll runs only while the
     * result page is shown.
     */
    public void setSearchStartPageVisibility(boolean flag) {
        if (flag) {
            pendingStartPage = true;
            viewBottomLocationSPurchase.setContent(null);
        }
        //从结果页切回开始页时重置搜索词
        if (clBeforeSearchResult.getVisibility() == View.GONE && flag) {
            setCurrentSearchKey(null);
            setPreviousSearchKey(null);
        }
        clBeforeSearchResult.setVisibility(flag ? View.VISIBLE : View.GONE);
        setPageAnalysisType(flag);
        if (mSingleBannerController != null) {
            mSingleBannerController.setAutoScroll(!flag);
        }
    }

    /**
     * The box is made focusable and focused first, so the keyboard opens for it.
     */
    @Override
    public void showSoftInput() {
        if (titleEt != null) {
            titleEt.setFocusable(true);
            titleEt.setFocusableInTouchMode(true);
            titleEt.requestFocus();
        }
        super.showSoftInput();
    }

    @Override
    protected void onEventReceived(EventMessage eventMessage) {
        // An event with code 1118481 carrying true marks the row at cartItemPosition with business
        // type 1 and redraws the list.
        if (eventMessage.getCode() == 1118481 && (Boolean) eventMessage.getData()) {
            if (detailAdapter != null && cartItemPosition >= 0) {
                Object object = detailAdapter.getItem(cartItemPosition);
                if (object instanceof RowsBean) {
                    ((RowsBean) object).setBusinessType(1);
                    detailAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Nothing is reported before a rebate activity is confirmed. Network-driven calls report
     * through the WithM variant every time. Search-driven calls use the WithMain variant and are
     * skipped for a repeated key, so "abc" searched twice reports once.
     */
    void trackStartPageExposure(boolean isFromNetApi, String searchKey) {
        if (!rebateActivityValid) {
            return;
        }
        // 与上一次搜索相同则不重复上报
        if (!isFromNetApi && Objects.equals(lastSearchKey, searchKey)) {
            return;
        }
        lastSearchKey = searchKey;
        if (isFromNetApi) {
            searchStartPageSubModuleExposureFunctionWithM();
        } else {
            searchStartPageSubModuleExposureFunctionWithMain();
        }
    }

    /**
     * Safe to call before initSuggestPop has run.
     */
    protected void dismissSuggestPop() {
        if (suggestPopWindow != null) {
            suggestPopWindow.dismissPopup();
        }
    }

    private void openSearchJumpLink() {
        RoutersUtils.open(searchJumpLink);
    }

    /**
     * Used by the filter button highlight in message 20.
     */
    private boolean hasDynamicLabelSelected() {
        return dynamicLabelView.hasSelectedItem();
    }

    /**
     * Any empty signal from the view model opens the jump link.
     */
    private void onEmptyData(BaseBean bean) {
        openSearchJumpLink();
    }

    /**
     * A shop suggestion is passed on as a click with no keyword.
     */
    private Unit onShopClick(SuggestShopBean bean, Integer position) {
        sugClick(position, null, bean);
        return null;
    }

    /**
     * Closing the suggestion popup always brings the start page back.
     */
    private Unit onDismissed() {
        setSearchStartPageVisibility(true);
        return null;
    }

    /**
     * Passes the clicked recommend word with its 0-based position.
     */
    private void onRecommendClick(BaseQuickAdapter adapter, View view, int position) {
        setClick(recommendKeywords.get(position), position);
    }

    /**
     * Paging is left to the subclass.
     */
    private void onLoadMore() {
        loadMoreData();
    }

    private void onFooterClick(View v) {
        resetTagSearch();
    }

    /**
     * Records that the medicine guide was seen.
     */
    private void onMedicineGuideClick() {
        SearchGuidePrefs.INSTANCE.setGroupMedicineGuideShown(this);
    }

    /**
     * 构建mustTagList
     */
    private String buildMustTagList(boolean isShunFeng, boolean isJD) {
        // The SF code comes first when both flags are set.
        if (isShunFeng && isJD) {
            return "YBM_ST_SERV_LOG_SF,YBM_ST_SERV_LOG_JD";
        }
        if (isShunFeng) {
            return "YBM_ST_SERV_LOG_SF";
        }
        if (isJD) {
            return "YBM_ST_SERV_LOG_JD";
        }
        return "";
    }

    /**
     * The reply arrives through getSearchFind and onSearchFindData.
     */
    private void loadSearchFind() {
        searchViewModel.loadSearchFind();
    }

    private String getPageRefer() {
        // "3" when the fromH5 extra was "true", otherwise "1".
        return fromH5 ? "3" : "1";
    }

    @Override
    protected String getProductId() {
        return "ybmpage://searchproduct/";
    }

    @Override
    public boolean onEnableAnalysis() {
        return false;
    }

    /**
     * True only for the extra value "1".
     */
    protected boolean isOftenBuy() {
        return TextUtils.equals("1", isOftenBuyFrom);
    }

    /**
     * Hook for subclasses: returning true lets performSearch run with no keyword and no category.
     */
    protected boolean allowsEmptyKeyword() {
        return false;
    }

    /**
     * Passed to showProgress by performSearch.
     */
    protected boolean shouldShowProgress() {
        return true;
    }

    /** A master standard product search sends masterStandardProductId instead of the keyword. */
    protected boolean isMasterStandardProductSearch() {
        return !TextUtils.isEmpty(masterStandardProductId);
    }

    /** The search was opened for the shops whose codes came with the intent. */
    protected boolean isShopSearch() {
        return !TextUtils.isEmpty(shopCodesFromOut);
    }

    /** A search request has ended: the no-more footer follows the list's new state. */
    protected void onSearchLoadFinished() {
        updateFooterVisibility();
    }

    /**
     * True only for the isShowCart extra value "1".
     */
    protected boolean shouldShowCart() {
        return TextUtils.equals("1", isShowCart);
    }

    /**
     * When true, the filter panel shows its price range inputs on creation.
     */
    abstract Boolean isPriceRangeEnabled();

    /**
     * Same as onSearchResult without limiting the discount info on mixed cards.
     */
    protected void onSearchResultDefault(boolean refresh, BaseSearchResultBean data, Boolean couponGuideFlag) {
        onSearchResult(refresh, data, couponGuideFlag, Boolean.FALSE);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    public void handleLicenseStatusChange(int licenseStatus) {
        searchWithCurrentFilters();
    }

    /**
     * False while the views are unbound.
     */
    public boolean isSearchStartPageVisible() {
        return clBeforeSearchResult != null && clBeforeSearchResult.getVisibility() == View.VISIBLE;
    }

    /**
     * Called once in onCreate, before super.onCreate.
     */
    protected abstract YBMBaseListAdapter createDetailAdapter();

    /**
     * Fetches aggregations for the current search. A failure is ignored, leaving the previous
     * spec, shop and label lists in place.
     */
    protected void loadAggregations() {
        HttpClient.getInstance().request(getAggsUrl(), buildAggsParams(false), new BaseResponse<SearchAggsBean>() {
            @Override
            public void onSuccess(String content, BaseBean<SearchAggsBean> obj, SearchAggsBean data) {
                applyAggregations(data);
            }

            @Override
            public void onFailure(NetError error) {
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected boolean isTrackingEnabled() {
        return true;
    }

    /**
     * URL used by loadAggregations.
     */
    protected abstract String getAggsUrl();

    /**
     * Called from the adapter's load-more listener.
     */
    protected abstract void loadMoreData();

    @Override
    public boolean onLicenseStatusEnable() {
        return true;
    }

    /**
     * Params and URL for the manufacturer popup; the params are read again at each performSearch.
     */
    protected abstract RequestParams getManufacturersParams();

    protected abstract String getManufacturersUrl();

    /**
     * Passed to the filter panel constructor.
     */
    abstract int getFilterType();

    /**
     * buildAggsParams passes false as the classification argument.
     */
    protected abstract RequestParams buildBaseParams(boolean classification);

    /**
     * Measures the guide layout once after its next layout pass and pushes the list down by that
     * height if the guide is visible.
     */
    public void startSearchGuidLayoutDrawListener() {
        search_guid_layout_by_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                search_guid_layout_by_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                guideLayoutHeight = search_guid_layout_by_layout.getMeasuredHeight();
                if (search_guid_layout_by_layout.getVisibility() == View.VISIBLE) {
                    setListTopMargin(guideLayoutHeight);
                }
            }
        });
    }

    /**
     * 按当前筛选条件重新搜索
     */
    protected void searchWithCurrentFilters() {
        // Always a refresh rather than a next page.
        performSearch(true);
    }

    /**
     * Called by performSearch after the checks, together with loadAggregations.
     */
    protected abstract void loadSearchResults();

    /**
     * Passed to the manufacturer popup as its search scene.
     */
    protected abstract String getPageScene();
}
