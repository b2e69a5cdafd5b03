/*
 * Shared singleton that prints the fixed more-offers search click label.
 */
package com.valrifen.xyyreport.page.search

import com.valrifen.xyyreport.SpmLogUtil

// 更多
internal object MoreLog : Function0<Unit> {
    override fun invoke() {
        SpmLogUtil.print("搜索-按钮点击-更多优惠")
    }
}
