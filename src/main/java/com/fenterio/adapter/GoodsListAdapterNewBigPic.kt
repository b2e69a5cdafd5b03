/*
 * Binds each RowsBean row of a goods list in big-picture form by choosing one item binder per row
 * and running a fixed sequence of bind calls on it. convertItem first asks the overridable
 * createBigPicItem hook for a binder. When that returns null, it picks a binder from the type
 * returned by isGroupBookingRow and hands it the shared countDownTimerMap and the callbacks.
 * Exposure is reported once per adapter position, tracked in mItems, and setNewData clears mItems
 * so a new data set reports again. A click on a row's root goes through handleProductClick, which
 * reports the click, builds a product detail URL, opens it and notifies callback.
 */
package com.fenterio.adapter

import app.analytics.AppTracker
import app.analytics.BaseFlowData
import app.analytics.trackListExposure
import app.analytics.trackOrderExposure
import android.content.Context
import android.os.CountDownTimer
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.activity.BaseProductActivity
import com.valrifen.bean.RowsBean
import com.valrifen.xyyreport.page.search.SearchProductReport
import com.fenterio.adapter.goodslist.bigpic.AbstractGoodsListAdapterNewBindItemBigPic
import app.constant.IntentKeys
import app.crypto.CountdownManager
import app.crypto.InvoiceNavigator
import app.goods.seckill.GoodsItemType
import goods.list.item.AssembleBigPicItem
import goods.list.item.AssembleGoodsItem
import goods.list.item.BigPicGoodsItem
import goods.list.item.BigPicPromotionGoodsItem
import goods.list.item.SeckillGoodsItem
import goods.list.item.SoldOutGoodsItem

open class GoodsListAdapterNewBigPic(
    layoutResId: Int, data: List<RowsBean>?, isAddCartShowPopupWindow: Boolean = false
) : YBMBaseAdapter<RowsBean>(layoutResId, data) {
    private val isAddCartShowPopupWindow: Boolean = isAddCartShowPopupWindow
    /**
     * The same map instance is handed to every binder created in convertItem, so all rows share
     * one timer store.
     */
    private val countDownTimerMap = SparseArray<CountDownTimer>()
    //记录已上报的曝光位置
    private val mItems: SparseArray<String> = SparseArray<String>()
    /**
     * Set once in init and passed to bindEditLayout for every row.
     */
    private var pageType: Int
    var editCallback: BaseFlowData? = null
    var reportContext: Context? = null
    /**
     * Gates the GroupBuySimple branch in convertItem; when false, such rows fall through to the
     * later type checks.
     */
    var showUnstartedBooking = true
    /**
     * Gates the Compact branch in convertItem; when false, such rows fall through to the later
     * type checks.
     */
    var showClosedBooking = true
    /**
     * Passed to bindPriceText for every row.
     */
    private var showTopFlag = true
    /**
     * Passed to bindShopName for every row.
     */
    private var showTagFlag = true
    /**
     * Receives the row, its adapter position and a goods count. Every binder gets it as
     * numberCallback, and handleProductClick calls it with a null count.
     */
    var callback: ((t: RowsBean, position: Int?, productGoodsNum: Int?) -> Unit)? = null

    init {
        // Decided from whichever activity is current when the adapter is constructed: 0 inside a
        // BaseProductActivity, otherwise 4.
        if (BaseYBMApp.getApp().currActivity != null && BaseYBMApp.getApp().currActivity is BaseProductActivity) {
            pageType = 0
        } else {
            pageType = 4
        }
        // If recyclerView is still null at construction time, the safe call below skips
        // registering the attach listener entirely.
        val recyclerView: ViewGroup? = this.recyclerView
        recyclerView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Registers the recycler view with the shared CountdownManager while it is
                // attached; the tick listener given here does nothing on tick.
                CountdownManager.getInstance().register(
                    this@GoodsListAdapterNewBigPic.recyclerView,
                    object: CountdownManager.TickListener {
                        override fun onTick() {

                        }

                    })
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Pairs with the register call so the manager stops holding the view once it
                // leaves the window.
                CountdownManager.getInstance().unregister(this@GoodsListAdapterNewBigPic.recyclerView)
            }
        })
    }


    override fun setNewData(data: MutableList<RowsBean>?) {
        super.setNewData(data)
        // Without this clear, a row in the new list at an already reported position would be
        // skipped by the exposure check in convertItem.
        mItems.clear()
    }



    override fun convertItem(baseViewHolder: YBMBaseHolder, rowsBean: RowsBean) {
        // A non-null result from the subclass hook wins and skips every type check below.
        val item = createBigPicItem(baseViewHolder, rowsBean, countDownTimerMap, this)
            ?: if (rowsBean.isGroupBookingRow() is GoodsItemType.GroupBuy) {
                AssembleBigPicItem(mContext,
                    baseViewHolder,
                    rowsBean,
                    countDownTimerMap,
                    this).apply {
                    this.editCallback = this@GoodsListAdapterNewBigPic.editCallback
                }
            } else if (rowsBean.isGroupBookingRow() is GoodsItemType.GroupBuySimple && showUnstartedBooking) {
                AssembleGoodsItem(mContext,
                    baseViewHolder,
                    rowsBean,
                    countDownTimerMap).apply {
                    // For this binder, editCallback also serves as the buy click listener.
                    setBuyClickListener(this@GoodsListAdapterNewBigPic.editCallback)
                }
            } else if (rowsBean.isGroupBookingRow() is GoodsItemType.Compact && showClosedBooking) {
                SoldOutGoodsItem(mContext,
                    baseViewHolder,
                    rowsBean,
                    countDownTimerMap,
                    this)
            } else if (rowsBean.isGroupBookingRow() is GoodsItemType.Seckill) {
                SeckillGoodsItem(mContext,
                    baseViewHolder,
                    rowsBean,
                    countDownTimerMap,
                    this)
            } else if (rowsBean.isGroupBookingRow() is GoodsItemType.Promotion) {
                BigPicPromotionGoodsItem(mContext,
                    baseViewHolder,
                    rowsBean,
                    countDownTimerMap,
                    this)
            } else {
                // The fallback is the only branch that passes isAddCartShowPopupWindow, and it
                // does not receive the adapter.
                BigPicGoodsItem(mContext,
                    baseViewHolder,
                    rowsBean,
                    countDownTimerMap,
                    isAddCartShowPopupWindow)
            }
        // These two assignments apply to whichever binder was chosen, before any bind call.
        item.numberCallback = callback
        item.editCallback = editCallback
        // The same calls run in this order on every binder, whatever branch produced it.
        item.bindViewVisibility()
        item.bindGoodsImage()
        item.bindShopMark()
        item.bindActivityTag()
        item.bindPurchaseCount()
        item.bindGoodsName()
        item.bindSpec()
        item.bindManufacturer()
        item.bindNearEffect()
        item.bindDataTags()
        item.bindPriceText(showTopFlag, true)
        item.bindAfterDiscountPrice()
        item.bindRetailPrice()
        item.bindMediumPackageTitle()
        item.bindProductTags()
        item.bindPromotionMoreIcon()
        item.bindShopName(showTagFlag)
        item.bindFavoriteButton(this)
        item.bindSellOutState()
        item.bindSoldOutState()
        // The position is passed as a decimal string, so position 3 gives "3".
        item.bindEditLayout(pageType,
            rowsBean,
            baseViewHolder.bindingAdapterPosition.toString() + "")
        item.bindHolderExtra()
        item.onBindEmpty()
        item.onUnbind()
        item.cancelCountDown()
        item.bindUnitPriceView()

        // The listener is registered on every bind with the current rowsBean, so a recycled holder
        // reports the row it now shows.
        baseViewHolder.setOnClickListener(R.id.root) { view ->
            handleProductClick(this, rowsBean, baseViewHolder, view)
        }
        // Exposure is reported only when editCallback is set. mItems is keyed by
        // bindingAdapterPosition, so scrolling back to an already reported position, for example
        // 5, sends nothing again.
        if (editCallback != null) {
            //过滤已经上报的item
            if (mItems[baseViewHolder.bindingAdapterPosition] == null) {
                //上报曝光日志
                editCallback.trackListExposure(
                    rowsBean.productId,
                    rowsBean.showName,
                    rowsBean.sourceType,
                    "" + baseViewHolder.bindingAdapterPosition
                )
                //上报cms曝光日志
                if (rowsBean.nsid != null) {
                    // The CMS exposure needs nsid; a null sdata is sent as an empty string.
                    val sdata = if (rowsBean.sdata == null) "" else rowsBean.sdata
                    trackOrderExposure(
                        rowsBean.nsid!!,
                        sdata,
                        rowsBean.productId,
                        rowsBean.sourceType,
                        "" + baseViewHolder.bindingAdapterPosition
                    )
                }

                //desc:将商品的id: sku code 设置到集合当.
                mItems.put(baseViewHolder.bindingAdapterPosition, rowsBean.productId)
            }
        }
    }

    /**
     * Subclasses return a binder here to replace the built-in type choice. The base returns null,
     * so here the isGroupBookingRow chain always decides.
     */
    protected open fun createBigPicItem(
        baseViewHolder: YBMBaseHolder,
        rowsBean: RowsBean,
        countDownTimerMap: SparseArray<CountDownTimer>,
        adapter: RecyclerView.Adapter<*>,
    ): AbstractGoodsListAdapterNewBindItemBigPic? {
        return null
    }

    companion object {

        /**
         * It lives in the companion object, so the adapter is passed in to reach reportContext and
         * callback.
         */
        private fun handleProductClick(
            adapter: GoodsListAdapterNewBigPic,
            rowsBean: RowsBean,
            baseViewHolder: YBMBaseHolder,
            view: View,
        ) {
            // The search click report needs reportContext; the tracker event and the navigation
            // below run even without it.
            val context = adapter.reportContext
            if (context != null) {
                SearchProductReport.trackSearchGoodsClick(context,
                    baseViewHolder.bindingAdapterPosition,
                    rowsBean)
            }
            AppTracker.trackRowsEvent("Test_Product_Action", rowsBean)
            val url: String = java.lang.StringBuilder("ybmpage://productdetail?")
                .append(IntentKeys.productId)
                .append("=")
                .append(rowsBean.getId())
                .append("&nsid=")
                .append(if (rowsBean.nsid == null) "" else rowsBean.nsid)
                .append("&sdata=")
                .append(if (rowsBean.sdata == null) "" else rowsBean.sdata)
                .append("&sourceType=").append(rowsBean.sourceType)
                .toString()
            InvoiceNavigator.openUrl(url)
            // Called with a null goods count because a click changes no quantity.
            if (adapter.callback != null) {
                adapter.callback?.invoke(rowsBean,
                    baseViewHolder.bindingAdapterPosition,
                    null)
            }
        }
    }
}
