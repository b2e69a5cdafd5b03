/*
 * Binds group-buy rows, with the remaining time taken from actPt, and picks one of three layouts
 * from the row's GoodsItemType. Each layout shows the minimum SKU price when stepped pricing is on
 * and the assemble price otherwise. Only the default layout wires a badge tap, which reports the
 * selection and opens either the group-buy popup or the product detail page.
 */
package product.item

import android.view.View
import androidx.core.content.ContextCompat
import app.analytics.BaseFlowData
import app.goods.seckill.GoodsItemType
import com.valrifen.R
import com.valrifen.bean.RowsBean
import com.valrifen.utils.RoutersUtils
import com.fenterio.adapter.SpellGroupPopWindow

class GroupBuyViewHolder(itemView: View) : CountDownViewHolder(itemView) {

    override fun getItemType(): String = "0"

    override fun getRemainingTime(bean: RowsBean): Long {
        // surplusTime is in seconds and is scaled to milliseconds, then the time elapsed since the
        // response arrived is subtracted. For example, a surplusTime of 3600 received 10 s ago
        // gives 3,600,000 − 10,000 = 3,590,000 ms. With no actPt the result is 0 minus the current
        // epoch time, which is negative.
        val localTime = System.currentTimeMillis() - (bean.actPt?.responseLocalTime ?: 0L)
        return (bean.actPt?.surplusTime ?: 0L) * 1000 - localTime
    }

    override fun bind(
        bean: RowsBean,
        position: Int,
        dealWithSearchBar: Boolean,
        flowData: BaseFlowData?,
        selectionPosition: Int
    ) {
        super.bind(bean, position, dealWithSearchBar, flowData, selectionPosition)
        val itemType = bean.isGroupBookingRow()
        when (itemType) {
            is GoodsItemType.GroupBuySimple -> {
                getPriceView().visibility = View.VISIBLE
                val price: CharSequence
                // A preheatShowPrice of 0 shows only the span from buildSymbolSpan and no amount.
                // Any other value, including a missing actPt, falls through to the price span.
                if (bean.actPt?.preheatShowPrice == 0) {
                    price = buildSymbolSpan()
                } else {
                    price =
                        buildPriceSpan(if (bean.actPt?.stepPriceStatus == 1) (bean.actPt?.minSkuPrice ?: "0") else (bean.actPt?.assemblePrice
                            ?: 0).toString())
                }
                getPriceView().text = price
                getPriceView().setTextColor(ContextCompat.getColor(context, R.color.color_DD212B))
                getBadgeIconAlt().visibility = View.VISIBLE
                // The alternate badge is shown, and the regular badge is disabled, so this layout
                // has no tap that opens the group detail.
                getBadgeIcon().isEnabled = false
            }
            is GoodsItemType.Compact -> {
                getPriceView().visibility = View.VISIBLE
                val price =
                    buildPriceSpan(if (bean.actPt?.stepPriceStatus == 1) (bean.actPt?.minSkuPrice ?: "0") else (bean.actPt?.assemblePrice
                        ?: 0).toString())
                getPriceView().text = price
            }
            else -> {
                getPriceView().visibility = View.VISIBLE
                getBadgeIcon().visibility = View.VISIBLE
                getBadgeIcon().setOnClickListener {
                    selectionCallback?.invoke(true, "参团", null)
                    recycle()
                    openGroupDetail(bean, flowData)
                }
                val price =
                    buildPriceSpan(if (bean.actPt?.stepPriceStatus == 1) (bean.actPt?.minSkuPrice ?: "0") else (bean.actPt?.assemblePrice
                        ?: 0).toString())
                getPriceView().text = price
            }
        }
    }

    /**
     * The popup, anchored on this row, is used only when actPt exists and isApplyListShowType is
     * set. A missing actPt and the non-list-show case both open the product detail page by id.
     */
    private fun openGroupDetail(bean: RowsBean, flowData: BaseFlowData?) {
        bean.actPt?.let {
            if (it.isApplyListShowType) {
                val pw = SpellGroupPopWindow(context, bean, it, false, true, flowData)
                pw.showPopup(itemView)
            } else {
                RoutersUtils.open("ybmpage://productdetail/${bean.id}")
            }
        } ?: run {
            RoutersUtils.open("ybmpage://productdetail/${bean.id}")
        }
    }

}
