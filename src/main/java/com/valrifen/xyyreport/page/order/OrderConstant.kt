/*
 * Keys for activity extension values read by order tracking, such as the buy-again spm and scm
 * beans.
 */
package com.valrifen.xyyreport.page.order

object OrderConstant {
    const val ORDER_ACTION_BUY_AGAIN_SPM_CNT = "orderActionBuyAgainSpmCnt"
    const val ORDER_ACTION_BUY_AGAIN_SCM_CNT = "orderActionBuyAgainScmCnt"
    const val ORDER_ACTION_PAGE_IS_LIST = "orderActionPageIsList"

}
