/*
 * Shows one after-sales case as a list of stacked section adapters. initData reads afterSalesNo,
 * registers LiveData observers and requests the detail. onDetailLoaded stores the bean, sets
 * bottom-bar visibility, starts or stops countdown callbacks and rebuilds the ConcatAdapter
 * through DetailAdapterBuilder. Button and section clicks become view model requests, and the URLs
 * they return are opened through RoutersUtils. While a countdown is pending, callback() refreshes
 * the status row and reloads once tickCountDown turns negative.
 */
package com.valrifen.activity.afterSales.activity

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import java.net.URLEncoder

import androidx.activity.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.activity.afterSales.adapter.detail.AfterSalesDetailApplyDetailAdapter
import com.valrifen.activity.afterSales.adapter.detail.AfterSalesDetailCompanyLicenseAdapter
import com.valrifen.activity.afterSales.adapter.detail.AfterSalesDetailConsultHistoryAdapter
import com.valrifen.activity.afterSales.adapter.detail.AfterSalesDetailEnsureReceiveProductAdapter
import com.valrifen.activity.afterSales.adapter.detail.AfterSalesDetailGoodsLicenseAdapter
import com.valrifen.activity.afterSales.adapter.detail.AfterSalesDetailLicenseSubTitleAdapter
import com.valrifen.activity.afterSales.adapter.detail.AfterSalesDetailLicenseTitleAdapter
import com.valrifen.activity.afterSales.adapter.detail.AfterSalesDetailStatusInfoAdapter
import com.valrifen.activity.afterSales.adapter.detail.AfterSalesDetailWithdrawInvoiceAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.aftersales.AfterSalesDetailBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.IntervalTaskManager
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.SimpleCallback

import app.viewmodel.AfterSalesDetailViewModel

import adapter.merge.AdapterSection
import adapter.merge.ConcatAdapterBuilder

/**
 * 售后详情
 */
@Router("aftersalesdetail")
class AfterSalesDetailActivity : BaseActivity(), SimpleCallback {
    private val viewModel: AfterSalesDetailViewModel by viewModels()

    /**
     * Latest adapter built in onDetailLoaded, null until a successful load; callback() uses it to
     * redraw the first row.
     */
    private var adapter: ConcatAdapter? = null

    /**
     * Last successfully loaded detail; until then the click handlers fall back to empty strings
     * and, for the after-sales type, to 1.
     */
    private var detailBean: AfterSalesDetailBean? = null

    /**
     * Case number from the intent extra, empty when absent; reused by callback() and onNewIntent
     * to reload.
     */
    private var afterSalesNo: String = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_after_sales_detail
    }

    /**
     * Handles every detail response; a failed response only hides the progress and leaves the
     * previous list and buttons as they were.
     */
    private fun onDetailLoaded(resultBean: BaseBean<AfterSalesDetailBean>) {
        dismissProgress()
        if (resultBean.isSuccess) {
            detailBean = resultBean.data as AfterSalesDetailBean
            detailBean?.let { bean ->
                if ((bean.afterSalesDetailStatusBean?.countDownTime ?: 0L) > 0L) {
                    IntervalTaskManager.register(this)
                } else {
                    IntervalTaskManager.unregister(this)
                }

                // Any isShowApplyBtn other than 1 hides both the bar and the confirm button;
                // addSections may still make the bar visible for canPlatformIn, so it can appear
                // with only the platform-in button.
                findViewById<LinearLayout>(R.id.clConfirmLayout).visibility =
                    if (bean.isShowApplyBtn == 1) View.VISIBLE else View.GONE

                findViewById<TextView>(R.id.rvConfirm).visibility =
                    if (bean.isShowApplyBtn == 1) View.VISIBLE else View.GONE

                findViewById<RecyclerView>(R.id.rv).apply {
                    layoutManager = LinearLayoutManager(
                        this@AfterSalesDetailActivity,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                }

                // The same builder is handed to DetailAdapterBuilder, so the sections added in
                // addSections go into it; the built adapter replaces the previous one on every
                // load.
                val concatAdapterBuilder = ConcatAdapterBuilder()
                adapter =
                    concatAdapterBuilder.configure {
                        DetailAdapterBuilder(
                            bean,
                            concatAdapterBuilder
                        )
                    }.build()

                findViewById<RecyclerView>(R.id.rv).apply {
                    adapter = this@AfterSalesDetailActivity.adapter
                }
            }
        }
    }

    private fun onH5UrlLoaded(resultBean: BaseBean<String>?) {
        dismissProgress()
        // The URL is encoded as UTF-8 so it fits into a single query parameter of the router link;
        // a failed response only hides the progress.
        if (resultBean?.isSuccess == true) {
            val url = resultBean?.data as String
            RoutersUtils.open("ybmpage://commonh5activity?url=${URLEncoder.encode(url, "UTF-8")}&isShowCart=0")
        }
    }

    private fun setObserver() {
        viewModel.detailResultData.observe(this) {
            onDetailLoaded(it)
        }

        viewModel.packResultData.observe(this) {
            onH5UrlLoaded(it)
        }

        viewModel.navigationUrlData.observe(this) {
            routeToUrl(it)
        }

        viewModel.imUrlData.observe(this) {
            routeToRefundUrl(it)
        }

        viewModel.validationMessageData.observe(this) {
            ToastUtils.showShort(it)
        }
    }

    /**
     * Runs on each callback while registered: a negative tickCountDown result stops the callbacks
     * and reloads the detail. Any other result redraws row 0 of the concatenated list, which is
     * the first row of the status info section.
     */
    override fun callback() {
        if (viewModel.tickCountDown() < 0) {
            IntervalTaskManager.unregister(this)
            viewModel.loadDetailWithStatus(afterSalesNo)
        } else {
            adapter?.notifyItemChanged(
                0,
            )
        }
    }

    /**
     * Observers are set up before the first load request, and the progress shown here is dismissed
     * by the handler that receives the result.
     */
    override fun initData() {
        setTitle("售后详情")

        afterSalesNo = intent.getStringExtra("afterSalesNo").orEmpty()

        setObserver()
        showProgress()
        viewModel.loadDetailWithStatus(afterSalesNo)

        findViewById<TextView>(R.id.rvConfirm).isActivated = true
        findViewById<TextView>(R.id.rvConfirm).setOnClickListener {
            onSubmitApplyClick(it)
        }
        findViewById<TextView>(R.id.tvPlatformin).isActivated = true
        findViewById<TextView>(R.id.tvPlatformin).setOnClickListener {
            onPlatformInClick(it)
        }
    }

    /**
     * Unregistering here stops callback() from running after destruction if the countdown has not
     * ended.
     */
    override fun onDestroy() {
        super.onDestroy()
        IntervalTaskManager.unregister(this)
    }

    private fun onPlatformInClick(view: View) {
        showProgress()
        viewModel.loadPackResult(
            detailBean?.afterSalesNo ?: "",
            detailBean?.orderNo ?: ""
        )
    }

    private fun onSubmitApplyClick(view: View) {
        viewModel.requestNavigation(
            detailBean?.orderNo ?: "",
            detailBean?.orgId ?: "",
            detailBean?.origName ?: "",
            detailBean?.afterSalesType ?: 1
        )
    }

    private fun routeToUrl(url: String?) {
        RoutersUtils.open(url)
    }

    /**
     * Inner, so section callbacks can reach the view model and the activity views. Sections are
     * added in a fixed order: status info, optional withdraw invoice, optional seller address,
     * apply detail, then the license and consult-history groups.
     */
    inner class DetailAdapterBuilder(
        private val detailBean: AfterSalesDetailBean,
        private val manager: ConcatAdapterBuilder
    ) : AdapterSection {
        override fun addSections() {
            manager
                .addAdapter(
                    AfterSalesDetailStatusInfoAdapter(
                        detailBean.afterSalesDetailStatusBean
                    )
                ).apply {
                    detailBean.refundInvoiceInfo.let {
                        // The withdraw-invoice section needs refundInvoiceInfo plus either
                        // auditProcessState 6 or isShowCancelBtn 1. In every other case, including
                        // a null refundInvoiceInfo, the platform-in button is shown in the bottom
                        // bar only if canPlatformIn is set.
                        if (it != null && (detailBean.auditProcessState == 6
                                    || detailBean.isShowCancelBtn == 1)
                        ) {
                            addAdapter(AfterSalesDetailWithdrawInvoiceAdapter(
                                it,
                                detailBean.canPlatformIn
                            ) { clickType ->
                                when (clickType) {
                                    // Click types 0, 1 and 2 map to the operation, logistics and
                                    // platform-in requests; other values do nothing.
                                    0 -> {
                                        viewModel.sendAfterSalesOperation()
                                    }
                                    1 -> {
                                        viewModel.submitLogistics()
                                    }
                                    2 -> {
                                        showProgress()
                                        // Reads the activity's current bean rather than the
                                        // constructor parameter that shadows it inside this inner
                                        // class.
                                        val currentBean = this@AfterSalesDetailActivity.detailBean
                                        viewModel.loadPackResult(
                                            currentBean?.afterSalesNo ?: "",
                                            currentBean?.orderNo ?: ""
                                        )
                                    }
                                }
                            })
                        } else {
                            // Only ever sets the bar visible here; hiding it is left to the
                            // isShowApplyBtn check in onDetailLoaded.
                            if(detailBean.canPlatformIn) {
                                findViewById<LinearLayout>(R.id.clConfirmLayout).visibility =
                                    View.VISIBLE
                            }
                            findViewById<TextView>(R.id.tvPlatformin).visibility =
                                if(detailBean.canPlatformIn) View.VISIBLE else View.GONE
                        }
                    }
                }.apply {
                    detailBean.sellerAddressInfo?.let {
                        addAdapter(
                            AfterSalesDetailEnsureReceiveProductAdapter(
                                it
                            )
                        )
                    }
                }.addAdapter(AfterSalesDetailApplyDetailAdapter(detailBean) {
                    viewModel.openCustomerService()
                })

            // Example: an empty corpCredential with one product credential gives the shared title,
            // the goods subtitle and the goods list, with no company group.
            val hasCompanyLicense = !detailBean.corpCredential.isNullOrEmpty()
            val hasGoodsLicense = !detailBean.productCredentialList.isNullOrEmpty()

            if (hasCompanyLicense || hasGoodsLicense) {
                manager.addAdapter(
                    AfterSalesDetailLicenseTitleAdapter("需要补发的资质")
                )
            }

            if (hasCompanyLicense) {
                manager.addAdapter(
                    AfterSalesDetailLicenseSubTitleAdapter("企业相关资质")
                ).addAdapter(
                    AfterSalesDetailCompanyLicenseAdapter(detailBean.corpCredential!!)
                )
            }

            if (hasGoodsLicense) {
                manager.addAdapter(
                    AfterSalesDetailLicenseSubTitleAdapter("商品相关资质")
                ).addAdapter(
                    AfterSalesDetailGoodsLicenseAdapter(detailBean.productCredentialList!!)
                )
            }

            val consultHistory = detailBean.afterSalesConsultHistoryList
            // The history is copied into a mutable list for the adapter and reuses the license
            // title adapter as its heading.
            if (!consultHistory.isNullOrEmpty()) {
                manager.addAdapter(AfterSalesDetailLicenseTitleAdapter("协商历史"))
                manager.addAdapter(
                    AfterSalesDetailConsultHistoryAdapter(
                        consultHistory.toMutableList()
                    )
                )
            }
        }

    }

    /**
     * Re-reads the case number from the new intent, empty if missing, and reloads; the next
     * successful onDetailLoaded settles the countdown registration again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        afterSalesNo = intent?.getStringExtra("afterSalesNo").orEmpty()
        showProgress()
        viewModel.loadDetailWithStatus(afterSalesNo)
    }

    private fun routeToRefundUrl(url: String?) {
        RoutersUtils.open(url)
    }
}
