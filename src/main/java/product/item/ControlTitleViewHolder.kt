/*
 * A product row that runs the base bind, then puts the RowsBean's controlTitle in the title view
 * and hides the shop name, whatever showShopName asked for.
 */
package product.item

import android.view.View
import app.analytics.BaseFlowData
import com.valrifen.bean.RowsBean

class ControlTitleViewHolder(itemView: View) : BaseProductViewHolder(itemView) {

    override fun bind(rowsBean: RowsBean, parentPosition: Int, showShopName: Boolean, flowData: BaseFlowData?, position: Int) {
        super.bind(rowsBean, parentPosition, showShopName, flowData, position)
        getTitleView().visibility = View.VISIBLE
        getTitleView().text = rowsBean.controlTitle
        getShopNameView().visibility = View.GONE
    }
}
