package com.valrifen.bean

/**
 * 标签名及对应的请求参数键值
 */
data class SPurchaseTabBean(
    var labelName: String,
    var paramKey: String,
    var selectedParamValue: String
)
