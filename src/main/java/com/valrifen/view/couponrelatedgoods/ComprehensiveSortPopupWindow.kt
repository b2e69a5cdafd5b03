/*
 * Shows a list of sort options, each with a checkbox, in a popup built on BaseFilterPopup2.
 * initViews finds the RecyclerView and registers a FilterCallback, and bindItems records the row
 * already flagged as selected and attaches the adapter and layout manager. Tapping a row clears
 * every row's flag, marks that row, redraws the list, stores the row as selectedItem, reports it
 * through SortItemClickListener.onItemSelected and then dismisses the popup. When the base popup
 * reports a confirmed text, onSelectionRestored receives selectedItem so the owner can restyle its
 * tab. recyclerView is null until initViews has run, and until then bindItems attaches nothing.
 */
package com.valrifen.view.couponrelatedgoods

import text.bindItem
import android.annotation.SuppressLint
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.SearchFilterBean
import com.valrifen.view.BaseFilterPopup2

/**
 * 综合排序弹窗
 */
class ComprehensiveSortPopupWindow: BaseFilterPopup2() {
    private var recyclerView: RecyclerView? = null
    private var clickItemListener: SortItemClickListener? = null
    /**
     * Shared by bindItems, the row click handler and the confirm callback; it stays null when no
     * bound item is flagged as selected.
     */
    private var selectedItem: ComprehensiveItem? = null

    override fun getLayoutId(): Int {
        return R.layout.popup_comprehensive_sort
    }

    override fun initViews() {
        recyclerView = findView(R.id.recycler_sort)


        // The confirm-text callback reports the last tapped item so the parent can restore its tab
        // style. Until something is tapped, it is the entry that was bound as selected.
        setCallback(object : FilterCallback  {
            // Left empty: this popup responds only through the confirm-text path.
            override fun onFilterSelected(bean: SearchFilterBean?) {
            }

            override fun onTextConfirmed(text: String?) {
                clickItemListener?.onSelectionRestored(selectedItem)
            }
        })
    }


    /**
     * 绑定数据
     *
     * @param itemList
     */
    fun bindItems(itemList:MutableList<ComprehensiveItem>) {
        // With getSortItems this picks the 默认 entry, the only one created as selected; if several
        // items are flagged, the first one wins.
        selectedItem = itemList.firstOrNull { it.isSelected() }
        recyclerView?.also {
            // The adapter holds the caller's list itself, so the click handler's flag changes are
            // visible through that same list.
            it.adapter = SynthesizeAdapter(R.layout.item_comprehensive_sort, itemList)
        }
        recyclerView?.also {
            it.layoutManager = LinearLayoutManager(it.context)
        }
    }

    /**
     * 设置默认
     *
     */
    fun getSortItems(): MutableList<ComprehensiveItem> {
        // Ids "1" to "3" are sent by the owner as sortStrategy, and textResult is the short label
        // shown on the tab after a choice.
        val data: Array<ComprehensiveItem> = arrayOf(
            ComprehensiveItem(text = "默认", textResult = "排序", "1", true),
            ComprehensiveItem(text = "按销量由高到低", textResult = "销量", "2"),
            ComprehensiveItem(text = "按价格由低到高", textResult = "价格", "3"),
        )
        return mutableListOf(*data)
    }

    /**
     * 综合排序的实体类
     * */
    data class ComprehensiveItem(
        private val text: String,
        private val textResult: String,
        private val id:String,
        private var isSelected: Boolean = false,
    ) {

        fun getText(): String = text

        fun getTextResult(): String = textResult

        fun getId(): String = id

        fun isSelected(): Boolean = isSelected

        fun setSelected(status: Boolean) {
            this.isSelected = status
        }
    }

    /**
     * Declared inner so its click handler can update selectedItem, call clickItemListener and
     * dismiss the popup.
     */
    inner class SynthesizeAdapter(layoutResId: Int, data: MutableList<ComprehensiveItem>?) :
        YBMBaseAdapter<ComprehensiveItem>(layoutResId, data) {
        @SuppressLint("NotifyDataSetChanged")
        override fun convertItem(baseViewHolder: YBMBaseHolder, item: ComprehensiveItem?) {

            baseViewHolder.bindItem(item) { bean->
                setText(R.id.text_layout_comprehensive_item,bean.getText())

                val checkBox: CheckBox = baseViewHolder.getView(R.id.cb_item)
                checkBox.isChecked = bean.isSelected()

                itemView.setOnClickListener {
                    // Clears every row first so that exactly one row, the tapped one, ends up
                    // checked.
                    data.forEach {
                        if (it is ComprehensiveItem) {
                            it.setSelected(false)
                        }
                    }
                    bean.setSelected(true)
                    // A full refresh is used because two rows change, the old and the new
                    // selection, and both checkboxes must be redrawn.
                    notifyDataSetChanged()
                    selectedItem = bean
                    // 点击回调
                    clickItemListener?.onItemSelected(bean)
                    // The listener is called before dismiss, and selectedItem is already updated
                    // by then.
                    dismiss()
                }

            }

        }

    }

    fun setClickItemListener(clickItemListener: SortItemClickListener) {
        this.clickItemListener = clickItemListener
    }

    /**
     * onItemSelected fires on a row tap, and onSelectionRestored fires from the confirm-text
     * callback with the last tapped or initially selected item.
     */
    interface SortItemClickListener {
        /**
         * 选中后的回调
         * */
        fun onItemSelected(item: ComprehensiveItem?)
        /**
         * 关闭弹窗后回调，如果有选中则初始化父订阅样式
         * */
        fun onSelectionRestored(item: ComprehensiveItem?)
    }

}
