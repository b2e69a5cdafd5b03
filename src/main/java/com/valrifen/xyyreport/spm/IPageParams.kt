package com.valrifen.xyyreport.spm

/**
 * Both spm getters may return null. getSpmExtra always returns a map.
 */
interface IPageParams {

    fun getSpmCtn(): SpmBean?

    fun setSpmCtn(spm: SpmBean?)

    fun getSpmCtnNewInstance(): SpmBean?

    fun getSpmExtra(): Map<String, String>

}
