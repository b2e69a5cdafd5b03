/*
 * Base for expandable top-level cart rows holding Level1ItemWrapper children; the level is always
 * 0, and subclasses supply the item type.
 */
package com.valrifen.bean.cart

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 第一层
 * 供货商item/满赠返券商品item/活动商品Item/换购商品item/失效商品分组title items
 */
abstract class Level0ItemWrapper : AbstractExpandableItem<Level1ItemWrapper>(), MultiItemEntity {
    override fun getLevel(): Int {
        return 0
    }
}
