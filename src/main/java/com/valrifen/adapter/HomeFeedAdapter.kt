/*
 * Binds a mixed home feed list with three row kinds: type 1 product rows, type 2 shop rows and
 * type 3 standard rows. Product and standard rows go to one shared GoodListAdapterNew and one
 * shared StandardGoodsListAdapter, which bind this adapter's holders; shop rows are bound here.
 * The presenter setter and setFeedPosition push their values into those inner adapters, so the
 * inner adapters see them only after those calls. Shop exposure is tracked by adapter position in
 * traceShopData, and each shop's inner map is handed to its goods adapter so that goods exposures
 * are also reported once per position.
 */
package com.valrifen.adapter

import android.content.Context
import android.graphics.Color
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseFlowData
import app.analytics.trackSelectedShopsClick
import app.analytics.trackSelectedShopsExposure
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.bean.HomeFeedRows
import com.valrifen.bean.HomeFeedShopInfo
import com.valrifen.bean.RowsBean
import com.valrifen.bean.StandardInfo
import com.valrifen.utils.RoutersUtils
import com.fenterio.adapter.GoodListAdapterNew
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import text.HolderBinder

class HomeFeedAdapter(private val context: Context, data: List<HomeFeedRows>?) :
    YBMBaseMultiItemAdapter<HomeFeedRows>(data) {

    /**
     * Holds the value given to setFeedPosition; it is read only once, as the standard adapter's
     * starting tabPosition.
     */
    private var feedPosition = 0

    init {
        addItemType(1, R.layout.item_good_list)
        addItemType(2, R.layout.item_shop_list)
        addItemType(3, R.layout.item_standard_goodslist)
    }

    private var listener: BaseFlowData? = null
    /**
     * Outer key is a shop row's adapter position, and an entry's presence means that row's
     * exposure was already reported. The inner array goes to that row's HomeFeedShopGoodsAdapter,
     * which records goods positions it has reported. Entries are only ever added, so scrolling
     * back to a row does not report it again.
     */
    private val traceShopData = SparseArray<SparseArray<String>>()


    /**
     * listener is still null when this runs, because the field above is initialised first; the
     * real presenter arrives later through the presenter setter.
     */
    private val goodListAdapter = GoodListAdapterNew(context, -1, null).apply {
        presenter = listener
    }
    private val standardGoodsListAdapter = StandardGoodsListAdapter(context, -1, null).apply {
        // Takes feedPosition's value when this adapter is built; setFeedPosition updates it
        // afterwards.
        tabPosition = feedPosition
        presenter = listener
    }


    /**
     * Setting the presenter fans it out to both inner adapters, so every row kind reports through
     * the same BaseFlowData.
     */
    override var presenter: BaseFlowData?
        get() = listener
        set(listener) {
            this.listener = listener
            this.goodListAdapter.presenter = listener
            this.standardGoodsListAdapter.presenter = listener
        }

    override fun convertItem(helper: YBMBaseHolder?, item: HomeFeedRows?) {

        HolderBinder.bindIfNotNull(helper, item) { holder, rows ->
            when {
                rows.itemType == 1 && rows.productInfo != null -> {
                    bindProduct(
                        holder,
                        rows.productInfo!!,
                    )
                }

                rows.itemType == 2 && rows.shopInfo != null -> {
                    bindShop(
                        holder,
                        rows.shopInfo!!,
                    )
                }

                rows.itemType == 3 && rows.standardInfo != null -> {
                    bindStandard(
                        holder,
                        rows.standardInfo!!,
                    )
                }

            }
        }

    }

    private fun bindProduct(holder: YBMBaseHolder, row: RowsBean) {
        goodListAdapter.convertItem(holder, row)
    }

    private fun bindShop(holder: YBMBaseHolder, shopInfo: HomeFeedShopInfo) {
        // The first bind at a position stores an empty inner map and reports exposure with a
        // 1-based position, e.g. adapter position 0 is sent as "1". Later binds at that position
        // skip the report.
        val trackData = traceShopData[holder.bindingAdapterPosition]
        if (trackData == null) {
            traceShopData.put(holder.bindingAdapterPosition, SparseArray())
            trackSelectedShopsExposure(
                shopInfo.newAppLink,
                (holder.bindingAdapterPosition + 1).toString(),
                shopInfo.showName,
                shopInfo.shopCode
            )
        }

        holder.getView<TextView>(R.id.tv_pattern_code_name).apply {
            text = shopInfo.shopPatternCodeName
            // Only the exact code "ybm" gets the first badge and green text; any other value, null
            // included, gets the second badge and orange text.
            background = if (shopInfo.shopPatternCode == "ybm") {
                ContextCompat.getDrawable(context, R.drawable.ic_shop_yiban)
            } else {
                ContextCompat.getDrawable(context, R.drawable.ic_shop_yiriban)
            }
            setTextColor(
                if (shopInfo.shopPatternCode == "ybm") {
                    Color.parseColor("#00b377")
                } else {
                    Color.parseColor("#FC6B0B")
                }
            )
        }
        holder.setText(R.id.tv_title, shopInfo.showName)

        holder.setVisible(
            R.id.ll_hot_discount,
            !(shopInfo.activityList.isNullOrEmpty())
        )
        val lll = holder.getView<LinearLayout>(R.id.ll_hot_discount)
        // Holders are recycled, so the previous shop's activity views are removed before this
        // shop's list is inflated; without this they would pile up.
        lll.removeAllViews()
        shopInfo.activityList?.let { list ->
            list.forEach {
                val inflate = View.inflate(context, R.layout.item_shop_activity, null)
                inflate.findViewById<TextView>(R.id.tv_absence).text = it.activityTypeDesc
                inflate.findViewById<TextView>(R.id.tv_absence_feet_content).text =
                    it.activityContent
                lll.addView(inflate)
            }
        }

        val rvInitialGoods = holder.getView<RecyclerView>(R.id.rv_initial_goods)
        rvInitialGoods.isNestedScrollingEnabled = false // 禁用嵌套滚动
        rvInitialGoods.layoutManager = WrapLinearLayoutManager(
            rvInitialGoods.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // A new goods adapter is created on every bind, but it gets the map stored for this
        // position, so goods already reported stay recorded across rebinds.
        val adapter =
            HomeFeedShopGoodsAdapter(
                context,
                shopInfo.shopGoods,
                shopInfo.shopCode,
                traceShopData[holder.bindingAdapterPosition]
            )
        rvInitialGoods.adapter = adapter

        // The position is read when the title is tapped, not when the row was bound, and it is
        // sent 1-based like the exposure.
        holder.getView<ConstraintLayout>(R.id.cl_title).setOnClickListener {
            RoutersUtils.open(shopInfo.newAppLink)
            trackSelectedShopsClick(
                shopInfo.newAppLink,
                (holder.bindingAdapterPosition + 1).toString(),
                shopInfo.showName,
                shopInfo.shopCode
            )
        }

    }

    private fun bindStandard(holder: YBMBaseHolder, info: StandardInfo) {
        standardGoodsListAdapter.convertItem(holder, info)
    }

    /**
     * Stores the value and passes it on to the standard goods inner adapter.
     */
    fun setFeedPosition(feedPosition: Int) {
        this.feedPosition = feedPosition
        this.standardGoodsListAdapter.tabPosition = feedPosition
    }
}
