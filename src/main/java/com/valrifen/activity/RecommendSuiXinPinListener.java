package com.valrifen.activity;

import com.valrifen.bean.RecommendSuiXinPinBean;

import base.Unit;

import java.util.List;

import function.OneArgFunction;

/**
 * Receives the recommended list; the list is not read and null is returned.
 */
class  RecommendSuiXinPinListener implements OneArgFunction<List<RecommendSuiXinPinBean>, Unit> {
    final PaymentActivity paymentActivity;

    RecommendSuiXinPinListener(PaymentActivity paymentActivity) {
        this.paymentActivity = paymentActivity;
    }

    @Override
    public Unit invoke(List<RecommendSuiXinPinBean> list) {
        return null;
    }
}
