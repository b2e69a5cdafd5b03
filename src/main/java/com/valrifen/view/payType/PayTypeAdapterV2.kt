/*
 * Binds one payment-type row per PayWayBean into item_pay_type_v2, covering the name, the HTML tip
 * text, a selection icon, an overdue marker and the row's activated state. The checked flag drives
 * the text colour, the icon and activation together, so all three always agree for a row.
 */
package com.valrifen.view.payType

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.PayWayBean
import com.valrifen.utils.ifBothNotNull

class PayTypeAdapterV2(payWayList: List<PayWayBean>) :
        YBMBaseAdapter<PayWayBean>(R.layout.item_pay_type_v2, payWayList) {
    override fun convertItem(holder: YBMBaseHolder?, bean: PayWayBean?) {
        // Binding is done only inside ifBothNotNull, so the body works with non-null holder and
        // bean.
        ifBothNotNull(holder, bean) { holder, bean ->
            val tvPayWay: TextView = holder.getView(R.id.tvPayWay)
            val tvPayWayDesc: TextView = holder.getView(R.id.tvPayWayDesc)
            val ivPayWay: ImageView = holder.getView(R.id.ivPayWay)
            val ivPayDisable: ImageView = holder.getView(R.id.ivPayDisable)
            val itemView = holder.itemView
            tvPayWay.text = bean.payway
            tvPayWay.setTextColor(Color.parseColor(if (bean.checked) "#00B377" else "#292933"))
            tvPayWayDesc.text = Html.fromHtml(bean.tips ?: "")
            // A null tip is bound as empty text, and both null and empty tips hide the description
            // line.
            tvPayWayDesc.visibility = if (bean.tips.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The overdue marker depends only on isOverdue, so a row can show it while also being
            // checked.
            ivPayDisable.visibility = if (bean.isOverdue) View.VISIBLE else View.GONE
            ivPayWay.visibility = if (bean.checked) View.VISIBLE else View.GONE
            itemView.isActivated = bean.checked
        }
    }
}
