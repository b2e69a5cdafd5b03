package com.valrifen.bean

/**
 * 描述：购物车运费提示中，商品匹配的运费文案
 */
data class FreightAddOnItemSubtotal(
    //免运差额
    var freeFreightDiffAmount: Double,
    //运费文案显示的状态 0-展示原因 1-展示凑单文案
    var freightTipsShowStatus: Int,
    //商品需付运费，0-有运费；1-运费为0；2-运费不计
    var isFreightFree: Int,
    //商品小计
    var subtotal: Double,
    var freightTips: String
)
