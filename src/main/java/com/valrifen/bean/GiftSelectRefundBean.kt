/*
 * Wraps a refund product as a list row whose observable selection starts at NO_SELECT.
 */
package com.valrifen.bean

import androidx.lifecycle.MutableLiveData
import com.calvaria.app.bean.AbstractMutiItemEntity

/**
 * 换购选择-三方商品数据
 */
data class GiftSelectRefundBean(
    val id: String? = "",
    val bean: RefundProductListBean? = null,
    val selectStatus: MutableLiveData<GiftSelectStatus> = MutableLiveData(GiftSelectStatus.NO_SELECT)
) : AbstractMutiItemEntity() {
    /**
     * Constant, so every instance reports the same item type.
     */
    override fun getItemType(): Int = 1
}
