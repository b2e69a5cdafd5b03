/*
 * Drives the order-confirmation screen. It posts the user's current choices to a settlement
 * endpoint: pay type, invoice type, vouchers, gift-pool id, shopping gold and red packet, address,
 * and the recommended add-on SKUs. Each successful reply rebuilds the shop and product list, the
 * price breakdown, the pay-way views and the two recommended-goods blocks. Nearly every user
 * action ends in requestPaymentNews, which reads shared fields such as payType, billType,
 * selectVoucherIds, giftIds and the checkbox states, so those fields must be set before it is
 * called. Submitting goes through checkSubmitOrder and payment to a confirm endpoint, picked by
 * agent-order or direct-purchase mode, then polls pay status through scheduleOrderQuery and
 * pollPayResult before jumpAfterPay routes onward. LiveData observers registered in initObserver
 * feed view-model results back into the views.
 */
package com.valrifen.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.adapter.PaymentNewAdapter;
import com.valrifen.adapter.ShoppingGoldRechargeAdapter;
import com.valrifen.bean.AddressListBean;
import com.valrifen.bean.AgentOrderListRowBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.BuySomethingCasuallyData;
import com.valrifen.bean.BuySomethingCasuallyInfo;
import com.valrifen.bean.BuySomethingCasuallyResponse;
import com.valrifen.bean.CartDataBean;
import com.valrifen.bean.CartGoodsInfo;
import com.valrifen.bean.DeliveryDelayReportInfoBean;
import com.valrifen.bean.PayNongCheckData;
import com.valrifen.bean.PayTypeBankCard;
import com.valrifen.bean.PayTypeConfigV2Bean;
import com.valrifen.bean.PayWayBean;
import com.valrifen.bean.PaymentBean;
import com.valrifen.bean.PaymentOrderBean;
import com.valrifen.bean.PaymentSuiXinPinQtData;
import com.valrifen.bean.PaymentSuiXinPinSkusItemBean;
import com.valrifen.bean.RefundProductListBean;
import com.valrifen.bean.SearchFilterBean;
import com.valrifen.bean.ShopInfoSxpList;
import com.valrifen.bean.SpellGroupGoodsItem;
import com.valrifen.bean.SpellGroupRecommendGoodsBean;
import com.valrifen.bean.TagBean;
import com.valrifen.bean.cart.CartBean;
import com.valrifen.bean.cart.CartItemBean;
import com.valrifen.bean.payment.PaymentBalanceBean;
import com.valrifen.bean.payment.PaymentBillBean;
import com.valrifen.bean.payment.PaymentCompanyBean;
import com.valrifen.bean.payment.PaymentCompanyListBean;
import com.valrifen.bean.payment.PaymentConsumeRebateDetailBean;
import com.valrifen.bean.payment.PaymentItemBean;
import com.valrifen.bean.payment.PaymentNewsBean;
import com.valrifen.bean.payment.PaymentPayTypeBean;
import com.valrifen.bean.payment.PaymentSettleBean;
import com.valrifen.bean.payment.PaymentShopBean;
import com.valrifen.bean.payment.PaymentShoppingGroupBean;
import com.valrifen.bean.payment.PaymentSortedBean;
import com.valrifen.bean.payment.PaymentSuiXinPins;
import com.valrifen.bean.payment.VirtualGoldRechargeBean;
import com.valrifen.bean.payment.VirtualGoldRechargeTextBean;
import com.valrifen.common.AgentOrderRejectDialog;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.AgreementDialogHelper;
import com.valrifen.utils.AlertDialogUtils;
import com.valrifen.utils.BuySomethingCasuallyDialog;
import com.valrifen.utils.PriceUtils;
import com.valrifen.utils.RecommendSuiXinPinPopWindow;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.SpanUtils;
import com.valrifen.view.BankCardPopWindow;
import com.valrifen.view.BaseFilterPopup;
import com.valrifen.view.GiftSelectDialogFragment;
import com.valrifen.view.InvoiceinformPopWindow;
import com.valrifen.view.PayTypeLayout;
import com.valrifen.view.PaymentBottomPayItemShowView;
import com.valrifen.view.PaymentBuyWithoutGoodsView;
import com.valrifen.view.PaymentSpellGroupRecommendGoodsView;
import com.valrifen.view.RebateRatioBottomDialog;
import com.valrifen.view.RebateVoucherView;
import com.valrifen.view.payType.PayTypeLayoutV2;
import com.valrifen.activity.jdpay.adapter.PayWayV2Adapter;

import cartcount.CartManager;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

import app.util.ScreenUtils;

import kotlin.Pair;
import kotlin.Unit;

import event.EventBus2;
import event.EventMessage;

import app.net.HttpClient;

import kotlin.jvm.functions.Function0;


import app.core.ViewModelStoreHolder;

import app.analytics.AppTracker;

import app.viewmodel.PaymentRebateViewModel;
import app.viewmodel.PaymentViewModel2;
import app.viewmodel.RefundLicenseViewModel;
import cart.CartViewModel2;
import app.viewmodel.SpellGroupCartViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Four route patterns open this screen. initData reads tranNo, shopCode, skuId, productNum and the
 * other inputs from intent extras.
 */
@Router({"payment/:tranNo/:shopIndex", "payment/:tranNo", "payment", "payment/:tranNo/:from/:agentOrderId"})
public class PaymentActivity extends PaymentAnalysisActivity {

    // Request code for the freight add-on page. When that page returns RESULT_OK under this code,
    // onActivityResult finishes this screen.
    public static int REQUESTCODE_TO_FREIGHT_ADD_ON_ITEM = 100;
    public static final int SHOW_REJECT_YES = 1;
    // Request code for the address list page. A RESULT_OK reply carries the chosen AddressListBean
    // under "addressIndex" and triggers a new settlement.
    private static int addressRequestCode = 1;
    // Request code for the voucher page opened by openVoucherPage. A RESULT_OK reply carries the
    // chosen ids under "voucherIds".
    private static int voucherRequestCode = 2;

    // Last pay-way list bound to payTypeV2. The pay-type config observer writes the config's
    // entries into the cashier of each online way (payType 1) in this list, then rebinds it.
    private List<PayWayBean> payWayList;
    // Pay channel code. The settlement request sends it as payChannelCode only for online pay
    // (payType 1) and only when no pendingPayChannelCode is waiting. onPayChannelSelected, a
    // successful loan check and the pay-type config observer set it.
    private String cardId;
    // One-shot channel value. When empty, requestPaymentNews fills it from the view model's
    // selected pay id. With bankChannelId 2 it is sent as cardId and then cleared; when it equals
    // virtualAdd or virtualRecommend it is also sent as virtualCardId.
    private String forcedPayChannelCode;
    // Maximum number of pay-status polls, copied from the confirm response. scheduleOrderQuery
    // shows the stock-changed dialog once the poll count exceeds it.
    private int retryTimes;
    private int bankChannelId;
    // Delay in milliseconds before each of the first two pay-status polls. Later polls wait 100
    // ms.
    private int retryInterval;
    // Channel code set by onNewIntent after a card bind returns status "2". The next settlement
    // request sends it as payChannelCode ahead of cardId and blanks it, so it applies to one
    // request only.
    private String pendingPayChannelCode;
    // Value from the confirm response. Together with payType it picks the route jumpAfterPay
    // opens.
    private int callType;
    private String tranNo;
    private SpellGroupRecommendGoodsBean suiXinPinBean;
    private SpellGroupRecommendGoodsBean suiXinPinWithoutGoodsBean;
    // JSON array of ShopInfoSxpList taken from the intent. It is parsed into shopInfoSxpList once,
    // the first time the buy-something request runs.
    private String shopInfoSxpListJson;
    // 0 means no add-on block is active. It is set from the type of the first settlement add-on
    // item or from a successful buy-something reply, and it picks which LiveData
    // appendSuiXinPinSkus reads.
    private int spellGroupType; // 1：随心拼，2：顺手买
    // Combined-products extra. When non-empty, both the settlement and the confirm requests send
    // it with bizScene "5".
    private String bizProducts;
    // Image UUID taken from the settlement base block. payment forwards it as shoppingCartImgUUID.
    private String shoppingCartImgUuid;
    private String ssmActTips;
    private ShoppingGoldRechargeAdapter shoppingGoldRechargeAdapter;
    private String skuId;
    private String productNum;
    private String skus;
    // Value copied from the cart block of each settlement. openVoucherPage passes it in the
    // voucher page URL.
    private String xyyMoneyForVoucherCheck;
    // Order created by the last successful confirm call. pollPayResult and jumpAfterPay read its
    // id, orderNo and money.
    PaymentOrderBean paymentOrder;
    private RebateRatioBottomDialog rebateRatioDialog;
    // Built on the first poll and reused for every later poll of the same order.
    private RequestParams orderRequestParams;
    private AgentOrderListRowBean agentOrder;
    // Delayed pay-state refresh posted on each resume. onPause and the next onResume remove it, so
    // at most one is pending.
    private Runnable pendingCheckRunnable;
    InvoiceinformPopWindow invoicePopWindow;
    protected AddressListBean address;

    @Bind(2131296469)
    PaymentBottomPayItemShowView bottomView;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(2131296543)
    Button btn_reject;
    private PaymentNewAdapter paymentAdapter;
    @Bind(2131296636)
    CheckBox cbRedEnvelopeOnOff;
    @Bind(2131296643)
    CheckBox cbVirtualMoneyOnOff;
    @Bind(2131296788)
    ConstraintLayout clShoppingGold;
    @Bind(2131296789)
    ConstraintLayout clShoppingGoldDetail;
    @Bind(2131296790)
    ConstraintLayout clShoppingGoldTips;
    // Taken from the cart block of each settlement and pushed into the add-on goods view when that
    // view is filled.
    private boolean zdbyFlag;
    private String zdbySxpDescription;
    @Bind(2131297749)
    ImageView ivRedEnvelope;
    @Bind(2131297799)
    ImageView ivShoppingGoldDetail;
    @Bind(2131297801)
    ImageView ivShoppingGoldTips;
    // Expand state of the last company row the user toggled. updateCompanyList reapplies it to
    // first-party companies when it rebuilds the list.
    boolean expandCompany = false;
    // Shopping gold deducted in the last settlement, 0 when none. A zero value makes
    // isUseVirtualMoney false and suppresses the offline-transfer warnings.
    private float virtualGoldAmount;
    private float redPacketAmount;
    @Bind(2131297877)
    ConstraintLayout layoutAptitudeTip;
    @Bind(2131298015)
    LinearLayout llBill;
    @Bind(2131298046)
    LinearLayout llCoupon;
    @Bind(2131298161)
    LinearLayout llOrderCoupon;
    @Bind(2131298162)
    LinearLayout llOrderDetails;
    @Bind(2131298164)
    LinearLayout llOrderFl;
    @Bind(2131298165)
    LinearLayout llOrderFreight;
    @Bind(2131298171)
    LinearLayout llOrderOnePrice;
    @Bind(2131298172)
    LinearLayout llOrderPayDiscount;
    @Bind(2131298175)
    LinearLayout llOrderRebate;
    @Bind(2131298176)
    LinearLayout llOrderRedEnvelope;
    @Bind(2131298178)
    LinearLayout llOrderTotal;
    @Bind(2131298181)
    LinearLayout llOrderVirtualMoney;
    @Bind(2131298182)
    LinearLayout llOrderVirtualMoneyRecharge;
    @Bind(2131298213)
    LinearLayout llRedEnvelope;
    @Bind(2131296425)
    CheckBox mBalanceOnOff;
    @Bind(2131297545)
    ImageView mIvBalance;
    @Bind(2131298006)
    LinearLayout mLlBalance;
    @Bind(2131298159)
    LinearLayout mLlOrderBalance;
    @Bind(R.id.tv_balance)
    TextView mTvBalance;
    @Bind(2131300052)
    TextView mTvBalanceTips;
    @Bind(2131300072)
    TextView mTvBillType;
    @Bind(2131300647)
    TextView mTvOrderBalance;
    @Bind(2131300648)
    TextView mTvOrderBalanceNum;
    @Bind(2131300728)
    TextView mTvPayBalance;
    @Bind(2131298516)
    NestedScrollView nsvPayment;
    // Notice that checkAddressAndPay shows before paying when offline transfer (payType 3) is
    // chosen.
    private String offlinePayTips;
    // Intent value passed unchanged to both the settlement and the confirm requests when
    // non-empty.
    private String notSubmitOrderOrgIds;
    // Still fed the pay-way list by updatePayWayList and by the code-9999 branch. initData routes
    // its clicks to onPayWayClick.
    @Deprecated(since = "现在使用 PayTypeLayoutV2")
    @Bind(2131298652)
    PayTypeLayout payTypeLayout;
    // Current pay-type view. updatePayWayList moves its selection to the checked way, and
    // updatePayTypeV2 rebinds its ways and callbacks after each settlement.
    @Bind(2131298573)
    PayTypeLayoutV2 payTypeV2;
    private PayWayV2Adapter mPayWayV2Adapter;
    @Bind(2131298576)
    LinearLayout paymentMessage;
    @Bind(2131298577)
    EditText paymentMessageLeaveEt;
    @Bind(2131299283)
    PaymentSpellGroupRecommendGoodsView paymentSpellGroupRecommendGoodsView;
    private SpellGroupCartViewModel spellGroupViewModel;
    private RefundLicenseViewModel payRepository;
    @Bind(2131298751)
    RebateVoucherView rebateView;
    @Bind(2131298330)
    RecyclerView rvProduct;
    @Bind(2131299085)
    RecyclerView rvShoppingGold;
    // Activity-scoped view model that loads the consumption-rebate detail for the amount payable.
    private PaymentRebateViewModel shoppingGoldViewModel;
    // Settle block of the last successful settlement. It is kept even when a later settlement
    // omits the block.
    protected PaymentSettleBean settleBean;
    @Bind(2131299285)
    PaymentBuyWithoutGoodsView spellGroupWithoutGoodsView;
    // Last successful settlement. The gift dialogs, the zero-amount check in checkSubmitOrder and
    // the code-9999 restore all read it.
    private PaymentNewsBean paymentNews;
    @Bind(com.pingan.pabrlib.R.id.tv_address)
    TextView tvAddress;
    @Bind(2131300015)
    TextView tvAptitudeTip;
    @Bind(2131300070)
    TextView tvBill;
    @Bind(2131300071)
    TextView tvBillTips;
    @Bind(2131300184)
    TextView tvCoupon;
    @Bind(2131300205)
    TextView tvCouponNumValue;
    @Bind(2131300351)
    TextView tvFreight;
    @Bind(2131300355)
    TextView tvFreightNum;
    @Bind(2131300651)
    TextView tvOrderCoupon;
    @Bind(2131300653)
    TextView tvOrderCouponNum;
    @Bind(2131300664)
    TextView tvOrderFl;
    @Bind(2131300665)
    TextView tvOrderFlNum;
    @Bind(2131300676)
    TextView tvOrderOnePriceNum;
    @Bind(2131300678)
    TextView tvOrderPayDiscount;
    @Bind(2131300679)
    TextView tvOrderPayDiscountNum;
    @Bind(2131300682)
    TextView tvOrderRebate;
    @Bind(2131300683)
    TextView tvOrderRebateNum;
    @Bind(2131300685)
    TextView tvOrderRedEnvelopeNum;
    @Bind(2131300697)
    TextView tvOrderVirtualMoneyNum;
    @Bind(2131300699)
    TextView tvOrderVirtualMoneyRechargeNum;
    @Bind(2131300726)
    TextView tvPayAmount;
    @Bind(2131300853)
    TextView tvRedEnvelope;
    @Bind(2131300861)
    TextView tvRedEnvelopeTips;
    @Bind(2131301005)
    TextView tvShoppingGoldDetail;
    @Bind(2131301006)
    TextView tvShoppingGoldTips;
    @Bind(2131299869)
    TextView tvSubAmount;
    @Bind(2131301184)
    TextView tvTotal;
    @Bind(2131301191)
    TextView tvTotalNum;
    @Bind(2131301222)
    TextView tvUserName;
    @Bind(R.id.tv_virtual_money)
    TextView tvVirtualMoney;
    @Bind(2131301239)
    TextView tvVirtualMoneyTips;
    private SpellGroupRecommendGoodsBean recommendBean;
    // Shop code from the intent. When it is empty, requests and the buy-something fallback entry
    // use the view model's continue URL instead.
    private String shopCode;
    private PaymentViewModel2 payViewModel;
    // Pay type sent to the server. The fallback list in updatePayWayList uses 1 online, 2 cash on
    // delivery, 3 offline transfer and 6 pay by another person, and checkSubmitOrder treats 5 as
    // own-account credit. requestPaymentNews omits the field when the value is 0.
    int payType = 1;
    // Invoice type. It is sent only when above 0, and updateBillInfo and the invoice popup
    // overwrite it.
    int billType = 0;
    // Invoice peer type chosen in the invoice popup. It is sent only when non-empty.
    private String peerType = "";
    // Comma-separated voucher ids the server reported as selected, or the ids returned by the
    // voucher page.
    String selectVoucherIds = "";
    // Selected gift-pool id. The gift broadcasts and updateCompanyList set it. The settlement
    // request omits it when empty, and payment sends "-1" instead.
    private String giftIds = "";
    // Any non-empty value adds isPiGou=1 to both requests.
    private String isPgby = null;
    // Two-level list of company rows, each holding shop sub-rows. updateCompanyList clears and
    // refills it in place, and queryDeliveryDelay and getRemarks read it.
    private List<PaymentItemBean> paymentItems = new ArrayList<>();
    List<RefundProductListBean> refundProductList = new ArrayList<>();
    protected boolean getNewAddress = false;
    boolean balanceChecked = true;
    // When true, voucherIds is sent even when empty, as "". requestWithVoucher sets it and nothing
    // clears it.
    private boolean forceVoucherIds = false;
    // Turned on after the pay-fail dialog's positive button. From then on every settlement adds
    // voucherMonitor=1.
    private boolean voucherMonitorEnabled = false;
    // One-shot flag. While set, requestPaymentNews swaps the parameters built so far for
    // buildRequestParams. It is cleared only after a successful settlement.
    private boolean useCartRequest = false;
    // Whether the last settlement showed the red-packet section. payment sends the checkbox state
    // only when true.
    private boolean hasRedPacket = false;
    // Whether the last settlement showed the shopping-gold section. payment sends the checkbox
    // state and the view-model token only when true and not paying by offline transfer.
    private boolean hasVirtualGold = false;
    // The intent's "isFromCart" value. Only "1" counts as coming from the cart.
    private String fromCartFlag = "0";
    private boolean isFromList = false;
    private boolean isFromProductDetail = false;
    // Entry-point code derived in initData: 3 cart, 1 list, 2 product detail, otherwise "0".
    private String fromType = "0";
    // False only for the settlement that follows onNewIntent, which then sends no cardId. Every
    // requestPaymentNews call sets it back to true.
    private boolean useDefaultCard = true;
    // Keeps the buy-something request to one run per screen instance.
    private boolean needBuySomethingRequest = true;
    private String isSupportOldSxpValue = "";
    // Shop and SKU pairs sent to the buy-something request and the add-on dialog.
    // showWithoutGoodsPopup adds a fallback entry when the list is empty.
    private ArrayList<ShopInfoSxpList> shopInfoSxpList = new ArrayList<>();
    private String shoppingGoldTipsText = "";
    // While false, toggling the shopping-gold checkbox in code does not start a settlement.
    private boolean virtualMoneyListening = true;
    // While false, toggling the red-packet checkbox in code does not start a settlement.
    private boolean redEnvelopeListening = true;
    // 线下转账选中时的风险提示文字
    private String offlinePaySelectedTips = null;
    // 用户打开过随心拼/顺手买弹窗
    boolean spellGroupPopupShown = false;
    // Counter bumped by every queryDeliveryDelay call. Only the response whose id matches the
    // latest value is applied.
    private int requestVersion = 0;
    // Handler bound to the looper of the thread that builds the activity. It carries
    // pendingCheckRunnable.
    private Handler handler = new Handler();
    // Listens for two local gift broadcasts. The first clears giftIds only when its id matches the
    // current selection; the second makes its non-empty id the selection. Both then re-settle with
    // the current pay type, invoice type and vouchers.
    private BroadcastReceiver giftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (IntentKeys.giftPaymentAction.equals(action)) {
                String giftId = intent.getStringExtra("giftId");
                if (!TextUtils.isEmpty(giftId) && giftId.equals(giftIds)) {
                    giftIds = "";
                }
                requestPaymentNews(billType, payType, selectVoucherIds, balanceChecked);
            } else if (IntentKeys.giftPaymentSecondAction.equals(action)) {
                String giftId = intent.getStringExtra("giftId");
                if (!TextUtils.isEmpty(giftId)) {
                    giftIds = giftId;
                }
                requestPaymentNews(billType, payType, selectVoucherIds, balanceChecked);
            }
        }
    };

    // True only for the exact string "1". null and "" give false. The result is sent as
    // isSupportOldSxp on direct purchases.
    private boolean isSupportOldSxp() {
        if (TextUtils.isEmpty(isSupportOldSxpValue)) {
            return false;
        }
        return isSupportOldSxpValue.equals("1");
    }

    // Cancel button of the qualification dialog. It dismisses progress and the dialog and records
    // a tracking click.
    private void onAptitudeCancel(CommonDialog2 dialog, CommonDialog2 clickedDialog, int index) {
        dismissProgress();
        dialog.dismiss();
        trackSubModuleClick("1", "取消");
    }

    // Reduced parameter set used while useCartRequest is on. It keeps merchant, version, tranNo,
    // giftIds and the red-packet state, fixes useBalance=false and voucherMonitor=1, and drops
    // payType, vouchers, invoice, address and shopping-gold values.
    private RequestParams buildRequestParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.putEncodedParam("merchantId", merchant_id);
        requestParams.putEncodedParam("version", "1.0");
        if (!TextUtils.isEmpty(tranNo)) {
            requestParams.putEncodedParam("tranNo", tranNo);
        }
        if (!TextUtils.isEmpty(giftIds)) {
            requestParams.putEncodedParam("giftIds", giftIds);
        }
        requestParams.putEncodedParam("storeStatus", "true");
        requestParams.putEncodedParam("useBalance", "false");
        requestParams.putEncodedParam("voucherMonitor", "1");
        requestParams.putEncodedParam("useRedPacket", String.valueOf(cbRedEnvelopeOnOff.isChecked()));
        return requestParams;
    }

    // Update button of the qualification dialog. It closes the dialog and opens the qualification
    // page.
    private void onAptitudeUpdate(CommonDialog2 dialog, CommonDialog2 clickedDialog, int index) {
        dismissProgress();
        dialog.dismiss();
        RoutersUtils.open("ybmpage://aptitude");
        trackSubModuleClick("2", "更新资质");
    }

    /** 取出接口返回中当前选中的支付方式 */
    private void updateCheckedPayType(PaymentNewsBean paymentNewsBean) {
        // The last checked way in the list wins. Any exception, such as a missing pay-type block,
        // is swallowed and leaves payType unchanged.
        try {
            for (PayWayBean bean : paymentNewsBean.getPayType().getPayWayList()) {
                if (bean.checked) {
                    payType = bean.payType;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Only button of the stock-changed dialog. It opens main tab 2 and closes this screen.
    private void onStockChangedConfirm(CommonDialog2 dialog, int index) {
        dismissProgress();
        RoutersUtils.open("ybmpage://main/2");
        finish();
    }

    // Routes the three checkboxes, the two "more" buttons and the bottom bar's change-pay-type tap
    // to their handlers. initData calls it once.
    private void bindClickListeners() {
        mBalanceOnOff.setOnCheckedChangeListener(this::onBalanceCheckedChanged);
        cbVirtualMoneyOnOff.setOnCheckedChangeListener(this::onVirtualMoneyCheckedChanged);
        cbRedEnvelopeOnOff.setOnCheckedChangeListener(this::onRedEnvelopeCheckedChanged);
        paymentSpellGroupRecommendGoodsView.setOnBuyMoreClickListener(this::showRecommendPopup);
        spellGroupWithoutGoodsView.setOnBuyMoreClickListener(this::showWithoutGoodsPopup);
        bottomView.setBottomChangePayTypeCallback(this::scrollToPayType);
    }

    /**
     * 查询三方店铺的发货延迟信息，多个店铺以逗号分隔
     */
    private void queryDeliveryDelay() {
        // 记录本次请求的版本号，避免旧响应覆盖新数据
        final int requestId = ++requestVersion;
        // requestVersion is bumped before this early return, so even a skipped query makes any
        // older in-flight response stale.
        if (paymentItems == null || paymentItems.isEmpty() || payRepository == null) {
            return;
        }

        // Collects distinct trimmed org ids of third-party rows, using the company code when orgId
        // is empty. For example, orgIds "A " and "A" plus an empty orgId with company code "B"
        // give "A,B".
        List<String> orgIdsList = new ArrayList<>();
        for (PaymentItemBean item : paymentItems) {
            if (item == null || !item.isThirdCompany()) {
                continue;
            }

            String orgId = item.getOrgId();
            if (TextUtils.isEmpty(orgId)) {
                orgId = item.getCompanyCode();
            }
            if (!TextUtils.isEmpty(orgId)) {
                String trimmedOrgId = orgId.trim();
                if (!orgIdsList.contains(trimmedOrgId)) {
                    orgIdsList.add(trimmedOrgId);
                }
            }
        }

        if (orgIdsList.isEmpty()) {
            return;
        }

        String orgIds = TextUtils.join(",", orgIdsList);
        // Goes through the activity-scoped CartViewModel2, so repeated calls within this screen
        // share one view model.
        LiveData<BaseBean<Map<String, DeliveryDelayReportInfoBean>>> liveData =
                new ViewModelProvider(this).get(CartViewModel2.class).fetchDeliveryDelayReport(orgIds);
        liveData.observe(this, new Observer<BaseBean<Map<String, DeliveryDelayReportInfoBean>>>() {
            @Override
            public void onChanged(BaseBean<Map<String, DeliveryDelayReportInfoBean>> baseBean) {
                // Removing itself on the first emission means each query's observer handles
                // exactly one result.
                liveData.removeObserver(this);

                // If queries 3 and 4 are both in flight, the reply for 3 arrives with requestId 3
                // against requestVersion 4 and is dropped.
                if (requestId != requestVersion) {
                    return;
                }

                // A null reply becomes a null map, which updateDeliveryDelayInfo ignores and so
                // leaves the rows as they were.
                updateDeliveryDelayInfo(baseBean == null ? null : baseBean.data);
            }
        });
    }

    // Creates and fills the rebate sheet. Its button removes the sheet and clears the reference,
    // so the next call builds a fresh one.
    final void showRebateDialog(PaymentConsumeRebateDetailBean bean) {
        rebateRatioDialog = RebateRatioBottomDialog.create(this);
        rebateRatioDialog.bindData(bean);
        rebateRatioDialog.setOnButtonClickListener(new RebateRatioBottomDialog.OnButtonClickListener() {
            @Override
            public void onClick() {
                RebateRatioBottomDialog.remove(rebateRatioDialog);
                rebateRatioDialog = null;
            }
        });
    }

    // When the recommend-with-goods block is active (spellGroupType 1), the view model's recommend
    // code is cleared and no ssmActId goes out. Otherwise any non-empty code is sent, including
    // the "-1" set in initData.
    private void fillSsmActId(RequestParams params) {
        // 随心拼时不传顺手买活动ID
        if (isVirtualGoldOnlyPay()) {
            if (spellGroupViewModel != null) {
                spellGroupViewModel.setRecommendCode(null);
            }
            return;
        } else if (spellGroupViewModel != null) {
            String ssmActId = spellGroupViewModel.getRecommendCode();
            if (!TextUtils.isEmpty(ssmActId)) {
                params.putEncodedParam("ssmActId", ssmActId);
            }
        }
    }

    // Registers giftReceiver with the local broadcast manager. onDestroy unregisters it.
    private void registerReceiver2() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(IntentKeys.giftPaymentAction);
        filter.addAction(IntentKeys.giftPaymentSecondAction);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(giftReceiver, filter);
    }

    /**
     * 按应付金额加载消费返利信息
     *
     * @param money
     */
    private void loadMoneyInfo(Number money) {
        // A null amount skips the rebate lookup. Otherwise the fetch starts and showRebateDetail
        // observes the view model's rebate LiveData.
        if (money == null) {
            return;
        }
        shoppingGoldViewModel.fetchRebateDetail(money);
        shoppingGoldViewModel.getRebateDetail().observe(this, this::showRebateDetail);
    }

    /**
     * 轮询订单状态
     */
    final void scheduleOrderQuery(int count) {
        // With retryTimes 3 and retryInterval 1000, counts 1 and 2 wait 1000 ms, count 3 waits 100
        // ms, and a call with count 4 shows the stock-changed dialog instead of polling.
        if (count > retryTimes) {
            showStockChangedDialog();
            return;
        }
        if (btnOk != null) {
            btnOk.postDelayed(() -> pollPayResult(count), count > 2 ? 100L : retryInterval);
        } else {
            // A null btnOk means the views are unbound, so the screen closes rather than poll.
            finish();
        }
    }

    // When doRequest is true and the state already matches, only this explicit call re-settles.
    // When the state changes, the checkbox listener also re-settles.
    private void setVirtualMoneyChecked(boolean check, boolean doRequest) {
        cbVirtualMoneyOnOff.setChecked(check);
        if (doRequest) {
            requestPaymentNews(billType, payType, selectVoucherIds, balanceChecked);
        }
    }

    // Compares the section's top in window coordinates with the display height. A top below the
    // bottom edge counts as hidden; a section scrolled above the top still counts as visible. For
    // example, a top of 2000 on a 1920-pixel display returns false.
    private boolean isShoppingGoldVisibleInWindow() {
        if (clShoppingGold == null) {
            return false;
        }

        int[] location = new int[2];
        clShoppingGold.getLocationInWindow(location);
        int top = location[1];
        clShoppingGold.getHeight();

        return top < getWindowManager().getDefaultDisplay().getHeight() + 0;
    }

    /**
     * 更新金额明细：实付、共减、商品总额、运费、优惠券、促销、一口价
     */
    private void updatePriceViews(PaymentNewsBean paymentNewsBean) {
        // Fills the button text, amount payable, total reduction, goods total, freight, coupon,
        // promotion and fixed-price rows from the settle block. A response without a settle block
        // changes only the button text.
        if (paymentNewsBean == null) {
            return;
        }
        if (paymentNewsBean.getBase() != null && !TextUtils.isEmpty(paymentNewsBean.getBase().btnText)) {
            btnOk.setText(paymentNewsBean.getBase().btnText);
        }

        if (paymentNewsBean.getSettle() != null) {
            String payAmount = "¥" + PriceUtils.formatPrice(paymentNewsBean.getSettle().getPayAmount());
            SpannableStringBuilder builder = PriceUtils.getPriceSpanBuilder(payAmount, 12);
            tvPayAmount.setText(builder);

            // The "共减" line appears only when the total reduction is non-zero, with the amount in
            // red.
            if (paymentNewsBean.getSettle().getTotalReduce() != 0) {
                String totalReduce = "¥" + PriceUtils.formatPrice(paymentNewsBean.getSettle().getTotalReduce());
                SpanUtils spannableBuilder = new SpanUtils()
                        .append("共减")
                        .append(totalReduce)
                        .setForegroundColor(ScreenUtils.parseColor("#FE3C18"));
                tvSubAmount.setVisibility(View.VISIBLE);
                tvSubAmount.setText(spannableBuilder.create());
            } else {
                tvSubAmount.setVisibility(View.GONE);
            }

            tvTotalNum.setText("¥" + PriceUtils.formatPrice(paymentNewsBean.getSettle().getTotalAmount()));
            tvFreightNum.setText("+" + ("¥" + PriceUtils.formatPrice(paymentNewsBean.getSettle().getFreightTotalAmt())));
            // The isHideCoupon check just below sets the final visibility of the coupon row. This
            // branch only decides whether the amount text is filled, which happens for non-KA
            // users.
            if (!isKaUser) {
                llOrderCoupon.setVisibility(View.VISIBLE);
                tvOrderCouponNum.setText("-" + ("¥" + PriceUtils.formatPrice(paymentNewsBean.getSettle().getVoucherTotalAmt())));
            } else {
                llOrderCoupon.setVisibility(View.GONE);
            }
            // 由接口的 isHideCoupon 控制优惠券行的显示
            if (paymentNewsBean.getSettle().isHideCoupon == 1) {
                llOrderCoupon.setVisibility(View.GONE);
            } else {
                llOrderCoupon.setVisibility(View.VISIBLE);
            }
            // Amounts below 0.0001 count as zero, so float noise such as 0.00001 keeps the row
            // hidden.
            if (paymentNewsBean.getSettle().getPromoTotalAmt() >= 0.0001) {
                llOrderFl.setVisibility(View.VISIBLE);
                tvOrderFlNum.setText("-" + ("¥" + PriceUtils.formatPrice(paymentNewsBean.getSettle().getPromoTotalAmt())));
            } else {
                llOrderFl.setVisibility(View.GONE);
            }
            if (paymentNewsBean.getSettle().getFixedPriceAmount() >= 0.0001) {
                llOrderOnePrice.setVisibility(View.VISIBLE);
                tvOrderOnePriceNum.setText("-" + ("¥" + PriceUtils.formatPrice(paymentNewsBean.getSettle().getFixedPriceAmount())));
            } else {
                llOrderOnePrice.setVisibility(View.GONE);
            }
        }

    }

    private void updatePayDiscount(PaymentNewsBean paymentNewsBean) {
        // The pay-discount row shows only when the settle block carries a non-empty payDiscount
        // string, formatted as a price and prefixed with "-¥".
        if (paymentNewsBean == null || paymentNewsBean.getSettle() == null) {
            llOrderPayDiscount.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(paymentNewsBean.getSettle().payDiscount)) {
            llOrderPayDiscount.setVisibility(View.GONE);
        } else {
            llOrderPayDiscount.setVisibility(View.VISIBLE);
            tvOrderPayDiscountNum.setText("-" + "¥" + PriceUtils.formatStringPrice(paymentNewsBean.getSettle().payDiscount));
        }
    }

    // Starts payment, then dismisses the offline-transfer notice dialog.
    private void onConfirmPayment(CommonDialog2 dialog, int index) {
        payment();
        dialog.dismiss();
    }

    // When the server sends no pay ways, builds a fallback list: online (checked), cash on
    // delivery if isShow is 1, offline transfer, and pay-by-another when showOthersPayState is
    // "1". For example, isShow 0 with others "1" gives types 1, 3, 6. payTypeV2's position then
    // follows the last checked entry.
    private void updatePayWayList(PaymentPayTypeBean payTypeBean) {
        if (payTypeBean.getPayWayList() == null || payTypeBean.getPayWayList().isEmpty()) {
            List<PayWayBean> list = new ArrayList<>(3);
            PayWayBean payWay = new PayWayBean();
            payWay.payway = "在线支付";
            payWay.payType = 1;
            payWay.tips = payTypeBean.getPayTips();
            payWay.checked = true;
            list.add(payWay);
            if (payTypeBean.getIsShow() == 1) {
                PayWayBean padPayWay = new PayWayBean();
                padPayWay.payway = "货到付款";
                padPayWay.payType = 2;
                padPayWay.tips = payTypeBean.getPadPayTips();
                padPayWay.msg = payTypeBean.getOfflineMessage();
                list.add(padPayWay);
            }
            PayWayBean offlinePayWay = new PayWayBean();
            offlinePayWay.payway = "线下转账";
            offlinePayWay.payType = 3;
            offlinePayWay.tips = payTypeBean.getTranPayTips();
            list.add(offlinePayWay);

            if ("1".equals(payTypeBean.getShowOthersPayState())) {
                PayWayBean othersPayWay = new PayWayBean();
                othersPayWay.payway = "他人代付";
                othersPayWay.payType = 6;
                list.add(othersPayWay);
            }
            payTypeBean.setPayWayList(list);
        }
        for (int i = 0; i < payTypeBean.getPayWayList().size(); i++) {
            PayWayBean bean = payTypeBean.getPayWayList().get(i);
            if (bean.checked) {
                payTypeV2.setMCurrentPosition(i);
            }
        }
        payTypeLayout.setData(payTypeBean.getPayWayList());
    }

    // Turns the cart block into the adapter's two-level list: one group row per company and one
    // sub-row per shop. Each row carries flattened product rows from collectRefundProducts. A null
    // or empty company list returns early and keeps the previous rows.
    private void updateCompanyList(PaymentCompanyListBean paymentCompanyListBean) {
        if (paymentCompanyListBean == null) {
            return;
        }
        List<PaymentCompanyBean> companys = paymentCompanyListBean.getCompanys();
        if (companys == null || companys.isEmpty()) {
            return;
        }
        if (paymentItems == null) {
            paymentItems = new ArrayList<>();
        }
        // The list is cleared and refilled in place rather than replaced, and is then handed to
        // the adapter and the repository below.
        paymentItems.clear();

        if (refundProductList == null) {
            refundProductList = new ArrayList<>();
        }
        refundProductList.clear();

        List<String> idsList = new ArrayList<>();

        List<PaymentCompanyBean> list = companys;
        if (list != null && list.size() > 0) {
            int size = list.size();
            // Becomes true once any gift pool seen so far in this call is selected, and is never
            // reset inside the call. Rows of later companies therefore also report it.
            boolean packageSelectStatus = false;
            // Id of the last gift pool recorded. Back-to-back groups with the same pool id add
            // only one pool header row.
            int beanId = 0;
            for (int i = 0; i < size; i++) {
                PaymentCompanyBean bean = list.get(i);
                if (bean != null) {
                    PaymentItemBean itemBean = new PaymentItemBean();

                    itemBean.isFbpShop = bean.isFbpShop();

                    itemBean.setIsThirdCompany(bean.getIsThirdCompany());
                    itemBean.setOrgId(bean.getCompanyCode());

                    // A third-party company row copies its first shop's amounts, vouchers and
                    // pattern code. A first-party row copies only the first shop's code and name.
                    if (!bean.isNotThirdCompany()) {   //3P
                        if (bean.getShops() != null && !bean.getShops().isEmpty()) {
                            PaymentShopBean shopsBean = bean.getShops().get(0);

                            itemBean.setShopCode(shopsBean.getShopCode());
                            itemBean.setShopName(shopsBean.getShopName());

                            itemBean.setShopType(shopsBean.getShopType());
                            itemBean.setAvailBalanceAmt(shopsBean.getAvailBalanceAmt());
                            itemBean.setDefaultShowProducts(shopsBean.getDefaultShowProducts());
                            itemBean.setPayAmount(shopsBean.getPayAmount());
                            itemBean.setPromoTotalAmt(shopsBean.getPromoTotalAmt());
                            itemBean.setDiscountAmount(shopsBean.getDiscountAmount());

                            itemBean.setTotalAmount(shopsBean.getTotalAmount());
                            itemBean.setVouchers(shopsBean.getVouchers());
                            itemBean.setVoucherTip(shopsBean.getVoucherTip());
                            itemBean.setProductVarietyNum(shopsBean.getProductVarietyNum());
                            itemBean.setShopPatternCode(shopsBean.getShopPatternCode());
                            itemBean.setGiftTotalAmount(shopsBean.getGiftTotalAmount());
                            itemBean.setAllPayAmount(bean.getPayAmount());
                            itemBean.setCompanyCode(bean.getCompanyCode());
                            itemBean.setFreightTotalAmt(bean.getFreightTotalAmt());
                            itemBean.setSelectVoucherIds(shopsBean.getSelectVoucherIds());
                            itemBean.setSelectDjVoucherList(shopsBean.getSelectDjVoucherList());
                            itemBean.setSelectNormalVoucherList(shopsBean.getSelectNormalVoucherList());
                            itemBean.freightTipsShowStatus = bean.freightTipsShowStatus;
                            itemBean.freeFreightDiffTips = bean.freeFreightDiffTips;
                            itemBean.freightIconShowStatus = bean.freightIconShowStatus;
                            itemBean.freightUrlText = bean.freightUrlText;
                            itemBean.nextDayDeliveryDto = bean.nextDayDeliveryDto;
                        }
                    } else {
                        if (bean.getShops() != null && !bean.getShops().isEmpty()) {
                            PaymentShopBean shopsBean = bean.getShops().get(0);
                            itemBean.setShopCode(shopsBean.getShopCode());
                            itemBean.setShopName(shopsBean.getShopName());
                        }

                    }
                    // These company-level values overwrite the same fields copied from the first
                    // shop above.
                    itemBean.setCompanyCode(bean.getCompanyCode());
                    itemBean.setCompanyName(bean.getCompanyName());
                    itemBean.setCompanyType(bean.getCompanyType());
                    itemBean.setAvailBalanceAmt(bean.getAvailBalanceAmt());
                    itemBean.setDefaultShowProducts(bean.getDefaultShowProducts());
                    itemBean.setFreightTotalAmt(bean.getFreightTotalAmt());
                    itemBean.setPayAmount(bean.getPayAmount());
                    itemBean.setProductCount(bean.getProductCount());
                    itemBean.setProductVarietyNum(bean.getProductVarietyNum());
                    itemBean.setPromoTotalAmt(bean.getPromoTotalAmt());

                    itemBean.setTotalAmount(bean.getTotalAmount());
                    itemBean.setDiscountAmount(bean.getDiscountAmount());

                    itemBean.freightTipsShowStatus = bean.freightTipsShowStatus;
                    itemBean.freeFreightDiffTips = bean.freeFreightDiffTips;
                    itemBean.freightIconShowStatus = bean.freightIconShowStatus;
                    itemBean.freightUrlText = bean.freightUrlText;
                    itemBean.nextDayDeliveryDto = bean.nextDayDeliveryDto;

                    // Group rows start collapsed. First-party rows take expandCompany, and a
                    // first-party company with a single shop is forced open just below.
                    itemBean.getSubItems().clear();
                    itemBean.setGroup(true);
                    itemBean.setExpanded(false);
                    if (bean.isNotThirdCompany()) {
                        itemBean.setExpanded(expandCompany);
                    }

                    List<RefundProductListBean> refundProductListCompany = new ArrayList<>();
                    List<PaymentShopBean> shopList = bean.getShops();
                    if (shopList != null && shopList.size() > 0) {
                        //非3p，只有一个店铺时展开
                        if (bean.isNotThirdCompany() && shopList.size() <= 1) {
                            itemBean.setExpanded(true);
                        }
                        int shopCount = shopList.size();
                        for (int j = 0; j < shopCount; j++) {
                            PaymentShopBean shopBean = shopList.get(j);
                            if (shopBean != null) {
                                // Runs for every shop, so the group row ends with the last shop's
                                // values. Shops paying 50 then 30 leave the group at 30.
                                itemBean.setPayAmount(shopBean.getPayAmount());
                                itemBean.setProductVarietyNum(shopBean.getProductVarietyNum());
                                PaymentItemBean item = new PaymentItemBean();
                                item.setShopCode(shopBean.getShopCode());
                                item.setShopName(shopBean.getShopName());
                                item.setShopType(shopBean.getShopType());
                                item.setOrgId(itemBean.getOrgId());
                                item.setAvailBalanceAmt(shopBean.getAvailBalanceAmt());
                                item.setDefaultShowProducts(shopBean.getDefaultShowProducts());
                                item.setPayAmount(shopBean.getPayAmount());
                                item.setPromoTotalAmt(shopBean.getPromoTotalAmt());
                                item.setDiscountAmount(shopBean.getDiscountAmount());

                                item.setTotalAmount(shopBean.getTotalAmount());
                                item.setVouchers(shopBean.getVouchers());
                                item.setVoucherTip(shopBean.getVoucherTip());
                                item.setProductVarietyNum(shopBean.getProductVarietyNum());
                                item.setShopPatternCode(shopBean.getShopPatternCode());
                                item.setGiftTotalAmount(shopBean.getGiftTotalAmount());
                                item.setAllPayAmount(bean.getPayAmount());
                                item.setCompanyCode(bean.getCompanyCode());
                                item.setFreightTotalAmt(bean.getFreightTotalAmt());
                                item.setSelectVoucherIds(shopBean.getSelectVoucherIds());
                                item.setSelectDjVoucherList(shopBean.getSelectDjVoucherList());
                                item.setSelectNormalVoucherList(shopBean.getSelectNormalVoucherList());
                                item.freightTipsShowStatus = bean.freightTipsShowStatus;
                                item.freeFreightDiffTips = bean.freeFreightDiffTips;
                                item.freightIconShowStatus = bean.freightIconShowStatus;
                                item.freightUrlText = bean.freightUrlText;
                                itemBean.nextDayDeliveryDto = bean.nextDayDeliveryDto;
                                item.isFbpShop = bean.isFbpShop();

                                if (j == shopCount - 1) {
                                    item.setLast(true);
                                }
                                //非3p，只有一个店铺
                                if (bean.getIsThirdCompany() == 0) {
                                    if (shopList.size() <= 1) {
                                        item.setShopCount(true);
                                    }
                                }
                                itemBean.getSubItems().add(item);
                                List<RefundProductListBean> refundProductListShop = new ArrayList<>();

                                List<PaymentShoppingGroupBean> shoppingGroupList = shopBean.getGroups();
                                if (shoppingGroupList != null && shoppingGroupList.size() > 0) {
                                    int groupSize = shoppingGroupList.size();
                                    for (int k = 0; k < groupSize; k++) {
                                        PaymentShoppingGroupBean paymentShoppingGroupBean = shoppingGroupList.get(k);
                                        if (paymentShoppingGroupBean == null) {
                                            continue;
                                        }

                                        // Outside the cart flow, the group object is attached to
                                        // the company row and to every shop row collected so far.
                                        // Each later group overwrites it.
                                        if (!isFromCart()) {
                                            itemBean.setGroup(paymentShoppingGroupBean);
                                            for (Object subItem : itemBean.getSubItems().toArray()) {
                                                ((PaymentItemBean) subItem).setGroup(paymentShoppingGroupBean);
                                            }

                                        }
                                        // A group's own orgId replaces the company-code orgId on
                                        // both rows. queryDeliveryDelay and
                                        // updateDeliveryDelayInfo key on this value.
                                        if (!TextUtils.isEmpty(paymentShoppingGroupBean.getOrgId())) {
                                            itemBean.setOrgId(paymentShoppingGroupBean.getOrgId());
                                            item.setOrgId(paymentShoppingGroupBean.getOrgId());
                                        }
                                        //赠品池
                                        if (paymentShoppingGroupBean.getType() == 5 && beanId != paymentShoppingGroupBean.getId()) {

                                            idsList.add("" + paymentShoppingGroupBean.getId());
                                            RefundProductListBean refundProductListBean = new RefundProductListBean();
                                            refundProductListBean.setItemType(6);
                                            refundProductListBean.id = paymentShoppingGroupBean.getId();


                                            refundProductListBean.type = paymentShoppingGroupBean.getType();
                                            refundProductListBean.selectStatus = paymentShoppingGroupBean.getSelectStatus();
                                            refundProductListBean.setChannelCode(paymentShoppingGroupBean.getChannelCode());
                                            refundProductListShop.add(refundProductListBean);

                                            beanId = paymentShoppingGroupBean.getId();
                                            //赠品池中是否有商品被选中
                                            if (paymentShoppingGroupBean.getSelectStatus() == 1) {
                                                packageSelectStatus = true;
                                            }
                                        }
                                        // Picks the initial giftIds. If the current value is not
                                        // among the pool ids collected so far, a selected type-5
                                        // pool with a positive id becomes the selection; giftIds
                                        // "" with selected pool 12 becomes "12".
                                        if (!idsList.contains(giftIds)) {
                                            if (paymentShoppingGroupBean.getType() == 5 && paymentShoppingGroupBean.getId() > 0 && paymentShoppingGroupBean.getSelectStatus() == 1) {
                                                if (!giftIds.equals("" + paymentShoppingGroupBean.getId())) {//初始giftIds赋值
                                                    giftIds = "" + paymentShoppingGroupBean.getId();
                                                }
                                            }
                                        }

                                        collectRefundProducts(refundProductListShop, paymentShoppingGroupBean,
                                                paymentShoppingGroupBean.getSorted());
                                    }
                                }
                                item.setDetailList(refundProductListShop);
                                refundProductListCompany.addAll(refundProductListShop);

                                // For first-party shops, a pool row in the shop's list marks the
                                // shop row as type 5 and copies packageSelectStatus onto it.
                                for (RefundProductListBean refundProductListBean : refundProductListShop) {
                                    if (itemBean.getIsThirdCompany() == 0) {
                                        if (refundProductListBean.type == 5) {
                                            item.setType(refundProductListBean.type);
                                            item.setSelectStatus(packageSelectStatus);
                                        }
                                    }
                                }
                            }
                        }
                        itemBean.setDetailList(refundProductListCompany);
                        refundProductList.addAll(refundProductListCompany);

                        // Same rule at company level over all shops' rows, for first-party
                        // companies only.
                        for (RefundProductListBean accountListBean : refundProductListCompany) {
                            if (itemBean.getIsThirdCompany() == 0) {
                                if (accountListBean.type == 5) {
                                    itemBean.setType(accountListBean.type);
                                    itemBean.setSelectStatus(packageSelectStatus);
                                }
                            }
                        }
                    }
                    paymentItems.add(itemBean);
                }
            }
        }

        // Hands the first company's add-on SKUs and company code to the shared repository. Any
        // exception, such as an empty list, is swallowed.
        try {
            payRepository.addSuiXinPinProducts(paymentCompanyListBean.getCompanys().get(0).suiXinPinSkus,
                    paymentCompanyListBean.getCompanys().get(0).getCompanyCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

        payRepository.getRefreshSignal().observe(this, this::refreshProductAdapter);

        // The delivery-delay query must follow the rebuild because it reads the org ids from the
        // new paymentItems.
        paymentAdapter.setNewData(paymentItems);
        payRepository.setPaymentItems(paymentItems);
        queryDeliveryDelay();
    }

    /**
     * 更新红包信息
     *
     * @param paymentNewsBean
     */
    private void updateRedEnvelope(PaymentNewsBean paymentNewsBean) {
        // The red-packet section shows when the balance block has non-empty redPacketTips. The
        // order row shows when the settle amount is above 0. hasRedPacket follows the section's
        // visibility.
        if (paymentNewsBean == null) {
            llRedEnvelope.setVisibility(View.GONE);
            llOrderRedEnvelope.setVisibility(View.GONE);
            return;
        }
        if (paymentNewsBean.getBalance() != null && !TextUtils.isEmpty(paymentNewsBean.getBalance().redPacketTips)) {
            llRedEnvelope.setVisibility(View.VISIBLE);
            hasRedPacket = true;
        } else {
            llRedEnvelope.setVisibility(View.GONE);
            hasRedPacket = false;
        }
        if (paymentNewsBean.getSettle() != null && paymentNewsBean.getSettle().redPacketAmount > 0) {
            llOrderRedEnvelope.setVisibility(View.VISIBLE);

        } else {
            llOrderRedEnvelope.setVisibility(View.GONE);
        }
        if (paymentNewsBean.getBalance() != null && !TextUtils.isEmpty(paymentNewsBean.getBalance().redPacketTips)) {
            redPacketAmount = paymentNewsBean.getSettle().redPacketAmount;
            tvRedEnvelopeTips.setText(paymentNewsBean.getBalance().redPacketTips);
            tvOrderRedEnvelopeNum.setText("-" + "¥" + PriceUtils.formatFloatPrice(paymentNewsBean.getSettle().redPacketAmount));
        }

    }

    /**
     * 设置红包勾选状态，不触发请求
     *
     * @param check
     */
    private void setRedEnvelopeChecked(boolean check) {
        // Turns the listener flag off around setChecked so this code change starts no settlement.
        // The flag is back on afterwards.
        redEnvelopeListening = false;
        cbRedEnvelopeOnOff.setChecked(check);
        redEnvelopeListening = true;
    }

    // Click handler of the deprecated pay layout. It warns when switching to offline transfer
    // while shopping gold is deducting, then re-settles with the new type.
    private void onPayWayClick(View v, PayWayBean payWay, int position) {
        // 线下转账时选择了购物金抵扣给出提示
        if (payWay.payType == 3 && cbVirtualMoneyOnOff.isChecked() && cbVirtualMoneyOnOff.isEnabled() && virtualGoldAmount != 0) {
            ToastUtils.showLong("线下转账暂不支持购物金抵扣，订单金额已发生变化，请确认");
        }

        payType = payWay.payType;
        requestPaymentNews(billType, payType, selectVoucherIds, balanceChecked);
    }

    // Flattens sorted cart entries into display rows. A package entry (itemType 3) becomes a
    // header row 1 (named "搭配套餐" when blank), one row 2 per sub item and a price row 3; a package
    // with 2 sub items gives 4 rows. Any other entry becomes a single row 4.
    private void collectRefundProducts(List<RefundProductListBean> refundProductListSub, PaymentShoppingGroupBean paymentShoppingGroupBean, List<PaymentSortedBean> sortedList) {
        if (sortedList != null && sortedList.size() > 0) {
            for (int i = 0; i < sortedList.size(); i++) {
                PaymentSortedBean bean = sortedList.get(i);
                if (bean == null) {
                    continue;
                }
                int itemType = bean.getItemType();
                CartItemBean cartItem = bean.getItem();
                if (itemType == 3) {
                    if (cartItem == null)
                        continue;

                    RefundProductListBean childListBean = new RefundProductListBean();
                    childListBean.setItemType(1);
                    childListBean.productName = cartItem.getName();
                    if (TextUtils.isEmpty(childListBean.productName)) {
                        childListBean.productName = "搭配套餐";
                    }
                    childListBean.productId = "" + cartItem.getPackageId();
                    childListBean.productAmount = "" + cartItem.getAmount();
                    childListBean.subtotal = "" + cartItem.getSubtotal();
                    childListBean.productPrice = cartItem.getPrice();
                    childListBean.setChannelCode(cartItem.getChannelCode());
                    if (cartItem.getSku() != null && cartItem.getSku().activityTag != null) {
                        childListBean.productActivityTag = cartItem.getSku().activityTag;
                    }
                    if (bean.getSubItemList() != null) {
                        childListBean.subSize = bean.getSubItemList().size();
                    }
                    refundProductListSub.add(childListBean);
                    if (bean.getSubItemList() != null && !bean.getSubItemList().isEmpty()) {
                        //带套餐
                        int subcount = bean.getSubItemList().size();
                        for (int j = 0; j < subcount; j++) {
                            CartItemBean subItem = bean.getSubItemList().get(j);
                            RefundProductListBean productListBean = new RefundProductListBean();
                            productListBean.setItemType(2);
                            productListBean.imageUrl = subItem.getImageUrl();
                            productListBean.productName = subItem.getName();
                            productListBean.productId = "" + subItem.getSkuId();
                            productListBean.productPrice = subItem.getPrice();
                            productListBean.subtotal = "" + subItem.getSubtotal();
                            productListBean.spec = "" + subItem.getSpec();
                            productListBean.productAmount = "" + subItem.getAmount();
                            productListBean.blackProductText = subItem.getBlackSkuText();
                            productListBean.tagList = subItem.getTagList();
                            productListBean.tagWholeOrderList = subItem.getTagWholeOrderList();
                            productListBean.tagTitle = subItem.getTagTitle();
                            productListBean.balanceAmount = subItem.getBalanceAmount();
                            productListBean.realPayAmount = subItem.getRealPayAmount();
                            productListBean.useBalanceAmount = subItem.getUseBalanceAmount();
                            productListBean.discountAmount = subItem.getDiscountAmount();
                            productListBean.rkPrice = subItem.getPurchasePrice();
                            productListBean.gift = subItem.isGift();
                            productListBean.costPrice = subItem.getCostPrice();
                            productListBean.setChannelCode(subItem.getChannelCode());
                            if (subItem.getSku() != null && subItem.getSku().activityTag != null) {
                                productListBean.productActivityTag = subItem.getSku().activityTag;
                            }
                            refundProductListSub.add(productListBean);

                        }
                    }
                    RefundProductListBean priceDetailListBean = new RefundProductListBean();
                    priceDetailListBean.setItemType(3);
                    priceDetailListBean.subtotal = "" + cartItem.getSubtotal();
                    priceDetailListBean.productPrice = cartItem.getPrice();
                    priceDetailListBean.setChannelCode(cartItem.getChannelCode());
                    refundProductListSub.add(priceDetailListBean);

                } else {
                    if (bean.getItem() == null || cartItem == null) {
                        continue;
                    }
                    RefundProductListBean productListBean = new RefundProductListBean();
                    productListBean.setItemType(4);
                    productListBean.imageUrl = cartItem.getImageUrl();
                    productListBean.productName = cartItem.getName();
                    productListBean.productId = "" + cartItem.getSkuId();
                    productListBean.productPrice = cartItem.getPrice();
                    productListBean.subtotal = "" + cartItem.getSubtotal();
                    productListBean.spec = "" + cartItem.getSpec();
                    productListBean.productAmount = "" + cartItem.getAmount();
                    productListBean.blackProductText = cartItem.getBlackSkuText();
                    productListBean.tagList = cartItem.getTagList();
                    productListBean.tagWholeOrderList = cartItem.getTagWholeOrderList();
                    productListBean.tagTitle = cartItem.getTagTitle();
                    productListBean.balanceAmount = cartItem.getBalanceAmount();
                    productListBean.realPayAmount = cartItem.getRealPayAmount();
                    productListBean.useBalanceAmount = cartItem.getUseBalanceAmount();
                    productListBean.discountAmount = cartItem.getDiscountAmount();
                    productListBean.rkPrice = cartItem.getPurchasePrice();
                    productListBean.gift = cartItem.isGift();
                    productListBean.costPrice = cartItem.getCostPrice();
                    productListBean.setChannelCode(cartItem.getChannelCode());
                    productListBean.priceDes = cartItem.priceDesc;
                    if (cartItem.getSku() != null && cartItem.getSku().activityTag != null) {
                        productListBean.productActivityTag = cartItem.getSku().activityTag;
                    }

                    productListBean.type = cartItem.getType();
                    productListBean.id = cartItem.getId();
                    // Products inside a gift pool with a positive id take the pool's type and id
                    // instead of their own.
                    if (paymentShoppingGroupBean.getType() == 5 && paymentShoppingGroupBean.getId() > 0) {
                        productListBean.type = paymentShoppingGroupBean.getType();
                        productListBean.id = paymentShoppingGroupBean.getId();
                    }
                    refundProductListSub.add(productListBean);
                }
            }
        }
    }

    private void updateVoucherInfo(PaymentCompanyListBean paymentCompanyListBean) {
        // Keeps the selected voucher ids, SKUs and the voucher-check amount so the voucher page
        // and later settlements use the server's current choice.
        selectVoucherIds = paymentCompanyListBean.getSelectVoucherIds();
        skus = paymentCompanyListBean.getSkus();
        xyyMoneyForVoucherCheck = paymentCompanyListBean.getXyyMoneyForVoucherCheck();

    }

    /**
     * 更新购物金提示文案
     *
     * @param paymentNewsBean
     */
    private void updateShoppingGoldTips(PaymentNewsBean paymentNewsBean) {
        // Builds one coloured span per non-empty text entry. An empty or unparsable colour falls
        // back to black. With entries "A" in red and "B" without a colour, the text is "AB" with A
        // red and B black.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        if (paymentNewsBean.getBase() != null && paymentNewsBean.getBase().getRechargeTextList() != null) {
            for (VirtualGoldRechargeTextBean textBean : paymentNewsBean.getBase().getRechargeTextList()) {
                if (textBean.getText() == null || textBean.getText().isEmpty()) {
                    continue;
                }

                String text = textBean.getText();
                int spanStart = spannableString.length();
                int spanEnd = spanStart + text.length();
                int color = Color.BLACK; // 默认颜色为黑色
                try {
                    if (textBean.getColor() != null && !textBean.getColor().isEmpty()) {
                        color = Color.parseColor(textBean.getColor());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                spannableString.append(text);
                spannableString.setSpan(new ForegroundColorSpan(color), spanStart, spanEnd, 0);
            }
        }

        tvShoppingGoldTips.setText(spannableString);
        shoppingGoldTipsText = tvShoppingGoldTips.getText().toString();
        // Visibility is checked only when there is tip text. The 200 ms delay lets layout settle
        // before the section's position is measured.
        if (!shoppingGoldTipsText.isEmpty()) {
            try {
                if (clShoppingGoldTips != null) {
                    clShoppingGoldTips.postDelayed(this::updateShoppingGoldTipsAfterLayout, 200L);
                }
                if (nsvPayment != null) {
                    // Re-checks visibility on every scroll. resetVirtualGoldViews removes this
                    // listener before the next settlement is drawn.
                    nsvPayment.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                        onNestedScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These click listeners are set even when the tip text is empty.
        tvSubAmount.setOnClickListener(this::scrollToBottom);
        clShoppingGoldTips.setOnClickListener(this::onShoppingGoldTipsClick);
    }

    // Opens the gift-pick dialog only for pools that allow it and have a positive selectable
    // count. Both dialog buttons re-settle with payType 0.
    private void showGiftPoolDialog(final PaymentShoppingGroupBean bean) {
        if (bean == null) {
            return;
        }
        if (!bean.isCanGoToGiftPool()) {
            return;
        }
        if (bean.getGiftPoolActTotalSelectedNum() > 0) {
            int recordStatus = 0;
            // Business source from the last settlement, 0 when there is none.
            if (paymentNews != null && paymentNews.getCart() != null) {
                recordStatus = paymentNews.getCart().getBizSource();
            }
            String promoId = "";
            if (bean.getPromoId() != null) {
                promoId = bean.getPromoId();
            }
            GiftSelectDialogFragment dialog = new GiftSelectDialogFragment(PaymentActivity.this, bean.getGiftPoolActTotalSelectedNum(), promoId, recordStatus);
            dialog.setConfirmListener(() -> {
                onGiftPoolCancel();
                return null;
            });

            dialog.setCancelListener(() -> {
                onGiftPoolConfirm();
                return null;
            });

            dialog.showGiftSelectDialog();
        }
    }

    /**
     * 设置购物金勾选状态，不触发请求
     */
    private void setVirtualMoneyCheckedSilently(boolean check) {
        // Same silent pattern as setRedEnvelopeChecked, applied to the shopping-gold checkbox.
        virtualMoneyListening = false;
        cbVirtualMoneyOnOff.setChecked(check);
        virtualMoneyListening = true;
    }

    // virtualGoldAmount is written only when the deduction is positive. Otherwise it keeps the 0
    // that resetVirtualGoldViews set earlier in updateBody.
    private void updateVirtualMoneyPrices(PaymentNewsBean paymentNewsBean) {
        if (paymentNewsBean.getSettle() != null && paymentNewsBean.getSettle().virtualGold > 0) {
            llOrderVirtualMoney.setVisibility(View.VISIBLE);
            virtualGoldAmount = paymentNewsBean.getSettle().virtualGold;
            tvOrderVirtualMoneyNum.setText("-" + "¥" + PriceUtils.formatFloatPrice(paymentNewsBean.getSettle().virtualGold));
        } else {
            llOrderVirtualMoney.setVisibility(View.GONE);
        }

        if (paymentNewsBean.getSettle() != null && paymentNewsBean.getSettle().getRechargeAmount() > 0) {
            llOrderVirtualMoneyRecharge.setVisibility(View.VISIBLE);
            tvOrderVirtualMoneyRechargeNum.setText("+" + "¥" + PriceUtils.formatPrice(paymentNewsBean.getSettle().getRechargeAmount()));
        } else {
            llOrderVirtualMoneyRecharge.setVisibility(View.GONE);
        }
    }

    /**
     * 余额框选中状态改变监听
     */
    private void onBalanceCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the new state and re-settles at once.
        balanceChecked = isChecked;
        requestPaymentNews(billType, payType, selectVoucherIds, isChecked);
    }

    // A blank tip is shown as "". The return-balance line appears only when its text is non-empty.
    private void updateBalanceTips(PaymentBalanceBean balance) {
        if (TextUtils.isEmpty(balance.getBalanceTips())) {
            balance.setBalanceTips("");
        }
        mTvBalanceTips.setText(balance.getBalanceTips());
        mTvPayBalance.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(balance.getReturnBalanceTips())) {
            mTvPayBalance.setVisibility(View.VISIBLE);
            mTvPayBalance.setText(balance.getReturnBalanceTips());
        }
    }

    // Ignores changes made while virtualMoneyListening is off. Any other change re-settles with
    // the current selections.
    private void onVirtualMoneyCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!virtualMoneyListening) {
            return;
        }

        requestPaymentNews(billType, payType, selectVoucherIds, balanceChecked);
    }

    // Resets every shopping-gold view first, so a null settlement leaves the section hidden and
    // the amount at 0. The order below fills the tips, the section, the cashier prompt and then
    // the price rows.
    private void updateBody(PaymentNewsBean paymentNews) {
        resetVirtualGoldViews();
        if (paymentNews == null) {
            return;
        }
        updateShoppingGoldTips(paymentNews);
        updateVirtualGoldBlock(paymentNews);
        showCashierPrompt(paymentNews);
        updateVirtualMoneyPrices(paymentNews);
        ((AnimationDrawable) ivShoppingGoldTips.getBackground()).start();
    }

    // Ignores changes made while redEnvelopeListening is off. Any other change re-settles.
    private void onRedEnvelopeCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!redEnvelopeListening) {
            return;
        }
        requestPaymentNews(billType, payType, selectVoucherIds, balanceChecked);
    }

    /**
     * 更新购物金抵扣区域
     *
     * @param paymentNewsBean
     */
    private void updateVirtualGoldBlock(PaymentNewsBean paymentNewsBean) {
        // The section shows only when virtualGoldTips is non-empty. When gold is usable, the
        // recharge list appears; otherwise only the detail text shows and the checkbox is
        // disabled. The checkbox then takes the server's selection without starting a request.
        if (paymentNewsBean.getBalance() != null && !TextUtils.isEmpty(paymentNewsBean.getBalance().virtualGoldTips)) {
            clShoppingGold.setVisibility(View.VISIBLE);
            hasVirtualGold = true;
            tvVirtualMoneyTips.setText(paymentNewsBean.getBalance().virtualGoldTips);
            if (paymentNewsBean.getBalance().isVirtualGoldEnabled()) {
                showRechargeList(paymentNewsBean);
            } else {
                showVirtualGoldDetailOnly(paymentNewsBean);
            }
            // 静默设置，不触发接口请求
            setVirtualMoneyCheckedSilently(paymentNewsBean.getBalance().isSelected());
        } else {
            clShoppingGold.setVisibility(View.GONE);
            hasVirtualGold = false;
        }
    }

    /**
     * 随心拼更多商品弹窗
     *
     * @param view
     */
    private Unit showRecommendPopup(View view) {
        // Builds the popup's SKU string: the selected SKU, then each recommended SKU with a
        // non-zero quantity, joined by commas with the trailing comma dropped. Selected "100" with
        // mapping {200=2, 300=0} gives "100,200".
        RecommendSuiXinPinPopWindow recommendPopup = new RecommendSuiXinPinPopWindow(this, new RecommendSuiXinPinListener(this));
        StringBuilder builder = new StringBuilder();
        builder.append(spellGroupViewModel.getSelectedSkuId()).append(",");
        if (suiXinPinBean != null) {
            for (Map.Entry<String, Integer> entry : suiXinPinBean.getGoodsIdMapping().entrySet()) {
                if (entry.getValue() != 0) {
                    builder.append(entry.getKey()).append(",");
                }
            }
        }
        recommendPopup.bind(builder.substring(0, builder.length() - 1), spellGroupViewModel);
        recommendPopup.showPopup(paymentSpellGroupRecommendGoodsView);
        // Once set, add-on observers stop redrawing the inline views, and appendSuiXinPinSkus
        // sends only SKUs with a non-zero quantity. Nothing in this class resets it.
        spellGroupPopupShown = true;
        recommendPopup.setDismissCallback(new ResumePaymentAction(this));
        return null;
    }

    private void showRechargeList(PaymentNewsBean paymentNewsBean) {
        // Re-enables the checkbox, which showVirtualGoldDetailOnly may have disabled.
        cbVirtualMoneyOnOff.setEnabled(true);
        ArrayList<VirtualGoldRechargeBean> list = new ArrayList<>();
        if (paymentNewsBean != null && paymentNewsBean.getBalance() != null && paymentNewsBean.getBalance().getRechargeList() != null) {
            list = paymentNewsBean.getBalance().getRechargeList();
        }
        clShoppingGold.setVisibility(View.VISIBLE);
        if (list.isEmpty()) {
            rvShoppingGold.setVisibility(View.GONE);
            rvShoppingGold.setAdapter(null);
        } else {
            rvShoppingGold.setVisibility(View.VISIBLE);
            rvShoppingGold.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // 默认选中接口返回的充值项
            for (VirtualGoldRechargeBean bean : list) {
                if (bean.isSelected()) {
                    setMCurrentVirtualGoldRechargeBean(bean);
                }
            }

            shoppingGoldRechargeAdapter = new ShoppingGoldRechargeAdapter(list);
            shoppingGoldRechargeAdapter.setSelectCallback(this::onRechargeSelected);
            rvShoppingGold.setAdapter(shoppingGoldRechargeAdapter);
        }
    }

    /**
     * 顺手买更多商品弹窗
     *
     * @param view
     */
    private Unit showWithoutGoodsPopup(View view) {
        // Opens the buy-something dialog, pre-checked with SKUs whose quantity is non-zero. The
        // dialog's dismiss callback is a PaymentCheckCallback.
        BuySomethingCasuallyDialog dialog = new BuySomethingCasuallyDialog(this, new RecommendShunShouMaiListener(this));
        ArrayList<String> skuIds = new ArrayList<>();
        if (suiXinPinWithoutGoodsBean != null) {
            for (Map.Entry<String, Integer> entry : suiXinPinWithoutGoodsBean.getGoodsIdMapping().entrySet()) {
                if (entry.getValue() != 0) {
                    skuIds.add(entry.getKey());
                }
            }
        }
        if (!shopInfoSxpList.isEmpty()) {
            dialog.setup(skuIds, shopInfoSxpList, spellGroupViewModel);
        } else {
            ArrayList<String> checkList = new ArrayList<>();
            checkList.add(spellGroupViewModel.getSelectedSkuId());
            // With no shop list from the intent or the settlement, adds one entry keyed by
            // shopCode (or the continue URL) and containing the selected SKU. The list keeps it
            // for later openings.
            shopInfoSxpList.add(new ShopInfoSxpList(TextUtils.isEmpty(shopCode) ? spellGroupViewModel.getContinueUrl() : shopCode, checkList));
            dialog.setup(skuIds, shopInfoSxpList, spellGroupViewModel);
        }
        dialog.showPopup(spellGroupWithoutGoodsView);
        spellGroupPopupShown = true;
        dialog.setDismissCallback(new PaymentCheckCallback(this));
        return null;
    }

    // Shows the section in read-only form: the checkbox is cleared silently and disabled. The
    // detail row appears only with goldMsg, and its icon opens goldTips only when goldTips is
    // non-empty.
    private void showVirtualGoldDetailOnly(PaymentNewsBean paymentNewsBean) {
        clShoppingGold.setVisibility(View.VISIBLE);
        setVirtualMoneyCheckedSilently(false);
        cbVirtualMoneyOnOff.setEnabled(false);

        if (!TextUtils.isEmpty(paymentNewsBean.getBalance().getGoldMsg())) {
            clShoppingGoldDetail.setVisibility(View.VISIBLE);
            tvShoppingGoldDetail.setText(paymentNewsBean.getBalance().getGoldMsg());
            if (!TextUtils.isEmpty(paymentNewsBean.getBalance().getGoldTips())) {
                ivShoppingGoldDetail.setOnClickListener(v -> onVirtualGoldDetailClick(paymentNewsBean, v));
            }
        } else {
            clShoppingGoldDetail.setVisibility(View.GONE);
        }
    }

    /**
     * 滚动到支付方式区域
     *
     * @param v
     */
    private Unit scrollToPayType(View v) {
        // Scrolls so payTypeV2's top sits 44dp plus the status bar below the window top. With 132
        // px for 44dp and a 72 px status bar, a top at 900 scrolls by 696.
        int[] location = new int[2];
        payTypeV2.getLocationInWindow(location);
        int v44 = ScreenUtils.dp2px(this, 44f);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        int offsetExpect = v44 + statusBarHeight;
        int offSetCurrent = location[1];
        if (offSetCurrent == offsetExpect) {
            return null;
        }
        int offSet = offSetCurrent - offsetExpect;
        nsvPayment.smoothScrollBy(0, offSet);
        return null;
    }

    /**
     * 在线支付时，展示收银台的提示
     *
     * @param paymentNewsBean
     */
    private void showCashierPrompt(PaymentNewsBean paymentNewsBean) {
        // Checks only for online pay. Every pay way with a non-empty cashier prompt opens its own
        // dialog, so several prompts can stack.
        if (paymentNewsBean.getPayType() != null && paymentNewsBean.getPayType().getPayWayList() != null && paymentNewsBean.getPayType().getPayWayList().size() > 0) {
            for (PayWayBean payWayBean : paymentNewsBean.getPayType().getPayWayList()) {
                if (payType == 1) {
                    if (payWayBean.cashier != null && payWayBean.cashier.getPrompt() != null && !payWayBean.cashier.getPrompt().isEmpty()) {
                        showPromptDialog(payWayBean.cashier.getPrompt());
                    }
                }
            }
        }
    }

    /**
     * 提示前往添加地址
     */
    private void showAddAddressDialog() {
        // The button opens the new-address page and sets getNewAddress, so onResume re-settles
        // when the user comes back.
        CommonDialog2 dialog = new CommonDialog2(this);
        dialog.setMessage("请添加收货地址");
        dialog.addPositiveButton("去添加", (dialog1, index) -> {
            RoutersUtils.open("ybmpage://newaddress");
            getNewAddress = true;
        });
        dialog.show();
    }

    /**
     * 风险提醒
     */
    private Unit showRiskTip(Function0<Unit> callback) {

        // With offline-transfer risk text present, the callback runs only after the user accepts
        // the risk dialog. Without it, the callback runs at once.
        if (!TextUtils.isEmpty(offlinePaySelectedTips)) {
            AlertDialogUtils.showRiskTipsDialog(this, offlinePaySelectedTips, "我已了解风险，仍使用线下转账支付", true, () -> {
                callback.invoke();
                return null;
            });
        } else {
            callback.invoke();
        }
        return null;
    }

    /**
     * 更新收货地址
     *
     * @param addressListBean
     */
    private void updateAddress(AddressListBean addressListBean) {
        // Shows contact and phone joined by a space, plus the full address. A null address leaves
        // the old text in place.
        if (addressListBean == null) {
            return;
        }

        String userInfo = addressListBean.getContactor() + " " + addressListBean.getMobile();
        tvUserName.setText(userInfo);
        String addressText = addressListBean.getFullAddress();
        tvAddress.setText(addressText);
    }

    /**
     * 更新支付方式
     *
     * @param payWays
     */
    private void updatePayTypeV2(List<PayWayBean> payWays) {
        // For each checked way with unpcaTips, shows a dialog the user cannot cancel, so a list
        // with two such ways shows two. The callbacks are rewired on every settlement.
        payWayList = payWays;
        payTypeV2.bindPayWays(payWays, payViewModel);

        if (payWayList != null) {
            for (PayWayBean payWayBean : payWayList) {
                if (!TextUtils.isEmpty(payWayBean.unpcaTips) && payWayBean.checked) {
                    new CommonDialog2(this)
                            .setMessage(payWayBean.unpcaTips)
                            .addNegativeButton("确定", new CommonDialog2.SimpleDialogListener() {
                                @Override
                                public void onClick(@NonNull CommonDialog2 dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false)
                            .setCanceledOnTouchOutside2(false)
                            .setTitle(null)
                            .show();
                }
            }
        }

        mPayWayV2Adapter = payTypeV2.getPayWayV2Adapter();
        payTypeV2.setPayTypeClickCallback(this::onPayTypeClick);
        payTypeV2.setChangeCardCallback(this::showBankCardPopup);
        payTypeV2.setPayWayClickCallback(this::onPayChannelSelected);
        payTypeV2.setShowTipsPopCallback(callback -> showRiskTip(callback));
    }

    /**
     * 更新发票信息
     *
     * @param billTypeBean
     */
    private void updateBillInfo(PaymentBillBean billTypeBean) {
        // A blank tip is shown as "". The tip text is rendered as HTML. The server's invoice type
        // overwrites billType so later requests send it.
        if (TextUtils.isEmpty(billTypeBean.getBillTips())) {
            billTypeBean.setBillTips("");
        }

        tvBillTips.setText(Html.fromHtml(billTypeBean.getBillTips()));
        int invoiceType = billTypeBean.getInvoiceType();
        String invoiceText = billTypeBean.getInvoiceText();
        tvBill.setText(invoiceText);
        billType = invoiceType;
    }

    // The negative button runs payment again. The positive button calls onAbandonPayment, which
    // re-settles through the reduced cart parameters with voucher monitoring on.
    private void showPayFailDialog(String title, String msg) {
        new CommonDialog2(this)
                .setTitle(title)
                .setMessage(msg)
                .addNegativeButton("放弃", (dialog, index) -> onNoVoucherRetry(dialog, index))
                .setButtonTextColor(ScreenUtils.getColor(R.color.text_cancel))
                .addPositiveButton("确认", (dialog, index) -> onAbandonPayment(dialog, index))
                .setCanceledOnTouchOutside2(false)
                .show();
    }

    // Progress is dismissed first. A passed check switches to the loan channel (cardId
    // "abchinaLoan", code "12", bankChannelId 12) and re-settles; since the id is not 2, that code
    // is not sent as cardId. Status "1" and "2" show blocking dialogs. Other statuses and failed
    // calls do nothing.
    private void handleNongCheckResult(BaseBean baseBean) {
        dismissProgress();
        if (baseBean.isSuccess() && baseBean.data != null) {
            PayNongCheckData checkData = (PayNongCheckData) baseBean.data;
            if (checkData.getCheckResult()) {
                cardId = "abchinaLoan";
                forcedPayChannelCode = String.valueOf(12);
                bankChannelId = 12;
                requestPaymentNews(billType, payType, selectVoucherIds, balanceChecked);
            } else {
                String status = checkData.getCheckStatus();
                switch (status) {
                    case "1":
                        AlertDialogUtils.showNongCheckDialog(this, "支付失败", "农行链e贷已被以下订单锁定待支付，暂不可用。请额度申请人前往【中国农业银行】App完成支付后再次尝试，或选用其他支付渠道进行支付", checkData.getOrderNo(), checkData.getAmount(), "使用其他支付渠道", "打开农行APP", null, new PayNongLaunchClickListener(this, baseBean));
                        break;
                    case "2":
                        AlertDialogUtils.showNongCheckDialog(this, "支付失败", "农行链e贷为您以下订单放款中，暂不可用。请等待放款成功后重试，或选用其他支付渠道进行支付", checkData.getOrderNo(), checkData.getAmount(), "使用其他支付渠道", "", null, new PayNongLoanClickListener(this, baseBean));
                        break;
                    default:
                        break;
                }
            }
        }
    }


    // Plain message dialog that the user cannot cancel, with a single confirm button. It is used
    // for the shopping-gold detail tip.
    private void showErrorDialog(String msg) {
        new CommonDialog2(this).setMessage(msg)
                .addNegativeButton("确定", new CommonDialog2.SimpleDialogListener() {
                    @Override
                    public void onClick(@NonNull CommonDialog2 dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside2(false)
                .setTitle(null)
                .show();
    }


    // Parses the pay type string from the view. It warns when switching to offline transfer while
    // gold is deducting, clears the recharge choice and re-settles. For types other than online,
    // the bottom bar shows the given logo and marketing tips without a card.
    private Unit onPayTypeClick(String payType, String pLogOUrl, SpannableStringBuilder mktTips) {
        // 线下转账时选择了购物金抵扣给出提示
        if (Integer.parseInt(payType) == 3 && cbVirtualMoneyOnOff.isChecked() && cbVirtualMoneyOnOff.isEnabled() && virtualGoldAmount != 0) {
            ToastUtils.showLong("线下转账暂不支持购物金抵扣，订单金额已发生变化，请确认");
        }
        setMCurrentVirtualGoldRechargeBean(null);
        this.payType = Integer.parseInt(payType);
        requestPaymentNews(this.billType, this.payType, this.selectVoucherIds, this.balanceChecked);
        if (TextUtils.equals(payType, "1") == false) {
            bottomView.setData(new PaymentBottomPayItemShowView.PayItemShowBean(null, "", pLogOUrl, mktTips));
        }
        return null;
    }

    /**
     * 显示收银台提示弹窗
     */
    private void showPromptDialog(String prompt) {
        // Cashier prompt dialog, closed only by its button.
        new CommonDialog2(this).setMessage(prompt)
                .addNegativeButton("我知道啦", new CommonDialog2.SimpleDialogListener() {
                    @Override
                    public void onClick(@NonNull CommonDialog2 dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside2(false)
                .setTitle(null)
                .show();
    }

    /**
     * 显示没有通过的资质弹窗
     */
    private void showLicenceDialog(String title, PaymentBean.LicenceResultDto licenceResultDto) {
        // licenseStatus 1 gets a confirm-only dialog. Any other status gets cancel and
        // update-qualification buttons and records an exposure event.
        if (licenceResultDto == null) {
            return;
        }
        CommonDialog2 commonDialog2 = new CommonDialog2(this);
        commonDialog2.setTitle(title)
                .setMessage(licenceResultDto.errorTips);
        if (licenceResultDto.licenseStatus == 1) {
            commonDialog2.addPositiveButton("确认", (dialog, index) -> onAptitudeConfirm(commonDialog2, dialog, index))
                    .setCanceledOnTouchOutside2(false)
                    .show();
        } else {
            commonDialog2.addNegativeButton("取消", (dialog, index) -> onAptitudeCancel(commonDialog2, dialog, index))
                    .setButtonTextColor(ScreenUtils.getColor(R.color.text_cancel))
                    .addPositiveButton("更新资质", (dialog, index) -> onAptitudeUpdate(commonDialog2, dialog, index))
                    .setCanceledOnTouchOutside2(false)
                    .show();

            trackSubModuleExposure("提示");
        }
    }

    // Lists the view model's bank card entries anchored on payTypeV2. A pick is passed back
    // through selectBankCard.
    private Unit showBankCardPopup() {
        BankCardPopWindow popUp = new BankCardPopWindow(this, payViewModel.buildBankCardEntries(), payViewModel);
        popUp.setOnPayTypeSelected(this::onBankCardSelected);
        popUp.showPopup(payTypeV2);
        return null;
    }

    /**
     * 根据结算接口返回的顺手买商品构造数据
     *
     * @param skus
     * @return
     */
    private SpellGroupRecommendGoodsBean buildSpellGroupFromPins(
            @Nullable PaymentSuiXinPins skus) {
        // Converts settlement add-on items of type 2 into the popup's model. Price falls back to
        // fob when empty, and a null SKU id is stored as "" in the quantity map. The main item
        // comes from the spell-group LiveData.
        if (skus == null || skus.getItems() == null || skus.getItems().isEmpty()) {
            return null;
        }
        List<SpellGroupGoodsItem> itemList = new ArrayList<>();
        HashMap<String, Integer> goodsIdMapping = new HashMap<>();
        for (PaymentSuiXinPinSkusItemBean bean : skus.getItems()) {
            String price;
            if (bean.getPrice() != null && !bean.getPrice().isEmpty()) {
                price = bean.getPrice();
            } else {
                price = bean.getFob();
            }

            SpellGroupGoodsItem spellItemBean = new SpellGroupGoodsItem(
                    bean.getImageUrl(),
                    bean.getMarkerUrl(),
                    bean.getShowName(),
                    price,
                    bean.getProductUnit(),
                    bean.getFob(),
                    bean.getQty(),
                    bean.getSkuId(),
                    bean.getMediumPackageNum(),
                    bean.isSplit(),
                    0,
                    "0",
                    bean.getSpid(),
                    bean.getSptype(),
                    bean.getSid(),
                    bean.getSourceType(),
                    bean.getNearEffect(),
                    bean.getTagList(),
                    bean.getActPt(),
                    bean.getActPgby(),
                    bean.getPromoTag());
            spellItemBean.setQtData(bean.getQtData());
            if (bean.getSkuId() == null) {
                bean.setSkuId("");
            }
            goodsIdMapping.put(bean.getSkuId(), bean.getQty());
            itemList.add(spellItemBean);
        }
        int varietyNum = skus.getVarietyNum();
        int totalNum = skus.getTotalNum();
        double totalPrice = skus.getTotalAmount();
        CartGoodsInfo goodsInfo = new CartGoodsInfo(varietyNum, totalNum, "" + totalPrice);
        SpellGroupRecommendGoodsBean viewModelSxpData = spellGroupViewModel.getSpellGroupLiveData().getValue();
        SpellGroupGoodsItem mainSxpItem = viewModelSxpData != null ? viewModelSxpData.getMainRowsBean() : null;
        return new SpellGroupRecommendGoodsBean(itemList, mainSxpItem, goodsIdMapping, goodsInfo, false);
    }

    /**
     * 支付方式选择
     *
     * @param rechargeChannelId
     * @param rechargeChannelCode
     * @param bankChannelId
     */
    private Unit onPayChannelSelected(String rechargeChannelId, String rechargeChannelCode, Integer bankChannelId) {
        // The loan channel triggers a status query with the current order number, or "" before any
        // order exists. Any other channel stores its ids and re-settles.
        if (rechargeChannelId.equals("abchinaLoan")) {
            showProgress();

            if (getMOrderNo() != null) {
                payViewModel.queryOrderStatus(getMOrderNo());
            } else {
                payViewModel.queryOrderStatus("");
            }
        } else {
            this.cardId = rechargeChannelId;
            this.forcedPayChannelCode = rechargeChannelCode;
            this.bankChannelId = bankChannelId;
            requestPaymentNews(billType, payType, selectVoucherIds, balanceChecked);
        }
        return null;
    }

    /**
     * 添加随心拼/顺手买参数
     *
     * @param params  请求参数
     * @param isPrice true：结算页请求，附带展示信息；false：提交订单
     */
    private void appendSuiXinPinSkus(RequestParams params, boolean isPrice) {
        // Serialises add-on SKUs as the suiXinPinSkus JSON array. For example, rows A (qty 2) and
        // B (qty 0) both go out on settlement, but submitting sends only A. A lone row with
        // quantity 0 is still sent, since the skip needs more than one row.
        SpellGroupRecommendGoodsBean spellGroupRecommendGoodsBean = null;
        if (spellGroupType == 1) {
            spellGroupRecommendGoodsBean = spellGroupViewModel.getCartGoodsLiveData().getValue();
        } else if (spellGroupType == 2) {
            spellGroupRecommendGoodsBean = spellGroupViewModel.getSpellGroupLiveData().getValue();
        }
        // 用户打开过更多弹窗后，仅传用户选中的 sku
        if (spellGroupRecommendGoodsBean != null && !spellGroupRecommendGoodsBean.getRowsBean().isEmpty()) {
            List<SpellGroupGoodsItem> rowsBean = spellGroupRecommendGoodsBean.getRowsBean();
            List<SpellGroupGoodsItem> superGoods = new ArrayList<>();
            if (spellGroupPopupShown) {
                for (SpellGroupGoodsItem bean : rowsBean) {
                    // After the popup has been opened, only SKUs whose mapped quantity is non-zero
                    // stay in the list.
                    if (spellGroupRecommendGoodsBean.getGoodsIdMapping().get(bean.getSkuId()) != 0) {
                        superGoods.add(bean);
                    }
                }
                rowsBean = superGoods;
            }
            JSONArray superJsonArray = new JSONArray();
            for (SpellGroupGoodsItem superItemBean : rowsBean) {
                int quantity = 0;
                try {
                    if (superItemBean == null || TextUtils.isEmpty(superItemBean.getSkuId())) {
                        continue;
                    }
                    quantity = spellGroupRecommendGoodsBean.getGoodsIdMapping().get(superItemBean.getSkuId());
                    if (!isPrice && quantity == 0 && rowsBean.size() > 1) {//提交订单时不传数量为0的sku
                        continue;
                    }
                    JSONObject superObject = new JSONObject();
                    superObject.put("skuId", superItemBean.getSkuId());
                    superObject.put("quantity", quantity);
                    superObject.put("type", spellGroupType);

                    if (superItemBean.getQtData() != null) {
                        try {
                            PaymentSuiXinPinQtData qtData = superItemBean.getQtData();
                            JSONObject qtDateJsonObject = new JSONObject();
                            qtDateJsonObject.put("scmId", qtData.getScmId());
                            qtDateJsonObject.put("expId", qtData.getExpId());
                            qtDateJsonObject.put("rank", qtData.getRank());
                            qtDateJsonObject.put("qtListData", qtData.getQtListData());
                            qtDateJsonObject.put("qtSkuData", qtData.getQtSkuData());
                            superObject.put("qtData", qtDateJsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (isPrice) {
                        // The start quantity defaults to 1, and the group-buy value takes priority
                        // over the wholesale one.
                        Integer skuStartNum = 1;
                        if (superItemBean.getActPt() != null) {
                            skuStartNum = superItemBean.getActPt().getSkuStartNum();
                        } else if (superItemBean.getActPgby() != null) {
                            skuStartNum = superItemBean.getActPgby().getSkuStartNum();
                        }
                        superObject.put("skuStartNum", skuStartNum);
                        superObject.put("showName", superItemBean.getGoodsTitle());
                        superObject.put("promoTag", superItemBean.getPromoTag());
                        if (superItemBean.getTagList() != null && superItemBean.getTagList().size() > 0) {
                            TagBean tagBean = superItemBean.getTagList().get(0);
                            // Only the first tag goes out, serialised with Gson.
                            superObject.put("tag", new Gson().toJson(tagBean));
                        }
                    }
                    if (quantity > -1) {
                        superJsonArray.put(superObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            params.putEncodedParam("suiXinPinSkus", superJsonArray.toString());
        }
    }

    /**
     * 根据结算接口返回的随心拼商品构造数据
     *
     * @param skus
     * @return
     */
    private SpellGroupRecommendGoodsBean buildRecommendFromPins(
            @Nullable PaymentSuiXinPins skus) {
        // Same conversion as buildSpellGroupFromPins for type-1 items, except the price is taken
        // as is. The main item comes from the cart-goods LiveData.
        if (skus == null || skus.getItems() == null || skus.getItems().isEmpty()) {
            return null;
        }
        List<SpellGroupGoodsItem> itemList = new ArrayList<>();
        HashMap<String, Integer> goodsIdMapping = new HashMap<>();
        for (PaymentSuiXinPinSkusItemBean bean : skus.getItems()) {
            SpellGroupGoodsItem spellItemBean = new SpellGroupGoodsItem(
                    bean.getImageUrl(),
                    bean.getMarkerUrl(),
                    bean.getShowName(),
                    bean.getPrice(),
                    bean.getProductUnit(),
                    bean.getFob(),
                    bean.getQty(),
                    bean.getSkuId(),
                    bean.getMediumPackageNum(),
                    bean.isSplit(),
                    0,
                    "0",
                    bean.getSpid(),
                    bean.getSptype(),
                    bean.getSid(),
                    bean.getSourceType(),
                    bean.getNearEffect(),
                    bean.getTagList(),
                    bean.getActPt(),
                    bean.getActPgby(),
                    bean.getPromoTag());
            spellItemBean.setQtData(bean.getQtData());
            if (bean.getSkuId() == null) {
                bean.setSkuId("");
            }
            goodsIdMapping.put(bean.getSkuId(), bean.getQty());
            itemList.add(spellItemBean);
        }
        int varietyNum = skus.getVarietyNum();
        int totalNum = skus.getTotalNum();
        double totalPrice = skus.getTotalAmount();
        CartGoodsInfo goodsInfo = new CartGoodsInfo(varietyNum, totalNum, "" + totalPrice);
        SpellGroupRecommendGoodsBean viewModelSxpData = spellGroupViewModel.getCartGoodsLiveData().getValue();
        SpellGroupGoodsItem mainSxpItem = viewModelSxpData != null ? viewModelSxpData.getMainRowsBean() : null;
        return new SpellGroupRecommendGoodsBean(itemList, mainSxpItem, goodsIdMapping, goodsInfo, false);
    }

    // Wires view-model results to the screen. Beans flagged isUpdateData re-settle unless the
    // popup has been opened; in that case only progress is dismissed. Other beans refresh the
    // inline add-on views.
    private void initObserver() {
        spellGroupViewModel.getCartGoodsLiveData().observe(this, new Observer<SpellGroupRecommendGoodsBean>() {
            @Override
            public void onChanged(SpellGroupRecommendGoodsBean spellGroupRecommendGoodsBean) {
                if (spellGroupRecommendGoodsBean.isUpdateData()) {
                    if (!spellGroupPopupShown) {
                        requestPaymentNews(billType, payType, selectVoucherIds, balanceChecked);
                    } else {
                        dismissProgress();
                    }
                } else {
                    recommendBean = spellGroupRecommendGoodsBean;
                    if (!spellGroupPopupShown) {
                        paymentSpellGroupRecommendGoodsView.setData(spellGroupRecommendGoodsBean);
                        paymentSpellGroupRecommendGoodsView.setZdbyInfo(zdbyFlag, zdbySxpDescription);

                    } else {
                        dismissProgress();
                    }
                    suiXinPinBean = spellGroupRecommendGoodsBean;
                }
            }
        });
        spellGroupViewModel.getSpellGroupLiveData().observe(this, new Observer<SpellGroupRecommendGoodsBean>() {
            @Override
            public void onChanged(SpellGroupRecommendGoodsBean spellGroupRecommendGoodsBean) {
                // Beans with an empty quantity map are ignored here.
                if (spellGroupRecommendGoodsBean.getGoodsIdMapping().isEmpty()) {
                    return;
                }
                if (spellGroupRecommendGoodsBean.isUpdateData()) {
                    if (!spellGroupPopupShown) {
                        requestPaymentNews(billType, payType, selectVoucherIds, balanceChecked);
                    } else {
                        dismissProgress();
                    }
                } else {
                    if (!spellGroupPopupShown) {
                        spellGroupWithoutGoodsView.setSsmActTips(getSsmActTipsText());
                        spellGroupWithoutGoodsView.setData(spellGroupRecommendGoodsBean);
                    } else {
                        dismissProgress();
                    }
                    suiXinPinWithoutGoodsBean = spellGroupRecommendGoodsBean;
                }
            }
        });

        spellGroupViewModel.getCartDataLiveData().observe(this, new Observer<BaseBean<CartDataBean>>() {
            @Override
            public void onChanged(BaseBean<CartDataBean> cartDataBeanBaseBean) {
                dismissProgress();
                if (cartDataBeanBaseBean.isSuccess()) {
                    spellGroupWithoutGoodsView.updateCartData(cartDataBeanBaseBean.getData());
                }
            }
        });

        payViewModel.getPayWayList().observe(this, payWayBeans -> updatePayTypeV2(payWayBeans));

        payViewModel.getPayTypeConfig().observe(this, new Observer<PayTypeConfigV2Bean>() {
            @Override
            public void onChanged(PayTypeConfigV2Bean payTypeConfigV2Bean) {
                dismissProgress();
                // Returns when no adapter exists yet and the config has no entries. Otherwise
                // copies the entries into each online way's cashier, rebinds the list and reads
                // the selected pay code into cardId.
                if (mPayWayV2Adapter == null && (payTypeConfigV2Bean.getPayTypeList() == null || payTypeConfigV2Bean.getPayTypeList().isEmpty())) {
                    return;
                }
                if (payWayList != null) {
                    for (PayWayBean bean : payWayList) {
                        if (bean.payType == 1) {
                            if (bean.cashier != null) {
                                bean.cashier.payTypeEntryList = payTypeConfigV2Bean.getPayTypeList();
                            }
                        }
                    }
                }
                payTypeV2.bindPayWays(payWayList, payViewModel);
                mPayWayV2Adapter = payTypeV2.getPayWayV2Adapter();
                cardId = payViewModel.getSelectedPayCode();
            }
        });

        spellGroupViewModel.getBuySomethingLiveData().observe(this, new Observer<BuySomethingCasuallyResponse>() {
            @Override
            public void onChanged(BuySomethingCasuallyResponse buySomethingCasuallyResponse) {
                dismissProgress();
                BuySomethingCasuallyData data = buySomethingCasuallyResponse.getData();
                List<PaymentSuiXinPinSkusItemBean> list = data == null ? null : data.getList();
                // A non-empty reply switches to the buy-something mode (type 2) with its activity
                // id. Otherwise the code is cleared, the type drops to 0 only if it was 2, and the
                // view is emptied and hidden.
                if (buySomethingCasuallyResponse.isSuccess() && list != null && !list.isEmpty()) {
                    spellGroupViewModel.setRecommendCode(data.getSsmActId());
                    spellGroupType = 2;

                    spellGroupWithoutGoodsView.setVisibility(View.VISIBLE);
                    SpellGroupRecommendGoodsBean bean = buildRecommendFromList(list);
                    if (bean != null) {
                        spellGroupViewModel.postSpellGroupUpdate(bean, false);
                    }
                } else {
                    spellGroupViewModel.setRecommendCode(null);
                    suiXinPinWithoutGoodsBean = null;
                    if (spellGroupType == 2) {
                        spellGroupType = 0;
                    }
                    spellGroupViewModel.postSpellGroupUpdate(new SpellGroupRecommendGoodsBean(), false);
                    spellGroupWithoutGoodsView.setSsmActTips("");
                    spellGroupWithoutGoodsView.setVisibility(View.GONE);
                }
            }
        });
        payViewModel.getPayItemShow().observe(this, payItem -> {
            updateBottomView(payItem);
        });

        payViewModel.getNongCheck().observe(this, result -> {
            handleNongCheckResult(result);
        });
        // Registers the observers declared in the base activity.
        setBaseObserver();
    }

    // With shopping gold in use, offline transfer only shows a warning toast; other pay types run
    // the pay-password check. A selected bank card also runs that check. Everything else goes to
    // checkSubmitOrder.
    private void submitOrderOrVirtual() {
        setCheckedPwForVirtualGold(false);
        if (isUseVirtualMoney()) {
            // 线下转账时不支持购物金抵扣
            if (payType == 3) {
                ToastUtils.showLong("线下转账暂不支持购物金抵扣，订单金额已发生变化，请确认");
            } else {
                showProgress();
                payViewModel.queryJdpwCheck();
            }
            return;
        }
        if (payViewModel.isBankCardSelected()) {
            showProgress();
            payViewModel.queryJdpwCheck();
        } else {
            checkSubmitOrder();
        }
    }

    /**
     * 代下单驳回
     *
     * @param rejectInfo
     */
    private Unit onRejectAgentOrder(String rejectInfo) {
        // Posts the agent order on the event bus and closes the screen.
        EventBus2.post(new EventMessage<>(IntentKeys.orderSearchQuickIdCode, agentOrder));
        finish();
        return null;
    }

    // Routes after a created order. A gold recharge pay goes to the order list. Online with
    // callType 3 pays in place, and offline with callType 1 opens the transfer result page.
    // Pay-by-another with callType 1 opens its page; every other combination ends on the order
    // list.
    final void jumpAfterPay() {
        dismissProgress();
        if (isVirtualGoldRechargePay()) {
            RoutersUtils.open("ybmpage://myorderlist/0");
            finish();
            return;
        }

        if (this.payType == 1) {
            if (this.callType == 2) {
                RoutersUtils.open("ybmpage://myorderlist/0");
                finish();
                return;
            } else if (this.callType == 3) {
                showProgress();
                this.pay("");
                return;
            }
        } else if (this.payType == 3) {
            if (this.callType == 1) {
                RoutersUtils.open("ybmpage://payresultactivity/" + this.paymentOrder.id + "/tran/" + this.paymentOrder.money + "/" + this.paymentOrder.orderNo);
                finish();
                return;
            } else if (this.callType == 2) {
                RoutersUtils.open("ybmpage://myorderlist/0");
                finish();
                return;
            }
        } else if (this.payType == 6) {
            if (this.callType == 1) {
                RoutersUtils.open("ybmpage://payforanother/" + this.paymentOrder.orderNo);
                finish();
                return;
            } else if (this.callType == 2) {
                RoutersUtils.open("ybmpage://myorderlist/0");
                finish();
                return;
            }
        }

        RoutersUtils.open("ybmpage://myorderlist/0");
        finish();
    }

    /**
     * 库存变化提示框
     */
    private void showStockChangedDialog() {
        // Dialog that the user cannot cancel, shown when polls run out. Its button opens main tab
        // 2 and closes this screen.
        dismissProgress();
        CommonDialog2 dialog = new CommonDialog2(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside2(false);
        dialog.setTitle("订单创建中");
        dialog.setMessage("部分商品库存发生变化，请您返回购物车确认后再提交");
        dialog.addNegativeButton("我知道了", (dialog1, index) -> onStockChangedConfirm(dialog1, index));
        dialog.show();
    }


    private void refreshOrderPayState() {
        // Runs only for a gold recharge pay or once an order id exists. The pay route is sent as
        // "" when empty.
        if (isVirtualGoldRechargePay() || !TextUtils.isEmpty(getMOrderId())) {
            final String channel = !TextUtils.isEmpty(getMPayRoute()) ? getMPayRoute() : "";
            payViewModel.preparePayParam(getMOrderId(), getMGoldOrderNo(), channel, getReqScene());
        }
    }

    // Opens the address list with the current address and source "pay". The result comes back
    // under addressRequestCode.
    private void openAddressList() {
        Intent intent = new Intent(PaymentActivity.this, AddressListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("source", "pay");
        bundle.putSerializable("data", address);
        intent.putExtras(bundle);
        startActivityForResult(intent, addressRequestCode);
    }

    /**
     * 消费返利信息
     */
    private void showRebateDetail(BaseBean baseBean) {
        // Binds the rebate view only when the detail has at least one level scene. Otherwise the
        // view keeps its previous content.
        if (baseBean != null && baseBean.getData() != null && !((PaymentConsumeRebateDetailBean) baseBean.getData()).getLevelScene().isEmpty()) {
            rebateView.bind(Boolean.FALSE, null, (PaymentConsumeRebateDetailBean) baseBean.getData());
            rebateView.setRebateListener(new RebateVoucherHandler(this, baseBean));
        }
    }

    // Uses the same org-id rule as queryDeliveryDelay, with null turned into "". Ids missing from
    // the map clear earlier delay text, and only rows whose values changed are refreshed.
    private void updateDeliveryDelayInfo(Map<String, DeliveryDelayReportInfoBean> resultMap) {
        if (resultMap == null || resultMap.isEmpty() || paymentItems == null || paymentAdapter == null) {
            return;
        }

        for (PaymentItemBean item : paymentItems) {
            if (item == null || !item.isThirdCompany()) {
                continue;
            }

            String orgId = item.getOrgId();
            if (TextUtils.isEmpty(orgId)) {
                orgId = item.getCompanyCode();
            }
            if (orgId == null) {
                orgId = "";
            } else {
                orgId = orgId.trim();
            }

            DeliveryDelayReportInfoBean info = resultMap.get(orgId);
            String reasonText = info == null ? null : info.getDeliveryDelayReasonText();
            String expectedTime = info == null ? null : info.getDeliveryDelayExpectedShipTimeStr();
            if (!Objects.equals(item.getDeliveryDelayReasonText(), reasonText) || !Objects.equals(item.getDeliveryDelayExpectedShipTimeStr(), expectedTime)) {
                item.setDeliveryDelayReasonText(reasonText);
                item.setDeliveryDelayExpectedShipTimeStr(expectedTime);
                paymentAdapter.refreshItem(item);
            }
        }
    }

    // Posts the pay-status query and passes count to the response callback.
    private void pollPayResult(int count) {
        if (btnOk == null) {
            return;
        }
        if (orderRequestParams == null) {
            orderRequestParams = new RequestParams();
            orderRequestParams.putEncodedParam("merchantId", merchant_id);
            orderRequestParams.putEncodedParam("orderNo", "" + paymentOrder.orderNo);
        }
        HttpClient.getInstance().post(ApiUrls.QUERY_ORDER_PAY_STATUS, orderRequestParams, new PayResultQueryCallback(this, count));
    }

    // Builds the voucher page URL from the current selection, SKUs and check amount. Agent orders
    // also add the purchase number.
    private void openVoucherPage() {
        String url = "ybmpage://voucheravailable?selectVoucherIds=" + selectVoucherIds + "&skus=" + skus + "&/:xyyMoneyForVoucherCheck=" + xyyMoneyForVoucherCheck;
        if (agentOrder != null) {
            url += "&isFromAgentOrder=true&purchaseNo=" + agentOrder.getPurchaseNo();
        }
        RoutersUtils.openForResult(url, voucherRequestCode);
    }

    // Redraws the whole product list when the repository signals a change.
    private void refreshProductAdapter(Object o) {
        if (paymentAdapter != null) {
            paymentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 购物金区域在屏幕内时隐藏顶部提示
     */
    private void updateShoppingGoldTipsAfterLayout() {
        // Skipped once the screen is finishing. Otherwise the floating tip hides while the gold
        // section is on screen.
        if (this.isFinishing()) {
            return;
        }
        clShoppingGoldTips.setVisibility(isShoppingGoldVisibleInWindow() ? View.GONE : View.VISIBLE);
    }

    // Runs only when tip text exists, so the tip stays hidden for settlements without it.
    private void onNestedScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (shoppingGoldTipsText != null && !shoppingGoldTipsText.isEmpty() && clShoppingGoldTips != null) {
            clShoppingGoldTips.setVisibility(isShoppingGoldVisibleInWindow() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 检查地址并进行支付
     */
    private void checkAddressAndPay() {
        // A missing address or id 0 asks the user to add one. Offline transfer with a notice shows
        // the notice first. Otherwise payment runs directly.
        if (address == null || address.id == 0) {
            showAddAddressDialog();
        } else if (payType == 3 && !TextUtils.isEmpty(offlinePayTips)) {
            new CommonDialog2(this)
                    .setMessage(offlinePayTips)
                    .setTitle("")
                    .addPositiveButton("我知道了", (dialog, index) -> onConfirmPayment(dialog, index))
                    .show();
        } else {
            payment();
        }
    }

    // Scrolls to the end of the content. With 3000 px of content in an 1800 px viewport the offset
    // is 1200, and short content clamps to 0.
    private void scrollToBottom(View view) {
        int offset = nsvPayment.getChildAt(0).getMeasuredHeight() - nsvPayment.getMeasuredHeight();
        if (offset < 0) {
            offset = 0;
        }

        nsvPayment.smoothScrollTo(0, offset);
    }

    // Converts buy-something reply items: the price falls back to fob, and the id falls back to
    // the item id when skuId is empty. The retail price fills the second price slot. Goods totals
    // start at zero.
    private SpellGroupRecommendGoodsBean buildRecommendFromList(
            @Nullable List<PaymentSuiXinPinSkusItemBean> skusItems) {
        if (skusItems == null || skusItems.isEmpty()) {
            return null;
        }
        List<SpellGroupGoodsItem> itemList = new ArrayList<>();
        HashMap<String, Integer> goodsIdMapping = new HashMap<>();
        for (PaymentSuiXinPinSkusItemBean bean : skusItems) {
            String price;
            if (TextUtils.isEmpty(bean.getPrice())) {
                price = bean.getFob();
            } else {
                price = bean.getPrice();
            }
            String id = TextUtils.isEmpty(bean.getSkuId()) ? bean.getId() : bean.getSkuId();
            SpellGroupGoodsItem spellItemBean = new SpellGroupGoodsItem(
                    bean.getImageUrl(),
                    bean.getMarkerUrl(),
                    bean.getShowName(),
                    price,
                    bean.getProductUnit(),
                    bean.getRetailPrice(),
                    bean.getQty(),
                    id,
                    bean.getMediumPackageNum(),
                    bean.isSplit(),
                    0,
                    "0",
                    bean.getSpid(),
                    bean.getSptype(),
                    bean.getSid(),
                    bean.getSourceType(),
                    bean.getNearEffect(),
                    bean.getTagList(),
                    bean.getActPt(),
                    bean.getActPgby(),
                    bean.getPromoTag());
            spellItemBean.setQtData(bean.getQtData());
            goodsIdMapping.put(id, bean.getQty());
            itemList.add(spellItemBean);
        }
        CartGoodsInfo goodsInfo = new CartGoodsInfo(0, 0, "0.0");

        SpellGroupRecommendGoodsBean viewModelSxpData = spellGroupViewModel.getSpellGroupLiveData().getValue();
        SpellGroupGoodsItem mainSxpItem = viewModelSxpData != null ? viewModelSxpData.getMainRowsBean() : null;
        return new SpellGroupRecommendGoodsBean(itemList, mainSxpItem, goodsIdMapping, goodsInfo, false);
    }

    // A hidden gold section just hides the tip. Otherwise the section scrolls to 70dp plus the
    // status bar below the top, and the tip hides if the section is already there.
    private void onShoppingGoldTipsClick(View view) {
        if (clShoppingGold.getVisibility() == View.GONE) {
            clShoppingGoldTips.setVisibility(View.GONE);
            return;
        }

        int[] location = new int[2];
        clShoppingGold.getLocationInWindow(location);
        int v70 = ScreenUtils.dp2px(this, 70f);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        int offsetExpect = v70 + statusBarHeight;
        int offSetCurrent = location[1];
        if (offSetCurrent == offsetExpect) {
            clShoppingGoldTips.setVisibility(View.GONE);
            return;
        }
        int offSet = offSetCurrent - offsetExpect;
        nsvPayment.smoothScrollBy(0, offSet);
    }

    // Hides every shopping-gold view and removes the scroll listener. It also zeroes the deduction
    // and clears the recharge choice so nothing carries over between settlements.
    private void resetVirtualGoldViews() {
        clShoppingGold.setVisibility(View.GONE);
        clShoppingGoldTips.setVisibility(View.GONE);
        rvShoppingGold.setVisibility(View.GONE);
        rvShoppingGold.setAdapter(null);
        clShoppingGoldDetail.setVisibility(View.GONE);

        llOrderVirtualMoney.setVisibility(View.GONE);
        llOrderVirtualMoneyRecharge.setVisibility(View.GONE);
        nsvPayment.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
        virtualGoldAmount = 0;
        // 清空已选的充值项
        setMCurrentVirtualGoldRechargeBean(null);
    }

    // Exactly one settlement follows. If the checkbox was already checked,
    // setVirtualMoneyChecked(true, true) requests explicitly; if not, checking it fires the
    // listener instead. The box ends checked even when a selection is cancelled, and a usable item
    // also checks the red packet silently.
    private Unit onRechargeSelected(VirtualGoldRechargeBean virtualGoldRechargeBean, Boolean cancelSelect) {
        if (cancelSelect) {
            setMCurrentVirtualGoldRechargeBean(null);
        } else {
            setMCurrentVirtualGoldRechargeBean(virtualGoldRechargeBean);
        }
        // 充值项可用时，默认选中使用红包
        if (virtualGoldRechargeBean.isCanUse()) {
            setRedEnvelopeChecked(true);
        }
        if (cbVirtualMoneyOnOff.isChecked()) {
            setVirtualMoneyChecked(true, true);
        } else {
            setVirtualMoneyChecked(true, false);
        }
        return null;
    }

    // Returns the stored tips only for a real activity id, that is, not empty and not the "-1" set
    // in initData.
    private String getSsmActTipsText() {
        String ssmActId = spellGroupViewModel == null ? null : spellGroupViewModel.getRecommendCode();
        String trimmedId = ssmActId == null ? "" : ssmActId.trim();
        if (!TextUtils.isEmpty(trimmedId) && !TextUtils.equals("-1", trimmedId)) {
            return ssmActTips;
        }
        return "";
    }

    // Records the invoice peer type so this and later requests send it.
    private void requestPaymentWithBill(int billType, int payType, String voucherIds, String peerType, boolean isBalanceChecked) {
        this.peerType = peerType;
        requestPaymentNews(billType, payType, voucherIds, isBalanceChecked);
    }

    // Builds and posts the settlement request from the arguments plus shared state, and applies a
    // successful reply to every section. The URL follows the mode: agent order, then direct
    // purchase, then the normal order.
    final void requestPaymentNews(int billType, int payType, String voucherIds, boolean isBalanceChecked) {
        showProgress();
        RequestParams requestParams = new RequestParams();
        requestParams.putEncodedParam("merchantId", merchant_id);
        requestParams.putEncodedParam("version", "1.0");
        // 0, used on first load and on several reloads, omits payType.
        if (payType > 0) {
            requestParams.putEncodedParam("payType", "" + payType);
        }

        requestParams.putEncodedParam("storeStatus", "true");
        // KA users never send vouchers. Others send them when non-empty or when forceVoucherIds
        // asks for an empty value.
        if (!isKaUser && (!TextUtils.isEmpty(voucherIds) || forceVoucherIds)) {
            requestParams.putEncodedParam("voucherIds", voucherIds == null ? "" : voucherIds);
        }
        // Offline transfer never deducts gold. Otherwise gold counts only when the box is checked
        // and enabled, and the chosen recharge amount is added, plus its extra amount when usable.
        if (payType == 3) {
            requestParams.putEncodedParam("useVirtualGold", "false");
        } else {
            requestParams.putEncodedParam("useVirtualGold", String.valueOf(cbVirtualMoneyOnOff.isChecked() && cbVirtualMoneyOnOff.isEnabled()));
            try {
                if (cbVirtualMoneyOnOff.isChecked() && cbVirtualMoneyOnOff.isEnabled()) {
                    if (getMCurrentVirtualGoldRechargeBean() != null) {
                        requestParams.putEncodedParam("rechargeAmount", String.valueOf(getMCurrentVirtualGoldRechargeBean().getAmount()));
                        if (getMCurrentVirtualGoldRechargeBean().isCanUse()) {
                            requestParams.putEncodedParam("rechargeRedPacket", getMCurrentVirtualGoldRechargeBean().getRightAmount());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        requestParams.putEncodedParam("useRedPacket", String.valueOf(cbRedEnvelopeOnOff.isChecked()));
        //请求支付页面不使用余额抵扣金额
        requestParams.putEncodedParam("useBalance", "false");
        if (!TextUtils.isEmpty(tranNo)) {
            requestParams.putEncodedParam("tranNo", tranNo);
        }
        if (billType > 0) {
            requestParams.putEncodedParam("billType", "" + billType);
        }
        if (!TextUtils.isEmpty(peerType)) {
            requestParams.putEncodedParam("peerType", "" + peerType);
        }
        if (!TextUtils.isEmpty(giftIds)) {
            requestParams.putEncodedParam("giftIds", giftIds);
        }
        if (voucherMonitorEnabled) {
            requestParams.putEncodedParam("voucherMonitor", "1");
        }
        if (address != null) {
            requestParams.putEncodedParam("addressId", "" + address.id);
            if (!TextUtils.isEmpty(address.addressType)) {
                requestParams.putEncodedParam("addressType", address.addressType);
            }

        }

        // Everything put so far is replaced by the reduced cart set. Parameters added after this
        // point still go out.
        if (useCartRequest) {
            requestParams = buildRequestParams();
        }

        if (isAgentOrder()) {
            requestParams.putEncodedParam("purchaseNo", agentOrder.getPurchaseNo());
        }

        if (isDirectPurchase()) {
            requestParams.putEncodedParam("skuId", skuId);
            requestParams.putEncodedParam("productNum", productNum);

            requestParams.putEncodedParam("direct", "5");

            requestParams.putEncodedParam("sptype", mFlowData.getSpType());
            requestParams.putEncodedParam("spid", mFlowData.getSpId());
            requestParams.putEncodedParam("sid", mFlowData.getSId());
            requestParams.putEncodedParam("isSupportOldSxp", String.valueOf(isSupportOldSxp()));
            AppTracker.checkSearchParams(mFlowData, false);
        }

        if (!TextUtils.isEmpty(notSubmitOrderOrgIds)) {
            requestParams.putEncodedParam("notSubmitOrderOrgIds", notSubmitOrderOrgIds);
        }
        // Falls back to the view model's continue URL when shopCode is empty.
        requestParams.putEncodedParam("shopCode", TextUtils.isEmpty(shopCode) ? spellGroupViewModel.getContinueUrl() : shopCode);
        if (spellGroupViewModel != null && !TextUtils.isEmpty(spellGroupViewModel.getSelectedSkuId())) {
            requestParams.putEncodedParam("skuId", spellGroupViewModel.getSelectedSkuId());
        }

        if (spellGroupViewModel != null && !TextUtils.isEmpty(spellGroupViewModel.getSelectedSkuId())) {
            requestParams.putEncodedParam("pid", spellGroupViewModel.getSelectedSkuId());
        }

        // A pending code wins and is consumed. Otherwise cardId goes out only for online pay.
        if (!TextUtils.isEmpty(pendingPayChannelCode)) {
            requestParams.putEncodedParam("payChannelCode", pendingPayChannelCode);
            pendingPayChannelCode = "";
        } else if (!TextUtils.isEmpty(cardId) && payType == 1) {
            requestParams.putEncodedParam("payChannelCode", cardId);
        }
        if (TextUtils.isEmpty(forcedPayChannelCode)) {
            forcedPayChannelCode = payViewModel.getSelectedPayId();
        }
        // After onNewIntent this block is skipped for one request. Bank channel 2 sends the
        // one-shot code as cardId; otherwise the view model's bank card id is sent when present.
        if (useDefaultCard) {
            String cardId = payViewModel.getPayTypeBankCardId();
            if (bankChannelId == 2 && forcedPayChannelCode != null) {
                requestParams.putEncodedParam("cardId", forcedPayChannelCode);
                forcedPayChannelCode = null;
            } else if (!TextUtils.isEmpty(cardId)) {
                requestParams.putEncodedParam("cardId", cardId);
            }
        }

        if (!TextUtils.isEmpty(forcedPayChannelCode) && (TextUtils.equals(forcedPayChannelCode, "virtualAdd") || TextUtils.equals(forcedPayChannelCode, "virtualRecommend"))) {
            requestParams.putEncodedParam("virtualCardId", forcedPayChannelCode);
        }
        // Restores the default so only the first request after onNewIntent omits the card.
        useDefaultCard = true;

        //随心拼
        appendSuiXinPinSkus(requestParams, true);

        //拼购
        if (!TextUtils.isEmpty(isPgby)) {
            requestParams.putEncodedParam("isPiGou", "1");
        }

        if (!TextUtils.isEmpty(bizProducts)) {
            requestParams.putEncodedParam("bizProducts", bizProducts);
            requestParams.putEncodedParam("bizScene", "5");
        }

        //顺手买
        fillSsmActId(requestParams);

        String url;
        if (isAgentOrder()) {
            url = ApiUrls.AGENT_ORDER_SETTLE;
        } else if (isDirectPurchase()) {
            url = ApiUrls.DIRECT_BUY_SETTLE;
        } else {
            url = ApiUrls.ORDER_SETTLE;
        }

        HttpClient.getInstance().post(url, requestParams, new BaseResponse<PaymentNewsBean>() {
            @Override
            public void onSuccess(String requestTag, BaseBean<PaymentNewsBean> baseBean, PaymentNewsBean paymentNewsBean) {
                dismissProgress();
                if (baseBean == null) {
                    return;
                }

                // A code-9999 failure restores the pay ways and payType from the last good
                // settlement. A missing previous settlement is swallowed.
                if (!baseBean.isSuccess() && baseBean.code == 9999) {
                    try {
                        payTypeLayout.setData(paymentNews.getPayType().getPayWayList());
                        for (PayWayBean bean : paymentNews.getPayType().getPayWayList()) {
                            if (bean.checked) {
                                PaymentActivity.this.payType = bean.payType;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (baseBean.isSuccess()) {
                    // Stored first because the dialogs and checks fed by this reply read
                    // paymentNews.
                    paymentNews = paymentNewsBean;
                    updateCheckedPayType(paymentNewsBean);
                    updateBody(paymentNewsBean);
                    updateRedEnvelope(paymentNewsBean);
                    updatePayDiscount(paymentNewsBean);
                    loadMoneyInfo(paymentNewsBean.getSettle().money);

                    zdbyFlag = paymentNewsBean.getCart().zdbyFlag;
                    zdbySxpDescription = paymentNewsBean.getCart().zdbySxpDescription;
                    payViewModel.loadPayWayList(paymentNewsBean.getPayType());
                    if (paymentNewsBean.getPayType() != null) {
                        //线下支付风险提示
                        offlinePaySelectedTips = paymentNewsBean.getPayType().getOfflinePaySelectedTips();
                        updatePayWayList(paymentNewsBean.getPayType());

                        offlinePayTips = paymentNewsBean.getPayType().offlinePayTips;
                    }

                    if (paymentNewsBean.getBase() != null) {
                        shoppingCartImgUuid = paymentNewsBean.getBase().getShoppingCartImgUUID();
                        btn_reject.setVisibility(paymentNewsBean.getBase().getIsShowOrderSprout() == 1 ? View.VISIBLE : View.GONE);
                    }
                    if (paymentNewsBean.getAddress() != null) {
                        address = paymentNewsBean.getAddress();
                        updateAddress(address);
                    }

                    if (paymentNewsBean.getBalance() != null) {
                        updateBalanceTips(paymentNewsBean.getBalance());
                    }
                    if (paymentNewsBean.getBillType() != null) {
                        updateBillInfo(paymentNewsBean.getBillType());
                    }

                    if (paymentNewsBean.getSettle() != null) {
                        settleBean = paymentNewsBean.getSettle();
                    }

                    if (paymentNewsBean.getCart() != null) {
                        ssmActTips = paymentNewsBean.getCart().getSsmActTips();
                        updateVoucherInfo(paymentNewsBean.getCart());
                        updateCompanyList(paymentNewsBean.getCart());
                    }
                    // Runs once per screen, and only when coming from the cart or when a shop list
                    // was passed. Any parsed list is appended to shopInfoSxpList before the
                    // request.
                    if (isFromCart() || !TextUtils.isEmpty(shopInfoSxpListJson)) {
                        if (needBuySomethingRequest) {
                            ArrayList<String> checkList = new ArrayList<>();
                            if (!TextUtils.isEmpty(shopInfoSxpListJson)) {
                                try {
                                    ArrayList<ShopInfoSxpList> list = new Gson().fromJson(shopInfoSxpListJson, new TypeToken<ArrayList<ShopInfoSxpList>>() {
                                    }.getType());
                                    shopInfoSxpList.addAll(list);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            BuySomethingCasuallyInfo sendInfo = new BuySomethingCasuallyInfo(shopInfoSxpList, checkList, false, spellGroupViewModel.getRecommendCode());
                            String info = new Gson().toJson(sendInfo);
                            needBuySomethingRequest = false;

                            spellGroupViewModel.fetchBuySomethingCasually(info);
                        }
                    }
                    try {
                        PaymentSuiXinPins skus = paymentNewsBean.getCart().suiXinPinSkus;
                        if (skus != null && !TextUtils.isEmpty(skus.getInValidMsg())) {
                            ToastUtils.showShort(skus.getInValidMsg());
                        }
                        // The first item's type picks the mode: 1 fills the recommend-with-goods
                        // block, and 2 fills the buy-something block with the cart's activity id.
                        // Other types change nothing. With no items, both views hide and the
                        // cart-goods rows are cleared.
                        if (skus != null && skus.getItems() != null && !skus.getItems().isEmpty()) {
                            // 用商品 type 区分随心拼和顺手买
                            if (skus.getItems() != null && skus.getItems().get(0) != null && skus.getItems().get(0).getType() != null && skus.getItems().get(0).getType() == 1) {
                                spellGroupType = 1;
                                spellGroupViewModel.setRecommendCode(null);
                                paymentSpellGroupRecommendGoodsView.setVisibility(View.VISIBLE);
                                SpellGroupRecommendGoodsBean recommend = buildRecommendFromPins(skus);
                                spellGroupViewModel.postCartUpdate(recommend, false);

                            } else if (skus.getItems() != null && skus.getItems().get(0) != null && skus.getItems().get(0).getType() != null && skus.getItems().get(0).getType() == 2) {
                                spellGroupType = 2;
                                spellGroupViewModel.setRecommendCode(paymentNewsBean.getCart().ssmActId);

                                spellGroupWithoutGoodsView.setVisibility(View.VISIBLE);
                                SpellGroupRecommendGoodsBean spellGroup = buildSpellGroupFromPins(skus);
                                if (spellGroup != null) {
                                    spellGroupViewModel.postSpellGroupUpdate(spellGroup, false);
                                }
                            }
                        } else {
                            spellGroupViewModel.setRecommendCode(null);
                            paymentSpellGroupRecommendGoodsView.setVisibility(View.GONE);
                            spellGroupWithoutGoodsView.setVisibility(View.GONE);
                            SpellGroupRecommendGoodsBean refundBean = spellGroupViewModel.getCartGoodsLiveData().getValue();
                            if (refundBean != null) {
                                if (!refundBean.getRowsBean().isEmpty()) {
                                    refundBean.getRowsBean().clear();
                                }
                                spellGroupViewModel.postCartUpdate(refundBean, false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs last so the button text and totals come from this reply. useCartRequest
                    // is cleared only here, after success.
                    updatePriceViews(paymentNewsBean);
                    if (useCartRequest) {
                        useCartRequest = false;
                    }
                }

            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }
        });
    }


    // Sets forceVoucherIds, which then stays on, and re-settles with the given ids.
    private void requestWithVoucher(int billType, int payType, String voucherIds, boolean isForceVoucherId, boolean isBalanceChecked) {
        forceVoucherIds = isForceVoucherId;
        requestPaymentNews(billType, payType, voucherIds, isBalanceChecked);
    }

    // From then on every settlement sends voucherMonitor. The next one uses the reduced cart
    // parameters with payType 0.
    private void onAbandonPayment(CommonDialog2 dialog, int index) {
        dismissProgress();
        voucherMonitorEnabled = true;
        useCartRequest = true;
        requestPaymentNews(billType, 0, selectVoucherIds, true);
    }

    // Only "1" counts. null or "" means not from the cart.
    private boolean isFromCart() {
        if (TextUtils.isEmpty(fromCartFlag)) {
            return false;
        }
        return fromCartFlag.equals("1");
    }

    // Confirm button for licenseStatus 1. It only closes the dialog.
    private void onAptitudeConfirm(CommonDialog2 dialog, CommonDialog2 clickedDialog, int index) {
        dismissProgress();
        dialog.dismiss();
    }

    /**
     * 点击提交订单  提交订单前显示的弹窗
     */
    @Override
    public void checkSubmitOrder() {
        // getFirst() 为协议标题，getSecond() 为跳转路由
        Pair<String, String> protocolPair = payViewModel.resolveBankCardRoute(bindFromKey(), null);
        // Checks run in this order: own-account credit (type 5) asks for confirmation, then a zero
        // amount payable pays at once, then a protocol route from the view model blocks payment
        // behind that route or agreement. After that, gold in use pays directly; otherwise the
        // address and offline checks run.
        if (payType == 5) {
            CommonDialog2 commonDialog2 = new CommonDialog2(this);
            commonDialog2.setTitle("温馨提示");
            commonDialog2.setMessage("您当前所选支付方式为【自有账期】，提交订单后将会自动支付并出库，请确认是否继续提交？");
            commonDialog2.addNegativeButton("取消", (dialog1, index) -> onCancelRiskPay(dialog1, index))
                    .addPositiveButton("确定", (dialog1, index) -> onConfirmOrder(dialog1, index))
                    .show();

        } else if (paymentNews != null && paymentNews.getSettle() != null && paymentNews.getSettle().getPayAmount() == 0) {
            // 应付金额为 0 时直接支付
            pay("");
        } else if (protocolPair != null) {
            if (TextUtils.isEmpty(protocolPair.getFirst())) {
                if (!TextUtils.isEmpty(protocolPair.getSecond())) {
                    RoutersUtils.open(protocolPair.getSecond());
                }
            } else {
                String title = protocolPair.getFirst() == null ? "" : protocolPair.getFirst();
                String route = protocolPair.getSecond() != null ? protocolPair.getSecond() : "";
                AgreementDialogHelper.showAgreement(this, title, route, PaymentActivity::openUrlRoute);
            }
        } else if (isUseVirtualMoney()) {
            pay("");
        } else {
            checkAddressAndPay();
        }
    }

    // Every Enter key event is consumed. It hides the keyboard and trims the message field, so
    // Enter never reaches any input here.
    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (m != null && m.isActive() && getCurrentFocus() != null) {
                m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }

            String contactContent = paymentMessageLeaveEt.getText().toString().trim();
            paymentMessageLeaveEt.setText(contactContent);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    // Remarks as a JSON object keyed by company code, with a later row overwriting an earlier one
    // with the same code. With rows but no remarks it returns "{}", which payment sends as is. The
    // default remark text is used only when the list is empty.
    public String getRemarks() {
        if (paymentItems != null && paymentItems.size() > 0) {
            JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < paymentItems.size(); i++) {
                PaymentItemBean paymentItem = paymentItems.get(i);
                String remark = paymentItem.getRemarks();
                if (!TextUtils.isEmpty(remark)) {
                    try {
                        jsonObject.put(paymentItem.getCompanyCode(), remark);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return jsonObject.toString();
        }
        return "";
    }

    // Opens the order list and closes this screen.
    @Override
    public boolean handleSetPassword() {
        RoutersUtils.open("ybmpage://myorderlist/0");
        finish();
        return true;
    }

    // The spell-group model and the repository come from the shared ViewModelStoreHolder store, so
    // they can outlive this screen; onDestroy clears the repository. The pay and rebate models are
    // scoped to this activity. The first settlement uses payType 0.
    @Override
    protected void initData() {
        super.initData();
        ViewModelStoreHolder.Companion storeHolder = ViewModelStoreHolder.Companion;
        spellGroupViewModel = new ViewModelProvider(storeHolder.getInstance().getViewModelStore(), new SavedStateViewModelFactory(getApplication(), this))
                .get(SpellGroupCartViewModel.class);
        payRepository = new ViewModelProvider(storeHolder.getInstance().getViewModelStore(), new SavedStateViewModelFactory(getApplication(), this))
                .get(RefundLicenseViewModel.class);
        payViewModel = new ViewModelProvider(this).get(PaymentViewModel2.class);
        shoppingGoldViewModel = new ViewModelProvider(this).get(PaymentRebateViewModel.class);
        setTitle("待确认订单");
        tranNo = getIntent().getStringExtra("tranNo");
        bizProducts = getIntent().getStringExtra(IntentKeys.combinedProducts);
        payViewModel.setTranNo(tranNo);
        shopCode = getIntent().getStringExtra("shopCode");
        agentOrder = (AgentOrderListRowBean) getIntent().getParcelableExtra("agentOrderBean");
        skuId = getIntent().getStringExtra("skuId");
        productNum = getIntent().getStringExtra("productNum");
        isPgby = getIntent().getStringExtra("isPgby");
        notSubmitOrderOrgIds = getIntent().getStringExtra("notSubmitOrderOrgIds");
        notSubmitOrderOrgIds = getIntent().getStringExtra("notSubmitOrderOrgIds");
        fromCartFlag = getIntent().getStringExtra("isFromCart");
        isFromList = Objects.equals(getIntent().getStringExtra("isFromList"), "1");
        isFromProductDetail = Objects.equals(getIntent().getStringExtra("isFromProductDetail"), "1");
        shopInfoSxpListJson = getIntent().getStringExtra("shopInfoSxpList");
        isSupportOldSxpValue = getIntent().getStringExtra("isSupportOldSxp");
        // Starts the recommend code at "-1", which getSsmActTipsText treats as no activity.
        spellGroupViewModel.setRecommendCode("-1");
        // Cart takes priority over list, and list over product detail.
        if (isFromCart()) {
            fromType = "3";
        } else if (isFromList) {
            fromType = "1";
        } else if (isFromProductDetail) {
            fromType = "2";
        }
        requestPaymentNews(billType, 0, selectVoucherIds, true);
        bindClickListeners();
        payTypeLayout.setListener(this::onPayWayClick);
        paymentAdapter = new PaymentNewAdapter(paymentItems, payRepository);
        paymentAdapter.setAgentOrder(agentOrder);
        paymentAdapter.setGiftPoolListener(this::showGiftPoolDialog);
        rvProduct.setNestedScrollingEnabled(false);
        rvProduct.setAdapter(paymentAdapter);
        rvProduct.setLayoutManager(new WrapLinearLayoutManager(getMySelf()));
        rvProduct.setEnabled(false);
        ((SimpleItemAnimator) rvProduct.getItemAnimator()).setSupportsChangeAnimations(false);
        paymentAdapter.setItemListener(this::onCompanyExpandChanged);
        // KA users never see the balance, freight and coupon rows.
        if (isKaUser) {
            mLlBalance.setVisibility(View.GONE);
            llOrderFreight.setVisibility(View.GONE);
            llOrderCoupon.setVisibility(View.GONE);
            mLlOrderBalance.setVisibility(View.GONE);
        }
        ConvertUtils.dp2px(3.0F);
        initObserver();
    }

    // True only while the gold section is visible, its box is checked and the last deduction is
    // non-zero.
    @Override
    public boolean isUseVirtualMoney() {
        return clShoppingGold != null && cbVirtualMoneyOnOff != null &&
                clShoppingGold.getVisibility() == View.VISIBLE && cbVirtualMoneyOnOff.isChecked() && virtualGoldAmount != 0;
    }

    // Opens the set-password page for result with settingStatus 3.
    @Override
    public void jumpSetPw() {
        super.jumpSetPw();
        RoutersUtils.openForResult("ybmpage://setpaypw?settingStatus=3", 100);
    }

    // With unionpay or cloudunionpay selected, every result is ignored, including address and
    // voucher replies.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (TextUtils.equals(getViewModel().getSelectedPayCode(), "unionpay") || TextUtils.equals(getViewModel().getSelectedPayCode(), "cloudunionpay")) {
            return;
        }

        if (requestCode == addressRequestCode && resultCode == RESULT_OK) {
            address = (AddressListBean) data.getSerializableExtra("addressIndex");
            requestPaymentNews(billType, payType, selectVoucherIds, balanceChecked);
        } else if (requestCode == voucherRequestCode && resultCode == RESULT_OK) {
            String voucherIds = data.getStringExtra("voucherIds");
            selectVoucherIds = voucherIds == null ? "" : voucherIds;
            requestWithVoucher(billType, payType, selectVoucherIds, true, balanceChecked);
        } else if (requestCode == REQUESTCODE_TO_FREIGHT_ADD_ON_ITEM && resultCode == RESULT_OK) { //去凑单
            finish();
        }

    }

    // Bound to the address, invoice, submit, message, balance-help, reject and voucher views.
    @OnClick({2131297992, 2131298015, R.id.btn_ok, 2131298576, 2131297545, 2131296543, 2131298161})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                trackSubmitOrderClick(btnOk.getText().toString());
                if (!isFromCart()) {
                    // Outside the cart flow, unfinished gift activities open the gift dialog
                    // first. Its confirm button submits and its cancel button re-settles with
                    // payType 0.
                    if (paymentNews != null && paymentNews.getCart() != null && paymentNews.getCart().getNeedToBePerfectedActList() != null
                            && paymentNews.getCart().getNeedToBePerfectedActList().size() > 0) {
                        int bizSource = paymentNews.getCart().getBizSource();
                        GiftSelectDialogFragment dialog;
                        if (paymentNews.getCart().getNeedToBePerfectedActList().size() == 1) {
                            CartBean.NeedToBePerfectedActBean actBean = paymentNews.getCart()
                                    .getNeedToBePerfectedActList().get(0);
                            dialog = new GiftSelectDialogFragment(this, actBean.getGiftPoolActTotalSelectedNum(), actBean.getPromoId(), bizSource);
                        } else {
                            dialog = new GiftSelectDialogFragment(this, (ArrayList) paymentNews.getCart().getNeedToBePerfectedActList(), bizSource);
                        }
                        dialog.setConfirmListener(this::onGiftActConfirm);
                        dialog.setCancelListener(this::onGiftActCancel);
                        dialog.showGiftSelectDialog();
                        return;
                    }
                }
                submitOrderOrVirtual();
                break;
            case 2131296543: {
                AgentOrderRejectDialog dialog = new AgentOrderRejectDialog(this, agentOrder.getId(), agentOrder.getPurchaseNo());
                dialog.setOnRejectListener(this::onRejectAgentOrder);
                dialog.show();
                break;
            }
            case 2131297545:
                RoutersUtils.open("ybmpage://commonh5activity?url=" + ApiUrls.BALANCE_HELP_URL);
                break;
            case 2131297992:
                openAddressList();
                break;
            // The filter's realName becomes billType, with 0 when it is not a number, and its id
            // becomes the peer type before re-settling.
            case 2131298015:
                invoicePopWindow = new InvoiceinformPopWindow();
                invoicePopWindow.setCheckedFlag(peerType);
                invoicePopWindow.setInvoiceKind(billType);
                invoicePopWindow.setFilterListener(new BaseFilterPopup.OnFilterListener() {
                    @Override
                    public void onFilter(SearchFilterBean bean) {
                        try {
                            billType = Integer.parseInt(bean.realName);
                        } catch (NumberFormatException e) {
                            billType = 0;
                        }
                        requestPaymentWithBill(billType, payType, selectVoucherIds, bean.id, balanceChecked);
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                invoicePopWindow.showPopup(llBill);
                break;
            case 2131298161:
                openVoucherPage();
                break;
            default:
                break;
        }
    }

    // Closing the password dialog leaves the screen open when gold is in use. Otherwise it jumps
    // to the order list.
    @Override
    public void onClosePayPWDialogCallback() {
        super.onClosePayPWDialogCallback();
        if (isUseVirtualMoney()) {
            return;
        }

        RoutersUtils.open("ybmpage://myorderlist/0");
        finish();
    }

    // Registers the gift receiver and routes the title-bar back button through the view model's
    // finish URL.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver2();
        setLeft(this::onLeftClick);

    }

    // Clears the shared repository, since it lives outside this activity's own store, and
    // unregisters the gift receiver.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        payRepository.clearAll();
        if (giftReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(giftReceiver);
        }
    }

    // A bind result with any status other than "2" returns without a refresh, and status "4"
    // returns earlier. Otherwise the next settlement skips the default card, and status "2" queues
    // the jdCardPay channel.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            if (!TextUtils.isEmpty(intent.getStringExtra("bindResultFrom"))) {
                String bindStatus = intent.getStringExtra("status");
                if (TextUtils.equals(bindStatus, "4")) {
                    return;
                }
                if (!TextUtils.equals(bindStatus, "2")) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        useDefaultCard = false;
        String status;
        try {
            status = intent.getStringExtra("status");
        } catch (Exception e) {
            e.printStackTrace();
            status = "";
        }
        if (TextUtils.equals(status, "2")) {
            pendingPayChannelCode = "jdCardPay";
            forcedPayChannelCode = null;
        }
        requestPaymentNews(billType, payType, selectVoucherIds, balanceChecked);
    }

    // Cancels the pending pay-state refresh so it never runs while paused.
    @Override
    protected void onPause() {
        super.onPause();
        if (pendingCheckRunnable != null) {
            handler.removeCallbacks(pendingCheckRunnable);
        }
    }

    // Each resume replaces any pending refresh with one that runs 300 ms later. It also re-settles
    // once after the add-address page.
    @Override
    protected void onResume() {
        super.onResume();
        if (pendingCheckRunnable != null) {
            handler.removeCallbacks(pendingCheckRunnable);
        }

        pendingCheckRunnable = this::refreshOrderPayState;
        handler.postDelayed(pendingCheckRunnable, 300L);

        if (getNewAddress) {
            requestPaymentNews(billType, payType, selectVoucherIds, balanceChecked);
            getNewAddress = false;
        }
        if (rvProduct != null) {
            rvProduct.setFocusable(false);
        }
    }

    // Returns at once without a button or an address. Otherwise it disables the button and posts
    // the confirm request, which re-enables it on failure or a blocking status. A created order
    // starts polling at count 1.
    @Override
    public void payment() {
        if (btnOk == null) {
            return;
        }
        if (address == null) {
            return;
        }
        btnOk.setEnabled(false);
        showProgress("提单中");

        RequestParams requestParams = new RequestParams();
        // The gold token goes out only when the section exists and the pay type is not offline
        // transfer.
        if (payType == 3) {
            requestParams.putEncodedParam("useVirtualGold", "false");
        } else if (hasVirtualGold) {
            requestParams.putEncodedParam("useVirtualGold", String.valueOf(cbVirtualMoneyOnOff.isChecked()));
            requestParams.putEncodedParam("token", payViewModel.getToken());
        } else {
            requestParams.putEncodedParam("useVirtualGold", "false");
        }

        if (hasRedPacket) {
            requestParams.putEncodedParam("useRedPacket", String.valueOf(cbRedEnvelopeOnOff.isChecked()));
        } else {
            requestParams.putEncodedParam("useRedPacket", "false");
        }
        requestParams.putEncodedParam("merchantId", merchant_id);
        requestParams.putEncodedParam("storeStatus", "true");
        requestParams.putEncodedParam("payType", "" + payType);
        if (billType > 0) {
            requestParams.putEncodedParam("billType", "" + billType);
        }
        if (!TextUtils.isEmpty(peerType)) {
            requestParams.putEncodedParam("peerType", "" + peerType);
        }

        if (!TextUtils.isEmpty(shoppingCartImgUuid)) {
            requestParams.putEncodedParam("shoppingCartImgUUID", shoppingCartImgUuid);
        }
        if (!TextUtils.isEmpty(tranNo)) {
            requestParams.putEncodedParam("tranNo", tranNo);
        }
        // An empty gift choice is sent as "-1".
        if (!TextUtils.isEmpty(giftIds)) {
            requestParams.putEncodedParam("giftIds", giftIds);
        } else {
            requestParams.putEncodedParam("giftIds", "-1");
        }
        requestParams.putEncodedParam("version", "1.0");
        if (!isKaUser && !TextUtils.isEmpty(selectVoucherIds)) {
            requestParams.putEncodedParam("voucherIds", "" + selectVoucherIds);
        }
        requestParams.putEncodedParam("useBalance", "false");

        if (address == null) {
            ToastUtils.showShort("请选择收货地址");
            return;
        }
        requestParams.putEncodedParam("addressId", String.valueOf(address.id));
        if (!TextUtils.isEmpty(address.addressType)) {
            requestParams.putEncodedParam("addressType", address.addressType);
        }


        String remarks = getRemarks();
        if (TextUtils.isEmpty(remarks)) {
            requestParams.putEncodedParam("remark", "未填写备注信息");
        } else {
            requestParams.putEncodedParam("remark", remarks);
        }
        if (isAgentOrder()) {
            requestParams.putEncodedParam("purchaseNo", agentOrder.getPurchaseNo());
        }

        if (isDirectPurchase()) {
            requestParams.putEncodedParam("skuId", skuId);
            requestParams.putEncodedParam("productNum", productNum);
        }

        if (!TextUtils.isEmpty(notSubmitOrderOrgIds)) {
            requestParams.putEncodedParam("notSubmitOrderOrgIds", notSubmitOrderOrgIds);
        }
        YBMAppLike app = (YBMAppLike) getApplication();
        if (!TextUtils.isEmpty(app.saasOrderSourcePath)) {
            requestParams.putEncodedParam("saasOrderSourcePath", app.saasOrderSourcePath);
        }

        String accountId = payViewModel.getSelectedPayCode();
        if (!TextUtils.isEmpty(accountId)) {
            requestParams.putEncodedParam("payChannelCode", accountId);
        }
        // Credential JSON from the shared repository is sent only when non-empty.
        String productCredential = payRepository.buildProductCredentialJson();
        if (!TextUtils.isEmpty(productCredential)) {
            requestParams.putEncodedParam("productCredential", productCredential);
        }

        String corpCredential = payRepository.toEnterpriseCredentialJson();
        if (!TextUtils.isEmpty(corpCredential)) {
            requestParams.putEncodedParam("corpCredential", corpCredential);
        }

        //随心拼
        appendSuiXinPinSkus(requestParams, false);

        //拼购
        if (!TextUtils.isEmpty(isPgby)) {
            requestParams.putEncodedParam("isPiGou", "1");
        }

        if (!TextUtils.isEmpty(getMPayReqNo())) {
            requestParams.putEncodedParam("payReqNo", getMPayReqNo());
        }

        trackOrderConfirmParams(this, requestParams);

        if (!TextUtils.isEmpty(bizProducts)) {
            requestParams.putEncodedParam("bizProducts", bizProducts);
            requestParams.putEncodedParam("bizScene", "5");
        }

        //顺手买
        fillSsmActId(requestParams);

        String url;
        if (isAgentOrder()) {
            url = ApiUrls.AGENT_ORDER_CONFIRM;
        } else if (isDirectPurchase()) {
            url = ApiUrls.DIRECT_BUY_CONFIRM;
        } else {
            url = ApiUrls.ORDER_CONFIRM;
        }

        HttpClient.getInstance().post(url, requestParams, new BaseResponse<PaymentBean>() {
            @Override
            public void onFailure(NetError error) {
                dismissProgress();
                btnOk.setEnabled(true);
            }

            @Override
            public void onSuccess(String requestTag, BaseBean<PaymentBean> baseBean, PaymentBean bean) {
                if (baseBean == null || !baseBean.isSuccess()) {
                    dismissProgress();
                    btnOk.setEnabled(true);
                    if (isAgentOrder()) {
                        finish();
                    }
                } else {
                    // Status 40000 opens the pay-fail dialog and 40001 the qualification dialog.
                    // Both leave the order uncreated and the button enabled.
                    if (bean.status == 40000) {
                        showPayFailDialog(bean.title, bean.msg);
                        btnOk.setEnabled(true);
                        return;
                    } else if (bean.status == 40001) {
                        showLicenceDialog(bean.title, bean.licenceResultDto);
                        btnOk.setEnabled(true);
                        return;
                    }

                    if (agentOrder != null) {
                        EventBus2.post(new EventMessage<>(IntentKeys.orderSearchStartTimeCode, agentOrder.getId()));
                    }

                    paymentOrder = bean.getOrder();
                    setMOrderId("" + paymentOrder.id);
                    setMOrderNo(paymentOrder.orderNo);
                    setMPayRoute("0");
                    retryTimes = bean.retryTimes;
                    retryInterval = bean.retryInterval;
                    callType = bean.callType;

                    // Clears the local cart count and announces cart and order changes to local
                    // listeners before polling begins.
                    CartManager.getInstance().clear();
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(IntentKeys.ACTION_CART_CHANGED));
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(IntentKeys.ACTION_ORDER_CREATED));
                    scheduleOrderQuery(1);
                    AppTracker.trackEvent(AppTracker.actionSubmitOrder);
                }
            }
        });
    }

    /**
     * 切换卡回调
     */
    @Override
    public void switchBankCard() {
        // Re-settles after the card switch so the amounts reflect the new card.
        super.switchBankCard();
        requestPaymentNews(billType, payType, selectVoucherIds, balanceChecked);
    }

    // Submits the order after the base class finishes its shopping-gold step.
    @Override
    public void toOrderForVirtualMoney() {
        super.toOrderForVirtualMoney();
        payment();
    }

    // A null card leaves the bottom bar unchanged. Otherwise it shows the card's logo, tips and
    // name, with an empty marketing tip when the card has none.
    @Override
    public void updateSelectPayType(@Nullable PayTypeBankCard payTypeBankCard) {
        super.updateSelectPayType(payTypeBankCard);
        if (payTypeBankCard == null) {
            return;
        }
        bottomView.setData(new PaymentBottomPayItemShowView.PayItemShowBean(payTypeBankCard.getLogoUrl(), payTypeBankCard.getPayTypeMktTips(), payTypeBankCard.getBankShowName(), new SpannableStringBuilder(payTypeBankCard.getMktTip() != null ? payTypeBankCard.getMktTip() : "")));
    }

    // Agent-order mode whenever the intent carried an agent order bean. It changes the URLs and
    // adds purchaseNo.
    private boolean isAgentOrder() {
        return agentOrder != null;
    }

    // Direct purchase needs both skuId and productNum to be non-empty.
    private boolean isDirectPurchase() {
        return !TextUtils.isEmpty(skuId) && !TextUtils.isEmpty(productNum);
    }

    // 当前为随心拼
    private boolean isVirtualGoldOnlyPay() {
        return spellGroupType == 1;
    }

    // Cancel button of the own-account credit dialog. It does nothing here.
    private static void onCancelRiskPay(CommonDialog2 commonDialog2, int index) {
    }

    // Confirming own-account credit continues with the address and offline checks.
    private void onConfirmOrder(CommonDialog2 dialog, int index) {
        checkAddressAndPay();
    }

    private static Unit openUrlRoute(String routeUrl) {
        RoutersUtils.open(routeUrl);
        return null;
    }

    // Either gift-pool button re-settles with payType 0.
    private Unit onGiftPoolCancel() {
        requestPaymentNews(billType, 0, selectVoucherIds, true);
        return null;
    }

    private Unit onGiftPoolConfirm() {
        requestPaymentNews(billType, 0, selectVoucherIds, true);
        return null;
    }

    // Records the toggled company's state for the next list rebuild.
    private void onCompanyExpandChanged(PaymentItemBean item) {
        expandCompany = item.isExpanded();
    }

    private void updateBottomView(PaymentBottomPayItemShowView.PayItemShowBean payItemShowBean) {
        bottomView.setData(payItemShowBean);
    }

    private Unit onBankCardSelected(String bankCardId) {
        payViewModel.selectBankCard(bankCardId);
        return null;
    }

    private Unit onGiftActConfirm() {
        submitOrderOrVirtual();
        return null;
    }

    // Cancelling the gift-activity dialog re-settles with payType 0 instead of submitting.
    private Unit onGiftActCancel() {
        requestPaymentNews(billType, 0, selectVoucherIds, true);
        return null;
    }

    // Opens the view model's finish URL built with code 2 and no extras.
    private void onLeftClick(View v) {
        RoutersUtils.open(spellGroupViewModel.buildFinishUrl(2, new HashMap<>()));
    }

    private void onVirtualGoldDetailClick(PaymentNewsBean paymentNewsBean, View view) {
        showErrorDialog(paymentNewsBean.getBalance().getGoldTips());
    }

    // The pay-fail dialog's negative button runs payment again.
    private void onNoVoucherRetry(CommonDialog2 dialog, int index) {
        payment();
    }

    @NonNull
    @Override
    public String bindFromKey() {
        // This key selects the protocol for this page in resolveBankCardRoute.
        return "3";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_payment;
    }

    @NonNull
    @Override
    public String getReqScene() {
        return "settle";
    }

    @Override
    @NonNull
    public String getTranNo() {
        return tranNo;
    }

    @Override
    @NonNull
    public PaymentViewModel2 getViewModel() {
        return payViewModel;
    }

    // True only when gold is in use and a recharge item is chosen.
    @Override
    public boolean isNeedVirtualMoneyRecharge() {
        return isUseVirtualMoney() && (getMCurrentVirtualGoldRechargeBean() != null);
    }

    // The back key opens the same finish URL as the title-bar button and is consumed.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RoutersUtils.open(spellGroupViewModel.buildFinishUrl(2, new HashMap<>()));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Forces showCancel to false, so progress shown on this screen never offers cancel.
    @Override
    public void showProgress(String info, boolean showRefresher, boolean showCancel) {
        super.showProgress(info, showRefresher, false);
    }

}
