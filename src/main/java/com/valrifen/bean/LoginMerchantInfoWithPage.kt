/*
 * Pairs one page of merchants with the total page count pages.
 */
package com.valrifen.bean

/**
 * 其中：
 * list为商家集合，对象见LoginMerchantInfo
 * pages为总页数
 * isEnd判断传入的页码是否为最后一页
 */
data class LoginMerchantInfoWithPage(var list: List<LoginMerchantInfo>?, var pages: Int) {
    fun isEnd(pageNo: Int): Boolean {
        // Exact match only: with pages = 4, pageNo 5 returns false.
        return pageNo == pages
    }
}
