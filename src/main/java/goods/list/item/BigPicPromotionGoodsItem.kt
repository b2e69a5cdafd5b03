/*
 * Binds a group-buy promotion row in the big-picture goods list by overriding steps of the base
 * binder. The price comes from the group-buy price string, and the buy button's visibility follows
 * sale state and control fields. Its click opens either a group-buy popup or the product detail
 * page.
 */
package goods.list.item

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.ActPtBean
import com.valrifen.bean.RowsBean
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.ProductEditLayoutNew
import com.valrifen.xyyreport.page.search.SearchProductReport
import com.fenterio.adapter.SpellGroupPopWindow
import com.fenterio.adapter.goodslist.bigpic.AbstractGoodsListAdapterNewBindItemBigPic
import com.fenterio.views.SeckillTimeView

open class BigPicPromotionGoodsItem(
    mContext: Context,
    baseViewHolder: YBMBaseHolder,
    rowsBean: RowsBean,
    countDownTimerMap: SparseArray<CountDownTimer>,
    private val listAdapter: RecyclerView.Adapter<*>
) : AbstractGoodsListAdapterNewBindItemBigPic(mContext, baseViewHolder, rowsBean, countDownTimerMap) {

    override fun bindSpec() {
        super.bindSpec()
        baseViewHolder.setVisible(R.id.spec, false)
        baseViewHolder.setVisible(R.id.tv_spec, false)
    }

    /**
     * isWholeSale is ignored; only isList is forwarded to getShowPgbyPriceStrNew.
     */
    override fun bindPriceText(isWholeSale: Boolean, isList: Boolean) {
        baseViewHolder.setText(R.id.price, rowsBean.getShowPgbyPriceStrNew(isList))
    }

    override fun bindUnitPriceView() {
        super.bindUnitPriceView()

        // 控制的状态
        updateControlVisibility()

        // 标签信息
        try {
            // A failure while binding tags is printed and swallowed, so the click listener below
            // is still attached.
            bindDataTags()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        baseViewHolder.getView<TextView>(R.id.one_buy_item_buy_tv).setOnClickListener {
            onBuyButtonClick(it)
        }
    }

    /**
     * Tracking runs first. numberCallback is then called on both paths with the row and its
     * adapter position.
     */
    private fun onBuyButtonClick(it: View) {
        SearchProductReport.trackSearchItemBtnClickWholeSale(context, baseViewHolder.bindingAdapterPosition, rowsBean)

        val actPgby = rowsBean.actPgby
        // The popup path needs both actPgby and its isApplyListShowType flag. A missing price
        // defaults to 0.0 and a missing start quantity to 0.
        if (actPgby != null && actPgby.isApplyListShowType) {
            val actPt = ActPtBean().apply {
                assemblePrice = actPgby.assemblePrice ?: 0.0
                skuStartNum = actPgby.skuStartNum?.toInt() ?: 0
                marketingId = actPgby.marketingId
                supportSuiXinPin = actPgby.supportSuiXinPin
                suiXinPinButtonText = actPgby.suiXinPinButtonText
                suiXinPinButtonBubbleText = actPgby.suiXinPinButtonBubbleText
                isApplyListShowType = actPgby.isApplyListShowType
            }
            // actPt is on rowsBean only while SpellGroupPopWindow is constructed, and it is
            // cleared before the popup is shown, so the bean does not keep it.
            rowsBean.actPt = actPt
            val window = SpellGroupPopWindow(baseViewHolder.itemView.context, rowsBean, actPt, true, true, editCallback)
            rowsBean.actPt = null
            window.showPopup(baseViewHolder.itemView)
        } else {
            RoutersUtils.open("ybmpage://productdetail/" + rowsBean.id)
        }

        numberCallback?.invoke(rowsBean, baseViewHolder.bindingAdapterPosition, null)
    }

    override fun bindSellOutState() {
        super.bindSellOutState()

        val tv = baseViewHolder.getView<TextView>(R.id.one_buy_item_buy_tv)
        // Status 2 or 4, or stock of zero or below, hides the buy button; otherwise it is shown
        // with its fixed label.
        if (rowsBean.status == 2 || rowsBean.status == 4 || rowsBean.availableQty <= 0) {
            tv.visibility = View.GONE
        } else {
            tv.visibility = View.VISIBLE
            tv.text = "去抢购"
        }
    }

    override fun bindGoodsName() {
        super.bindGoodsName()
        (baseViewHolder.getView(R.id.product_name) as TextView).maxLines = 2
    }

    /**
     * Super is not called. This row only hides the selection mark, retail price and same-more
     * views, and shows the cart counter only when productNum is above zero: 0 hides it and 3 shows
     * it.
     */
    override fun cancelCountDown() {
        hideUnusedViews(baseViewHolder, rowsBean)
    }

    private fun hideUnusedViews(holder: YBMBaseHolder, bean: RowsBean) {
        holder.getView<ImageView>(R.id.selected)?.visibility = View.GONE
        holder.getView<TextView>(R.id.tv_retail_price)?.visibility = View.GONE
        holder.getView<ProductEditLayoutNew>(R.id.cart_Count_view)?.let {
            it.visibility = if (it.productNum <= 0) View.GONE else View.VISIBLE
        }
        holder.getView<TextView>(R.id.tv_same_more)?.visibility = View.GONE
    }

    /**
     * A non-empty controlTitle hides the buy button, cart counter, countdown and seek bar.
     * controlType 5 is checked afterwards and shows all four, so it wins when both hold. With
     * neither, the visibility set earlier is kept.
     */
    fun updateControlVisibility() {
        if (!TextUtils.isEmpty(rowsBean.controlTitle)) {
            (baseViewHolder.getView(R.id.one_buy_item_buy_tv) as TextView).visibility = View.GONE
            (baseViewHolder.getView(R.id.cart_Count_view) as ProductEditLayoutNew).visibility = View.GONE
            (baseViewHolder.getView(R.id.stv_view) as SeckillTimeView).visibility = View.GONE
            (baseViewHolder.getView(R.id.seekbar) as SeekBar).visibility = View.GONE
        }
        if (rowsBean.controlType == 5) {
            (baseViewHolder.getView(R.id.one_buy_item_buy_tv) as TextView).visibility = View.VISIBLE
            (baseViewHolder.getView(R.id.cart_Count_view) as ProductEditLayoutNew).visibility = View.VISIBLE
            (baseViewHolder.getView(R.id.stv_view) as SeckillTimeView).visibility = View.VISIBLE
            (baseViewHolder.getView(R.id.seekbar) as SeekBar).visibility = View.VISIBLE
        }
    }
}
