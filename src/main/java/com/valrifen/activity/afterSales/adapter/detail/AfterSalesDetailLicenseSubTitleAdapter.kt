/*
 * Shows one string, passed to the constructor, as the second-level heading of the license section;
 * the single-item adapter binds that string as its only value.
 */
package com.valrifen.activity.afterSales.adapter.detail

import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.activity.afterSales.adapter.YBMSingleViewAdapter

/**
 * @Description 证照资料二级标题
 */
class AfterSalesDetailLicenseSubTitleAdapter(title: String) : YBMSingleViewAdapter<String>(R.layout.item_license_sun_title, title) {
    override fun convertView(holder: YBMBaseHolder, bean: String) {
        // The text view id is the same one the top-level title layout uses; only the layout
        // resource differs.
        val titleTv=holder.getView<TextView>(R.id.itemlicensetitle_tv)
        titleTv.text = bean
    }
}
