/*
 * Invoice item state for a merchant that did not respond in time. Binding writes its text before
 * the inherited binding, the colour is red, and the actions are applying for platform intervention
 * and viewing the detail.
 */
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

    override fun getStatusColor(): Int = InvoiceItemHolder.getRedColor()

    override val invoiceActions: MutableList<InvoiceItemAction>
        get() {
        return mutableListOf(
                InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_APPLY_PLATFORM_INTERVENE),
                InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_VIEW_DETAIL)
        )
    }
}
