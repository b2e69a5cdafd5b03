/*
 * A numeric keypad of twelve cells laid out as a three-column RecyclerView grid, with thin gaps
 * added by GridSpacingDecoration. Each InputPasswordItem carries a value and a type, and the type
 * selects both the cell layout and the bind method. Every bind method attaches a click listener
 * that reports the tap through mCallBack as a pair of type and number. Callers register that
 * callback with setOnInputChange, for example to drive a separate display of the entered digits.
 * Child views are looked up once and kept in viewCache.
 */
package com.valrifen.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.bean.AbstractMutiItemEntity
import com.valrifen.R
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import text.bindItem
import app.common.DensityUtils

class InputPasswordInputView(context: Context, attr: AttributeSet?) : ConstraintLayout(context, attr) {

    /**
     * Maps a view id to the view found on its first lookup, so repeated findCachedView calls skip
     * the hierarchy search.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * The callback receives (type, num). A digit cell sends type 0 and its digit. The clear cell
     * sends type 1 and -1. The blank cell sends type 2 and -1, because its num is -1.
     */
    var mCallBack: ((type: Int, num: Int) -> Unit)? = null

    init {
        inflate(context, R.layout.layout_input_password_number, this)
        findCachedView<RecyclerView>(R.id.rv)!!.layoutManager = GridLayoutManager(context, 3)
        findCachedView<RecyclerView>(R.id.rv)!!.addItemDecoration(GridSpacingDecoration())
        // Index 0..8 gives digits 1..9, index 9 falls to the else branch as the blank cell, index
        // 10 gives digit 0 and index 11 gives the clear cell. With three columns the bottom row is
        // therefore blank, 0, clear.
        val list = (0..11).map {
            when (it) {
                in 0..8 -> InputPasswordItem(it + 1, 0)
                10 -> InputPasswordItem(0, 0)
                11 -> InputPasswordItem(-1, 1)
                else -> InputPasswordItem(-1, 2)
            }
        }
        findCachedView<RecyclerView>(R.id.rv)!!.adapter = InputPasswordInputViewAdapter(list.toMutableList())
    }

    private fun bindClearItem(holder: YBMBaseHolder, item: InputPasswordItem) {
        holder.itemView.setOnClickListener {
            onClearItemClick(this, item, it)
        }
    }

    private fun bindBlankItem(holder: YBMBaseHolder, item: InputPasswordItem) {
        // The blank cell hides its right divider; it shares the icon layout with the clear cell.
        holder.setVisible(R.id.divider_right, false)
        holder.itemView.setOnClickListener {
            onBlankItemClick(this, item, it)
        }
    }

    private fun bindNumberItem(holder: YBMBaseHolder, item: InputPasswordItem) {
        holder.setText(R.id.tv_num, item.num.toString())
        holder.itemView.setOnClickListener {
            onNumberItemClick(this, item, it)
        }
    }

    private fun onClearItemClick(inputView: InputPasswordInputView, item: InputPasswordItem, view: View?) {
        // Clear always reports -1 as the number, so the receiver can ignore num for type 1.
        inputView.mCallBack?.invoke(item.type, -1)
    }

    private fun onBlankItemClick(inputView: InputPasswordInputView, item: InputPasswordItem, view: View?) {
        inputView.mCallBack?.invoke(item.type, item.num)
    }

    private fun onNumberItemClick(inputView: InputPasswordInputView, item: InputPasswordItem, view: View?) {
        inputView.mCallBack?.invoke(item.type, item.num)
    }

    inner class InputPasswordInputViewAdapter(list: MutableList<InputPasswordItem>) : YBMBaseMultiItemAdapter<InputPasswordItem>(list) {

        init {
            // Types 1 and 2 inflate the same layout and differ only in the bind method chosen in
            // convertItem.
            addItemType(0, R.layout.item_input_password_num)
            addItemType(1, R.layout.item_input_password_incon)
            addItemType(2, R.layout.item_input_password_incon)
        }

        override fun convertItem(holder: YBMBaseHolder?, item: InputPasswordItem?) {
            // The branch follows getItemType, which returns the item's type field. Types outside
            // 0..2 get no binding or click listener.
            bindItem(holder, item) { itemHolder, bean ->
                when (bean.getItemType()) {
                    0 -> {
                        bindNumberItem(itemHolder, bean)
                    }
                    1 -> {
                        bindClearItem(itemHolder, bean)
                    }
                    2 -> {
                        bindBlankItem(itemHolder, bean)
                    }
                }
            }
        }
    }

    fun setOnInputChange(callback: (type: Int, num: Int) -> Unit) {
        mCallBack = callback
    }

    /**
     * Equality and hashCode use both num and type. For example, digit 5 hashes to 31*5+0 = 155,
     * and the clear cell hashes to 31*(-1)+1 = -30.
     */
    class InputPasswordItem(val num: Int, val type: Int) : AbstractMutiItemEntity() {
        override fun getItemType(): Int {
            return type
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InputPasswordItem) return false

            if (num != other.num) return false
            if (type != other.type) return false

            return true
        }

        override fun hashCode(): Int {
            var result = num
            result = 31 * result + type
            return result
        }

        override fun toString(): String {
            return "InputPasswordInputItem(num=$num, type=$type)"
        }
    }

    inner class GridSpacingDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // One dp is converted to pixels on every call, so the gap follows the screen density.
            val spacing = DensityUtils.dp2px(context, 1f)
            val childPosition = parent.getChildLayoutPosition(view)
            outRect.apply {
                top = spacing
                // The column is position % 3. Every cell gets a top gap, the left column a right
                // gap and the right column a left gap, and the middle column gets no side gap. For
                // example, position 10 (digit 0) gives 10 % 3 = 1 and so only a top gap.
                when (childPosition % 3) {
                    0 -> {
                        right = spacing
                    }
                    2 -> {
                        left = spacing
                    }
                }
            }
        }
    }

    fun <T : View> findCachedView(id: Int): T? {
        // A view is cached only when it is found, because also runs only on a non-null result, so
        // a missing id is searched again on every call. The cast to T is unchecked, so a wrong
        // type argument fails where the result is used.
        return (viewCache[id] ?: findViewById<T>(id)?.also { viewCache[id] = it }) as T?
    }
}
