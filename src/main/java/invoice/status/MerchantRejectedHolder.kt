/*
 * Singleton status holder for a merchant rejection under platform intervention. It offers
 * view-intervention and view-detail actions and sets a fixed description on the bean before
 * super.bindStatus, shown in red.
 */
package invoice.status

import com.valrifen.bean.InvoiceItemAction

object MerchantRejectedHolder: InvoiceItemHolder() {
    override val invoiceActions: MutableList<InvoiceItemAction>
        get() {
            return mutableListOf(
                    InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_VIEW_PLATFORM_INTERVENE),
                    InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_VIEW_DETAIL)
            )
        }

    override fun bindStatus() {
        invoiceItemBean.orderInvoiceStatusDesc = "商家已拒绝，平台介入中"
        super.bindStatus()
    }

    override fun getStatusColor() = InvoiceItemHolder.getRedColor()
}
