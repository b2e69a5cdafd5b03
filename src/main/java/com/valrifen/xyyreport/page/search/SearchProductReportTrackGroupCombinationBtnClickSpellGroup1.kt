/*
 * Returns a logger for a join-group click. Small purchase goods are checked first, then multiple
 * group purchase goods, and any other goods or a null rowsBeanInfo log nothing.
 */
package com.valrifen.xyyreport.page.search

import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

internal fun trackGroupCombinationBtnClickSpellGroupLog(rowsBeanInfo: IRowsBeanInfo?): () -> Unit = {
    if (rowsBeanInfo?.isSmallPurchase() == true){
        SpmLogUtil.print("搜索-小额购-参团")
    }else if(rowsBeanInfo?.isMultipleGroupPurchase() == true){
        SpmLogUtil.print("搜索-推荐-参团")
    }
}
