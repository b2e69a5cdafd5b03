/*
 * Invoice item state for a merchant rejection. Binding writes the rejection text into
 * invoiceItemBean, then runs the inherited binding. The colour is the holder's red. The actions
 * offered are platform intervention, after-sale and detail viewing.
 */
package invoice.status

import com.valrifen.bean.InvoiceItemAction

/**
 * 商家已拒绝
 */
object MerchantRejectedStatus : InvoiceItemHolder() {

    override fun bindStatus() {
        invoiceItemBean.orderInvoiceStatusDesc = "商家已拒绝"
        super.bindStatus()
    }

    override fun getStatusColor(): Int = InvoiceItemHolder.getRedColor()

    /**
     * Each read builds a new list, so a caller may change the returned list without affecting
     * later reads.
     */
    override val invoiceActions: MutableList<InvoiceItemAction>
        get() {
        return mutableListOf(
                InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_APPLY_PLATFORM_INTERVENE),
                InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_APPLY_AFTERSALE),
                InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_VIEW_DETAIL)
        )
    }
}
