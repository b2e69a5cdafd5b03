/*
 * Collects return-shipment details for a refund order and saves them to the server: courier name,
 * tracking number and an optional evidence image. The launch intent carries the refund ids,
 * amounts and any previously saved courier data, and initData uses them to prefill the form and
 * the image fragment. A tracking number can also be filled by scanning. The scan activity's result
 * travels through onActivityResult and then the Handler into etExpressNo. Submitting validates the
 * inputs, joins the uploaded image URLs and posts them with the form. The response either closes
 * the screen or shows a customer-service dialog.
 */
package com.valrifen.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.valrifen.common.widget.RoundRelativeLayout;
import com.valrifen.fragments.AddImage3Fragment;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.view.ButtonObserver;
import com.valrifen.view.MarginImageSpan;
import com.zxing.activity.CaptureActivity;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

@Router("fillreturnlogistics")
public class FillReturnLogisticsActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(com.pingan.pabrlib.R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.tv_amount)
    TextView tvAmount;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.iv_code)
    ImageView ivCode;
    @Bind(R.id.fragment)
    RoundRelativeLayout fragment;
    @Bind(R.id.btn_ok)
    ButtonObserver btnOk;
    @Bind(R.id.et_express_name)
    RoundEditText etExpressName;
    @Bind(R.id.et_express_no)
    RoundEditText etExpressNo;
    /**
     * Image picker and uploader for the evidence photo. submitExpress reads the uploaded URLs from
     * it.
     */
    protected AddImage3Fragment imageFragment;
    protected Bundle arg;
    /**
     * Request code that links openScanner's startActivityForResult call to the check in
     * onActivityResult.
     */
    int scanRequestCode=1001;
    /**
     * These are filled from the launch intent in initData. expressEvidence is later overwritten by
     * submitExpress when all images have finished uploading.
     */
    private String refundOrderId,returnId,refundFee,refundBalance,expressName,expressNo,expressEvidence;
    /**
     * Starts the screen with the given values. The return id is stored under the key "id", and
     * initData reads it back into returnId.
     */
    public static void getInstance(Context context, String refundOrderId,String returnId,String refundFee,String refundBalance,String expressName,String expressNo,String expressEvidence) {
        Intent intent = new Intent(context, FillReturnLogisticsActivity.class);
        intent.putExtra("refundOrderId", refundOrderId);
        intent.putExtra("id", returnId);
        intent.putExtra("refundFee", refundFee);
        intent.putExtra("refundBalance", refundBalance);
        intent.putExtra("expressName", expressName);
        intent.putExtra("expressNo", expressNo);
        intent.putExtra("expressEvidence", expressEvidence);
        context.startActivity(intent);
    }

    /**
     * Receives scan results on the main thread. A message with what 10 carries the scanned string,
     * which replaces the tracking-number text and puts the cursor at its end. Empty results and
     * messages that arrive after unbinding are ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(etExpressNo==null){
                return;
            }
            switch (msg.what) {

                case 10:
                    String barcodeStr = (String) msg.obj;
                    // 扫描结果
                    if(!TextUtils.isEmpty(barcodeStr)){
                        etExpressNo.setText(barcodeStr);
                        etExpressNo.setSelection(barcodeStr.length());
                    }
                    break;
            }
        }
    };

    /**
     * Puts a 15dp square icon in front of text. It inserts a "-" at index 0 and covers only that
     * character with the image span, so the dash is drawn as the icon and the original text
     * follows from index 1.
     */
    private SpannableStringBuilder buildIconSpan(String text,Integer resId) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Drawable checkdrawable = getResources().getDrawable(resId);
        checkdrawable.setBounds(0, 0, ConvertUtils.dp2px(15), ConvertUtils.dp2px(15));
        MarginImageSpan checkspan = new MarginImageSpan(checkdrawable, 2);
        builder.insert(0, "-");
        builder.setSpan(checkspan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    protected void initData() {
        setTitle("编辑退货物流信息");
        refundOrderId = getIntent().getStringExtra("refundOrderId");
        returnId = getIntent().getStringExtra("id");
        refundFee = getIntent().getStringExtra("refundFee");
        refundBalance = getIntent().getStringExtra("refundBalance");
        expressName=getIntent().getStringExtra("expressName");
        expressNo=getIntent().getStringExtra("expressNo");
        expressEvidence=getIntent().getStringExtra("expressEvidence");
        // Values may arrive as the literal text "null". If either courier field is empty or
        // "null", the title switches to the fill-in wording instead of the edit wording.
        if(TextUtils.isEmpty(expressName)||TextUtils.isEmpty(expressNo)||expressName.equals("null")||expressNo.equals("null")){
            setTitle("填写退货物流信息");
        }
        if(TextUtils.isEmpty(refundOrderId)) {
            ToastUtils.showShort("参数错误");
            finish();
            return;
        }
        // btnOk watches both text fields and reports through the listener whether the input is
        // complete. The listener then switches the background drawable, while the text color stays
        // white in both states.
        btnOk.watchAll(etExpressName,etExpressNo);
        btnOk.setOnItemClickListener(new ButtonObserver.OnInputStateListener() {
            @Override
            public void onInputStateChanged(boolean isOK) {
                if (isOK) {
                    setButtonStyle(R.drawable.bg_image_apply_for_convoy_btn, ScreenUtils.getColor(com.pingan.pabrlib.R.color.white));
                } else {
                    setButtonStyle(R.drawable.bg_image_apply_for_convoy_btn_2, ScreenUtils.getColor(com.pingan.pabrlib.R.color.white));
                }
            }
        });
        // The amounts are formatted into HTML string resources with a "¥" prefix. For example,
        // refundFee "12.50" is inserted as "¥12.50".
        if (!TextUtils.isEmpty(refundFee)) {
            tvAmount.setText(Html.fromHtml(String.format(getResources().getString(R.string.refund_amount), "¥" + refundFee)));
        }
        if (!TextUtils.isEmpty(refundBalance)) {
            tvBalance.setText(Html.fromHtml(String.format(getResources().getString(R.string.refund_balance_amount), "¥" + refundBalance)));
        }
        if(expressName!=null&&!TextUtils.isEmpty(expressName)&&!expressName.equals("null")){
            etExpressName.setText(expressName);
        }
        if(expressNo!=null&&!TextUtils.isEmpty(expressNo)&&!expressNo.equals("null")){
            etExpressNo.setText(expressNo);
        }
        ArrayList<String> urls=new ArrayList<>();
        // A saved evidence URL is passed to the fragment only when it is non-empty, not "null" and
        // longer than two characters. Otherwise the fragment starts with an empty list.
        if(!TextUtils.isEmpty(expressEvidence)&&!expressEvidence.equals("null")&&expressEvidence.length()>2){
            urls.add(expressEvidence);
        }
        imageFragment = new AddImage3Fragment();
        arg=AddImage3Fragment.createArguments(1,true,false,true);
        arg.putBoolean("allowe_add", true);
        arg.putCharSequence("hint", "");
        arg.putStringArrayList("net_data",urls);
        imageFragment.setArguments(arg);
        // Replacing the content of the R.id.fragment container means the fragment occupies the
        // bound RoundRelativeLayout.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, imageFragment).commit();
        SpannableStringBuilder builder = buildIconSpan(getResources().getString(R.string.return_logistics_hint),
                R.drawable.icon_refund_optimize_hint);
        if (!TextUtils.isEmpty(builder)) {
            tvHint.setText(builder);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for scanRequestCode is handled. The "mCode" extra is handed to
        // the Handler as message 10 instead of being written to the field here.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == scanRequestCode && resultCode == Activity.RESULT_OK) {
            String content = data.getStringExtra("mCode");//返回数据
            Message message = Handler.obtainMessage();
            message.what = 10;
            message.obj = content;
            Handler.sendMessage(message);
        }
    }
    /**
     * Joins URLs with ";" and then drops the trailing separator. For example, ["a","b"] builds
     * "a;b;" and returns "a;b", and an empty list returns "".
     */
    public String getImageUrl(List<String> img){
        StringBuffer sb=new StringBuffer();
        for(String item:img){
            sb.append(item).append(";");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_fill_return_logistics;
    }


    /**
     * Called from the click listeners installed by the binder. It routes the submit button to
     * submitExpress and the scan icon to openScanner.
     */
    @OnClick({R.id.btn_ok, R.id.iv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                submitExpress();
                break;
            case R.id.iv_code:
                openScanner();
                break;
        }
    }
    /**
     * Validates the inputs in order: the courier name must be non-empty and at most 10 characters
     * after trimming (an 11-character name is rejected), and the tracking number must be
     * non-empty. It then builds the request parameters. The null check on btnOk stops a click
     * after unbinding.
     */
    private void submitExpress() {
        if (btnOk == null) {
            return;
        }
        String expressNameStr = etExpressName.getText().toString().trim();
        if (TextUtils.isEmpty(expressNameStr)) {
            ScreenUtils.showToast("快递名称不能为空");
            return;
        }
        if (expressNameStr.length() > 10) {
            ScreenUtils.showToast("快递名称限10个字，请检查");
            return;
        }
        String expressNoStr = etExpressNo.getText().toString().trim();
        if (TextUtils.isEmpty(expressNoStr)) {
            ScreenUtils.showToast("快递单号不能为空");
            return;
        }
        String merchantId= UserUtils.getMerchantId();
        RequestParams params=new RequestParams();
        params.putEncodedParam("merchantId",merchantId);
        params.putEncodedParam("orderRefundId",refundOrderId);
        params.putEncodedParam("id",returnId);
        params.putEncodedParam("expressName",expressNameStr);
        params.putEncodedParam("expressNo",expressNoStr);

        // Only when every image has uploaded does the button get disabled and expressEvidence get
        // replaced by the joined URLs. Otherwise the value from the launch intent is sent
        // unchanged.
        if(imageFragment.checkAllUploaded()) {
            btnOk.setEnabled(false);
            List<String> path=imageFragment.getUploadedUrls();
            if(path==null){path=new ArrayList<>();}
            expressEvidence=getImageUrl(path);
        }
        params.putEncodedParam("expressEvidence", expressEvidence);
        HttpClient.getInstance().request(ApiUrls.saveOrUpdateOrderRefundExpressUrl, params, new BaseResponse<RefundOrderStatusBean>() {
            @Override
            public void onFailure(NetError error) {
                // Re-enables the button so the user can retry. The null check covers a response
                // that arrives after the views were unbound.
                if(btnOk!=null){btnOk.setEnabled(true);}
                super.onFailure(error);
            }

            @Override
            public void onSuccess(String content, BaseBean<RefundOrderStatusBean> baseBean, RefundOrderStatusBean bean) {
                if(btnOk==null){return;}
                btnOk.setEnabled(true);
                if (baseBean != null && baseBean.isSuccess()) {
                    // A null bean or a checkExpressState of 0 leads to the customer-service dialog
                    // instead of closing. Any other state shows the server message, if present,
                    // and finishes. If the response is not a success, only the button is
                    // re-enabled.
                    if (bean == null || bean.checkExpressState == 0) {
                        showServiceDialog(new CommonDialog2.SimpleDialogListener() {
                            @Override
                            public void onClick(CommonDialog2 dialog, int which) {
                                String tel = RoutersUtils.servicePhone;
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                                // The dialer is started from the app's current activity, using the
                                // number in RoutersUtils.servicePhone.
                                BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
                            }
                        }, "当前退款单退货仓库已入库，如需提供退货物流信息或有其他问题请联系客服人员!");
                    } else {
                        if (!TextUtils.isEmpty(baseBean.msg))
                            ToastUtils.showShort(baseBean.msg);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 显示联系客服Dialog
     */
    private void showServiceDialog(CommonDialog2.SimpleDialogListener listener,String hint) {
        // The dismiss button also finishes the activity. Key dismissal and outside-touch cancel
        // are turned off, so the user must choose one of the two buttons. The positive button runs
        // the listener passed in.
        CommonDialog2 commonDialog = new CommonDialog2(this);
        commonDialog.setMessage(hint)
                .addNegativeButton("我知道了", new CommonDialog2.SimpleDialogListener() {
                    @Override
                    public void onClick(CommonDialog2 dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setKeyDismissEnabled(false)
                .addPositiveButton("联系客服", listener)
                .setCanceledOnTouchOutside2(false)
                .setTitle(null)
                .show();
    }
    /**
     * 调用扫描
     */
    private void openScanner() {
        if (btnOk == null) {
            return;
        }
        // The "capture_refund" scan type is passed under IntentKeys.scanType. The result comes
        // back through onActivityResult with scanRequestCode.
        Intent intent = new Intent(FillReturnLogisticsActivity.this, CaptureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(IntentKeys.scanType, "capture_refund");
        intent.putExtras(bundle);
        startActivityForResult(intent, scanRequestCode);
    }

    /**
     * 设置提交按钮样式
     */
    public void setButtonStyle(int resId, int color) {
        // Called from the ButtonObserver input-state listener. The null check skips the update
        // once btnOk has been unbound.
        if (btnOk == null) {
            return;
        }
        btnOk.setBackgroundResource(resId);
        btnOk.setTextColor(color);
    }
}
