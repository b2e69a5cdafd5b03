/*
 * Lays a RecyclerView out as a single horizontal row, with 13dp before the first item and 10dp
 * between neighbours made from 5dp on each side.
 */
package app.ralreno

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrifen.bean.OperationPositionInfo
import com.valrifen.common.util.ConvertUtils

class HorizontalLayout(rv: RecyclerView, info: OperationPositionInfo) : BaseOperationLayout(rv, info) {
    override val isHorizontal: Boolean= true

    override fun addDecorations() {
        super.addDecorations()
        // Same replacement as the grid: removing the first decoration before adding keeps offsets
        // from piling up across calls.
        if(recyclerView.itemDecorationCount > 0){
            recyclerView.removeItemDecorationAt(0)
        }
        recyclerView.addItemDecoration(HorizontalItemDecoration())
    }

    override fun setupLayout() {
        super.setupLayout()
        recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }
    inner class HorizontalItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val startSpacing = ConvertUtils.dp2px(13f)
            val middleSpacing = ConvertUtils.dp2px(5f)
            // Position 0 gets 13dp left and 5dp right; every other item, including an unplaced one
            // whose position is -1, gets 5dp on both sides, so the last item ends 5dp from the
            // edge.
            val (left,right) = if(parent.getChildLayoutPosition(view) == 0) {
                startSpacing to middleSpacing
            }else{
                middleSpacing to middleSpacing
            }
            outRect.left = left
            outRect.right = right
        }
    }
}
