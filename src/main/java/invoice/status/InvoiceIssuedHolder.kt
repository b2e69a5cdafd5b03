/*
 * Singleton status holder for an issued invoice. It offers apply-after-sale and view-invoice
 * actions and writes a fixed description into the bean before super.bindStatus reads it, in green.
 */
package invoice.status

import com.valrifen.bean.InvoiceItemAction

object InvoiceIssuedHolder : InvoiceItemHolder() {
    override val invoiceActions: MutableList<InvoiceItemAction>
        get() {
            return mutableListOf(
                    InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_APPLY_AFTERSALE),
                    InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_VIEW_INVOICE)
            )
        }

    override fun bindStatus() {
        invoiceItemBean.orderInvoiceStatusDesc = "已开票"
        super.bindStatus()
    }

    override fun getStatusColor() = InvoiceItemHolder.getGreenColor()
}
