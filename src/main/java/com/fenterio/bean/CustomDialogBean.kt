package com.fenterio.bean

/**
 *  desc   : 弹窗实体
 */
data class CustomDialogBean (
    var detail: CustomDialogDetailBean
)
