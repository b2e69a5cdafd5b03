/*
 * Invoice item state whose action list offers only the apply action, built fresh on every read.
 */
package invoice.status

import com.valrifen.bean.InvoiceItemAction

object ApplyOnlyStatus : InvoiceItemHolder(){
    override val invoiceActions: MutableList<InvoiceItemAction>
        get() {
        return mutableListOf(
                InvoiceItemAction(InvoiceItemAction.INVOICE_ACTION_TYPE_APPLY)
        )
    }
}
