/*
 * Shows one string, passed to the constructor, as the top-level heading of the license section in
 * a single-item adapter.
 */
package com.valrifen.activity.afterSales.adapter.detail

import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.activity.afterSales.adapter.YBMSingleViewAdapter

/**
 * @Description 证照资料标题Adapter
 */
class AfterSalesDetailLicenseTitleAdapter(title: String) : YBMSingleViewAdapter<String>(R.layout.item_license_title, title) {

    override fun convertView(holder: YBMBaseHolder, bean: String) {
        val title=holder.getView<TextView>(R.id.itemlicensetitle_tv)
        title.text =bean
    }
}
