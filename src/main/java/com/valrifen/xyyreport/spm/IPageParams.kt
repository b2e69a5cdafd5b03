/*
 * Lets a page expose its spm and scm beans plus extra string parameters.
 */
package com.valrifen.xyyreport.spm

interface IPageParams {

    var spmCtn: SpmBean?

    val spmCtnNewInstance: SpmBean?

    var scmCnt: ScmBean?

    fun getSpmExtra(): Map<String, String>

}
