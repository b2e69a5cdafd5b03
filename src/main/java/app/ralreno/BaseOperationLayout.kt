/*
 * Sealed base for RecyclerView arrangements; GridLayout and HorizontalLayout set a layout manager
 * in setupLayout and spacing in addDecorations, both no-ops here.
 */
package app.ralreno

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.valrifen.bean.OperationPositionInfo

sealed class BaseOperationLayout(val recyclerView: RecyclerView, private val positionInfo: OperationPositionInfo) {
    abstract val isHorizontal: Boolean
    open fun setupLayout() {
        // 默认实现为空，需要时再覆盖
    }
    open val context: Context get() = recyclerView.context
    open fun addDecorations(){

    }
}
