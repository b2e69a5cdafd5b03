/*
 * Binds each floor tab's name into the tv_tag label and styles it by the floor's isSelect flag.
 */
package com.valrifen.business.shop.ui

import android.widget.TextView

import app.util.ScreenUtils

import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.ShopHomeIndexBean

open class FloorAdapter(
    layoutResId: Int,
    data: MutableList<ShopHomeIndexBean.Floor>?,
) : YBMBaseAdapter<ShopHomeIndexBean.Floor>(layoutResId, data) {

    override fun convertItem(
        baseViewHolder: YBMBaseHolder,
        t: ShopHomeIndexBean.Floor,
    ) {
        val tvTitle = baseViewHolder.getView<TextView>(R.id.tv_tag)
        tvTitle?.text = t.floorName
        // Both branches set the color and the activated state, so a recycled holder never keeps
        // the previous floor's look. Selected tabs get white text and others gray.
        if (t.isSelect) {
            tvTitle.setTextColor(ScreenUtils.getColor(R.color.white))
            tvTitle.isActivated = true
        } else {
            tvTitle.setTextColor(ScreenUtils.getColor(R.color.c_999999))
            tvTitle.isActivated = false
        }
    }
}
