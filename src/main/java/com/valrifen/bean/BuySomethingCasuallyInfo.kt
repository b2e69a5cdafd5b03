package com.valrifen.bean

/**
 * description: 商品加车
 */
data class BuySomethingCasuallyInfo @JvmOverloads constructor(
        val shopInfoSxpList:  List<ShopInfoSxpList>? = null,  /* 门店商品信息*/
        val buySomethingCasuallySkus: List<String>? = null,  /* 随心拼 skuid列表*/
        val isMore: Boolean? = false,  /*是否加载更多 */
        val ssmActId: String? = null  /* 随心拼活动id*/
)
