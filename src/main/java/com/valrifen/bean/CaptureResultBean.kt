package com.valrifen.bean

/**
 * 扫码结果
 */
class CaptureResultBean {
    // 支付密钥
    var paymentKey: String? = ""
    // 支付编码
    var payCode: String? = ""
}
