/*
 * Shared singleton that prints the fixed upload-qualification search click label.
 */
package com.valrifen.xyyreport.page.search

import com.valrifen.xyyreport.SpmLogUtil

// 上传资质
internal object AptitudeEnterLog : Function0<Unit> {
    override fun invoke() {
        SpmLogUtil.print("搜索-按钮点击-上传资质")
    }
}
