/*
 * Binds one row per goods item in the after-sales license form: an image, a "name/spec" caption
 * and two check-style toggles, one for the check report and one for the business license. Both
 * toggles use updateStatusView to choose icon and text colour from a boolean on the bean. A tap
 * flips that boolean on the bean and calls notifyItemChanged, so the row is rebound and its look
 * is read back from the bean rather than kept in the view.
 */
package com.valrifen.activity.afterSales.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.aftersales.AfterSalesLicenseGoods
import com.valrifen.utils.GlideImageUtils

class AfterSalesGoodsLicenseAdapter(multiData: List<AfterSalesLicenseGoods>) :
    YBMMultiViewAdapter<AfterSalesLicenseGoods>(R.layout.item_fill_after_sales_license_info,
        multiData) {
    override fun convertView(holder: YBMBaseHolder, bean: AfterSalesLicenseGoods) {
        val ivGoodsLogo = holder.getView<ImageView>(R.id.ivGoodsLogo)
        val tvGoodsName = holder.getView<TextView>(R.id.tvGoodsName)
        val llCheckReportLayout = holder.getView<LinearLayout>(R.id.llCheckReportLayout)
        val llBusinessLicenseLayout = holder.getView<LinearLayout>(R.id.llBusinessLicenseLayout)
        GlideImageUtils.loadImage(mContext, bean.goodsImageUrl.toString(), ivGoodsLogo)
        // Name and spec are joined by a slash, so name "A" with spec "10g" shows "A/10g".
        tvGoodsName.text = "${bean.goodsName}/${bean.spec}"

        val ivCheckReportState = holder.getView<ImageView>(R.id.ivCheckReportState)
        val tvCheckReportState = holder.getView<TextView>(R.id.tvCheckReportState)
        updateStatusView(ivCheckReportState, tvCheckReportState, bean.checkReportState)

        val ivLicenseState = holder.getView<ImageView>(R.id.ivLicenseState)
        val tvLicenseState = holder.getView<TextView>(R.id.tvLicenseState)
        updateStatusView(ivLicenseState, tvLicenseState, bean.licenseState)

        llCheckReportLayout.setOnClickListener {
            bean.checkReportState = !bean.checkReportState
            // The position is read when the tap happens, not at bind time, so it points at the
            // row's current place in the adapter.
            notifyItemChanged(holder.bindingAdapterPosition)
        }

        llBusinessLicenseLayout.setOnClickListener {
            bean.licenseState = !bean.licenseState
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }


    /**
     * True shows the selected icon with one colour; false shows the unselected icon with another.
     */
    private fun updateStatusView(imageView: ImageView, textView: TextView, selected: Boolean) {
        if (selected) {
            imageView.setImageResource(R.mipmap.icon_check_box_selected)
            textView.setTextColor(Color.parseColor("#01B377"))
        } else {
            imageView.setImageResource(R.mipmap.icon_check_box_unselected)
            textView.setTextColor(Color.parseColor("#676773"))
        }
    }
}
