/*
 * Invoice item state for a merchant timeout already under platform intervention. It sets the
 * timeout text before the inherited binding, uses red, and offers only viewing of the intervention
 * and the detail.
 */
package invoice.status

import com.valrifen.bean.InvoiceItemAction

/**
 * 商家超时-平台介入中
 */
object MerchantTimeoutIntervening : InvoiceItemHolder() {

    override fun bindStatus() {
        invoiceItemBean.orderInvoiceStatusDesc = "商家超时未处理，平台介入中"
        super.bindStatus()
    }

    override fun getStatusColor(): Int = InvoiceItemHolder.getRedColor()

    override val invoiceActions: MutableList<InvoiceItemAction>
        get() {
        return mutableListOf(
                InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_VIEW_PLATFORM_INTERVENE),
                InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_VIEW_DETAIL)
        )
    }
}
