/*
 * Renders one invoice-centre order row from a CheckOrderRowsBean. bind picks a status holder from
 * orderInvoiceStatus and passes it the binding, the data, two visibility flags and two click
 * handlers; the holder then draws the row. Button clicks come back to onActionClick, which maps
 * the action code to an OrderActionLayoutListener call, the caller's cancel callback or the refund
 * page. onLineCallback is read when bind runs, while onCancelApplyCallback is read when a cancel
 * click happens. updateCountdown is called from outside for each tick and only writes text while
 * the countdown views are visible.
 */
package com.valrifen.view.invoiceCentre

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.RefundRepository2
import app.constant.ApiUrls
import app.net.HttpClient
import app.ui.binding.ActionListBinding
import com.calvaria.app.bean.NetError
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CheckOrderRowsBean
import com.valrifen.bean.ImPackUrlBean
import com.valrifen.bean.InvoiceItemAction
import com.valrifen.bean.OrderActionBean
import com.valrifen.business.comment.event.OrderActionLayoutListener
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.RoutersUtils
import invoice.status.ApplyOnlyStatus
import invoice.status.AfterSaleApplyHolder
import invoice.status.InvoiceAfterSaleHolder
import invoice.status.InvoiceApplyingHolder
import invoice.status.InvoiceIssuedHolder
import invoice.status.InvoiceItemHolder
import invoice.status.MerchantRejectedHolder
import invoice.status.MerchantRejectedStatus
import invoice.status.MerchantReturnIntervening
import invoice.status.MerchantReturnStatus
import invoice.status.MerchantTimeoutHolder
import invoice.status.MerchantTimeoutIntervening
import invoice.status.MerchantTimeoutStatus
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * 发票中心订单项视图
 * 负责单个订单项的 UI 渲染和用户交互
 */
class InvoiceCentreItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * 布局的 binding 对象
     */
    private val binding = ActionListBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Row click handler. bind reads it once per call, so setting it after bind takes effect only
     * at the next bind. When it is null, bind uses openMerchantService.
     */
    private var onLineCallback: ((CheckOrderRowsBean) -> Unit)? = null
    /**
     * Read when the cancel-apply button is clicked. When it is null, that click calls
     * queryApplyStatus instead.
     */
    private var onCancelApplyCallback: ((CheckOrderRowsBean) -> Unit)? = null

    fun setOnLineCallback(callback: (CheckOrderRowsBean) -> Unit) {
        onLineCallback = callback
    }

    /**
     * Passing null brings back the queryApplyStatus fallback for cancel-apply clicks.
     */
    fun setOnCancelApplyCallback(callback: ((CheckOrderRowsBean) -> Unit)?) {
        onCancelApplyCallback = callback
    }

    /**
     * 将 CheckOrderRowsBean 转换为 OrderActionBean（OrderActionLayoutListener 需要）。
     */
    private fun CheckOrderRowsBean.toOrderActionBean() =
        OrderActionBean(
            id.toString(), money.toString(), payType, status, balanceStatus, balanceText, refundText, refundCount,
            canConfirmReceipt, appraiseStatus, appraiseStatusFlag, orderNo, isThirdCompany, isShowRefund, showUploadEvidenceBtn, transferInfoUrl, 0,
            evidenceVerifyStatus, 0, orgId, companyName
        ).apply {
            // These five fields are not constructor parameters, so they are copied onto the new
            // bean after it is built.
            applyInvoiceHtmlUrl = this@toOrderActionBean.applyInvoiceHtmlUrl
            applyInvoiceAfterSaleHtmlUrl = this@toOrderActionBean.applyInvoiceAfterSaleHtmlUrl
            orderImages = this@toOrderActionBean.orderImages
            invoiceState = this@toOrderActionBean.invoiceState
            notFinishedInvoiceCount = this@toOrderActionBean.notFinishedInvoiceCount
        }

    /**
     * 设置选择区域的可见性、选中状态和点击回调
     */
    fun bindActionButtons(
        visible: Boolean, selected: Boolean, onItemSelectedChanged: (() -> Unit)?
    ) {
        // GONE removes the selection area from the layout rather than only hiding it.
        binding.frameContainer.visibility = if (visible) View.VISIBLE else View.GONE
        binding.actionButton.isSelected = selected
        // A listener is attached only when the area is visible and a callback exists. Otherwise
        // null is set on both views, which clears any listener left by an earlier call.
        val clickListener = if (visible && onItemSelectedChanged != null) {
            OnClickListener { onItemSelectedChanged() }
        } else null
        binding.frameContainer.setOnClickListener(clickListener)
        binding.actionButton.setOnClickListener(clickListener)
    }

    /** 判断当前是否显示 countdown UI（cardLayout + textPhone 均可见） */
    fun isCountdownShowing(): Boolean {
        // Both views must be visible. updateCountdown uses this check to decide whether to write
        // anything.
        return binding.cardLayout.visibility == View.VISIBLE &&
                binding.textPhone.visibility == View.VISIBLE
    }

    /**
     * 绑定数据
     */
    fun bind(data: CheckOrderRowsBean, showActionList: Boolean, showContactMerchant:Boolean) {

        // Method reference fallback, so a row click always has a handler.
        val lineCallback = onLineCallback ?: ::openMerchantService
        val holder = resolveStatusStrategy(data)
        // The holder is configured through a call chain. bind(context) comes last and performs the
        // actual rendering.
        holder
            .withBinding(binding)
            .withInvoiceItemBean(data)
            .setShowActionList(showActionList)
            .setShowContactMerchant(showContactMerchant)
            .withActionClickListener(::onActionClick)
            .withRowClickListener(lineCallback)
            .bind(context)
    }
    /**
     * 更新倒计时文字。
     * @return 是否应继续执行下一秒倒计时，false 表示无倒计时或倒计时已结束
     */
    fun updateCountdown(remainMs: Long): Boolean {
        // When the countdown is hidden, it returns false and leaves the text unchanged, so the
        // caller can stop ticking.
        if (!isCountdownShowing()) {
            return false
        }
        // Zero or negative time shows all zeros and stops the countdown.
        if (remainMs <= 0) {
            binding.textPhone.text = "00:00:00"
            return false
        }
        // 向上取整到秒
        val totalSeconds = (remainMs + 999) / 1000
        // Because the value is rounded up, 1 ms shows "00:00:01" and 3,600,001 ms becomes 3601 s,
        // which shows "01:00:01".
        binding.textPhone.text = formatCountdown(totalSeconds)
        return true
    }

    private fun formatCountdown(totalSeconds: Long): String {
        // Hours are not wrapped at 24. For example, 90,000 s shows "25:00:00", and more than 99
        // hours gives three hour digits.
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * 根据状态解析对应的显示策略（strategy 模式）
     */
    private fun resolveStatusStrategy(invoiceItemBean: CheckOrderRowsBean): InvoiceItemHolder = when (invoiceItemBean.orderInvoiceStatus) {
        // Codes 1–12 each map to one holder. Any other value, such as 0, falls back to
        // ApplyOnlyStatus.
        1 -> ApplyOnlyStatus
        2 -> InvoiceApplyingHolder
        3 -> InvoiceIssuedHolder
        4 -> MerchantTimeoutHolder
        5 -> InvoiceAfterSaleHolder
        6 -> AfterSaleApplyHolder
        7 -> MerchantRejectedStatus
        8 -> MerchantRejectedHolder
        9 -> MerchantTimeoutStatus
        10 -> MerchantTimeoutIntervening
        11 -> MerchantReturnStatus
        12 -> MerchantReturnIntervening
        else -> ApplyOnlyStatus
    }

        /**
     * 按钮行点击时的业务处理
     */
    private fun onActionClick(invoiceItemBean: CheckOrderRowsBean, action: InvoiceItemAction, pos: Int) {
        // A new listener is created for each click and receives the converted bean.
        val listener = OrderActionLayoutListener()
        listener.setOrderBean(invoiceItemBean.toOrderActionBean())
        // Matching is done by the Int code of each action Pair. APPLY, VIEW_DETAIL and the cancel
        // fallback all call queryApplyStatus. An action code with no branch does nothing.
        when (action.getActionType()) {
            InvoiceItemAction.INVOICE_ACTION_TYPE_APPLY.toActionTypeCode() -> {
                listener.queryApplyStatus()
            }
            InvoiceItemAction.INVOICE_ACTION_TYPE_APPLY_AFTERSALE.toActionTypeCode() -> {
                listener.requestInvoice(
                    invoiceItemBean.orderNo, invoiceItemBean.orgId, invoiceItemBean.companyName,
                    invoiceItemBean.applyInvoiceHtmlUrl, invoiceItemBean.applyInvoiceAfterSaleHtmlUrl
                )
            }
            InvoiceItemAction.INVOICE_ACTION_TYPE_VIEW_DETAIL.toActionTypeCode() -> {
                listener.queryApplyStatus()
            }
            InvoiceItemAction.INVOICE_ACTION_TYPE_VIEW_INVOICE.toActionTypeCode() -> {
                // The bean id is turned into a string, and "1" is passed as the second argument.
                listener.fetchInvoiceDetail(invoiceItemBean.id.toString(), "1")
            }
            InvoiceItemAction.INVOICE_ACTION_TYPE_APPLY_PLATFORM_INTERVENE.toActionTypeCode() -> {
                // Applying for and viewing platform intervention go to the same page.
                openRefundPage(invoiceItemBean)
            }
            InvoiceItemAction.INVOICE_ACTION_TYPE_VIEW_PLATFORM_INTERVENE.toActionTypeCode() -> {
                openRefundPage(invoiceItemBean)
            }
            InvoiceItemAction.INVOICE_ACTION_TYPE_CANCEL_APPLY.toActionTypeCode() -> {
                val callback = onCancelApplyCallback
                if (callback != null) {
                    callback(invoiceItemBean)
                } else {
                    listener.queryApplyStatus()
                }
            }
        }
    }

    /**
     * Returns the first component of the Pair, which is the Int code that onActionClick compares
     * against.
     */
    fun Pair<Int, String>.toActionTypeCode(): Int = first

    /**
     * 打开商家客服页面
     */
    private fun openMerchantService( invoiceItemBean: CheckOrderRowsBean) {

        val params = RequestParams()
        // isThirdCompany is sent as its string form.
        params.putEncodedParam("isThirdCompany", invoiceItemBean.isThirdCompany.toString())
        HttpClient.getInstance().request(ApiUrls.imPackUrl, params, object : BaseResponse<ImPackUrlBean>() {
            override fun onSuccess(msg: String?, baseBean: BaseBean<ImPackUrlBean>?, bean: ImPackUrlBean?) {
                // The merchant page opens only when the response reports success and contains a
                // payload. onFailure is empty, so a failed request leaves the screen unchanged.
                if (baseBean != null && baseBean.isSuccess && bean != null) {
                    RoutersUtils.open(RoutersUtils.buildMerchantH5Url(bean.IM_PACK_URL, invoiceItemBean.orgId, invoiceItemBean.orderNo, invoiceItemBean.companyName))
                }
            }
            override fun onFailure(error: NetError?) {

            }
        })
    }

    private fun openRefundPage(invoiceItemBean: CheckOrderRowsBean) {
        // Without an after-sales number, the refund/after-sales route opens directly with the
        // order number, and no request is made.
        if (TextUtils.isEmpty(invoiceItemBean.afterSalesNo)){
            RoutersUtils.open("ybmpage://refundoraftersales?orderNo=${invoiceItemBean.orderNo}")
            return
        }
        val key = invoiceItemBean.afterSalesNo
        val query = invoiceItemBean.orderNo

        // The request and the router call both run on Dispatchers.IO, in a new scope that is not
        // tied to this view.
        CoroutineScope(Dispatchers.IO).launch {
            val baseBean = RefundRepository2().checkRefundIntervention(key,query)
            if (baseBean.isSuccess){
                var url = baseBean.data
                // A null or empty URL in a successful response opens nothing.
                if (!url.isNullOrEmpty()){
                    RoutersUtils.open("ybmpage://commonh5activity?url=${url}&isShowCart=0")
                }
            }
        }
    }
}
