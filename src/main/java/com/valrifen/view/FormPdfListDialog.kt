/*
 * Bottom dialog that lists an order's PDF forms, one row per PdfUrlBean. Tapping a row opens the
 * PDF viewer route with the file URL, form type, title and order number, then closes the dialog.
 */
package com.valrifen.view

import android.content.Context
import android.net.Uri
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.bean.PdfUrlBean
import com.valrifen.utils.RoutersUtils

import text.HolderBinder

class FormPdfListDialog(mContext: Context, private val pdfList: List<PdfUrlBean>?, val orderNo: String):BaseBottomDialog(mContext){


    override fun initContent() {

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_form_pdf_list
    }

    init {
        this.findViewById<RecyclerView>(R.id.rv_form_list).run {
            layoutManager = WrapLinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
            // With a null list no adapter is set, so the list stays empty.
            pdfList?.let {
                adapter = FormPdfListAdapter(it)
            }
        }
    }

    /**
     * Declared inner so the click handler can reach orderNo and call the dialog's dismiss.
     */
    inner class FormPdfListAdapter(private val pdfItems:List<PdfUrlBean>):
        YBMBaseAdapter<PdfUrlBean>(R.layout.item_image_confirm_pic, pdfItems){
        override fun convertItem(helper: YBMBaseHolder?, item: PdfUrlBean?) {
            HolderBinder.bindItem(helper, item) { helper, item ->
                val title = if (item.formType == 2) {
                    "仓库交接单"
                } else {
                    "电子出库单"
                }
                // The row's root view is cast to TextView, so the item layout's root must be one.
                // The label numbers rows from 1; for example, the third row with formType 2 reads
                // 仓库交接单3.
                helper.itemView.apply {
                    (this as TextView).text = title + "${helper.bindingAdapterPosition + 1}"
                    setOnClickListener {
                        // Each value is URL-encoded, so characters such as & or = inside it cannot
                        // split the query.
                        RoutersUtils.open("ybmpage://browsepdfactivity?fileUrl=${Uri.encode(item.url)}&formType=${item.formType}&title=${Uri.encode(title)}&orderNo=${Uri.encode(orderNo)}")
                        dismiss()
                    }
                }
            }
        }
    }
}
