/*
 * A page of clerks; isEnd is true once pageNo >= pages, for example page 3 of 3.
 */
package com.valrifen.bean

data class ClerkInfoWithPage(

        var pages: Int,

        var pageNo: Int,

        var list: MutableList<ClerkInfoBean>?
) {
    /**
     * 分页结束
     */
    val isEnd: Boolean
        get() = pageNo >= pages

}
