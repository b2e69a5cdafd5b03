/*
 * Binds flash-sale rows. When the sale status is 1, it shows and styles the countdown and starts
 * the timer. It also binds the edit layout so that tapping the flag icon adds the item to the cart
 * at once and replaces the icon with the edit layout, and deleting the product swaps them back.
 * The sale price is shown in every case.
 */
package product.item

import android.view.View
import android.widget.ImageView
import app.analytics.BaseFlowData
import app.analytics.fillParams
import app.analytics.trackCommodityDetails
import cartcount.CartManager
import com.valrifen.R
import com.valrifen.bean.ProductEditLayoutSuccessParams
import com.valrifen.bean.RowsBean
import com.valrifen.common.RequestParams
import com.valrifen.view.ProductEditLayoutNew

class SeckillViewHolder(itemView: View) : CountDownViewHolder(itemView) {

    override fun getItemType(): String = "4"

    override fun getRemainingTime(bean: RowsBean): Long {
        // Unlike the group-buy holder, surplusTime is used as milliseconds with no scaling. For
        // example, a surplusTime of 60,000 received 5 s ago gives 55,000 ms.
        val localTime = System.currentTimeMillis() - (bean.actSk?.responseLocalTime ?: 0L)
        return (bean.actSk?.surplusTime ?: 0L) - localTime
    }

    override fun bind(
        bean: RowsBean,
        position: Int,
        dealWithSearchBar: Boolean,
        flowData: BaseFlowData?,
        selectionPosition: Int
    ) {
        super.bind(bean, position, dealWithSearchBar, flowData, selectionPosition)
        if (bean.actSk?.status == 1) {
            // The layout is made visible before startCountDown, because that call may hide it
            // again when more than 99 hours remain.
            getCountDownLayout().visibility = View.VISIBLE
            getFlagIcon().visibility = View.VISIBLE
            setSecondText("距结束")
            setSecondBackground(R.drawable.shape_dddddd_2)
            setLayoutBackground(R.drawable.shape_fe_2)
            setPriceBackground(R.drawable.shape_7_2)
            startCountDown(bean)
            getFlagIcon().setOnClickListener {
                selectionCallback?.invoke(true, "抢购", null)
                getFlagIcon().visibility = View.GONE
                getEditLayout().visibility = View.VISIBLE
                // Clicking the edit layout's add-cart image runs the same path as a manual tap, so
                // decorateParams below also reports and tags this first add.
                getEditLayout().findViewById<ImageView>(R.id.iv_add_cart)!!.callOnClick()
            }
            // A product that is already in the cart skips the flag icon and shows the edit layout
            // straight away.
            if (CartManager.getInstance().getProductAmount(bean.id, false) > 0) {
                getFlagIcon().visibility = View.GONE
                getEditLayout().visibility = View.VISIBLE
            }
            getEditLayout().apply {
                bindProductWithImage(
                    bean.id,
                    bean.status,
                    true, 0,
                    null, true,
                    bean.stepNum, bean.isSplit == 1
                )
                product = bean
                setOnAddCartListener(object : ProductEditLayoutNew.OnAddCartListener {
                    override fun decorateParams(params: RequestParams?): RequestParams {
                        // The amount is parsed and the request tagged the same way as for ordinary
                        // rows: a missing or non-numeric amount is reported as null.
                        var amount: Int? = params?.urlParams?.get("amount")?.toIntOrNull()
                        selectionCallback?.invoke(true, "加购", amount)
                        recycle()
                        params.fillParams(flowData, "1")
                        return params ?: RequestParams()
                    }

                    override fun onAddCartSuccess(params: ProductEditLayoutSuccessParams?) {
                        flowData.trackCommodityDetails(
                            "${bean.id}", "1",
                            bean.sourceType, position.toString()
                        )
                    }
                })
                setOnDelProductListener {
                    getFlagIcon().visibility = View.VISIBLE
                    getEditLayout().visibility = View.GONE
                }
            }
        }
        getPriceView().visibility = View.VISIBLE
        getPriceView().text = buildPriceSpan((bean.actSk?.skPrice ?: 0).toString())
    }
}
