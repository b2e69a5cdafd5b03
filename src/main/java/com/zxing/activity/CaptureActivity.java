package com.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.mzule.activityrouter.annotation.Router;
import com.google.zxing.Result;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.RoutersUtils;
import com.zxing.view.ScannerView;

/**
 * 扫一扫: scans a barcode (or takes one typed in) and hands it on. With openNextPageUrl the code is
 * appended to that address and opened; with current_page it goes back under "mCode" with result
 * code 201; with a scanType (e.g. capture_refund) or fromPage it goes back with RESULT_OK;
 * otherwise the product search opens with it.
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
    private boolean handled;

    @Override
    protected void initData() {
        setTitle("扫一扫");
        openNextPageUrl = getIntent().getStringExtra("openNextPageUrl");
        currentPage = getIntent().getStringExtra("current_page");
        scanType = getIntent().getStringExtra("scanType");
        fromPage = getIntent().getStringExtra("fromPage");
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
    public void decodeSuccess(Result obj, Bitmap barcode) {
        onCode(obj != null ? obj.getText() : null);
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
        setResult(RESULT_OK, i);
        finish();
    }

    /** Hands the code on once, as the caller asked (see the class comment). */
    void onCode(String code) {
        if (TextUtils.isEmpty(code) || handled) {
            return;
        }
        handled = true;
        if (!TextUtils.isEmpty(openNextPageUrl)) {
            RoutersUtils.open(openNextPageUrl + code);
        } else if (!TextUtils.isEmpty(currentPage)) {
            setResult(RESULT_CODE_CURRENT_PAGE, codeIntent(code));
        } else if (!TextUtils.isEmpty(scanType) || !TextUtils.isEmpty(fromPage)) {
            setResult(RESULT_OK, codeIntent(code));
        } else {
            RoutersUtils.open("ybmpage://searchproductop/?scanCode=" + code);
        }
        finish();
    }

    private static Intent codeIntent(String code) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("mCode", code);
        intent.putExtras(bundle);
        return intent;
    }
}
