/*
 * Adds left and right offsets to each RecyclerView item, putting the wider side on the left or
 * right depending on whether the item's layout position is odd or even.
 */
package com.valrifen.search

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valrifen.common.util.ConvertUtils

/**
 * 按位置奇偶设置左右间距的装饰器
 */
class SpacingItemDecoration : RecyclerView.ItemDecoration() {

    private val spacing = ConvertUtils.dp2px(1f)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {


        val spanIndex = parent.getChildLayoutPosition(view)
        // Each unit is spacing. Position 3 (odd) gets 6 units on the left and 12 on the right, and
        // position 4 (even) gets the reverse.
        if (spanIndex % 2 == 1) {
            outRect.left = spacing * 6
            outRect.right = spacing * 12
        } else {
            outRect.left = spacing * 12
            outRect.right = spacing * 6
        }

    }
}
