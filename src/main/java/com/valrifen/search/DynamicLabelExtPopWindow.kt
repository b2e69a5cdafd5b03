/*
 * Shows a filter popup that lists label items in a RecyclerView, lets the user toggle them, and
 * reports the choice as a string. The popup works on its own copies of the items, and the
 * adapter's click handler changes their selectedStatus in place. Both the clear and confirm
 * buttons end in confirmSelection, which passes the chosen names to onSelectedListener and then
 * dismisses the popup. The mode and flex flags pick the layout manager and item layout, and they
 * also drive how each item is drawn.
 */
package com.valrifen.search

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.SearchDynamicLabelItem
import com.valrifen.utils.BigTextUtils
import com.valrifen.view.BaseFilterPopup2
import app.common.DensityUtils
import com.valrifen.utils.ifBothNotNull

class DynamicLabelExtPopWindow(isDynamicParam: Int, dynamicLabelSubItems: List<SearchDynamicLabelItem>?, isSingleSelect: Boolean, isFlex: Boolean) : BaseFilterPopup2() {
    var mode: Int = isDynamicParam
        private set
    private val singleSelect = isSingleSelect
    private val flex = isFlex
    private var recyclerView: RecyclerView? = null
    /**
     * Each item is copied with copy(), so toggling selectedStatus changes only the popup's copies.
     */
    private val items = dynamicLabelSubItems?.map {
        it.copy()
    }
    private lateinit var adapter: CnMediaAdapter
    /**
     * Gets an empty string when nothing is selected. In multi-select it gets the names joined with
     * "/".
     */
    var onSelectedListener: ((String) -> Unit)? = null
    override fun getLayoutId() = R.layout.layout_extend_item
    override fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Runs after the property initializers above, so items is already set when setUpViews builds
     * the adapter.
     */
    init {
        setUpViews()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setUpViews() {
        recyclerView = findView(R.id.rvList)
        val confirm = findView<Button>(R.id.confirmBtn)
        // Mode 1 and flex both use a Flexbox layout with item_cn_media. Any other case uses a
        // 3-column grid with item_cn_media2.
        if (mode == 1) {
            recyclerView?.layoutManager = FlexboxLayoutManager(recyclerView?.context)
            adapter = CnMediaAdapter(R.layout.item_cn_media, items)
        } else {
            if (flex) {
                recyclerView?.layoutManager = FlexboxLayoutManager(recyclerView?.context)
                adapter = CnMediaAdapter(R.layout.item_cn_media, items)
            } else {
                recyclerView?.layoutManager = GridLayoutManager(recyclerView?.context, 3)
                adapter = CnMediaAdapter(R.layout.item_cn_media2, items)
            }
        }
        recyclerView?.adapter = adapter
        // Clear resets every selection and then confirms at once, so the listener receives "" and
        // the popup closes.
        findView<Button>(R.id.clearBtn).setOnClickListener {
            items?.forEach { i ->
                i.selectedStatus = false
            }
            recyclerView?.adapter?.notifyDataSetChanged()
            confirmSelection()
        }
        confirm.setOnClickListener { confirmSelection() }
    }

    private fun confirmSelection() {
        if (singleSelect) {
            // Returns the first selected name, or "" when no item is selected or items is null.
            onSelectedListener?.invoke(items?.firstOrNull { it.selectedStatus }?.itemName ?: "")
        } else {
            val selected = items?.filter { it.selectedStatus }
            // For example, if A and C are selected, the result is "A/C".
            val multiSelectedSpecStr = StringBuilder(selected?.joinToString("/") { it.itemName } ?: "")
            onSelectedListener?.invoke(multiSelectedSpecStr.toString())
        }
        dismiss()
    }

    override fun initViews() {

    }

    inner class CnMediaAdapter(layoutResId: Int, private val items: List<SearchDynamicLabelItem>?) : YBMBaseAdapter<SearchDynamicLabelItem>(layoutResId, items) {
        @SuppressLint("NotifyDataSetChanged")
        override fun convertItem(baseViewHolder: YBMBaseHolder, item: SearchDynamicLabelItem?) {
            ifBothNotNull(baseViewHolder, item) { holder, bean ->
                val tv = baseViewHolder.getView<CheckBox>(R.id.btn)
                // The count suffix appears only when it is nonzero: itemCount 12 gives " (12)",
                // and 0 gives "".
                val count = if (bean.itemCount != 0) " (${bean.itemCount})" else ""
                val sp = SpannableStringBuilder(count)
                // Only the count text is colored: green when selected, grey otherwise. An empty
                // count gives a zero-length span.
                sp.setSpan(ForegroundColorSpan(Color.parseColor(if (bean.selectedStatus) "#00B377" else "#9090A1")), 0, sp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                val title = if (mode == 1) {
                    // Sets the minimum width to a third of the screen width minus 55dp. For
                    // example, a 1080px screen at density 3 gives (1080 - 165) / 3 = 305px.
                    tv.minWidth = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 55f)) / 3
                    bean.itemName
                } else {
                    // In the grid layout, names longer than 5 characters are cut: "Abcdefg"
                    // becomes "Abcde...".
                    if (bean.itemName.length > 5 && !flex) {
                        "${bean.itemName.substring(0,5)}..."
                    } else bean.itemName
                }
                if (flex){
                    val pdd = DensityUtils.dp2px(mContext, 12f)
                    tv.setPadding(pdd, tv.paddingTop, pdd, tv.paddingBottom)
                }
                // Large-text mode sets the height to 32dp and the text size to 15dp. The
                // weight-500 typeface is applied only on API 28 and up, where Typeface.create
                // takes a weight.
                if (BigTextUtils.isBigTextEnabled()) {
                    val newParam = tv.layoutParams.apply {
                        height = DensityUtils.dp2px(mContext, 32f)
                    }
                    tv.layoutParams = newParam
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        tv.typeface = Typeface.create(tv.typeface, 500, false)
                    }
                }
                val content = SpannableStringBuilder(title).append(sp)
                tv.text = content
                tv.isChecked = bean.selectedStatus
                holder.setOnClickListener(R.id.rl_item) {
                    if (singleSelect) {
                        // The toggled state is taken before all items are cleared, so tapping the
                        // selected item deselects it. The whole list is refreshed because other
                        // rows may have changed.
                        val isSelect = !bean.selectedStatus
                        this@DynamicLabelExtPopWindow.items?.forEach {
                            it.selectedStatus = false
                        }
                        bean.selectedStatus = isSelect
                        notifyDataSetChanged()
                    } else {
                        // In multi-select only this item changes, so only its row is redrawn.
                        bean.selectedStatus = !bean.selectedStatus
                        notifyItemChanged(holder.layoutPosition)
                    }
                }
            }
        }
    }
}
