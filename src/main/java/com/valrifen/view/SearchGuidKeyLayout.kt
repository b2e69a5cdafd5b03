/*
 * A relative layout that inflates the top hot-key layout into itself. It exposes a callback and
 * two string fields for callers to set; none of them is read in this class.
 */
package com.valrifen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.valrifen.R

/**
 * Requires a non-null AttributeSet, so it is built from XML or with explicit attributes.
 */
class SearchGuidKeyLayout(context: Context, attrs: AttributeSet) :RelativeLayout(
    context,
    attrs
) {
    private lateinit var mContext: Context

    var onGuidKeyClickCallback : OnGuidKeyClickCallback? = null

    var keyWordHitType :String ?= null

    //点击事件
    var clickStr:String?=null

    init {
        init(context)
    }

    private fun init(context: Context) {
        mContext = context
        LayoutInflater.from(mContext).inflate(R.layout.origin_comp_fragment_search_result_top_hot_key, this,true)
    }


    interface OnGuidKeyClickCallback {

    }

}
