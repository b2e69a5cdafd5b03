package com.valrifen.bean.homesteady

/**
 * 拼团数据
 */
open class  SpellGroupActRangePrice(
    var stepPriceStatus: Int,//是否阶梯价格;1:是；2：否
    var minSkuPrice: String?,//最小价格
    var maxSkuPrice: String?,//最大价格
    var startingPriceShowText: String?,//商品起拼价文案，null 则不展示
    var rangePriceShowText: String?,//起拼价格区间文案，null 则不展示
    var stepPriceShowTexts: List<String>,// 阶梯价格展示字符串
) {
    /**
     * 是否阶梯价格
     */
    fun isStepPrice(): Boolean {
        // Only 1 counts as step pricing; 2 or any other value is false, as SpellGroupAct always
        // passes 2.
        return stepPriceStatus == 1
    }
}
