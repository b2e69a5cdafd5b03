package com.fenterio.bean

import com.valrifen.bean.ShoppingGoldRechargeBean

/**
 * 自定义ShoppingGoldRechargeBean，附加用户等级信息
 */
data class ShoppingGoldRechargeBeanWithLevel(
    val data: ShoppingGoldRechargeBean? = null,
    val level: Int? = 0//紫金卡等级

)
