package com.valrifen.bean

/**
 *签约申请参数
 */

data class OneKeySignApply(val formData: String?, val cid: String?, val requestNo: String?)
