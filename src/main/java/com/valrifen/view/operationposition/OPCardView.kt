/*
 * Renders one operation-position card. It clears the helper's views, picks a header strategy from
 * showType, then fills a RecyclerView with the card's products. bindInfo calls hideAll first, so
 * only the parts enabled by the current info stay visible. flowData has to be set before bindInfo,
 * because bindProducts hands it to the product adapter; OPCardAdapter sets it first.
 */
package com.valrifen.view.operationposition

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.BaseFlowData
import app.operation.EmptyOperationCard
import app.operation.OperationShopCard
import app.operation.OperationTitleCard
import app.ralreno.GridLayout
import app.ralreno.HorizontalLayout
import app.search.view.SearchOperationView
import com.valrifen.bean.OperationPositionInfo
import com.valrifen.view.operationposition.content.SearchOPGoodsAdapter

class OPCardView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val helper = SearchOperationView.create(this)
    var flowData: BaseFlowData? = null

    private fun bindProducts(info: OperationPositionInfo, cardId: Int) {
        val recyclerView = helper.recyclerView
        recyclerView.visibility = VISIBLE
        // showType 3 turns on shop display for every product. Combined with a non-empty title, it
        // also selects the title header.
        val isShowShop = info.showType == 3
        val layout = when {
            // Exactly three products get a grid. Any other count, including zero or more than
            // three, gets a horizontal layout.
            info.products.size == 3 -> GridLayout(recyclerView, info)
            else -> HorizontalLayout(recyclerView, info)
        }
        layout.setupLayout()
        // Nested scrolling is enabled only for the horizontal layout.
        recyclerView.isNestedScrollingEnabled = layout.isHorizontal
        layout.addDecorations()
        // A new adapter is built on every bind from a mutable copy of the products, and cardId
        // becomes its parent position.
        val adapter = SearchOPGoodsAdapter(info.products.toMutableList(), isShowShop, cardId)
        adapter.presenter = flowData
        recyclerView.adapter = adapter
    }

    private fun setHeader(info: OperationPositionInfo) {
        val headerStrategy = when {
            // The banner check runs first. Banner needs showType 2 and title needs 3, so both
            // cannot match at once.
            isBannerHeader(info) -> OperationShopCard(info, helper)
            isTitleHeader(info) -> OperationTitleCard(info, helper)
            else -> EmptyOperationCard()
        }
        // Exposure is reported before the views are bound, and the empty strategy is called the
        // same way.
        headerStrategy.onExposed()
        headerStrategy.bindViews()
    }

    fun bindInfo(info: OperationPositionInfo, cardId: Int) {
        helper.hideAll()
        setHeader(info)
        bindProducts(info, cardId)
    }

    private fun isTitleHeader(data: OperationPositionInfo): Boolean {
        return data.showType == 3 && !TextUtils.isEmpty(data.title)
    }

    private fun isBannerHeader(data: OperationPositionInfo): Boolean {
        return data.showType == 2
    }

    /**
     * idx comes from OPCardAdapter.bindWithPosition when an index other than -1 is given.
     */
    fun setCardViewBg(idx: Int) {
        helper.setBackground(idx)
    }
}
