/*
 * Shows an order's invoice list and a button that leads to invoice after-sales, using two view
 * models. InvoiceInfoViewModel.loadFromIntent produces init data that fills the order header and
 * triggers fetchInvoiceList, and that response builds the list. AfterSalesViewModel2 supplies URLs
 * that onDownloadResult opens. Intent extras are copied once in initData into string fields, with
 * missing ones set to empty strings, and the click handlers read those fields later.
 */
package com.valrifen.activity

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.analytics.AppTracker
import app.viewmodel.AfterSalesViewModel2
import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.adapter.InvoiceListPopAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CheckOrderDetailBean
import com.valrifen.bean.InvoiceListBaseBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.viewmodel.InvoiceInfoViewModel
import kotlinx.android.synthetic.main.activity_invoice_list.*

@Router(value = ["invocelistpopactivity", "invocelistpopactivity/:orderid/:number/:time/:paytime"])
class InvoiceListPopActivity : BaseActivity() {

    lateinit var mViewModel: InvoiceInfoViewModel

    // Created on the first getActionViewModel call and kept in this activity's ViewModelStore.
    private val viewModelLazy = ViewModelLazy(AfterSalesViewModel2::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })
    private var emailTemp = ""
    private var orderNo = ""
    private var orderId = ""
    private var aptitudeStatus = ""
    private var orgId = ""
    private var orgName = ""
    private var afterSalesNo = ""
    private var afterSaleUrl = ""
    private var applyInvoiceUrl = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_invoice_list
    }

    override fun initData() {
        orderId = intent.getStringExtra("orderid") ?: ""
        aptitudeStatus = intent.getStringExtra("aptitudeStatus") ?: ""

        orgId = intent.getStringExtra("orgId") ?: ""
        orgName = intent.getStringExtra("orgName") ?: ""
        afterSalesNo = intent.getStringExtra("afterSalesNo") ?: ""
        afterSaleUrl = intent.getStringExtra("afterSaleDetailHtmlUrl") ?: ""
        applyInvoiceUrl = intent.getStringExtra("applyInvoiceHtmlUrl") ?: ""
        title = "发票"
        tvEmptyMessage.text = "发票暂未生成，请稍后再试"
        mViewModel = ViewModelProvider(this).get(InvoiceInfoViewModel::class.java)

        // All three observers are attached before showProgress and loadFromIntent start the load
        // chain.
        getActionViewModel().tipUrl.observe(this) {
            onDownloadResult(it)
        }
        mViewModel.fetchInvoiceListLiveData.observe(this, {
            onInvoiceList(it)
        })
        mViewModel.initDataLiveData.observe(this, {
            onInvoiceInfo(it)
        })

        showProgress()
        mViewModel.loadFromIntent(intent)

        bindAptitudeButton()
    }

    // Besides opening the URL, this ends the progress shown by onAptitudeClick before a jump-URL
    // request.
    private fun onDownloadResult(url: String) {
        RoutersUtils.open(url)
        dismissProgress()
    }

    // A failed response only shows the empty view. On success the download-all action is visible
    // only when at least one invoice exists. Tapping it opens the email screen for the intent's
    // order id rather than sending anything here.
    private fun onInvoiceList(response: BaseBean<InvoiceListBaseBean>) {
        dismissProgress()
        if (!response.isSuccess) {
            empty.visibility = View.VISIBLE
            return
        }
        dismissProgress()
        tv_right.visibility = if (response.data.data.result.isNotEmpty()) View.VISIBLE else View.GONE
        tv_right.text = "下载全部"
        tv_right.setTextColor(ContextCompat.getColor(this, R.color.c_ff0023))
        tv_right.setOnClickListener {
            onSendByEmailClick(it)
        }
        rv.layoutManager = WrapLinearLayoutManager(this)
        rv.adapter = InvoiceListPopAdapter(response.data.data.result, response.data.data.orderNo)
        if (response.data.data.result.isEmpty()) {
            empty.visibility = View.VISIBLE
        }
    }

    // The local orgId and orderId shadow the fields. The list is fetched with the init data's
    // merchantId and orderId, while the fields keep the intent values used by onAptitudeClick and
    // onSendByEmailClick.
    private fun onInvoiceInfo(initData: InvoiceInfoViewModel.InitData) {
        tv_order_time.text = initData.createOrderTime
        tv_receive_time.text = initData.payTime
        tv_order_no.text = initData.orderNo
        tv_type.text = initData.billInfo

        orderNo = initData.orderNo ?: ""

        val orgId = initData.merchantId ?: ""
        val orderId = initData.orderId ?: ""
        mViewModel.fetchInvoiceList(orgId, orderId)
    }

    // Each call attaches the result observer before sending. onEmailSent then dismisses progress
    // and shows the returned message as a long toast.
    private fun sendEmailConfirm(email: String) {
        showProgress()
        mViewModel.sendInvoiceByEmailLiveData.observe(this, {
            onEmailSent(it)
        })
        mViewModel.sendInvoiceByEmail(email)
        AppTracker.trackMapEvent("page_OrderInvoiceDetails_allDownload", hashMapOf("order_no" to orderNo))
    }

    private fun onEmailSent(it: String?) {
        dismissProgress()
        ToastUtils.showLong(it)
    }

    private fun bindAptitudeButton() {
        // Only aptitudeStatus "1" selects the apply label. Any other value, including an empty
        // one, selects the view label.
        rtvAptitude.text = if (aptitudeStatus == "1") "申请发票售后" else "查看发票售后"
        rtvAptitude.setOnClickListener { this.onAptitudeClick(it) }
    }

    // There are four outcomes. In apply mode with no apply URL, this requests a jump URL from
    // AfterSalesViewModel2 (passing 1) and opens it through onDownloadResult. In apply mode with a
    // URL, it opens that URL in the H5 page without the cart. Otherwise, a non-empty after-sale
    // URL opens in the H5 page, and an empty one opens the native after-sales detail for
    // afterSalesNo.
    private fun onAptitudeClick(view: View) {
        val payload = CheckOrderDetailBean()
        payload.orderNo = orderNo
        payload.orgId = orgId
        payload.origName = orgName
        val isApply = aptitudeStatus == "1"
        if (isApply) {
            if (applyInvoiceUrl.isEmpty()) {
                showProgress()
                getActionViewModel().getJumpUrl(payload, 1, null, null).observe(this) {
                    onDownloadResult(it)
                }
            } else {
                RoutersUtils.open("ybmpage://commonh5activity?url=$applyInvoiceUrl&isShowCart=0")
            }
        } else {
            if (afterSaleUrl.isEmpty()) {
                RoutersUtils.open("ybmpage://aftersalesdetail?afterSalesNo=${afterSalesNo}")
            } else {
                RoutersUtils.open("ybmpage://commonh5activity?url=${afterSaleUrl}&isShowCart=0")
            }
        }
    }

    private fun getActionViewModel(): AfterSalesViewModel2 {
        return viewModelLazy.value
    }

    private fun onSendByEmailClick(view: View) {
        RoutersUtils.open("ybmpage://sendinvoicebyemail?orderId=$orderId")
    }
}
