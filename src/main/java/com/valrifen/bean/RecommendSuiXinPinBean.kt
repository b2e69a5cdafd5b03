/*
 * Holds a recommended RowsBean with its count and add flag, fixed at construction and read through
 * getter functions.
 */
package com.valrifen.bean

/**
 * 描述: 随心品推荐数据
 */
class RecommendSuiXinPinBean(rowsBean: RowsBean, count: Int, isAdd: Boolean) {

    private val rowsBean: RowsBean
    private val count: Int
    private val isAdd: Boolean
    private var spellGroupGoodsItem: SpellGroupGoodsItem? = null

    /**
     * These vals are declared without initializers, so this block must assign each one exactly
     * once.
     */
    init {
        this.count = count
        this.rowsBean = rowsBean
        this.isAdd = isAdd
    }

    fun getRowsBean() = rowsBean

    fun getCount() = count

    /**
     * This function can share the name isAdd with the private property because Kotlin keeps
     * functions and properties apart.
     */
    fun isAdd() = isAdd

    fun getSpellGroupGoodsItem() = spellGroupGoodsItem
}
