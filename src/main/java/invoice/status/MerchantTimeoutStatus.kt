package invoice.status

import com.valrifen.bean.InvoiceItemAction

/**
 * 商家超时未处理
 */
object MerchantTimeoutStatus : InvoiceItemHolder() {

    override fun bindStatus() {
        invoiceItemBean.orderInvoiceStatusDesc = "商家超时未处理"
        super.bindStatus()
    }

    override fun getStatusColor(): Int = colors.getAlertColor()

    /**
     * Applying for intervention is offered here; MerchantTimeoutIntervening swaps it for the view
     * action.
     */
    override fun getInvoiceActions(): List<InvoiceItemAction> {
        return listOf(
                InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_APPLY_PLATFORM_INTERVENE),
                InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_VIEW_DETAIL)
        )
    }
}
