/*
 * A node in a category tree. The children list holds the sub-nodes; parent and childrenMap are
 * extra links that stay null until something else sets them. selectedStatus holds one of three
 * companion constants, and the isAllSelected, isHalfSelected and isUnSelected getters each test
 * for one of them.
 */
package com.valrifen.bean

import com.calvaria.app.bean.AbstractMutiItemEntity

data class CatStatsBean(
    /**
     * 类别key，各类别的唯一标识
     */
    var key: String? = null,
    /**
     * 展示名称
     */
    var showName: String? = null,

    /**
     * 父key
     */
    var parentId: String? = null,

    /**
     * 是否显示筛选框
     */
    var showFilter: Int = 1,
    /**
     * 子类别
     */
    var children: MutableList<CatStatsBean> = arrayListOf(),
    var level: Int = 0

) : AbstractMutiItemEntity() {
    /**
     * These three properties are declared in the class body, so the data-class equals, hashCode,
     * toString and copy do not include them.
     */
    var childrenMap: MutableMap<String, CatStatsBean?>? = null

    var parent: CatStatsBean? = null

    /**
     * 选择取消状态
     */
    var selectedStatus: Int = 0

    /**
     * Returns the children list itself, seen as a read-only List; no copy is made.
     */
    fun getRows(): List<CatStatsBean> = children

    /**
     * 是否全选
     */
    val isAllSelected: Boolean
        get() = selectedStatus == STATUS_SELECTED

    /**
     * 是否半选
     */
    val isHalfSelected: Boolean
        get() = selectedStatus == STATUS_HALF_SELECTED

    /**
     * 是否没有选
     */
    val isUnSelected: Boolean
        get() = selectedStatus == STATUS_UN


    companion object {
        /**
         * 未选择
         */
        const val STATUS_UN = 0

        /**
         * 全选
         */
        const val STATUS_SELECTED = 1

        /**
         * 半选
         */
        const val STATUS_HALF_SELECTED = 2

        /**
         * 二级类别等级
         */
        const val FILTER_CATEGORY_LEVEL_SECOND = 2

    }
}
