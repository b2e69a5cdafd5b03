/*
 * Binds product rows (RowsBean) in a list. convertItem chooses a bind item by the row's goods
 * type, copies the adapter's display flags onto it, and runs a fixed sequence of bind calls. It
 * then wires the row click to the product detail page and reports exposure. The countDownTimers
 * array is shared with every bind item the adapter creates. productIds records which adapter
 * positions have already reported exposure; it is emptied by setNewData and clearProductIds, so
 * positions can report again. Subclasses can replace the whole type choice through createBindItem,
 * or a single branch through the open create methods.
 */
package com.fenterio.adapter

import app.analytics.AppTracker
import app.analytics.PageTrackParams
import app.analytics.appendFlowParams
import app.analytics.trackListExposureWithSort
import app.analytics.trackOrderExposureWithSort
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.activity.BaseProductActivity
import com.valrifen.activity.ProductDetailActivity
import com.valrifen.adapter.YBMBaseListAdapter
import com.valrifen.bean.RowsBean
import com.valrifen.common.QualificationDialogs
import com.valrifen.xyyreport.page.search.SearchProductReport
import com.fenterio.adapter.goodslist.AbstractGoodsListAdapterNewBindItem
import com.fenterio.adapter.goodslist.RushBuyGoodsListItem
import com.fenterio.adapter.goodslist.SpellGroupBindItem
import app.constant.IntentKeys
import app.coupon.CouponEntry
import app.crypto.CountdownManager
import app.operation2.OperationTracker
import app.operation2.ProductClickInfo
import app.goods.seckill.CompactGoodsBindItem
import app.goods.seckill.GoodsItemType
import app.goods.seckill.GroupBuyGoodsBindItem
import app.goods.seckill.SeckillGoodsBindItem
import app.goods.seckill.SoldOutGoodsBindItem
import text.HolderBinder

/**
 * 通用商品列表
 */
open class GoodListAdapterNew : YBMBaseListAdapter<RowsBean> {
    /**
     * Copied onto each bind item as promotionPopupConfig.
     */
    var couponEntryType: CouponEntry? = null

    var showOriginalPrice = false
    var showStock = false
    var showAddCart = false
    var showCountDown = false
    var showVipPrice = false

    var showRecommend = false
    var showSubscribe = false

    /**
     * Not read in the code shown here.
     */
    var itemListener: PageTrackParams? = null
    /**
     * Copied onto each bind item as numberChangeListener and also called on row click, where
     * isHasSpec is false, the label is empty and the last argument is null.
     */
    var clickListener: ((rowsBean: RowsBean, position: Int, isHasSpec: Boolean, productLableBean: String, holder: Int?) -> Unit)? =
        null

    /**
     * Copied onto each bind item as backgroundRes. bindItem replaces it with its layout argument,
     * and the value stays in effect for every later bind.
     */
    private var placeholderResId = R.drawable.bg_placeholder

    private var showPromotion: Boolean = false
    var showTag: Boolean = false

    var showBadge: Boolean = true
    /**
     * Only when true can GroupBuy rows take the group-booking branch. Otherwise they fall through
     * to the final CompactGoodsBindItem branch.
     */
    private var groupBookingEnabled = true
    private var groupPurchaseEnabled = true

    var showSkuTag = true

    /**
     * Adds the search-goods exposure report, but only inside the once-per-position check in
     * trackExposure.
     */
    var exposureTrackingEnabled: Boolean = false

    /**
     * Shared with every bind item so the items can store per-row countdown timers in one map.
     */
    val countDownTimers: SparseArray<CountDownTimer> = SparseArray()
    /**
     * Key is the adapter position and value the product id already reported there; a non-null
     * entry blocks further exposure reports for that position.
     */
    val productIds: SparseArray<String> = SparseArray()
    private val addCartShowPopup: Boolean
    /**
     * Every constructor delegates to the primary one, which always replaces this GONE default with
     * VISIBLE or INVISIBLE before any bind. The value is passed to bindEditLayouts.
     */
    private var visibility = View.GONE

    constructor(
        layoutResId: Int,
        data: List<RowsBean>?,
        isAddCartShowPopupWindow: Boolean = false
    ) : super(layoutResId, data) {
        addCartShowPopup = isAddCartShowPopupWindow
        visibility =
            if (BaseYBMApp.getApp().currActivity != null && BaseYBMApp.getApp().currActivity is BaseProductActivity) View.VISIBLE else View.INVISIBLE
        // The listener is attached only if recyclerView is already non-null during construction.
        // It registers the list with CountdownManager while attached and unregisters it on detach;
        // its onTick callback is empty.
        recyclerView?.addOnAttachStateChangeListener(object :
            View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                CountdownManager.getInstance().register(recyclerView, object :
                    CountdownManager.TickListener {
                    override fun onTick() {
                    }
                })
            }

            override fun onViewDetachedFromWindow(v: View) {
                CountdownManager.getInstance().unregister(recyclerView)
            }
        })
    }

    constructor(
        iCouponEntryType: CouponEntry?,
        layoutResId: Int,
        data: List<RowsBean>?,
        isAddCartShowPopupWindow: Boolean
    ) : this(layoutResId, data, isAddCartShowPopupWindow) {
        this.couponEntryType = iCouponEntryType
    }

    constructor(
        context: Context,
        layoutResId: Int,
        data: List<RowsBean>?
    ) : this(layoutResId, data) {
        // Takes the given context only if the base constructor left mContext null.
        if (mContext == null) mContext = context
    }

    /**
     * 上报商品曝光，同一位置只上报一次
     */
    open fun trackExposure(rowsBean: RowsBean, holder: YBMBaseHolder) {
        // Example: position 3 is bound and reported, so productIds[3] is set; binding position 3
        // again, for example after scrolling back, skips every report until productIds is cleared.
        if (presenter != null && productIds[holder.bindingAdapterPosition] == null) {
            presenter.trackListExposureWithSort(
                rowsBean.productId,
                rowsBean.showName,
                rowsBean.sourceType,
                holder.bindingAdapterPosition.toString(),
                rowsBean.searchSortStrategyCode
            )
            //存在nsid时上报曝光数据
            if (rowsBean.nsid != null) {
                // A null sdata is reported as an empty string.
                trackOrderExposureWithSort(
                    rowsBean.nsid,
                    rowsBean.sdata ?: "",
                    rowsBean.productId,
                    rowsBean.sourceType,
                    holder.bindingAdapterPosition.toString(),
                    rowsBean.searchSortStrategyCode
                )
            }
            // Recorded after the list and nsid reports, so a later bind of this position skips
            // them.
            productIds[holder.bindingAdapterPosition] = rowsBean.productId

            if (exposureTrackingEnabled) {
                SearchProductReport.trackSearchGoodsExposure(
                    mContext,
                    rowsBean,
                    holder.bindingAdapterPosition
                )
            }

        }
    }

    /**
     * A non-null result from createBindItem wins. Otherwise the when picks the first matching
     * goods type. For example, a GroupBuy row with groupBookingEnabled false and a Compact row
     * with groupPurchaseEnabled false both end in CompactGoodsBindItem.
     */
    public override fun convertItem(baseViewHolder: YBMBaseHolder, rowsBean: RowsBean) {
        //按商品类型创建绑定项
        var bindItem =
            createBindItem(baseViewHolder, rowsBean, countDownTimers, this) ?: when {
                rowsBean.isGroupBookingRow() is GoodsItemType.Normal -> createNormalItem(
                    baseViewHolder = baseViewHolder,
                    rowsBean = rowsBean
                )
                rowsBean.isGroupBookingRow() is GoodsItemType.GroupBuy && groupBookingEnabled ->
                    createGroupBookingItem(baseViewHolder = baseViewHolder, rowsBean = rowsBean)
                // Compact rows go to createGroupPurchaseItem, which builds a SoldOutGoodsBindItem.
                rowsBean.isGroupBookingRow() is GoodsItemType.Compact && groupPurchaseEnabled ->
                    createGroupPurchaseItem(baseViewHolder = baseViewHolder, rowsBean = rowsBean)
                rowsBean.isGroupBookingRow() is GoodsItemType.Seckill -> SeckillGoodsBindItem(
                    mContext,
                    baseViewHolder,
                    rowsBean,
                    countDownTimers,
                    this@GoodListAdapterNew,
                    addCartShowPopup
                )
                rowsBean.isGroupBookingRow() is GoodsItemType.Promotion -> RushBuyGoodsListItem(
                    mContext,
                    baseViewHolder,
                    rowsBean,
                    countDownTimers,
                    this@GoodListAdapterNew
                )
                else -> CompactGoodsBindItem(
                    mContext,
                    baseViewHolder,
                    rowsBean,
                    countDownTimers,
                    addCartShowPopup,
                    showVipPrice
                )
            }
        //相关配置设置
        bindItem.apply {
            // Adapter flags land under different property names. For example, showStock feeds
            // showSpecialTag, showOriginalPrice feeds recentPurchaseTagMode, showAddCart feeds
            // bannerEnabled, and showCountDown feeds searchProduct.
            promotionPopupConfig = couponEntryType
            adapterConfig = presenter
            searchListener = bindItem.searchListener
            showSearchTags = showTag
            showSpecialTag = showStock
            recentPurchaseTagMode = showOriginalPrice
            bannerEnabled = showAddCart
            searchProduct = showCountDown
            subscribeEnabled = showSubscribe
            numberChangeListener = clickListener
            hasPromotion = showPromotion
            popupEnabled = showRecommend
            backgroundRes = placeholderResId
        }
        bindItem.apply {
            // Runs before every bind call in this block.
            resetViews()

            bindIcon()

            bindShopMark()

            bindActivityTag()

            bindPurchaseTag()

            bindGoodsName()

            bindDataTags()

            bindSpec()

            bindManufacturer()

            bindEffectText()

            hideDataTagList()

            // The second argument is always true from this adapter.
            bindPrice(showSkuTag, true)

            bindDiscountPrice()

            bindRetailPrice()

            bindMediumPackage()

            bindProducerText()

            bindIconTypeTags()

            bindPromotionMore()

            bindShopName(showBadge)

            bindFavoriteButton(this@GoodListAdapterNew)

            bindSellOutState()

            bindSoldOut()

            // Passes the constructor's visibility and the row's adapter position as a string.
            bindEditLayouts(visibility, rowsBean, baseViewHolder.bindingAdapterPosition.toString())

            bindExtraInfo()

            onViewRecycled()
            onViewDetached()

            releaseCountDown()

            bindQualificationState()

            // Tapping the qualification state shows the out-of-scope dialog, using the name and
            // second-level category of the row the callback receives.
            aptitudeClickCallback = {
                QualificationDialogs.showOutOfScopeDialog(
                    bindItem.context,
                    it.originalShowName,
                    it.categorySecondName
                )
            }
        }


        //点击跳转到商品详情
        baseViewHolder.setOnClickListener(R.id.cons_layout) {

            // The search click report is sent before navigation, so it uses the position current
            // at click time.
            SearchProductReport.trackSearchGoodsClick(
                mContext,
                baseViewHolder.bindingAdapterPosition,
                rowsBean
            )

            openProductDetail(rowsBean, baseViewHolder)

            // Operation click tracking is only for rows flagged isOPSingleGoods.
            if (rowsBean.isOPSingleGoods) {
                OperationTracker.trackProductClick(
                    ProductClickInfo(
                        rowsBean,
                        baseViewHolder.bindingAdapterPosition,
                        presenter,
                        "3",
                        0
                    )
                )
            }
            // The external listener runs last, after the detail page has been started.
            clickListener?.invoke(rowsBean, baseViewHolder.bindingAdapterPosition, false, "", null)
        }

        //上报曝光数据
        trackExposure(rowsBean, baseViewHolder)
    }


    /**
     * Sends a test product event, then starts ProductDetailActivity explicitly with a Bundle. A
     * null nsid or sdata is passed as an empty string.
     */
    open fun openProductDetail(rowsBean: RowsBean, holder: YBMBaseHolder) {
        AppTracker.trackRowsEvent("Test_Product_Action", rowsBean)

        val nsId: String = rowsBean.nsid ?: ""
        val sData: String = rowsBean.sdata ?: ""

        "ybmpage://productdetail?${IntentKeys.productId}=${rowsBean.id}&nsid=${nsId}&sdata=${sData}&sourceType=${rowsBean.sourceType}&search_sort_strategy_id=${rowsBean.searchSortStrategyCode}&index=${holder.bindingAdapterPosition}".appendFlowParams(
            presenter
        )
        //跳转详情页面
        val bundle = Bundle()
        bundle.putString(IntentKeys.productId, rowsBean.id.toString())
        bundle.putString("nsid", nsId)
        bundle.putString("sdata", sData)
        bundle.putString("sourceType", rowsBean.sourceType)
        bundle.putString("search_sort_strategy_id", rowsBean.searchSortStrategyCode)
        //商品在列表中的位置，从0开始
        bundle.putInt("index", holder.adapterPosition)
        // The two purchase flags come from RowsBean methods at click time, not from adapter
        // settings.
        bundle.putBoolean(IntentKeys.showGroupPurchaseFlag, rowsBean.showGroupPurchase())
        bundle.putBoolean(IntentKeys.showAdditionalPurchaseFlag, rowsBean.showAdditinalPurchase())
        mContext.startActivity(
            Intent(
                mContext,
                ProductDetailActivity::class.java
            ).apply { putExtras(bundle) })
    }

    /**
     * Used for Normal rows. adapterConfig is set here and again in convertItem with the same
     * presenter.
     */
    open fun createNormalItem(baseViewHolder: YBMBaseHolder, rowsBean: RowsBean): SpellGroupBindItem {
        return SpellGroupBindItem(
            mContext,
            baseViewHolder,
            rowsBean,
            countDownTimers,
            this@GoodListAdapterNew
        ).apply {
            adapterConfig = presenter
        }
    }


    open fun createGroupPurchaseItem(
        baseViewHolder: YBMBaseHolder,
        rowsBean: RowsBean
    ): SoldOutGoodsBindItem {
        return SoldOutGoodsBindItem(
            mContext, baseViewHolder,
            rowsBean, countDownTimers, this@GoodListAdapterNew
        )
    }

    open fun createGroupBookingItem(
        baseViewHolder: YBMBaseHolder,
        rowsBean: RowsBean
    ): GroupBuyGoodsBindItem {
        // Gets the page tracker here because this item is not built with the adapter reference
        // that the other items receive.
        return GroupBuyGoodsBindItem(
            mContext, baseViewHolder,
            rowsBean, countDownTimers,
        ).apply {
            setPageTracker(presenter)
        }
    }

    /**
     * The layout argument becomes the placeholder resource before HolderBinder calls convertItem,
     * so that bind and every later one use it.
     */
    fun bindItem(helper: YBMBaseHolder?, item: RowsBean?, layout: Int) {
        placeholderResId = layout
        HolderBinder.bindItem(helper, item) { helper, item ->
            convertItem(helper, item)

        }
    }


    override fun setNewData(data: MutableList<RowsBean>?) {
        super.setNewData(data)
        // Emptied after the data swap so positions in the new list report exposure again. Example:
        // after a refresh, position 0 holds a different product and would otherwise be skipped.
        productIds.clear()
    }


    protected open fun createBindItem(
        baseViewHolder: YBMBaseHolder,
        rowsBean: RowsBean,
        countDownTimerMap: SparseArray<CountDownTimer>,
        adapter: RecyclerView.Adapter<*>,
    ): AbstractGoodsListAdapterNewBindItem? {
        // null by default, letting convertItem choose the bind item by goods type.
        return null
    }

    /**
     * 清除产品id
     */
    fun clearProductIds() {
        // Lets callers re-enable exposure reporting for every position without replacing the data.
        productIds.clear()
    }

    companion object
}
