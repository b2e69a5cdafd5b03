/*
 * During construction, this view inflates the subclass's layout into itself and then passes the
 * result to onViewInflated.
 */
package com.valrifen.view.homesteady

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

abstract class BaseHomeSteadyView(
    context: Context,
    attr: AttributeSet?
) : ConstraintLayout(context, attr) {

    abstract fun getLayoutId(): Int

    /**
     * This runs inside the superclass constructor, before the subclass's own fields are
     * initialised. A layout id of 0 skips inflation, and onViewInflated then receives null.
     */
    init {
        // 1、加载视图
        val view = if (getLayoutId() == 0) null else inflate(context, getLayoutId(), this)
        // 2、视图加载完成后的初始化
        onViewInflated(view)
    }

    open fun onViewInflated(view: View?){}

}
