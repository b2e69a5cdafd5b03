/*
 * Reports each cart goods row as exposed at most once per product id while binding rows. It looks
 * up report info by the row's product id, and a set records which ids were already sent. The set
 * lives as long as the adapter instance. clearExposedProdIds lets every product report again on
 * its next bind.
 */
package com.valrifen.home

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.valrifen.bean.cart.Level1ItemGoodsBeanAbs
import com.valrifen.xyyreport.page.cart.CartReport
import com.valrifen.xyyreport.page.cart.CartReportDataUtil
import text.HolderBinder

abstract class CartItemAnalysisAdapter3(data: MutableList<MultiItemEntity>?) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        HolderBinder.bindItem(helper, item) { _, data ->
            when (data.getItemType()) {
                // 只有商品条目做曝光上报，每个商品只上报一次
                257, 289, 273, 274, 275 -> {
                    // A failed cast or lookup is caught and printed, so binding carries on without
                    // a report.
                    try {
                        val prodBean = CartReportDataUtil.getProdInfo((data as Level1ItemGoodsBeanAbs).getProdId())
                        prodBean?.let {
                            // The id is added before tracking, so a row bound again never reports
                            // twice.
                            if (!exposedProdIds.contains(it.productId)) {
                                exposedProdIds.add(it.productId)
                                CartReport.trackCartGoodsExposure(mContext, it.productId)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private val exposedProdIds = mutableSetOf<Long>()

    /**
     * Call this when a fresh exposure round is wanted, for example after the list is reloaded.
     */
    fun clearExposedProdIds() {
        exposedProdIds.clear()
    }
}
