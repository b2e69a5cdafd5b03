/*
 * Adapter for the products inside one operation card. On each bind it sizes the item with a column
 * layout chosen from itemCount, binds the OPGoodsView, and reports exposure at most once per
 * position. trackedProductIds lives as long as the adapter. OPCardView builds a new adapter on
 * every bindInfo, so rebinding a card clears that record.
 */
package com.valrifen.view.operationposition.content

import android.content.Context
import android.util.SparseArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics.trackSearchActiveExposure
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.adapter.YBMBaseListAdapter
import com.valrifen.bean.RowsBean
import text.bindItem
import app.common.DensityUtils

class SearchOPGoodsAdapter(
    data: List<RowsBean>,
    private val isShowShop: Boolean,
    private val parentPosition: Int,
) : YBMBaseListAdapter<RowsBean>(R.layout.layout_search_op_goods_item, data) {

    /**
     * Keys are adapter positions and values are product ids; only whether a key is present is
     * checked.
     */
    private val trackedProductIds = SparseArray<String>()

    override fun convertItem(holder: YBMBaseHolder?, bean: RowsBean?) {
        holder.bindItem<RowsBean>(bean) { holder, bean ->
            val opRowsView = holder.getView<OPGoodsView>(R.id.view_main_product_content)
            // Three items match OPCardView's grid choice. Every other count uses quarter-screen
            // widths.
            val layoutAdjuster = when (itemCount) {
                3 -> CardLayoutAdjuster.ThreeColumnLayout(mContext, holder.itemView)
                else -> CardLayoutAdjuster.FourColumnLayout(mContext, holder.itemView)
            }
            layoutAdjuster.applyWidth()
            layoutAdjuster.applyHeight()
            opRowsView.bind(
                rowsBean = bean,
                idx = holder.bindingAdapterPosition,
                parentIdx = parentPosition,
                isShowShop = isShowShop,
                flowData = presenter
            )
            // Exposure is reported after the view is bound.
            trackExposure(bean, holder)
        }
    }

    // Reports the exposure of each position only once
    private fun trackExposure(bean: RowsBean, holder: YBMBaseHolder){
        val flowData = presenter
        // Without a presenter nothing is reported or recorded, so the position can still be
        // reported on a later bind.
        flowData?: return
        // A position that is already recorded is skipped, even if a different product now sits
        // there.
        if(trackedProductIds.get(holder.bindingAdapterPosition) != null) return
        flowData.trackSearchActiveExposure(
            bean.productId,
            bean.showName,
            holder.bindingAdapterPosition.toString(),
            bean.searchSortStrategyCode,
            "0",
            bean.operationExhibitionId,
            bean.operationId,
            parentPosition.toString()
        )
        trackedProductIds.put(holder.bindingAdapterPosition, bean.productId)
    }

    /**
     * The base methods do nothing, so each subclass sets only the dimensions it overrides.
     */
    sealed class CardLayoutAdjuster(val context: Context, val itemView: View) {
        open fun applyWidth() {}
        open fun applyHeight() {}

        class ThreeColumnLayout(context: Context, itemView: View) :
            CardLayoutAdjuster(context, itemView) {
            override fun applyWidth() {
                super.applyWidth()
                (itemView.layoutParams as RecyclerView.LayoutParams).apply {
                    // In the three-item grid each item fills its cell's full width.
                    width = RecyclerView.LayoutParams.MATCH_PARENT
                }.also {
                    itemView.layoutParams = it
                }
            }

            override fun applyHeight() {
                super.applyHeight()
                val clBgContainer = itemView.findViewById<ConstraintLayout>(R.id.cl_bg_container)
                clBgContainer.apply {
                    // screen width minus four 10dp gaps, split into three
                    val totalMargin =  DensityUtils.dpToPx(this@ThreeColumnLayout.context, 10f) * 4
                    val availableWidth = DensityUtils.screenWidth(this@ThreeColumnLayout.context) - totalMargin
                    // Example: with a 1080px screen and 10dp at 30px, 1080 - 120 = 960, and 960 /
                    // 3 = 320px of height.
                    val singleWidth = availableWidth / 3
                    (layoutParams as ConstraintLayout.LayoutParams).apply {
                        height = singleWidth
                    }.also {
                        layoutParams = it
                    }
                }
            }

        }

        class FourColumnLayout(context: Context, itemView: View) :
            CardLayoutAdjuster(context, itemView) {
            override fun applyWidth() {
                super.applyWidth()
                // Integer division drops the remainder; for example, 1080 / 4 = 270px per item.
                val singleWidth = DensityUtils.screenWidth(context) / 4
                (itemView.layoutParams as RecyclerView.LayoutParams).apply {
                    width = singleWidth
                }.also {
                    itemView.layoutParams = it
                }
            }

            override fun applyHeight() {
                super.applyHeight()
                val singleWidth = DensityUtils.screenWidth(context) / 4
                val clBgContainer = itemView.findViewById<ConstraintLayout>(R.id.cl_bg_container)
                clBgContainer.apply {
                    (layoutParams as ConstraintLayout.LayoutParams).apply {
                        // The height equals the width, so the background container is square.
                        height = singleWidth
                    }.also {
                        layoutParams = it
                    }
                }
            }

        }
    }

}
