/*
 * Final, stateless set of static payment-outcome hooks for result, failure, cancel, error and
 * progress, each taking a YBMPayUtil.PayListener and message text.
 */
package com.valrifen.utils;

/**
 * 支付回调扩展辅助类，各方法当前为空实现
 */
public final class PayCallbackAdapter {

    public static void onPayResult(YBMPayUtil.PayListener listener, String message) {
    }


    public static void onPayFailed(YBMPayUtil.PayListener listener, String message) {
    }

    public static void onPayCancel(YBMPayUtil.PayListener listener) {
    }

    public static void onPayError(YBMPayUtil.PayListener listener, String errCode, String errMsg) {
    }

    public static void onPayProgress(YBMPayUtil.PayListener listener, String msg) {
    }
}
