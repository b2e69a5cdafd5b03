package com.fenterio.adapter.goodslist

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.ActPtBean
import com.valrifen.bean.RowsBean
import com.valrifen.utils.BigTextUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.ProductEditLayoutNew
import com.valrifen.xyyreport.page.search.SearchProductReport
import com.fenterio.adapter.SpellGroupPopWindow
import com.fenterio.views.SeckillTimeView

/**
 * 限时抢购/秒杀列表项
 */
class RushBuyGoodsListItem(
    mContext: Context,
    baseViewHolder: YBMBaseHolder,
    rowsBean: RowsBean,
    countDownTimerMap: SparseArray<CountDownTimer>,
    private val adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>
) : AbstractGoodsListAdapterNewBindItem(mContext, baseViewHolder, rowsBean, countDownTimerMap) {

    /**
     * Runs the parent's sold-out binding first and then decides whether the rush-buy button is
     * shown. If the button view is missing or is not a TextView, the lookup yields null and every
     * later step is skipped.
     */
    override fun bindSellOutState() {
        super.bindSellOutState()
        val viewGoShop = try {
            holder.getView(R.id.tv_search_item_good_buy) as TextView?
        } catch (e: Exception) {
            null
        }
        // Status 2 or 4, or no available quantity, hides the button. For example, status 1 with a
        // quantity of 0 still gives GONE. Otherwise the button shows the fixed label 抢购.
        if (goodsBean.status == 2 || goodsBean.status == 4 || goodsBean.getAvailableQty() <= 0) {
            viewGoShop?.visibility = View.GONE
        } else {
            viewGoShop?.visibility = View.VISIBLE
            viewGoShop?.text = "抢购"
        }
    }

    /**
     * Runs after the parent's qualification binding. Views of controlled items are hidden first,
     * then tags are bound and the buy click is wired. In search results the cart area is also
     * picked, based on isRushBuyAvailable.
     */
    override fun bindQualificationState() {
        super.bindQualificationState()
        hideRushBuyViews()
        try {
            bindDataTags()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            (holder.getView(R.id.tv_search_item_good_buy) as TextView?)?.setOnClickListener {
                // The button's current text is passed on to the dialog and the listener. It falls
                // back to 抢购 when the clicked view is not a TextView or its text is null.
                val btnText = if (it is TextView) {
                    it.text?.toString() ?: "抢购"
                } else {
                    "抢购"
                }
                showBuyDialog(btnText)
            }
        } catch (ignored: Exception) {
        }
        if (isSearchProduct) {
            if (isRushBuyAvailable()) {
                try {
                    (holder.getView(R.id.tv_search_item_good_buy) as TextView?)?.visibility = View.INVISIBLE
                } catch (ignored: Exception) {
                }
                bindCartButton(R.id.rl_search_wholesale_cart, 2, text = "抢购") { showBuyDialog("抢购") }
                showCartView(R.id.rl_search_wholesale_cart)
            } else {
                showCartView()
            }
        }
    }

    /**
     * Repeats the sold-out checks from bindSellOutState and also requires an empty controlTitle.
     * For example, status 3, quantity 5 and a blank controlTitle gives true.
     */
    private fun isRushBuyAvailable(): Boolean {
        return goodsBean.status != 2 && goodsBean.status != 4 &&
            goodsBean.getAvailableQty() > 0 && TextUtils.isEmpty(goodsBean.controlTitle)
    }

    /**
     * Reports the click and notifies numberChangeListener before any UI opens. It then shows a
     * group-buy popup or navigates to the product detail page.
     */
    private fun showBuyDialog(buttonClickTextValue: String) {
        SearchProductReport.trackSearchItemBtnClickWholeSale(context, holder.bindingAdapterPosition, goodsBean)
        numberChangeListener?.invoke(goodsBean, holder.bindingAdapterPosition, true, buttonClickTextValue, null)
        if (goodsBean.actPgby != null && goodsBean.actPgby.isApplyListShowType) {
            val actPtBean = ActPtBean().apply {
                // Null values from actPgby become 0.0 for the price and 0 for the start quantity.
                assemblePrice = goodsBean.actPgby.assemblePrice ?: 0.0
                skuStartNum = goodsBean.actPgby.skuStartNum?.toInt() ?: 0
                marketingId = goodsBean.actPgby.marketingId
                supportSuiXinPin = goodsBean.actPgby.supportSuiXinPin
                suiXinPinButtonText = goodsBean.actPgby.suiXinPinButtonText
                suiXinPinButtonBubbleText = goodsBean.actPgby.suiXinPinButtonBubbleText
                isApplyListShowType = goodsBean.actPgby.isApplyListShowType
            }
            // actPt and isFromSpurchase are set on the bean before the popup is constructed. actPt
            // is cleared again before showPopup, so it is non-null only while the popup is built.
            goodsBean.actPt = actPtBean
            goodsBean.isFromSpurchase = isShowSpecialTag
            val popWindow = SpellGroupPopWindow(
                holder.itemView.context,
                goodsBean, actPtBean, true, true,
                adapterConfig, isShowSearchTags, isPopupEnabled
            )
            if (isSearchProduct) {
                // In search results, quantity changes made in the popup update the badge on the
                // wholesale cart button.
                popWindow.setOnCountChanged { q -> setActionBadge(R.id.rl_search_wholesale_cart, q) }
            }
            goodsBean.actPt = null
            popWindow.showPopup(holder.itemView)
        } else {
            // Without an actPgby that has isApplyListShowType, the tap opens the product detail
            // route built from the item id.
            RoutersUtils.open("ybmpage://productdetail/" + goodsBean.id)
        }
    }

    /**
     * Hides the rush-buy background, range text and sale bar, then the extra purchase views.
     */
    override fun releaseCountDown() {
        (holder.getView(R.id.cl_good_rush_buy_bg) as ConstraintLayout).visibility = View.GONE
        (holder.getView(R.id.tv_rush_buy_range) as TextView?)?.visibility = View.GONE
        (holder.getView(R.id.tv_rush_sale_bar) as SeekBar?)?.visibility = View.GONE
        hideExtraViews(holder, goodsBean)
    }

    private fun hideExtraViews(holder: YBMBaseHolder, item: RowsBean) {
        (holder.getView(R.id.iv_buy) as ImageView?)?.visibility = View.GONE
        (holder.getView(R.id.tv_search_item_product_add) as TextView?)?.visibility = View.GONE
        (holder.getView(R.id.etl_search_item_num) as ProductEditLayoutNew?)?.let {
            // The quantity editor stays visible only when it already holds a quantity, so 0 gives
            // GONE and 3 gives VISIBLE.
            it.visibility = if (it.productNum <= 0) View.GONE else View.VISIBLE
        }
        (holder.getView(R.id.tv_res_buy) as TextView?)?.visibility = View.GONE
    }

    override fun bindGoodsName() {
        super.bindGoodsName()
        (holder.getView(R.id.tv_search_item_good_name) as TextView).maxLines = 2
    }

    /**
     * Replaces the parent's price binding without calling super. In big-text mode the price sizes
     * 19 and 15 are stored on the bean before the price string is built from it.
     */
    override fun bindPrice(showSpecialTag: Boolean, noUnderline: Boolean) {
        if (BigTextUtils.isBigTextMode(context)) {
            goodsBean.bigPriceTextSize = 19
            goodsBean.bigPriceEndTextSize = 15
        }
        holder.setVisible(R.id.rl_good_real_price, true)
        holder.setText(R.id.tv_good_real_price, goodsBean.getShowPgbyPriceStrNewNoUnderline(noUnderline))
    }

    override fun bindSpec() {
        super.bindSpec()
        holder.setVisible(R.id.daibanfa_maojia_ll, false)
        holder.setVisible(R.id.tv_main_price_tag, false)
    }

    /**
     * Only items with a non-empty controlTitle have their buy button, quantity editor, seckill
     * timer and sale bar hidden.
     */
    fun hideRushBuyViews() {
        if (!TextUtils.isEmpty(goodsBean.controlTitle)) {
            try {
                (holder.getView(R.id.tv_search_item_good_buy) as TextView?)?.visibility = View.GONE
            } catch (ignored: Exception) {
            }
            (holder.getView(R.id.etl_search_item_num) as ProductEditLayoutNew).visibility = View.GONE
            (holder.getView(R.id.sts_time) as SeckillTimeView).visibility = View.GONE
            (holder.getView(R.id.tv_rush_sale_bar) as SeekBar).visibility = View.GONE
        }
    }

    companion object
}
