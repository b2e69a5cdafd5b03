package com.valrifen.bean

/**
 * 拒绝确认回包
 */
data class AgentOrderRejectBean(
    /**
     * 错误码
     */
    val errorCode: String?,
    /**
     * 失败原因
     */
    val errorMessage: String?
)
