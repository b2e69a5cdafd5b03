/*
 * Shows a comma-separated license string as a wrapping row of inflated label views inside the
 * item's FlexboxLayout root.
 */
package com.valrifen.activity.afterSales.adapter.detail

import android.view.View
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.activity.afterSales.adapter.YBMSingleViewAdapter

class AfterSalesDetailCompanyLicenseAdapter(singleData: String) : YBMSingleViewAdapter<String>(R.layout.item_after_sales_detail_company_license_adapter, singleData) {
    override fun convertView(baseViewHolder: YBMBaseHolder, bindData: String) {
        val flexLayout = baseViewHolder.itemView as FlexboxLayout
        // Children are cleared first so that rebinding a recycled holder does not append duplicate
        // labels.
        flexLayout.removeAllViews()
        // For example, "A,B" yields two labels, "A,,B" yields an empty middle label, and an empty
        // string yields one empty label.
        bindData.split(",").forEach {
            val item = View.inflate(mContext, R.layout.item_feed_back_company_license_item, null)
            val tvLicense = item.findViewById<TextView>(R.id.tvLicense)
            tvLicense.text = it
            flexLayout.addView(item)
        }
    }
}
