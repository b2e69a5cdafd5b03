/*
 * Prints the search add-count button click label through SpmLogUtil.
 */
package com.valrifen.xyyreport.page.search

import com.valrifen.xyyreport.SpmLogUtil

internal object TrackSearchItemBtnClickAddCountLog : () -> Unit {
    override fun invoke() {
        SpmLogUtil.print("搜索-按钮点击-加购数量")
    }
}
