/*
 * Binds spell-group rows priced from actPgby. When status is 2, only the price tag is shown.
 * Otherwise the flag icon reports the selection and opens either the spell-group popup or the
 * product detail page.
 */
package product.item

import android.view.View
import app.analytics.BaseFlowData
import com.valrifen.bean.ActPtBean
import com.valrifen.bean.RowsBean
import com.valrifen.utils.RoutersUtils
import com.fenterio.adapter.SpellGroupPopWindow

class SpellGroupViewHolder(itemView: View) : BaseProductViewHolder(itemView) {

    override fun getItemType(): String = "2"

    override fun bind(
        bean: RowsBean,
        position: Int,
        dealWithSearchBar: Boolean,
        flowData: BaseFlowData?,
        selectionPosition: Int
    ) {
        super.bind(bean, position, dealWithSearchBar, flowData, selectionPosition)
        getPriceView().visibility = View.VISIBLE
        // assemblePrice falls back to "0" when actPgby or its price is missing.
        val price = bean.actPgby?.assemblePrice ?: "0"
        getPriceView().text = buildPriceSpan(price.toString())
        if (bean.status == 2) {
            getPriceTag().visibility = View.VISIBLE
        } else {
            getFlagIcon().visibility = View.VISIBLE
            getFlagIcon().setOnClickListener {
                selectionCallback?.invoke(true, "抢购", null)
                recycle()
                openSpellGroup(bean, flowData)
            }
        }
    }

    private fun openSpellGroup(bean: RowsBean, flowData: BaseFlowData?) {
        bean.actPgby?.let {
            if (it.isApplyListShowType) {
                // The popup takes an ActPtBean, so the actPgby fields it needs are copied into a
                // new one, with 0.0 and 0 as the defaults for a missing price or start number.
                val actPtBean = ActPtBean()
                actPtBean.assemblePrice = it.assemblePrice ?: 0.0
                actPtBean.skuStartNum = it.skuStartNum?.toInt() ?: 0
                actPtBean.marketingId = it.marketingId
                actPtBean.supportSuiXinPin = it.supportSuiXinPin
                actPtBean.suiXinPinButtonText = it.suiXinPinButtonText
                actPtBean.suiXinPinButtonBubbleText = it.suiXinPinButtonBubbleText
                actPtBean.isApplyListShowType = it.isApplyListShowType
                // actPt is set on the bean only while the popup is built and shown, then cleared.
                // Any actPt the bean held before also ends as null.
                bean.actPt = actPtBean
                val pw = SpellGroupPopWindow(
                    context, bean, actPtBean, true, true, flowData
                )
                pw.showPopup(itemView)
                bean.actPt = null
            } else {
                RoutersUtils.open("ybmpage://productdetail/${bean.id}")
            }
        } ?: run {
            RoutersUtils.open("ybmpage://productdetail/${bean.id}")
        }
    }

}
