/*
 * Binds a flash-sale product card in the big-picture goods list and drives its live countdown. On
 * cancelCountDown the card works out the remaining sale time from the server value and the time
 * elapsed since the response. It then replaces any timer stored for this holder in the shared
 * countDownTimerMap and starts a SeckillCountDownTimer that refreshes the SeckillTimeView every
 * second. When that timer finishes it advances actSk.status and asks the RecyclerView adapter to
 * rebind the item, so the card moves from not started to running to ended. bindUnitPriceView also
 * applies control rules that can hide or show the buy controls.
 */
package goods.list.item

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.RowsBean
import com.valrifen.view.ProductEditLayoutNew
import com.valrifen.view.ShopNameWithTagView
import com.fenterio.adapter.goodslist.bigpic.AbstractGoodsListAdapterNewBindItemBigPic
import com.fenterio.views.SeckillTimeView

open class SeckillGoodsItem(
    mContext: Context,
    baseViewHolder: YBMBaseHolder,
    rowsBean: RowsBean,
    private val countDownTimerMap: SparseArray<CountDownTimer>,
    val adapter: RecyclerView.Adapter<*>,
) :
    AbstractGoodsListAdapterNewBindItemBigPic(
        mContext,
        baseViewHolder,
        rowsBean,
        countDownTimerMap
    ) {

    /**
     * Counts down the current sale phase for one holder, ticking every 1000 ms.
     */
    internal class SeckillCountDownTimer(
        millisInFuture: Long, private val view: SeckillTimeView?,
        private val bean: RowsBean, private val holder: YBMBaseHolder,
        private val adapter: SeckillGoodsItem
    ) : CountDownTimer(millisInFuture, 1000) {

        /**
         * Status 0 becomes 1 and 1 becomes 2; any other status, or a null actSk, is left as it is
         * and only the refresh runs.
         */
        override fun onFinish() {
            if (bean.actSk != null && bean.actSk.status == 0) {
                bean.actSk.status = 1 // 未开始 -> 进行中
            } else if (bean.actSk != null && bean.actSk.status == 1) {
                bean.actSk.status = 2 // 进行中 -> 已结束
            }
            // The refresh is posted to the item view's queue and reads bindingAdapterPosition when
            // it runs, not when the timer started.
            holder.itemView.post {
                refreshHolderAfterFinish(adapter, holder)
            }
        }

        /**
         * The view receives the bean rather than millisUntilFinished and renders the countdown
         * from it.
         */
        override fun onTick(millisUntilFinished: Long) {
            view?.setCountDownData(bean)
        }

        companion object {
            private fun refreshHolderAfterFinish(
                adapter: SeckillGoodsItem,
                holder: YBMBaseHolder
            ) {
                adapter.adapter.notifyItemChanged(holder.bindingAdapterPosition)
            }
        }
    }

    override fun bindUnitPriceView() {
        super.bindUnitPriceView()
        updateControlVisibility()
    }

    override fun bindGoodsName() {
        super.bindGoodsName()
        (baseViewHolder.getView<View>(R.id.tvGoodsName) as TextView).maxLines = 2
    }

    override fun cancelCountDown() {
        super.cancelCountDown()
        // Every call rebinds the flash-sale views and so restarts this holder's timer.
        bindSeckillViews(baseViewHolder, rowsBean)
    }

    private fun bindSeckillViews(holder: YBMBaseHolder, bean: RowsBean) {
        val tvId = (holder.getView<View>(R.id.tvSeckillTime) as SeckillTimeView?)
        // Example: a response recorded 15000 ms ago with surplusTime 60000 leaves surplusTime
        // 45000 below.
        val responseLocalTime = System.currentTimeMillis() - (bean.actSk?.responseLocalTime ?: 0L)
        val surplusTime: Long = (bean.actSk?.surplusTime ?: 0L) - responseLocalTime
        // Timers are keyed by holder.hashCode(); cancelling and removing first keeps at most one
        // map entry per holder.
        val timer = countDownTimerMap.get(holder.hashCode())
        timer?.cancel()
        countDownTimerMap.remove(holder.hashCode())
        (holder.getView<View>(R.id.stnScqz) as ShopNameWithTagView?)?.let {
            // Visibility is only ever set to VISIBLE here, and only when product tags exist;
            // setTags runs either way.
            if (bean.tags != null && bean.tags.productTags != null)
                it.visibility = View.VISIBLE
            it.setTags(productTagsTop2)
        }
        (holder.getView<View>(R.id.stnScss) as ShopNameWithTagView?)?.visibility = View.GONE
        (holder.getView<View>(R.id.ivScldt) as ImageView?)?.visibility = View.GONE
        (holder.getView<View>(R.id.tvScyj) as TextView?)?.visibility = View.GONE
        (holder.getView<View>(R.id.productEdit) as ProductEditLayoutNew?)?.visibility =
            if ((holder.getView<View>(R.id.productEdit) as ProductEditLayoutNew?)?.getProductNum() ?: 0 > 0) View.VISIBLE else View.GONE
        (holder.getView<View>(R.id.productIsOut) as TextView?)?.visibility = View.GONE
        (holder.getView<View>(R.id.tvScwm) as TextView?)?.visibility = View.GONE
        (holder.getView<View>(R.id.layCollect) as LinearLayout?)?.visibility = View.GONE

        (holder.getView<View>(R.id.progressSeekBar) as SeekBar?)?.progress = bean.actSk?.percentage ?: 0
        (holder.getView<View>(R.id.progressSeekBar) as SeekBar?)?.isEnabled = false

        // Row status 2 or 4, or no available stock, forces the sale into the ended state before
        // the timer decision.
        if (bean.status == 2 || bean.status == 4 || bean.availableQty <= 0) {
            bean.actSk?.status = 2
        }
        //定时器剩余时间不小于0，并且状态不能是已结束的状态下开始定时器
        if (surplusTime >= 0 && (bean.actSk?.status == 0 || bean.actSk?.status == 1)) {
            val timer_ = SeckillCountDownTimer(surplusTime, tvId, bean, holder, this)
            countDownTimerMap.put(holder.hashCode(), timer_)
            timer_.start()
        }
        // Ended sales get one static update of the time view instead of a timer.
        if (bean.actSk?.status == 2) {//已结束
            tvId?.setCountDownData(bean)
        }
    }

    /**
     * A non-empty controlTitle hides the limit label, edit control, time view and progress bar.
     * controlType 5 is checked afterwards, so it shows them again even when a title is set.
     */
    fun updateControlVisibility() {
        if (!TextUtils.isEmpty(rowsBean.controlTitle)) {
            (baseViewHolder.getView<View>(R.id.tv_limit_day) as TextView).visibility = View.GONE
            (baseViewHolder.getView<View>(R.id.productEdit) as ProductEditLayoutNew).visibility =
                View.GONE
            (baseViewHolder.getView<View>(R.id.tvSeckillTime) as SeckillTimeView).visibility =
                View.GONE
            (baseViewHolder.getView<View>(R.id.progressSeekBar) as SeekBar).visibility = View.GONE
        }
        if (rowsBean.controlType == 5) {
            (baseViewHolder.getView<View>(R.id.tv_limit_day) as TextView).visibility = View.VISIBLE
            (baseViewHolder.getView<View>(R.id.productEdit) as ProductEditLayoutNew).visibility =
                View.VISIBLE
            (baseViewHolder.getView<View>(R.id.tvSeckillTime) as SeckillTimeView).visibility =
                View.VISIBLE
            (baseViewHolder.getView<View>(R.id.progressSeekBar) as SeekBar).visibility =
                View.VISIBLE
        }
    }
}
