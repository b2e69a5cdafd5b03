/*
 * Routed activity that runs voucher actions chosen by its intent extras and then closes. initData
 * reads four extras and finishes at once if all are empty. Otherwise each non-empty extra starts
 * its own request, so one launch can start several: receive, delete, and a raw API call. Each
 * request shows progress first and its callback dismisses it. A successful receive or delete opens
 * a one-button dialog whose button or dismissal finishes the activity. The raw API call finishes
 * on failure, or on success with a non-null parsed body.
 */
package com.valrifen.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.calvaria.app.bean.NetError;
import com.valrifen.xyyreport.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;

import app.net.HttpClient;

import app.constant.ApiUrls;

@Router({ "voucherdispatch", "voucherdispatch/:receive_template_id", "voucherdispatch/:receive_voucher_id",
        "voucherdispatch/:del_voucher_id", "voucherdispatch/:api" })
public class VoucherDispatchActivity extends BaseActivity {

    // Filled from the "receive_voucher_id" extra, so the field name and the extra key differ.
    protected String voucher_id;
    protected String receive_template_id;
    protected String del_voucher_id;
    protected String api;
    protected int defpageSize = 20;
    // Kept across showDialog calls so that a receive success and a delete success in the same
    // launch reuse one dialog instance.
    private CommonDialog2 dialog;
    private String confirmText = "知道了";
    private String cancelText = "知道了";

    @Override
    protected void initData() {
        voucher_id = getIntent().getStringExtra("receive_voucher_id");
        receive_template_id = getIntent().getStringExtra("receive_template_id");
        del_voucher_id = getIntent().getStringExtra("del_voucher_id");
        api = getIntent().getStringExtra("api");

        // No action extra at all, so there is nothing to do and the screen closes before any
        // request starts.
        if (TextUtils.isEmpty(voucher_id) && TextUtils.isEmpty(del_voucher_id) && TextUtils.isEmpty(api) && TextUtils.isEmpty(receive_template_id)) {
            finish();
            return;
        }
        // Either id leads to a receive request; receiveVoucher sends the template id when it is
        // non-null, otherwise the voucher id.
        if (!TextUtils.isEmpty(voucher_id) || !TextUtils.isEmpty(receive_template_id)) {
            receiveVoucherShowDialog(voucher_id,receive_template_id,new BaseResponse<EmptyBean>(){
                @Override
                public void onFailure(NetError error) {
                    // On failure only the progress is hidden here; no dialog is shown and this
                    // callback does not finish the activity.
                    super.onFailure(error);
                    dismissProgress();
                }

                @Override
                public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean emptyBean) {
                    dismissProgress();
                    // The dialog appears only for a non-null, successful body, and closing it in
                    // any way finishes the activity.
                    if(baseBean!=null&&baseBean.isSuccess()){
                        showDialog("优惠券领取成功",confirmText);
                    }
                }
            });

        }
        // Checked separately from the receive branch, so a launch carrying both kinds of id posts
        // both requests.
        if (!TextUtils.isEmpty(del_voucher_id)) {
           delVocherShowDialog(del_voucher_id,new BaseResponse<EmptyBean>(){
               @Override
               public void onFailure(NetError error) {
                   super.onFailure(error);
                   dismissProgress();
               }

               @Override
               public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean emptyBean) {
                   dismissProgress();
                   if(baseBean!=null&&baseBean.isSuccess()){
                       showDialog("优惠券删除成功", confirmText);
                   }
               }
           });
        }

        if (!TextUtils.isEmpty(api)) {
            String rawUrl = getIntent().getStringExtra(Routers.KEY_RAW_URL);
            if (rawUrl != null && rawUrl.contains("http")) {
                api = rawUrl.substring(rawUrl.indexOf("api=") + 4);
            }

            showProgress();
            HttpClient.getInstance().requestUrl(api, new BaseResponse<EmptyBean>() {

                @Override
                public void onFailure(NetError error) {
                    super.onFailure(error);
                    dismissProgress();
                    // A failed raw call closes the screen without any message from this callback.
                    finish();
                }

                @Override
                public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean userLoginBean) {
                    dismissProgress();
                    // A null parsed body or an unsuccessful result leaves the activity open; only
                    // a successful one finishes it.
                    if (userLoginBean == null || !baseBean.isSuccess()) {
                        return;
                    }
                    finish();
                }
            });
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activty_common_list;
    }

    /**
     * 领取优惠券对话框
     */
    public void receiveVoucherShowDialog(String voucher_id, String receive_template_id, BaseResponse callback) {
        showProgress();
        receiveVoucher(voucher_id, receive_template_id, callback);
    }

     // merchant_id comes from the base class. The branch tests for null, not empty, so an empty
     // template id is still sent as voucherTemplateId and the voucher id is then left out.
     public void receiveVoucher(String voucher_id, String receive_template_id, BaseResponse callback) {
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchant_id);
        if (receive_template_id == null) {
            params.putEncodedParam("voucherId", voucher_id);
        } else {
            params.putEncodedParam("voucherTemplateId", receive_template_id);
        }
        postRequest(ApiUrls.receiveVoucherAltUrl, params, callback);
    }

    /**
     * 删除优惠券对话框
     */
    public void delVocherShowDialog(String del_voucher_id, BaseResponse callback) {
        showProgress();
        delVoucher(del_voucher_id, callback);
    }

    // Always sends both merchantId and voucherId to the remove endpoint and leaves all result
    // handling to the callback.
    public void delVoucher(String del_voucher_id, BaseResponse callback) {
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchant_id);
        params.putEncodedParam("voucherId", del_voucher_id);
        postRequest(ApiUrls.removeVoucherUrl, params, callback);
    }

    /**
     * 对话框
     */
    public void showDialog(String msg, final String btnText) {
        if (dialog ==null)//保证只生成一次
        {
            dialog = new CommonDialog2(VoucherDispatchActivity.this);
        }
        dialog.setMessage(msg)
                .addNegativeButton(btnText, new CommonDialog2.SimpleDialogListener() {
                    @Override
                    public void onClick(CommonDialog2 dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
        dialog.show();
    }

    // Both voucher posts go through here; the raw API path calls requestUrl instead, because it
    // has a full URL and no parameters.
    private void postRequest(String url, RequestParams params, BaseResponse callback) {
        HttpClient.getInstance().request(url, params, callback);
    }

}
