/*
 * Routing activity that hands each incoming intent's data Uri to UriDispatcher and then finishes,
 * both on first creation and on every new intent.
 */
package com.valrifen.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.router.UriDispatcher;

import com.valrifen.utils.UserUtils;
import com.valrifen.xyyreport.XyyReportManager;

/**
 * 路由入口页：把 intent 携带的 Uri 交给 UriDispatcher 分发后关闭自身。
 */

public class YBMRouterActivity extends BaseActivity {


    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // A null data Uri skips dispatch and the activity just finishes.
        if (handleRouterUri(uri)) {
            return;
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent also just finishes.
        if (intent != null) {
            if (handleRouterUri(intent.getData())) {
                return;
            }
            finish();
        } else {
            finish();
        }
    }

    /**
     * 商户 ID 不为空时先设置埋点签名信息，再交给 {@link UriDispatcher} 分发。
     *
     * @return 始终为 false，调用方随后关闭本页
     */
    private boolean handleRouterUri(Uri uri) {
        if (uri != null) {

            String merchantId = UserUtils.getMerchantId();
            // An empty merchant id skips setting the report sign info; dispatch still happens.
            if (!merchantId.isEmpty()) {
                XyyReportManager.setSignInfo(this, merchantId,
                        UserUtils.getAccountId(), UserUtils.getGgDeviceId());
            }

            // A new dispatcher bound to this activity is built for each Uri.
            UriDispatcher dispatcher = new UriDispatcher(this);
            dispatcher.route(uri);
        }
        return false;
    }
}
