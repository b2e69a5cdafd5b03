/*
 * Binds a sold-out goods row on top of the spell-group bind item, passing every constructor
 * argument through unchanged. Each override calls the parent first and then adjusts the result: it
 * hides the coupon row, relabels the operation button once the countdown is released, shows the
 * discount price in its own view and caps goods names at two lines.
 */
package app.goods.seckill

import android.content.Context
import android.os.CountDownTimer
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pingan.pabrlib.R
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.bean.RowsBean
import com.valrifen.common.widget.RoundTextView
import com.fenterio.adapter.goodslist.SpellGroupBindItem

open class SoldOutGoodsBindItem(
    mContext: Context,
    baseViewHolder: YBMBaseHolder,
    rowsBean: RowsBean,
    countDownTimerMap: SparseArray<CountDownTimer>,
    adapter: RecyclerView.Adapter<*>
) : SpellGroupBindItem(
    mContext,
    baseViewHolder,
    rowsBean,
    countDownTimerMap,
    adapter,
) {
    override fun bindSellOutState() {
        super.bindSellOutState()
        holder.getView<LinearLayout>(R.id.ll_coupon).visibility = View.GONE
    }

    /**
     * After the parent's release, the operation button, if present, gets the label 已抢光 (sold out)
     * and the color_abb2bd background.
     */
    override fun releaseCountDown() {
        super.releaseCountDown()
        val tvBottom = (try {
            holder.getView<View>(R.id.tv_opertion)
        } catch (e: Exception) {
            null
        }) as RoundTextView?
        tvBottom?.let {
            it.text = "已抢光"
            it.setBackgroundColor(ContextCompat.getColor(context, R.color.color_abb2bd))
        }
        // In the search layout the operation button and the join button that the spell-group bind
        // set up are hidden but keep their space, and the join button's click is dropped.
        if (isSearchProduct()) {
            val tvOperation = (try {
                holder.getView<View>(R.id.tv_opertion)
            } catch (e: Exception) {
                null
            }) as TextView?
            tvOperation?.visibility = View.INVISIBLE
            bindCartView(
                R.id.btn_show_add_delete,
                View.INVISIBLE
            )
            refreshCartView(R.id.btn_show_add_delete)
        }
    }

    /**
     * This uses the same rule as the seckill item's discount price, but on
     * tv_price_after_new_discount. The price shows only when no control title blocks it (or the
     * type is 5, or a qualification upload is needed), stock is above zero and the text is
     * non-empty.
     */
    override fun bindDiscountPrice() {
        val tv = holder.getView<TextView>(R.id.tv_price_after_new_discount)
        val controlTitle = goodsBean.isControlTitle
        val show = (!controlTitle || goodsBean.controlType == 5 || goodsBean.needUploadQualification) &&
                goodsBean.availableQty > 0 &&
                !goodsBean.showPriceAfterDiscount?.toString().isNullOrEmpty()
        if (show) {
            tv.visibility = View.VISIBLE
            tv.text = goodsBean.showPriceAfterDiscount
        } else {
            tv.visibility = View.GONE
        }
        // The title margin follows whether the discount line ended up visible.
        setTitleMargin(tv.visibility == View.VISIBLE)
    }

    override fun bindGoodsName() {
        super.bindGoodsName()
        holder.getView<TextView>(R.id.tv_drug_name).setMaxLines(2)
    }

    /**
     * The coupon row is hidden after both the sell-out bind and the sold-out bind.
     */
    override fun bindSoldOut() {
        super.bindSoldOut()
        holder.getView<LinearLayout>(R.id.ll_coupon).visibility = View.GONE
    }
}
