/*
 * Singleton status holder offering apply-after-sale and view-invoice actions in green. bindStatus
 * is not overridden, so the bean's own orderInvoiceStatusDesc is shown.
 */
package invoice.status

import com.valrifen.bean.InvoiceItemAction

object AfterSaleApplyHolder : InvoiceItemHolder() {
    override val invoiceActions: MutableList<InvoiceItemAction>
        get() {
            return mutableListOf(
                    InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_APPLY_AFTERSALE),
                    InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_VIEW_INVOICE)
            )
        }

    override fun getStatusColor() = InvoiceItemHolder.getGreenColor()
}
