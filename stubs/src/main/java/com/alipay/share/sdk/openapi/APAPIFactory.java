package com.alipay.share.sdk.openapi;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Alipay share SDK: there is no Alipay client to share to, so it reports Alipay as not installed, sends
 * nothing and finds no Alipay answer in an intent.
 */
public class APAPIFactory {

    public static IAPApi createZFBApi(Context context, String appId, boolean debug) {
        return new IAPApi() {
            @Override
            public boolean isZFBAppInstalled() {
                return false;
            }

            @Override
            public boolean isZFBSupportAPI() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IAPAPIEventHandler handler) {
                return false;
            }
        };
    }
}
