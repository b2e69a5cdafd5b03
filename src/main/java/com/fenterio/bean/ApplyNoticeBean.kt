package com.fenterio.bean

/**
 * Negative status values mark failure or review states, and countDownNewTime reaching 0 means the
 * payment window has passed.
 */
data class ApplyNoticeBean(
    var status :Int,//订单状态 1：鉴权中  2：鉴权审核中  3：待付款  4：b2b待付款 -2：鉴权失败   -3：消息审核中  -4：消息审核失败  -5：小红帽待付款
    var statusDesc :String?,//状态描述

    var payType :Int,//支付方式 1：微信，2：支付宝，3：余额支付
    var evidenceVerifyStatus :Int,//鉴权审核状态 0：待审核 1：审核通过  2：审核不通过
    var iconUrl :String?,//鉴权套,b2b状态图标
    var orderId :String?,//订单id
    var orderNo :String?,//订单编号，开眼追加
    var countDownNewTime :Long,//后台算的订单倒计时时间，倒数到0时提示 您已经超过支付时间，请重新提交申请
    var refundOrderId :String,//差额补价订单id
    var refundOrderNo :String//差额补价订单编号，退款的凭据
)
