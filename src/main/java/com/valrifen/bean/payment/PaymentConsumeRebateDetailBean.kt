/*
 * Carries a payment's rebate details: amounts already earned, the shortfall, amount and rate for
 * the next tier, a list of action results, and the text and type of a button.
 */
package com.valrifen.bean.payment

/**
 * Every field has a default, so it can be built with no arguments; amounts are strings, not
 * numbers.
 */
data class PaymentConsumeRebateDetailBean(
    var toEtimeSeconds: Long? = 0, //带优惠，多长时间失效
    var realAmount: String? = "", //已获得金额
    var lastMonthExpectedAmount: String? = "", //预计上月返利
    var maxReturnRedPackageAmount: String? = "",
    var allLevelMaxAmount: String? = "", //最大可获取金额
    var nextLevelShortAmountForActPage: String? = "", //距离下一档还差
    var levelScene: String? = "",
    var nextLevelShortAmount: String? = "",
    var nextLevelRedPacketAmount: String? = "",//下档返利金额
    var nextLevelRate: String? = "", //下一档返利比例
    var actResultList: List<ActResultListItem>? = null,
    var money: String? = "", //返券金额
    var orderPayAmount: String? = "", //本次支付金额
    var appUrls: String? = "", //带优惠，点击跳转url
    var buttonType: Int = 0,
    var buttonMsg: String? = "" //按钮提示
)
