/*
 * Runs the checkout screen for one order. It reads the order from the launching intent, fetches
 * the amount and the allowed payment methods, builds one selectable row per method, and starts a
 * countdown that closes the screen when it reaches zero. Tapping a row maps that row's icon code
 * to the static payWay and to a payId. The pay button first runs an order check, then hands an
 * entity to YBMPayUtil together with a PayCallbackImpl. On resume, some pay ways trigger a
 * result-query dialog, and union pay SDK results come back through onActivityResult to
 * payListener.
 */
package com.valrifen.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.Bind;

import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.PayConfig;
import com.valrifen.bean.PayConfigBean;
import com.valrifen.bean.PayDialogBean;
import com.valrifen.bean.PayDialogBtnList;
import com.valrifen.bean.ShowPopBean;
import com.valrifen.bean.YBMPayEntity;
import com.valrifen.bean.YBMPayParam;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.OnItemClickListener;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.GlideImageUtils;
import com.valrifen.utils.PayCallbackAdapter;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.StringUtil;
import com.valrifen.utils.UserUtils;
import com.valrifen.utils.YBMPayUtil;
import com.valrifen.view.VerificationCodeDialog;

import app.constant.ApiUrls;
import app.constant.IntentKeys;
import app.common.support.TaskExecutor;
import app.net.HttpClient;
import app.util.SpUtils;
import app.viewmodel.PayDialogViewModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 收银台，显示并选择支付方式
 */
@Deprecated
public class PaywayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are compared with PayConfig.paycode and stored in payWay. The ICON_TYPE values are
     * compared with iconCode, which every row carries as its view tag.
     */
    public static final String PAY_TYPE_ALIPAY = "alipay";
    public static final String PAY_TYPE_WECHAT_PAY = "weixin";
    public static final String PAY_TYPE_UNION_PAY = "unionpay";
    public static final String PAY_TYPE_BT_PAY = "gfbaitiao";
    public static final String ICON_TYPE_ALIPAY = "alipay";
    public static final String ICON_TYPE_ALIPAY_CREDIT = "pcredit";
    public static final String ICON_TYPE_WECHAT_PAY = "weixin";
    public static final String ICON_TYPE_UNION_PAY = "unionpay";
    public static final String ICON_TYPE_UP_PAY = "uppay";
    public static final String ICON_TYPE_BT_PAY = "gfbaitiao";
    public static final String ICON_TYPE_PINGANCREDIT_PAY = "pingancredit";
    /**
     * 保存支付类型
     */
    public static String payWay = "";

    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.btn_pay)
    TextView btnPay;
    @Bind(R.id.tv_timer)
    TextView tvTimer;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.ll_pay_group)
    LinearLayout llPayGroup;
    @Bind(R.id.tv_fold_pay_items)
    TextView tvFoldPayItems;
    /**
     * createPayItemView sets these as it builds rows. rbGfBaitiao is also given the pingancredit
     * row's button, and refreshPayList returns early while it is still null.
     */
    RadioButton rbAlipay;
    RadioButton rbWechat;
    RadioButton rbUnionPay;
    private OrderCountDownTimer countDownTimer;

    RadioButton rbGfBaitiao;
    /**
     * createAgreementView creates these only when a gfbaitiao row is added, so they stay null
     * without such a row; this is why selectPayWay checks layoutAgreement for null.
     */
    LinearLayout layoutAgreement;
    CheckedTextView cbAgreement;
    TextView tvAgreementLink;
    /**
     * Posts the delayed result broadcasts after the success path in onPayError; being static, it
     * is not owned by one activity instance.
     */
    static Handler handler = new Handler();
    private PayDialogViewModel payDialogViewModel;
    /**
     * Sent in the pay entity. It defaults to the first server payment's payid and is replaced
     * whenever a row is tapped.
     */
    private String payId;
    private String guangfaTips;
    /**
     * paymentList holds the main methods and extendPaymentList the folded ones, which are shown
     * only after tv_fold_pay_items is tapped; getPayIdByIconCode searches both.
     */
    private List<PayConfig> paymentList;
    private List<PayConfig> extendPaymentList;

    /**
     * Handles every click that onClick routes here. The switch covers the fixed controls. After
     * it, any view that carries a tag selects that method: pay rows and their radio buttons both
     * hold the row's iconCode. The method's payId is looked up, each row's radio button is checked
     * only if its tag matches, and selectPayWay updates payWay and the button text. Views without
     * a tag return right after the switch.
     */
    private void clickTab(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // For gfbaitiao while its status is "1", the agreement box must be ticked;
                // otherwise a toast asks for it and nothing is sent.
                if (PAY_TYPE_BT_PAY.equals(payWay)) {// 白条支付
                    if ("1".equals(guangfaStatus)) {
                        if (!cbAgreement.isChecked()) {// 选择协议控件未选择
                            ToastUtils.showShort("请勾选并同意《授权委托与承诺书》");// 提示需要勾选同意协议
                            return;
                        }
                    }
                }
                // A null channel means the entity gets no payChannel; the notify dialog's type-4
                // button passes "1" instead.
                checkOrderAndPay(null);
                break;
            case R.id.tv_check_order:
                hideSoftInput();
                if (!TextUtils.isEmpty(orderId)) {
                    RoutersUtils.open("ybmpage://orderdetail/" + orderId);
                }
                // Closes checkout even when orderId is empty and no detail page was opened.
                finish();
                break;
            case R.id.cb_agreement:// 选择同意状态
                cbAgreement.toggle();
                break;
            case R.id.tv_agreement_link:
                RoutersUtils.open("ybmpage://commonh5activity?url=" + ApiUrls.empowerUrl);
                break;
            // Appends the extended methods after the existing rows and hides the link, so the list
            // unfolds only once.
            case R.id.tv_fold_pay_items: {
                refreshPayList(extendPaymentList);
                tvFoldPayItems.setVisibility(View.GONE);
                break;
            }
        }
        Object tag = v.getTag();
        if (tag == null) {
            return;
        }
        payId = getPayIdByIconCode(tag.toString());
        // Agreement layouts sit between rows in the same group and have no rb_select, so they are
        // skipped.
        for (int i = 0; i < llPayGroup.getChildCount(); i++) {
            RadioButton radioButton = llPayGroup.getChildAt(i).findViewById(R.id.rb_select);
            // 协议布局中没有选择按钮
            if (radioButton == null) {
                continue;
            }
            radioButton.setChecked(TextUtils.equals(tag.toString(), radioButton.getTag().toString()));
        }
        selectPayWay(tag.toString());
    }

    /**
     * Builds rows in list order and appends them to llPayGroup. An unknown paycode yields null and
     * that entry is left out. A gfbaitiao row is followed at once by its hidden agreement layout.
     */
    private void addPayItems(List<PayConfig> paymentList) {
        if (paymentList == null || paymentList.isEmpty()) {
            return;
        }
        for (int i = 0; i < paymentList.size(); i++) {
            LinearLayout linearLayout = createPayItemView(paymentList.get(i));
            if (linearLayout != null) {
                llPayGroup.addView(linearLayout);
                if (PAY_TYPE_BT_PAY.equals(paymentList.get(i).paycode)) {
                    llPayGroup.addView(createAgreementView());
                }
            }
        }

        // Pre-checks the radio button of the group's first child. Any exception from the cast, or
        // from a missing rb_select, is printed and ignored, and then nothing is checked.
        if (llPayGroup.getChildCount() != 0) {
            try {
                LinearLayout l = (LinearLayout) llPayGroup.getChildAt(0);
                RadioButton radioButton = l.findViewById(R.id.rb_select);
                radioButton.setChecked(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            RadioButton radioButton = llPayGroup.findViewById(-1);
            if (radioButton != null) {
                radioButton.setChecked(true);
            }
        }
    }

    /**
     * Asks YBMPayUtil for the result of the current order using only payWay, orderId and payRoute,
     * with no payId or channel. The notify dialog's type-1 button calls this after turning
     * showResultToast back on.
     */
    private void startPayFlow() {
        YBMPayEntity entity = new YBMPayEntity();
        entity.payTypeForFrontKey = payWay;
        entity.order_id = orderId;
        entity.payRoute = payRoute;
        YBMPayParam param = new YBMPayParam();
        param.entity = entity;

        YBMPayUtil.getInstance().queryPayResult(param, new PayCallbackImpl(), showResultToast);
    }

    /**
     * Receives outcomes from YBMPayUtil for both payments and result queries. Errors are handled
     * on the main thread; every other callback is forwarded to PayCallbackAdapter.
     */
    @Deprecated
    class PayCallbackImpl implements YBMPayUtil.PayListener {

        @Override
        public void onPayError(final int resultcode, final String msg) {
            //主线程显示即可
            TaskExecutor.getInstance().postToMain(() -> {
                // Drops the SDK callback, so later activity results are no longer forwarded.
                if (payListener != null) {
                    payListener = null;
                }

                if (showResultToast) {
                    ToastUtils.showShort(msg);

                    // Codes 9999 and 1000 open the pay result page with orderId, payWay, amount
                    // and orderNo as path segments, then close checkout. Other codes only show the
                    // toast. When showResultToast is false, nothing happens at all.
                    if (resultcode == 9999
                            || resultcode == 1000) {
                        RoutersUtils.open("ybmpage://payresultactivity/" + orderId + "/" + payWay + "/" + amount + "/" + orderNo);

                        //延迟2秒发送广播
                        handler.postDelayed(this::sendPayResultBroadcast, 2000);
                        //关闭当前页
                        finish();
                    }
                }
            });
        }

        /**
         * Sends two local broadcasts, one for home info and one to refresh order lists, 2 seconds
         * after the success path in onPayError.
         */
        private void sendPayResultBroadcast() {
            //发送支付成功广播
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(IntentKeys.switchHomeInfoAction));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(IntentKeys.orderListRefreshAction));
        }

        /**
         * This and the callbacks below each pass this callback plus their own arguments to one
         * PayCallbackAdapter method.
         */
        @Override
        public void onPayFinished() {
            PayCallbackAdapter.onPayCancel(this);
        }

        @Override
        public void onOrderCreated(String payType, String errorMsg) {
            PayCallbackAdapter.onPayError(this, payType, errorMsg);
        }

        @Override
        public void onDuxiaomanPay(String jsonStr) {
            PayCallbackAdapter.onPayResult(this, jsonStr);
        }

        @Override
        public void onKingDeePay(String payType) {
            PayCallbackAdapter.onPayFailed(this, payType);
        }

        @Override
        public void onXydLoanPay(String payType) {
            PayCallbackAdapter.onPayProgress(this, payType);
        }
    }

    private String payRoute;
    /**
     * 订单所需金额
     */
    private String amount;

    /**
     * 默认付款限定时间
     */
    private String defaultEndTime = "3天";
    /**
     * 未支付自动取消的时限
     */
    private String endTime;
    /**
     * "0" marks a normal order. Any other value from isChannelOrder makes abandoning payment open
     * the order list before closing.
     */
    private String channelOrderFlag = "0";
    /**
     * Both texts are built by showAmount. selectPayWay and refreshPayList switch btnPay to the
     * apply-and-pay text while the agreement is shown.
     */
    private String payButtonText;
    private String applyPayButtonText;
    /**
     * 保存订单id
     */
    private String orderId;
    /**
     * 保存订单号
     */
    private String orderNo;

    /**
     * 广发白条当前的申请状态
     */
    private String guangfaStatus;
    /*
     * 接口返回的广发白条申请状态
     */
    private String guangfaStatusRaw;

    /**
     * When false, onPayError shows no toast and never opens the result page. Only the notify
     * dialog's buttons set this flag.
     */
    private boolean showResultToast = true;
    private int retryCount = 0;
    private String orderInfo;


    @Override
    public int getContentViewId() {
        return R.layout.activity_payway;
    }

    @Override
    public void onClick(View v) {
        clickTab(v);
    }

    /**
     * 展示支付金额及支付按钮文案
     */
    private void showAmount(String amount) {
        // The pattern "¥0.00" prefixes the yen sign and keeps two decimals, so amount "12.5"
        // becomes "¥12.50". parseDouble throws NumberFormatException on a non-numeric amount.
        String t = "\u00a50.00";
        DecimalFormat df = new DecimalFormat(t);
        String format = df.format(Double.parseDouble(amount));
        payButtonText = "确认支付 " + format;
        applyPayButtonText = "确认申请并支付 " + format;
        btnPay.setText(payButtonText);
        // For "¥12.50", the sign span covers index 0 to 1 and the decimal span covers ".50" from
        // index 3 to 6. Both are drawn at 75% size, leaving the integer part at full size.
        SpannableString spannableString = new SpannableString(format);
        if (format.contains("\u00a5")) {
            spannableString.setSpan(new RelativeSizeSpan(0.75f), format.indexOf("\u00a5"), "\u00a5".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (format.contains(".")) {
            spannableString.setSpan(new RelativeSizeSpan(0.75f), format.indexOf("."), format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvTotal.setText(spannableString);
    }

    /**
     * Maps a row tag to the static payWay. Most tags hide a visible agreement and restore the
     * plain button text. pcredit maps to alipay and uppay maps to "cloudunionpay". gfbaitiao and
     * pingancredit show the agreement and the apply text only while guangfaStatus is "1". An
     * unknown tag leaves payWay unchanged.
     */
    private void selectPayWay(String itemTag) {
        switch (itemTag) {
            case ICON_TYPE_ALIPAY_CREDIT:
                if (layoutAgreement != null && layoutAgreement.getVisibility() == View.VISIBLE) {
                    btnPay.setText(payButtonText);
                    layoutAgreement.setVisibility(View.GONE);
                }
                payWay = PAY_TYPE_ALIPAY;
                break;
            case PAY_TYPE_ALIPAY:
                if (layoutAgreement != null && layoutAgreement.getVisibility() == View.VISIBLE) {
                    btnPay.setText(payButtonText);
                    layoutAgreement.setVisibility(View.GONE);
                }
                payWay = PAY_TYPE_ALIPAY;
                break;
            case PAY_TYPE_WECHAT_PAY:
                if (layoutAgreement != null && layoutAgreement.getVisibility() == View.VISIBLE) {
                    btnPay.setText(payButtonText);
                    layoutAgreement.setVisibility(View.GONE);
                }
                payWay = PAY_TYPE_WECHAT_PAY;
                break;
            case PAY_TYPE_UNION_PAY:
                if (layoutAgreement != null && layoutAgreement.getVisibility() == View.VISIBLE) {
                    btnPay.setText(payButtonText);
                    layoutAgreement.setVisibility(View.GONE);
                }
                payWay = PAY_TYPE_UNION_PAY;
                break;
            case ICON_TYPE_UP_PAY:
                if (layoutAgreement != null && layoutAgreement.getVisibility() == View.VISIBLE) {
                    btnPay.setText(payButtonText);
                    layoutAgreement.setVisibility(View.GONE);
                }
                payWay = "cloudunionpay";
                break;
            case PAY_TYPE_BT_PAY:
                if (layoutAgreement != null && "1".equals(guangfaStatus)) {
                    layoutAgreement.setVisibility(View.VISIBLE);
                    btnPay.setText(applyPayButtonText);
                }
                payWay = PAY_TYPE_BT_PAY;
                break;
            case ICON_TYPE_PINGANCREDIT_PAY:
                if (layoutAgreement != null && "1".equals(guangfaStatus)) {
                    layoutAgreement.setVisibility(View.VISIBLE);
                    btnPay.setText(applyPayButtonText);
                }
                payWay = ICON_TYPE_PINGANCREDIT_PAY;
                break;
        }
    }

    @Override
    protected void initData() {
        // This ViewModel is scoped to the activity, and its pay-dialog data drives
        // processNotifyDialog.
        payDialogViewModel = new ViewModelProvider(this).get(PayDialogViewModel.class);
        setTitle("收银台");
        if (null == getIntent() || null == getIntent().getExtras()) {
            ToastUtils.showShort("参数异常，不能进行支付");
            finish();
        }
        orderId = getIntent().getStringExtra("orderId");
        orderInfo = getIntent().getStringExtra("orderInfo");
        amount = getIntent().getStringExtra("amount");
        payWay = getIntent().getStringExtra("payway");
        orderNo = getIntent().getStringExtra("orderNo");
        payRoute = getIntent().getStringExtra("payRoute");
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(amount) || TextUtils.isEmpty(payRoute)) {
            ToastUtils.showShort("支付参数异常，不能进行支付");
            finish();
        }
        // Runs asynchronously: the amount, countdown and rows appear only in its onSuccess.
        loadPayConfig();
        // Holds the value cached by the last successful load, or "3天", and the exit dialog uses it
        // until loadPayConfig replaces it.
        endTime = SpUtils.getString("endTime", defaultEndTime);
        btnPay.setOnClickListener(this);
        tvFoldPayItems.setOnClickListener(this);
        // Fires after reportPayment's query. A null, failed or button-less response only hides
        // progress; any other response builds the result dialog.
        payDialogViewModel.getPayDialog().observe(this, new Observer<BaseBean<PayDialogBean>>() {
            @Override
            public void onChanged(BaseBean<PayDialogBean> payDialogBeanBaseBean) {
                dismissProgress();
                if (payDialogBeanBaseBean == null || !payDialogBeanBaseBean.isSuccess() || payDialogBeanBaseBean.data == null || payDialogBeanBaseBean.data.getBtnList() == null) {
                    return;
                }
                processNotifyDialog(payDialogBeanBaseBean.data);
            }
        });

        // Keeps the latest pay-type string from YBMPayUtil in lastCallbackData.
        YBMPayUtil.getInstance().setPayTypeCallback((result) -> {
            onPayCallbackData(result);
        });
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only to union pay. The SDK's pay_result text maps to a code passed to
        // payListener together with result_data: success gives 1000, fail gives 99 and cancel
        // gives 3. Any other text is ignored. For every other pay way, the listener is dropped
        // instead.
        if (data != null && "unionpay".equals(payWay)) {
            String str = data.getExtras().getString("pay_result");
            if (TextUtils.isEmpty(str)) {
                return;
            }
            String jsonStr = data.getExtras().getString("result_data");
            if (str.equalsIgnoreCase("success")) {
                if (payListener != null) {
                    payListener.onSdkResult(1000, getStringRes(R.string.pay_success), jsonStr);
                }
            } else if (str.equalsIgnoreCase("fail")) {
                if (payListener != null) {
                    payListener.onSdkResult(99, getStringRes(R.string.pay_faild), jsonStr);
                }
            } else if (str.equalsIgnoreCase("cancel")) {
                if (payListener != null) {
                    payListener.onSdkResult(3, getStringRes(R.string.pay_cancal), jsonStr);
                }
            }
            return;
        }
        if (payListener != null) {
            payListener = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks and the onFinish call to finish() once the screen is
        // being destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        // Unregisters YBMPayUtil's pingAnStrategy from EventBus when one exists.
        if (YBMPayUtil.getInstance().pingAnStrategy != null) EventBus.getDefault().unregister(YBMPayUtil.getInstance().pingAnStrategy);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: instead of closing, the screen shows the exit dialog with its
        // warning about auto-cancel after endTime.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog(endTime, this.channelOrderFlag);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog(String endTime, String isChannelOrder) {
        // True only when the flag is exactly "0".
        final boolean notChannelOrder = "0".equals(isChannelOrder);

        // The message inserts endTime, for example "3天". The negative button abandons payment; the
        // positive button has no listener.
        new CommonDialog2(PaywayActivity.this)
                .setTitle("")
                .setMessage("下单后" + endTime + "内未支付，订单\n将会被取消，请尽快支付")
                .addNegativeButton("放弃支付", (dialog, which) -> onAbandonPayClick(notChannelOrder, dialog, which))
                .addPositiveButton("继续支付", null)
                .show();
    }

    /**
     * 点击放弃支付后关闭页面，渠道订单跳转到我的订单
     */
    private void onAbandonPayClick(boolean notChannelOrder, CommonDialog2 dialog, int button) {
        if (!notChannelOrder) {//是渠道业务
            RoutersUtils.open("ybmpage://myorderlist/0");
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar's back control also shows the exit dialog instead of closing the screen.
        setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog(endTime, channelOrderFlag);
            }
        });

        // Skips the query while a result dialog is still showing, so returning to the screen does
        // not stack dialogs.
        if (dialog == null || dialog.isDialogShowing() == false) {
            reportPayment();
        }
    }

    /**
     * 查询支付结果弹窗
     */
    private void reportPayment() {
        // Only gfbaitiao, the two applet ways and pingancredit trigger a query, and the check
        // ignores case. Applet ways are reported as alipay or weixin; the other ways pass payWay
        // through unchanged.
        if (PAY_TYPE_BT_PAY.equalsIgnoreCase(payWay) || "alipay_applets".equalsIgnoreCase(payWay)
                || "weixin_applets".equalsIgnoreCase(payWay)
                || "pingancredit".equalsIgnoreCase(payWay)
        ) {
            String payType;
            if (TextUtils.equals("alipay_applets", payWay)) {
                //支付宝小程序，走标准支付宝支付流程
                payType = "alipay";
            } else if (TextUtils.equals("weixin_applets", payWay)) {
                //微信小程序，走标准微信支付流程
                payType = "weixin";
            } else {
                payType = payWay;
            }
            payDialogViewModel.loadPayDialog(orderNo, payType);
        }

    }

    /**
     * Stores the layout and its two controls in fields so clickTab and selectPayWay can reach
     * them, and the layout starts hidden. A second gfbaitiao row would replace these references.
     */
    private View createAgreementView() {
        layoutAgreement = (LinearLayout) View.inflate(this, R.layout.item_layout_pay_agreement, null);
        cbAgreement = layoutAgreement.findViewById(R.id.cb_agreement);
        tvAgreementLink = layoutAgreement.findViewById(R.id.tv_agreement_link);
        cbAgreement.setOnClickListener(this);
        tvAgreementLink.setOnClickListener(this);
        layoutAgreement.setVisibility(View.GONE);
        return layoutAgreement;
    }

    /**
     * Keeps non-null entries with state 1 and adds them as rows. Then, if a gfbaitiao or
     * pingancredit button exists, it copies guangfaStatusRaw into guangfaStatus. Status "0"
     * appends the tips to the label. Status "1" shows the agreement and the apply text if that
     * button is checked. Status "2" disables the button and appends the tips.
     */
    private void refreshPayList(List<PayConfig> appPayDataList) {
        List<PayConfig> itemList = new ArrayList<>();

        for (int i = 0; i < appPayDataList.size(); i++) {
            if (appPayDataList.get(i) != null && appPayDataList.get(i).state == 1) {
                itemList.add(appPayDataList.get(i));
            }
        }
        addPayItems(itemList);


        if (rbGfBaitiao == null) {
            return;
        }
        guangfaStatus = guangfaStatusRaw;
        if ("0".equals(guangfaStatus)) {
            if (!TextUtils.isEmpty(guangfaTips)) {
                // The "(tips)" text fills the format slot of gf_baitiao, and the result is parsed
                // as HTML.
                rbGfBaitiao.setText(Html.fromHtml(String.format(getResources().getString(R.string.gf_baitiao), "(" + guangfaTips + ")")));
            }
        } else if ("1".equals(guangfaStatus) && rbGfBaitiao.isChecked() && layoutAgreement != null) {
            layoutAgreement.setVisibility(View.VISIBLE);
            btnPay.setText(applyPayButtonText);
        } else if ("2".equals(guangfaStatus)) {
            rbGfBaitiao.setEnabled(false);
            if (!TextUtils.isEmpty(guangfaTips)) {
                rbGfBaitiao.setText(Html.fromHtml(String.format(getResources().getString(R.string.gf_baitiao), "(" + guangfaTips + ")")));
            }
        }
    }

    /**
     * Inflates one row. The paycode picks the icon and which radio field keeps the button; the
     * icon defaults to union pay's. An unknown paycode returns null, so addPayItems skips it.
     */
    private LinearLayout createPayItemView(PayConfig payItem) {
        LinearLayout child = (LinearLayout) View.inflate(this, R.layout.item_pay_choice, null);
        RadioButton radioButton = child.findViewById(R.id.rb_select);
        ImageView iconImageView = child.findViewById(R.id.iv_icon);
        TextView textView = child.findViewById(R.id.tv_text);
        ImageView tipsImageView = child.findViewById(R.id.iv_tips);
        TextView tipsTextView = child.findViewById(R.id.tv_mkt_tip);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(payItem.payname);
        int iconResId = R.drawable.ic_union_pay_icon;
        switch (payItem.paycode) {
            case PAY_TYPE_ALIPAY:
                // An alipay entry whose iconCode is pcredit gets the credit icon. Its tag still
                // holds pcredit, which selectPayWay maps back to alipay.
                if (TextUtils.equals(payItem.iconCode, ICON_TYPE_ALIPAY_CREDIT)) {
                    iconResId = R.drawable.ic_creditpay_pay_icon;
                } else {
                    iconResId = R.drawable.ic_ali_pay_icon;
                }
                rbAlipay = radioButton;
                break;
            case PAY_TYPE_WECHAT_PAY:
                iconResId = R.drawable.ic_wechat_pay_icon;
                rbWechat = radioButton;
                break;
            case ICON_TYPE_ALIPAY_CREDIT:
                rbAlipay = radioButton;
                iconResId = R.drawable.ic_creditpay_pay_icon;
                break;
            case PAY_TYPE_UNION_PAY:
                rbUnionPay = radioButton;
                break;
            case PAY_TYPE_BT_PAY:
                iconResId = R.drawable.ic_gf_baitiao_icon;
                rbGfBaitiao = radioButton;
                break;
            case ICON_TYPE_PINGANCREDIT_PAY:
                String creditText;
                // An empty balance is written as "0.00" into the item itself before formatting.
                // The balance then appears on a second line, in red at 10dp.
                if (TextUtils.isEmpty(payItem.pingAnCredBalance)) {
                    payItem.pingAnCredBalance = "0.00";
                }
                creditText = "当前可用额度: " + StringUtil.formatMoneyFromString(payItem.pingAnCredBalance);
                SpannableStringBuilder s = new SpannableStringBuilder(creditText);
                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_FF2121)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new AbsoluteSizeSpan(10, true), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.append("\n").append(s);
                iconResId = R.drawable.ic_pingan_credit_icon;
                rbGfBaitiao = radioButton;
                break;
            case ICON_TYPE_UP_PAY:
                rbUnionPay = radioButton;
                break;
            default:
                return null;//未知方式，忽略
        }
        textView.setText(spannableString);
        iconImageView.setImageResource(iconResId);

        if (!TextUtils.isEmpty(payItem.mktTip)) {
            tipsTextView.setText(payItem.mktTip);
        }

        if (!TextUtils.isEmpty(payItem.mktTipColor)) {
            // Color.parseColor throws IllegalArgumentException on a bad color string; the
            // exception is printed and the layout's color stays.
            try {
                tipsTextView.setTextColor(Color.parseColor(payItem.mktTipColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(payItem.mktIcon)) {
            GlideImageUtils.loadPlaceholderImage(this, payItem.mktIcon, tipsImageView);
        }

        // Only the pingancredit row is disabled here, and only when isCanUse() is false.
        if (TextUtils.equals(payItem.paycode, ICON_TYPE_PINGANCREDIT_PAY)) {
            radioButton.setEnabled(payItem.isCanUse());
        }


        // Both the button and the whole row report to clickTab and carry the same iconCode tag, so
        // tapping either one selects the method.
        radioButton.setOnClickListener(this);
        child.setOnClickListener(this);
        radioButton.setTag(payItem.iconCode);
        child.setTag(payItem.iconCode);

        return child;
    }

    /**
     * Returns as text the payid of the first entry whose iconCode matches, searching the main list
     * and then the extended list. Returns "" when nothing matches, or when paymentList or iconCode
     * is null.
     */
    private String getPayIdByIconCode(String iconCode) {
        if (paymentList == null || iconCode == null) {
            return "";
        }
        for (PayConfig payItem : paymentList) {
            if (TextUtils.equals(iconCode, payItem.iconCode)) {
                return payItem.payid + "";
            }
        }
        for (PayConfig payItem : extendPaymentList) {
            if (TextUtils.equals(iconCode, payItem.iconCode)) {
                return payItem.payid + "";
            }
        }
        return "";
    }

    /**
     * Posts the merchant, order and route to the payment list endpoint; onSuccess then fills the
     * screen in a fixed order.
     */
    private void loadPayConfig() {
        RequestParams requestParams = RequestParams.newBuilder().url(ApiUrls.paymentListUrl)
                .add("merchantId", merchant_id)
                .add("orderId", orderId)
                .add("payRoute", payRoute).build();

        HttpClient.getInstance().request(requestParams, new BaseResponse<PayConfigBean>() {
            @Override
            public void onSuccess(String content, BaseBean<PayConfigBean> baseBean, PayConfigBean payConfigBean) {
                if (baseBean != null && baseBean.isSuccess()) {
                    showAmount(payConfigBean.money);
                    if (!TextUtils.isEmpty(baseBean.getData().payEndTime)) { // 当payEndTime 没有获取到 不显示倒计时
                        // countDownTime is in seconds, so 1800 becomes 1,800,000 ms, ticking once
                        // per second. No countdown starts when payEndTime is empty.
                        countDownTimer = new OrderCountDownTimer(baseBean.getData().countDownTime * 1000L, 1000);//以毫秒为单位
                        countDownTimer.start();
                    }
                    if (!TextUtils.isEmpty(payConfigBean.isChannelOrder)) {
                        channelOrderFlag = payConfigBean.isChannelOrder;
                    }
                    // With no main payments, the amount and timer are shown, but no rows, payId,
                    // tips or endTime are set.
                    if (payConfigBean.paymentlist == null || payConfigBean.paymentlist.isEmpty()) {
                        return;
                    }
                    payId = payConfigBean.paymentlist.get(0).payid + "";
                    // Status and tips are stored before refreshPayList because it reads them;
                    // paymentList is assigned only afterwards.
                    guangfaStatusRaw = payConfigBean.guangfaStatus;
                    guangfaTips = payConfigBean.guangfaTips;
                    refreshPayList(payConfigBean.paymentlist);
                    paymentList = payConfigBean.paymentlist;
                    extendPaymentList = payConfigBean.extendPaymentList;
                    if (extendPaymentList != null && !extendPaymentList.isEmpty()) {
                        tvFoldPayItems.setVisibility(View.VISIBLE);
                    }
                    // endTime takes the first non-empty ptime in the main list. If no entry has
                    // one, endTime keeps its earlier value, so the extended list and then "3天" are
                    // used only when that value is empty.
                    for (int i = 0; i < payConfigBean.paymentlist.size(); i++) {
                        if (!TextUtils.isEmpty(payConfigBean.paymentlist.get(i).ptime)) {
                            endTime = payConfigBean.paymentlist.get(i).ptime;
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(endTime)) {
                        if (extendPaymentList != null && !extendPaymentList.isEmpty()) {
                            for (int i = 0; i < extendPaymentList.size(); i++) {
                                if (!TextUtils.isEmpty(extendPaymentList.get(i).ptime)) {
                                    endTime = extendPaymentList.get(i).ptime;
                                    break;
                                }
                            }
                        }

                        if (TextUtils.isEmpty(endTime)) {
                            endTime = defaultEndTime;
                        }
                    }
                    // Cached so that a later checkout's exit dialog has a value before its own
                    // load finishes.
                    SpUtils.putString("endTime", endTime);
                    if (!TextUtils.isEmpty(payConfigBean.tips)) {
                        tvTips.setText("温馨提示：" + payConfigBean.tips);
                    }
                    // Sets payWay and the button text from the first server entry's iconCode.
                    selectPayWay(payConfigBean.paymentlist.get(0).iconCode);

                }
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Asks the server whether this order needs verification. Code 40000 shows a code dialog with
     * the server's message and pays only if the dialog reports true. Code 10000 pays at once. Any
     * other code, or a null body, does nothing.
     */
    private void checkOrderAndPay(String payChannel) {
        RequestParams requestParams = RequestParams.newBuilder().url(ApiUrls.authenticationUrl)
                .add("merchantId", merchant_id)
                .add("orderId", orderId)
                .add("uuid", UserUtils.getDeviceId()).build();
        HttpClient.getInstance().request(requestParams, new BaseResponse<ShowPopBean>() {
            @Override
            public void onSuccess(String content, BaseBean<ShowPopBean> baseBean, ShowPopBean showPopBean) {
                if (showPopBean == null) {
                    return;
                }
                if (showPopBean.code == 40000) {
                    VerificationCodeDialog.Companion.show(getSupportFragmentManager(), showPopBean.msg, merchant_id, orderId);
                    VerificationCodeDialog.Companion.setResultListener(b -> {
                        if (b != null && b) {
                            pay(payChannel);
                        }
                        return null;
                    });
                } else if (showPopBean.code == 10000) {
                    pay(payChannel);
                }
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Handles a result-dialog button. btnType is fixed at construction from the server's button
     * type.
     */
    class PayDialogViewOnClickListener implements OnItemClickListener {

        private int btnType;

        PayDialogViewOnClickListener(int btnType) {

            this.btnType = btnType;
        }

        /**
         * 1 重新发起支付结果查询并显示结果提示
         * 2 不再显示结果提示
         * 4 校验后以渠道1发起支付
         */
        @Override
        public void onClick(CommonDialog2 dialog, int button) {
            switch (btnType) {
                case 1:
                    showResultToast = true;
                    startPayFlow();
                    break;
                case 2:
                    showResultToast = false;
                    break;
                // Runs the same agreement check as the pay button, then pays again on channel "1".
                case 4: {
                    if (PAY_TYPE_BT_PAY.equals(payWay)) {// 白条支付
                        if ("1".equals(guangfaStatus)) {
                            if (!cbAgreement.isChecked()) {// 选择协议控件未选择
                                ToastUtils.showShort("请勾选并同意《授权委托与承诺书》");// 提示需要勾选同意协议
                                return;
                            }
                        }
                    }
                    checkOrderAndPay("1");
                }
                break;
            }

        }
    }

    private CommonDialog2 dialog;

    private String lastCallbackData;

    /**
     * Style template 1 selects dialog style 0; any other template selects style 1. Buttons are
     * added in server order, and a button without a color gets #292933. The dialog is kept in a
     * field so onResume can tell whether it is still showing.
     */
    private void processNotifyDialog(PayDialogBean payDialogBean) {
        dialog = new CommonDialog2(this, payDialogBean.getStyleTemplate() == 1 ? 0 : 1);
        dialog.setMessage(payDialogBean.getTitle());
        dialog.setCanceledOnTouchOutside2(false);
        for (PayDialogBtnList btnItem : payDialogBean.getBtnList()) {
            if (TextUtils.isEmpty(btnItem.getColor())) {
                btnItem.setColor("#292933");
            }
            dialog.addButtonInternal(btnItem.getBtnType(), btnItem.getBtnText(), new PayDialogViewOnClickListener(btnItem.getBtnType()), btnItem.getColor());
        }
        dialog.setTitle(null);
        dialog.show();
    }

    private void pay(String payChannel) {
        // An empty payWay falls back to alipay.
        if (TextUtils.isEmpty(payWay)) {
            payWay = PAY_TYPE_ALIPAY;//支付方式为空时，设为支付宝
        }
        payWithChannel(payChannel);
    }

    /**
     * Applet ways are converted to their standard flow before the entity is built, and the static
     * payWay keeps the converted value. payChannel is set only when non-empty. dispatchSdkResult
     * is registered as payListener so onActivityResult can pass union pay SDK results back.
     */
    private void payWithChannel(String payChannel) {
        YBMPayEntity entity = new YBMPayEntity();

        if ("alipay_applets".equals(payWay)) {//支付宝小程序，走标准支付宝支付流程
            payWay = PAY_TYPE_ALIPAY;
        }
        if ("weixin_applets".equals(payWay)) {//微信小程序，走标准微信支付流程
            payWay = PAY_TYPE_WECHAT_PAY;
        }

        entity.payTypeForFrontKey = payWay;
        entity.order_id = orderId;
        entity.payRoute = payRoute;
        entity.payId = payId;
        if (!TextUtils.isEmpty(payChannel)) {
            entity.payChannel = payChannel;
        }

        setPayListener(YBMPayUtil::dispatchSdkResult);
        YBMPayUtil.getInstance().pay(entity, new PayCallbackImpl());
    }

    /**
     * Counts down to the payment deadline, showing hh:mm:ss in red and closing checkout when it
     * reaches zero.
     */
    class OrderCountDownTimer extends CountDownTimer {

        public OrderCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (tvTimer != null) {
                tvTimer.setText(Html.fromHtml("请在<font color='#FF2121'>00:00:00</font>内完成支付"));
            }
            // Closes the screen even if tvTimer is null.
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tvTimer == null) {
                return;
            }
            // Example: 3,725,000 ms gives 3725 s, which is hour 1, minute 2, second 5, shown as
            // "01:02:05". Hours above 99 show all their digits.
            long second = millisUntilFinished / 1000;

            long hour = second / 3600;
            long minute = (second % 3600) / 60;
            second = (second % 3600) % 60;
            String h = hour >= 10 ? "" + hour : "0" + hour;
            String m = minute >= 10 ? "" + minute : "0" + minute;
            String s = second >= 10 ? "" + second : "0" + second;

            if (tvTimer != null) {
                tvTimer.setText(Html.fromHtml("请在<font color='#FF2121'>" + h + ":" + m + ":" + s + "</font>内完成支付"));
            }
        }
    }

    /**
     * Set just before each payment. onPayError clears it, and so does any activity result that is
     * not for union pay.
     */
    private YBMPayUtil.PaySdkCallback payListener;


    public void setPayListener(YBMPayUtil.PaySdkCallback payListener) {
        this.payListener = payListener;
    }

    private String getStringRes(int res) {
        // Resolves the string through the application context rather than the activity.
        return BaseYBMApp.getAppContext().getString(res);
    }

    /**
     * Stores the latest value from YBMPayUtil's pay-type callback; nothing else in this class
     * reads it.
     */
    private void onPayCallbackData(String data) {
        lastCallbackData = data;
    }
}
