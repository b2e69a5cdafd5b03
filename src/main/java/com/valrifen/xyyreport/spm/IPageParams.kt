package com.valrifen.xyyreport.spm

/**
 * Both spm getters may return null. getSpmExtra always returns a map.
 */
interface IPageParams {

    var spmCtn: SpmBean?

    val spmCtnNewInstance: SpmBean?

    fun getSpmExtra(): Map<String, String>

}
