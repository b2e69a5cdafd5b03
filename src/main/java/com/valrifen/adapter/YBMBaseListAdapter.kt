/*
 * Base list adapter that adds an optional analytics presenter and a way to set the context after
 * construction.
 */
package com.valrifen.adapter

import android.content.Context
import app.analytics.BaseFlowData
import com.calvaria.app.adapter.YBMBaseAdapter

abstract class YBMBaseListAdapter<T>: YBMBaseAdapter<T> {
    open var presenter: BaseFlowData? = null
    constructor(data: List<T?>?) : this(0, data)
    constructor(layoutResId: Int, data: List<T?>?) : super(layoutResId, data)

    open fun setContext(context: Context){
        mContext = context
    }
}
