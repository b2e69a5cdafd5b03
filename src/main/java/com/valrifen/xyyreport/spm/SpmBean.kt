/*
 * Holds the five spm segments, with spmA defaulting to SpmConstant.SPM_A. concat() joins them with
 * dots, and newInstance() copies them.
 */
package com.valrifen.xyyreport.spm

import java.io.Serializable

/**
 * 用来统计pv、按钮的曝光、点击事件
 */
data class SpmBean(
    var spmA: String? = SpmConstant.SPM_A,//版本,默认为1_1
    var spmB: String? = null,//页面的组件标识(页面code)
    var spmC: String? = null,//5_xx(具体组件的标识)
    var spmD: String? = null,//业务坑位
    var spmE: String? = null//业务坑位下元素的业务标识
) : ISpm, Serializable {

    override fun concat(): String {
        // A null spmC or spmD becomes 0, and other nulls print as "null". For example, the default
        // bean gives 1_1.null.0.0.null.
        return "$spmA.$spmB.${spmC ?: "0"}.${spmD ?: "0"}.$spmE"
    }

    fun newInstance(): SpmBean {
        return SpmBean(
            spmA,
            spmB,
            spmC,
            spmD,
            spmE
        )
    }

}
