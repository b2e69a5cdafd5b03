/*
 * Prints the search add button click label through SpmLogUtil.
 */
package com.valrifen.xyyreport.page.search

import com.valrifen.xyyreport.SpmLogUtil

internal object TrackSearchItemBtnClickAddLog:() -> Unit {
    override fun invoke() {
        SpmLogUtil.print("搜索-按钮点击-加")
    }
}
