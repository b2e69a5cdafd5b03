/*
 * Adds per-column spacing around the items of a grid RecyclerView, but only when the flag is set.
 */
package ui.binding

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.DensityUtils

fun addGridSpacing(view: RecyclerView, addGridSpacing: Boolean) {
    if (!addGridSpacing) return
    view.addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            // Only a GridLayoutManager gets offsets; any other manager keeps the zero rect set by
            // super.
            when (val layoutManager = parent.layoutManager) {
                is GridLayoutManager -> {
                    val dp = DensityUtils.dp2px(view.context, 1F)
                    // The column is the adapter position modulo spanCount: with 3 spans, position
                    // 4 is column 1 and gets 12dp left and 8dp right. A removed child reports -1,
                    // whose remainder is -1, so it falls to the 8dp/8dp case. Every item gets 12dp
                    // below.
                    if (position % layoutManager.spanCount == 0) {
                        outRect.set(8 * dp, 0, 10 * dp, 12 * dp)
                    } else if (position % layoutManager.spanCount == 1) {
                        outRect.set(12 * dp, 0, 8 * dp, 12 * dp)
                    } else {
                        outRect.set(8 * dp, 0, 8 * dp, 12 * dp)
                    }
                }
            }
        }
    })
}
