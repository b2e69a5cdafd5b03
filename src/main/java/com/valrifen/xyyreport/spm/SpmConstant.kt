/*
 * Shared values: the default spmA and the "0" placeholder for unused segments.
 */
package com.valrifen.xyyreport.spm

object SpmConstant {
    const val SPM_A: String = "1_1"
    const val SPM_VERSION = "0"
    const val SPM_DEFAULT = "0"
}
