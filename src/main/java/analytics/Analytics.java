package analytics;

import java.util.HashMap;
import java.util.Map;

import app.analytics.AppTracker;
import com.valrifen.bean.MerchantInfo;

/**
 * Short entry to the app's event tracking (AppTracker) for screens: an event by name, with a
 * parameter map, and the signed-in merchant. The "Me" page's actions are named as AppTracker
 * names them; an order list action by the order status it opens.
 */
public final class Analytics {
    public static final String EVENT_AD_ACTION = AppTracker.actionOpenScreenAd;

    public static final String ACTION_CUSTOMER_SERVICE = AppTracker.actionMeCustomerService;
    public static final String ACTION_MESSAGE = "action_Me_Message";
    public static final String ACTION_ORDER_ALL = AppTracker.actionMeAllOrders;
    public static final String ACTION_ORDER_WAIT_PAY = AppTracker.actionMeNoDistribution;
    public static final String ACTION_ORDER_PROCESS = AppTracker.actionMeInDistribution;
    public static final String ACTION_ORDER_FINISH = AppTracker.actionMeEvaluation;
    public static final String ACTION_ORDER_APPRAISE = AppTracker.actionMeNoPaid;
    public static final String ACTION_ORDER_REFUND = AppTracker.actionMeRefundAfterSale;
    public static final String ACTION_CALL_SALES = AppTracker.actionMeExclusiveSales;
    public static final String ACTION_MEMBER_SIGN = "action_Me_MemberSign";
    public static final String ACTION_LOAN = "action_Me_Loan";
    public static final String ACTION_MARKETING_CENTER = "action_Me_MarketingCenter";
    public static final String ACTION_BANKING_APPLY = "action_Me_BankingApply";
    public static final String ACTION_IM_PACK = "action_Me_IMPack";
    public static final String ACTION_PERSONAL_HELP = "action_Me_PersonalHelp";

    private Analytics() {
    }

    public static void track(String action) {
        AppTracker.trackEvent(action);
    }

    public static void trackEvent(String eventName, Map<String, ?> params) {
        AppTracker.trackMapEvent(eventName, params == null ? null : new HashMap<>(params));
    }

    public static void trackWithParams(String eventName, Map<String, ?> params) {
        trackEvent(eventName, params);
    }

    public static void setUserInfo(String merchantId, MerchantInfo.BaseInfo info) {
        AppTracker.loginWithMerchant(merchantId, info);
    }
}
