/*
 * A product row that runs the base bind, then replaces the title with the fixed AUTH_TEXT label
 * and hides the shop name, whatever showShopName asked for.
 */
package product.item

import android.view.View
import app.analytics.BaseFlowData
import com.valrifen.bean.RowsBean

class AuthCertViewHolder(itemView: View) : BaseProductViewHolder(itemView) {

    override fun bind(rowsBean: RowsBean, parentPosition: Int, showShopName: Boolean, flowData: BaseFlowData?, position: Int) {
        super.bind(rowsBean, parentPosition, showShopName, flowData, position)
        getTitleView().visibility = View.VISIBLE
        getTitleView().text = AUTH_TEXT
        getShopNameView().visibility = View.GONE
    }

    companion object {
        private const val AUTH_TEXT = "认证资质可见"
    }
}
