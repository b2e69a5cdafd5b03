/*
 * Editable form of the order license requirement screen. It loads company licenses for the
 * shopType intent extra and shows the returned tips only for shop type "2". Company licenses are
 * clickable, goods use the edit adapter and the confirm button is shown.
 */
package com.valrifen.activity.afterSales.activity

import android.view.View
import android.widget.TextView
import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.adapter.YBMBaseAdapter
import com.valrifen.R
import com.valrifen.activity.AbstractLicenseRequirementWithOrderActivity
import com.valrifen.adapter.GoodsLicenseEditAdapter
import com.valrifen.bean.CompanyLicenseBean
import com.valrifen.bean.RefundProductListBean

@Router("licenserequirementwithorderEdit")
class LicenseRequirementWithOrderEditActivity : AbstractLicenseRequirementWithOrderActivity() {
    override fun getCompanyLicense() {
        // The progress shown here is dismissed by code outside this class.
        showProgress()
        val shopType = intent.getStringExtra("shopType")
        licenseRequirementViewModel.loadLicense(shopType ?: "")
    }

    override fun onLicenseRequirement(bean: CompanyLicenseBean?) {
        val shopType = intent.getStringExtra("shopType")
        val tips = bean?.tips
        // The tip stays hidden when tips are null or empty or the shop type differs. This code
        // only ever sets it visible, never hides it.
        if (shopType == "2" && !tips.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvTipOrderList).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTipOrderList).text = tips
        }
    }

    override fun canClickCompanyLicense(): Boolean {
        return true
    }

    override fun getGoodsLicenseAdapter(list: MutableList<RefundProductListBean>): YBMBaseAdapter<RefundProductListBean> {
        // The edit adapter shares paymentGoodsViewModel with this screen.
        return GoodsLicenseEditAdapter(list, paymentGoodsViewModel)
    }

    override fun isShowConfirmButton(): Boolean {
        return true
    }
}
