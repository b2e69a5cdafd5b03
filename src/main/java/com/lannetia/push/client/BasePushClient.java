/*
 * Base for vendor push clients. It holds the application, its application context and the last
 * alias, and gives empty defaults for login, logout, pause, resume and permission requests, so
 * each vendor overrides only what its SDK supports. Subclasses must supply only getRegistrationID.
 */
package com.lannetia.push.client;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public abstract class BasePushClient {

    protected Activity mActivity;
    protected Application mApplication;
    protected Context mContext;
    protected String mAlias;

    public BasePushClient(Application application) {
        mApplication = application;
        mContext = application.getApplicationContext();
    }

    public void loginIn(Activity activity) {
        mActivity = activity;
    }

    public void loginOut() {
    }

    public void pausePush(Context context) {

    }

    public void resumePush(Context context) {

    }

    public abstract String getRegistrationID(Context context);

    public void requestNotificationPermission(Context context) {

    }

    public void setAlias(String alias) {
        mAlias = alias;
    }
}
