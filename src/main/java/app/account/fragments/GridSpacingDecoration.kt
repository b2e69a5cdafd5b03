/*
 * Sets item gaps for a two-column grid. Even layout positions get eight spacing units on the left
 * and four on the right, and odd positions get the reverse, so the outer edges get the wider gap.
 * Every row after the first also gets a top gap.
 */
package app.account.fragments

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valrifen.common.util.ConvertUtils

class GridSpacingDecoration : RecyclerView.ItemDecoration() {
    private val spacing = ConvertUtils.dp2px(1f)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            outRect.left = spacing * 8
            outRect.right = spacing * 4
        } else {
            outRect.left = spacing * 4
            outRect.right = spacing * 8
        }
        outRect.bottom = 0

        // Positions 0 and 1 form the first row, so they get no top gap; position 2 starts the
        // second row and gets eight units.
        if (parent.getChildLayoutPosition(view) > 1) {
            outRect.top = spacing * 8
        } else {
            outRect.top = 0
        }
    }
}
