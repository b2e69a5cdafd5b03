/*
 * One step label in the audit progress list, with an Int highlight flag.
 */
package com.valrifen.bean.aftersales

/**
 * 售后详情页-审核状态
 */
class AfterSalesDetailStatusItem {
    // 处理文案
    var labelTitle: String? = null
        private set
    // 是否高亮
    var isHighlight: Int = 0
        private set
}
