/*
 * Shared singleton that prints the fixed subtract search click label.
 */
package com.valrifen.xyyreport.page.search

import com.valrifen.xyyreport.SpmLogUtil

// 减
internal object SubtractLog : Function0<Unit> {
    override fun invoke() {
        SpmLogUtil.print("搜索-按钮点击-减")
    }
}
