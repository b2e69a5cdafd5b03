/*
 * Analytics helpers for coupon, red-packet and popup events, each built as properties and sent
 * through AppTracker. The CouponTracker object gives Java callers static access to the same
 * functions.
 */
package com.valrifen.common

import app.analytics.AppTracker
import org.json.JSONObject

fun trackCouponReceive(type: String?, couponId: String?) {
    // A null type or coupon id drops the event. Nothing is sent.
    if (type == null || couponId == null) {
        return;
    }
    val json = JSONObject()
    json.put("type", type)
    json.put("coupon_id", couponId)
    // Receiving a coupon is reported under the pay-popup click action, and use (below) under the
    // pay-popup exposure action.
    AppTracker.trackWithProps(AppTracker.actionPayPopupClick, json)
}

fun trackCouponUse(type: String?, couponId: String?) {
    if (type == null || couponId == null) {
        return;
    }
    val json = JSONObject()
    json.put("type", type)
    json.put("coupon_id", couponId)
    AppTracker.trackWithProps(AppTracker.actionPayPopupExposure, json)
}

fun trackRedPacket(type: String?, activityId: String?, redPacketId: String?) {
    // Unlike the other helpers, nulls are not skipped. Each missing value is sent as an empty
    // string, and the event goes out as a map event.
    val map = hashMapOf<String, Any>(
            Pair("type", type ?: ""),
            Pair("activity_id", activityId ?: ""),
            Pair("redpacket_id", redPacketId ?: "")
    )
    AppTracker.trackMapEvent(AppTracker.actionPayPopupExposure, map)
}
/**
 * 上报点击链接
 */
fun trackLinkAction(type: String?, link: String?) {
    if (type == null || link == null) {
        return;
    }
    val json = JSONObject()
    json.put("type", type)
    // actionType separates the outcomes that share actionNewPopupClick: "1" link action, "2" link
    // open, "3" close.
    json.put("actionType", "1")
    json.put("link", link)
    AppTracker.trackWithProps(AppTracker.actionNewPopupClick, json)
}
/**
 * 上报点击关闭
 */
fun trackCloseAction(type: String?) {
    if (type == null) {
        return;
    }
    val json = JSONObject()
    json.put("type", type)
    json.put("actionType", "3")

    AppTracker.trackWithProps(AppTracker.actionNewPopupClick, json)
}

/**
 * 上报弹窗曝光
 */
fun trackSimpleEvent(type: String?) {
    if (type == null) {
        return;
    }
    val map = HashMap<String, Any>()
    // Exposure sends only the type, as a map event, under actionNewPopupExposure.
    map["type"] = type
    AppTracker.trackMapEvent(AppTracker.actionNewPopupExposure, map)
}

/**
 * 上报点击查看
 */
fun trackLinkOpen(type: String?, link: String?) {
    if (type == null || link == null) {
        return;
    }
    val json = JSONObject()
    json.put("type", type)
    json.put("actionType", "2")
    json.put("link", link)
    AppTracker.trackWithProps(AppTracker.actionNewPopupClick, json)
}

/**
 * The entry the dialogs call: each member hands on to the function of the same name above.
 */
object CouponTracker {
    @JvmStatic fun trackCouponReceive(type: String?, couponId: String?) = com.valrifen.common.trackCouponReceive(type, couponId)
    @JvmStatic fun trackCouponUse(type: String?, couponId: String?) = com.valrifen.common.trackCouponUse(type, couponId)
    @JvmStatic fun trackRedPacket(type: String?, activityId: String?, redPacketId: String?) = com.valrifen.common.trackRedPacket(type, activityId, redPacketId)
    @JvmStatic fun trackLinkAction(type: String?, link: String?) = com.valrifen.common.trackLinkAction(type, link)
    @JvmStatic fun trackCloseAction(type: String?) = com.valrifen.common.trackCloseAction(type)
    @JvmStatic fun trackSimpleEvent(type: String?) = com.valrifen.common.trackSimpleEvent(type)
    @JvmStatic fun trackLinkOpen(type: String?, link: String?) = com.valrifen.common.trackLinkOpen(type, link)
}
