/*
 * Click handler that reads a JSON string from the bean's PayNongCheckData, parses it into a
 * ReqUrlJsonBean with Gson, and then either launches the installed app named by its androidScheme
 * or, when no launch intent exists, opens its abchinaDirectUrl through RoutersUtils.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.PayNongCheckData;
import com.valrifen.bean.ReqUrlJsonBean;
import com.valrifen.utils.RoutersUtils;

class PayNongLaunchClickListener implements View.OnClickListener {
    final PaymentActivity paymentActivity;
    /**
     * The bean's data must be a PayNongCheckData, because onClick casts it to that type on every
     * click.
     */
    final BaseBean val$baseBean;

    PayNongLaunchClickListener(PaymentActivity paymentActivity, BaseBean baseBean) {
        this.paymentActivity = paymentActivity;
        this.val$baseBean = baseBean;
    }

    @Override
    public void onClick(View v) {
        // The JSON is parsed again on each click, so the result reflects the bean's data at the
        // moment of the click.
        ReqUrlJsonBean reqUrlJsonBean = new Gson().fromJson(((PayNongCheckData) this.val$baseBean.data).getAbchinaLoanAppDirectUrl(), ReqUrlJsonBean.class);
        // The androidScheme value is used as a package name, and a null one is passed as an empty
        // string.
        Intent launchIntentForPackage = this.paymentActivity.getPackageManager().getLaunchIntentForPackage(reqUrlJsonBean.getAndroidScheme() != null ? reqUrlJsonBean.getAndroidScheme() : "");
        if (launchIntentForPackage != null) {
            this.paymentActivity.startActivity(launchIntentForPackage);
        } else {
            // This branch runs when the package lookup gives no launch intent, for example when
            // that app is not installed.
            RoutersUtils.open(reqUrlJsonBean.getAbchinaDirectUrl());
        }
    }
}
