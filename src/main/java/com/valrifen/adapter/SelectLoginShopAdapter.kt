/*
 * Lists the shops a user can pick at login, showing each name with its optional tag and a one-line
 * address.
 */
package com.valrifen.adapter

import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.SelectLoginShopInfo
import app.crypto.appendTagSpans
import text.bindItem

class SelectLoginShopAdapter(data: List<SelectLoginShopInfo>) :
    YBMBaseAdapter<SelectLoginShopInfo>(R.layout.item_login_shop, data) {

    override fun convertItem(holder: YBMBaseHolder?, item: SelectLoginShopInfo?) {
        holder.bindItem(item) { holder, bean ->
            val tvShopName = holder.getView<TextView>(R.id.tv_shop_name)
            // A null tagBean gives an empty tag list, so only the name is shown.
            tvShopName.appendTagSpans(listOfNotNull(bean.tagBean), bean.name, 1)
            // The address parts are joined with no separator, from province down to the street
            // address.
            holder.setText(R.id.tv_address, "${bean.province}${bean.city}${bean.district}${bean.street}${bean.address}")
        }
    }
}
