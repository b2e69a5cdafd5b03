/*
 * Debug log for a click on the add-cart quantity in the search combination or markup purchase.
 */
package com.valrifen.xyyreport.page.search

import com.valrifen.xyyreport.SpmLogUtil

internal val trackGroupCombinationBtnClickAddCountLog: () -> Unit = {
    SpmLogUtil.print("搜索-组合购or加价购-按钮点击-加购数量")
}
