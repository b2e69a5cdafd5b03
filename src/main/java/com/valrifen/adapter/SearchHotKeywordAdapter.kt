/*
 * Shows hot search keywords by writing each string item into the row's tv_keyword view, and skips
 * the row when the holder is null.
 */
package com.valrifen.adapter

import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R

class SearchHotKeywordAdapter protected constructor() :
    YBMBaseAdapter<String>(0,
        null
    ) {
    override fun convertItem(holder: YBMBaseHolder?, item: String?) {

        holder?.getView<TextView>(R.id.tv_keyword)?.text = item


    }
}
