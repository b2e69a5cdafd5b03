/*
 * Checkout screen for an order that is opened with orderId, amount and payway, shows the amount,
 * and loads the enabled payment channels and a pay deadline from the server. A countdown closes
 * the screen when the deadline passes. Tapping pay builds a YBMPayEntity and hands it to
 * YBMPayUtil with a PayResultCallback. onPayError sets the activity result and finishes, while a
 * "unionpay" result arriving in onActivityResult is forwarded to payCallback. The selected channel
 * lives in the static payWay, which several methods read and overwrite.
 */
package com.valrifen.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.PayConfigBean;
import com.valrifen.bean.YBMPayEntity;
import com.valrifen.bean.YBMPayParam;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.DateUtils;
import com.valrifen.utils.PayCallbackAdapter;
import com.valrifen.utils.YBMPayUtil;

import app.log.Logger;

import app.net.HttpClient;

import app.util.SpUtils;

import app.constant.ApiUrls;

import app.common.support.TaskExecutor;

import java.text.DecimalFormat;

/**
 * 描述：支付渠道页面(药品学堂)
 */
@Router(value = {"paywayfordrugschoolactivity/:orderId/:amount/:payway", "paywayfordrugschoolactivity"})
public class PaywayForDrugSchollActivity extends BaseActivity {
    // These result codes are passed to setResult before finishing: 201 when the error number
    // counts as success, 404 otherwise.
    public static final int PAY_RESULT_FAILURE_CODE = 404;
    public static final int PAY_RESULT_SUCESS_CODE = 201;
    // Because this field is static, its value outlives the activity instance. initData, clickTab,
    // updatePaywayVisibility and submitPayment all overwrite it.
    public static String payWay = "";

    static Handler handler = new Handler();

    @Bind(R.id.pay_btn)
    TextView btnPay;

    @Bind(R.id.rb_alipay)
    RadioButton rbAlipay;

    @Bind(R.id.rb_wx)
    RadioButton rbWx;

    @Bind(R.id.rb_bank)
    RadioButton rbBank;

    @Bind(R.id.rb_bt)
    RadioButton rbBt;

    @Bind(R.id.tv_timer)
    TextView tvTimer;

    @Bind(R.id.tv_tips)
    TextView tvTips;

    @Bind(R.id.tv_total_price)
    TextView tvTotal;

    private String orderId;
    private String payButtonText;
    private String amount;
    // This is the fallback deadline text for the exit dialog when neither the server nor SpUtils
    // supplies one.
    private String defaultEndTime = "3天";
    private String payEndTime;

    private PayCountdownTimer countDownTimer;
    // When this is false, onPayError still clears payCallback but shows no toast and does not
    // finish. It is reset to true before each pay or query.
    private boolean shouldHandleResult = true;
    // This is set just before paying, and cleared when an error arrives or when a result comes
    // back that is not for "unionpay".
    private YBMPayUtil.PaySdkCallback payCallback;

    @Override
    public int getContentViewId() {
        return R.layout.activity_payway_for_drugschol;
    }

    private String getStringById(int id) {
        return BaseYBMApp.getAppContext().getString(id);
    }

    // This asks for the result of the existing order instead of starting a new payment. It runs
    // only after the user confirms in the dialog that payment is done.
    private void startPayment() {
        YBMPayEntity entity = new YBMPayEntity();
        entity.payTypeForFrontKey = payWay;
        entity.order_id = orderId;
        entity.payRoute = "3";

        YBMPayParam param = new YBMPayParam();
        param.entity = entity;

        YBMPayUtil.getInstance().queryPayResult(param, new PayResultCallback(), shouldHandleResult);
    }

    /**
     * 显示总金额（保留两位小数），并把支付按钮文字设为 "确认支付 金额"
     */
    private void showAmount(String totalPrice) {
        // The amount must parse as a double, because otherwise parseDouble throws
        // NumberFormatException. For example, "12.5" becomes "¥12.50", and the button reads "确认支付
        // ¥12.50".
        DecimalFormat df = new DecimalFormat("¥0.00");
        totalPrice = df.format(Double.parseDouble(totalPrice));
        payButtonText = "确认支付 " + totalPrice;
        btnPay.setText(payButtonText);
        SpannableString spanString = new SpannableString(totalPrice);
        if (totalPrice.contains("¥")) {
            RelativeSizeSpan newSize1 = new RelativeSizeSpan(0.75f);
            // With the "¥0.00" pattern the sign is at index 0, so this span shrinks only the sign
            // character.
            spanString.setSpan(newSize1, totalPrice.indexOf("¥"), 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//0.75f代表变为原来的75%，从¥所在位置开始更改，到1位置结束
        }
        if (totalPrice.contains(".")) {
            RelativeSizeSpan newSize2 = new RelativeSizeSpan(0.75f);
            // For "¥12.50", the dot is at index 3 and the length is 6, so ".50" is drawn at 75%
            // size.
            spanString.setSpan(newSize2, totalPrice.indexOf("."), totalPrice.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tvTotal.setText(spanString);
    }

    /**
     * 加载支付列表
     */
    private void loadPayConfig() {
        RequestParams params = RequestParams.builder()
            .url(ApiUrls.virtualGoodsPaymentListUrl)
            .put("merchantId", merchant_id)
            .put("orderId", orderId)
            .build();
        HttpClient.getInstance().request(params, new BaseResponse<PayConfigBean>() {
            @Override
            public void onSuccess(String content, BaseBean<PayConfigBean> baseBean, PayConfigBean data) {
                if (baseBean == null) {
                    return;
                }
                if (baseBean.isSuccess()) {
                    // The server's payEndTime is turned into remaining milliseconds by DateUtils,
                    // and the timer ticks once per second.
                    if (!TextUtils.isEmpty(baseBean.getData().payEndTime)) {
                        countDownTimer = new PayCountdownTimer(DateUtils.getDiffFromServerTime(baseBean.getData().payEndTime), 1000);
                        countDownTimer.start();
                    }
                    // Each state starts at 0, so a channel missing from the list stays hidden. If
                    // several entries share a payid, the last one wins.
                    int aliState = 0, wxState = 0, bankState = 0;
                    for (int i = 0; i < data.paymentlist.size(); i++) {
                        if (data.paymentlist.get(i) != null) {
                            int state = data.paymentlist.get(i).state;
                            switch (data.paymentlist.get(i).payid) {
                                case 1:
                                    //ali
                                    aliState = state;
                                    break;
                                case 2:
                                    //wx
                                    wxState = state;
                                    break;
                                case 3:
                                    //bank
                                    bankState = state;
                                    break;
                            }
                        }
                    }
                    // The first non-empty ptime among the first three entries is used.
                    if (data.paymentlist.size() > 0 && data.paymentlist.get(0) != null && !TextUtils.isEmpty(data.paymentlist.get(0).ptime)) {
                        payEndTime = data.paymentlist.get(0).ptime;
                    } else if (data.paymentlist.size() > 1 && data.paymentlist.get(1) != null && !TextUtils.isEmpty(data.paymentlist.get(1).ptime)) {
                        payEndTime = data.paymentlist.get(1).ptime;
                    } else if (data.paymentlist.size() > 2 && data.paymentlist.get(2) != null && !TextUtils.isEmpty(data.paymentlist.get(2).ptime)) {
                        payEndTime = data.paymentlist.get(2).ptime;
                    }
                    // If none of those entries has a ptime, the value payEndTime already holds is
                    // kept, and only an empty value falls back to defaultEndTime.
                    if (TextUtils.isEmpty(payEndTime)) {
                        payEndTime = defaultEndTime;
                    }

                    updatePaywayVisibility(aliState, wxState, bankState);
                    if (!TextUtils.isEmpty(data.tips)) {
                        tvTips.setText("温馨提示：" + data.tips);
                    }
                }
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
            }
        });
    }

    // This turns result handling back on and queries the order, so onPayError can toast, set the
    // result and finish.
    private void onPaidClick(CommonDialog2 dialog, int which) {
        shouldHandleResult = true;
        startPayment();
    }

    // This only stops onPayError from reacting, and the screen stays open.
    private void onPayFailedClick(CommonDialog2 dialog, int which) {
        shouldHandleResult = false;
    }

    private void showPayDialog() {
        // The dialog appears only while payWay holds one of the applet values. Only the intent can
        // supply those, because every other assignment here sets a plain channel name. Since
        // onResume calls this method, the dialog appears again on each resume.
        if ("weixin_applets".equalsIgnoreCase(payWay) || "alipay_applets".equalsIgnoreCase(payWay)) {
            final PaywayForDrugSchollActivity activity = this;
            // Touching outside does not close the dialog, so the user has to choose one of the two
            // buttons.
            new CommonDialog2(this).setMessage("付款完成前请不要关闭此窗口，完成付款后请根据您的实际情况点击此按钮")
                .addPositiveButton("付款失败", (dialog, which) -> activity.onPayFailedClick(dialog, which))
                .addNegativeButton("已完成付款", (dialog, which) -> activity.onPaidClick(dialog, which)).setCanceledOnTouchOutside2(false).setTitle(null).show();
        }
    }

    /**
     * 更新支付按钮显示状态
     */
    private void updatePaywayVisibility(int aliState, int wxState, int bankState) {
        // This returns early if the views are not bound yet.
        if (rbAlipay == null) {
            return;
        }
        rbAlipay.setVisibility(aliState == 1 ? View.VISIBLE : View.GONE);
        rbWx.setVisibility(wxState == 1 ? View.VISIBLE : View.GONE);
        rbBank.setVisibility(bankState == 1 ? View.VISIBLE : View.GONE);
        // Resets the selection to the first enabled channel, replacing the payway from the intent.
        if (aliState != 1 && wxState == 1) {
            rbWx.setChecked(true);
            payWay = "weixin";
        } else if (aliState != 1 && bankState == 1) {
            rbBank.setChecked(true);
            payWay = "unionpay";
        } else {
            rbAlipay.setChecked(true);
            payWay = "alipay";
        }
    }

    // endTime is placed into the cancellation warning. The "继续支付" button has no listener.
    private void showExitDialog(String endTime) {
        final PaywayForDrugSchollActivity activity = this;
        new CommonDialog2(this).setTitle("")
            .setMessage("下单后" + endTime + "内未支付，订单\n将会被取消，请尽快支付")
            .addNegativeButton("放弃支付", (dialog, which) -> activity.onAbandonClick(dialog, which))
            .addPositiveButton("继续支付", null).show();
    }

    private void onAbandonClick(CommonDialog2 dialog, int which) {
        // The activity finishes without calling setResult.
        finish();
    }

    private void submitPayment() {
        // An empty or missing payway from the intent defaults to "alipay".
        if (TextUtils.isEmpty(payWay)) {
            payWay = "alipay";
        }
        YBMPayEntity entity = new YBMPayEntity();
        // The applet values are reduced to their plain channel name before paying. As a result,
        // showPayDialog no longer matches after this point.
        if ("alipay_applets".equals(payWay)) {
            payWay = "alipay";
        }
        if ("weixin_applets".equals(payWay)) {
            payWay = "weixin";
        }
        entity.payTypeForFrontKey = payWay;
        entity.order_id = orderId;
        entity.payRoute = "3";
        shouldHandleResult = true;
        // Holding the SDK dispatcher here lets onActivityResult forward the "unionpay" outcome.
        payCallback = YBMPayUtil::dispatchSdkResult;
        YBMPayUtil.getInstance().pay(entity, new PayResultCallback());
    }

    @OnClick({R.id.rb_alipay, R.id.rb_wx, R.id.rb_bank, R.id.pay_btn})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                hideSoftInput();
                finish();
                break;
            case R.id.rb_alipay:
                payWay = "alipay";
                break;

            case R.id.rb_wx:
                payWay = "weixin";
                break;

            case R.id.rb_bank:
                payWay = "unionpay";
                break;

            case R.id.pay_btn:
                submitPayment();
                break;
        }
    }

    @Override
    protected void initData() {
        setTitle("收银台");

        // Without extras there is nothing to pay, so the screen closes right away.
        if (getIntent() == null || getIntent().getExtras() == null) {
            ToastUtils.showShort("参数异常，不能进行支付");
            this.finish();
            return;
        }

        orderId = getIntent().getStringExtra("orderId");
        amount = getIntent().getStringExtra("amount");
        payWay = getIntent().getStringExtra("payway");

        Logger.tag("pay").e("orderid = " + orderId + "; amount = " + amount + "; payway = " + payWay);

        // The payway extra may be empty here, because submitPayment supplies a default later.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(amount)) {
            ToastUtils.showShort("支付参数异常，不能进行支付");
            this.finish();
            return;
        }

        showAmount(amount);
        // The channel buttons stay hidden until loadPayConfig reports which channels are enabled.
        rbAlipay.setVisibility(View.GONE);
        rbWx.setVisibility(View.GONE);
        rbBank.setVisibility(View.GONE);

        loadPayConfig();
        // This stored end time, or the default, is used for the exit dialog until the server
        // response changes it.
        payEndTime = SpUtils.getString("endTime", defaultEndTime);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a "unionpay" payment reports here. Its "pay_result" extra is mapped to code 1000
        // for success, 99 for fail and 3 for cancel, and any other value is ignored.
        if (data != null && payWay.equals("unionpay")) {
            String str = data.getExtras().getString("pay_result");
            if (TextUtils.isEmpty(str)) {
                return;
            }
            String resData = data.getExtras().getString("result_data");
            if (str.equalsIgnoreCase("success")) {
                if (payCallback != null) {
                    payCallback.onSdkResult(1000, getStringById(R.string.pay_status_success), resData); // 支付成功
                }
            } else if (str.equalsIgnoreCase("fail")) {
                if (payCallback != null) {
                    payCallback.onSdkResult(99, getStringById(R.string.pay_status_failed), resData); // 支付失败
                }
            } else if (str.equalsIgnoreCase("cancel")) {
                if (payCallback != null) {
                    payCallback.onSdkResult(3, getStringById(R.string.pay_status_cancel), resData); // 支付取消
                }
            }
        } else {
            // For any other request, the held SDK callback is dropped.
            if (payCallback != null) {
                payCallback = null;
            }
        }
    }

    // Most callbacks are forwarded unchanged to PayCallbackAdapter along with this listener. Only
    // onPayError decides the activity's result here.
    class PayResultCallback implements YBMPayUtil.PayListener {

        @Override
        public void onPayFinished() {
            PayCallbackAdapter.onPayCancel(this);
        }

        @Override
        public void onPayError(final int errorNo, final String msg) {
            // The handling is posted to the main thread because it shows a toast, sets the result
            // and finishes the activity.
            TaskExecutor.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    if (payCallback != null) {
                        payCallback = null;
                    }
                    if (!shouldHandleResult) {
                        return;
                    }
                    ToastUtils.showShort(msg);
                    // For example, errorNo 1000 sets result 201 and errorNo 99 sets result 404,
                    // and the activity finishes in both cases.
                    if (errorNo == 9999 || errorNo == 1000) {
                        PaywayForDrugSchollActivity.this.setResult(PAY_RESULT_SUCESS_CODE);
                    } else {
                        PaywayForDrugSchollActivity.this.setResult(PAY_RESULT_FAILURE_CODE);
                    }
                    finish();
                }
            });
        }

        @Override
        public void onOrderCreated(String payReq, String orderIds) {
            PayCallbackAdapter.onPayError(this, payReq, orderIds);
        }

        @Override
        public void onDuxiaomanPay(String mainOrderId) {
            PayCallbackAdapter.onPayResult(this, mainOrderId);
        }

        @Override
        public void onKingDeePay(String key) {
            PayCallbackAdapter.onPayFailed(this, key);
        }

        @Override
        public void onXydLoanPay(String url) {
            PayCallbackAdapter.onPayProgress(this, url);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onFinish from calling finish on an activity that is already
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and the exit dialog is shown instead. Only "放弃支付" actually
        // leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog(payEndTime);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title bar's left button shows the same exit dialog, using the current payEndTime.
        setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaywayForDrugSchollActivity.this.showExitDialog(payEndTime);
            }
        });
        showPayDialog();
    }

    class PayCountdownTimer extends CountDownTimer {
        public PayCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When time runs out, the zero time is shown and the screen finishes without setting a
            // result.
            if (tvTimer != null) {
                tvTimer.setText(Html.fromHtml("请在<font color='#FF2121'>00:00:00</font>内完成支付"));
            }
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tvTimer == null) {
                return;
            }
            // For example, 3,725,000 ms gives 3725 s, which is 1 hour, 2 minutes (125 / 60) and 5
            // seconds, shown as "01:02:05".
            long timeLong = millisUntilFinished / 1000;
            long hours = timeLong / (60 * 60);   //小时
            long minute = timeLong % (60 * 60) / 60;    //分钟
            long second = timeLong % 60;

            String hStr = "" + hours;
            String mStr = "" + minute;
            String sStr = "" + second;
            // Values under 10 get a leading zero. Hours of 100 or more are printed in full.
            if (hours < 10) {
                hStr = "0" + hours;
            }

            if (minute < 10) {
                mStr = "0" + minute;
            }
            if (second < 10) {
                sStr = "0" + second;
            }
            if (tvTimer != null) {
                tvTimer.setText(Html.fromHtml("请在<font color='#FF2121'>" + hStr + ":" + mStr + ":" + sStr + "</font>内完成支付"));
            }
        }
    }
}
