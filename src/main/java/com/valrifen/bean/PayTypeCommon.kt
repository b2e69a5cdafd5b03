/*
 * Base payment-type entry: optional payId and payCode from the constructor plus mutable display
 * fields. Every field starts null except canUse and isShowBtn (true) and isSelected (false).
 */
package com.valrifen.bean

/**
 * 支付方式
 */
open class PayTypeCommon (var payId: String? = null,
                          var payCode: String? = null) : PayTypeEntry() {
    /**
     * 支付方式 logo
     */
    var logoUrl: String? = null
    /**
     * 支付方式名称
     */
    var payName: String? = null
    /**
     * 支付方式描述
     */
    var note: String? = null
    var tag: String? = null
    /**
     * 原价小猪卡赠送金额
     */
    var mktTip: String? = null
    var mktTipColor: String? = null
    var mktIcon: String? = null
    /**
     * 小猪大礼包赠送金额
     */
    var payTypeMktTips: String? = null
    /**
     * Prices are stored as nullable strings, with no numeric parsing in this class.
     */
    var pinganPrice: String? = null
    var xydPrice: String? = null
    var tips: String? = null
    var pingAnTips: String? = null
    var pingAnCredBalance: String? = null
    var canUse: Boolean = true //全额支付时，余额是否能支付该订单(true-能 false-不能)

    /**
     * 绑定银行卡失败时返回的信息
     */
    var message: String? = null
    var isShowBtn: Boolean = true
    /**
     * 是否默认选中
     */
    var isSelected: Boolean = false
}
