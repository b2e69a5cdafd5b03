/*
 * Base for header views: its constructor inflates the subclass layout into itself when getLayoutId
 * is non-zero, then calls initViews. Subclasses fill content through setData and may cache lookups
 * in viewCache.
 */
package com.valrifen.home.mine

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import mine2.bean.Mine2HeaderItemContainer

abstract class AbsMine2BaseView<T>(context: Context, attr: AttributeSet?) :
    ConstraintLayout(context, attr) {

    val viewCache = mutableMapOf<Int, View>()

    abstract fun getLayoutId(): Int

    abstract fun setData(container: Mine2HeaderItemContainer<T>)

    init {
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this)
        }
        initViews()
    }

    open fun initViews() {
    }
}
