/*
 * Binds each invoice action to a rounded text button showing the action's name. Four action names,
 * matched by exact string equality, share one bold style with the same colour for text and stroke.
 * Every other name gets normal-weight dark text with a grey stroke. Each branch sets colour,
 * stroke and typeface, so a recycled item never keeps the previous row's look.
 */
package com.valrifen.view.invoiceCentre

import android.graphics.Color
import android.graphics.Typeface
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.InvoiceItemAction
import com.valrifen.common.widget.RoundTextView
import text.bindItem

class InvoiceCentreActionAdapter(dataList: List<InvoiceItemAction>) :
    YBMBaseAdapter<InvoiceItemAction>(R.layout.item_invoice_cenrte_action, dataList) {
    override fun convertItem(
        holder: YBMBaseHolder?,
        item: InvoiceItemAction?
    ) {
        holder.bindItem(item) { itemHolder, action ->
            val view = itemHolder.getView<RoundTextView>(R.id.rtvAction)
            view.text = action.getActionName()
            // A name differing in any character, such as extra spaces, falls through to the
            // default style.
            when {
                action.getActionName() == "申请发票" -> {
                    view.setTextColor(Color.parseColor("#00B955"))
                    view.setStrokeColor(Color.parseColor("#00B955"))
                    view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }

                action.getActionName() == "查看发票" -> {
                    view.setTextColor(Color.parseColor("#00B955"))
                    view.setStrokeColor(Color.parseColor("#00B955"))
                    view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }
                action.getActionName() == "查看详情" -> {
                    view.setTextColor(Color.parseColor("#00B955"))
                    view.setStrokeColor(Color.parseColor("#00B955"))
                    view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }

                action.getActionName() == "撤销申请" -> {
                    view.setTextColor(Color.parseColor("#00B955"))
                    view.setStrokeColor(Color.parseColor("#00B955"))
                    view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }
                else -> {
                    view.setTextColor(Color.parseColor("#222222"))
                    view.setStrokeColor(Color.parseColor("#BEBEBE"))
                    view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                }
            }
        }
    }
}
