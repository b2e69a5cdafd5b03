/*
 * Paged coupon response that serves its rows and paging fields through IPage, while also carrying
 * expired, unused and used coupon counts.
 */
package com.valrifen.bean

import com.valrifen.bean.loadmore.IPage

/**
 *  优惠券返回数据结构bean
 */
class CouponBean<T>(
        val currentPage: Int,
        val expiredNum: Int,
        val limit: Int,
        val offset: Int,
        val rows: List<T>?,
        val total: Int,
        val unsueNum: Int,
        val usedNum: Int,
        val totalPage: Int
) : IPage<T> {

    override fun getPageRowSize(): Int = limit
    /**
     * The current page reported to IPage comes from offset; currentPage is not used here.
     */
    override fun getCurPage(): Int = offset
    override fun getTotalPages(): Int = totalPage
    override fun getRowsList(): List<T>? = rows

}
