/*
 * Shows one product tile inside an operation card. It picks a view holder variant from the first
 * condition that matches, wires the holder's selection events to productClickListener, and
 * installs a tile click handler. That handler tracks the click, notifies the listener and opens
 * the product detail screen. The listener therefore receives both holder-level actions and
 * whole-tile clicks.
 */
package com.valrifen.view.operationposition.content

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.BaseFlowData
import app.constant.IntentKeys
import app.operation2.OperationTracker
import app.operation2.ProductClickInfo
import com.valrifen.R
import com.valrifen.activity.ProductDetailActivity
import com.valrifen.bean.RowsBean
import com.valrifen.utils.LicenseManager
import product.item.AuthCertViewHolder
import product.item.ControlTitleViewHolder
import product.item.GroupBuyViewHolder
import product.item.NormalGoodsViewHolder
import product.item.SeckillViewHolder
import product.item.SpellGroupViewHolder

class OPGoodsView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    init {
        // The layout is inflated once here, and every holder created in bind works on this same
        // view.
        inflate(context, R.layout.layout_product_view, this)
    }

    /**
     * The listener receives the product, its position, whether the action was a cart action, the
     * holder's button content string, and the sku show type.
     */
    var productClickListener: ((RowsBean, idx: Int, isCart: Boolean, cartFrom: String, skuShowType: Int?) -> Unit)? =
        null

    fun bind(
        rowsBean: RowsBean,
        idx: Int,
        parentIdx: Int,
        isShowShop: Boolean,
        flowData: BaseFlowData?
    ) {
        // The order decides the variant. An invalid license overrides everything, so a product
        // with both controlTitle and actSk still gets ControlTitleViewHolder.
        val holder = when {
            !LicenseManager.getInstance().isLicenseValid() ->
                AuthCertViewHolder(this)

            !TextUtils.isEmpty(rowsBean.controlTitle) ->
                ControlTitleViewHolder(this)

            // Only assembleStatus 0 or 1 selects group buy. Any other value, or a null actPt,
            // falls through to the next check.
            rowsBean.actPt?.assembleStatus == 1 || rowsBean.actPt?.assembleStatus == 0 ->
                GroupBuyViewHolder(this)

            rowsBean.actPgby != null ->
                SpellGroupViewHolder(this)

            // A seckill product uses the seckill holder only when showPriceType is 0; otherwise it
            // falls to the normal holder.
            rowsBean.actSk != null && rowsBean.showPriceType() == 0 ->
                SeckillViewHolder(this)

            else -> NormalGoodsViewHolder(this)
        }
        // A new holder is created on each bind, and this callback captures this bind's rowsBean
        // and idx.
        holder.selectionCallback = { isCart, btnContent, skuShowType ->
            productClickListener?.invoke(rowsBean, idx, isCart, btnContent, skuShowType)
        }
        holder.bind(rowsBean, parentIdx, isShowShop, flowData, idx)
        holder.bindStatusTwo(rowsBean)
        holder.bindStatusFour(rowsBean)
        // Setting the listener replaces the previous one, so a reused view always opens the
        // product from its latest bind.
        setOnClickListener {
            OperationTracker.trackProductClick(
                ProductClickInfo(
                    rowsBean = rowsBean,
                    parentPosition = parentIdx,
                    flowData = flowData,
                    clickItemType = "3",
                    position = idx
                )
            )
            // A whole-tile click is reported as a non-cart action with an empty button content and
            // a null sku type.
            productClickListener?.invoke(rowsBean, idx, false, "", null)
            val bundle = Bundle()
            // The numeric id is sent as a string, and "index" carries the tile's position in the
            // card.
            bundle.putString(IntentKeys.productId, rowsBean.id.toString())
            bundle.putString("search_sort_strategy_id", rowsBean.searchSortStrategyCode)
            bundle.putInt("index", idx)
            val intent = Intent(context, ProductDetailActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

    }
}
