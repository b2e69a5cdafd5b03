/*
 * Singleton status holder for an invoice in after-sale handling. It writes a fixed status
 * description into the bean before the shared binding runs, offers view-invoice and cancel-apply
 * actions, and uses green.
 */
package invoice.status

import com.valrifen.bean.InvoiceItemAction

object InvoiceAfterSaleHolder : InvoiceItemHolder() {
    override val invoiceActions: MutableList<InvoiceItemAction>
        get() {
            return mutableListOf(
                    InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_VIEW_INVOICE),
                    InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_CANCEL_APPLY)
            )
        }

    override fun bindStatus() {
        invoiceItemBean.orderInvoiceStatusDesc = "发票售后中"
        super.bindStatus()
    }

    override fun getStatusColor() = InvoiceItemHolder.getGreenColor()
}
