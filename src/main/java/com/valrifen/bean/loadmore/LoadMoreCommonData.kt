package com.valrifen.bean.loadmore

/**
 * 列表分页数据基类
 */
@Deprecated("加载更过逐步改用feed流方式")
open class LoadMoreCommonData {
    /**
     * 当前页码
     */
    var pageNo: Int = 0

    /**
     * 总页数
     */
    var totalPage: Int = 0

    /**
     * 一页多少条
     */
    var pageSize: Int = 0

    /**
     * 总共多少条数据
     */
    var totalCount: Int = 0
}
