/*
 * Runs the screen where a user applies for an order refund. initData reads the route's extras,
 * closes the screen when the refund type is missing, prefills contact fields, asks the server for
 * refundable amounts and mounts an image fragment for evidence photos. Tapping the reason field
 * opens a picker whose callback stores refundReason. Tapping OK submits, but for bill types 3 and
 * 4 only after a paper-invoice notice is confirmed. submitRefund posts the form and, on success,
 * opens the order's refund page and closes this one. Async callbacks return early when bound views
 * are null, as unbind leaves them.
 */
package com.valrifen.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.RefundMoneyBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.common.widget.RoundEditText;
import com.valrifen.fragments.AddImage3Fragment;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.view.MarginImageSpan;
import com.valrifen.view.RefundReasonPopup;

import app.constant.ApiUrls;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.util.ScreenUtils;

/**
 * Each ":name" segment of a matching route arrives as a string extra read in initData; a bare
 * "applyrefund" link carries no "type", so initData finishes at once.
 */
@Router({"applyrefund", "applyrefund/:type/:orderId/:param", "applyrefund/:type/:orderId", "applyrefund/:type/:orderId/:param/:payType/:contactor/:mobile"})
public class ApplyRefundActivity extends BaseActivity {
    // Created in initData; submitRefund relies on it for the upload check and the image URLs.
    protected AddImage3Fragment imageFragment;

    // A value of "1" also sends refundParam as refundOrderDetailList, both when loading amounts
    // and when submitting.
    private String refundType;
    private String refundParam;
    private String orderId;
    @Bind(R.id._tv_amount)
    TextView tvAmount;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_info)
    EditText tvInfo;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.tv_hint)
    TextView tvHint;

    // Arguments handed to imageFragment before it is attached.
    protected Bundle arg;

    @Bind(R.id.et_bank_name)
    RoundEditText etBankName;
    @Bind(R.id.et_bank_card)
    RoundEditText etBankCard;
    @Bind(R.id.et_owner)
    RoundEditText etOwner;
    @Bind(R.id.et_cell_phone)
    RoundEditText etCellPhone;
    @Bind(R.id.ll_bank_info)
    LinearLayout llBankInfo;
    @Bind(R.id.tv_virtual_money)
    TextView tvVirtualMoney;
    @Bind(R.id.v_line_virtual_money)
    View vLineVirtualMoney;
    @Bind(R.id.ll_virtual_money)
    LinearLayout llVirtualMoney;
    @Bind(R.id.ll_back_money)
    LinearLayout llBackMoney;
    private String payType;
    private String contactor;
    private String mobile;
    private String status;
    private String orderNo;
    private String refundMode;
    // Defaults to 0. The values 3 and 4 put a paper-invoice notice in front of submission.
    private int billType;
    @Bind(R.id.tv_refund_tip)
    TextView tvRefundTip;
    // 是否退运费
    private boolean hasRefundFreight;

    /**
     * 原因选择器
     */
    private RefundReasonPopup reasonDialog;

    // Holds "reason-subReason", a bare reason, or the server's reason from loadRefundMoney. Empty
    // blocks submission.
    private String refundReason;
    private int reasonIndex = -1;
    private String extraText = "";

    // Validates the reason, then posts the refund with bank fields, explanation and up to three
    // evidence images. Nothing is sent unless imageFragment.checkAllUploaded() passes.
    private void submitRefund() {
        // A null view means the screen is unbound, so nothing is read or sent.
        if (tvReason == null) {
            return;
        }
        if (tvInfo.getText().length() <= 0) {
            tvInfo.setText("");
        }
        String bankName = etBankName.getText().toString().trim();
        String bankCard = etBankCard.getText().toString().trim();
        String owner = etOwner.getText().toString().trim();
        String cellphone = etCellPhone.getText().toString().trim();
        // The reason is checked before the images, so a missing reason is reported even when
        // uploads are pending.
        if (TextUtils.isEmpty(refundReason)) {
            ScreenUtils.showToast("请选择退款原因");
            return;
        }
        if (imageFragment.checkAllUploaded()) {
            // Stays disabled while the request is in flight, so only one submission can be
            // running; both callbacks turn it back on.
            btnOk.setEnabled(false);
            List<String> imgList = imageFragment.getUploadedUrls();
            if (imgList == null) imgList = new ArrayList<>();
            // Padding guarantees indices 0 to 2 exist. With one URL the list becomes [url, "", "",
            // ""], so evidence2 and evidence3 are sent blank. With three or more URLs nothing is
            // added.
            if (imgList.size() < 3) {
                imgList.add("");
                imgList.add("");
                imgList.add("");
            }
            showProgress();
            RequestParams params = RequestParams.newBuilder().url(ApiUrls.APPLY_REFUND)
                    .add("orderId", orderId)
                    .add("refundType", refundType)
                    .add("refundReason", refundReason)
                    .add("bankName", bankName)
                    .add("bankCard", bankCard)
                    .add("owner", owner)
                    .add("cellphone", cellphone)
                    .add("refundExplain", tvInfo.getText().toString())
                    .build();
            // applyOrderRefund is sent only when the route carried a refundMode extra.
            if (refundMode != null) {
                params.put("applyOrderRefund", refundMode);
            }
            params.put("evidence1", imgList.get(0));
            params.put("evidence2", imgList.get(1));
            params.put("evidence3", imgList.get(2));
            Gson gson = new Gson();
            // Blank padding is dropped here, so one image gives imgList ["url"] while the evidence
            // fields still hold the padded values.
            List<String> realImgList = new ArrayList<>();
            for (String s : imgList) {
                if (!TextUtils.isEmpty(s)) {
                    realImgList.add(s);
                }
            }
            params.put("imgList", gson.toJson(realImgList));
            // refundType is non-null here because initData finishes the screen when it is empty.
            if (refundType.equals("1")) {
                params.put("refundOrderDetailList", refundParam);
            }
            HttpClient.getInstance().post(params, new BaseResponse<EmptyBean>() {
                @Override
                public void onFailure(NetError error) {
                    dismissProgress();
                    // Turning the button back on lets the user retry after a network failure.
                    if (btnOk != null) btnOk.setEnabled(true);
                    super.onFailure(error);
                }

                @Override
                public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean data) {
                    dismissProgress();
                    // After unbind the screen is gone, so the result is ignored.
                    if (btnOk == null) return;
                    btnOk.setEnabled(true);
                    // When the server rejects the request, the button is enabled again and the
                    // screen stays open.
                    if (baseBean != null && baseBean.isSuccess()) {
                        RoutersUtils.open("ybmpage://refundoraftersales?orderNo=" + orderNo);
                        finish();
                    }
                }
            });
        }

    }

    // hintText must contain "1" and, after it, "2". Otherwise indexOf returns -1 and setSpan
    // throws. Both indices are taken from ss, after its leading character was inserted.
    private SpannableStringBuilder buildHintText(String hintText, Integer imageId){
        SpannableStringBuilder ss = new SpannableStringBuilder(hintText);

        // The icon is drawn as a 15dp square.
        Drawable drawable = getResources().getDrawable(imageId);
        drawable.setBounds(0, 0, ConvertUtils.dp2px(15),  ConvertUtils.dp2px(15));
        MarginImageSpan drawableSpan = new MarginImageSpan(drawable, 2);
        // The inserted "-" is a placeholder that the image span at 0 to 1 draws over, putting the
        // icon before the text.
        ss.insert(0, "-");
        ss.setSpan(drawableSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The colour runs from the first "1" up to, not including, the first "2". In "-a1bc2" that
        // is indices 2 to 5, which colours "1bc".
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#fa6400")),
                ss.toString().indexOf("1"), ss.toString().indexOf("2"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return ss;
    }

    @Override
    protected void initData() {
        refundType = getIntent().getStringExtra("type");
        orderId = getIntent().getStringExtra("orderId");
        refundParam = getIntent().getStringExtra("param");
        payType = getIntent().getStringExtra("payType");
        contactor = getIntent().getStringExtra("contactor");
        mobile = getIntent().getStringExtra("mobile");
        status = getIntent().getStringExtra("status");
        orderNo = getIntent().getStringExtra("orderNo");
        refundMode = getIntent().getStringExtra("refundMode");
        // billType and hasRefundFreight fall back to 0 and false when the extras are absent.
        billType = getIntent().getIntExtra("billType", 0);
        hasRefundFreight = getIntent().getBooleanExtra("hasRefundFreight", false);
        // type drives both requests, so without it the screen closes before any view is filled.
        if (TextUtils.isEmpty(refundType)) {
            ToastUtils.showShort("参数错误");
            this.finish();
            return;
        }
        setTitle("申请退款");
        if (!TextUtils.isEmpty(contactor)) {
            etOwner.setText(contactor);
        }
        if (!TextUtils.isEmpty(mobile)) {
            etCellPhone.setText(mobile);
        }
        // Shows a zero amount until the response from loadRefundMoney replaces it.
        tvAmount.setText(Html.fromHtml(String.format(getResources().getString(R.string.tip_apply_refund_amount), "\u3000¥0.0")));
        // The amount request is started before the image fragment exists; its callback touches
        // only bound views.
        loadRefundMoney();
        imageFragment = new AddImage3Fragment();
        arg = AddImage3Fragment.createArguments(9, true, false, true);
        arg.putBoolean("allowe_add", true);
        arg.putCharSequence("hint", "");
        tvInfo.setEnabled(true);
        imageFragment.setArguments(arg);
        // The fragment fills R.id.container. commit runs later on the main thread, not at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, imageFragment).commit();

        SpannableStringBuilder ss = buildHintText(getResources().getString(R.string.hint_returned_goods_instructions), R.drawable.ic_refund_smile);
        if (!TextUtils.isEmpty(ss)){
            tvHint.setText(ss);
        }
    }

    @OnClick({R.id.btn_ok, R.id.tv_reason})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_ok) {
            // Bill types 3 and 4 show the paper-invoice notice; its button calls onConfirmed,
            // which submits.
            if (billType == 3 || billType == 4) {
                new CommonDialog2(this)
                        .addPositiveButton("我知道了", (dialog, which) -> onConfirmed(dialog, which))
                        .setTitle("")
                        .setMessage("订单为纸质发票,请将发票随退货一并寄回")
                        .show();
            } else {
                submitRefund();
            }
        } else if (id == R.id.tv_reason) {
            if (tvReason == null) {
                return;
            }
            String tvReasonValue = tvReason.getText().toString();
            // 已有原因且退运费时不可再选
            if (tvReasonValue.equals("") || tvReasonValue.equals("请选择退款原因") || !hasRefundFreight) {
                // A new popup is built on each tap from the order number, status and refundParam.
                reasonDialog = new RefundReasonPopup(orderNo, status, this, refundParam);
                reasonDialog.setSubmitListener((reason, subReason, refunReasonContent, tip) -> {
                    onReasonSelected(reason, subReason, refunReasonContent, tip);
                });
                reasonDialog.showPopup(tvReason);
            }
        }
    }

    private void loadRefundMoney() {
        // The freight flag is sent as "1" or "0" so the server includes or leaves out freight in
        // the amounts.
        String refundFreightType = hasRefundFreight ? "1" : "0";

        RequestParams params = new RequestParams();
        // merchant_id is inherited from BaseActivity.
        params.put("merchantId", merchant_id);
        params.put("refundType", refundType);
        params.put("orderId", orderId);
        params.put("refundFreightType", refundFreightType);
        if (refundType.equals("1")) {
            params.put("refundOrderDetailList", refundParam);
        }

        HttpClient.getInstance().get(ApiUrls.REFUND_MONEY, params, new BaseResponse<RefundMoneyBean>() {
            @Override
            public void onSuccess(String content, BaseBean<RefundMoneyBean> baseBean, RefundMoneyBean data) {
                // The bound views are null after unbind, so the response is dropped.
                if (tvAmount == null) return;
                if (baseBean != null && baseBean.isSuccess() && data != null) {
                    String amount;
                    String balance;
                    String virtualMoney;
                    // With a refundOrder, each missing amount becomes "" or "¥0.0". Without one,
                    // only data.data is shown as the amount, and the empty balance and virtual
                    // money hide their rows without reading refundOrder.
                    if (data.refundOrder != null) {
                        virtualMoney = data.refundOrder.virtualGold != null ? "¥" + data.refundOrder.virtualGold : "¥0.0";
                        balance = data.refundOrder.refundBalance != null ? "¥" + data.refundOrder.refundBalance : "";
                        amount = data.refundOrder.cashPayAmount != null ? "￥" + data.refundOrder.cashPayAmount : "";
                    } else {
                        virtualMoney = "";
                        amount = "¥" + data.data;
                        balance = "";
                    }

                    try {
                        // A null virtualGold still yields "¥0.0" and keeps its row hidden.
                        // Unparseable numbers make the catch hide both rows.
                        if (!virtualMoney.isEmpty() && data.refundOrder.virtualGold != null && Float.valueOf(data.refundOrder.virtualGold) != 0) {
                            vLineVirtualMoney.setVisibility(View.VISIBLE);
                            llVirtualMoney.setVisibility(View.VISIBLE);
                        } else {
                            llVirtualMoney.setVisibility(View.GONE);
                        }

                        // A balance such as "12.5" shows the back-money row; "0" hides it.
                        if (!balance.isEmpty() && Float.valueOf(data.refundOrder.refundBalance) != 0) {
                            llBackMoney.setVisibility(View.VISIBLE);
                        } else {
                            llBackMoney.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        llVirtualMoney.setVisibility(View.GONE);
                        llBackMoney.setVisibility(View.GONE);
                    }

                    // Each value is put into a string resource and rendered through Html.fromHtml,
                    // so the resource can carry markup.
                    tvAmount.setText(Html.fromHtml(String.format(getResources().getString(R.string.tip_apply_refund_amount), amount)));
                    tvBalance.setText(Html.fromHtml(String.format(getResources().getString(R.string.tip_apply_refund_back), balance)));
                    tvVirtualMoney.setText(Html.fromHtml(String.format(getResources().getString(R.string.tip_apply_refund_virtual_money), virtualMoney)));

                    // A server-provided reason fills both the view and refundReason, so submission
                    // can pass without the picker being used.
                    if (data.refundOrder != null) {
                        if(data.refundOrder.refundReason!=null){
                            tvReason.setText(data.refundOrder.refundReason);
                            refundReason = data.refundOrder.refundReason;
                        }
                    }

                }

            }

        });
    }

    // Receives the picker's choice. For reason "A" with sub-reason "B", the view shows "B" and
    // refundReason becomes "A-B". With no sub-reason, both are "A".
    private void onReasonSelected(String commonReason, String commonReasonName,
                                  String refunReasonContent, String tip) {
        tvReason.setText(commonReasonName == null ? commonReason : commonReasonName);
        // Only the reason "其他" copies the popup's free text into the explanation field.
        if (TextUtils.equals(commonReason, "其他")) {
            tvInfo.setText(refunReasonContent);
        }

        this.refundReason = commonReasonName != null ? commonReason + "-" + commonReasonName : commonReason;

        // The tip row stays visible only when the picker supplied a non-empty tip.
        tvRefundTip.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(tip)) {
            tvRefundTip.setText(tip);
        } else {
            tvRefundTip.setVisibility(View.GONE);
        }
    }

    // The dialog and button index are ignored; confirming the notice simply submits.
    private void onConfirmed(CommonDialog2 dialog, int which) {
        submitRefund();
    }

    // The returned layout must contain every id that the view binder looks up.
    @Override
    public int getContentViewId() {
        return R.layout.fragment_apply_refund_new;
    }
}
