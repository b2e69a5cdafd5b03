/*
 * Builds the big-picture goods items for the find-same list. createBigPicItem first takes whatever
 * the parent adapter's factory returns. Only when that is null does it pick an item class from the
 * row's isGroupBookingRow type, and every item it returns then gets bookingListener attached.
 * bindItemView opens convertItem to outside callers, so a row can be bound through this adapter's
 * item choice. setItemClickCallback adapts a listener expecting a non-null position to the
 * parent's callback shape.
 */
package com.valrifen.adapter

import android.content.Context
import android.os.CountDownTimer
import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView
import app.coupon.CouponEntry
import app.goods.seckill.GoodsItemType
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.bean.RowsBean
import com.fenterio.adapter.GoodsListAdapterNewBigPic
import com.fenterio.adapter.goodslist.bigpic.AbstractGoodsListAdapterNewBindItemBigPic
import goods.list.item.AssembleBigPicItem
import goods.list.item.AssembleGoodsItem
import goods.list.item.BigPicGoodsItem
import goods.list.item.BigPicPromotionGoodsItem
import goods.list.item.SoldOutGoodsItem

class FindSameGoodsHelperAdapter(findSameGoodsContext: Context) : GoodsListAdapterNewBigPic(-1, null) {
    private var bookingListener : CouponEntry? = null
    private val context = findSameGoodsContext
    init {
        // The superclass call passes no Context, so mContext is assigned here before any item is
        // bound.
        mContext = findSameGoodsContext
    }
    override fun createBigPicItem(
        baseViewHolder: YBMBaseHolder,
        rowsBean: RowsBean,
        countDownTimerMap: SparseArray<CountDownTimer>,
        adapter: RecyclerView.Adapter<*>,
    ): AbstractGoodsListAdapterNewBindItemBigPic {
        // The parent's item wins whenever it is non-null. Note that this adapter, not the adapter
        // parameter, is passed on.
        val item = super.createBigPicItem(baseViewHolder, rowsBean, countDownTimerMap, this) ?:
        if(rowsBean.isGroupBookingRow is GoodsItemType.GroupBuy){
            AssembleBigPicItem(context, baseViewHolder, rowsBean, countDownTimerMap, this)
        }  else if(rowsBean.isGroupBookingRow is GoodsItemType.GroupBuySimple && showUnstartedBooking)
            AssembleGoodsItem(context, baseViewHolder, rowsBean, countDownTimerMap).also {
                it.setBuyClickListener(editCallback)
            }
        else if(rowsBean.isGroupBookingRow is GoodsItemType.Compact && showClosedBooking){
            SoldOutGoodsItem(context, baseViewHolder, rowsBean, countDownTimerMap, this)
        }  else if (rowsBean.isGroupBookingRow is GoodsItemType.Promotion) {
            BigPicPromotionGoodsItem(context, baseViewHolder, rowsBean, countDownTimerMap, this)
        } else {
            BigPicGoodsItem(context, baseViewHolder, rowsBean, countDownTimerMap, false)
        }
        // This runs for the parent's item as well as for the fallback ones.
        item.bindPromotionCallback(bookingListener)
        return item
    }

    /** Binds one row of the find-same list with this adapter's big-picture items. */
    fun bindItemView(holder: YBMBaseHolder, bean: RowsBean) = convertItem(holder, bean)

    /** The list's click listener gets each clicked row with its adapter position. */
    fun setItemClickCallback(listener: ((RowsBean, Int, Int?) -> Unit)?) {
        // The parent allows a null position, which is passed on as -1. A null listener clears the
        // callback.
        callback = listener?.let { { row: RowsBean, position: Int?, num: Int? -> it(row, position ?: -1, num) } }
    }
}
