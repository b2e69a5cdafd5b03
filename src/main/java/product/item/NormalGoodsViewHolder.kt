/*
 * Binds ordinary product rows. The price view shows a stepped-price span when the range price is
 * stepped and the fob price otherwise, and the edit layout is bound for adding to cart. Its
 * add-cart listener reports the chosen amount, tags the request with the flow data, and tracks the
 * commodity once the add succeeds.
 */
package product.item

import android.view.View
import app.analytics.BaseFlowData
import app.analytics.fillParams
import app.analytics.trackCommodityDetails
import com.valrifen.bean.ProductEditLayoutSuccessParams
import com.valrifen.bean.RowsBean
import com.valrifen.bean.getSingleStepSpannableForOPGoods
import com.valrifen.bean.isStep
import com.valrifen.common.RequestParams
import com.valrifen.view.ProductEditLayoutNew

class NormalGoodsViewHolder(itemView: View) : BaseProductViewHolder(itemView) {

    override fun getItemType(): String = "1"

    override fun bind(
        bean: RowsBean,
        position: Int,
        dealWithSearchBar: Boolean,
        flowData: BaseFlowData?,
        selectionPosition: Int
    ) {
        super.bind(bean, position, dealWithSearchBar, flowData, selectionPosition)
        getPriceView().visibility = View.VISIBLE
        getEditLayout().visibility = View.VISIBLE
        if (bean.rangePriceBean.isStep()) {
            getPriceView().text = bean.rangePriceBean.getSingleStepSpannableForOPGoods()
        } else {
            getPriceView().text = buildPriceSpan(bean.fob.toString())
        }
        getEditLayout().apply {
            bindProductWithImage(
                bean.id,
                bean.status,
                true, 8,
                null, true,
                bean.stepNum, bean.isSplit == 1
            )
            product = bean
            setOnAddCartListener(object : ProductEditLayoutNew.OnAddCartListener {
                override fun decorateParams(params: RequestParams?): RequestParams {

                    // amount is null when the request has no amount parameter or that parameter is
                    // not an integer. A null params still returns a fresh empty RequestParams,
                    // while fillParams is called on the nullable value as it is.
                    var amount: Int? = params?.urlParams?.get("amount")?.toIntOrNull()
                    selectionCallback?.invoke(true, "加购", amount)
                    recycle()
                    params.fillParams(flowData, "1")
                    return params ?: RequestParams()
                }

                override fun onAddCartSuccess(params: ProductEditLayoutSuccessParams?) {
                    // Tracking uses the position captured when the row was bound, not the row's
                    // position at the moment of success.
                    flowData.trackCommodityDetails(
                        "${bean.id}", "1",
                        bean.sourceType, position.toString()
                    )
                }
            })
        }
    }

}
