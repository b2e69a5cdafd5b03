/*
 * Holds an invoice item action as one pair of numeric type code and display label; companion
 * constants supply the known pairs, and the getters split them.
 */
package com.valrifen.bean

/**
 * 发票条目的动作：类型与名称
 */
data class InvoiceItemAction(val action: Pair<Int, String>) {

    companion object {
        val INVOICE_ACTION_TYPE_APPLY: Pair<Int, String> = 0 to "申请发票"
        val INVOICE_ACTION_TYPE_VIEW_DETAIL: Pair<Int, String> = 1 to "查看详情"
        val INVOICE_ACTION_TYPE_VIEW_INVOICE: Pair<Int, String> = 2 to "查看发票"
        val INVOICE_ACTION_TYPE_APPLY_AFTERSALE: Pair<Int, String> = 3 to "申请发票售后"
        val INVOICE_ACTION_TYPE_APPLY_PLATFORM_INTERVENE: Pair<Int, String> = 4 to "申请平台介入"
        val INVOICE_ACTION_TYPE_VIEW_PLATFORM_INTERVENE: Pair<Int, String> = 5 to "查看平台介入"
        /**
         * Codes run 0 to 5 and then 7; nothing here uses 6.
         */
        val INVOICE_ACTION_TYPE_CANCEL_APPLY: Pair<Int, String> = 7 to "撤销申请"
    }

    fun getActionType(): Int {
        return action.first
    }

    fun getActionName(): String {
        return action.second
    }

}
