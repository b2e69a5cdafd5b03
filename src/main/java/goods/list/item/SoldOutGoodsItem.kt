/*
 * Sold-out variant of the assemble big-picture card. It reuses AssembleBigPicItem's binding, hides
 * the collect layout whenever the action bar is hidden, and after the countdown is cancelled
 * restyles the buy button, container, progress bar and labels into a sold-out look.
 */
package goods.list.item

import android.content.Context
import android.os.CountDownTimer
import android.util.SparseArray
import android.view.View
import android.widget.ProgressBar
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrifen.R
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.bean.RowsBean

open class SoldOutGoodsItem(
    mContext: Context,
    baseViewHolder: YBMBaseHolder,
    rowsBean: RowsBean,
    countDownTimerMap: SparseArray<CountDownTimer>,
    adapter: RecyclerView.Adapter<*>
) :
    AssembleBigPicItem(
        mContext,
        baseViewHolder,
        rowsBean,
        countDownTimerMap,
        adapter
    ) {

    override fun bindGoodsName() {
        super.bindGoodsName()
        (baseViewHolder.getView<View>(R.id.tvGoodsName) as TextView).maxLines = 2
    }

    /**
     * The collect layout is hidden both on normal binding and on recycle; the cast is non-null, so
     * the layout must contain layCollect.
     */
    override fun hideActionBar() {
        super.hideActionBar()
        (baseViewHolder.getView<View>(R.id.layCollect) as LinearLayout).visibility = View.GONE
    }

    override fun hideActionBarOnRecycle() {
        super.hideActionBarOnRecycle()
        (baseViewHolder.getView<View>(R.id.layCollect) as LinearLayout).visibility = View.GONE
    }

    /**
     * Runs after the parent's cancellation so these sold-out styles are the ones left on screen.
     */
    override fun cancelCountDown() {
        super.cancelCountDown()
        //抢光了
        val tv = (baseViewHolder.getView<View>(R.id.tvSeckillBuy) as TextView)
        tv.text = "已抢光"
        tv.setTextColor(ContextCompat.getColor(context, R.color.white))
        tv.setBackgroundResource(R.drawable.bg_assemble_sold_out)
        // With the listener removed, taps on the "已抢光" button do nothing.
        tv.setOnClickListener(null)//去除点击事件

        (baseViewHolder.getView<View>(R.id.soldOut) as ConstraintLayout?)?.visibility = View.VISIBLE
        (baseViewHolder.getView<View>(R.id.soldOut) as ConstraintLayout?)?.setBackgroundResource(R.drawable.bg_sold_out2)
        (baseViewHolder.getView<View>(R.id.tvScAddCart) as TextView?)?.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.color_red
            )
        )
        (baseViewHolder.getView<View>(R.id.pbPtOrderProductCount) as ProgressBar).progressDrawable =
            ContextCompat.getDrawable(context, R.drawable.bg_sold_out_progress)
        (baseViewHolder.getView<View>(R.id.tvPtOrderProductCount) as TextView?)?.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.color_red
            )
        )
    }
}
