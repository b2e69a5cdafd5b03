/*
 * Invoice item state for a merchant's request to return the invoice. The text is set, then the
 * inherited binding runs, and the colour is red. The user can apply for platform intervention or
 * view the detail.
 */
package invoice.status

import com.valrifen.bean.InvoiceItemAction

/**
 * 商家要求退回发票
 */
object MerchantReturnStatus : InvoiceItemHolder() {
    override fun bindStatus() {
        invoiceItemBean.orderInvoiceStatusDesc = "商家要求退回发票"
        super.bindStatus()
    }

    override fun getStatusColor(): Int = InvoiceItemHolder.getRedColor()

    override val invoiceActions: MutableList<InvoiceItemAction>
        get() {
        return mutableListOf(
                InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_APPLY_PLATFORM_INTERVENE),
                InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_VIEW_DETAIL)
        )
    }
}
