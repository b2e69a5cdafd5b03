/*
 * Singleton status holder for an invoice being applied for. It offers one view-detail action and
 * writes a fixed description into the bean before the shared binding, in green.
 */
package invoice.status

import com.valrifen.bean.InvoiceItemAction

object InvoiceApplyingHolder: InvoiceItemHolder() {
    override val invoiceActions: MutableList<InvoiceItemAction>
        get() {
            return mutableListOf(InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_VIEW_DETAIL))
        }

    override fun bindStatus() {
        invoiceItemBean.orderInvoiceStatusDesc = "申请开票中"
        super.bindStatus()
    }

    override fun getStatusColor() = InvoiceItemHolder.getGreenColor()
}
