package com.valrifen.bean

/**
 * 往期实际入账金额相关
 */
data class RebateVoucherActTags(
        val maxReturnRedPackageAmount: String? = "", // 账号最高返金额
        val orderReturnRedPackage: String? = "" // 往期实际入账金额
)
