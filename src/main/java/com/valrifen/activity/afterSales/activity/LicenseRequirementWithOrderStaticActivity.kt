/*
 * Read-only form of the order license requirement screen. It shows the shop name and hides the
 * license list and search bar while paymentGoodsViewModel reports an empty state. Company licenses
 * are published from data already held in paymentGoodsViewModel instead of being loaded by shop
 * type. Licenses can't be clicked, goods use the static adapter and no confirm button is shown.
 */
package com.valrifen.activity.afterSales.activity

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.adapter.YBMBaseAdapter
import com.valrifen.R
import com.valrifen.activity.AbstractLicenseRequirementWithOrderActivity
import com.valrifen.adapter.GoodsLicenseStaticAdapter
import com.valrifen.bean.RefundProductListBean

@Router("licenserequirementwithorderstatic")
class LicenseRequirementWithOrderStaticActivity : AbstractLicenseRequirementWithOrderActivity(){

    override fun initData() {
        // The base setup runs before the shop name is read and the empty-state observer is
        // attached.
        super.initData()
        findViewById<TextView>(R.id.tvShopName).text = paymentGoodsViewModel.shopName

        paymentGoodsViewModel.emptyState.observe(this) {
            // True hides both the license list and the search bar, and false shows them again, so
            // the two views always switch together.
            if (it) {
                findViewById<RecyclerView>(R.id.rvLicense).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.clSearch).visibility = View.GONE
            } else {
                findViewById<RecyclerView>(R.id.rvLicense).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.clSearch).visibility = View.VISIBLE
            }
        }
    }

    override fun canClickCompanyLicense(): Boolean {
        return false
    }

    override fun getCompanyLicense() {
        // No progress indicator is shown here, unlike the edit screen. A null shopCode is passed
        // as an empty string, together with the shop's license items and name.
        licenseRequirementViewModel.publishCompanyLicense(paymentGoodsViewModel.licenseItemsByShop, shopCode ?: "", paymentGoodsViewModel.shopName)
    }

    override fun getGoodsLicenseAdapter(list: MutableList<RefundProductListBean>): YBMBaseAdapter<RefundProductListBean> {
        // The static adapter also shares paymentGoodsViewModel, the same model whose emptyState
        // drives the visibility above.
        return GoodsLicenseStaticAdapter(list, paymentGoodsViewModel)
    }

    override fun isShowConfirmButton(): Boolean {
        return false
    }
}
