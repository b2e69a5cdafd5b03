package goods.list.item

import android.content.Context
import android.os.CountDownTimer
import android.util.SparseArray
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.crypto.TimeUtils
import com.calvaria.app.adapter.YBMBaseHolder
import com.fenterio.adapter.goodslist.bigpic.AbstractGoodsListAdapterNewBindItemBigPic
import com.valrifen.R
import com.valrifen.bean.RowsBean
import com.valrifen.view.ProductEditLayoutNew

/**
 * Big-picture item of a group buy that is running: the share already ordered as a progress bar,
 * the time left until the group closes, and a "去拼团" button in place of the add-to-cart control.
 * The countdown keeps one timer per holder in countDownTimerMap; when it runs out the row is
 * rebound through adapter.
 */
open class AssembleBigPicItem(
    mContext: Context,
    baseViewHolder: YBMBaseHolder,
    rowsBean: RowsBean,
    private val countDownTimerMap: SparseArray<CountDownTimer>,
    val adapter: RecyclerView.Adapter<*>
) : AbstractGoodsListAdapterNewBindItemBigPic(
    mContext,
    baseViewHolder,
    rowsBean,
    countDownTimerMap
) {

    override fun bindEditLayout(itemNumberType: Int, rowsBean: RowsBean, adapterPosition: String) {
        super.bindEditLayout(itemNumberType, rowsBean, adapterPosition)
        hideActionBar()
    }

    /** The add-to-cart control gives way to the group-buy button. */
    open fun hideActionBar() {
        (baseViewHolder.getView<View>(R.id.productEdit) as ProductEditLayoutNew?)?.visibility = View.GONE
    }

    /** Same as hideActionBar, for a holder that is bound again after being recycled. */
    open fun hideActionBarOnRecycle() {
        (baseViewHolder.getView<View>(R.id.productEdit) as ProductEditLayoutNew?)?.visibility = View.GONE
    }

    /**
     * Drops the holder's old timer, then binds the running group buy and starts the countdown to
     * its end.
     */
    override fun cancelCountDown() {
        super.cancelCountDown()
        hideActionBarOnRecycle()
        bindGroupProgress()
        val actPt = rowsBean.actPt ?: return
        val tvCountDown = baseViewHolder.getView<TextView>(R.id.tvAssembleCountDown)
        // The server's time left, less the time since the response arrived.
        val left = actPt.surplusTime - (System.currentTimeMillis() - actPt.responseLocalTime)
        if (left <= 0) {
            tvCountDown?.visibility = View.GONE
            return
        }
        tvCountDown?.visibility = View.VISIBLE
        val timer = object : CountDownTimer(left, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvCountDown?.text = "距结束 " + TimeUtils.formatCountdown(millisUntilFinished)
            }

            override fun onFinish() {
                baseViewHolder.itemView.post { adapter.notifyItemChanged(baseViewHolder.bindingAdapterPosition) }
            }
        }
        countDownTimerMap.put(baseViewHolder.hashCode(), timer)
        timer.start()
    }

    private fun bindGroupProgress() {
        val actPt = rowsBean.actPt
        val percent = actPt?.percentage?.toInt() ?: 0
        baseViewHolder.getView<ProgressBar>(R.id.pbPtOrderProductCount)?.apply {
            progressDrawable = ContextCompat.getDrawable(context, R.drawable.seckill_tvprogress)
            progress = percent
        }
        baseViewHolder.getView<TextView>(R.id.tvPtOrderProductCount)?.text = "已拼$percent%"
        baseViewHolder.getView<TextView>(R.id.tvSeckillBuy)?.apply {
            text = "去拼团"
            setTextColor(ContextCompat.getColor(context, R.color.white))
            setBackgroundResource(R.drawable.seckill_tvbuyleft)
        }
    }
}
