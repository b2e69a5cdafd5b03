/*
 * Declares the compile-time key "scmId" for search goods extension data.
 */
package com.valrifen.xyyreport.page.search

object SearchReportConstant {

    /**
     * 扩展数据字段
     */
    const val EXTENSION_SEARCH_GOODS_SCM_ID = "scmId"
}
