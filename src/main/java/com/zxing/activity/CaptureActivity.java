/*
 * Turns a scanned or typed code into navigation or into a result for the caller. initData reads
 * the intent extras once and sets the scanner view as the content. The scanner runs between
 * onResume and onPause and passes codes to onCode through decodeSuccess or onClick. In plan mode,
 * onCode asks the server for the product and then shows a quantity dialog or opens the replenish
 * screen. Every other route finishes the activity.
 */
package com.zxing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.google.zxing.Result;
import com.valrifen.R;
import com.valrifen.activity.ReplenishProductActivity;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.PlanCaptureProductBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserSessionStore;
import com.zxing.view.ScannerView;

import app.constant.ApiUrls;
import app.constant.IntentKeys;
import app.net.HttpClient;

/**
 * 扫一扫: scans a barcode (or takes one typed in) and hands it on. With openNextPageUrl the code is
 * appended to that address and opened; with current_page it goes back under "mCode" with result
 * code 201; with a scanType (e.g. capture_refund) or fromPage it goes back with RESULT_OK; inside a
 * plan (capture_plan "<plan id>-<plan name>") the product of the code is offered for the plan, or the
 * replenish screen opens when there is none; otherwise the product search opens with it.
 */
@Router({"captureactivity", "captureactivity_product/:capture_product", "captureactivity_plan/:capture_plan"})
public class CaptureActivity extends BaseActivity implements ScannerView.ScanListener, ScannerView.ClickListener {
    public static final String INTENT_FROM_SEARCH = "from_search";
    public static final int RESULT_CODE_CURRENT_PAGE = 201;

    private ScannerView scannerView;
    private String openNextPageUrl;
    private String currentPage;
    private String scanType;
    private String fromPage;
    private String planId;
    private String planName;
    // Set once a non-plan code is handled, so scan callbacks that arrive before finish takes
    // effect are ignored.
    private boolean handled;

    @Override
    protected void initData() {
        setTitle("扫一扫");
        openNextPageUrl = getIntent().getStringExtra("openNextPageUrl");
        currentPage = getIntent().getStringExtra("current_page");
        scanType = getIntent().getStringExtra("scanType");
        fromPage = getIntent().getStringExtra("fromPage");
        String plan = getIntent().getStringExtra(IntentKeys.capturePlan);
        // Splits at the first dash: "12-Spring-A" gives plan id 12 and plan name Spring-A. Without
        // a dash both stay null and plan mode is off.
        if (plan != null && plan.contains("-")) {
            planId = plan.substring(0, plan.indexOf('-'));
            planName = plan.substring(plan.indexOf('-') + 1);
        }
        scannerView = new ScannerView(this, null);
        scannerView.setScanListener(this);
        scannerView.setClickListener(this);
        scannerView.setScanEnabled(true);
        setContentView(scannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (scannerView != null) {
            // Restarting here turns scanning back on after another screen, such as the replenish
            // screen, was on top.
            scannerView.startScanning();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scannerView != null) {
            scannerView.stopScanning();
        }
    }

    @Override
    public void decodeSuccess(Result result, Bitmap barcode) {
        onCode(result != null ? result.getText() : null);
    }

    @Override
    public void onClick(int key, String code) {
        onCode(code);
    }

    @Override
    public void returnMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void returnIntent(Intent i) {
        // A result intent built by the scanner view itself goes straight back to the caller as
        // RESULT_OK.
        setResult(RESULT_OK, i);
        finish();
    }

    /** Hands the code on once, as the caller asked (see the class comment). */
    void onCode(String code) {
        if (TextUtils.isEmpty(code) || handled) {
            return;
        }
        // This check comes before handled is set, so plan mode keeps accepting codes and each code
        // sends its own request.
        if (!TextUtils.isEmpty(planId)) {
            searchInPlan(code);
            return;
        }
        handled = true;
        if (!TextUtils.isEmpty(openNextPageUrl)) {
            // The code is URL-encoded and appended as is, so openNextPageUrl must already end
            // where the code belongs. For example, a URL ending in "?code=" and the code "A B"
            // open a URL ending in "?code=A%20B".
            RoutersUtils.open(openNextPageUrl + Uri.encode(code));
        } else if (!TextUtils.isEmpty(currentPage)) {
            // The order of these branches sets the priority: currentPage wins over scanType and
            // fromPage, and the search page opens only when none of them is set.
            setResult(RESULT_CODE_CURRENT_PAGE, codeIntent(code));
        } else if (!TextUtils.isEmpty(scanType) || !TextUtils.isEmpty(fromPage)) {
            setResult(RESULT_OK, codeIntent(code));
        } else {
            RoutersUtils.open("ybmpage://searchproductop/?scanCode=" + Uri.encode(code));
        }
        finish();
    }

    /** Scanning stays on inside a plan: each code found is offered for it in turn. */
    private void searchInPlan(String code) {
        RequestParams params = new RequestParams();
        params.putEncodedParam("code", code);
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
        HttpClient.getInstance().post(ApiUrls.PLAN_SEARCH_PRODUCT, params, new BaseResponse<PlanCaptureProductBean>() {
            @Override
            public void onSuccess(String content, BaseBean<PlanCaptureProductBean> bean, PlanCaptureProductBean data) {
                // A failed reply or a missing product opens the replenish screen instead of the
                // dialog.
                if (bean != null && bean.isSuccess() && data != null) {
                    showPlanDialog(data);
                } else {
                    goToReplenish();
                }
            }
        });
    }

    private void showPlanDialog(final PlanCaptureProductBean product) {
        final Dialog dialog = new Dialog(this);
        View layout = getLayoutInflater().inflate(R.layout.dialog_scan_add_plan, null);
        ((TextView) layout.findViewById(R.id.tv_product_name)).setText(product.productName);
        ((TextView) layout.findViewById(R.id.tv_spec)).setText(product.spec);
        ((TextView) layout.findViewById(R.id.tv_manufacturer)).setText(product.manufacturer);
        ((TextView) layout.findViewById(R.id.add_to_plan_tip)).setText("添加至" + planName);
        final EditText num = layout.findViewById(R.id.et_num);
        num.setHint("请输入补货数量");
        layout.findViewById(R.id.tv_add_plan).setOnClickListener(v -> {
            String n = num.getText().toString();
            // An empty value or exactly "0" is refused with a toast and the dialog stays open; any
            // other text is sent as typed.
            if (TextUtils.isEmpty(n) || "0".equals(n)) {
                ToastUtils.showShort(TextUtils.isEmpty(n) ? "请输入补货数量" : "请输入正确的补货数量");
                return;
            }
            addToPlan(product.code, n);
            // The dialog closes at once, without waiting for the reply; the reply only shows a
            // toast on success.
            dialog.dismiss();
        });
        layout.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        // Cancel differs from close: besides dismissing, it opens the replenish screen for this
        // plan.
        layout.findViewById(R.id.cancel_add_plan).setOnClickListener(v -> {
            dialog.dismiss();
            goToReplenish();
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    private void addToPlan(String code, String purchase) {
        RequestParams params = new RequestParams();
        params.putEncodedParam("code", code);
        params.putEncodedParam("planningScheduleId", planId);
        params.putEncodedParam("purchaseNumber", purchase);
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
        HttpClient.getInstance().post(ApiUrls.PLAN_ADD_PRODUCT, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> bean, EmptyBean data) {
                if (bean != null && bean.isSuccess()) {
                    ToastUtils.showShort("添加成功");
                }
            }
        });
    }

    private void goToReplenish() {
        Intent intent = new Intent(this, ReplenishProductActivity.class);
        intent.putExtra("plan_id", planId);
        intent.putExtra("plan_name", planName);
        // The capture screen is not finished, so going back returns to scanning.
        startActivity(intent);
    }

    private static Intent codeIntent(String code) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Every result route uses the same "mCode" key; only the result code tells them apart.
        bundle.putString("mCode", code);
        intent.putExtras(bundle);
        return intent;
    }
}
