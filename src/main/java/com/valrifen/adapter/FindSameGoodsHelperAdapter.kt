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
import goods.list.item.BigPicPromotionGoodsItem
import goodslist.item.GoodsListBigPicItem
import goodslist.item.GoodsListDefaultItem
import goodslist.item.GoodsListFindSameBigPicItem
import goodslist.item.GoodsListFindSameItem

class FindSameGoodsHelperAdapter(findSameGoodsContext: Context) : GoodsListAdapterNewBigPic(-1, null) {
    private var bookingListener : CouponEntry? = null
    private val context = findSameGoodsContext
    init {
        setHostContext(findSameGoodsContext)
    }
    override fun createBigPicItem(
        baseViewHolder: YBMBaseHolder,
        rowsBean: RowsBean,
        countDownTimerMap: SparseArray<CountDownTimer>,
        adapter: RecyclerView.Adapter<*>,
    ): AbstractGoodsListAdapterNewBindItemBigPic {
        // The parent's item is used when it is non-null. Only otherwise is an item chosen by the
        // row's isGroupBookingRow type.
        val item = super.createBigPicItem(baseViewHolder, rowsBean, countDownTimerMap, this) ?:
        if(rowsBean.isGroupBookingRow is GoodsItemType.FindSame){
            GoodsListFindSameBigPicItem(context, baseViewHolder, rowsBean, countDownTimerMap, this)
        }  else if(rowsBean.isGroupBookingRow is GoodsItemType.UnstartedBooking && showUnstartedBooking)
            GoodsListBigPicItem(context, baseViewHolder, rowsBean, countDownTimerMap).also {
                it.updateReportContext(reportContext)
            }
        else if(rowsBean.isGroupBookingRow is GoodsItemType.ClosedBooking && showClosedBooking){
            GoodsListFindSameItem(context, baseViewHolder, rowsBean, countDownTimerMap, this)
        }  else if (rowsBean.isGroupBookingRow is GoodsItemType.Promotion) {
            BigPicPromotionGoodsItem(context, baseViewHolder, rowsBean, countDownTimerMap, this)
        } else {
            GoodsListDefaultItem(context, baseViewHolder, rowsBean, countDownTimerMap)
        }
        // This applies to every returned item, including one built by the parent.
        item.setPromotionCallback(bookingListener)
        return item
    }
}
