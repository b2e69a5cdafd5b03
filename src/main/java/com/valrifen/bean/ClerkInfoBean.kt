package com.valrifen.bean

/**
 * 业务员信息
 */
data class ClerkInfoBean(
    /**
     * 业务员id
     */
    var id: String?,
    /**
     * 业务员手机号
     */
    var mobile: String?
)
