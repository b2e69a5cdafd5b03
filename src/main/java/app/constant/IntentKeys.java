/*
 * Gathers string keys, action names and paired integer codes into one place, so the code that
 * writes a value and the code that reads it refer to the same field. Every field except PRODUCT_ID
 * is a non-final public static. Such a value is read at each use, not inlined by the compiler, and
 * can be reassigned at runtime. String fields whose names end in Action hold action names, those
 * ending in Track hold track strings, and the rest hold extra keys. The int fields are codes kept
 * distinct from one another.
 */
package app.constant;

/**
 * IntentKey 统一管理
 */
public class IntentKeys {

    /**
     * snapshotId pairs with snapshotRequestCode 1004, which sits in the same 1001–1010 run as the
     * other paired codes, so a switch on the code can tell each of them apart.
     */
    public static String snapshotId = "snapshot_id";
    public static int snapshotRequestCode = 1004;

    /**
     * The six order-search keys from here to orderSearchEndTime each pair with the int on the next
     * line, running 1005 through 1010 in order.
     */
    public static String orderSearchTimeField = "orderSearchTimeField";// 时间段的选中选项
    public static int orderSearchTimeFieldCode = 1005;
    public static String orderSearchTimeId = "orderSearchTimeId";
    public static int orderSearchTimeIdCode = 1006;
    public static String orderSearchQuickField = "orderSearchQuickField";// 快速选择的选中选项
    public static int orderSearchQuickFieldCode = 1007;
    public static String orderSearchQuickId = "orderSearchQuickId";//快速选择的选中选项
    public static int orderSearchQuickIdCode = 1008;
    public static String orderSearchStartTime = "orderSearchStartTime";
    public static int orderSearchStartTimeCode = 1009;
    public static String orderSearchEndTime = "orderSearchEndTime";
    public static int orderSearchEndTimeCode = 1010;

    public static String myWealthRefreshAction = "MY_WEALTH_REFRESH"; // 我的财富

    /**
     * Action names and extra keys are interleaved from here on, and their values mix upper case,
     * lower case and underscore styles. Always refer to the field rather than retyping the string,
     * since a match needs the exact value.
     */
    public static String homeSearchTrack = "_ahome_bsearch";
    public static String logoutAction = "ACTION_LOGOUT";
    public static String navigationCategoryTrack = "_anavigation_bcategory";
    public static String loginAction = "ACTION_LOGIN";
    public static String navigationFindTrack = "_anavigation_bfind";
    public static String changeHomeLayoutTypeAction = "action_change_home_layout_type";
    public static String loginVerificationResult = "loginVertificationResult";
    public static String addressAction = "ACTION_ADDRESS";
    public static String bindAccount = "bindAccount";
    public static String cartFragmentGoodAction = "ACTION_CARTFRAGMENT_GOOD";
    public static String cartRefreshAction = "ACTION_CART_REFRESH";
    public static String relatedGoodsAddGoodsAction = "ACTION_RELATED_GOODS_ADD_GOODS";
    public static String shopNumberAction = "ACTION_SHOPNUMBER";
    public static String cartNum = "cart_num";
    public static String cartNumChangedAction = "CART_NUM_CHANGED";
    public static String changeProductNumberAction = "ACTION_CHANG_PRODUCT_NUMBER";
    public static String addProductAction = "ACTION_ADD_PRODUCT";
    public static String addProductFromDetailAction = "ACTION_ADD_PRODUCT_FROM_DETAIL";
    public static String addProductFromDetailToCouponAction = "ACTION_ADD_PRODUCT_FROM_DETAIL_TO_COUPON";
    public static String merchantBaseInfoAction = "ACTION_MERCHANTBASEINFO";
    public static String buyProductAction = "ACTION_BUY_PRODUCT";
    public static String deleteFavoriteAction = "ACTION_DEL_FAVORITE";
    public static String phoneAction = "ACTION_PHONE";
    public static String verificationCodeAction = "ACTION_VERIFICATIONCODE";
    public static String orderId = "order_id";
    public static String newPhoneAction = "ACTION_NEW_PHONE";
    public static String orderNo = "order_no";
    public static String msgNumEditAction = "MSG_NUM_EDIT";
    public static String orderState = "order_state";
    public static String refreshPageAction = "REFRESH_PAGE";
    public static String main = "main";
    public static String refreshHotSearchAction = "REFRESH_HOT_SEARCH";
    public static String url = "url";
    public static String wishlistAction = "ACTION_WISHLIST";
    public static String aptitudeUpdate = "aptitude_update";
    public static String orderStatusAction = "ACTION_ORDER_STATUS";
    public static String aptitudePosition = "aptitude_position";
    public static String switchUserAction = "ACTION_SWITCH_USER";
    public static String productNo = "product_no";
    public static String confirmRefundStatusAction = "ACTION_CONFIRM_REFUND_STATUS";
    public static String productId = "product_id";
    /**
     * The only final field, holding the same value as productId, so an extra written under one
     * name is read under the other. Being a compile-time constant, only it can appear in a switch
     * case label or an annotation.
     */
    public static final String PRODUCT_ID = "product_id";
    public static String switchHomeInfoAction = "action_switch_home_info"; // 首页版本切换通知
    public static String capturePlan = "capture_plan";
    public static String receivePopCouponAction = "action_receive_pop_coupon";//领取弹券成功
    public static String captureRefund = "capture_refund";
    public static String orderListRefreshAction = "ACTION_ORDER_LIST_REFRESH";
    public static String guideRun = "guide_run";
    /**
     * Holds the same string as orderListRefreshAction, so anything matching on the action string
     * cannot tell the two apart.
     */
    public static String orderListRefreshSecondaryAction = "ACTION_ORDER_LIST_REFRESH";
    public static String mention = "mention";
    public static String brandSetAction = "action_brand_set";

    public static String pageId = "page_id";
    public static String planEditProductNumAction = "action_plan_edit_product_num";
    public static String ACTION_PLAN_CHANGED = "ACTION_PLAN_CHANGED";
    public static String ACTION_ADD_PLAN = "ACTION_ADD_PLAN";
    public static String clipboardAddCartAction = "action_clipboard_add_cart";
    public static String module = "module";
    public static String adCollectPopAction = "action_ad_collect_pop";
    public static String offset = "offset";
    public static String adCollectHintPopAction = "action_ad_collect_hint_pop";

    public static String sourceType = "sourceType";
    public static String giftPaymentAction = "action_gift_payment";
    public static String showGroupPurchaseFlag = "showGroupPurchaseFlag";//是否可以入组
    public static String giftPaymentSecondAction = "action_gift_payment_2";
    public static String showAdditionalPurchaseFlag = "showAdditionalPurchaseFlag";//是否可以追购

    public static String giftProductListAction = "action_gift_product_list";//商品详情赠品礼品列表
    public static String combinedProducts = "combinedProducts";//选中的商品

    public static String cartToCouponResultAction = "action_cart_to_coupon_result";
    /**
     * hideOrderBubbleCode is 1, outside the 1001–1010 run used by the other codes.
     */
    public static int hideOrderBubbleCode = 1;
    public static String hideOrderBubbleAction = "action_hide_order_bubble";

    /**
     * replenishmentProgramCode is a string key despite its Code suffix, unlike the int code fields
     * elsewhere in this class.
     */
    public static String replenishmentProgramCode = "replenishmentprogram_code";
    public static String applyForConvoyAction = "apply_for_convoy";
    public static String replenishmentProgramNumber = "replenishmentprogram_number";
    public static String finishTheEscortAction = "finish_the_escort";//完成护送

    public static String overlayTicketList = "overlay_ticket_list";// 优惠券列表
    /**
     * overlayTicketList, skuPrice and skuId take codes 1001, 1002 and 1003, the start of the run
     * that snapshotRequestCode continues at 1004.
     */
    public static int overlayTicketListCode = 1001;
    public static String skuPrice = "sku_price"; // 商品价格
    public static int skuPriceCode = 1002;
    public static String skuId = "sku_id"; // sku id
    public static int skuIdCode = 1003;

    /**
     * Like most fields here these are not final, so code comparing against them sees any runtime
     * reassignment.
     */
    public static String ACTION_CART_CHANGED = "ACTION_CART_CHANGED";
    public static String ACTION_VOUCHER_CHANGED = "ACTION_VOUCHER_CHANGED";
    public static String ACTION_REFRESH_CART = "ACTION_REFRESH_CART";
    public static String scanType = "scanType";
    public static String ACTION_ORDER_CREATED = "ACTION_ORDER_CREATED";

}
