/*
 * Invoice item state for a merchant's return request that the platform is already handling.
 * Binding sets that text before the inherited binding runs, and the colour is red. Only viewing
 * the intervention and the detail are offered.
 */
package invoice.status

import com.valrifen.bean.InvoiceItemAction

/**
 * 商家要求退回发票-平台介入中
 */
object MerchantReturnIntervening : InvoiceItemHolder() {

    /**
     * There is a single instance of this object, so this writes into whichever invoiceItemBean the
     * holder refers to when it is called.
     */
    override fun bindStatus() {
        invoiceItemBean.orderInvoiceStatusDesc = "商家要求退回发票，平台介入中"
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
