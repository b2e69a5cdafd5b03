/*
 * Shared singleton that prints the fixed shop-entry search click label.
 */
package com.valrifen.xyyreport.page.search

import com.valrifen.xyyreport.SpmLogUtil

// 进店
internal object ShopEntryLog : Function0<Unit> {
    override fun invoke() {
        SpmLogUtil.print("搜索-按钮点击-进店")
    }
}
