/*
 * Renders a mixed search-result list in which each row's itemType picks how it is drawn, and sends
 * each type to one shared sub-adapter instance that binds every row of that type. The init block
 * registers each type's layout from its sub-adapter, and convertItem routes the holder and bean to
 * a per-type extension function. The purchase, recommend and S-purchase binders first install a
 * listener that captures the current row, then let the sub-adapter fill the holder. Partial
 * refreshes go through convertItemPayload for types 5 to 8, and the presenter and selectMode
 * setters push shared state down into the sub-adapters.
 */
package com.valrifen.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics.AppTracker
import app.analytics.BaseFlowData
import app.analytics.appendFlowParams
import app.analytics.trackSearchActiveExposure
import app.scroll.ScrollController
import app.alnelia.AlneLiaListener
import app.constant.IntentKeys
import app.coupon.CouponEntry
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.activity.ProductDetailActivity
import com.valrifen.bean.GroupPurchaseInfo
import com.valrifen.bean.RowsBean
import com.valrifen.bean.RowsBeanCombinedExt
import com.valrifen.bean.SearchRowsBean
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.BigTextUtils
import com.valrifen.view.operationposition.OPCardAdapter
import com.valrifen.xyyreport.page.search.GoodsPlaceExposureRecord
import com.valrifen.xyyreport.page.search.SearchProductReport
import com.fenterio.adapter.GoodListAdapterNew
import com.fenterio.adapter.GoodsAlneLiaMultiAdapter
import com.fenterio.adapter.GoodsAlneLiaSingleAdapter
import com.fenterio.adapter.GoodsListAnalysisAdapter
import com.fenterio.adapter.GoodsSearchRecommendAdapter
import com.fenterio.adapter.GoodsSearchSPurchaseAdapter
import com.fenterio.adapter.SpellGroupLimitTimePremiumAdapter
import text.bindItem

/**
 * fromSearchProductOP chooses the product row layout, and singleBannerController is handed only to
 * the single-purchase sub-adapter.
 */
class SearchAdapter(val context: Context, data: List<SearchRowsBean>, private val singleBannerController: ScrollController?, private val fromSearchProductOP: Boolean) :
    GoodsListAnalysisAdapter<SearchRowsBean>(data) {

    /**
     * Holds the presenter value; the presenter getter returns it and the setter writes it before
     * fanning out.
     */
    private var mTrackListener: BaseFlowData? = null
    /**
     * The false initializer stores straight into the field without running the setter, so the
     * setter never touches sub-adapters that are declared later and not yet built.
     */
    var selectMode: Boolean = false
        set(value) {
            field = value
            alneLiaSingleAdapter.setManualSelect(value)
            // The getter already returns the new value here because field was assigned on the line
            // above.
            searchRecommendAdapter.selectionEnabled = selectMode
        }
    private var isBigModelPage = false
    // 根据大字体和搜索结果页判断用哪一个样式
    private val layoutResId: Int get() {
            val isBigTextMode = BigTextUtils.isBigTextMode(context)
            return if (fromSearchProductOP) {
                if (isBigTextMode) R.layout.item_search_goods_new_big_style else R.layout.item_search_goods_new
            } else {
                if (isBigTextMode) R.layout.item_goods_new_big_style else R.layout.item_goods_new
            }
    }
    /**
     * Property initializers run in declaration order inside the primary constructor, so
     * layoutResId can already read the constructor's context here.
     */
    private val goodListAdapter = GoodListAdapterNew(layoutResId, ArrayList(), true)
    private val spellGroupLimitTimeAdapter = SpellGroupLimitTimePremiumAdapter(ArrayList())
    private val alneLiaSingleAdapter = GoodsAlneLiaSingleAdapter(ArrayList(), singleBannerController)
    private val alneLiaMultiAdapter = GoodsAlneLiaMultiAdapter(ArrayList())
    private val searchRecommendAdapter = GoodsSearchRecommendAdapter(ArrayList())
    private val searchSPurchaseAdapter = GoodsSearchSPurchaseAdapter(ArrayList())

    private val opCardAdapter = OPCardAdapter(ArrayList())

    init {
        // Types 1 and 3 share the product layout because bindOperationProduct turns its operation
        // info into a product and ends in bindProduct. The type numbers must match the when
        // branches in convertItem and convertItemPayload.
        this.addItemType(1, goodListAdapter.layoutId2)
        this.addItemType(2, opCardAdapter.layoutId2)
        this.addItemType(3, goodListAdapter.layoutId2)
        this.addItemType(5, alneLiaSingleAdapter.layoutId2)
        this.addItemType(6, alneLiaMultiAdapter.layoutId2)
        this.addItemType(7, searchRecommendAdapter.layoutId2)
        this.addItemType(8, searchSPurchaseAdapter.layoutId2)

        // Every sub-adapter gets the context before any row is bound, because their bind code
        // reads it.
        goodListAdapter.setContext(context)
        spellGroupLimitTimeAdapter.setContext(context)
        opCardAdapter.setContext(context)
        alneLiaSingleAdapter.setContext(context)
        alneLiaMultiAdapter.setContext(context)
        searchRecommendAdapter.setContext(context)
        searchSPurchaseAdapter.setContext(context)
    }

    /**
     * fromSearchFlag turns on one goods-list flag: 1 add-to-cart, 2 tag, 3 original price, 4
     * stock. Any other value enables none of them. Example: the flag 3 sets only
     * showOriginalPrice, while showCountDown still follows isFromSearchProductOPActivity.
     */
    constructor(iCouponEntryType: CouponEntry, context: Context, data: List<SearchRowsBean>, fromSearchFlag: Int = 1, isFromSearchProductOPActivity: Boolean = false, singleBannerController: ScrollController? = null, isBigModelPage: Boolean = false)
        : this(context, data, singleBannerController, isFromSearchProductOPActivity) {
        // This body runs after the primary constructor and init block, so every sub-adapter
        // already exists when its flags are set.
        this.isBigModelPage = isBigModelPage
        goodListAdapter.couponEntryType = iCouponEntryType
        goodListAdapter.showAddCart = fromSearchFlag == 1
        goodListAdapter.showCountDown = isFromSearchProductOPActivity
        goodListAdapter.showTag = fromSearchFlag == 2
        goodListAdapter.showOriginalPrice = fromSearchFlag == 3
        goodListAdapter.showRecommend = isBigModelPage
        goodListAdapter.showStock = fromSearchFlag == 4

        spellGroupLimitTimeAdapter.couponEntryType = iCouponEntryType
        spellGroupLimitTimeAdapter.showAddCart = fromSearchFlag == 1
        spellGroupLimitTimeAdapter.showCountDown = isFromSearchProductOPActivity
        spellGroupLimitTimeAdapter.showTag = fromSearchFlag == 2
        spellGroupLimitTimeAdapter.showOriginalPrice = fromSearchFlag == 3
        spellGroupLimitTimeAdapter.showRecommend = isBigModelPage
        spellGroupLimitTimeAdapter.showStock = fromSearchFlag == 4
    }

    /**
     * Only these three sub-adapters receive the presenter here, while trackOperationExposure and
     * openProductDetail read it back through this getter.
     */
    override var presenter: BaseFlowData?
        get() = mTrackListener
        set(value) {
            mTrackListener = value
            goodListAdapter.presenter = value
            spellGroupLimitTimeAdapter.presenter = value
            opCardAdapter.presenter = value
        }

    /**
     * The superclass bind runs first, then the row is routed by itemType. A type with no branch,
     * such as 4, leaves the holder as the base bind left it.
     */
    override fun convertItem(helper: YBMBaseHolder, t: SearchRowsBean) {
        super.convertItem(helper, t)


        bindItem(helper, t) { holder, bean ->
            when (bean.itemType) {
                1 -> holder.bindProduct(bean)
                2 -> holder.bindOpCard(bean)
                3 -> holder.bindOperationProduct(bean)
                5 -> holder.bindSinglePurchase(bean)
                6 -> holder.bindMultiPurchase(bean)
                7 -> holder.bindRecommend(bean)
                8 -> holder.bindSPurchase(bean)
            }
        }
    }

    /**
     * Only types 5 to 8 handle payloads; a payload refresh for types 1 to 3 binds nothing here.
     */
    override fun convertItemPayload(holder: YBMBaseHolder, item: SearchRowsBean, payloads: List<Any?>) {
        bindItem(holder, item) { h, bean ->
            when (bean.itemType) {
                5 -> h.updateSinglePurchase(bean, payloads)
                6 -> h.updateMultiPurchase(bean, payloads)
                7 -> h.updateRecommend(bean, payloads)
                8 -> h.updateSPurchase(bean, payloads)
            }
        }
    }

    override fun setNewData(newData: MutableList<SearchRowsBean>?) {
        super.setNewData(newData)
    }

    /**
     * alneLiaMultiAdapter is one shared instance for every type-6 row, so each bind swaps in a
     * listener that captures this row's additionalPurchaseInfo and holder. Set it before
     * convertItem.
     */
    private fun YBMBaseHolder.bindMultiPurchase(bean: SearchRowsBean) {
        // The double-bang throws if a type-6 row arrives without additional purchase info. The
        // listener below works on this captured value.
        val additionalPurchaseInfo = bean.additionalPurchaseInfo!!
        alneLiaMultiAdapter.setListener(object : AlneLiaListener {
            override fun changeNum(ext: RowsBeanCombinedExt, selectedPosition: Int, selectStatus: Boolean, position: Int) {
                // A new quantity of zero re-requests the purchase info for the row. Any other
                // quantity is checked against the combined product, with -1 where the single
                // variant passes a group index. layoutPosition is read when the callback fires,
                // not at bind time.
                if (ext.newQty == 0) {
                    AdapterUtils.getAdditionalPurchaseInfo(additionalPurchaseInfo, this@SearchAdapter, true, layoutPosition, false, null)
                } else {
                    AdapterUtils.checkCombinedProductNum(additionalPurchaseInfo, ext, -1, this@SearchAdapter, layoutPosition, true, false)
                }
            }

            override fun preSettle(position: Int) {
                AdapterUtils.preSettle(mContext, additionalPurchaseInfo)
                SearchProductReport.trackSearchPlaceOrderClick(mContext, additionalPurchaseInfo.mainProduct, additionalPurchaseInfo.subProducts, true)
            }

            override fun onItemRemoved(removedItem: RowsBeanCombinedExt) {
                // This opens the detail page for the tapped item and then reports the click with
                // the row's current adapter position.
                openProductDetail(removedItem, this@bindMultiPurchase)
                SearchProductReport.trackSearchGoodsClick(mContext, this@bindMultiPurchase.bindingAdapterPosition, removedItem)
            }

            override fun changeNumClick(bean: RowsBeanCombinedExt, selectedPosition: Int, selectStatus: Boolean, position: Int) {
                this@SearchAdapter.trackGroupCombination(bean, selectedPosition, selectStatus, position)
            }
        })
        alneLiaMultiAdapter.convertItem(this, bean.additionalPurchaseInfo!!)
    }

    private fun YBMBaseHolder.updateMultiPurchase(bean: SearchRowsBean, payloads: List<Any?>) {
        alneLiaMultiAdapter.convertItemPayload(this, bean.additionalPurchaseInfo!!, payloads)
    }

    private fun YBMBaseHolder.bindSinglePurchase(bean: SearchRowsBean) {
        // Every position or selectedPosition the listener receives indexes this captured list, so
        // an out-of-range index throws.
        val groupPurchases = bean.newGroupPurchaseInfo!!.groupPurchaseInfos
        alneLiaSingleAdapter.setListener(object : AlneLiaListener {
            override fun changeNum(ext: RowsBeanCombinedExt, selectedPosition: Int, selectStatus: Boolean, position: Int) {
                AdapterUtils.checkCombinedProductNum(groupPurchases[selectedPosition], ext, selectedPosition, this@SearchAdapter, this@bindSinglePurchase.layoutPosition, true, false)
            }

            override fun preSettle(position: Int) {
                AdapterUtils.preSettle(mContext, groupPurchases[position], position)
                // Only the first sub-product of the chosen group is reported with the main
                // product.
                SearchProductReport.trackSearchPlaceOrderClick(mContext, groupPurchases[position].mainProduct, listOf(groupPurchases[position].subProducts[0]), true, true)
            }

            override fun changeNumClick(bean: RowsBeanCombinedExt, selectedPosition: Int, selectStatus: Boolean, position: Int) {
                this@SearchAdapter.trackGroupCombination(bean, selectedPosition, selectStatus, position)
            }

            override fun onCombinedSwap(preItem: RowsBeanCombinedExt, preQuantity: Int, postItem: RowsBeanCombinedExt, position: Int, selectStatus: Boolean) {
                // The swap marks the first sub-product selected and clears the old item's exposure
                // record so it can be reported again. Then a selected swap at group 0 reloads the
                // group info, and any other swap rechecks the quantity using postItem.
                groupPurchases[position].subProducts[0].selectStatus = 1
                GoodsPlaceExposureRecord.get(mContext).clearRecordByKey(
                    preItem.groupGoodsPlaceInfo?.getRecordKey(mContext)
                )
                if (selectStatus && position == 0) {
                    AdapterUtils.getGroupPurchaseInfo(groupPurchases[position], this@SearchAdapter, true, this@bindSinglePurchase.layoutPosition, true, null)
                } else {
                    AdapterUtils.checkCombinedProductNum(groupPurchases[position], postItem, position, this@SearchAdapter, this@bindSinglePurchase.layoutPosition, false, true)
                }
            }

            override fun onGroupSelected(position: Int, item: GroupPurchaseInfo) {
                super.onGroupSelected(position, item)
                // The selection is stored before reporting, so if a report throws (for example, on
                // an empty subProducts list), the exception is printed and the selection still
                // stands. The main product is reported only for group 0.
                alneLiaSingleAdapter.setSelectedPosition(position)
                try {
                    if (position == 0) {
                        reportSearchExposure(item.mainProduct, this@bindSinglePurchase.bindingAdapterPosition)
                    }
                    reportSearchExposure(item.subProducts[0], this@bindSinglePurchase.bindingAdapterPosition)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onItemRemoved(removedItem: RowsBeanCombinedExt) {
                openProductDetail(removedItem, this@bindSinglePurchase)
                SearchProductReport.trackSearchGoodsClick(mContext, this@bindSinglePurchase.bindingAdapterPosition, removedItem)
            }
        })
        alneLiaSingleAdapter.convertItem(this, bean.newGroupPurchaseInfo!!)
    }

    private fun YBMBaseHolder.updateSinglePurchase(bean: SearchRowsBean, payloads: List<Any?>) {
        alneLiaSingleAdapter.convertItemPayload(this, bean.newGroupPurchaseInfo!!, payloads)
    }

    private fun YBMBaseHolder.bindProduct(bean: SearchRowsBean) {
        // A row whose productInfo is null binds nothing.
        bean.productInfo?.also {
            goodListAdapter.bindItem(this, it, getBackgroundResId())
        }
    }

    private fun YBMBaseHolder.bindOperationProduct(bean: SearchRowsBean) {
        try {
            bean.operationInfo?.also {
                // The first operation product is changed in place, copying the title and jump URL
                // into it. It is then stored as the row's productInfo, so the row is drawn by the
                // normal product path. An empty products list throws, the exception is caught and
                // printed, and the row stays unbound.
                val rows = it.products[0]
                rows.acptUrl = it.jumpUrl
                rows.isOPSingleGoods = true
                rows.directModule = "2"
                rows.oPSingleGoodsActName = it.title
                rows.opSingleGoodsActJumpUrl = it.jumpUrl
                rows.shopName = it.products[0].shopName
                rows.shopUrl = it.products[0].shopUrl
                bean.productInfo = rows
                bindProduct(bean)
                // Exposure is sent on every bind of this row, not once per row.
                trackOperationExposure(rows, this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun YBMBaseHolder.bindOpCard(bean: SearchRowsBean) {
        opCardAdapter.bindWithPosition(this, bean)
    }

    private fun YBMBaseHolder.bindRecommend(bean: SearchRowsBean) {
        // This assigns the listener as a property, unlike the setListener calls used by the other
        // sub-adapters. Each bind replaces the previous row's listener.
        searchRecommendAdapter.recommendListener = object : AlneLiaListener {
            override fun onQuantityUpdated(productIndex: Int, quantity: Int) {
                // The updated index and quantity become the adapter's selectedIndex and
                // displayMode before the default handling runs.
                searchRecommendAdapter.selectedIndex = productIndex
                searchRecommendAdapter.displayMode = quantity
                super.onQuantityUpdated(productIndex, quantity)
            }

            override fun onItemRemoved(removedItem: RowsBeanCombinedExt) {
                openProductDetail(removedItem, this@bindRecommend)
                SearchProductReport.trackSearchGoodsClick(mContext, this@bindRecommend.bindingAdapterPosition, removedItem)
            }

            override fun onButtonClick(buttonType: Int, buttonText: String, position: Int) {
                super.onButtonClick(buttonType, buttonText, position)
                // If recommendInfo or products is null, productItem is null and still gets
                // reported. An index past the end of the list throws. Button types other than 1
                // (spell group) and 2 (wholesale) report nothing.
                val productItem = bean.recommendInfo?.products?.get(position)
                when (buttonType) {
                    1 -> {
                        SearchProductReport.trackGroupCombinationBtnClickSpellGroup(mContext, position, productItem)
                    }
                    2 -> {
                        SearchProductReport.trackGroupCombinationBtnClickWholeSale(mContext, position, productItem)
                    }
                }
            }
        }
        searchRecommendAdapter.convertItem(this, bean.recommendInfo!!)
    }

    private fun YBMBaseHolder.updateRecommend(bean: SearchRowsBean, payloads: List<Any?>) {
        searchRecommendAdapter.convertItemPayload(this, bean.recommendInfo!!, payloads)
    }

    /**
     * This reads recommendInfo, the same field as type 7, but draws through the S-purchase
     * sub-adapter.
     */
    private fun YBMBaseHolder.bindSPurchase(bean: SearchRowsBean) {
        searchSPurchaseAdapter.setListener(object : AlneLiaListener {
            override fun onQuantityUpdated(productIndex: Int, quantity: Int) {
                searchSPurchaseAdapter.setSelectedPosition(productIndex)
                searchSPurchaseAdapter.setMode(quantity)
                super.onQuantityUpdated(productIndex, quantity)
            }

            override fun onItemRemoved(removedItem: RowsBeanCombinedExt) {
                // The item is flagged as coming from this row type before it is opened and
                // reported.
                removedItem.isFromSpurchase = true
                openProductDetail(removedItem, this@bindSPurchase)
                SearchProductReport.trackSearchGoodsClick(mContext, this@bindSPurchase.bindingAdapterPosition, removedItem)
            }

            override fun onButtonClick(buttonType: Int, buttonText: String, position: Int) {
                super.onButtonClick(buttonType, buttonText, position)
                val productItem = bean.recommendInfo?.products?.get(position)
                when (buttonType) {
                    1 -> {
                        SearchProductReport.trackGroupCombinationBtnClickSpellGroup(mContext, position, productItem)
                    }
                    2 -> {
                        SearchProductReport.trackGroupCombinationBtnClickWholeSale(mContext, position, productItem)
                    }
                }
            }
        })
        searchSPurchaseAdapter.convertItem(this, bean.recommendInfo!!)
    }

    private fun YBMBaseHolder.updateSPurchase(bean: SearchRowsBean, payloads: List<Any?>) {
        searchSPurchaseAdapter.convertItemPayload(this, bean.recommendInfo!!, payloads)
    }

    // 根据前后相邻的条目是否为运营位卡片选择背景
    private fun YBMBaseHolder.getBackgroundResId(): Int {
        // The first row has no previous neighbour and the last has no next. A neighbour counts as
        // an operation card only when cardType is 2 and its showType is 2 or 3. Example: row 4
        // with an operation card at row 3 and a plain product at row 5 gets the top background.
        val position = bindingAdapterPosition
        val previousIsOperation = (position != 0) && (mData[position - 1] as SearchRowsBean).run {
            cardType == 2 && operationInfo != null && (operationInfo?.showType == 2 || operationInfo?.showType == 3)
        }
        val nextIsOperation = (mData.size != position + 1) && (mData[position + 1] as SearchRowsBean).run {
            cardType == 2 && operationInfo != null && (operationInfo?.showType == 2 || operationInfo?.showType == 3)
        }
        return when {
            previousIsOperation && nextIsOperation -> R.drawable.bg_cell_goods_cards
            previousIsOperation -> R.drawable.bg_cell_goods_cards_top
            nextIsOperation -> R.drawable.bg_cell_goods_cards_bottom
            else -> R.drawable.bg_cell_goods_cards_center
        }
    }

    private fun trackOperationExposure(bean: RowsBean, holder: YBMBaseHolder) {
        presenter?.let {
            // Tracking happens only when a presenter is set. The position is sent as a string, and
            // fixed "0" values fill the other slots.
            it.trackSearchActiveExposure(bean.productId, bean.showName,"0", bean.searchSortStrategyCode, "0", bean.operationExhibitionId, bean.operationId, holder.bindingAdapterPosition.toString())
        }
    }

    fun openProductDetail(rowsBean: RowsBeanCombinedExt, holder: YBMBaseHolder) {
        AppTracker.trackRowsEvent("Test_Product_Action", rowsBean)
        // A null nsid or sdata becomes an empty string. The index comes from
        // bindingAdapterPosition here but from adapterPosition in the bundle below.
        val url = "ybmpage://productdetail?${IntentKeys.productId}=${rowsBean.id}&nsid=${rowsBean.nsid ?: ""}&sdata=${rowsBean.sdata ?: ""}&sourceType=${rowsBean.sourceType}&search_sort_strategy_id=${rowsBean.searchSortStrategyCode}&index=${holder.bindingAdapterPosition}"
        url.appendFlowParams(presenter)
        // The bundle repeats the URL's query values plus two flags from the item that tell the
        // detail page whether to show group purchase and additional purchase.
        val bundle = Bundle().apply {
            putString(IntentKeys.productId, rowsBean.id.toString())
            putString("nsid", rowsBean.nsid ?: "")
            putString("sdata", rowsBean.sdata ?: "")
            putString("sourceType", rowsBean.sourceType)
            putString("search_sort_strategy_id", rowsBean.searchSortStrategyCode)
            putInt("index", holder.adapterPosition)
            putBoolean(IntentKeys.showGroupPurchaseFlag, rowsBean.showGroupPurchase())
            putBoolean(IntentKeys.showAdditionalPurchaseFlag, rowsBean.showAdditinalPurchase())
        }
        val intent = Intent(mContext, ProductDetailActivity::class.java)
        intent.putExtras(bundle)
        // The detail activity is started with mContext, the superclass's context, not the
        // constructor's context property.
        mContext.startActivity(intent)
    }

    companion object
}
