/*
 * A singleton callable that prints the search "去抢购" button-click log through SpmLogUtil.
 */
package com.valrifen.xyyreport.page.search

/**
 * 去抢购
 */
internal object WholeSaleSpmLogAction :()->Unit{
    override fun invoke() {
        com.valrifen.xyyreport.SpmLogUtil.print("搜索-按钮点击-去抢购")
    }

}
