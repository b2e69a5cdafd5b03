/*
 * Base of cart row beans: MultiItemEntity with default type 1 plus selection, amount and split
 * state.
 */
package com.valrifen.bean.cart

import com.chad.library.adapter.base.entity.MultiItemEntity

abstract class Level1ItemWrapper : MultiItemEntity {
    override fun getItemType(): Int = 1

    var selected = false

    var amount: String? = null

    /**
     * 该商品是否可拆分操作
     */
    var canSplit = false

    var mediumPackageNum = 1
}
