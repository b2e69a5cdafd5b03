package com.valrifen.activity;

import com.valrifen.bean.RecommendShunShouMaiBean;

import base.Unit;

import java.util.List;

import function.OneArgFunction;

/**
 * Receives the recommended list; the list is not read and null is returned as the Unit result.
 */
class  RecommendShunShouMaiListener implements OneArgFunction<List<RecommendShunShouMaiBean>, Unit> {
    final PaymentActivity paymentActivity;

    RecommendShunShouMaiListener(PaymentActivity paymentActivity) {
        this.paymentActivity = paymentActivity;
    }

    @Override
    public Unit invoke(List<RecommendShunShouMaiBean> list) {
        return null;
    }
}
