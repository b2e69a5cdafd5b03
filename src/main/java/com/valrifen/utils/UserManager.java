package com.valrifen.utils;

import android.text.TextUtils;

/**
 * The signed-in user of the app: someone is signed in while a merchant id is stored.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(UserSessionStore.getMerchantId());
    }
}
