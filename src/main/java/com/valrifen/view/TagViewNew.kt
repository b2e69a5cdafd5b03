/*
 * Lays out children in a single horizontal row; only the two-argument constructor exists, so it is
 * built from XML attributes.
 */
package com.valrifen.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

class TagViewNew : LinearLayout {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        configureLayout()
    }

    /**
     * 标签垂直居中，向右排列
     */
    private fun configureLayout() {
        orientation = HORIZONTAL
        // LEFT rather than START keeps children packed to the left even in right-to-left layouts.
        gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
    }
}
