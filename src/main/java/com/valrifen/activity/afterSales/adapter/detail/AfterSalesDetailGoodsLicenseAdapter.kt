/*
 * Binds each goods entry of the license section. It loads a thumbnail from the product-image base
 * URL plus the entry's imageUrl and shows "name/spec". It then shows or hides two date rows
 * according to credentialType. Finally setBgColor resets both document icons and titles, whatever
 * the bean holds.
 */
package com.valrifen.activity.afterSales.adapter.detail

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import app.constant.ApiUrls
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.activity.afterSales.adapter.YBMMultiViewAdapter
import com.valrifen.bean.aftersales.AfterSalesGoodsLicense
import com.valrifen.utils.GlideImageUtils

class AfterSalesDetailGoodsLicenseAdapter(multiData: List<AfterSalesGoodsLicense>) :
    YBMMultiViewAdapter<AfterSalesGoodsLicense>(R.layout.item_aftersales_license_goods, multiData) {
    override fun convertView(holder: YBMBaseHolder, bean: AfterSalesGoodsLicense) {
        val ivPic = holder.getView<ImageView>(R.id.iv_pic)
        GlideImageUtils.loadImage(mContext, ApiUrls.minProductImageBaseUrl+bean.imageUrl, ivPic)
        holder.setText(R.id.tv_product_name, bean.productName+"/"+bean.spec)
        val llDrugReceiveDate = holder.getView<LinearLayout>(R.id.ll_drug_receive_date)
        val space = holder.getView<Space>(R.id.space)
        // credentialType is tested by substring, so "1,2" shows both date rows, "2" shows only the
        // inspection row, and null hides both.
        val isShowType1 = bean.credentialType?.contains("1") ?: false
        llDrugReceiveDate.visibility = if(isShowType1) View.VISIBLE else View.GONE
        // The spacer follows the drug-receive-date row, not the inspection-date row.
        space.visibility = if(isShowType1) View.VISIBLE else View.GONE

        val llInspectionDate = holder.getView<LinearLayout>(R.id.ll_inspection_date)
        val isShowType2 = bean.credentialType?.contains("2") ?: false
        llInspectionDate.visibility = if(isShowType2) View.VISIBLE else View.GONE

        val ivPurchaseReport = holder.getView<ImageView>(R.id.iv_purchase_report)
        val tvPurchaseReport = holder.getView<TextView>(R.id.tv_purchase_report)
        val ivSalesCommitment = holder.getView<ImageView>(R.id.iv_sales_commitment)
        val tvSalesCommitment = holder.getView<TextView>(R.id.tv_sales_commitment)

        setBgColor(ivPurchaseReport, tvPurchaseReport)
        setBgColor(ivSalesCommitment, tvSalesCommitment)

    }

    /**
     * Sets the same not-uploaded icon and dark grey text on every call; it never looks at the
     * bean.
     */
    private fun setBgColor(icon: ImageView, title: TextView){
        icon.setImageResource(R.mipmap.icon_license_not_upload)
        title.setTextColor(Color.parseColor("#333333"))
    }
}
