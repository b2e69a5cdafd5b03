/*
 * Binds each floor's name into a tv_name view and marks the view as selected, by colour and
 * isSelected, when the floor's isSelect flag is set. The class is open and takes its layout as a
 * parameter, so any layout passed in must contain that view.
 */
package com.valrifen.adapter

import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.ShopHomeIndexBean
import app.util.ScreenUtils

open class SpellGroupCommendSelectedGoodsCategoryAdapter(layoutResId: Int, data: MutableList<ShopHomeIndexBean.Floor>?) : YBMBaseAdapter<ShopHomeIndexBean.Floor>(layoutResId, data) {
    override fun convertItem(holder: YBMBaseHolder?, t: ShopHomeIndexBean.Floor) {
        val tvName = holder?.getView<TextView>(com.pingan.pabrlib.R.id.tv_name)
        t.run {
            tvName?.run {
                text = floorName
                // Both branches reset the colour and the selected state, since a recycled view
                // keeps whatever the previous item set.
                if (isSelect) {
                    setTextColor(ScreenUtils.getColor(R.color.color_f2270c))
                    isSelected = true
                } else {
                    setTextColor(ScreenUtils.getColor(R.color.color_2A2A2A))

                    isSelected = false
                }

            }
        }
    }
}
