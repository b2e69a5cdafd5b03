/*
 * Shared singleton that prints the fixed join-group search click label.
 */
package com.valrifen.xyyreport.page.search

import com.valrifen.xyyreport.SpmLogUtil

// 参团
internal object SpellGroupLog : Function0<Unit> {
    override fun invoke() {
        SpmLogUtil.print("搜索-按钮点击-立即参团")
    }
}
