/*
 * Singleton status holder for a merchant that did not respond in time. It offers
 * apply-intervention and view-detail actions and sets a fixed description on the bean before
 * super.bindStatus, shown in red.
 */
package invoice.status

import com.valrifen.bean.InvoiceItemAction

object MerchantTimeoutHolder : InvoiceItemHolder() {
    override val invoiceActions: MutableList<InvoiceItemAction>
        get() {
            return mutableListOf(
                    InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_APPLY_PLATFORM_INTERVENE),
                    InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_VIEW_DETAIL)
            )
        }

    override fun bindStatus() {
        invoiceItemBean.orderInvoiceStatusDesc = "商家超时未处理"
        super.bindStatus()
    }

    override fun getStatusColor() = InvoiceItemHolder.getRedColor()
}
