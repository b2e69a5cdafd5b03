/*
 * Holds one page of shop records; isEnd is true only when pageNo equals pages, for example page 3
 * of 3.
 */
package com.valrifen.bean

data class SelectLoginShopInfoWithPage(var pages: Int, var pageNo: Int, var list: List<SelectLoginShopInfo>?) {
    fun isEnd(): Boolean {
        return pages == pageNo
    }
}
