/*
 * Kotlin callback for a list of RecommendShunShouMaiBean that holds the activity but ignores the
 * list and returns null.
 */
package com.valrifen.activity;

import com.valrifen.bean.RecommendShunShouMaiBean;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;

class  RecommendShunShouMaiListener implements Function1<List<RecommendShunShouMaiBean>, Unit> {
    final PaymentActivity paymentActivity;

    RecommendShunShouMaiListener(PaymentActivity paymentActivity) {
        this.paymentActivity = paymentActivity;
    }

    @Override
    public Unit invoke(List<RecommendShunShouMaiBean> list) {
        // The activity reference is not read here, and nothing changes when this callback fires.
        return null;
    }
}
