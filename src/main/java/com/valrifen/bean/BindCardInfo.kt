package com.valrifen.bean

/**
 * description:绑卡
 */

data class BindCardInfo(
        var cardNum: String? = null, //卡号
        val idNo: String? = null,
        val idName: String? = null,
        val cardType: String? = null,
        val bankCode: String? = null,
        var mobile: String? = null, //手机号
        var contractNo: String? = null, // 绑卡信息
        var bankName: String? = null,// 银行名称
)
