/*
 * Inflates an order-detail panel of service rows (invoice, warehouse handover form, electronic
 * delivery form, contract, qualification download and the gold collection statement) and wires
 * each row to a bean passed to bind. bind stores the two view models, fills every row from the
 * bean and registers LiveData observers once per view. Tapping either delivery-form row shows
 * progress and asks the view model for PDF URLs; the answer returns through the pdfUrls observer
 * to onOrderDataLoaded, which dismisses the progress and opens one PDF or a list dialog. The
 * hosting context must be a BaseActivity because progress, dialogs and observers all cast it.
 * Optional callbacks set through the setters fire after each row's own navigation.
 */
package com.valrifen.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.DensityUtils
import app.crypto.InvoiceNavigator
import app.util.ScreenUtils
import app.viewmodel.AfterSalesViewModel2
import app.viewmodel.RefundLicenseViewModel
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.activity.DownloadRelatedAptitudeActivity
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CheckOrderDetailBean
import com.valrifen.bean.PdfUrlBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.CommonDialog2
import com.valrifen.common.widget.RoundLinearLayout
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserSessionStore
import com.valrifen.xyyreport.page.orderDetail.OrderDetailReport

class OrderServiceView(
    context: Context?,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {
    /**
     * Assigning true restyles the inflated rows for the merged-payment layout. Assigning false
     * only records the value and restores nothing, so it should be set after construction and
     * before or after bind, but never toggled back.
     */
    var mergePayFlag = false
        set(value) {
            field = value


            if (value) {
                findViewById<TextView>(R.id.tvArrowHandleOrder)!!.visibility = GONE
                // One LayoutParams instance is reused for all six arrow rows, each getting a 35dp
                // height and a 5dp end margin converted to pixels for the current density.
                var layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(BaseYBMApp.getAppContext(), 35f),
                )
                layoutParams.marginEnd = DensityUtils.dp2px(BaseYBMApp.getAppContext(), 5f)
                findViewById<LinearLayout>(R.id.llArrowCostDocument)!!.layoutParams = layoutParams
                findViewById<LinearLayout>(R.id.llArrowPaymentGoods)!!.layoutParams = layoutParams
                findViewById<LinearLayout>(R.id.llArrowInvoiceHeader)!!.layoutParams = layoutParams
                findViewById<LinearLayout>(R.id.llArrowInvoiceApplicationInfo)!!.layoutParams = layoutParams
                findViewById<LinearLayout>(R.id.llArrowAptitudeDownload)!!.layoutParams = layoutParams
                findViewById<LinearLayout>(R.id.llArrowViewCertificates)!!.layoutParams = layoutParams
                findViewById<TextView>(R.id.tvArrowInvoice)!!.setTextColor(ScreenUtils.getColor(R.color.color_666699))
                findViewById<TextView>(R.id.tvArrowWarehouseHandoverForm)!!.setTextColor(ScreenUtils.getColor(R.color.color_666699))
                findViewById<TextView>(R.id.tvArrowOfficialContract)!!.setTextColor(ScreenUtils.getColor(R.color.color_666699))
                findViewById<TextView>(R.id.tvArrowPaymentDescription)!!.setTextColor(ScreenUtils.getColor(R.color.color_666699))
                findViewById<TextView>(R.id.tvArrowGoldCollectionCertificate)!!.setTextColor(ScreenUtils.getColor(R.color.color_666699))
                findViewById<TextView>(R.id.tvArrowCostDescription)!!.setTextColor(ScreenUtils.getColor(R.color.color_666699))
                var tvInvoiceContent = findViewById<TextView>(R.id.tvInvoiceContent)
                // Passing false keeps the existing text, since setInvoice writes billInfo into
                // this view and the qualification row keeps its own label; the four rows below get
                // the fixed details label.
                styleCheckLink(tvInvoiceContent, false)
                var tvAptitudeDownloadContent = findViewById<TextView>(R.id.tvAptitudeDownloadContent)
                styleCheckLink(tvAptitudeDownloadContent, false)
                var tvWarehouseHandoverFormContent = findViewById<TextView>(R.id.tvWarehouseHandoverFormContent)
                styleCheckLink(tvWarehouseHandoverFormContent)
                var tvElectronicDeliveryFormContent = findViewById<TextView>(R.id.tvElectronicDeliveryFormContent)
                styleCheckLink(tvElectronicDeliveryFormContent)
                var tvContractCheck = findViewById<TextView>(R.id.tvContractCheck)
                styleCheckLink(tvContractCheck)
                var tvShoppingGoldDescribeCheck = findViewById<TextView>(R.id.tvShoppingGoldDescribeCheck)
                styleCheckLink(tvShoppingGoldDescribeCheck)

                findViewById<ImageView>(R.id.ivInvoiceArrow)!!.setImageResource(R.drawable.order_billing_arrow_red_right)
                findViewById<ImageView>(R.id.ivAptitudeDownloadArrow)!!.setImageResource(R.drawable.order_billing_arrow_red_right)
                findViewById<ImageView>(R.id.ivWarehouseHandoverFormArrow)!!.setImageResource(R.drawable.order_billing_arrow_red_right)
                findViewById<ImageView>(R.id.ivElectronicDeliveryFormArrow)!!.setImageResource(R.drawable.order_billing_arrow_red_right)
                findViewById<ImageView>(R.id.ivContractArrow)!!.setImageResource(R.drawable.order_billing_arrow_red_right)
                findViewById<ImageView>(R.id.ivShoppingGoldDescribeArrow)!!.setImageResource(R.drawable.order_billing_arrow_red_right)
            }
        }
    private var orderDetailViewModel: AfterSalesViewModel2? = null
    private var paymentGoodsViewModel: RefundLicenseViewModel? = null
    private var observerAttached = false
    /**
     * Maps a view id to the view found for it, so repeated bind calls skip the hierarchy search;
     * filled lazily by findViewCached.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private var invoiceBtnClickCallback: ((String) -> Unit)? = null
    private var aptitudeDownloadBtnClickCallback: (() -> Unit)? = null
    private var warehouseHandoverFormBtnClickCallback: (() -> Unit)? = null
    private var electronicDeliveryFormBtnClickCallback: (() -> Unit)? = null
    private var contractBtnClickCallback: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_order_service, this)
    }

    /**
     * Applies the shared link look: blue text, 12dp size and a 1dp right padding, optionally
     * replacing the text with a fixed details label.
     */
    private fun styleCheckLink(
        textView: TextView,
        setTextDetail: Boolean = true,
    ) {
        textView.setTextColor(ScreenUtils.getColor(R.color.blue5))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        textView.setPadding(0, 0, DensityUtils.dp2px(BaseYBMApp.getAppContext(), 1f), 0)
        if (setTextDetail) {
            textView.text = "查看详情"
        }
    }

    /**
     * Invokes the guide handler at most once per stored session flag: both after-sales states must
     * equal their exact apply strings and the flag must be unset. The flag is saved before the
     * handler runs, so later binds skip it even if the handler throws.
     */
    private fun notifyAfterSalesOnce(
        bean: CheckOrderDetailBean,
        afterSalesGuideHandler: (() -> Unit)?,
    ) {
        if (isInvoiceAfterSales(bean) && isCredentialAfterSales(bean) && !UserSessionStore.isApplyAfterSalesGuide()) {
            UserSessionStore.saveApplyAfterSalesGuide(true)
            afterSalesGuideHandler?.invoke()
        }
    }

    /**
     * Shown when the gold collection statement has no URL yet; back key and outside touch cannot
     * dismiss it, only the single button.
     */
    private fun showPaymentNoticeDialog() {
        CommonDialog2(context)
            .setMessage("暂未生成代收款说明，请稍后重试")
            .addNegativeButton("确定", CommonDialog2.SimpleDialogListener { dialog, which -> dialog.dismiss() })
            .setKeyDismissEnabled(false)
            .setCanceledOnTouchOutside2(false)
            .setTitle(null)
            .show()
    }

    private fun setAptitudeDownload(bean: CheckOrderDetailBean) {
        // The row is visible only for status 2 or 3. If the prompt is empty in those states, the
        // tip view keeps whatever visibility it had from an earlier bind.
        if (bean.status == 2 || bean.status == 3) {
            findViewCached<LinearLayout>(R.id.llAptitudeDownload)!!.visibility = VISIBLE
            if (!TextUtils.isEmpty(bean.electronicQualificationPrompt)) {
                findViewCached<RoundLinearLayout>(R.id.llAptitudeDownloadTips)!!.visibility = VISIBLE
                findViewCached<TextView>(R.id.tvAptitudeDownloadTips)!!.text = bean.electronicQualificationPrompt
            }
        } else {
            findViewCached<LinearLayout>(R.id.llAptitudeDownload)!!.visibility = GONE
            findViewCached<RoundLinearLayout>(R.id.llAptitudeDownloadTips)!!.visibility = GONE
        }

        val aptitudeDownloadHandler: (View) -> Unit = { clickView: View ->
            // 3: no credential after-sales state, 2: state other than "apply", 1: after-sales can be applied
            val type = when {
                bean.credentialAsStateName.isNullOrEmpty() -> 3
                !isCredentialAfterSales(bean) -> 2
                else -> 1
            }
            context.startActivity(
                Intent(context, DownloadRelatedAptitudeActivity::class.java).apply {
                    putExtra("orgId", bean.orgId.toString())
                    putExtra("orgName", bean.origName)
                    putExtra("orderId", bean.id.toString())
                    putExtra("orderNo", bean.orderNo)
                    putExtra("shopCode", bean.mainShopCode)
                    putExtra("aptitudeStatus", type.toString())
                    putExtra("afterSalesNo", bean.credentialAfterSalesNo)
                    putExtra("afterSaleDetailHtmlUrl", bean.afterSaleQualificationDetailHtmlUrl)
                    putExtra("applyInvoiceHtmlUrl", bean.applyQualificationHtmlUrl)
                },
            )
            aptitudeDownloadBtnClickCallback?.invoke()
        }
        // The same handler is set on the text and the arrow so either target starts the download
        // screen; it is attached even when the row is hidden.
        findViewCached<TextView>(R.id.tvAptitudeDownloadContent)!!.setOnClickListener(aptitudeDownloadHandler)
        findViewCached<ImageView>(R.id.ivAptitudeDownloadArrow)!!.setOnClickListener(aptitudeDownloadHandler)
    }

    private fun setContract(bean: CheckOrderDetailBean) {
        // Visible only when the contract flag is exactly true; a null contract hides the row.
        findViewCached<LinearLayout>(R.id.llContract)!!.visibility = if (bean.contract?.showContract == true) VISIBLE else GONE
        findViewCached<TextView>(R.id.tvContractCheck)!!.setOnClickListener {
            val orderDetailContractBean = bean.contract
            // Without a URL nothing opens, but the analytics callback below still fires; the order
            // number and URL are inserted into the route string unencoded.
            if (orderDetailContractBean?.contractUrl != null) {
                RoutersUtils.open("ybmpage://aptitudexyypdf?title=购销合同&fileType=1&orderNo=${bean.orderNo}&pdfUrl=${orderDetailContractBean.contractUrl}")
            }
            contractBtnClickCallback?.invoke()
        }
    }

    private fun setElectronicDeliveryForm(b: CheckOrderDetailBean) {
        if (b.isShowElectronicDeliveryForm()) {
            findViewCached<LinearLayout>(R.id.llElectronicDeliveryForm)!!.visibility = VISIBLE
            // Form type "1" requests electronic delivery forms; the progress shown here is
            // dismissed in onOrderDataLoaded when pdfUrls emits.
            val search: (View) -> Unit = { _: View ->
                (context as BaseActivity).showProgress()
                orderDetailViewModel?.loadPdfUrls(b.orderNo, "1", b.branchCode)
                electronicDeliveryFormBtnClickCallback?.invoke()
            }
            findViewCached<ImageView>(R.id.ivElectronicDeliveryFormArrow)!!.setOnClickListener(search)
            findViewCached<TextView>(R.id.tvElectronicDeliveryFormContent)!!.setOnClickListener(search)
        } else {
            // Hiding the row does not remove listeners set by an earlier bind, so they stay on the
            // hidden views.
            findViewCached<LinearLayout>(R.id.llElectronicDeliveryForm)!!.visibility = GONE
        }
    }

    private fun setInvoice(bean: CheckOrderDetailBean) {
        val invoiceAvailable: Boolean = bean.isShowInvoiceBtn()

        // INVISIBLE rather than GONE keeps the arrow's space, so the invoice text does not shift
        // when the button is unavailable.
        findViewCached<ImageView>(R.id.ivInvoiceArrow)!!.visibility = if (invoiceAvailable) VISIBLE else INVISIBLE

        findViewCached<TextView>(R.id.tvInvoiceContent)!!.text = bean.billInfo

        if (invoiceAvailable) {
            val clickListener = OnClickListener {
                InvoiceNavigator.openInvoiceList(bean)
                invoiceBtnClickCallback?.invoke(bean.billInfo)
            }
            findViewCached<ImageView>(R.id.ivInvoiceArrow)!!.setOnClickListener(clickListener)
            findViewCached<TextView>(R.id.tvInvoiceContent)!!.setOnClickListener(clickListener)
        } else {
            // Clearing listeners stops a listener captured from an earlier bean from opening that
            // bean's invoices.
            findViewCached<ImageView>(R.id.ivInvoiceArrow)!!.setOnClickListener(null)
            findViewCached<TextView>(R.id.tvInvoiceContent)!!.setOnClickListener(null)
        }
    }

    private fun setShoppingGoldDescribe(bean: CheckOrderDetailBean) {
        // Visibility uses the statement's showContract flag; the click listener is attached
        // regardless.
        findViewCached<LinearLayout>(R.id.llShoppingGoldDescribe)!!.visibility = if (bean.goldCollectCertificate?.showContract == true) VISIBLE else GONE
        findViewCached<TextView>(R.id.tvShoppingGoldDescribeCheck)!!.setOnClickListener {
            val gold = bean.goldCollectCertificate
            if (gold != null) {
                // A missing or empty URL means the statement is not generated yet, so the notice
                // dialog is shown instead of opening a blank PDF.
                if (gold.contractUrl.isNullOrEmpty()) {
                    showPaymentNoticeDialog()
                } else {
                    OrderDetailReport.clickGoldCollectCertificate(context, gold.fileType, gold.fileId)
                    val contractUrl = gold.contractUrl
                    // A null fileType becomes an empty value; e.g. fileType 3, fileId 9, orderNo
                    // A1 gives fileType=3&fileId=9&orderNo=A1&pdfUrl=... followed by isOrder=1.
                    var url = "ybmpage://aptitudexyypdf?fileType=${gold.fileType ?: ""}&" +
                        "fileId=${gold.fileId}&orderNo=${bean.orderNo}&pdfUrl=$contractUrl&isOrder=1"
                    bean.goldCollectCertificate?.let {
                        // The title parameter is appended only when a non-empty contract name
                        // exists, otherwise the PDF page uses its own default.
                        if (!it.contractName.isNullOrEmpty()) {
                            url = "$url&title=${it.contractName}"
                        }
                    }
                    RoutersUtils.open(url)
                }
            } else {
                showPaymentNoticeDialog()
            }
        }
    }

    private fun setWarehouseHandoverForm(b: CheckOrderDetailBean) {
        if (b.isShowWarehouseHandoverForm()) {
            findViewCached<LinearLayout>(R.id.llWarehouseHandoverForm)!!.visibility = VISIBLE
            val clickListener = OnClickListener {
                (context as BaseActivity).showProgress()
                // Form type "2" requests warehouse handover forms; results take the same observer
                // path as the delivery forms.
                orderDetailViewModel?.loadPdfUrls(b.orderNo, "2", b.branchCode)
                warehouseHandoverFormBtnClickCallback?.invoke()
            }
            findViewCached<ImageView>(R.id.ivWarehouseHandoverFormArrow)!!.setOnClickListener(clickListener)
            findViewCached<TextView>(R.id.tvWarehouseHandoverFormContent)!!.setOnClickListener(clickListener)
        } else {
            findViewCached<LinearLayout>(R.id.llWarehouseHandoverForm)!!.visibility = GONE
        }
    }

    /**
     * Both observers use the activity as lifecycle owner, so they stop when it is destroyed.
     * Calling this twice would register duplicate observers, which bind prevents with
     * observerAttached. A null view model registers nothing.
     */
    fun setObserver(orderDetailBean: CheckOrderDetailBean) {
        orderDetailViewModel?.pdfUrls?.observe(context as BaseActivity) { bean ->
            onOrderDataLoaded(orderDetailBean, bean)
        }
        orderDetailViewModel?.tipUrl?.observe(context as BaseActivity) { url ->
            RoutersUtils.open(url)
        }
    }

    /**
     * Progress is dismissed first on every emission, including failures, so the spinner never
     * stays up. A failed or empty result then does nothing more.
     */
    private fun onOrderDataLoaded(
        orderDetailBean: CheckOrderDetailBean,
        it: BaseBean<List<PdfUrlBean>>?,
    ) {
        (context as BaseActivity).dismissProgress()
        if (it?.isSuccess() == true && !it.data.isNullOrEmpty()) {
            // With exactly one file its URL is encoded and opened directly; form type 2 picks the
            // warehouse handover title, any other value the electronic delivery title. Two or more
            // files open a list dialog instead.
            if (it.data?.size == 1) {
                val fileUrl = it.data?.get(0)?.url
                val fileType = it.data?.get(0)?.formType
                val title = if (fileType == 2) "仓库交接单" else "电子出库单"
                RoutersUtils.open("ybmpage://browsepdfactivity?fileUrl=${Uri.encode(fileUrl)}&formType=$fileType&title=$title&orderNo=${orderDetailBean.orderNo}")
            } else {
                FormPdfListDialog(context, it.data, orderDetailBean.orderNo).show()
            }
        }
    }

    fun bind(
        orderDetailBean: CheckOrderDetailBean,
        orderDetailViewModel: AfterSalesViewModel2,
        paymentGoodsViewModel: RefundLicenseViewModel,
        afterSalesGuideHandler: (() -> Unit)?,
    ) {
        // The view models are stored before the rows are set because click listeners read
        // orderDetailViewModel at click time rather than capturing it.
        this.orderDetailViewModel = orderDetailViewModel
        this.paymentGoodsViewModel = paymentGoodsViewModel
        notifyAfterSalesOnce(orderDetailBean, afterSalesGuideHandler)
        setInvoice(orderDetailBean)
        setWarehouseHandoverForm(orderDetailBean)
        setElectronicDeliveryForm(orderDetailBean)
        setContract(orderDetailBean)
        setAptitudeDownload(orderDetailBean)
        setShoppingGoldDescribe(orderDetailBean)
        // The observers are attached on the first bind only; later binds refresh the rows but
        // reuse the existing observers.
        if (!observerAttached) {
            observerAttached = true
            setObserver(orderDetailBean)
        }
    }

    /**
     * Exact string comparison; a null or differently worded state yields false.
     */
    private fun isCredentialAfterSales(orderDetailBean: CheckOrderDetailBean): Boolean = orderDetailBean.credentialAsStateName == "申请资质售后"

    private fun isInvoiceAfterSales(orderDetailBean: CheckOrderDetailBean): Boolean = orderDetailBean.invoiceAsStateName == "申请发票售后"

    /**
     * Each setter replaces any earlier callback; the callbacks run after the row's navigation or
     * request has been started.
     */
    fun setAptitudeDownloadBtnClickAnalysisCallBack(callback: () -> Unit) {
        aptitudeDownloadBtnClickCallback = callback
    }

    fun setWarehouseHandoverFormBtnClickAnalysisCallBack(callback: () -> Unit) {
        warehouseHandoverFormBtnClickCallback = callback
    }

    fun setElectronicDeliveryFormBtnClickAnalysisCallBack(callback: () -> Unit) {
        electronicDeliveryFormBtnClickCallback = callback
    }

    fun setContractBtnClickAnalysisCallBack(callback: () -> Unit) {
        contractBtnClickCallback = callback
    }

    /**
     * Unlike the other callbacks, this one receives the bean's billInfo text.
     */
    fun setInvoiceBtnClickAnalysisCallBack(callback: (String) -> Unit) {
        invoiceBtnClickCallback = callback
    }

    /**
     * Only non-null results are cached, so a missing id is searched again on every call. The cast
     * is unchecked, so a wrong type parameter fails later, at the caller's use of the view.
     */
    private fun <T : View> findViewCached(id: Int): T? {
        var view = viewCache[id] as? T
        if (view == null) {
            view = findViewById<T?>(id)?.also {
                viewCache[id] = it
            }
        }
        return view
    }

    companion object
}
