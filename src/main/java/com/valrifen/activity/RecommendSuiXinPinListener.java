/*
 * Kotlin callback for a list of RecommendSuiXinPinBean that holds the activity but ignores the
 * list and returns null.
 */
package com.valrifen.activity;

import com.valrifen.bean.RecommendSuiXinPinBean;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;

class  RecommendSuiXinPinListener implements Function1<List<RecommendSuiXinPinBean>, Unit> {
    final PaymentActivity paymentActivity;

    RecommendSuiXinPinListener(PaymentActivity paymentActivity) {
        this.paymentActivity = paymentActivity;
    }

    @Override
    public Unit invoke(List<RecommendSuiXinPinBean> list) {
        // The activity reference is not read here, and nothing changes when this callback fires.
        return null;
    }
}
