/*
 * Shows one refund order and lets the user act on it. initData resolves the refund key from the
 * intent and wires the listeners. loadRefundDetail runs on every onResume and after most actions:
 * it fetches the order, keeps it in refundDetail, fills each screen section through the bind
 * methods, and then fetches the status steps, whose callback sets smallPayment and configures
 * rdol. All clicks go to onClick. Cancel, edit-account and fill-logistics first re-check the
 * order's state with the server in handleRefundButton. Agree, reject and platform-in go through
 * view models whose LiveData results close the progress dialog and then refresh the screen or open
 * a page.
 */
package com.valrifen.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.pingan.pabrlib.R;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.OrderRefundBankDto;
import com.valrifen.bean.OrderRefundExpressDto;
import com.valrifen.bean.RefundDetail;
import com.valrifen.bean.RefundDetailBean;
import com.valrifen.bean.RefundDetailCurrentBean;
import com.valrifen.bean.RefundOrderStatusBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.common.widget.RoundLinearLayout;
import com.valrifen.common.widget.RoundedImageView;
import com.valrifen.fragments.AddImageFragment;
import com.valrifen.utils.GlideImageUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.utils.YbmCommand;
import com.valrifen.view.RefundDetailsOptimizationLayout;

import app.viewmodel.RefundViewModel;
import app.viewmodel.RejectRefundViewModel;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

/**
 * Each route pattern turns its path segments into intent extras with the same names, which
 * initData reads as orderId, orderRefundId and refundOrderNo. A route carrying neither orderId nor
 * orderRefundId ends in initData's parameter-error exit.
 */
@Router(value = { "refunddetail", "refunddetail/:orderId", "refunddetail/:orderRefundId", "refunddetail/:orderId/:refundOrderNo", "refunddetail/:orderRefundId/:refundOrderNo" })
public class RefundDetailActivity extends BaseActivity {

    @Bind(R.id.fragment)
    RelativeLayout fragment;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_check_sales_commodity)
    TextView tvCheckSalesCommodity;
    // tvResultTitle takes its id from a different R class than the other fields; the binder uses
    // the same constant.
    @Bind(com.pingan.bank.kyb_sdk.R.id.tv_result_title)
    TextView tvResultTitle;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_refund_route)
    TextView tvRefundRoute;
    @Bind(R.id.tv_refund_time)
    TextView tvRefundTime;
    @Bind(R.id.tv_close_reason)
    TextView tvCloseReason;
    @Bind(R.id.ll_refund_result)
    LinearLayout llRefundResult;
    @Bind(R.id.tv_apply_money)
    TextView tvApplyMoney;
    @Bind(R.id.tv_small_payment_apply)
    TextView tvSmallPaymentApply;
    @Bind(R.id.tv_apply_time)
    TextView tvApplyTime;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.btn_kefu)
    TextView btnKefu;
    @Bind(R.id.ll_card_refund_info)
    LinearLayout llCardRefundInfo;
    @Bind(R.id.tv_address_name)
    TextView tvAddressName;
    @Bind(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_address_title)
    TextView tvAddressTitle;
    @Bind(R.id.tv_delivery_instructions)
    TextView tvDeliveryInstructions;
    @Bind(R.id.ll_refund_address)
    LinearLayout llRefundAddress;
    // rdol shows the refund status steps and the agree and reject buttons. Its callbacks are set
    // in initData and its content in setRefundDetailOptimization.
    @Bind(R.id.rdol)
    RefundDetailsOptimizationLayout rdol;
    @Bind(R.id.space)
    Space space;
    @Bind(R.id.tv_small_detail)
    TextView tvSmallDetail;
    @Bind(R.id.tv_edit_gathering_id)
    TextView tvEditGatheringId;
    @Bind(R.id.btn_platformin)
    TextView btnPlatformin;
    @Bind(R.id.btn_cancel_the_refund)
    TextView btnCancelTheRefund;
    @Bind(R.id.tv_opening_bank)
    TextView tvOpeningBank;
    @Bind(R.id.tv_credit_card_numbers)
    TextView tvCreditCardNumbers;
    @Bind(R.id.tv_account_holder)
    TextView tvAccountHolder;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.ll_bank)
    RoundLinearLayout llBank;
    @Bind(R.id.tv_fill_in_return_logistics)
    TextView tvFillInReturnLogistics;
    @Bind(R.id.ll_expressage)
    RoundLinearLayout llExpressage;
    @Bind(R.id.tv_expressage_name)
    TextView tvExpressageName;
    @Bind(R.id.tv_expressage_number)
    TextView tvExpressageNumber;
    @Bind(R.id.tv_refund_channel)
    TextView tvRefundChannel;
    @Bind(R.id.iv_pay_credential)
    RoundedImageView ivPayCredential;
    @Bind(R.id.tv_express_type)
    TextView tvExpressType;
    @Bind(R.id.ll_invoice_express)
    LinearLayout llInvoiceExpress;
    @Bind(R.id.ll_pay_credential)
    LinearLayout llPayCredential;
    @Bind(R.id.tv_express_type_copy_btn)
    TextView tvExpressTypeCopyBtn;
    // Despite its prefix this is a TextView. It is shown in place of ivPayCredential when the
    // order has no payment evidence.
    @Bind(R.id.iv_pay_credential_symbol)
    TextView ivPayCredentialSymbol;
    /**
     * 虚拟金额
     */
    @Bind(R.id.tv_virtual_money)
    TextView tvVirtualMoney;
    @Bind(R.id.tv_indemnity_money)
    TextView tvIndemnityMoney;
    @Bind(R.id.tv_indemnity_money2)
    TextView tvIndemnityMoney2;

    /**
     * 退款凭证父布局
     */
    @Bind(R.id.ll_refund_certificate)
    LinearLayout llRefundCertificate;


    // imageFragment and arg hold whichever image fragment was built last. bindRefundInfo and
    // bindExpressInfo both overwrite them, each for its own container.
    protected AddImageFragment imageFragment;
    protected Bundle arg;
    private String refundKey; //退款订单主键ID
    private String refundOrderNo; //退款订单号
    private String orderNo;//订单号
    private String kefuPhone;//客服电话
    private RefundDetail refundDetail;//退款订单详情
    private String routeType = "1";

    // Used for the agree audit: submitAudit sends the request, and getAuditResultLiveData delivers
    // the result to onRefreshComplete.
    private RejectRefundViewModel refundViewModel;
    // Used for platform intervention: its cancelRefund call is answered through getCancelResult,
    // which initObserver observes.
    private RefundViewModel platformInViewModel;

    // Only setRefundDetailOptimization assigns this field. It stays false until the first
    // status-step response arrives, and afterwards it reflects the previous load.
    private boolean smallPayment;//是否是小额打款

    @Override
    public int getContentViewId() {
        return R.layout.activity_refund_detail;
    }


    @Override
    protected void initData() {
        refundViewModel = new ViewModelProvider(this).get(RejectRefundViewModel.class);
        setTitle("退款详情");
        // When both extras are present, orderRefundId wins because it is assigned second. For
        // example, orderId "12" and orderRefundId "34" give refundKey "34".
        String orderId = getIntent().getStringExtra("orderId");    //订单ID
        if (!TextUtils.isEmpty(orderId)) {
            refundKey = orderId;
        }
        String orderRefundId = getIntent().getStringExtra("orderRefundId");    //退款订单ID
        if (!TextUtils.isEmpty(orderRefundId)) {
            refundKey = orderRefundId;
        }
        refundOrderNo = getIntent().getStringExtra("refundOrderNo");
        // Without a key no request can be built, so the screen closes with a toast. The rest of
        // the setup, including the view-model observers, is skipped.
        if (TextUtils.isEmpty(refundKey)) {
            finish();
            ToastUtils.showShort("参数错误");
            return;
        }
        platformInViewModel = new ViewModelProvider(this).get(RefundViewModel.class);
        initObserver();
        // This placeholder number is replaced in loadRefundDetail when the response carries
        // kfContact. onClick dials only kefuPhone, so until then tapping the button does nothing.
        btnKefu.setText("客服电话：" + RoutersUtils.servicePhone);
        // rdol calls back here without arguments, and the whole detail is fetched again.
        rdol.setCountDownListener(this::loadRefundDetail);
        // Agree and reject actions receive the resolved refundKey.
        rdol.setOnRefundClickListener(type -> onRefundAction(refundKey, type));
        // The audit result's content is ignored. Any delivery just closes the progress dialog and
        // reloads the detail.
        refundViewModel.getAuditResultLiveData().observe(this, this::onRefreshComplete);
    }


    /**
     * 处理同意/拒绝按钮的操作
     *
     * @param type 0:拒绝 其他:同意
     */
    private void onRefundAction(String refundId, int type) {
        // Rejecting opens a separate page with request code 100, and onActivityResult reloads only
        // if that page also returns result code 100. The small-payment flag here comes from the
        // field set by the last status-step response.
        if (type == 0) {
            if (smallPayment) {
                RoutersUtils.openForResult("ybmpage://rejectrefund?refundId=" + refundId + "&isSmallPayment=1", 100);
            } else {
                RoutersUtils.openForResult("ybmpage://rejectrefund?refundId=" + refundId, 100);
            }
        } else {
            // The dialog wording reads refundDetail directly rather than the smallPayment field,
            // so it is right even before the status steps have loaded. With no detail loaded yet,
            // the plain refund message is used.
            boolean isSmallPay = refundDetail != null && refundDetail.isSmallPayment();
            CommonDialog2 dialog = new CommonDialog2(getMySelf()).setTitle("");
            // Key dismissal and outside touches are turned off, so the user has to pick either
            // cancel or confirm.
            dialog.setMessage(isSmallPay ? "确定同意小额赔偿吗？" : "确定同意退款吗？")
                    .addNegativeButton("取消", null)
                    .addPositiveButton("确定", (clicked, which) -> confirmRefundAgree(refundId, clicked, which))
                    .setMessageGravity(Gravity.CENTER)
                    .setKeyDismissEnabled(false)
                    .setCanceledOnTouchOutside2(false)
                    .show();
        }
    }

    /**
     * 同意退款操作请求
     */
    private void confirmRefundAgree(String refundId, CommonDialog2 dialog, int which) {
        // The progress dialog shown here is closed by onRefreshComplete when the audit LiveData
        // fires. "1" is the value sent for agreement, and the three trailing arguments are sent
        // empty. The dialog and which parameters are not used.
        showProgress(); //展示缓冲弹框
        refundViewModel.submitAudit("1", refundId, "", "", "");
    }


    /**
     * 刷新所有界面
     *
     * @param auditResult 审核结果
     */
    private void onRefreshComplete(BaseBean auditResult) {
        dismissProgress(); //取消缓冲弹框
        loadRefundDetail();
    }

    /**
     * 打开返回的H5页面
     *
     * @param result liveData数据
     */
    private void openResultPage(BaseBean result) {
        dismissProgress(); //取消缓冲弹框
        // On failure only the progress dialog is closed. On success result.data is cast to String
        // and appended unchanged as the url query parameter of the H5 page route.
        if (result.isSuccess()) {
            RoutersUtils.open("ybmpage://commonh5activity?url=" + ((String) result.data) + "&isShowCart=0");
        }
    }

    /**
     * 复制快递信息
     *
     * @param view 事件来源
     */
    private static void copyDeliveryInfo(RefundDetail refundDetail, View view) {
        // The view argument is not used. The method is static and takes the detail explicitly, so
        // the listener built in bindRefundInfo keeps the detail it was bound with.
        YbmCommand.copyToClipboard(refundDetail.invoiceDeliveryInfo);
        ToastUtils.showShort("复制成功");
    }

    /**
     * 退款信息
     */
    private void bindRefundInfo(RefundDetail refundDetail) {
        bindIndemnityMoney(tvIndemnityMoney2, refundDetail);
        tvApplyTime.setText("申请时间：" + refundDetail.applyRefundTime);
        tvReason.setText("退款原因：" + refundDetail.refundReason);
        // Freight is shown only when it is positive. For example, refundMoney 120 and
        // freightAmount 10 give 退款金额：¥120(含运费: ¥10), while freightAmount 0 drops the bracket.
        if (refundDetail.freightAmount > 0) {
            tvApplyMoney.setText("退款金额：¥" + refundDetail.refundMoney + "(含运费: ¥" + refundDetail.freightAmount + ")");
        } else {
            tvApplyMoney.setText("退款金额：¥" + refundDetail.refundMoney);
        }


        // Replacing a null or empty explanation with "" on the detail object itself stops the
        // label from ending in "null".
        if (TextUtils.isEmpty(refundDetail.refundExplain)) {
            refundDetail.refundExplain = "";
        }
        tvInfo.setText("退款说明：" + refundDetail.refundExplain);

        //商家上传退款图片
        if (refundDetail.imgList != null && !refundDetail.imgList.isEmpty()) {
            // The images are copied into a fresh list for the fragment arguments; 5 is only the
            // initial capacity. When imgList is null or empty nothing is replaced, so
            // R.id.fragment keeps whatever it held before.
            ArrayList<String> imgArray = new ArrayList<String>(5);
            if (refundDetail.imgList != null) {
                imgArray.addAll(refundDetail.imgList);
            }
            imageFragment = new AddImageFragment();
            arg = AddImageFragment.createArguments(9, true, false, true);
            // The fragment gets the image URLs under net_data, with allowe_add switched off and an
            // empty hint.
            arg.putBoolean("allowe_add", false);
            arg.putCharSequence("hint", "");
            arg.putStringArrayList("net_data", imgArray);
            imageFragment.setArguments(arg);
            // commitNowAllowingStateLoss runs the replacement synchronously and does not throw if
            // the activity state has already been saved. That can happen when a response arrives
            // while the screen is in the background.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, imageFragment).commitNowAllowingStateLoss();
        }


        //发票快递
        try {
            // billType 1 and 4 hide the invoice express block. Any other type shows the delivery
            // text, or shows "-" with the copy button hidden when there is none. The try block
            // catches any runtime exception from this section so the payment-credential part below
            // still runs.
            if (refundDetail.billType != 1 && refundDetail.billType != 4) {
                //如果为空，则设置为默认值
                if (TextUtils.isEmpty(refundDetail.invoiceDeliveryInfo)) {
                    tvExpressTypeCopyBtn.setVisibility(View.GONE);
                    tvExpressType.setText("-");
                } else {
                    tvExpressType.setText(refundDetail.invoiceDeliveryInfo);
                    tvExpressTypeCopyBtn.setOnClickListener(view -> copyDeliveryInfo(refundDetail, view));
                }
            } else {
                llInvoiceExpress.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        //支付凭证
        if (refundDetail.payType == 1) {
            llPayCredential.setVisibility(View.GONE);
        } else {
            llPayCredential.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(refundDetail.refundPayEvidence)) {
                ivPayCredential.setVisibility(View.GONE);
                ivPayCredentialSymbol.setVisibility(View.VISIBLE);
            } else {
                ivPayCredentialSymbol.setVisibility(View.GONE);
                llPayCredential.setVisibility(View.VISIBLE);
                // The evidence path goes through resolveCdnUrl both here and in the click handler,
                // so the preview and the full-size view load the same address.
                GlideImageUtils.loadImage(this, GlideImageUtils.resolveCdnUrl(refundDetail.refundPayEvidence), ivPayCredential);
                ivPayCredential.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("UnsafeIntentLaunch")
                    @Override
                    public void onClick(View view) {
                        // BigPicActivity gets a one-element array with a start index of 0.
                        startActivity(BigPicActivity.getIntent(RefundDetailActivity.this, new String[]{GlideImageUtils.resolveCdnUrl(refundDetail.refundPayEvidence)}, 0, null, "大图"));
                    }
                });
            }
        }
    }

    /**
     * 绑定银行信息
     *
     * @param refundDetail 退款信息bean
     */
    private void bindBankInfo(RefundDetail refundDetail) {
        // Each bank line is set only when its value is non-empty. Otherwise the text view keeps
        // what it showed before, either the layout's text or a value from an earlier load. The
        // block's visibility is handled in bindGatheringInfo.
        OrderRefundBankDto dto = refundDetail.orderRefundBankBusinessDto;
        if (dto != null) {
            if (!TextUtils.isEmpty(dto.bankName)) {
                tvOpeningBank.setText("开户行及支行：" + dto.bankName);
            }
            if (!TextUtils.isEmpty(dto.bankCard)) {
                tvCreditCardNumbers.setText("银行卡号：" + dto.bankCard);
            }
            if (!TextUtils.isEmpty(dto.owner)) {
                tvAccountHolder.setText("开户人：" + dto.owner);
            }
            if (!TextUtils.isEmpty(dto.cellphone)) {
                tvPhone.setText("联系电话：" + dto.cellphone);
            }
        }
    }

    /**
     * 绑定额外赔偿文本
     *
     * @param textView     控件
     * @param refundDetail 退款信息bean
     */
    private void bindIndemnityMoney(TextView textView, RefundDetail refundDetail) {
        // Shared by the application section (tvIndemnityMoney2) and the result section
        // (tvIndemnityMoney), which are shown or hidden independently.
        if (refundDetail.isIndemnityMoney()) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("额外赔偿：" + refundDetail.indemnityMoney + " (赔偿至购物金)");
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定收款信息
     *
     * @param refundDetail 退款信息bean
     */
    private void bindGatheringInfo(RefundDetail refundDetail) {
        //payType为3时才可能显示编辑收款账户
        if (refundDetail.payType == 3) {
            // The edit button needs payType 3, showExpressState 0 and a non-zero showBankState.
            // For example, showExpressState 0 with showBankState 1 shows it, while
            // showExpressState 2 hides it whatever showBankState is.
            if (refundDetail.showExpressState == 0) {
                tvEditGatheringId.setVisibility(refundDetail.showBankState == 0 ? View.GONE : View.VISIBLE);
            } else {
                tvEditGatheringId.setVisibility(View.GONE);
            }
            //银行信息
            OrderRefundBankDto bankDto = refundDetail.orderRefundBankBusinessDto;
            if (bankDto != null) {
                // The bank block appears only when both the bank name and the card number are
                // present; owner and phone alone are not enough.
                llBank.setVisibility(TextUtils.isEmpty(bankDto.bankName) || TextUtils.isEmpty(bankDto.bankCard) ? View.GONE : View.VISIBLE);
            } else {
                llBank.setVisibility(View.GONE);
            }
        } else {
            tvEditGatheringId.setVisibility(View.GONE);
            llBank.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定地址信息
     */
    private void bindAddressInfo(RefundDetail refundDetail) {
        tvAddressName.setText("收货人：" + refundDetail.refundOrderName);
        tvAddress.setText("收货地址：" + refundDetail.refundOrderAdress);
        // The empty-string prefix turns the value into text for setText, and the phone line has no
        // label.
        tvAddressPhone.setText("" + refundDetail.refundOrderPhone);
        tvDeliveryInstructions.setText("快递说明：" + refundDetail.refundOrderExpressDelivery);

        //无地址不显示
        if (TextUtils.isEmpty(refundDetail.refundOrderAdress)) {
            llCardRefundInfo.setVisibility(View.GONE);
        }
    }

    private void bindRefundDetail(RefundDetail refundDetail) {
        // A null detail leaves every view as it was.
        if (refundDetail == null) {
            return;
        }
        bindAddressInfo(refundDetail);
        bindBankInfo(refundDetail);
        // The order of these calls matters. bindSmallPaymentInfo runs last, so the views it hides
        // stay hidden even when bindResultInfo or bindRefundInfo made them visible.
        bindExpressInfo(refundDetail);
        //取消退款
        btnCancelTheRefund.setVisibility(refundDetail.cancelRefundOrderState == 0 ? View.GONE : View.VISIBLE);


        // orderNo is kept for the platform-in request that onClick sends.
        orderNo = refundDetail.orderNo;
        //是否能平台介入申请
        btnPlatformin.setVisibility(refundDetail.canPlatformIn && !TextUtils.isEmpty(refundOrderNo) ? View.VISIBLE : View.GONE);

        bindGatheringInfo(refundDetail);

        //填写退货物流
        tvFillInReturnLogistics.setVisibility(refundDetail.showExpressState != 0 ? View.VISIBLE : View.GONE);

        //状态
        tvStatus.setText(refundDetail.auditStatusName);

        bindResultInfo(refundDetail);

        bindRefundInfo(refundDetail);

        // Reads the refundDetail field, not the parameter. loadRefundDetail assigns the field
        // before binding, so both are the same object.
        bindSmallPaymentInfo();

    }

    /**
     * 绑定快递信息
     *
     * @param refundDetail 退款信息bean
     */
    private void bindExpressInfo(RefundDetail refundDetail) {
        OrderRefundExpressDto express = refundDetail.orderRefundExpressBusinessDto;
        if (express != null) {
            //快递名称、快递单号(该两项有一项为空时不显示快递信息)
            if (!TextUtils.isEmpty(express.expressName)) {
                tvExpressageName.setText("快递名称：" + express.expressName);
                // The button label depends on whether a courier name exists: a name makes it the
                // edit label, no name the fill-in label.
                tvFillInReturnLogistics.setText("编辑退货物流");
            } else {
                tvFillInReturnLogistics.setText("填写退货物流");
            }

            if (!TextUtils.isEmpty(express.expressNo)) {
                tvExpressageNumber.setText("快递单号：" + express.expressNo);
            }

            ArrayList<String> imgArray = new ArrayList<>();
            // Evidence strings of two characters or fewer count as absent. For example, "ab" is
            // skipped, and "abc" becomes the only image.
            if (!TextUtils.isEmpty(express.expressEvidence) && express.expressEvidence.length() > 2) {
                imgArray.add(express.expressEvidence);
            }

            // Unlike the refund images, this fragment is replaced whenever express info exists,
            // even with an empty list. It is built with 1 as the first argument instead of 9.
            imageFragment = new AddImageFragment();
            arg = AddImageFragment.createArguments(1, true, false, true);
            arg.putBoolean("allowe_add", false);
            arg.putCharSequence("hint", "");
            arg.putStringArrayList("net_data", imgArray);
            imageFragment.setArguments(arg);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_upload_voucher, imageFragment).commitNowAllowingStateLoss();
            // The courier card needs both the name and the number. With only one of them the card
            // stays hidden, although its text is still set.
            llExpressage.setVisibility(!TextUtils.isEmpty(express.expressName) && !TextUtils.isEmpty(express.expressNo) ? View.VISIBLE : View.GONE);

        }
        // Runs whether or not express info exists, so the fill button's visibility never depends
        // on the DTO.
        tvFillInReturnLogistics.setVisibility(refundDetail.showExpressState != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 绑定退款结果相关信息
     *
     * @param refundDetail 退款信息bean
     */
    private void bindResultInfo(RefundDetail refundDetail) {
        // auditState 0 hides the whole result section and clears both status flags; any other
        // value fills the section and shows it.
        if (refundDetail.auditState != 0) {
            tvMoney.setText("退款金额：¥" + refundDetail.cashPayAmount);

            tvBalance.setText("退回余额：¥" + refundDetail.refundBalance);

            // This method only ever makes the shopping-gold line visible and never hides it;
            // bindSmallPaymentInfo hides it for small payments.
            if (!TextUtils.isEmpty(refundDetail.virtualGold)) {
                tvVirtualMoney.setVisibility(View.VISIBLE);
                tvVirtualMoney.setText("退回购物金：￥" + refundDetail.virtualGold);
            }

            tvResultTitle.setVisibility(View.VISIBLE);
            llRefundResult.setVisibility(View.VISIBLE);
            space.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(refundDetail.refundRouteTips)) {
                tvRefundRoute.setVisibility(View.GONE);
            } else {
                tvRefundRoute.setVisibility(View.VISIBLE);
                tvRefundRoute.setText("退款去向：" + refundDetail.refundRouteTips);
            }


            // auditState 1 marks tvStatus enabled and shows the refund time. Any other non-zero
            // value marks it activated and shows the close reason and close time, each only when
            // non-empty.
            if (refundDetail.auditState == 1) {
                tvStatus.setEnabled(true);
                tvRefundTime.setText("退款时间：" + refundDetail.auditRefundTime);
                tvCloseReason.setVisibility(View.GONE);
                tvRefundTime.setVisibility(View.VISIBLE);
            } else {
                tvStatus.setActivated(true);
                tvCloseReason.setText("关闭原因：" + refundDetail.closeReason);
                tvRefundTime.setText("关闭时间：" + refundDetail.closeTime);
                tvCloseReason.setVisibility(!TextUtils.isEmpty(refundDetail.closeReason) ? View.VISIBLE : View.GONE);
                tvRefundTime.setVisibility(!TextUtils.isEmpty(refundDetail.closeTime) ? View.VISIBLE : View.GONE);
            }

            bindIndemnityMoney(tvIndemnityMoney, refundDetail);
        } else {
            llRefundResult.setVisibility(View.GONE);
            tvResultTitle.setVisibility(View.GONE);
            space.setVisibility(View.GONE);
            tvStatus.setEnabled(false);
            tvStatus.setActivated(false);
        }
    }

    private void bindSmallPaymentInfo() {
        // A small-payment order replaces the applied amount with the compensation line and hides
        // the cash-refund blocks. For auditState 1 or -1 the result rows are hidden too, while
        // llRefundResult itself stays as bindResultInfo left it.
        if (refundDetail != null && refundDetail.isSmallPayment()) {//小额打款提示
            tvSmallPaymentApply.setVisibility(View.VISIBLE);
            tvSmallPaymentApply.setText("小额赔偿:￥" + refundDetail.indemnityMoney + "(赔偿至购物金)");
            tvSmallDetail.setVisibility(View.VISIBLE);
            tvSmallDetail.setText("小额赔偿:￥" + refundDetail.indemnityMoney + "(赔偿至购物金)");

            tvApplyMoney.setVisibility(View.GONE);
            llPayCredential.setVisibility(View.GONE);
            llCardRefundInfo.setVisibility(View.GONE);
            llRefundCertificate.setVisibility(View.GONE);

            if (refundDetail.auditState == 1 || refundDetail.auditState == -1) {
                tvMoney.setVisibility(View.GONE);
                tvBalance.setVisibility(View.GONE);
                tvVirtualMoney.setVisibility(View.GONE);
                tvRefundRoute.setVisibility(View.GONE);
                tvRefundTime.setVisibility(View.GONE);
                tvCloseReason.setVisibility(View.GONE);
                llInvoiceExpress.setVisibility(View.GONE);
                llPayCredential.setVisibility(View.GONE);
                tvIndemnityMoney.setVisibility(View.GONE);
            }
        }
    }


    // The acknowledge button closes the dialog and reloads the detail, so the screen picks up the
    // status that led to this dialog. The listener passed in handles contacting customer service.
    // The back key and outside touches cannot close the dialog.
    private void showServiceDialog(CommonDialog2.SimpleDialogListener listener, String message) {
        CommonDialog2 dialog = new CommonDialog2(this);
        dialog.setMessage(message)
                .addNegativeButton("我知道了", new CommonDialog2.SimpleDialogListener() {
                    @Override
                    public void onClick(CommonDialog2 dialog, int which) {
                        dialog.dismiss();
                        loadRefundDetail();//点击我知道了后刷新界面
                    }
                })
                .setKeyDismissEnabled(false)
                .addPositiveButton("联系客服", listener) //联系客服
                .setCanceledOnTouchOutside2(false)
                .setTitle(null)
                .show();
    }

    // Only the confirm button acts, through the given listener; the other button just closes the
    // dialog.
    private void showCancelConfirmDialog(CommonDialog2.SimpleDialogListener listener) {
        CommonDialog2 dialog = new CommonDialog2(this);
        String message = "确认取消当前退款单吗？";
        dialog.setMessage(message)
                .addNegativeButton("再想想", new CommonDialog2.SimpleDialogListener() {
                    @Override
                    public void onClick(CommonDialog2 dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setKeyDismissEnabled(false)
                .addPositiveButton("确认取消", listener)
                .setCanceledOnTouchOutside2(false)
                .setTitle(null)
                .show();

    }

    // Asks the server for the order's current states before acting, so the decision uses fresh
    // values rather than the displayed detail. id selects the check: cancelRefundOrderState for
    // cancel, checkBankState for the account edit and checkExpressState for logistics. A zero
    // state shows a contact-service dialog instead. Failures are ignored without any message.
    private void handleRefundButton(String refundOrderNo, int id) {
        String merchantId = UserSessionStore.getMerchantId();
        RequestParams requestParams = new RequestParams();
        requestParams.putEncodedParam("merchantId", merchantId);
        // refundOrderNo is optional here; without it the request carries only the merchant id.
        if (!TextUtils.isEmpty(refundOrderNo)) {
            requestParams.putEncodedParam("refundOrderNo", refundOrderNo);
        }
        HttpClient.getInstance().post(ApiUrls.findRefundOrderStatusUrl, requestParams, new BaseResponse<RefundOrderStatusBean>() {
            @Override
            public void onSuccess(String url, BaseBean<RefundOrderStatusBean> bean, RefundOrderStatusBean refundOrderStatusBean) {
                if (bean != null && bean.isSuccess()) {
                    if (refundOrderStatusBean != null) {
                        if (id == R.id.btn_cancel_the_refund) {
                            if (refundOrderStatusBean.cancelRefundOrderState != 0) {
                                showCancelConfirmDialog(new CommonDialog2.SimpleDialogListener() {
                                    @Override
                                    public void onClick(CommonDialog2 dialog, int which) {
                                        cancelRefund(refundOrderNo);
                                    }
                                });
                            } else {
                                showServiceDialog(new CommonDialog2.SimpleDialogListener() {
                                    @Override
                                    public void onClick(CommonDialog2 dialog, int which) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + RoutersUtils.servicePhone));
                                        // Dials RoutersUtils.servicePhone, not the kfContact from the
                                        // detail response.
                                        BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
                                    }
                                }, "当前退款单客服已受理，如需取消请联系客服人员!");
                            }
                        } else if (id == R.id.tv_edit_gathering_id) {
                            if (refundOrderStatusBean.checkBankState != 0) {
                                // If the detail or its bank DTO is missing, the permitted action
                                // does nothing.
                                if (refundDetail != null && refundDetail.orderRefundBankBusinessDto != null) {
                                    OrderRefundBankDto refundBank = refundDetail.orderRefundBankBusinessDto;
                                    EditGatheringActivity.getInstance(RefundDetailActivity.this, refundKey, refundBank.id + "", refundDetail.refundFee, refundDetail.refundBalance,
                                            refundBank.bankName, refundBank.bankCard, refundBank.owner, refundBank.cellphone);
                                }
                            } else {
                                showServiceDialog(new CommonDialog2.SimpleDialogListener() {
                                    @Override
                                    public void onClick(CommonDialog2 dialog, int which) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + RoutersUtils.servicePhone));
                                        BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
                                    }
                                }, "当前退款单客服已受理，如需修改收款账户请联系客服人员!");
                            }
                        } else if (id == R.id.tv_fill_in_return_logistics) {
                            if (refundOrderStatusBean.checkExpressState != 0) {
                                if (refundDetail != null && refundDetail.orderRefundExpressBusinessDto != null) {
                                    OrderRefundExpressDto refundExpress = refundDetail.orderRefundExpressBusinessDto;
                                    FillReturnLogisticsActivity.getInstance(RefundDetailActivity.this, refundKey, refundExpress.id + "", refundDetail.refundFee, refundDetail.refundBalance,
                                            refundExpress.expressName, refundExpress.expressNo, refundExpress.expressEvidence);

                                }
                            } else {
                                showServiceDialog(new CommonDialog2.SimpleDialogListener() {
                                    @Override
                                    public void onClick(CommonDialog2 dialog, int which) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + RoutersUtils.servicePhone));
                                        BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
                                    }
                                }, "当前退款单退货仓库已入库，如需提供退货物流信息或有其他问题请联系客服人员!");
                            }
                        }
                    }
                    // A non-empty server message is toasted after any successful response,
                    // together with any dialog or page opened above.
                    if (!TextUtils.isEmpty(bean.msg)) {
                        ToastUtils.showShort(bean.msg);
                    }
                }
            }


            @Override
            public void onFailure(NetError error) {

            }
        });
    }

    // cancelChannel is sent as "2". On success the message is toasted and the detail is reloaded,
    // so the cancel button's visibility is rebound. Failures show nothing.
    private void cancelRefund(String refundOrderNo) {
        RequestParams requestParams = new RequestParams();
        requestParams.putEncodedParam("merchantId", merchant_id);
        requestParams.putEncodedParam("refundOrderNo", refundOrderNo);
        requestParams.putEncodedParam("cancelChannel", "2");  //取消渠道
        HttpClient.getInstance().post(ApiUrls.cancelRefundOrderUrl, requestParams, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String url, BaseBean<EmptyBean> bean, EmptyBean emptyBean) {
                if (bean != null && bean.isSuccess()) {
                    if (!TextUtils.isEmpty(bean.msg)) {
                        ToastUtils.showShort(bean.msg);
                    }
                    loadRefundDetail();
                }
            }

            @Override
            public void onFailure(NetError error) {
            }
        });
    }


    // A failure, or an unsuccessful or empty response, closes the screen. On success the detail is
    // stored in refundDetail before binding, because bindSmallPaymentInfo and the click handlers
    // read the field. After that, the status steps are requested with the order's numeric id.
    private void loadRefundDetail() {
        RequestParams params = RequestParams.builder()
                .apiUrl(ApiUrls.refundOrdersDetailUrl)
                .addParam("id", refundKey)
                .addParam("merchantId", merchant_id)
                .build();
        HttpClient.getInstance().get(params, new BaseResponse<RefundDetailBean>() {
            @Override
            public void onFailure(NetError e) {
                super.onFailure(e);
                finish();
            }

            @Override
            public void onSuccess(String url, BaseBean<RefundDetailBean> bean, RefundDetailBean refundDetailBean) {
                if (bean != null && bean.isSuccess() && refundDetailBean != null) {
                    dismissProgress();
                    refundDetail = refundDetailBean.refundOrder;
                    bindRefundDetail(refundDetailBean.refundOrder);
                    if (refundDetailBean.refundOrder != null) {
                        getRefundDetailOptimization(refundDetailBean.refundOrder.id);
                        if (!TextUtils.isEmpty(refundDetailBean.refundOrder.kfContact)) {
                            btnKefu.setText("客服电话:" + refundDetailBean.refundOrder.kfContact);
                            btnKefu.setVisibility(View.VISIBLE);
                            kefuPhone = refundDetailBean.refundOrder.kfContact;
                        }
                        // smallPayment here is the value from the previous status response. On the
                        // first load a small-payment order can briefly show this button until
                        // setRefundDetailOptimization hides it.
                        if (refundDetailBean.refundOrder.showRefundOrderBtn() && !smallPayment) {
                            tvCheckSalesCommodity.setVisibility(View.VISIBLE);
                        } else {
                            tvCheckSalesCommodity.setVisibility(View.GONE);
                        }
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 点击事件
     *
     * @param view 事件来源
     */
    @OnClick({R.id.btn_kefu, R.id.tv_check_sales_commodity, R.id.tv_edit_gathering_id, R.id.tv_fill_in_return_logistics, R.id.btn_cancel_the_refund, R.id.btn_platformin, 2131298222})
    public void onClick(View view) {
        switch (view.getId()) {
            // This raw id is bound by the binder for clicks only. It falls through to open the
            // same product list as tv_check_sales_commodity.
            case 2131298222:
            case R.id.tv_check_sales_commodity: {
                // Small-payment orders add "/1" to the route; for example, refund key 34 opens
                // refunddetailproductlist/34/1.
                if (smallPayment) {
                    RoutersUtils.open("ybmpage://refunddetailproductlist/" + refundKey + "/1");
                    break;
                }
                RoutersUtils.open("ybmpage://refunddetailproductlist/" + refundKey);
                break;
            }
            case R.id.btn_platformin://平台介入
                // The progress dialog is closed by openResultPage when the view model answers.
                showProgress();
                if (TextUtils.isEmpty(refundOrderNo)) {
                    btnPlatformin.setVisibility(View.GONE);
                    return;
                }
                // Sends refundOrderNo from the intent and the orderNo saved by the last
                // bindRefundDetail.
                platformInViewModel.cancelRefund(refundOrderNo, orderNo);
                break;
            case R.id.btn_kefu: {
                // Dials only the kfContact number saved in loadRefundDetail; the servicePhone text
                // set in initData is not used here.
                if (!TextUtils.isEmpty(kefuPhone)) {
                    RoutersUtils.callPhone(true, kefuPhone, "呼叫客服：");
                }

            }
            break;
            case R.id.btn_cancel_the_refund://取消退款
                // These three buttons share handleRefundButton, which tells them apart by the id
                // passed in.
                handleRefundButton(refundOrderNo, view.getId());
                break;
            case R.id.tv_edit_gathering_id://编辑收款账号
                handleRefundButton(refundOrderNo, view.getId());
                break;
            case R.id.tv_fill_in_return_logistics://填写退货物流
                handleRefundButton(refundOrderNo, view.getId());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here covers the first display and every return from pages this screen opens,
        // such as the account and logistics editors.
        loadRefundDetail();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 serves as both the request code from onRefundAction and the expected result code.
        if (requestCode == 100 && resultCode == 100) {
            loadRefundDetail();
        }
    }

    public void setRefundDetailOptimization(List<RefundDetailCurrentBean> refundData) {
        // Returns early if the views have already been cleared, for example when the response
        // arrives after unbind.
        if (rdol == null) {
            return;
        }
        rdol.setItemData(refundData);
        // This is the only assignment of smallPayment. It needs refundDetail to be set, which
        // loadRefundDetail does before requesting these steps.
        this.smallPayment = refundDetail.isSmallPayment();
        if (smallPayment) {//小额打款
            tvCheckSalesCommodity.setVisibility(View.GONE);
        }
        // For small payments rdol gets plain agree and reject labels, its own title and a hidden
        // status layout.
        if (refundDetail.isSmallPayment()) {
            rdol.setAgreeText("同意");
            rdol.setRejectText("拒绝");
            rdol.setStatusTitle("小额赔偿处理");
            rdol.setStatusLayoutVisible(false);
        }
    }


    public void getRefundDetailOptimization(int refundId) {
        // refundId is the numeric id from the detail response, not refundKey, and it is sent as
        // text. An unsuccessful or null response leaves rdol unchanged.
        RequestParams params = RequestParams.builder()
                .apiUrl(ApiUrls.refundStatusDetailUrl)
                .addParam("refundId", "" + refundId)
                .addParam("merchantId", merchant_id)
                .build();

        HttpClient.getInstance().get(params, new BaseResponse<List<RefundDetailCurrentBean>>() {
            @Override
            public void onSuccess(String url, BaseBean<List<RefundDetailCurrentBean>> bean, List<RefundDetailCurrentBean> refundDetailBeans) {
                if (bean == null || !bean.isSuccess() || refundDetailBeans == null) {
                    return;
                }
                setRefundDetailOptimization(refundDetailBeans);
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
            }
        });
    }

    private void initObserver() {
        // Only the platform-in result is observed here; the audit result observer is registered in
        // initData.
        platformInViewModel.getCancelResult().observe(this, this::openResultPage);
    }

}
