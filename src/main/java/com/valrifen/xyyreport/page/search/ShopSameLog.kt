/*
 * Shared singleton that prints the fixed shop-same-product search click label.
 */
package com.valrifen.xyyreport.page.search

import com.valrifen.xyyreport.SpmLogUtil

// 同款
internal object ShopSameLog : Function0<Unit> {
    override fun invoke() {
        SpmLogUtil.print("搜索-按钮点击-店铺同款")
    }
}
