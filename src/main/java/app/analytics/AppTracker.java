/*
 * Collects analytics events for the app and forwards each one to AnalyticsTracker with shared
 * context attached. Every public tracking method ends in trackInternal, which adds an sg_reference
 * block (session id, page indexes, source page) and a debug flag. When the caller gave no
 * sg_target, it also adds the product snapshot most recently stored in activeTargets. init must
 * run first: it configures the tracker and registers activity lifecycle callbacks that raise
 * pageIndex, shift currentPage into previousPage and send "PV-" and "PD-" events, whose start
 * times in pageStartTimes give the exposure time. H5Bridge feeds web pages into the same path, and
 * getPageName2 with isTrackedPage pick the activities that also get the "PV" and "total_Time"
 * pair. All shared state sits in static fields read and written without synchronization; the
 * bridge posts its work to the main thread, where Android delivers the lifecycle callbacks.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.calvaria.activity.ad.AdActivity;
import com.valrifen.activity.AboutActivity;
import com.valrifen.activity.AccountBasicInfoActivity;
import com.valrifen.activity.AddAccountActivity;
import com.valrifen.activity.AddWishActivity;
import com.valrifen.activity.AddressEditActivity;
import com.valrifen.activity.AddressListActivity;
import com.valrifen.activity.AlterPasswordActivity;
import com.valrifen.activity.ApplyForConvoyActivity;
import com.valrifen.activity.ApplyForRecordDetailsActivity;
import com.valrifen.activity.ApplyRefundActivity;
import com.valrifen.activity.AptitudeActivity;
import com.valrifen.activity.AuthorizationActivity;
import com.valrifen.activity.BalanceActivity;
import com.valrifen.activity.BalanceOtherTypeActivity;
import com.valrifen.activity.BonusPoolsActivity;
import com.valrifen.activity.ChoiceProductActivity;
import com.valrifen.activity.ClinicActivity;
import com.valrifen.activity.CommonH5Activity;
import com.valrifen.activity.CommonProcureActivity;
import com.valrifen.activity.ControlMarketActivity;
import com.valrifen.activity.CouponMemberActivity;
import com.valrifen.activity.CouponToUseActivity;
import com.valrifen.activity.CrmRecommendActivity;
import com.valrifen.activity.CrmRecommendHistoryActivity;
import com.valrifen.activity.DepreciateInformActivity;
import com.valrifen.activity.EditGatheringActivity;
import com.valrifen.activity.ElectronicPlanDetailActivity;
import com.valrifen.activity.ElectronicPlanListActivity;
import com.valrifen.activity.ElsePageActivity;
import com.valrifen.activity.FillReturnLogisticsActivity;
import com.valrifen.activity.ForgetpwdActivity;
import com.valrifen.activity.InvoiceListActivity;
import com.valrifen.activity.LogisticsActivity;
import com.valrifen.activity.LookSupplierQualificationActivity;
import com.valrifen.activity.MemberSignActivity;
import com.valrifen.activity.MineVipGiftActivity;
import com.valrifen.activity.MsgSettingActivity;
import com.valrifen.activity.MySupplierActivity;
import com.valrifen.activity.OrderDetailActivity;
import com.valrifen.activity.OrderProductListActivity;
import com.valrifen.activity.OrderProductPriceActivity;
import com.valrifen.activity.PayResultActivity;
import com.valrifen.activity.PaymentActivity;
import com.valrifen.activity.PaywayActivity;
import com.valrifen.activity.PersonalHelpActivity;
import com.valrifen.activity.ProductDetailActivity;
import com.valrifen.activity.ProtectPriceRecordActivity;
import com.valrifen.activity.RefundDetailActivity;
import com.valrifen.activity.RefundDetailProductListActivity;
import com.valrifen.activity.RefundListActivity;
import com.valrifen.activity.ReplenishProductActivity;
import com.valrifen.activity.ReplenishProductSearchActivity;
import com.valrifen.activity.SearchOrderActivity;
import com.valrifen.activity.SearchVoiceActivity;
import com.valrifen.activity.SelectApplyForOrderActivity;
import com.valrifen.activity.SelectApplyForOrderSearchActivity;
import com.valrifen.activity.SetPasswordActivity;
import com.valrifen.activity.SmsInvitationActivity;
import com.valrifen.activity.SpecManufacturerActivity;
import com.valrifen.activity.TbsPdfDisplayActivity;
import com.valrifen.activity.TheInvitationActivity;
import com.valrifen.activity.VoucherAvailableActivity;
import com.valrifen.activity.WishActivity;
import com.valrifen.activity.mailcertificate.MailCertificateActivity;
import com.valrifen.activity.selectApplyForGoodsActivity;
import com.valrifen.bean.MerchantInfo;
import com.valrifen.bean.ProductDetailBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.business.comment.ui.CommentActivity;
import com.valrifen.business.comment.ui.CommentDetailActivity;
import com.valrifen.business.correction.ui.activity.GoodsCorrectionActivity;
import com.valrifen.business.correction.ui.activity.MainCorrectionActivity;
import com.valrifen.business.correction.ui.activity.OthersCorrectionActivity;
import com.valrifen.business.correction.ui.activity.PriceCorrectionActivity;
import com.valrifen.business.order.ui.OrderListActivity;
import com.valrifen.business.shop.ui.SearchResultActivity;
import com.valrifen.business.shop.ui.ShopAllActvity;
import com.valrifen.business.snapshot.ui.TradingSnapshotDetailActivity;
import com.valrifen.business.snapshot.ui.TradingSnapshotListActivity;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.YBMAppLike;
import com.valrifen.home.MainActivity;
import com.valrifen.search.SearchProductActivity;
import com.valrifen.utils.UserUtils;
import com.fenterio.feature.collect.CollectActivity;
import com.zxing.activity.CaptureActivity;

import app.common.support.TaskExecutor;
import app.util.ScreenUtils;
import app.constant.ApiUrls;
import analytics.AnalyticsTracker;
import analytics.SdkConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AppTracker {
    /**
     * Sent by trackPageEnter for tracked pages. It has no hyphen, so trackInternal does not treat
     * it as a "PV-" page start and stores no start time for it.
     */
    public static String eventPageView = "PV";
    /**
     * Sent by trackPageExit with a duration in milliseconds measured from the shared
     * pageStartTime, unlike exposure_time, which trackInternal reports in whole seconds.
     */
    public static String totalTime = "total_Time";

    //登录页、注册页、忘记密码
    public static String pageActivation = "page_Activation";
    public static String pageForgotPassword = "page_ForgotPassword";

    //启动相关
    public static String pageOpenScreenAd = "page_OpenScreen_Ad";
    public static String pageHomePageAdPopup = "page_HomePage_Ad_Popup";
    public static String pageHomePageCouponPopup = "page_HomePage_Coupon_Popup";
    public static String pageAllDrugs = "page_AllDrugs";

    //搜索页相关
    public static String pageListPageExposure = "page_ListPage_Exposure";
    public static String pageCommoditySearch = "page_CommoditySearch";
    public static String pageVoiceSearch = "page_VoiceSearch";

    //主页相关
    public static String pageHomePage = "page_HomePage";
    public static String pageShoppingCart = "page_ShoppingCart";
    public static String pageFind = "page_Find";
    public static String pageMe = "page_Me";
    public static String pageWebActivity = "page_WebActivity";
    public static String pageCommodityDetails = "page_CommodityDetails";
    public static String pageCommodityDetailsPriceFallingN = "page_CommodityDetailsPriceFallingN";
    public static String pageCommodityDetailsShopWindowExposure = "page_CommodityDetails_shopWindow_Exposure";
    public static String pageCommodityDetailsShopWindowCommodityExposure = "page_CommodityDetails_shopWindowCommodity_Exposure";
    public static String pageCommodityDetailsShopWindowClick = "page_CommodityDetails_shopWindow_Click";
    public static String pageCommodityDetailsShopWindowCommodityClick = "page_CommodityDetails_shopWindowCommodity_Click";
    public static String pageScan = "page_Scan";

    //下单流程
    public static String pageConfirmedOrder = "page_ConfirmedOrder";
    public static String pageConfirmedOrderGoods = "page_ConfirmedOrderGoods";
    public static String pageConfirmedOrderSelectAddress = "page_ConfirmedOrderSelectAddress";
    public static String pageCoupon = "page_Coupon";
    public static String pageCashier = "page_Cashier";
    public static String pageSuccessOnLine = "page_Success_On-line";
    public static String pageSuccessUnderLine = "page_Success_Under-line";
    //订单相关
    public static String pageOrderList = "page_OrderList";
    public static String pageOrderDetails = "page_OrderDetails";
    public static String pageOrderTracking = "page_OrderTracking";
    public static String pageOrderInvoiceList = "page_OrderInvoiceList";
    public static String pageOrderInvoiceDetails = "page_OrderInvoiceDetails";
    public static String pageOrderHistoryPrice = "page_OrderHistoryPrice";
    public static String pageOrderChooseRefundableItems = "page_OrderChooseRefundableItems";
    public static String pageOrderReviewSubmission = "page_OrderReviewSubmission";
    public static String pageOrderReview = "page_OrderReview";
    public static String pageOrderSearch = "page_OrderSearch";
    public static String pageOrderRefundSingleList = "page_OrderRefundSingleList";
    public static String pageOrderRefundSingle = "page_OrderRefundSingle";
    public static String pageOrderRefundGoods = "page_OrderRefundGoods";
    public static String pageOrderPostalCertificate = "page_OrderPostalCertificate";
    public static String pageOrderRefundPaymentAccount = "page_OrderRefundPaymentAccount";
    public static String pageOrderRefundLogistics = "page_OrderRefundLogistics";
    public static String pageOrderRefundRequest = "page_OrderRefundRequest";
    public static String pageTransactionSnapshotList = "page_TransactionSnapshotList";
    public static String pageTransactionSnapshotDetail = "page_TransactionSnapshotDetail";

    //门店
    public static String pageStore = "page_Store";
    public static String pageStoreSearch = "page_StoreSearch";

    //临床专区
    public static String pageClinicZone = "page_ClinicZone";

    public static String pageRecommendedList = "page_Recommended_List";
    public static String pageRecommendedHistory = "page_Recommended_History";
    public static String pageRecommendedDetails = "page_Recommended_Details";

    public static String pageGoodsCorrectionList = "page_GoodsCorrectionList";
    public static String pageGoodsCorrectionPrice = "page_GoodsCorrectionPrice";
    public static String pageGoodsCorrectionMessage = "page_GoodsCorrectionMessage";
    public static String pageGoodsCorrectionOther = "page_GoodsCorrectionOther";

    //我的相关
    public static String pageMeCumulativeMoney = "page_MeCumulativeMoney";
    public static String pageMeCoupons = "page_MeCoupons";
    public static String pageMeCouponsAvailableGoods = "page_MeCouponsAvailableGoods";
    public static String pageMeIntegralSignIn = "page_MeIntegralSignIn";
    public static String pageMeWishList = "page_MeWishList";
    public static String pageMeWishListAdd = "page_MeWishListAdd";
    public static String pageMeSurplusMoney = "page_MeSurplusMoney";
    public static String pageMeNotReceiveMoney = "page_MeNotReceiveMoney";
    public static String pageMeElectronicPlanSheet = "page_MeElectronicPlanSheet";
    public static String pageMeElectronicPlanSheetD = "page_MeElectronicPlanSheetD";
    public static String pageMeElectronicPlanSheetHand = "page_MeElectronicPlanSheetHand";
    public static String pageMeElectronicPlanSearch = "page_MeElectronicPlanSearch";
    public static String pageMeElectronicPlanSearchS = "page_MeElectronicPlanSearchS";
    public static String pageMeElectronicPlanSearchM = "page_MeElectronicPlanSearchM";
    public static String pageMeOftenBuy = "page_MeOftenBuy";
    public static String pageMeControlSales = "page_MeControlSales";
    public static String pageMeCollection = "page_MeCollection";
    public static String pageMeAddressManagement = "page_MeAddressManagement";
    public static String pageMeAddressEditor = "page_MeAddressEditor";
    public static String pageMeQualificationAdministration = "page_MeQualificationAdministration";
    public static String pageMeSupplier = "page_MeSupplier";
    public static String pageMeSupplierD = "page_MeSupplierD";
    public static String pageMeGiftPackage = "page_MeGiftPackage";
    public static String pageMePriceProtectionRecord = "page_MePriceProtectionRecord";
    public static String pageMePriceProtectionRecordD = "page_MePriceProtectionRecordD";
    public static String pageMePriceProtectionChooseOrder = "page_MePriceProtectionChooseOrder";
    public static String pageMePriceProtectionChooseGoods = "page_MePriceProtectionChooseGoods";
    public static String pageMePriceProtectionApply = "page_MePriceProtectionApply";
    public static String pageMePriceProtectionSearch = "page_MePriceProtectionSearch";
    public static String pageMeCommonProblems = "page_MeCommonProblems";

    //设置
    public static String pageSet = "page_Set";
    public static String pageSetChangePassword = "page_SetChangePassword";
    public static String pageSetNewPassword = "page_SetNewPassword";
    public static String pageSetMessageN = "page_SetMessageN";
    public static String pageSetAboutUs = "page_SetAboutUs";

    //账户管理
    public static String pageAccountManagement = "page_AccountManagement";
    //账户管理--新增账户
    public static String pageAddAccount = "page_AddAccount";
    public static String pageMeInvitedGift = "page_MeInvitedGift";
    //账户管理--新增账户--邀请短信
    public static String pageMeInvitedGiftSmsInviteFriends = "page_MeInvitedGiftSMSInviteFriends";
    //账户管理--返利池
    public static String pageMeInvitedGiftRewardPoolInvitationSuccessful = "page_MeInvitedGiftRewardPoolInvitationSuccessful";
    public static String pageMeInvitedGiftRewardPoolRewards = "page_MeInvitedGiftRewardPoolRewards";
    //搜索
    public static String actionHomeSearch = "action_Home_Search";
    public static String actionSearchWebActivity = "action_Search_WebActivity";
    public static String actionSearchBigPromotionClick = "action_Search_Big promotion_Click";
    public static String actionSearchBigPromotionPopup = "action_Search_Big promotion_Popup";
    public static String actionSearchFactory = "action_Search_Factory";
    public static String actionSearchScreen = "action_Search_Screen";
    public static String actionSearchAvailable = "action_Search_Available";
    public static String actionSearchOnSale = "action_Search_On_Sale";
    public static String actionSearchSelfSupport = "action_Search_Self_Support";
    //商品相关
    public static String actionCommodityDetails = "action_CommodityDetails";
    public static String actionCommodityDetailsSearch = "action_CommodityDetails_Search";
    //临床销售系列
    public static String actionClinicImage = "action_Clinic_Image_";
    public static String actionClinicImage2LeftOneRightOne = "action_Clinic_Image_2_leftOneRightOne_";
    public static String actionClinicImage2TopOneBottomOne = "action_Clinic_Image_2_topOneBottomOne_";
    public static String actionClinicImage3LeftOneRightTwoLr = "action_Clinic_Image_3_leftOneRightTwo_LR_";
    public static String actionClinicImage3LeftOneRightTwoUd = "action_Clinic_Image_3_leftOneRightTwo_UD_";
    public static String actionClinicImage3LeftTwoRightOneLr = "action_Clinic_Image_3_leftTwoRightOne_LR_";
    public static String actionClinicImage3LeftTwoRightOneUd = "action_Clinic_Image_3_leftTwoRightOne_UD_";
    public static String actionClinicImage3TopTwoBottomOneLr = "action_Clinic_Image_3_topTwoBottomOne_LR_";
    public static String actionClinicImage3TopTwoBottomOneUd = "action_Clinic_Image_3_topTwoBottomOne_UD_";
    public static String actionClinicImage3TopOneBottomTwoLr = "action_Clinic_Image_3_topOneBottomTwo_LR_";
    public static String actionClinicImage3TopOneBottomTwoUd = "action_Clinic_Image_3_topOneBottomTwo_UD_";
    public static String actionClinicProduct = "action_Clinic_Product";
    public static String actionClinicImage4VerticalRows = "action_Clinic_Image_4_verticalRows_";
    public static String actionClinicImage4HorizontalRows = "action_Clinic_Image_4_horizontalRows_";
    public static String actionClinicBanner = "action_Clinic_Banner_";
    public static String actionClinicImage4Square = "action_Clinic_Image_4_Square_";

    //首页相关
    public static String actionHomePage = "action_HomePage";
    public static String actionHomeBanner = "action_Home_Banner_";
    public static String actionHomeScan = "action_Home_Scan";
    public static String actionHomeShortcut = "action_Home_Shortcut_";
    public static String actionHomeImage = "action_Home_Image_";
    public static String actionHomeImage2LeftOneRightOne = "action_Home_Image_2_leftOneRightOne_";
    public static String actionHomeImage2TopOneBottomOne = "action_Home_Image_2_topOneBottomOne_";
    public static String actionHomeImage3LeftOneRightTwoLr = "action_Home_Image_3_leftOneRightTwo_LR_";
    public static String actionHomeImage3LeftOneRightTwoUd = "action_Home_Image_3_leftOneRightTwo_UD_";
    public static String actionHomeImage3LeftTwoRightOneLr = "action_Home_Image_3_leftTwoRightOne_LR_";
    public static String actionHomeImage3LeftTwoRightOneUd = "action_Home_Image_3_leftTwoRightOne_UD_";
    public static String actionHomeImage3TopTwoBottomOneLr = "action_Home_Image_3_topTwoBottomOne_LR_";
    public static String actionHomeImage3TopTwoBottomOneUd = "action_Home_Image_3_topTwoBottomOne_UD_";
    public static String actionHomeImage3TopOneBottomTwoLr = "action_Home_Image_3_topOneBottomTwo_LR_";
    public static String actionHomeImage3TopOneBottomTwoUd = "action_Home_Image_3_topOneBottomTwo_UD_";
    public static String actionHomeImage3Lr = "action_Home_Image_3_LR_";
    public static String actionHomeImage4Square = "action_Home_Image_4_Square_";
    public static String actionHomeImage4Ud = "action_Home_Image_4_UD_";
    public static String actionHomeImage4Lr = "action_Home_Image_4_LR_";
    public static String actionHomeImage4LeftOneRightThree = "action_Home_Image_4_leftOneRightThree_";
    public static String actionHomeImage5LeftOneRightFour = "action_Home_Image_5_leftOneRightFour_";
    public static String actionHomeImageTitle = "action_Home_ImageTitle";
    public static String actionHomeTextTitle = "action_Home_TextTitle";
    public static String actionHomeHeadline = "action_Home_Headline";
    public static String actionHomeMainAd = "action_Home_Main_Ad_";
    public static String actionHomeSeckill = "action_Home_Seckill";
    public static String actionHomeSeckillProduct = "action_Home_Seckill_Product";
    public static String actionHomeRecommend = "action_Home_Recommend";
    public static String actionHomeProduct = "action_Home_Product";
    public static String actionHomePhProduct = "action_Home_Ph_Product";
    public static String actionHomeRProduct = "action_Home_R_Product";
    public static String actionHomeCollectionProduct = "action_Home_Collection_Product";
    public static String actionHomeCollectionProductTitleImage = "action_Home_Collection_Product_Title_Image";
    public static String actionHomeItemShowProduct = "action_Home_ItemShow_Product";
    public static String actionHomeMessage = "action_Home_Message";
    public static String actionHomePurchaseHistory = "action_Home_PurchaseHistory";
    public static String actionHomeRotaryTable = "action_Home_RotaryTable";
    public static String actionHomeHotSearchWord = "action_Home_HotSearchWord";
    public static String actionHomeClassificationSliding = "action_Home_Classification_sliding";
    public static String actionHomeClassificationSlidingLoadMore = "action_Home_Classification_sliding_loadMore";

    //发现页面
    public static String actionFindPurchaseHistory = "action_Find_PurchaseHistory";
    public static String actionFindRecommend = "action_Find_Recommend";
    public static String actionFindCombinedMedication = "action_Find_CombinedMedication";

    //我的页面
    public static String actionMeRefundAfterSale = "action_Me_RefundAfterSale";
    public static String actionMeCollegeOfPharmacy = "action_Me_CollegeOfPharmacy";
    public static String actionMeNoPaid = "action_Me_NoPaid";
    public static String actionMeNoDistribution = "action_Me_NoDistribution";
    public static String actionMeInDistribution = "action_Me_InDistribution";
    public static String actionMeEvaluation = "action_Me_Evaluation";
    public static String actionMeAllOrders = "action_Me_AllOrders";
    public static String actionMeAddressManagement = "action_Me_AddressManagement";
    public static String actionMeQualificationAdministration = "action_Me_QualificationAdministration";
    public static String actionMeExclusiveSales = "action_Me_ExclusiveSales";
    public static String actionMeAfterSalesRules = "action_Me_AfterSalesRules";
    public static String actionMeServiceTerms = "action_Me_ServiceTerms";
    public static String actionMeCustomerService = "action_Me_CustomerService";
    public static String actionMeCustomerServiceTelephone = "action_Me_CustomerServiceTelephone";
    public static String actionMeCommonProblems = "action_Me_CommonProblems";
    public static String actionMeInvitedGiftSmsInviteFriends = "action_Me_InvitedGiftSMSInviteFriends";
    public static String actionMeInvitedGiftRewardPoolInvitationSuccessful = "action_Me_InvitedGiftRewardPoolInvitationSuccessful";
    public static String actionMeInvitedGiftRewardPoolRewards = "action_Me_InvitedGiftRewardPoolRewards";


    //各流程场景事件
    public static String actionVoiceClick = "action_voice_click";//点击语音按钮
    public static String actionIflyVoiceRequest = "action_ifly_voice_request";
    public static String actionAllDrugsSearch = "action_AllDrugs_Search";//分类页-搜索
    public static String actionAllDrugsScreen = "action_AllDrugs_Screen";//分类页-筛选
    public static String actionAllDrugsClassOne = "action_AllDrugs_ClassOne";//分类页-一级类目
    public static String actionAllDrugsClassTwo = "action_AllDrugs_ClassTwo";//分类页-二级类目
    public static String actionFrequently = "action_Frequently";
    public static String actionAllDrugs = "action_AllDrugs";
    public static String actionSearch = "action_Search";
    public static String actionShoppingCart = "action_ShoppingCart";
    public static String actionGeneralClick = "action_General_Click";
    public static String actionSubmitOrder = "action_SubmitOrder";
    public static String actionCancelOrder = "action_Cancel_Order";
    public static String actionMe = "action_Me";
    public static String actionLogin = "action_Login";
    public static String actionExit = "action_Exit";
    public static String actionPopupClick = "action_Popup_Click";
    public static String actionSkuShareClick = "action_Sku_Share_Click";
    public static String actionOpenScreenAd = "action_OpenScreen_Ad";
    public static String actionHomePageCouponPopupClick = "action_HomePage_Coupon_Popup_Click";
    public static String actionHomePageAdPopupClick = "action_HomePage_Ad_Popup_Click";
    public static String actionPayPopupExposure = "action_payPopup_Exposure";
    public static String actionPayPopupClick = "action_payPopup_Click";
    public static String actionNewFloatExposure = "action_newFloat_Exposure";
    public static String actionNewFloatClick = "action_newFloat_Click";
    public static String actionNewPopupExposure = "action_newPopup_Exposure";
    public static String actionNewPopupClick = "action_newPopup_Click";

    //sg事件
    public static String actionAppStartup = "action_app_startup";
    public static String actionWebcastEnterExit = "action_Webcast_Enterexit";
    public static String actionWebcastCouponEntrance = "action_Webcast_Coupon_Entrance";
    public static String actionWebcastCouponGet = "action_Webcast_Coupon_Get";
    public static String actionWebcastLike = "action_Webcast_Like";
    public static String pageWebcastCouponExposure = "page_Webcast_Coupon_Exposure";

    //====================基建====================
    public static String webPageOpen = "web_page_open";
    //====================店铺模块====================
    public static String shopHomeCouponExposure = "shopHome_Coupon_Exposure";
    public static String shopHomeFloorTabExposure = "shopHome_FloorTab_Exposure";
    public static String shopHomeMenuClick = "shopHome_Menu_Click";
    public static String shopHomeCouponClick = "shopHome_Coupon_Click";
    public static String shopHomeFloorTabClick = "shopHome_FloorTab_Click";

    /**
     * Reused across events until getSessionId decides to renew it; the empty initial value forces
     * a new id on the first lookup.
     */
    private static String sessionId = "";
    /**
     * Raised once per activity resume and never reset; buildReferenceInfo reports it, and it minus
     * one, as the current and previous page index.
     */
    private static int pageIndex = 0;
    /**
     * Together with currentPage, holds the page shown now and the one before it. Activity resumes
     * store the activity's simple class name; an H5 page view whose props carry a non-empty
     * pageUrl stores that url instead and shifts the older value into previousPage.
     */
    private static String previousPage;
    private static String currentPage;
    /**
     * hashCode of the last resumed activity as a string; appended to currentPage it forms the
     * activeTargets key under which product and row snapshots are stored.
     */
    private static String currentActivityId;
    /**
     * Time of the last event handed to AnalyticsTracker; it stays null until the first send, which
     * is why getSessionId checks the empty session id before reading it.
     */
    private static Long lastActiveTime;
    /**
     * Set by markUserChanged and cleared by getSessionId when it creates the next session id.
     */
    private static boolean userChanged;
    // 页面进入时间
    public static long pageStartTime;
    // 每个页面的进入时间
    public static Map<String, Long> pageStartTimes = new HashMap<>();
    //某个activity内 快照 activeTarget

    public static LinkedHashMap<String, JSONObject> activeTargets = new LinkedHashMap<>();

    /**
     * Same as trackEvent: sends the event with no properties of its own, only the context that
     * trackInternal adds.
     */
    public static void trackSimpleEvent(String eventName) {
        trackEvent(eventName);
    }

    /**
     * Copies each map entry into a new JSONObject and sends it through trackWithProps. A null or
     * empty map sends nothing at all, so an event without properties has to go through trackEvent
     * instead. A JSONException from put, such as for a null key or a NaN or infinite number, drops
     * the whole event after printing the trace.
     */
    public static void trackMapEvent(String eventName, Map<String, ?> paramMap) {
        if (null == paramMap || paramMap.isEmpty()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            Set<String> keys = paramMap.keySet();
            for (String key : keys) {
                jsonObject.put(key, paramMap.get(key));
            }
            trackWithProps(eventName, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends eventName with only the product snapshot built from bean as its own property; with a
     * null bean, the event gets whatever sg_target trackInternal finds in activeTargets.
     */
    public static void trackProductEvent(String eventName, ProductDetailBean bean) {
        trackProductWithProps(eventName, null, bean);
    }
    /**
     * Passes null props; trackInternal replaces them with an empty object before it adds the
     * shared context.
     */
    public static void trackEvent(String action) {
        trackWithProps(action, null);
    }

    /**
     * Like trackProductEvent but for a RowsBean, whose snapshot has no promotion fields.
     */
    public static void trackRowsEvent(String eventName, RowsBean bean) {
        trackRowsWithProps(eventName, null, bean);
    }


    /**
     * Same conversion as trackMapEvent, then attaches the RowsBean snapshot; as there, a null or
     * empty map drops the event even when bean is present.
     */
    public static void trackRowsMapEvent(String eventName, Map<String, ?> paramMap, RowsBean bean) {
        if (null == paramMap || paramMap.isEmpty()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            Set<String> keys = paramMap.keySet();
            for (String key : keys) {
                jsonObject.put(key, paramMap.get(key));
            }
            trackRowsWithProps(eventName, jsonObject, bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the sg_reference block sent with every event. The indexes follow pageIndex: after the
     * third activity resume they are 3 and 2, and before any resume they are 0 and -1. sg_source
     * is previousPage; Android's JSONObject.put removes the key when the value is null, so events
     * before a second page is seen carry no source.
     */
    private static JSONObject buildReferenceInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // getSessionId may start a new session here, so building this block also decides
            // whether the event opens a new session.
            jsonObject.put("sg_session_id", getSessionId());
            jsonObject.put("sg_pre_page_index", pageIndex - 1);
            jsonObject.put("sg_current_page_index", pageIndex);
            jsonObject.put("sg_source", previousPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Builds an sg_target snapshot from the product bean and puts it into props, so trackInternal
     * keeps it instead of adding the last stored one. The snapshot is also stored in activeTargets
     * under currentPage plus currentActivityId, and later events without their own target pick it
     * up from there. A props object passed by the caller is changed in place. With a null bean,
     * props go out with only the shared context added.
     */
    public static void trackProductWithProps(String eventName, JSONObject props, ProductDetailBean bean) {
        if (null == props) {
            props = new JSONObject();
        }
        if (bean != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sku_id", bean.id);
                jsonObject.put("shop_name", bean.companyName);
                jsonObject.put("shop_code", bean.orgId);
                jsonObject.put("sku_name", bean.showName);
                jsonObject.put("promo_id", bean.promoId);
                jsonObject.put("promo_type", bean.promoType);
                // The same JSONObject instance goes into props and into activeTargets, so every
                // later event that inherits this target shares that object.
                props.put("sg_target", jsonObject);
                //最后一个activity
                activeTargets.put(currentPage + currentActivityId, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        trackWithProps(eventName, props);
    }

    /**
     * Same steps as trackProductWithProps for a list row: it reads the bean through getters and
     * leaves out promo_id and promo_type.
     */
    public static void trackRowsWithProps(String eventName, JSONObject props, RowsBean bean) {
        if (null == props) {
            props = new JSONObject();
        }
        if (bean != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sku_id", bean.getId());
                jsonObject.put("shop_name", bean.getCompanyName());
                jsonObject.put("shop_code", bean.getOrgId());
                jsonObject.put("sku_name", bean.getShowName());
                props.put("sg_target", jsonObject);
                //最后一个activity
                activeTargets.put(currentPage + currentActivityId, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        trackWithProps(eventName, props);
    }

    /**
     * Entry point for events that are not page starts or ends: passing no ComponentCallbacks skips
     * the PV/PD timing branch in trackInternal.
     */
    public static void trackWithProps(String eventName, JSONObject props) {
        trackInternal(eventName, props, null);
    }

    /**
     * Reports a malformed search source type as an "sp_type_error" event and sends nothing when
     * the type is valid. Example: spType "abc" fails to parse and gives "is_nan"; "0" or "-3" give
     * "is_invalid"; a null flowData or a null spType gives "is_null"; "1" sends no event. The sid,
     * spid and sptype values are copied into the event, or "isNull" when flowData is null.
     */
    public static void checkSearchParams(BaseFlowData flowData, boolean isTrack) {
        String reason = "";
        if (null == flowData || flowData.getSpType() == null) {
            reason = "is_null";
        } else {
            // MAX_VALUE stands for a failed parse, so the checks below can tell a non-numeric
            // string apart from one that is zero or negative.
            int spType = Integer.MAX_VALUE;
            try {
                spType = Integer.parseInt(flowData.getSpType());
            } catch (Exception e) {
                //ignore
            }
            if (spType == Integer.MAX_VALUE) {
                reason = "is_nan";
            }
            // A failed parse leaves MAX_VALUE, which is positive, so this test never overwrites
            // "is_nan"; the two reasons never both apply.
            if (spType <= 0) {
                reason = "is_invalid";
            }
        }
        try {
            if (!TextUtils.isEmpty(reason)) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("reason", reason);
                params.put("sid", (null == flowData) ? "isNull" : flowData.getSId());
                params.put("spid", (null == flowData) ? "isNull" : flowData.getSpId());
                params.put("sptype", (null == flowData) ? "isNull" : flowData.getSpType());
                // isTrack is sent as the number 1 or 0 rather than as a boolean.
                params.put("isTrack", (null == flowData) ? "isNull" : Integer.valueOf(isTrack ? 1 : 0));
                // The map always has entries at this point, so the empty-map check in
                // trackMapEvent never drops this event.
                trackMapEvent("sp_type_error", params);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Walks the whole map to reach its final entry, because LinkedHashMap keeps insertion order
     * but gives no direct access to its tail. Putting an existing key again keeps its old
     * position, so the result is the most recently added key, not the most recently updated one.
     * Returns null for an empty map.
     */
    private static Map.Entry<String, JSONObject> lastEntry(LinkedHashMap<String, JSONObject> linkedHashMap) {
        Iterator<Map.Entry<String, JSONObject>> iterator = linkedHashMap.entrySet().iterator();
        Map.Entry<String, JSONObject> last = null;
        while (iterator.hasNext()) {
            last = iterator.next();
        }
        return last;
    }

    /**
     * Sends every event. For "PV-" names with a non-null extra, it records a start time under the
     * name without the prefix plus extra.hashCode(); for "PD-" names, it looks up the same key and
     * adds exposure_time. It then fills in a missing sg_target from the newest activeTargets
     * entry, adds sg_reference and debug 0, hands the object to AnalyticsTracker and records
     * lastActiveTime. props is modified in place.
     */
    public static void trackInternal(String eventName, JSONObject props, ComponentCallbacks extra) {//采集pv, pd 数据
        if (null == props) {
            props = new JSONObject();
        }

        if (null != extra) {
            // Without an extra, the whole timing branch is skipped, so PV and PD names sent
            // without a ComponentCallbacks get no start time and no exposure_time.
            if (eventName.startsWith("PV-")) {
                // replaceAll reads "PV-" as a regular expression with no special characters, so it
                // removes every occurrence: "PV-OrderDetailActivity" becomes
                // "OrderDetailActivity". The key adds the hashCode of the extra, so two instances
                // of one activity keep separate start times.
                String fragmentName = eventName.replaceAll("PV-", "");
                String key = fragmentName + extra.hashCode();
                pageStartTimes.put(key, System.currentTimeMillis()); //每个页面的进入时间
                //H5 页面以 pageUrl 作为当前页
                if (extra instanceof H5Bridge) {
                    try {
                        String pageUrl = props.getString("pageUrl");
                        if (!TextUtils.isEmpty(pageUrl)) {
                            previousPage = currentPage;
                            currentPage = pageUrl;
                        }
                    } catch (JSONException e) {
                    }
                }
            } else if (eventName.startsWith("PD-")) {//页面曝光时长
                String fragmentName = eventName.replaceAll("PD-", "");
                String key = fragmentName + extra.hashCode();
                Long st = pageStartTimes.get(key);
                if (null != st) {
                    try {
                        // Whole seconds, truncated: a page shown for 4,500 ms reports 4. The start
                        // time stays in the map until the next PV for the same key overwrites it
                        // or onPageDestroy removes it.
                        props.put("exposure_time", (System.currentTimeMillis() - st) / 1000);
                    } catch (JSONException e) {
                    }
                }
            }
        }
        // An explicit sg_target from the caller, as set by the product and row methods, wins.
        // Otherwise the most recently added snapshot still in activeTargets is attached, even when
        // another activity stored it.
        if (!activeTargets.isEmpty()) {
            Map.Entry<String, JSONObject> last = lastEntry(activeTargets);
            if (!props.has("sg_target")) {
                try {
                    if (last != null) {
                        props.put("sg_target", last.getValue());//如果props 中没有 sg_target字段，则在最后一次被set的时候，加上引用的data
                    }
                } catch (JSONException e) {
                }
            }
        }
        try {
            // Every event gets a fresh reference block, replacing any sg_reference key the caller
            // put into props.
            props.put("sg_reference", buildReferenceInfo());
            props.put("debug", 0);
        } catch (JSONException e) {
        }
        // lastActiveTime is updated only after the send, so the idle check in getSessionId during
        // this call measures against the previous event.
        AnalyticsTracker.getInstance().track(eventName, props);
        lastActiveTime = System.currentTimeMillis();
    }

    /**
     * Returns the current session id, making a new one when none exists, when markUserChanged
     * flagged a new user, or when more than 30 minutes (1,800,000 ms) have passed since the last
     * event. The empty check comes first, so the lastActiveTime of null before the first send is
     * never unboxed.
     */
    private static String getSessionId() {//获取 sessionId
        if (TextUtils.isEmpty(sessionId) || userChanged || System.currentTimeMillis() - lastActiveTime > 30 * 60 * 1000) {
            userChanged = false;
            // The id is the current Unix time in seconds, cut to its last ten digits, followed by
            // a random six-digit number from 100000 to 999999. Example: at 12,345,678,901 ms the
            // seconds are 12345678, and a random factor of 0.5 gives (0.5 * 9 + 1) * 100000 =
            // 550000, so the id is "12345678550000".
            sessionId = System.currentTimeMillis() / 1000 % 10000000000L + String.valueOf((int) ((Math.random() * 9 + 1) * 100000));
        }
        return sessionId;
    }

    /**
     * Flags a new session when userId is non-null and differs from the id in the tracker's config;
     * a null userId leaves the flag as it is.
     */
    public static void markUserChanged(String userId) {//判断用户是否用生变化
        if (userId != null && !userId.equals(AnalyticsTracker.getInstance().config.userId)) {
            userChanged = true;
        }
    }

    /**
     * markUserChanged runs before the tracker's login, so the comparison is made against the id
     * the config held before this call.
     */
    public static void login(String userId) {
        markUserChanged(userId);
        AnalyticsTracker.getInstance().login(userId);
    }

    /**
     * Flags a user change as login does, logs in, and then refreshes the common properties from
     * info.
     */
    public static void loginWithMerchant(String userId, MerchantInfo.BaseInfo info) {
        markUserChanged(userId);
        JSONObject jsonObject = new JSONObject();
        if (info != null) {
            try {
                jsonObject.put("phoneNum", info.mobile);
                jsonObject.put("businessType", info.businessType);
                jsonObject.put("businessTypeName", info.businessTypeName);
                jsonObject.put("address", info.address);
                jsonObject.put("provinceId", info.provinceCode);
                jsonObject.put("provinceName", info.province);
                jsonObject.put("cityId", info.cityCode);
                jsonObject.put("cityName", info.city);
                jsonObject.put("districtId", info.areaCode);
                jsonObject.put("districtName", info.district);
                jsonObject.put("registeredDate", info.createTime);
                jsonObject.put("channelCode", info.channelNames);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AnalyticsTracker.getInstance().login(userId);
        // Called after login, so the common properties carry the currentPage of this moment as
        // sg_url.
        updateCommonProperties(info);
    }

    // 设置公共属性
    public static void updateCommonProperties(MerchantInfo.BaseInfo info) {
        // Sets the tracker's common properties from the merchant's channel and region plus the
        // device brand, SDK level, screen size and model. When info is null, an empty object is
        // still passed to setCommonProperties, so the device fields are sent only together with
        // merchant data.
        JSONObject jsonObject = new JSONObject();
        if (info != null) {
            try {
                jsonObject.put("channelCode", info.channelNames);
                jsonObject.put("sg_province", info.province);
                jsonObject.put("sg_city", info.city);
                jsonObject.put("sg_area", info.district);
                // A snapshot of currentPage at this call; later page changes do not update it
                // until this method runs again.
                jsonObject.put("sg_url", currentPage);
                jsonObject.put("sg_brand", Build.BRAND);
                jsonObject.put("sg_os_version", Build.VERSION.SDK_INT);
                // Width and height joined with "*", for example "1080*2340".
                jsonObject.put("sg_screen", ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight());
                jsonObject.put("sg_device_type", Build.MODEL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AnalyticsTracker.getInstance().setCommonProperties(jsonObject);
    }

    /**
     * Passes straight to the tracker; the session id and page state kept here are left as they
     * are.
     */
    public static void logout() {
        AnalyticsTracker.getInstance().logout();
    }

    /**
     * Must run once before any tracking: it sets up the tracker and installs the callbacks that
     * keep pageIndex, the page names and the PV/PD events in step with the screen.
     */
    public static void init(Application application)
    {
        SdkConfig.Builder builder = new SdkConfig.Builder();
        builder.setAppKey("YOUR_APP_KEY");
        builder.setServerUrl(ApiUrls.snowUrl);
        builder.setDeviceInfoUrl(ApiUrls.deviceInfoUrl);
        builder.setEnv("nomal");
        AnalyticsTracker.getInstance().init(application.getApplicationContext(), builder.build());

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Counts resumed activities: it is raised on each resume and lowered on each pause.
            private int activityCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            // Sends "Foreground" when the count has just reached 1 and "Background" when it is 0
            // or below; any other value sends nothing.
            private void dispatchAppState() {
                if (activityCount == 1) {
                    AppTracker.trackEvent("Foreground");
                } else if (activityCount <= 0) {
                    AppTracker.trackEvent("Background");
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            // Order matters: the page fields are updated before the PV event, so it carries the
            // new index and names. The PV start time is stored under the simple name plus the
            // hashCode that the matching PD in onActivityPaused looks up.
            @Override
            public void onActivityResumed(Activity activity) {
                pageIndex++;
                String act = activity.getClass().getSimpleName();
                previousPage = currentPage;
                currentPage = act;
                currentActivityId = String.valueOf(activity.hashCode());// 当前activity.hascode
                trackInternal("PV-" + act, null, activity);
                activityCount++;
                dispatchAppState();
                //清除快照数据
                try {
                    // Runs after the PV is sent, so that PV may still carry this activity's own
                    // earlier snapshot. The snapshot is then dropped, and events on this screen
                    // fall back to an older entry until a new product or row event stores one.
                    if (null != activeTargets && activeTargets.size() > 0) {
                        activeTargets.remove(activity.getClass().getSimpleName() + activity.hashCode());
                    }
                } catch (Exception e) {
                }
            }

            // The count is lowered first, so leaving the last resumed activity sends "Background"
            // before the PD event for that activity.
            @Override
            public void onActivityPaused(Activity activity) {
                activityCount--;
                dispatchAppState();
                // Uses the same key as the PV in onActivityResumed, so exposure_time covers the
                // time from that resume to this pause.
                trackInternal("PD-" + activity.getClass().getSimpleName(), null, activity);

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            // Drops any snapshot this activity stored after its last resume, so it can no longer
            // be attached to other events.
            @Override
            public void onActivityDestroyed(Activity activity) {
                //清除快照数据
                try {
                    if (null != activeTargets && activeTargets.size() > 0) {
                        activeTargets.remove(activity.getClass().getSimpleName() + activity.hashCode());
                    }
                } catch (Exception e) {
                }
            }
        });


    }

    /**
     * Sends the event with merchant_id from UserUtils as its only own property; the map is never
     * empty, so the event is always passed on.
     */
    public static void trackMerchantEvent(String eventName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("merchant_id", UserUtils.getMerchantId());
        trackMapEvent(eventName, params);
    }

    /**
     * Adds fixed sdk and sptype values and the given spid to the caller's map, which is changed in
     * place, then sends it as "action_Search". A null params map throws before anything is sent.
     */
    public static void trackSearchEvent(HashMap<String, String> params, String spId) {
        params.put("sdk", "sg-and");
        params.put("sptype", "1");
        params.put("spid", spId);
       trackMapEvent("action_Search", params);
    }

    /**
     * Only pages that isTrackedPage accepts get the tracker's onPageStart and a "PV" event
     * carrying pageName. pageStartTime is then set, and because it is one static value shared by
     * all pages, the next trackPageExit measures from the latest tracked entry.
     */
    public static void trackPageEnter(Activity activity) {
        String pageName = AppTracker.getPageName2(activity);
        if (isTrackedPage(activity)) {
            AnalyticsTracker.getInstance().onPageStart(pageName);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pageName", pageName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppTracker.trackWithProps(AppTracker.eventPageView, jsonObject);

            AppTracker.pageStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Reports onPageEnd with the entry page name held by YBMAppLike at exit time, then sends
     * "total_Time" with the milliseconds since the last trackPageEnter of any tracked page.
     * Example: an entry at 10,000 ms and an exit at 13,250 ms give a duration of 3250.
     */
    public static void trackPageExit(Activity activity) {
        String pageName = AppTracker.getPageName2(activity);
        if (isTrackedPage(activity)) {
            JSONObject jsonPageExit = new JSONObject();
            try {
                jsonPageExit.put("pageEntryName", YBMAppLike.preActivityName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsTracker.getInstance().onPageEnd(pageName, jsonPageExit);


            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pageName", pageName);
                jsonObject.put("duration", System.currentTimeMillis() - AppTracker.pageStartTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppTracker.trackWithProps(AppTracker.totalTime, jsonObject);
        }
    }

    /**
     * A destroyed page sends no more PD event, so the PV start time trackInternal kept for it
     * (simple name plus hashCode) is dropped.
     */
    public static void onPageDestroy(Activity activity) {
        pageStartTimes.remove(activity.getClass().getSimpleName() + activity.hashCode());
    }

    /**
     * Lets a web page take part in page tracking. The bridge instance serves as the extra for
     * trackInternal, so its hashCode keeps the start times of different bridges apart, and pageUrl
     * remembers the last page name the page reported.
     */
    public static class H5Bridge implements ComponentCallbacks {
        /**
         * Empty until trackProperty receives a "PV-" action, so onH5Resume and onH5Pause send
         * nothing before that.
         */
        private String pageUrl = "";

        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }

        @Override
        public void onLowMemory() {

        }

        /**
         * Sends "PV-H5-" plus the remembered page; trackInternal stores a new start time under
         * "H5-" plus the page plus this bridge's hashCode.
         */
        public void onH5Resume() {
            if (!TextUtils.isEmpty(pageUrl)) {
                AppTracker.trackInternal("PV-H5-" + pageUrl, null, H5Bridge.this);
            }
        }

        /**
         * Looks up the start time stored by the last PV for the same page and bridge and adds
         * exposure_time in seconds.
         */
        public void onH5Pause() {
            if (!TextUtils.isEmpty(pageUrl)) {
                AppTracker.trackInternal("PD-H5-" + pageUrl, null, H5Bridge.this);
            }
        }

        /**
         * Called from the WebView's JavaScript bridge thread, not the main thread, so the work is
         * posted to the main thread, where the activity callbacks change the same state. Invalid
         * JSON in property throws and nothing is sent. "PV-home" is sent as "PV-H5-home", and
         * "home" is stored as pageUrl, so onH5Resume later sends the same name and the same key.
         * Names without "PV-" are sent unchanged.
         */
        @JavascriptInterface
        public void trackProperty(String actionName, String property) {
            TaskExecutor.getInstance().postToMain(() -> {
                JSONObject json = null;
                try {
                    json = new JSONObject(property);
                    updatePageUrl(actionName, json);
                    AppTracker.trackInternal(actionName.replace("PV-", "PV-H5-"), json, H5Bridge.this);
                } catch (JSONException e) {
                }
            });
        }

        @JavascriptInterface
        public void autoTrackProperty(String actionName, String property) {
        }

        @JavascriptInterface
        public void identifyProperty(String actionName, String property) {
        }

        /**
         * Only "PV-" names change pageUrl; the context argument is not read.
         */
        private void updatePageUrl(String part1, JSONObject context) {
            if (part1.startsWith("PV-")) {
                this.pageUrl = part1.replaceAll("PV-", "");
            }
        }
    }

    //判断page是否埋点
    private static boolean isTrackedPage(Activity activity) {
        // Decides whether trackPageEnter and trackPageExit report an activity by matching its page
        // name against a fixed list. getPageName2 returns "" for activities it does not map, which
        // falls to default and gives false. Some labels have no constant in this class and can
        // match only names that activities supply through their own getPageName.
        String pageName = getPageName2(activity);
        switch (pageName) {
            case "page_MeIntegralSignIn":
            case "page_StoreSearch":
            case "page_GoodsCorrectionMessage":
            case "page_MeElectronicPlanSheet":
            case "page_MeAddressManagement":
            case "page_OrderTransactionDetail":
            case "page_CommoditySearch":
            case "page_MeInvitedGiftSMSInviteFriends":
            case "page_CommodityDetailsPriceFallingN":
            case "page_OrderRefundPaymentAccount":
            case "page_Cashier":
            case "page_MeCollection":
            case "page_GoodsCorrectionList":
            case "page_ConfirmedOrderSelectAddress":
            case "page_ClinicZone":
            case "page_MeServiceTerms\u00a0":
            case "page_MePriceProtectionChooseGoods":
            case "page_MePriceProtectionChooseOrder":
            case "page_MeSupplier":
            case "page_SetChangePassword":
            case "page_OpenScreen_Ad":
            case "page_AddAccount":
            case "page_Success_Under-line":
            case "page_Me":
            case "page_ConfirmedOrderGoods":
            case "page_OrderRefundSingle":
            case "page_MeQualificationAdministration":
            case "page_MeCoupons":
            case "page_Recommended_List":
            case "page_MeWishList":
            case "page_OrderRefundGoods":
            case "page_WebActivity":
            case "page_VoiceSearch":
            case "page_MeAddressEditor":
            case "page_MeControlSales":
            case "page_OrderRefundLogistics":
            case "page_CommodityDetails":
            case "page_AllDrugs":
            case "page_SetAboutUs":
            case "page_SetNewPassword":
            case "page_MoreHistoryRecord":
            case "page_MeOftenBuy":
            case "page_OrderList":
            case "page_OrderInvoiceList":
            case "page_Activation":
            case "page_AccountManagement":
            case "page_MePriceProtectionRecord":
            case "page_OrderDetails":
            case "page_MePriceProtectionSearch":
            case "page_MeCouponsAvailableGoods":
            case "page_Success_On-line":
            case "page_ForgotPassword":
            case "page_Registered":
            case "page_OrderRefundSingleList":
            case "page_OrderChooseRefundableItems":
            case "page_GoodsCorrectionOther":
            case "page_GoodsCorrectionPrice":
            case "page_MeSupplierD":
            case "page_OrderReviewSubmission":
            case "page_MeGiftPackage":
            case "page_Set":
            case "page_OrderInvoiceDetails":
            case "page_Find":
            case "page_Scan":
            case "page_ShoppingCart":
            case "page_MeElectronicPlanSearchM":
            case "page_MeElectronicPlanSearchS":
            case "page_MeCumulativeMoney":
            case "page_MeElectronicPlanSearch":
            case "page_MeElectronicPlanSheetD":
            case "page_MePriceProtectionRecordD":
            case "page_StoreIntroduce":
            case "page_OrderHistoryPrice":
            case "page_OrderRefundRequest":
            case "page_MeSurplusMoney":
            case "page_MeInvitedGiftRewardPoolRewards":
            case "page_Recommended_History":
            case "page_SetMessageN":
            case "page_OrderReview":
            case "page_OrderSearch":
            case "page_MeInvitedGiftRewardPoolInvitationSuccessful":
            case "page_Login":
            case "page_Store":
            case "page_OrderPostalCertificate":
            case "page_MePriceProtectionApply":
            case "page_MeWishListAdd":
            case "page_MeInvitedGift":
            case "page_MeNotReceiveMoney":
            case "page_TransactionSnapshotDetail":
            case "page_TransactionSnapshotList":
            case "page_ConfirmedOrder":
            case "page_MeCommonProblems":
            case "page_Recommended_Details":
            case "page_Coupon":
            case "page_MeElectronicPlanSheetHand":
            case "page_HomePage":
            case "page_OrderTracking": {
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Maps an activity to its page name by testing instanceof in a fixed order and returning at
     * the first match, so a class that extends one listed earlier gets the earlier name. Some
     * activities, such as MainActivity and AddressListActivity, supply their own name through
     * getPageName. Unmapped activities get an empty string.
     */
    public static String getPageName2(Activity activity) {
        if (activity instanceof MainActivity) {
            return ((MainActivity) activity).getPageName();
        } else if (activity instanceof CommonH5Activity) {
            return AppTracker.pageWebActivity;
        } else if (activity instanceof ProductDetailActivity) {
            return AppTracker.pageCommodityDetails;
        } else if (activity instanceof SearchProductActivity) {
            return AppTracker.pageCommoditySearch;
        } else if (activity instanceof PaymentActivity) {
            return AppTracker.pageConfirmedOrder;
        } else if (activity instanceof VoucherAvailableActivity) {
            return AppTracker.pageCoupon;
        } else if (activity instanceof PaywayActivity) {
            return AppTracker.pageCashier;
        } else if (activity instanceof OrderListActivity) {
            return AppTracker.pageOrderList;
        } else if (activity instanceof OrderDetailActivity) {
            return AppTracker.pageOrderDetails;
        } else if (activity instanceof LogisticsActivity) {
            return AppTracker.pageOrderTracking;
        } else if (activity instanceof InvoiceListActivity) {
            return AppTracker.pageOrderInvoiceList;
        } else if (activity instanceof TbsPdfDisplayActivity) {
            return ((TbsPdfDisplayActivity) activity).getPageName();
        } else if (activity instanceof OrderProductPriceActivity) {
            return AppTracker.pageOrderHistoryPrice;
        } else if (activity instanceof ChoiceProductActivity) {
            return AppTracker.pageOrderChooseRefundableItems;
        } else if (activity instanceof CommentActivity) {
            return AppTracker.pageOrderReviewSubmission;
        } else if (activity instanceof CommentDetailActivity) {
            return AppTracker.pageOrderReview;
        } else if (activity instanceof SearchOrderActivity) {
            return AppTracker.pageOrderSearch;
        } else if (activity instanceof RefundListActivity) {
            return AppTracker.pageOrderRefundSingleList;
        } else if (activity instanceof RefundDetailActivity) {
            return AppTracker.pageOrderRefundSingle;
        } else if (activity instanceof RefundDetailProductListActivity) {
            return AppTracker.pageOrderRefundGoods;
        } else if (activity instanceof MailCertificateActivity) {
            return AppTracker.pageOrderPostalCertificate;
        } else if (activity instanceof EditGatheringActivity) {
            return AppTracker.pageOrderRefundPaymentAccount;
        } else if (activity instanceof FillReturnLogisticsActivity) {
            return AppTracker.pageOrderRefundLogistics;
        } else if (activity instanceof OrderProductListActivity) {
            return AppTracker.pageConfirmedOrderGoods;
        } else if (activity instanceof AddressListActivity) {
            return ((AddressListActivity) activity).getPageName();
        } else if (activity instanceof BalanceActivity) {
            return AppTracker.pageMeSurplusMoney;
        } else if (activity instanceof BalanceOtherTypeActivity) {
            return ((BalanceOtherTypeActivity) activity).getPageName();
        } else if (activity instanceof CouponMemberActivity) {
            return AppTracker.pageMeCoupons;
        } else if (activity instanceof CouponToUseActivity) {
            return AppTracker.pageMeCouponsAvailableGoods;
        } else if (activity instanceof MemberSignActivity) {
            return AppTracker.pageMeIntegralSignIn;
        } else if (activity instanceof DepreciateInformActivity) {
            return AppTracker.pageCommodityDetailsPriceFallingN;
        } else if (activity instanceof SearchVoiceActivity) {
            return AppTracker.pageVoiceSearch;
        } else if (activity instanceof AccountBasicInfoActivity) {
            return AppTracker.pageAccountManagement;
        } else if (activity instanceof AddAccountActivity) {
            return AppTracker.pageAddAccount;
        } else if (activity instanceof ElsePageActivity) {
            return AppTracker.pageSet;
        } else if (activity instanceof AlterPasswordActivity) {
            return AppTracker.pageSetChangePassword;
        } else if (activity instanceof SetPasswordActivity) {
            return AppTracker.pageSetNewPassword;
        } else if (activity instanceof MsgSettingActivity) {
            return AppTracker.pageSetMessageN;
        } else if (activity instanceof AboutActivity) {
            return AppTracker.pageSetAboutUs;
        } else if (activity instanceof AuthorizationActivity) {
            return AppTracker.pageActivation;
        } else if (activity instanceof ForgetpwdActivity) {
            return AppTracker.pageForgotPassword;
        } else if (activity instanceof ElectronicPlanListActivity) {
            return AppTracker.pageMeElectronicPlanSheet;
        } else if (activity instanceof ElectronicPlanDetailActivity) {
            return AppTracker.pageMeElectronicPlanSheetD;
        } else if (activity instanceof ReplenishProductActivity) {
            return AppTracker.pageMeElectronicPlanSheetHand;
        } else if (activity instanceof CaptureActivity) {
            return AppTracker.pageScan;
        } else if (activity instanceof ReplenishProductSearchActivity) {
            return AppTracker.pageMeElectronicPlanSearch;
        } else if (activity instanceof SpecManufacturerActivity) {
            return ((SpecManufacturerActivity) activity).getPageName();
        } else if (activity instanceof CommonProcureActivity) {
            return AppTracker.pageMeOftenBuy;
        } else if (activity instanceof ControlMarketActivity) {
            return AppTracker.pageMeControlSales;
        } else if (activity instanceof CollectActivity) {
            return AppTracker.pageMeCollection;
        } else if (activity instanceof AddressEditActivity) {
            return AppTracker.pageMeAddressEditor;
        } else if (activity instanceof AptitudeActivity) {
            return AppTracker.pageMeQualificationAdministration;
        } else if (activity instanceof MySupplierActivity) {
            return AppTracker.pageMeSupplier;
        } else if (activity instanceof LookSupplierQualificationActivity) {
            return AppTracker.pageMeSupplierD;
        } else if (activity instanceof MineVipGiftActivity) {
            return AppTracker.pageMeGiftPackage;
        } else if (activity instanceof ProtectPriceRecordActivity) {
            return AppTracker.pageMePriceProtectionRecord;
        } else if (activity instanceof ApplyForRecordDetailsActivity) {
            return AppTracker.pageMePriceProtectionRecordD;
        } else if (activity instanceof SelectApplyForOrderActivity) {
            return AppTracker.pageMePriceProtectionChooseOrder;
        } else if (activity instanceof selectApplyForGoodsActivity) {
            return AppTracker.pageMePriceProtectionChooseGoods;
        } else if (activity instanceof ApplyForConvoyActivity) {
            return AppTracker.pageMePriceProtectionApply;
        } else if (activity instanceof SelectApplyForOrderSearchActivity) {
            return AppTracker.pageMePriceProtectionSearch;
        } else if (activity instanceof WishActivity) {
            return AppTracker.pageMeWishList;
        } else if (activity instanceof AddWishActivity) {
            return AppTracker.pageMeWishListAdd;
        } else if (activity instanceof PersonalHelpActivity) {
            return AppTracker.pageMeCommonProblems;
        } else if (activity instanceof ShopAllActvity) {
            return AppTracker.pageStore;
        } else if (activity instanceof SearchResultActivity) {
            return AppTracker.pageStoreSearch;
        } else if (activity instanceof ClinicActivity) {
            return AppTracker.pageClinicZone;
        } else if (activity instanceof TheInvitationActivity) {
            return AppTracker.pageMeInvitedGift;
        } else if (activity instanceof SmsInvitationActivity) {
            return AppTracker.pageMeInvitedGiftSmsInviteFriends;
        } else if (activity instanceof BonusPoolsActivity) {
            return ((BonusPoolsActivity) activity).getPageName();
        } else if (activity instanceof ApplyRefundActivity) {
            return AppTracker.pageOrderRefundRequest;
        } else if (activity instanceof TradingSnapshotListActivity) {
            return AppTracker.pageTransactionSnapshotList;
        } else if (activity instanceof TradingSnapshotDetailActivity) {
            return AppTracker.pageTransactionSnapshotDetail;
        } else if (activity instanceof MainCorrectionActivity) {
            return AppTracker.pageGoodsCorrectionList;
        } else if (activity instanceof PriceCorrectionActivity) {
            return AppTracker.pageGoodsCorrectionPrice;
        } else if (activity instanceof GoodsCorrectionActivity) {
            return AppTracker.pageGoodsCorrectionMessage;
        } else if (activity instanceof OthersCorrectionActivity) {
            return AppTracker.pageGoodsCorrectionOther;
        } else if (activity instanceof AdActivity) {
            return AppTracker.pageOpenScreenAd;
        } else if (activity instanceof CrmRecommendActivity || activity instanceof CrmRecommendHistoryActivity || activity instanceof PayResultActivity) {
            return ((BaseActivity) activity).getPageName();
        }

        // The empty name makes isTrackedPage return false, so such activities get no "PV" or
        // "total_Time" event, though the lifecycle callbacks still send their "PV-" and "PD-"
        // events.
        return "";
    }
}
