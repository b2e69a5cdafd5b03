/*
 * Debug log for a click on the search combination or markup purchase add button.
 */
package com.valrifen.xyyreport.page.search

import com.valrifen.xyyreport.SpmLogUtil

internal val trackGroupCombinationBtnClickAddLog: () -> Unit = {
    SpmLogUtil.print("搜索-组合购or加价购-按钮点击-加")
}
