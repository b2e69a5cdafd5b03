/*
 * Builds every server, CDN and H5 page address the app uses from four base values: API host, API
 * path, CDN root and static page root. Each base value is read from a preference override through
 * SpUtils, checked, replaced by a built-in default when it fails the check, and cached in a static
 * field. Java runs the static initializers in textual order, so the base fields are computed
 * first, the caches are then set back to null, and each endpoint field joins a base with a fixed
 * relative path while the getters refill the caches on demand. The setters store an override only
 * if it passes the same check the getters apply. reload() clears the caches and recomputes the
 * four base fields, while strings joined during initialization keep their values.
 */
package app.constant;

import android.net.Uri;
import android.text.TextUtils;

import app.util.SpUtils;

/**
 * 功能模块：apis
 */

public class ApiUrls {

    public static String apiBaseUrl = getApiBaseUrl();
    /**
     * Picked by resolvePinganApplyUrl from the host that getApiHost returns at this point.
     * reload() recomputes it after clearing the host cache, so a changed host override can switch
     * it to the other URL.
     */
    public static String pinganApplyUrl = getPinganApplyUrl();
    /**
     * Holds the result as of initialization or the last reload(). The public getCashierUrl
     * recomputes on every call, so the two can differ after the host cache changes.
     */
    public static String cashierUrl = getCashierUrl();
    /**
     * Root of every CDN-based field below. The default has no trailing slash, which is why those
     * fields append paths that begin with "/", for example "/ybm/product/".
     */
    public static String cdnUrl = getCdnUrl();
    // 这些缓存在上面四个地址算出后被重置为 null，之后按需重新读取
    public static String apiHostCache = null;
    public static String fallbackUrl = null;
    /**
     * Both caches read the same stored key but are filled separately, so filling or clearing one
     * leaves the other as it was. reload() clears both.
     */
    public static String staticUrlCache = null;
    public static String newStaticUrlCache = null;
    public static String apiPathCache = null;

    /**
     * The getter fills this cache, while the public cdnUrl field changes only when reload()
     * assigns it. The two hold the same string until a stored override changes.
     */
    public static String cdnUrlCache = null;

    /**
     * Preference keys for the four overrides. The set methods write them, resetApiOverrides blanks
     * them, and the get methods read them only when their cache is null.
     */
    private static final String KEY_API_CDN = "ybm_api_cdn";
    private static final String KEY_API_HOST = "ybm_api_host";
    private static final String KEY_API_PATH = "ybm_api_path";
    /**
     * This one key feeds both getStaticUrl and getNewStaticUrl. The second derives its value from
     * the same stored string, so setStaticUrl changes both roots.
     */
    private static final String KEY_API_STATIC = "ybm_api_static_https";

    /**
     * Writes empty strings instead of removing the keys. Every getter treats an empty value as
     * invalid and falls back to its default. Caches and fields already built are untouched, so the
     * defaults appear only after reload() or the next class initialization.
     */
    public static void resetApiOverrides() {
        SpUtils.putString(KEY_API_CDN, "");
        SpUtils.putString(KEY_API_HOST, "");
        SpUtils.putString(KEY_API_PATH, "");
        SpUtils.putString(KEY_API_STATIC, "");
    }

    public static String getApiHost() {
        if (apiHostCache == null) {
            String host = SpUtils.getString(KEY_API_HOST, "");
            if (!isValidHttpUrl(host)) {
                host = "http://app.shop.example/";
            }
            apiHostCache = host;
        }
        return apiHostCache;
    }

    /**
     * The path is appended straight after the host, so a leading "/" is refused. With the default
     * host ending in "/", a stored "/v2/" would produce a double slash, so "app/" is used instead.
     * Nothing else is checked: a stored "v2/" is returned unchanged.
     */
    public static String getApiPath() {
        if (apiPathCache == null) {
            String path = SpUtils.getString(KEY_API_PATH, "");
            if (TextUtils.isEmpty(path) || path.startsWith("/")) {
                path = "app/";
            }
            apiPathCache = path;
        }
        return apiPathCache;
    }

    /**
     * Uses the same check-default-cache steps as getApiHost, here for the CDN root. A valid
     * override is used exactly as stored, with or without a trailing "/".
     */
    public static String getCdnUrl() {
        if (cdnUrlCache == null) {
            String cdn = SpUtils.getString(KEY_API_CDN, "");
            if (!isValidHttpUrl(cdn)) {
                cdn = "http://upload.shop.example";
            }
            cdnUrlCache = cdn;
        }
        return cdnUrlCache;
    }

    private static String getServerTimeUrl() {
        if (serverTimeUrlCache == null) {
            serverTimeUrlCache = getApiHost() + "getCurrentTimeForServer";
        }
        return serverTimeUrlCache;
    }

    /**
     * Root for the older H5 pages. The default ends with "/static/", so the fields below append
     * "xyyvue/..." or "temp/..." with no leading slash.
     */
    public static String getStaticUrl() {
        if (staticUrlCache == null) {
            String staticUrl = SpUtils.getString(KEY_API_STATIC, "");
            if (!isValidHttpUrl(staticUrl)) {
                staticUrl = "https://app.shop.example/static/";
            }
            staticUrlCache = staticUrl;
        }
        return staticUrlCache;
    }

    public static String getNewStaticUrl() {
        if (newStaticUrlCache == null) {
            String staticUrl = SpUtils.getString(KEY_API_STATIC, "");
            staticUrl = staticUrl.replace("static", "newstatic");
            if (!isValidHttpUrl(staticUrl)) {
                staticUrl = "https://app.shop.example/newstatic/";
            }
            newStaticUrlCache = staticUrl;
        }
        return newStaticUrlCache;
    }

    private static boolean isValidHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme) || !scheme.startsWith("http")) {
            return false;
        }
        return !TextUtils.isEmpty(uri.getHost());
    }

    /**
     * Stores the host only when isValidHttpUrl accepts it, and drops any other value without
     * notice. apiHostCache is left as is, so getApiHost keeps returning the old host until
     * reload() runs.
     */
    public static void setApiHost(String host) {
        if (isValidHttpUrl(host)) {
            SpUtils.putString(KEY_API_HOST, host);
        }
    }

    /**
     * Applies the same rules as getApiPath: empty paths and paths with a leading slash are not
     * stored. A path this method saved is therefore never swapped for the default, unless
     * resetApiOverrides blanks the key. The new path takes effect after reload().
     */
    public static void setApiPath(String path) {
        if (!TextUtils.isEmpty(path) && !path.startsWith("/")) {
            SpUtils.putString(KEY_API_PATH, path);
        }
    }

    /**
     * Stores the CDN root only if it is a valid http(s) URL. Call reload() afterwards so that
     * getCdnUrl and the cdnUrl field both pick it up.
     */
    public static void setCdnUrl(String url) {
        if (isValidHttpUrl(url)) {
            SpUtils.putString(KEY_API_CDN, url);
        }
    }

    /**
     * The stored value feeds getStaticUrl directly and getNewStaticUrl after its "static" to
     * "newstatic" rewrite. As with the other setters, the getters see it only after reload().
     */
    public static void setStaticUrl(String url) {
        if (isValidHttpUrl(url)) {
            SpUtils.putString(KEY_API_STATIC, url);
        }
    }

    private static String getApiBaseUrl() {
        return getApiHost() + getApiPath();
    }

    /**
     * Recomputes from getApiHost on each call, so it follows the current host cache. The
     * cashierUrl field is only refreshed by reload().
     */
    public static String getCashierUrl() {
        return resolveCashierUrl(getApiHost());
    }

    /**
     * Used only to fill pinganApplyUrl, once at initialization and again in reload().
     */
    private static String getPinganApplyUrl() {
        return resolvePinganApplyUrl(getApiHost());
    }

    public static String resolvePinganApplyUrl(String apiHost) {
        return TextUtils.equals(apiHost, "http://app.shop.example/") || TextUtils.equals(apiHost, "http://app-new.stage.shop.example/")
                ? "https://b.pingan.com.cn/kyb/apply/index.html#/pfcs/home"
                : "https://test-b-fat.pingan.com.cn/kyb7/apply/index.html#/pfcs/home";
    }

    /**
     * Uses the same exact two-host match as resolvePinganApplyUrl, so a given host sends both
     * methods to the same branch. Keep the two host lists in step when editing either one.
     */
    public static String resolveCashierUrl(String apiHost) {
        return TextUtils.equals(apiHost, "http://app.shop.example/") || TextUtils.equals(apiHost, "http://app-new.stage.shop.example/")
                ? "https://cloudpayweb.orangebank.com.cn/h5/creditSdk/cashier"
                : "https://cloudpayweb-fat7.orangebank.com.cn/h5/creditSdk/cashier";
    }

    // 获取最新的 API 地址
    public static String fetchApiUrl = apiBaseUrl + "index/fetchApiUrl";
    public static String loginUrl = apiBaseUrl + "login";
    public static String newLoginUrl = apiBaseUrl + "newLogin";
    public static String checkLoginUrl = apiBaseUrl + "checklogin";
    public static String newCheckLoginUrl = apiBaseUrl + "newChecklogin";
    public static String registerSearchUrl = apiBaseUrl + "register/search";
    public static String registerStep1Url = apiBaseUrl + "registerStep1";
    public static String registerCheckNameUrl = apiBaseUrl + "register/checkname";
    public static String merchantAddUrl = apiBaseUrl + "merchant/add";
    public static String registerStep2Url = apiBaseUrl + "registerStep2";
    public static String findMerchantBaseInfoUrl = apiBaseUrl + "findMerchantBaseInfo";
    public static String getUseToolsUrl = apiBaseUrl + "getuseTools";
    public static String selectPushStatusByMerchantIdUrl = apiBaseUrl + "sku/selectPushStatusByMerchantId";
    public static String paymentListUrl = apiBaseUrl + "paymentlist";
    public static String virtualGoodsPaymentListUrl = apiBaseUrl + "virtual/goods/paymentlist";
    public static String smsAuthenticationUrl = apiBaseUrl + "ra/smsAuthentication";
    public static String authenticationRepeatUrl = apiBaseUrl + "ra/authenticationRepeat";
    public static String authenticationUrl = apiBaseUrl + "ra/authentication";
    public static String getAlertFlagUrl = apiBaseUrl + "merchantAuthentication/getAlertFlag";
    public static String sendAuthenticationVerificationCodeUrl = apiBaseUrl + "merchantAuthentication/sendAuthenticationVerificationCode";
    public static String changeAuthMobileUrl = apiBaseUrl + "merchantAuthentication/changeAuthMobile";
    public static String getInfoByMerchantIdUrl = apiBaseUrl + "merchantAuthentication/getInfoByMerchantId";
    /**
     * payment, payment/V2 and payment/V3 are three separate fields whose version is part of the
     * path rather than a parameter. Each is fixed at initialization like the rest.
     */
    public static String paymentUrl = apiBaseUrl + "payment";
    public static String paymentV2Url = apiBaseUrl + "payment/V2";
    public static String paymentV3Url = apiBaseUrl + "payment/V3";
    public static String virtualGoodsPaymentUrl = apiBaseUrl + "virtual/goods/payment";
    public static String queryPayUrl = apiBaseUrl + "queryPay";
    public static String marketingRebateVoucherTemplateListUrl = apiBaseUrl + "marketing/rebateVoucher/getMarketingRebateVoucherTemplateList";
    public static String virtualGoodsQueryPayUrl = apiBaseUrl + "virtual/goods/queryPay";
    public static String findAccountIsOpenUrl = apiBaseUrl + "findAccountIsOpen";
    public static String csuActivityInfoUrl = apiBaseUrl + "promotion/csuDetail/activityInfo";
    public static String csuPromoInfoUrl = apiBaseUrl + "promotion/csuDetail/promoInfo";
    public static String shopListUrl = apiBaseUrl + "shop/shopList";
    public static String voucherShopListUrl = apiBaseUrl + "voucher/shopList";
    public static String searchV1ProductListUrl = apiBaseUrl + "search/v1/productList";
    public static String searchV2ListProductsUrl = apiBaseUrl + "search/v2/listProducts";
    public static String recommendV3ListProductsUrl = apiBaseUrl + "recommend/v3/listProducts";
    public static String kaSearchProductListUrl = apiBaseUrl + "ka/search/productList";
    public static String sectionSearchListProductsUrl = apiBaseUrl + "section/search/listProducts";
    public static String bundlingSearchListProductsUrl = apiBaseUrl + "order/bundling/search/listProducts";
    public static String searchV1AggsUrl = apiBaseUrl + "search/v1/aggs";
    public static String searchV2AggsUrl = apiBaseUrl + "search/v2/aggs";
    public static String sectionSearchAggsUrl = apiBaseUrl + "section/search/aggs";
    public static String shopSearchListProductsUrl = apiBaseUrl + "shop/search/listProducts";
    public static String shopSearchAggsUrl = apiBaseUrl + "shop/search/aggs";
    public static String combinedInfoQueryUrl = apiBaseUrl + "combinedInfoQuery";
    public static String bundlingSearchAggsUrl = apiBaseUrl + "order/bundling/search/aggs";
    public static String listGroupBuyingProductCategoriesUrl = apiBaseUrl + "sku/listGroupBuyingProductCategories";
    public static String findSkuInfoForGrossUrl = apiBaseUrl + "sku/findSkuInfoForGross";
    public static String getCategoryListUrl = apiBaseUrl + "category/getCategoryList";
    public static String findSkuDetailUrl = apiBaseUrl + "sku/findSkuDetail";
    public static String satisfactoryInHandPriceWithDetailUrl = apiBaseUrl + "marketing/discount/satisfactoryInHandPriceWithDetail";
    public static String satisfactoryInHandPriceUrl = apiBaseUrl + "marketing/discount/satisfactoryInHandPrice";
    public static String kaFindSkuDetailUrl = apiBaseUrl + "ka/search/findSkuDetail";
    public static String findProductUrl = apiBaseUrl + "product/findProduct";
    public static String minProductImageBaseUrl = cdnUrl + "/ybm/product/min/";
    public static String brandImageBaseUrl = cdnUrl + "/ybm/brand/";
    public static String productImageBaseUrl = cdnUrl + "/ybm/product/";
    public static String productPicBaseUrl = cdnUrl + "/ybm/product/pic/";
    public static String productVideoBaseUrl = cdnUrl + "/ybm/product/video/";
    /**
     * Holds the CDN root as it stood at initialization. It is a separate copy, so reload()
     * reassigning cdnUrl leaves it unchanged.
     */
    public static String cdnRootUrl = cdnUrl;
    /**
     * A file-name suffix rather than a URL. It carries no base, so no override or reload() affects
     * it.
     */
    public static String imageSuffix = "_L_0.jpg";
    public static String minProductDescBaseUrl = cdnUrl + "/ybm/product/desc/min/";
    public static String productDescBaseUrl = cdnUrl + "/ybm/product/desc/";
    /**
     * Holds the same string as productDescBaseUrl. The two fields are independent copies, and
     * reassigning one does not change the other.
     */
    public static String productDescBaseUrlAlt = cdnUrl + "/ybm/product/desc/";
    public static String findGspAddressUrl = apiBaseUrl + "findGSPAddress";
    public static String findAddressListUrl = apiBaseUrl + "findAddressList";
    public static String findAllAddressUrl = apiBaseUrl + "findAllAddress";
    public static String updateGspAddressUrl = apiBaseUrl + "updateGSPAddress";
    public static String addOrderSellNoUrl = apiBaseUrl + "addOrderSellNo";
    public static String cancelOrderSellNoUrl = apiBaseUrl + "cancelOrderSellNo";
    public static String favoriteAttentionUrl = apiBaseUrl + "favorite/attention";
    public static String cancelFavoriteAttentionUrl = apiBaseUrl + "favorite/cancelAttention";
    public static String findFavoriteAttentionUrl = apiBaseUrl + "favorite/findAttention";
    public static String cancelFavoriteAttentionBatchUrl = apiBaseUrl + "favorite/cancelAttentionBath";
    public static String ordersCommonUrl = apiBaseUrl + "orders/common";
    public static String selectUserGiftPackageUrl = apiBaseUrl + "giftpackage/selectUserPackage";
    public static String changeCartUrl = apiBaseUrl + "changeCart";
    public static String cartUrl = apiBaseUrl + "cart";
    public static String cartV1Url = apiBaseUrl + "cart/v1";
    public static String getCartShopVoucherUrl = apiBaseUrl + "cart/getShopVoucher";
    public static String findCartShopVoucherUrl = apiBaseUrl + "cart/v1/findShopVoucher";
    public static String findCartShopCouponUrl = apiBaseUrl + "cart/v1/findShopCoupon";
    public static String voucherChangeCartUrl = apiBaseUrl + "cart/voucher/changeCart";
    public static String getCartNumUrl = apiBaseUrl + "getCartNum";
    public static String batchRemoveProductFromCartUrl = apiBaseUrl + "batchRemoveProductFromCart";
    public static String selectItemUrl = apiBaseUrl + "selectItem";
    public static String cancelItemUrl = apiBaseUrl + "cancelItem";
    public static String selectAllItemUrl = apiBaseUrl + "selectAllItem";
    public static String cancelAllItemUrl = apiBaseUrl + "cancelAllItem";
    public static String orderV1PreSettleUrl = apiBaseUrl + "order/v1/preSettle";
    public static String sproutOrderV2PreSettleUrl = apiBaseUrl + "order/sprout/v2/preSettle";
    public static String findOrdersUrl = apiBaseUrl + "findOrders";
    public static String getOrderStockStateUrl = apiBaseUrl + "orders/getOrderStockState";
    public static String orderCartAddUrl = apiBaseUrl + "orders/cartAdd";
    public static String failureSimilarProductsUrl = apiBaseUrl + "recommend/v1/failureSimilarProducts";
    public static String findOrderUrl = apiBaseUrl + "order/v1/findOrder";
    public static String orderDetailUrl = apiBaseUrl + "orders/detail";
    public static String findOrdersNumGroupByStatusUrl = apiBaseUrl + "orders/findNumGroupByStatus";
    public static String getOrderSnapshotListByOrderNoUrl = apiBaseUrl + "orderTransactionSnapshot/getOrderSnapshotListByOrderNo";
    public static String getOrderSnapshotByIdUrl = apiBaseUrl + "orderTransactionSnapshot/getOrderSnapshotById";
    public static String orderShareUrl = apiBaseUrl + "orders/share";
    public static String shouldShowDialogAutoUrl = apiBaseUrl + "shouldShowDialogAuto";
    public static String cancelBigGiftPackageUrl = apiBaseUrl + "cancelBigGiftPackage";
    public static String orderV1ConfirmUrl = apiBaseUrl + "order/v1/orderConfirm";
    public static String sproutOrderV2ConfirmUrl = apiBaseUrl + "order/sprout/v2/orderConfirm";
    public static String cancelOrdersUrl = apiBaseUrl + "orders/cancel";
    public static String deleteOrdersUrl = apiBaseUrl + "orders/delete";
    public static String rebuyForOrderUrl = apiBaseUrl + "orders/rebuyForOrder";
    public static String addBalanceJournalUrl = apiBaseUrl + "balanceJournal/addBalanceJournal";
    public static String finishOrdersUrl = apiBaseUrl + "orders/finish";
    public static String orderV1SettleUrl = apiBaseUrl + "order/v1/settle";
    public static String sproutOrderV2SettleUrl = apiBaseUrl + "order/sprout/v2/settle";
    public static String uploadFileInvokeUrl = apiBaseUrl + "uploadFile/invoke";
    public static String uploadPlanningSchedulePictureUrl = apiBaseUrl + "planningSchedule/picture/uploadPicture";
    public static String uploadEvaluatePictureUrl = apiBaseUrl + "evaluate/uploadPicture";
    public static String addPlanningSchedulePictureUrl = apiBaseUrl + "planningSchedule/picture/add";
    public static String shareGetSkuDetailUrl = apiBaseUrl + "share/getSkuDetail";
    public static String shareUrl = apiBaseUrl + "share/share";
    public static String findLicenseCategoryInfoNewUrl = apiBaseUrl + "license/findLicenseCategoryInfoNew";
    public static String findLicenseListUrl = apiBaseUrl + "license/findLicenseList";
    public static String initLicenseAuditDetailUrl = apiBaseUrl + "licenseAudit/initLicenseAuditDetail";
    public static String uploadLicenseAuditImgUrl = apiBaseUrl + "licenseAudit/uploadImg";
    public static String uploadLicenseAuditAccountImgUrl = apiBaseUrl + "licenseAudit/account/uploadImg";
    public static String addLicenseAuditUrl = apiBaseUrl + "licenseAudit/addLicenseAudit";
    public static String updateLicenseAuditUrl = apiBaseUrl + "licenseAudit/updateLicenseAudit";
    public static String queryLicenseAuditListUrl = apiBaseUrl + "licenseAudit/queryLicenseAuditList";
    public static String queryLicenseAuditUrl = apiBaseUrl + "licenseAudit/queryLicenseAudit";
    public static String queryLicenseAuditLogListUrl = apiBaseUrl + "licenseAudit/queryLicenseAuditLogList";
    public static String initLicenseAuditBillDetailUrl = apiBaseUrl + "licenseAudit/initBillDetail";
    public static String viewExamplesImgJsonUrl = apiBaseUrl + "licenseAudit/down/viewExamplesImg.json";
    public static String getMerchantBasicInfoUrl = apiBaseUrl + "licenseAudit/getMerchantBasicInfo";
    public static String getAllAreaUrl = apiBaseUrl + "/area/getAllArea";
    public static String findLicenseListAuditUrl = apiBaseUrl + "licenseAudit/findLicenseList";
    public static String licenseAuthenticationUrl = apiBaseUrl + "license/authentication";
    public static String licenseImageBaseUrl = cdnUrl + "/ybm/license/";
    /**
     * A bare path fragment with no base URL, unlike the fields around it. It stays the same
     * whatever host is configured.
     */
    public static String minPathSegment = "/min/";
    public static String saveLicenseInfoUrl = apiBaseUrl + "license/saveLicenseInfo";
    public static String updateLicenseInfoUrl = apiBaseUrl + "license/updateLicenseInfo";
    public static String getKaiHuInfoUrl = apiBaseUrl + "getkaiHuInfo";
    public static String updateMerchantInfoUrl = apiBaseUrl + "updateMerchantInfo";
    public static String wechatBindUrl = apiBaseUrl + "account/wechat/bind";
    public static String wechatUnbindUrl = apiBaseUrl + "account/wechat/unbind";
    public static String checkCrawlerCodeUrl = apiBaseUrl + "crawler/checkCrawlerCode";
    public static String sendCrawlerCodeUrl = apiBaseUrl + "crawler/sendCrawlerCode";
    public static String wechatSendBindValidCodeUrl = apiBaseUrl + "account/wechat/sendBindValidCode";
    public static String sendPasswordVerificationCodeUrl = apiBaseUrl + "password/sendVerificationCode";
    public static String sendRegisterVerificationCodeUrl = apiBaseUrl + "sendRegisterVerificationCode";
    public static String getVerifCodeUrl = apiBaseUrl + "getVerifCode";
    public static String checkPasswordVerificationCodeUrl = apiBaseUrl + "/password/checkVerificationCode";
    public static String modifyStateUrl = apiBaseUrl + "modify/state";
    public static String updatePasswordUrl = apiBaseUrl + "/password/updatePassword";
    public static String initSignDataUrl = apiBaseUrl + "/signCenter/initSignData";
    public static String signInUrl = apiBaseUrl + "/signCenter/signIn";
    public static String serverTimeUrl = getServerTimeUrl();
    public static String findLatestVersionUrl = apiBaseUrl + "version/findLatestVersion";
    public static String getLatestTerminalDeployUrl = apiBaseUrl + "terminalDeployManagement/getLatestTerminalDeploy";
    public static String findPatchVersionUrl = apiBaseUrl + "version/findPatchVersion";
    public static String receiveVoucherUrl = apiBaseUrl + "voucher/receiveVoucher";
    public static String confirmVoucherUrl = apiBaseUrl + "confirmVoucher";
    public static String orderV1ConfirmVoucherUrl = apiBaseUrl + "order/v1/confirmVoucher";
    public static String sproutOrderV1ConfirmVoucherUrl = apiBaseUrl + "order/sprout/v1/confirmVoucher";
    public static String removeVoucherUrl = apiBaseUrl + "voucher/removeVoucher";
    public static String indexSubjectLayoutUrl = apiBaseUrl + "layout/indexSubject";
    public static String getExpConfigUrl = apiBaseUrl + "exp/getExpConfig";
    public static String columnProductLayoutUrl = apiBaseUrl + "layout/initAppLayoutModule/columnProduct";
    /**
     * The query string is part of the stored value, so any extra parameter has to be added with
     * "&", not "?". The next field repeats version=1 and adds needShow=0.
     */
    public static String moduleCategoryLayoutUrl = apiBaseUrl + "layout/initModuleCategory?version=1";
    public static String moduleCategoryNoShowLayoutUrl = apiBaseUrl + "layout/initModuleCategory?version=1&needShow=0";
    public static String controlMallLayoutUrl = apiBaseUrl + "layout/initControlMall";
    public static String findVoucherSkuInfoUrl = apiBaseUrl + "voucher/findSkuInfo";
    public static String findAllVoucherInfoWithShopUrl = apiBaseUrl + "voucher/findAllVoucherInfoWithShop";
    public static String selectInviteUserVoucherUrl = apiBaseUrl + "invite/selectInviteUserVoucher";
    public static String findAvailableVoucherInfoUrl = apiBaseUrl + "voucher/findAvailableVoucherInfo";
    public static String findVoucherInfoV2Url = apiBaseUrl + "voucher/v2/findVoucherInfo";
    public static String findShopAvailableVouchersUrl = apiBaseUrl + "order/v1/findShopAvailableVouchers";
    public static String sproutFindShopAvailableVouchersUrl = apiBaseUrl + "order/sprout/v1/findShopAvailableVouchers";
    public static String selectCartVoucherUrl = apiBaseUrl + "cart/selectCartVoucher";
    public static String billCollectUrl = apiBaseUrl + "bill/collect";
    public static String popCompanyListUrl = apiBaseUrl + "company/center/companyInfo/popCompanyList";
    public static String getMessagerListUrl = apiBaseUrl + "getMessagerList";
    public static String updateMessagerStatusUrl = apiBaseUrl + "updateMessagerStatus";
    public static String findExtraLayoutInfoUrl = apiBaseUrl + "layout/findExtraInfo";
    public static String findVoucherBagTemplateListUrl = apiBaseUrl + "couponPackage/findVoucherBagTemplateList";
    public static String addCouponPackageRecordUrl = apiBaseUrl + "couponPackage/addCouponPackageecord";
    public static String findLatestGiftBagUrl = apiBaseUrl + "giftpackage/findLatestGiftBag";
    public static String recordLatestGiftBagUrl = apiBaseUrl + "giftpackage/recordLatestGiftBag";
    public static String merchantCredentialsDeadlineInfoUrl = apiBaseUrl + "getMerchantCredentialsDeadlineInfo";
    public static String redBagRainDialogUrl = apiBaseUrl + "layout/getRedBagRainDialog";
    public static String bigWheelFrameUrl = apiBaseUrl + "layout/frame/getBigWheelFrame";
    public static String findUnReadCountUrl = apiBaseUrl + "messageCenter/findUnReadCount";
    public static String findSkuNameListUrl = apiBaseUrl + "sku/findSkuNameList";
    public static String searchV1SuggestUrl = apiBaseUrl + "search/v1/suggest";
    public static String searchV1SuggestV2Url = apiBaseUrl + "search/v1/suggestV2";
    public static String addSearchHistoryUrl = apiBaseUrl + "search/v1/history/add";
    public static String hotSearchListUrl = apiBaseUrl + "finHotSearchlist";
    public static String searchStartWordListUrl = apiBaseUrl + "search/v1/startWordList";
    public static String delHotSearchListUrl = apiBaseUrl + "delhistoryHotSearchlist";
    public static String searchRecordMoreListUrl = apiBaseUrl + "finSearchRecordMorelist";
    public static String delSearchRecordMoreKeywordUrl = apiBaseUrl + "delSearchRecordMoreKeyword";
    public static String getPopCompanyDetailUrl = apiBaseUrl + "company/center/companyInfo/getPopCompanyDetail";
    public static String findSkuInstructionUrl = apiBaseUrl + "sku/findSkuInstruction";
    /**
     * This explicit null initializer runs after serverTimeUrl has been computed above. The cache
     * is therefore empty once initialization finishes, and the next getServerTimeUrl call rebuilds
     * it.
     */
    public static String serverTimeUrlCache = null;

    /**
     * The refund endpoints that follow use the same apiBaseUrl concatenation and are equally fixed
     * at initialization.
     */
    public static String canRefundUrl = apiBaseUrl + "canRefund";
    public static String applyOrderRefundUrl = apiBaseUrl + "applyOrderRefund";
    public static String findRefundReasonUrl = apiBaseUrl + "findRefundReason";
    public static String findRefundOrdersUrl = apiBaseUrl + "findRefundOrders";
    public static String cancelRefundOrderUrl = apiBaseUrl + "cancelRefundOrder";
    public static String saveOrUpdateOrderRefundBankUrl = apiBaseUrl + "saveOrUpdateOrderRefundBank";
    public static String saveOrUpdateOrderRefundExpressUrl = apiBaseUrl + "saveOrUpdateOrderRefundExpress";
    public static String getOrderRefundCensusUrl = apiBaseUrl + "getOrderRefundCensus";
    public static String refundOrdersDetailUrl = apiBaseUrl + "refundOrders/detail";
    public static String refundStatusDetailUrl = apiBaseUrl + "refundStatusDetail";
    public static String findRefundOrderStatusUrl = apiBaseUrl + "findRefundOrderStatus";
    public static String findRefundOrderDetailsUrl = apiBaseUrl + "findRefundOrderDetails";
    public static String findLastOrderRefundBankUrl = apiBaseUrl + "findLastOrderRefundBankByMerchantId";
    public static String findAreaByParentIdUrl = apiBaseUrl + "area/findAreaByParentId";
    public static String findAreaByParentIdNewUrl = apiBaseUrl + "area/findAreaByParentIdNew";
    public static String controlSalesFetchDataUrl = apiBaseUrl + "controlSales/fetchData";
    public static String findWishOrderUrl = apiBaseUrl + "wishOrder/findWishOrder";
    public static String saveWishOrderUrl = apiBaseUrl + "wishOrder/saveWishOrder";
    /**
     * This is the first getStaticUrl call after staticUrlCache was reset to null, so the static
     * root is read from preferences here and the fields that follow reuse the cached value. The
     * trailing "?" lets query parameters be appended directly.
     */
    public static String termServiceUrl = getStaticUrl() + "xyyvue/dist/#/termService?";
    public static String agreementBj1Url = getStaticUrl() + "xyyvue/dist/#/agreement-Bj-1-20200602-zh-cn";
    public static String userLogoutUrl = getStaticUrl() + "xyyvue/dist/#/userLogout";
    /**
     * A fixed absolute URL that uses no getter, so neither a stored override nor reload() changes
     * it.
     */
    public static String privacyPolicyUrl = "https://popapp.shop.example/#/privacy";
    public static String searchV1FindManufacturerInfoUrl = apiBaseUrl + "search/v1/findManufacturerInfo";
    public static String searchV2FindManufacturerInfoUrl = apiBaseUrl + "search/v2/findManufacturerInfo";
    public static String shopSearchFindManufacturerInfoUrl = apiBaseUrl + "shop/search/findManufacturerInfo";
    public static String sectionSearchFindManufacturerInfoUrl = apiBaseUrl + "section/search/findManufacturerInfo";
    public static String bundlingSearchFindManufacturerInfoUrl = apiBaseUrl + "order/bundling/search/findManufacturerInfo";
    public static String afterTermHtmlUrl = getStaticUrl() + "xyyvue/temp/afterTerm.html";
// 控价规则帮助
    public static String priceControlRulesUrl = getStaticUrl() + "xyyvue/dist/#/koujiades?ybm_title=控价规则&merchantId=";
// 意见反馈
    public static String feedbackUrl = getStaticUrl() + "xyyvue/dist/#/feedback?ybm_title=意见反馈&head_menu=0&merchantId=";
// 协议管理
    public static String agreementManagementUrl = getStaticUrl() + "xyyvue/dist/#/protocollist?ybm_title=协议管理&issign=1&head_menu=0&merchantId=";
    // 客情确认
    public static String customConfirmUrl = getStaticUrl() + "xyyvue/dist/#/customConfirm?";
    // 药学院
    public static String pharmacyUrl = getStaticUrl() + "/xyyvue/dist/#/pharmacy?ybm_title=药学院&head_menu=0&merchantId=";
    public static String getBalanceJournalInfoUrl = apiBaseUrl + "getBalanceJournalInfo";

    // 小药币规则
    public static String coinRuleUrl = getStaticUrl() + "temp/coinReule.html";

    public static String authorityListUrl = getStaticUrl() + "xyyvue/dist/#/authority_list?ybm_title=系统权限";
    public static String bankCheckUrl = apiBaseUrl + "bank/check";
    /**
     * 平安银行介绍
     */
    public static String pinganIntroduceUrl = getNewStaticUrl() + "#/pinganMerchant/introduce";

    /**
     * 小药金使用说明
     */
    public static String shoppingGoldUseDirectionUrl = getNewStaticUrl() + "#/shoppingGold/useDirection?isShowCart=0";

    public static String pinganIntroduceFromMyUrl = getNewStaticUrl() + "#/pinganMerchant/introduce?from=my";

    /**
     * Ends with an empty merchantId parameter, leaving the id to be appended to the string.
     * Several H5 fields in this class end the same way.
     */
    public static String shopMoneyBuyOutUrl = getNewStaticUrl() + "#/shopMoney/buyMoneyOut?merchantId=";

    /**
     * 欠款规则
     */
    public static String billRuleUrl = getStaticUrl() + "temp/billReule.html";

    /**
     * Built from the cached static root like the H5 pages above, and pointing at a fixed .html
     * file under "temp/".
     */
    public static String html20170630Url = getStaticUrl() + "temp/20170630.html";


    /************************************* 计划表相关接口  ********************************************/
    // 计划表新增编辑
    public static String editPlanningScheduleUrl = apiBaseUrl + "planningSchedule/editPlanningSchedule";

    //获取计划表品类
    public static String planningScheduleCategoryUrl = apiBaseUrl + "planningSchedule/category";

    //获取计划表确认信息
    public static String planningScheduleCheckedUrl = apiBaseUrl + "planningSchedule/checked";

    //获取计划表厂家
    public static String planningScheduleManufacturerUrl = apiBaseUrl + "planningScheduleProduct/manufacturer";

    //获取计划表列表
    public static String planningScheduleListUrl = apiBaseUrl + "planningSchedule/planningScheduleList";

    // 获取小票列表
    public static String planningSchedulePictureListUrl = apiBaseUrl + "planningSchedule/picture/list";
    //小票详情
    public static String planningSchedulePictureDetailsUrl = apiBaseUrl + "planningSchedule/picture/details";

    //删除计划表
    public static String deletePlanningScheduleUrl = apiBaseUrl + "planningSchedule/deletePlanningSchedule";
    //导出
    public static String exportPlanningScheduleUrl = apiBaseUrl + "planningSchedule/export";
    //计划表列表页面
    public static String planningScheduleProductListUrl = apiBaseUrl + "planningSchedule/planningScheduleProductList";
    //加入购物车
    public static String batchAddProductToCartUrl = apiBaseUrl + "batchAddProductToCart";
    //修改计划表
    public static String updatePlanScheduleStatusUrl = apiBaseUrl + "planningSchedule/updatePlanScheduleStatus";

    public static String deletePlanningScheduleProductUrl = apiBaseUrl + "/planningSchedule/deletePlanningScheduleProduct";

    //搜索
    public static String searchPlanningProductUrl = apiBaseUrl + "planningSchedule/searchProduct";

    //向计划表添加商品
    public static String addProductToPlanningScheduleUrl = apiBaseUrl + "planningSchedule/addProductToPlanningSchedule";

    //修改计划表编辑
    public static String editPlanningScheduleProductNumUrl = apiBaseUrl + "planningSchedule/editPlanningScheduleProductNum";

    //搜索计划表厂家
    public static String searchPlanningManufacturerUrl = apiBaseUrl + "planningSchedule/searchManufacturer";

    //搜索计划表规格
    public static String searchPlanningSpecUrl = apiBaseUrl + "planningSchedule/searchSpec";

    public static String findProductForPlanningScheduleUrl = apiBaseUrl + "planningSchedule/findProductForPlanningSchedule";

    //计划表：通过输入，添加商品
    public static String addProductToPlanningScheduleByInputUrl = apiBaseUrl + "/planningSchedule/addProductToPlanningScheduleByInput";

    /**
     * Holds the same string as findOrdersNumGroupByStatusUrl. Both are built separately from
     * apiBaseUrl, so they stay equal only because the path text is identical.
     */
    public static String orderStatusCountUrl = apiBaseUrl + "orders/findNumGroupByStatus";

    public static String cmsStartBootPageUrl = apiBaseUrl + "AppStartPage/getCmsStartBootPage";
     // 开票
    public static String orderInvoiceUrl =apiBaseUrl +"orders/invoice";
    // 开票详情
    public static String queryInvoiceUrl =apiBaseUrl +"invoice/queryInvoice";
    // 开票信息发送邮箱
    public static String sendInvoiceEmailUrl =apiBaseUrl +"orders/sendInvoiceEmail";
    public static String findClinicCategoryItemUrl = apiBaseUrl + "clinicArea/findClinicCategoryItem";

    public static String voucherTemplateUrl = apiBaseUrl + "voucher/voucher";
    /**
     * Holds the same string as receiveVoucherUrl, built a second time from the same path, and is
     * kept as its own field.
     */
    public static String receiveVoucherAltUrl = apiBaseUrl + "voucher/receiveVoucher";
    public static String findThirdSkuInfoUrl = apiBaseUrl + "sku/findThirdSkuInfo";
    //评论
    public static String evaluateLabelUrl = apiBaseUrl + "evaluate/lable";
    public static String evaluateDetailUrl = apiBaseUrl + "evaluate/detail";
    public static String saveEvaluateUrl = apiBaseUrl + "evaluate/save";

    public static String imPackUrl = apiBaseUrl + "messageCenter/getIMPackUrl";

    //供货商列表
    public static String supplierListUrl = apiBaseUrl + "supplier/supplierList";
    //供货商资质
    public static String supplierAptitudeUrl = apiBaseUrl + "supplier/aptitude";
    //供货商
    public static String shopIndexUrl = apiBaseUrl + "shop/shopIndex";
    public static String floorGoodsUrl = apiBaseUrl + "company/center/companyInfo/getFloorGoods";
    public static String popCouponListUrl = apiBaseUrl + "coupon/getPopCouponList";
    public static String shopCouponUrl = apiBaseUrl + "coupon/getShopCoupon";
    public static String companyShopIndexUrl = apiBaseUrl + "company/center/companyInfo/shopIndex";
    public static String companyShopIndexV2Url = apiBaseUrl + "company/center/companyInfo/shopIndexV2";
    public static String companyCategoryListUrl = apiBaseUrl + "company/center/companyInfo/getCategoryList";
    public static String appCategoryListUrl = apiBaseUrl + "app/category/getCategoryList";
    public static String companyShopCategoryUrl = apiBaseUrl + "company/center/companyInfo/getShopCategory";

    public static String orderSellNoUrl = apiBaseUrl + "getOrderSellNo";
    public static String allDrugTypeUrl = apiBaseUrl + "sku/getAllDrugType";
    public static String findDrugByDrugTypeIdUrl = apiBaseUrl + "sku/findDrugByDrugTypeId";

    public static String changeCartBatchUrl = apiBaseUrl + "changeCartBatch";
    public static String changeCartBatchCheckUrl = apiBaseUrl + "changeCartBatchCheck";
    public static String changeCartBatchSubmitUrl = apiBaseUrl + "changeCartBatchSubmit";
    public static String findDrugByDrugIdUrl = apiBaseUrl + "sku/findDrugByDrugId";
    public static String recommendedSkuForFrontUrl = apiBaseUrl + "sku/recommendedSkuForFront";
    public static String kaRecommendedSkuForFrontUrl = apiBaseUrl + "ka/search/recommendedSkuForFront";
    public static String orderDeliveryByOrderNoUrl = apiBaseUrl + "orderDelivery/getOrderDeliveryByOrderNo";
    public static String salesInfoUrl = apiBaseUrl + "salesInfo";

    /**
     * Reuses the cached static root. These pages are fixed .html files under "xyyvue/temp/" that
     * carry a ybm_title parameter, so any extra parameter needs "&".
     */
    public static String commonProblemAccountUrl = getStaticUrl() + "xyyvue/temp/commonproblem-account.html?ybm_title=账户指引";
    public static String commonProblemQualificationUrl = getStaticUrl() + "xyyvue/temp/commonproblem-qualification.html?ybm_title=资质指引";
    public static String commonProblemOrderUrl = getStaticUrl() + "xyyvue/temp/commonproblem-order.html?ybm_title=订单问题";
    public static String commonProblemAftermarketUrl = getStaticUrl() + "xyyvue/temp/commonproblem-aftermarket.html?ybm_title=售后问题";
    public static String commonProblemOtherUrl = getStaticUrl() + "xyyvue/temp/commonproblem-other.html?ybm_title=其他问题";

    //协议
    public static String agreementZoneUrl = getStaticUrl() + "xyyvue/dist/#/agreementzone?ybm_title=签约特供&issign=1&head_menu=0";
    //快递信息
    public static String getPostMailInfoUrl = apiBaseUrl + "getPostMailInfo";
    public static String getLogisticsInfoUrl = apiBaseUrl + "getLogisticsInfo";
    public static String addPostMailInfoUrl = apiBaseUrl + "addPostMailInfo";
    //保镖
    public static String findOrdersEscortUrl = apiBaseUrl + "findOrdersEscort";
    public static String escortIndexUrl = apiBaseUrl + "escort/index";
    public static String orderEscortInfoUrl = apiBaseUrl + "escort/orderEscortInfo";
    public static String findOrdersEscortDetailUrl = apiBaseUrl + "findOrdersEscortDetail";
    public static String orderDetailEscortUrl = apiBaseUrl + "escort/getOrderDetailEscort";
    public static String saveOrderEscortUrl = apiBaseUrl + "escort/saveOrderEscort";

    public static String delHistorySearchRecordUrl = apiBaseUrl + "delHistorySearchRecord";
    //好友邀请
    public static String getMyAwardsViewUrl = apiBaseUrl + "invite/getMyAwardsView";
    public static String getInviteeUserLsUrl = apiBaseUrl + "invite/getInviteeUserLs";
    public static String inviteSendMessageUrl = apiBaseUrl + "invite/sendMessage";
    public static String selectInvitationInfoUrl = apiBaseUrl + "invite/selectInvitationInfo";
    public static String weixinRuleUrl = getStaticUrl()
            + "xyyvue/dist/#/weixinrule?ybm_title=邀请有礼活动规则&head_menu=0";
    public static String weixinInvitationUrl = getStaticUrl()
            + "xyyvue/dist/#/weixininvitation?ybm_title=邀请函&merchantId=";
    public static String inviteGetVerifCodeUrl = apiBaseUrl + "invite/getVerifCode";

    //错误反馈
    public static String saveErrorCollectionUrl = apiBaseUrl + "errorCollection/save";

    //控销系统
    public static String authorizeListUrl = apiBaseUrl + "authorize/list";
    public static String authorizeRedCountUrl = apiBaseUrl + "authorize/red/count";
    public static String authorizeDetailUrl = apiBaseUrl + "authorize/detail";
    public static String authorizeApplyUrl = apiBaseUrl + "authorize/apply";

    //幼苗订单
    public static String sproutOrderListUrl = apiBaseUrl + "sprout/order/list";
    public static String sproutOrderDetailUrl = apiBaseUrl + "sprout/order/detail";
    public static String sproutOrderConfirmUrl = apiBaseUrl + "sprout/order/orderConfirm";
    public static String sproutOrderRefuseUrl = apiBaseUrl + "sprout/order/orderRefuse";
    public static String searchSkuCategoryForVoucherUrl = apiBaseUrl + "voucher/searchSkuCategoryForVoucher";
    public static String crossStoreSkuCategoryUrl = apiBaseUrl + "voucher/crossStoreSkuCategory";
    public static String myVoucherListByTemplateUrl = apiBaseUrl + "voucher/getMyVoucherListByTemplateInfo";
    public static String searchSkuInfoForVoucherUrl = apiBaseUrl + "voucher/searchSkuInfoForVoucher";
    public static String searchSkuInfoForVoucherV2Url = apiBaseUrl + "voucher/searchSkuInfoForVoucher/v2";
    public static String crossStoreSkuInfoUrl = apiBaseUrl + "voucher/crossStoreSkuInfo";

//    资质
    public static String newLicenseListUrl = apiBaseUrl + "new/license/list";
    public static String newLicenseEmailDownUrl = apiBaseUrl + "new/license/email/down";
    public static String licenseSendUrl = apiBaseUrl + "company/center/companyInfo/licenseSend";
    public static String newLicenseDownUrl = apiBaseUrl + "new/license/down";
    public static String licenseDownUrl = apiBaseUrl + "company/center/companyInfo/licenseDown";
    public static String merchantCustomerTypeUrl = apiBaseUrl + "merchantCustomerType/getAll";

    public static String getIousApprovalProgressUrl = apiBaseUrl + "finance/gfbt/getIousApprovalProgress";
    //授信申请
    public static String loanWishAddUrl = apiBaseUrl + "loanwish/add";

    public static String xysynopsisUrl = getStaticUrl()
            + "xyyvue/dist/#/xysynopsis?ybm_title=小药白条简介&head_menu=0";

    public static String faqUrl = getStaticUrl()
            + "xyyvue/dist/#/faq?ybm_title=常见问题&head_menu=0";

    public static String xywbUrl = getStaticUrl()
            + "xyyvue/dist/#/xywb?ybm_title=小药白条&head_menu=0";
    public static String empowerUrl = getStaticUrl()
            + "xyyvue/dist/#/empower?ybm_title=授权委托与承诺书&head_menu=0";

    /**
     * Built from the newer H5 root, so it follows the "static" to "newstatic" rewrite of any
     * stored static override.
     */
    public static String consumerRebateExplainUrl = getNewStaticUrl() + "#/consumerRebate/explain";

    /**
     * A CDN directory ending in "/", like the other cdnUrl-based image paths, so a file name can
     * be appended directly.
     */
    public static String applayoutBannerBaseUrl = cdnUrl + "/ybm/applayoutbanner/";

    /**
     * A fixed absolute URL on its own host. It ignores the host override, so setApiHost and
     * reload() never change it.
     */
    public static String snowUrl = "https://msg.api.shop.example/snow";
    /**
     * Written out in full rather than built from apiBaseUrl. It equals apiBaseUrl +
     * "snowground/deviceinfo" only while the default host and path are in use.
     */
    public static String deviceInfoUrl = "http://app.shop.example/app/snowground/deviceinfo";

    //白条
    public static String getIousInfoUrl = apiBaseUrl + "finance/gfbt/getIousInfo";
    public static String getIousTransactionDetailsUrl = apiBaseUrl + "finance/gfbt/getIousTransactionDetails";
    public static String getIousInterestSubsidyUrl = apiBaseUrl + "finance/gfbt/getIousInterestSubsidy";
    public static String groupPurchasePreSettleUrl=apiBaseUrl + "order/v1/groupPurchasePreSettle";
    public static String groupPurchaseSettleUrl=apiBaseUrl + "order/v1/groupPurchaseSettle";
    public static String queryConsumeRebateDetailUrl=apiBaseUrl + "order/v1/queryConsumeRebateDetail";
    public static String groupPurchaseOrderConfirmUrl=apiBaseUrl + "order/v1/groupPurchaseOrderConfirm";
    public static String changeCartForPromotionUrl=apiBaseUrl + "changeCartForPromotion";
    public static String getSidUrl=apiBaseUrl + "sku/getSid";

    public static String listLiveCouponsUrl = apiBaseUrl + "webcast/live/listCoupons";
    public static String listLiveProductsUrl = apiBaseUrl + "webcast/live/listProducts";
    public static String receiveMultipleLiveCouponsUrl = apiBaseUrl + "webcast/live/receiveMultipleCoupons";
    public static String getWebcastInfoByLiveIdUrl = apiBaseUrl + "webcast/live/getWebcastInfoByLiveId";
    public static String pullLiveNewMessageUrl = apiBaseUrl + "webcast/live/pullNewMessage";
    public static String receiveLiveCouponUrl = apiBaseUrl + "webcast/live/receiveCoupon";
    public static String getLiveInfoUrl = apiBaseUrl + "webcast/getLiveInfo";

    public static String recommendedSkuUrl = apiBaseUrl + "search/recommendedSku";
    //首页接口
    public static String getIndexDataUrl = apiBaseUrl + "layout/getIndexData";
    public static String getIndexDataV2Url = apiBaseUrl + "layout/getIndexData/V2";

    /**********************************搜索品规**************************************/
    public static String projectBasicInfoUrl = apiBaseUrl + "search/project/basicInfo";
    public static String kaProjectBasicInfoUrl = apiBaseUrl + "ka/search/project/basicInfo";

    public static String betterCprfBuyUrl = apiBaseUrl + "recommend/v1/better/cprf/buy";

    public static String projectRecommendedSkuUrl = apiBaseUrl + "search/project/recommendedSku";
    public static String kaProjectRecommendedSkuUrl = apiBaseUrl + "ka/search/project/recommendedSku";

    /**********************************搜索品渠道**************************************/
    public static String channelRecommendedSkuUrl = apiBaseUrl + "search/channel/recommendedSku";
    public static String channelBasicInfoUrl = apiBaseUrl + "search/channel/basicInfo";

    /**********************************常买**************************************/
    public static String oftenBuySkuUrl = apiBaseUrl + "search/oftenBuy/sku";
    public static String oftenBuyUrl = apiBaseUrl + "recommend/v1/oftenBuy";
    public static String kaOftenBuyProductListUrl = apiBaseUrl + "ka/search/oftenBuy/productList";

// 文件上传
    public static String uploadFileUrl = apiBaseUrl +"upload/file";

    public static String selectCrmRecommendListUrl = apiBaseUrl + "sku/selectCrmRecommendList";
    public static String selectCrmRecommendRecordListUrl = apiBaseUrl + "sku/selectCrmRecommendRecordList";
    public static String selectCrmRecommendRecordDetailListUrl = apiBaseUrl + "sku/selectCrmRecommendRecordDetailList";

    /**************************************运费*************************************************/
    public static String queryFreightUrl = apiBaseUrl + "freight/query";
    public static String queryFreightBlacklistUrl = apiBaseUrl + "freight/queryFreightBlacklist";
    public static String queryFreightProductForFreeShippingUrl = apiBaseUrl + "freight/queryFreightProductForFreeShipping";
    public static String cartFreightFreeShippingSubtotalUrl = apiBaseUrl + "freight/cart/queryFreightProductForFreeShippingSubtotal";
    public static String settleFreightFreeShippingSubtotalUrl = apiBaseUrl + "freight/settle/queryFreightProductForFreeShippingSubtotal";
    //推送新增token
    public static String registerPushTokenUrl = apiBaseUrl + "registerPushtoken";
    //推送与账号绑定
    public static String pushTokenBindMemberUrl = apiBaseUrl + "pushTokenBindMember";
    //消息中心未读消息总数查询接口
    public static String queryMessageCountUrl = apiBaseUrl + "messageCenter/queryMessageCount";
    // 消息中心消息全部已读
    public static String updateMessageStatusByMerchantIdUrl = apiBaseUrl + "messageCenter/updateStatusByMerchantId";

    /**************************************支付分享*************************************************/
    public static String paymentShareUrl = apiBaseUrl + "payment/getShareUrl";
    public static String paymentShareUrlListUrl = apiBaseUrl + "payment/getShareUrlList";
    /**************************************弹框接口*************************************************/
    public static String dialogDetailUrl = apiBaseUrl + "layout/dialogDetail";
    public static String personalCenterExhibitionPositionUrl = apiBaseUrl + "layout/personalCenter/exhibitionPosition";
    public static String exhibitionPositionUrl = apiBaseUrl + "layout/exhibitionPosition";
    /**************************************推荐流*************************************************/
    public static String pushPageUrl = apiBaseUrl + "recommend/v1/push/page";
    public static String shopBaseInfoUrl = apiBaseUrl + "shop/shopBaseInfo";

    /**************************************商品推荐分tab*************************************************/
    public static String recommendedSkuByTabUrl = apiBaseUrl + "search/recommendedSkuByTab";
    public static String recommendedSkuByTabWithShopInfoUrl = apiBaseUrl + "search/recommendedSkuByTabWithShopInfo";
    public static String shareContentUrl = apiBaseUrl + "share/getShareContent";

    /**
     * A relative path with no base, unlike its neighbours. Whoever uses it supplies the host and
     * the joining slash.
     */
    public static String shopLicensePath = "shop/license";
    public static String promoInfoForActUrl = apiBaseUrl + "promotion/csuDetail/promoInfoForAct";
    public static String checkProductLicenseExpiredUrl = apiBaseUrl + "license/checkProductLicenseExpired";

    /**************************************用户回流*************************************************/
    public static String userRecallGuideInfoUrl = apiBaseUrl + "layout/getUserRecallGuideInfo";

    /**************************************其他版本代码使用的地址名*************************************************/
    public static String ACTIVITY_VOUCHER_AMOUNT = apiBaseUrl + "voucher/activityVoucherAmount";
    /**
     * From here the names mostly alias earlier fields, each copying the string its source holds at
     * that moment of initialization. Java rejects a simple-name forward reference in a static
     * field initializer, so each source must be declared above its alias. After initialization the
     * alias and its source are no longer linked.
     */
    public static String ADD_FAVORITE = favoriteAttentionUrl;
    public static String AD_BAG_LIST = findVoucherBagTemplateListUrl;
    public static String AFTER_SALE_TERM = afterTermHtmlUrl;
    public static String AGENT_ORDER_AUTHORIZATION_LIST = authorizeListUrl;
    public static String AGENT_ORDER_CONFIRM = sproutOrderV2ConfirmUrl;
    public static String AGENT_ORDER_LIST = sproutOrderListUrl;
    public static String AGENT_ORDER_SETTLE = sproutOrderV2SettleUrl;
    public static String APPLY_REFUND = applyOrderRefundUrl;
    public static String APTITUDE_LOG_LIST = queryLicenseAuditLogListUrl;
    public static String APTITUDE_PDF_URL = licenseDownUrl;
    public static String APTITUDE_ZIP_URL = newLicenseDownUrl;
    /**
     * Not an alias: it is built here from getStaticUrl, like the H5 fields above. The same holds
     * for the other entries in this block that concatenate a getter result or apiBaseUrl.
     */
    public static String BALANCE_HELP_URL = getStaticUrl() + "xyyvue/temp/balanceHelp.html";
    public static String BANKING_APPLY_URL = getStaticUrl() + "xyyvue/dist/#/bankingApply?merchantId=";
    public static String BANK_CHECK_URL = bankCheckUrl;
    public static String BOOTH_DATA = personalCenterExhibitionPositionUrl;
    public static String CANCEL_COLLECT = cancelFavoriteAttentionUrl;
    public static String CART_DELETE = batchRemoveProductFromCartUrl;
    public static String CART_LIST = cartUrl;
    public static String CART_SELECT_ALL = selectAllItemUrl;
    public static String CART_SETTLE = orderV1PreSettleUrl;
    public static String CART_UNSELECT_ALL = cancelAllItemUrl;
    public static String CART_V1_URL = cartV1Url;
    public static String CART_VOUCHER_AMOUNT = selectCartVoucherUrl;
    /**
     * CDN_HOST, CDN_ROOT_URL and CDN_URL are three names for the CDN root copied at
     * initialization. reload() reassigns cdnUrl but leaves all three as they were.
     */
    public static String CDN_HOST = cdnUrl;
    public static String CDN_ROOT_URL = cdnUrl;
    public static String CDN_URL = cdnUrl;
    public static String CHANGE_CART = changeCartUrl;
    /**
     * Has its own path under apiBaseUrl rather than pointing at an earlier field, like
     * DIRECT_BUY_CONFIRM and the few other concatenations in this block.
     */
    public static String CHECK_PASSWORD = apiBaseUrl + "password/checkPassword";
    public static String CLEAR_ALL_HISTORY = delHistorySearchRecordUrl;
    public static String CLEAR_HISTORY_URL = delHistorySearchRecordUrl;
    public static String CLEAR_SEARCH_HISTORY = delHotSearchListUrl;
    public static String CLIPBOARD_BATCH_ADD = changeCartBatchSubmitUrl;
    public static String CLIPBOARD_BATCH_CHECK = changeCartBatchCheckUrl;
    public static String CLOSE_GIFT = cancelBigGiftPackageUrl;
    public static String CODE_MAP = getUseToolsUrl;
    public static String COLLECT = favoriteAttentionUrl;
    public static String COLLECT_LIST = findFavoriteAttentionUrl;
    public static String CONSUMER_REBATE_EXPLAIN = consumerRebateExplainUrl;
    public static String CREDENTIALS_DEADLINE = merchantCredentialsDeadlineInfoUrl;
    public static String CRM_RECOMMEND_LIST = selectCrmRecommendListUrl;
    public static String CRM_RECOMMEND_RECORD_DETAIL_LIST = selectCrmRecommendRecordDetailListUrl;
    public static String CRM_RECOMMEND_RECORD_LIST = selectCrmRecommendRecordListUrl;
    public static String CUSTOM_CONFIRM_URL = customConfirmUrl;
    public static String DELETE_HISTORY_KEYWORD = delSearchRecordMoreKeywordUrl;
    public static String DELETE_SEARCH_HISTORY = delSearchRecordMoreKeywordUrl;
    public static String DIALOG_DETAIL_URL = dialogDetailUrl;
    public static String DIAL_INFO = bigWheelFrameUrl;
    public static String DIRECT_BUY_CONFIRM = apiBaseUrl + "order/v1/directBuy/orderConfirm";
    public static String DIRECT_BUY_SETTLE = apiBaseUrl + "order/v1/directBuy/settle";
    public static String FIND_ALL_ADDRESS = findAllAddressUrl;
    public static String FIND_AREA_BY_PARENT_ID_NEW = findAreaByParentIdNewUrl;
    public static String FIND_CART_SHOP_COUPON_URL = findCartShopCouponUrl;
    public static String FIND_COLLECT = findFavoriteAttentionUrl;
    public static String FIND_MANUFACTURER = searchV1FindManufacturerInfoUrl;
    public static String FIND_MANUFACTURER_ORDER_BUNDLING = bundlingSearchFindManufacturerInfoUrl;
    public static String FIND_MANUFACTURER_SECTION = sectionSearchFindManufacturerInfoUrl;
    public static String FIND_MANUFACTURER_V2 = searchV2FindManufacturerInfoUrl;
    public static String FIND_MERCHANT_BASE_INFO = findMerchantBaseInfoUrl;
    public static String FIND_REFUND_REASON_URL = findRefundReasonUrl;
    public static String FREIGHT_ADD_ON_ITEM_GOODS_LIST = queryFreightProductForFreeShippingUrl;
    public static String FREIGHT_ADD_ON_SUBTOTAL = settleFreightFreeShippingSubtotalUrl;
    public static String FREIGHT_ADD_ON_SUBTOTAL_FROM_CART = cartFreightFreeShippingSubtotalUrl;
    public static String FREIGHT_OVER_WEIGHT_GOODS = queryFreightBlacklistUrl;
    public static String GET_CART_NUM = getCartNumUrl;
    public static String GET_COUPON_GOODS_V2 = searchSkuInfoForVoucherUrl;
    public static String GET_COUPON_GOODS_V3 = searchSkuInfoForVoucherV2Url;
    public static String GIFT_SKU_LIST = selectUserGiftPackageUrl;
    public static String GIFT_URL = recordLatestGiftBagUrl;
    public static String HISTORY_LIST = apiBaseUrl + "findHistoryList";
    public static String HOME_CHANNEL_LIST = channelRecommendedSkuUrl;
    public static String HOME_CMS = getIndexDataUrl;
    public static String HOME_CONFIG = findExtraLayoutInfoUrl;
    /**
     * HOME_DYNAMIC and HOME_DYNAMIC_FIRST both copy moduleCategoryLayoutUrl, including its
     * "?version=1" query.
     */
    public static String HOME_DYNAMIC = moduleCategoryLayoutUrl;
    public static String HOME_DYNAMIC_FIRST = moduleCategoryLayoutUrl;
    public static String HOME_LAYOUT_TYPE = apiBaseUrl + "layout/getLayoutType";
    public static String HOME_RECOMMENDED_SKU = recommendedSkuUrl;
    public static String HOME_STEADY_LAYOUT = getIndexDataV2Url;
    public static String HOME_STEADY_MODULES = getIndexDataV2Url;
    public static String HOME_SUBJECT_LIST = projectRecommendedSkuUrl;
    public static String HOME_TURN_TABLE = bigWheelFrameUrl;
    public static String HOT_SEARCH_LIST = hotSearchListUrl;
    public static String IMAGE_BASE_URL = cdnUrl;
    public static String IMAGE_URL_PREFIX = productImageBaseUrl;
    public static String IMG_BASE_URL = productImageBaseUrl;
    public static String IMG_CODE = getVerifCodeUrl;
    public static String IM_PACK = imPackUrl;
    public static String IM_PACK_URL = imPackUrl;
    public static String INFO_BY_MERCHANT_ID = getInfoByMerchantIdUrl;
    public static String INTEGRAL_DETAIL_LIST = apiBaseUrl + "integral/detailList";
    public static String KA_HOME_SUBJECT_LIST = kaProjectRecommendedSkuUrl;
    /**
     * Copies kaRecommendedSkuForFrontUrl. The two names differ only in the case of their first
     * letter, so check which one a reference uses.
     */
    public static String KaRecommendedSkuForFrontUrl = kaRecommendedSkuForFrontUrl;
    /**
     * An alias of an alias. HOME_LAYOUT_TYPE is declared a few entries earlier, so its value is
     * already set here; moving it below this line would not compile.
     */
    public static String LAYOUT_TYPE = HOME_LAYOUT_TYPE;
    public static String LICENSE_DOWN_URL = licenseDownUrl;
    /**
     * Built from the static root and ending with an empty merchantId parameter, like
     * BANKING_APPLY_URL, so the id is appended to the string.
     */
    public static String LOAN_URL = getStaticUrl() + "xyyvue/dist/#/loan?merchantId=";
    public static String LOGIN = loginUrl;
    public static String LOGIN_VERIFICATION = checkCrawlerCodeUrl;
    public static String MAIN_FREQUENTLY_LIST = apiBaseUrl + "recommend/v3/frequentlyBuyAndSearch/listProducts";
    public static String MARKER_BASE_URL = cdnUrl;
    public static String MARKER_URL_PREFIX = cdnUrl;
    public static String MARKETING_CENTER_URL = getStaticUrl() + "xyyvue/dist/#/marketingCenter";
    public static String MERCHANT_BASIC_INFO_URL = getMerchantBasicInfoUrl;
    public static String MERCHANT_INFO = findMerchantBaseInfoUrl;
    public static String MIN_PRODUCT_IMAGE_BASE_URL = minProductImageBaseUrl;
    public static String MORE_HISTORY_LIST = searchRecordMoreListUrl;
    public static String ONLINE_SERVICE_INFO = apiBaseUrl + "getOnlineServiceInfo";
    public static String ORDER_CONFIRM = orderV1ConfirmUrl;
    public static String ORDER_SETTLE = orderV1SettleUrl;
    public static String ORDER_STATUS_COUNT_URL = orderStatusCountUrl;
    public static String ORDER_STATUS_NUMBER = findOrdersNumGroupByStatusUrl;
    public static String PLAN_ADD_PRODUCT = addProductToPlanningScheduleUrl;
    public static String PLAN_SEARCH_PRODUCT = searchPlanningProductUrl;
    public static String PRE_RECEIVE_VOUCHER_LIST = apiBaseUrl + "voucher/preReceiveVoucherList";
    public static String PRODUCT_IMAGE_BASE_URL = productImageBaseUrl;
    public static String PRODUCT_LIST = searchV1ProductListUrl;
    public static String PUSH_TOKEN_BIND_MEMBER_URL = pushTokenBindMemberUrl;
    public static String QUERY_ORDER_PAY_STATUS = queryPayUrl;
    public static String RECEIVE_LIVE_COUPON_URL = receiveLiveCouponUrl;
    public static String RECEIVE_VOUCHER_ALT_URL = receiveVoucherAltUrl;
    public static String RECOMMENDED_SKU_FOR_FRONT_URL = recommendedSkuForFrontUrl;
    public static String REFUND_MONEY = apiBaseUrl + "refundMoney";
    public static String REGISTER = apiBaseUrl + "register";
    public static String REGISTER_PUSH_TOKEN_URL = registerPushTokenUrl;
    public static String REGISTER_SHOP_SEARCH = registerSearchUrl;
    public static String REGISTER_STEP2_URL = registerStep2Url;
    public static String REMOVE_CART_ITEMS = batchRemoveProductFromCartUrl;
    public static String REPORT_SCENE = apiBaseUrl + "layout/reportScene";
    public static String SALES_INFO = salesInfoUrl;
    public static String SAVE_WISH_ORDER_URL = saveWishOrderUrl;
    public static String SEARCH_GOODS = searchV1ProductListUrl;
    public static String SEARCH_GROSS_SKU = findSkuInfoForGrossUrl;
    public static String SEARCH_PAGE = hotSearchListUrl;
    public static String SEARCH_PRODUCT = searchV1ProductListUrl;
    public static String SEARCH_SUGGEST = searchV1SuggestUrl;
    public static String SEARCH_V1_AGGS_URL = searchV1AggsUrl;
    public static String SEARCH_V1_PRODUCT_LIST_URL = searchV1ProductListUrl;
    public static String SEND_CONTRACT_EMAIL = licenseSendUrl;
    public static String SEND_LOGIN_VERIFY_CODE = sendCrawlerCodeUrl;
    public static String SEND_SMS_CODE = sendRegisterVerificationCodeUrl;
    public static String SEND_ZIP_EMAIL = newLicenseEmailDownUrl;
    public static String SERVICE_TERM = termServiceUrl;
    /**
     * Already carries "from=app", so any further parameter must be joined with "&".
     */
    public static String SETTING_H5_URL = getStaticUrl() + "xyyvue/dist/#/setting?from=app";
    public static String SHOP_PHARMACY = pharmacyUrl;
    public static String SORTNET = searchV1ProductListUrl;
    public static String SORTNET_AGGS_ORDER_BUNDLING = bundlingSearchAggsUrl;
    public static String SORTNET_AGGS_SECTION = sectionSearchAggsUrl;
    public static String SORTNET_AGGS_V2 = searchV2AggsUrl;
    public static String SORTNET_ORDER_BUNDLING = bundlingSearchListProductsUrl;
    public static String SORTNET_SECTION = sectionSearchListProductsUrl;
    public static String SORTNET_V2 = searchV2ListProductsUrl;
    public static String SORTNET_aggs = searchV1AggsUrl;
    public static String SPROUT_ORDER_V2_PRE_SETTLE_URL = sproutOrderV2PreSettleUrl;
    public static String START_WORD_URL = searchStartWordListUrl;
    public static String SUBJECT_TAB = projectBasicInfoUrl;
    public static String SUBJECT_TAB_KA = kaProjectBasicInfoUrl;
    public static String SUGGEST_NEW_V2 = searchV1SuggestV2Url;
    public static String SUGGEST_URL = searchV1SuggestV2Url;
    public static String SUI_XIN_PIN_CATEGORIES = listGroupBuyingProductCategoriesUrl;
    public static String TRANSACTION_DETAILS = getIousTransactionDetailsUrl;
    public static String UPDATE_GSP_ADDRESS = updateGspAddressUrl;
    public static String UPDATE_MESSAGE_STATUS = updateMessageStatusByMerchantIdUrl;
    public static String UPLOAD_FILE_URL = uploadFileUrl;
    public static String UPLOAD_LICENSE_AUDIT_IMG_URL = uploadLicenseAuditImgUrl;
    public static String UPLOAD_PURCHASE_IMAGES = addPlanningSchedulePictureUrl;
    public static String VOUCHER_CATEGORY = searchSkuCategoryForVoucherUrl;
    public static String VOUCHER_FINDALLVOUCHER_WITH_SHOP = findAllVoucherInfoWithShopUrl;
    public static String VOUCHER_INFO = myVoucherListByTemplateUrl;
    public static String VOUCHER_LIST = apiBaseUrl + "voucher/findVoucherList";
    public static String XYY_APTITUDE_LIST = apiBaseUrl + "company/center/companyInfo/getCorporationQualification";
    public static String XYY_CONTRACT_PDF_URL = newLicenseDownUrl;
    public static String authorizationDetailUrl = authorizeDetailUrl;
    public static String cancelSelectCompanyUrl = apiBaseUrl + "cancelCompany";
    public static String cancelSelectItemUrl = cancelItemUrl;
    public static String deleteOrderUrl = deleteOrdersUrl;
    public static String getPaymentShareUrlListUrl = paymentShareUrlListUrl;
    public static String imageBaseUrl = productImageBaseUrl;
    public static String ntalkerRootUrl = cdnUrl;
    public static String orderListUrl = findOrdersUrl;
    public static String orderProductCartAddUrl = orderCartAddUrl;
    public static String payResultUrl = apiBaseUrl + "payResult";
    public static String receiveBalanceUrl = addBalanceJournalUrl;
    public static String selectCompanyUrl = apiBaseUrl + "selectCompany";
    public static String tabsWithShopInfoUrl = recommendedSkuByTabWithShopInfoUrl;
    /**
     * Copies userLogoutUrl, the logout page under the static root, as it stood after
     * initialization.
     */
    public static String unregisterNoticeUrl = userLogoutUrl;
    public static String uploadImageUrl = uploadFileInvokeUrl;

    public static String getBaseUrl() {
        return apiBaseUrl;
    }

    /**
     * 新版 H5 地址，后接 "#/页面路径"
     */
    public static String getH5BaseUrl() {
        // Goes through newStaticUrlCache, so after reload() the next call reads the stored static
        // override again and applies the "newstatic" rewrite.
        return getNewStaticUrl();
    }

    /**
     * 旧版 H5 地址（不带末尾的 "/"），后接 "/xyyvue/..."
     */
    public static String h5BaseUrl() {
        // Reads the current static root, which by default ends in "/static/".
        String url = getStaticUrl();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * 重新读取设置中的地址，之后算出的地址使用新值
     */
    public static void reload() {
        // The caches are cleared before anything is recomputed, so the getters called below read
        // the preferences again. With the order reversed, the recomputed fields would reuse the
        // old cached host and CDN root.
        apiHostCache = null;
        apiPathCache = null;
        cdnUrlCache = null;
        staticUrlCache = null;
        newStaticUrlCache = null;
        // A later getServerTimeUrl call rebuilds this cache from the new host. The serverTimeUrl
        // field is not assigned here and keeps its value from initialization.
        serverTimeUrlCache = null;
        // Only these four fields are reassigned. The endpoint, H5 and alias fields joined during
        // class initialization keep their earlier strings, while getBaseUrl, getH5BaseUrl,
        // h5BaseUrl, getCashierUrl and the other getters return values built from the new
        // overrides.
        apiBaseUrl = getApiBaseUrl();
        cdnUrl = getCdnUrl();
        // Runs after apiHostCache was cleared, so getApiHost re-reads the stored host and both the
        // apply URL and the cashier URL are chosen from that host.
        pinganApplyUrl = getPinganApplyUrl();
        cashierUrl = getCashierUrl();
    }
}
