/*
 * Binds each order image entry to an item that shows the product picture and its quantity.
 */
package com.valrifen.view.invoiceCentre

import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.CheckOrderRowsBean
import app.constant.ApiUrls
import text.bindItem

class InvoiceCentreGoodsAdapter(dataList: List<CheckOrderRowsBean.OrderImages>) :
    YBMBaseAdapter<CheckOrderRowsBean.OrderImages>(
        R.layout.item_invoice_cenrte_goods,
        dataList
    ) {
    override fun convertItem(
        holder: YBMBaseHolder?,
        item: CheckOrderRowsBean.OrderImages?
    ) {
        holder.bindItem(item) { itemHolder, goods ->
            itemHolder.loadImageWithPlaceholder(
                R.id.ivImage,
                ApiUrls.IMAGE_BASE_URL + goods.imageUrl,
                R.drawable.default_image
            )

            // The quantity is shown with an "x" in front, for example 3 becomes "x3".
            itemHolder.setText(R.id.tvCount, "x" + goods.productAmount)
        }
    }
}
