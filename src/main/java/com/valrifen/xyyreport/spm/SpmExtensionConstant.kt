/*
 * Two string key constants used for goods extension data.
 */
package com.valrifen.xyyreport.spm

object SpmExtensionConstant {
    const val EXTENSION_GOODS_SCM_ID = "scmId"
    const val EXTENSION_GOODS_LIST_QT_LIST_DATA = "qtListData"
}
