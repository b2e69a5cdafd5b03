/*
 * Data holder for a rebate binding's URL, guide text and marketing id.
 */
package com.valrifen.bean.payment

data class RebateWeChatBindingBean(
    var appUrl: String? = "",
    var guideText: String? = "",
    var marketingId: String? = ""
)
