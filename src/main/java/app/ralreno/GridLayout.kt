/*
 * Lays a RecyclerView out as a three-column vertical grid whose items sit 10dp apart and 10dp from
 * both side edges.
 */
package app.ralreno

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrifen.bean.OperationPositionInfo
import com.valrifen.common.util.ConvertUtils

class GridLayout(rv: RecyclerView, info: OperationPositionInfo) : BaseOperationLayout(rv, info) {
    override val isHorizontal: Boolean = false
    override fun addDecorations() {
        super.addDecorations()

        // Removing the decoration at index 0 first keeps repeated calls from stacking offsets; it
        // drops whichever decoration is first.
        if (recyclerView.itemDecorationCount > 0){
            recyclerView.removeItemDecorationAt(0)
        }
        recyclerView.addItemDecoration(GridItemDecoration())

    }

    override fun setupLayout() {
        super.setupLayout()
        recyclerView.layoutManager =
            GridLayoutManager(context, 3)

    }

    inner class GridItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            val itemSpace = ConvertUtils.dp2px(10f)
            // The modulus must match the span count of 3 set in setupLayout; a view with no
            // position gives -1 here and falls to zero offsets.
            val column: Int = parent.getChildLayoutPosition(view) % 3
            // Halves meet to form full gaps: if 10dp is 30px, the columns get 30/15, 15/15 and
            // 15/30, so each gap between columns is 30px.
            val (left,right) = when (column) {
                0 -> {
                    // 第一列：左侧整间距，右侧半间距
                    itemSpace to itemSpace / 2
                }
                1 -> {
                    // 第二列：左右各半间距
                    itemSpace / 2 to itemSpace / 2
                }
                2 -> {
                    // 第三列：左侧半间距，右侧整间距
                    itemSpace / 2 to itemSpace
                }
                else -> 0 to 0
            }
            outRect.left = left
            outRect.right = right
        }
    }

}
