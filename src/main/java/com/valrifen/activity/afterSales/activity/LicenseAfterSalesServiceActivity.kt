/*
 * Lets the user pick the licenses to request for an order and submit that as an after-sales
 * request. initData reads the order number and organisation name from the intent, shows progress
 * and asks the view model to load the license data. Each license emission builds a concatenated
 * list of sections through LicenseAdapterSection. The builder's callback turns the confirm button
 * on or off. Pressing confirm submits for the same order number, and a successful submit result
 * leaves this page.
 */
package com.valrifen.activity.afterSales.activity

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.AfterSalesLicenseViewModel
import app.viewmodel.BaseViewModel
import adapter.merge.AdapterSection
import adapter.merge.ConcatAdapterBuilder
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.activity.afterSales.adapter.AfterSalesCompanyLicenseAdapter
import com.valrifen.activity.afterSales.adapter.AfterSalesGoodsLicenseAdapter
import com.valrifen.activity.afterSales.adapter.AfterSalesGoodsSearchBoxAdapter
import com.valrifen.activity.afterSales.adapter.AfterSalesTipsAdapter
import com.valrifen.activity.afterSales.adapter.AfterSalesUploadImageAdapter
import com.valrifen.bean.aftersales.AfterSalesLicense
import com.valrifen.bean.aftersales.RefundOrAfterSalesEvent
import com.valrifen.utils.RoutersUtils
import event.EventBus2
import event.EventMessage

@Router("licenseaftersalesservice")
class LicenseAfterSalesServiceActivity : AbstractAfterSalesServiceActivity() {
    private val viewModel: AfterSalesLicenseViewModel by viewModels()

    override fun getLoadingViewModel(): BaseViewModel {
        return viewModel
    }

    override fun initData() {
        super.initData()
        // A missing order number becomes an empty string for both the load and the submit call.
        val orderNo = intent.getStringExtra("orderNo")
        val orgName = intent.getStringExtra("orgName") ?: ""
        // Progress is dismissed only inside the license and submitResult observers.
        showProgress()
        viewModel.loadLicense(orderNo ?: "", orgName)

        findViewById<TextView>(R.id.rvConfirm).setOnClickListener {
            showProgress()
            viewModel.submitAfterSales(orderNo ?: "")
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setObserver() {
        // Each emission creates a new builder and adapter and replaces the RecyclerView's adapter,
        // so nothing built for an earlier emission is reused.
        viewModel.license.observe(this) {
            dismissProgress()
            val rv = findViewById<RecyclerView>(R.id.rv)
            val manager = ConcatAdapterBuilder()
            // The boolean passed by the builder sets both activated and enabled on the confirm
            // button, so its look and its clickability change together.
            manager.setCallback { it ->
                findViewById<TextView>(R.id.rvConfirm).isActivated = it
                findViewById<TextView>(R.id.rvConfirm).isEnabled = it
            }
            val concatAdapter = manager.configure {
                // Keywords typed in the search box section go straight to filterLicenseGoods.
                LicenseAdapterSection(manager, it) { keyword -> viewModel.filterLicenseGoods(keyword) }
            }.build()
            rv.adapter = concatAdapter
        }

        viewModel.submitResult.observe(this) {
            dismissProgress()
            // A null result counts as a failure. On failure, progress is dismissed and the page
            // stays open.
            if (it?.isSuccess == true) {
                RoutersUtils.open("ybmpage://aftersalesdetail?afterSalesNo=${it?.data?.afterSalesNo ?: ""}")
                // Posting the event before finish lets listeners react to the new after-sales
                // record, with 0 as the message code.
                EventBus2.post(EventMessage(0, RefundOrAfterSalesEvent()))
                finish()
            }
        }
    }

    /**
     * Adds the five adapters in a fixed order: company licenses, goods search box, goods licenses,
     * tips, then image upload. That order is the on-screen order of the sections.
     */
    class LicenseAdapterSection(
        private val manager: ConcatAdapterBuilder,
        private val afterSalesLicense: AfterSalesLicense,
        private val editCallback: ((String) -> Unit)?
    ) : AdapterSection {
        override fun buildAdapters() {
            manager.addAdapter(AfterSalesCompanyLicenseAdapter(afterSalesLicense.licenseCompany)).
            addAdapter(AfterSalesGoodsSearchBoxAdapter(afterSalesLicense, editCallback)).
            addAdapter(AfterSalesGoodsLicenseAdapter(afterSalesLicense.licenseGoods)).
            addAdapter(AfterSalesTipsAdapter(afterSalesLicense.afterSalesTips)).
            addAdapter(AfterSalesUploadImageAdapter(afterSalesLicense.afterSalesUploadImage))
        }
    }

    override fun getPageTitle(): String {
        return "选择需要补发的资质"
    }
}
