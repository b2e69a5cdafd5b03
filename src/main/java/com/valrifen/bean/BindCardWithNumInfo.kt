package com.valrifen.bean

/**
 * description:不带卡号绑卡
 */
data class BindCardWithNumInfo (
        val contractNo:String
)
