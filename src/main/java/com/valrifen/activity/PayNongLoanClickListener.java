/*
 * Click handler with the same flow as the launch listener: it parses the JSON held in the bean's
 * PayNongCheckData, starts the app whose package name is androidScheme if it can be launched, and
 * otherwise opens abchinaDirectUrl through RoutersUtils.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.PayNongCheckData;
import com.valrifen.bean.ReqUrlJsonBean;
import com.valrifen.utils.RoutersUtils;

class PayNongLoanClickListener implements View.OnClickListener {
    final PaymentActivity paymentActivity;
    /**
     * The bean's data must be a PayNongCheckData, because onClick casts it to that type on every
     * click.
     */
    final BaseBean val$baseBean;

    PayNongLoanClickListener(PaymentActivity paymentActivity, BaseBean baseBean) {
        this.paymentActivity = paymentActivity;
        this.val$baseBean = baseBean;
    }

    @Override
    public void onClick(View v) {
        ReqUrlJsonBean reqUrlJsonBean = new Gson().fromJson(((PayNongCheckData) this.val$baseBean.data).getAbchinaLoanAppDirectUrl(), ReqUrlJsonBean.class);
        // If androidScheme is null, an empty package name is looked up instead.
        Intent launchIntentForPackage = this.paymentActivity.getPackageManager().getLaunchIntentForPackage(reqUrlJsonBean.getAndroidScheme() != null ? reqUrlJsonBean.getAndroidScheme() : "");
        if (launchIntentForPackage != null) {
            this.paymentActivity.startActivity(launchIntentForPackage);
        } else {
            // This is the fallback when the package manager returns no launch intent for that
            // package name.
            RoutersUtils.open(reqUrlJsonBean.getAbchinaDirectUrl());
        }
    }
}
