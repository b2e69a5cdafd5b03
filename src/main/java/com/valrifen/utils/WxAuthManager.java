package com.valrifen.utils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valrifen.common.YBMAppLike;
import com.valrifen.wxapi.WXEntryActivity;

/**
 * Sign-in through WeChat: login() says who gets the answer, sendAuthRequest() asks WeChat for an
 * auth code, which WXEntryActivity hands to that callback.
 */
public class WxAuthManager {
    private static final WxAuthManager INSTANCE = new WxAuthManager();
    private static WxAuthCallback callback;

    /** What WeChat answers: the auth code, or why there is none. */
    public interface WxAuthCallback {
        void onSuccess(String code);

        default void onError(int errorCode, String errMsg) {
        }

        default void onCancel() {
        }
    }

    public static WxAuthManager getInstance() {
        return INSTANCE;
    }

    public void login(WxAuthCallback authCallback) {
        callback = authCallback;
        WXEntryActivity.setSDKCallBack(authCallback);
    }

    /** Asks WeChat for an auth code of the user's profile; nothing happens while WeChat isn't set up. */
    public void sendAuthRequest() {
        if (YBMAppLike.mApi == null) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login_" + System.currentTimeMillis();
        YBMAppLike.mApi.sendReq(req);
    }

    /** An auth code that reached another listener goes on to the one login() set. */
    public static void onAuthResult(Object source, String code) {
        if (callback != null && callback != source) {
            callback.onSuccess(code);
        }
    }
}
