/*
 * Each member is a parameterless Boolean query that implementers answer; nothing here fixes how
 * the flags combine or which take precedence.
 */
package com.valrifen.bean

/**
 * 门店，商品的价格管控类型
 */
interface IPriceType {
    //协议价
    fun isControlAgreement(): Boolean

    //管控品种
    fun isControlGoods(): Boolean
    //管控证明
    fun isControlSign(): Boolean

    //采购品
    fun isPurchaseGoods(): Boolean

    fun isShowPrice(): Boolean

    /**
     * OEM采购品
     */
    fun isOEMGoods(): Boolean
    /**
     * OEM证明
     */
    fun isOEMSign(): Boolean
}
