/*
 * Lets the user edit the bank account that a refund order pays out to, and saves it to the server.
 * A caller opens it through getInstance or the router, passing the refund order id, account id,
 * amounts and current account fields as intent extras. initData copies these into fields, fills
 * the amount texts and the four inputs, and closes the screen at once if the order id is missing.
 * The confirm button leads to submitBankInfo, which checks the four inputs in order and posts them
 * with the merchant id. On a successful response the screen closes, or, when the bank check state
 * is 0 or the bean is missing, it shows a dialog offering to call customer service.
 */
package com.valrifen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.pingan.bank.kyb_sdk.R;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.RefundOrderStatusBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.common.widget.RoundEditText;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.utils.PriceUtils;
import com.valrifen.view.ButtonObserver;
import com.valrifen.view.MarginImageSpan;

import app.util.ScreenUtils;

import app.net.HttpClient;

import app.constant.ApiUrls;

/**
 * Registers the activity under the route name "editgathering", a second way in besides
 * getInstance; initData reads the same extra keys either way.
 */
@Router({"editgathering"})
public class EditGatheringActivity extends BaseActivity {

    @Bind({R.id.btn_ok})
    ButtonObserver btnOk;
    @Bind({R.id.et_bank_card})
    RoundEditText etBankCard;
    @Bind({R.id.et_bank_name})
    RoundEditText etBankName;
    @Bind({R.id.et_cell_phone})
    RoundEditText etCellPhone;
    @Bind({R.id.et_owner})
    RoundEditText etOwner;

    @Bind({R.id.iv_back})
    ImageView ivBack;

    @Bind({R.id.iv_right})
    ImageView ivRight;

    @Bind({R.id.ll_title})
    RelativeLayout llTitle;

    @Bind({R.id.tv_amount})
    TextView tvAmount;

    @Bind({R.id.tv_balance})
    TextView tvBalance;

    @Bind({R.id.tv_hint})
    TextView tvHint;

    @Bind({R.id.tv_right})
    TextView tvRight;

    @Bind({com.pingan.pabrlib.R.id.tv_title})
    TextView tvTitle;
    // These defaults are replaced in initData by getStringExtra, which returns null for an absent
    // extra. The later TextUtils.isEmpty checks treat null and "" alike.
    private String refundOrderId = "";
    private String accountId = "";
    private String refundFee = "";
    private String refundBalance = "";
    private String bankName = "";
    private String bankCard = "";
    private String owner = "";
    private String cellphone = "";

    // Starts the activity rather than returning an instance. The extra keys here must match the
    // ones initData reads, and "id" carries the account id stored in accountId.
    public static void getInstance(Context context, String refundOrderId, String id, String refundFee, String refundBalance, String bankName, String bankCard, String owner, String cellphone) {
        Intent intent = new Intent(context, EditGatheringActivity.class);
        intent.putExtra("refundOrderId", refundOrderId);
        intent.putExtra("id", id);
        intent.putExtra("refundFee", refundFee);
        intent.putExtra("refundBalance", refundBalance);
        intent.putExtra("bankName", bankName);
        intent.putExtra("bankCard", bankCard);
        intent.putExtra("owner", owner);
        intent.putExtra("cellphone", cellphone);
        context.startActivity(intent);
    }

    // Inserts a placeholder character at the start and replaces it with the given icon.
    private SpannableStringBuilder buildPrefixedIconText(String text, Integer icon) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        Drawable drawable = getResources().getDrawable(icon);
        // Gives the icon a fixed 15dp square, converted to pixels, so its size does not depend on
        // the drawable's own dimensions.
        drawable.setBounds(0, 0, ConvertUtils.dp2px(15.0f), ConvertUtils.dp2px(15.0f));
        MarginImageSpan span = new MarginImageSpan(drawable, 2);
        spannableStringBuilder.insert(0, "-");
        // The span covers only index 0, the inserted placeholder. Flag 17 is
        // Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so text inserted at the start would join the span
        // while text after it would not.
        spannableStringBuilder.setSpan(span, 0, 1, 17);
        return spannableStringBuilder;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_gathering;
    }

    @Override
    protected void initData() {
        setTitle("编辑收款账户信息");
        String stringExtra = getIntent().getStringExtra("refundOrderId");
        this.refundOrderId = stringExtra;
        this.accountId = getIntent().getStringExtra("id");
        this.refundFee = getIntent().getStringExtra("refundFee");
        this.refundBalance = getIntent().getStringExtra("refundBalance");
        this.bankName = getIntent().getStringExtra("bankName");
        this.bankCard = getIntent().getStringExtra("bankCard");
        this.owner = getIntent().getStringExtra("owner");
        this.cellphone = getIntent().getStringExtra("cellphone");
        // The order id is checked only after all extras are read. If it is missing, the screen
        // toasts and finishes before the button is wired or any view is filled.
        if (TextUtils.isEmpty(stringExtra)) {
            ToastUtils.showShort("参数错误");
            finish();
            return;
        }
        // The observer watches all four inputs and reports through the listener below whether they
        // are complete. That only changes the button's look; submitBankInfo still checks every
        // field itself.
        this.btnOk.watchAll(this.etBankName, this.etBankCard, this.etOwner, this.etCellPhone);
        this.btnOk.setOnItemClickListener(new ButtonObserver.OnInputStateListener() {
            @Override
            public void onInputStateChanged(boolean complete) {
                if (complete) {
                    EditGatheringActivity.this.setButtonStyle(R.drawable.circle_red_bg_shape, ScreenUtils.getColor(com.pingan.pabrlib.R.color.white));
                } else {
                    EditGatheringActivity.this.setButtonStyle(R.drawable.btn_circle_red_gradient_left, ScreenUtils.getColor(com.pingan.pabrlib.R.color.white));
                }
            }
        });
        if (!TextUtils.isEmpty(this.refundFee)) {
            // The fee is prefixed with a yuan sign, substituted into the resource format string
            // and parsed as HTML. For example, refundFee "12.50" puts "¥12.50" in place of the
            // format placeholder.
            this.tvAmount.setText(Html.fromHtml(String.format(getResources().getString(R.string.cancel_order_refundFee), "¥" + this.refundFee)));
        }
        if (!TextUtils.isEmpty(this.refundBalance)) {
            this.tvBalance.setText(Html.fromHtml(String.format(getResources().getString(R.string.cancel_order_refundBalance), "¥" + this.refundBalance)));
        }
        // Each input is prefilled only when the caller passed a non-empty value, so otherwise the
        // layout's own empty or hint state is kept.
        if (!TextUtils.isEmpty(this.bankName)) {
            this.etBankName.setText(this.bankName);
        }
        if (!TextUtils.isEmpty(this.bankCard)) {
            this.etBankCard.setText(this.bankCard);
        }
        if (!TextUtils.isEmpty(this.owner)) {
            this.etOwner.setText(this.owner);
        }
        if (!TextUtils.isEmpty(this.cellphone)) {
            this.etCellPhone.setText(this.cellphone);
        }
        SpannableStringBuilder withIconBuilder = buildPrefixedIconText(getResources().getString(R.string.cancel_order_right_hint), Integer.valueOf(R.drawable.ic_yellow_pop));
        if (!TextUtils.isEmpty(withIconBuilder)) {
            this.tvHint.setText(withIconBuilder);
        }
    }

    @OnClick({R.id.btn_ok})
    public void onViewClicked(View view) {
        // The listener is bound only to btn_ok, so this id check only guards against the method
        // being called with some other view.
        if (view.getId() != R.id.btn_ok) {
            return;
        }
        submitBankInfo();
    }

    private void submitBankInfo() {
        // Every value is trimmed before checking, so input made only of spaces counts as empty.
        // The checks run field by field in screen order, and the first failure shows its toast and
        // returns, so at most one message appears per tap.
        String newBankName = this.etBankName.getText().toString().trim();
        if (TextUtils.isEmpty(newBankName)) {
            ScreenUtils.showToast("开户行及支行不能为空");
            return;
        } else if (newBankName.length() > 20) {
            ToastUtils.showShort("开户行及支行限20个字，请检查");
            return;
        } else {
            String newBankCard = this.etBankCard.getText().toString().trim();
            if (TextUtils.isEmpty(newBankCard)) {
                ScreenUtils.showToast("银行卡号不能为空");
                return;
            } else if (!PriceUtils.isBankCard(newBankCard)) {
                ScreenUtils.showToast("请输入正确的银行卡号");
                return;
            } else {
                String newOwner = this.etOwner.getText().toString().trim();
                if (TextUtils.isEmpty(newOwner)) {
                    ScreenUtils.showToast("开户人不能为空");
                    return;
                } else if (newOwner.length() > 10) {
                    ScreenUtils.showToast("开户人限10个字，请检查");
                    return;
                } else {
                    String newCellPhone = this.etCellPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(newCellPhone)) {
                        ScreenUtils.showToast("联系电话不能为空");
                        return;
                    } else if (!PriceUtils.isPhoneNumber(newCellPhone)) {
                        ToastUtils.showShort(R.string.tip_hint_num);
                        return;
                    } else {
                        String merchantId = UserUtils.getMerchantId();
                        RequestParams params = new RequestParams();
                        params.putEncodedParam("merchantId", merchantId);
                        // The server key is "orderRefundId" although the intent extra was
                        // "refundOrderId". The values sent are the trimmed inputs, not the
                        // prefilled originals.
                        params.putEncodedParam("orderRefundId", this.refundOrderId);
                        params.putEncodedParam("id", this.accountId);
                        params.putEncodedParam("bankName", newBankName);
                        params.putEncodedParam("bankCard", newBankCard);
                        params.putEncodedParam("owner", newOwner);
                        params.putEncodedParam("cellphone", newCellPhone);
                        HttpClient.getInstance().request(ApiUrls.saveOrUpdateOrderRefundBankUrl, params, new BaseResponse<RefundOrderStatusBean>() {
                            @Override
                            public void onSuccess(String info, BaseBean<RefundOrderStatusBean> baseBean, RefundOrderStatusBean bean) {
                                // A missing or unsuccessful envelope returns silently, leaving the
                                // screen open with the user's edits.
                                if (baseBean == null || !baseBean.isSuccess()) {
                                    return;
                                }
                                // A null bean is handled the same as checkBankState 0: the edit is
                                // not confirmed, and the user is pointed to customer service
                                // instead of a success toast.
                                if (bean == null || bean.checkBankState == 0) {
                                    EditGatheringActivity.this.showCustomerServiceDialog(new CommonDialog2.SimpleDialogListener() {
                                        @Override
                                        public void onClick(CommonDialog2 dialog, int type) {
                                            // ACTION_DIAL only opens the dialer with the number
                                            // filled in, so no call permission is needed. It is
                                            // started from the app's current activity, not from
                                            // this one.
                                            Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + RoutersUtils.servicePhone));
                                            BaseYBMApp.getApp().getCurrActivity().startActivity(phoneIntent);
                                        }
                                    }, "当前退款单客服已受理，如需修改收款账户请联系客服人员!");
                                    return;
                                }
                                ToastUtils.showShort("保存成功");
                                EditGatheringActivity.this.finish();
                            }

                            @Override
                            public void onFailure(NetError error) {
                            }
                        });
                        return;
                    }
                }
            }
        }
    }

    private void showCustomerServiceDialog(CommonDialog2.SimpleDialogListener clickListener, String message) {
        // The negative button closes both the dialog and this screen. The positive button runs the
        // caller's listener, which leaves this screen open behind the dialer.
        new CommonDialog2(this).setMessage(message).addNegativeButton("我知道了", new CommonDialog2.SimpleDialogListener() {
            @Override
            public void onClick(CommonDialog2 dialog2, int type) {
                dialog2.dismiss();
                EditGatheringActivity.this.finish();
            }
        }).setKeyDismissEnabled(false).addPositiveButton("联系客服", clickListener).setCanceledOnTouchOutside2(false).setTitle(null).show();
    }

    public void setButtonStyle(int bg, int textColor) {
        // The input-state callback can fire after unbind has set btnOk to null, so this guard
        // turns such calls into no-ops.
        if (this.btnOk == null) {
            return;
        }
        this.btnOk.setBackgroundResource(bg);
        this.btnOk.setTextColor(textColor);
    }
}
