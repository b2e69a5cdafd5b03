/*
 * Renders one license block: a title plus a flexbox of tappable labels, one per license item.
 * convertView sets the title and passes the items to addLicenseViews, which inflates one label per
 * item and paints it through refreshItemState. A tap flips that item's isSelected on the bean and
 * repaints only its own label, with no adapter notify, so the bean holds the selection for whoever
 * reads it later.
 */
package com.valrifen.activity.afterSales.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.CompanyLicenseBean
import com.valrifen.bean.CompanyLicenseItem

class AfterSalesCompanyLicenseAdapter(singleData: CompanyLicenseBean) :
    YBMSingleViewAdapter<CompanyLicenseBean>(R.layout.item_application_after_sales_license, singleData) {

    override fun convertView(holder: YBMBaseHolder, bean: CompanyLicenseBean) {
        val llLicenseLabel = holder.getView<FlexboxLayout>(R.id.llLicenseLabel)
        holder.getView<TextView>(R.id.tvCompanyLicenseTitle).text = bean.labelTitle
        addLicenseViews(bean.items, llLicenseLabel)
    }

    private fun addLicenseViews(list: List<CompanyLicenseItem>?, llLicenseLabel: FlexboxLayout) {
        // A null or empty list hides the label area and adds no labels.
        if (list == null || list.isEmpty()) {
            llLicenseLabel.visibility = View.GONE
            return
        }

        val viewList = list.map { item ->
            val itemView =
                View.inflate(mContext, R.layout.item_after_sales_state_temp, null)
            val stateView = itemView.findViewById<TextView>(R.id.textView)
            stateView.setText(item.itemName)
            // The label is painted once at creation so a selection already stored on the bean
            // shows before any tap.
            refreshItemState(item, stateView)
            itemView.setOnClickListener {
                item.isSelected = !item.isSelected
                refreshItemState(item, stateView)
            }
            itemView
        }

        viewList.forEach { view -> llLicenseLabel.addView(view) }
    }

    private fun refreshItemState(item: CompanyLicenseItem?, stateView: TextView) {
        // A null item counts as unselected, so the label gets the unselected look.
        val isSelected = item?.isSelected ?: false
        // Activated state and text colour both follow the same flag, with one colour for selected
        // and another for unselected.
        stateView.setActivated(isSelected)
        stateView.setTextColor(Color.parseColor(if (isSelected) "#00B377" else "#292933"))
    }
}
