/*
 * Stamps one qtListData value onto every row bean in a list.
 */
package com.valrifen.xyyreport.page.common.goods

import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

import kotlin.jvm.JvmStatic

object ReportGoodsUtil{
    /**
     * 集合中所有的Bean 添加骑兔
     */
    @JvmStatic
    fun addReportQtListDataForGoods(qtListData:String?,rowsBeanList: List<IRowsBeanInfo?>){
        // Null entries are skipped, and a null argument sets each bean's field to null.
        rowsBeanList.forEach {
            it?.qtListData = qtListData

        }
    }
}
