/*
 * Renders one search-filter group as a titled list of checkbox labels that can be collapsed and
 * expanded, and keeps the selected labels in step with the search view model. bind picks a
 * three-column grid or a flow layout, fills the adapter, starts observing the view model's
 * selectedMap and records which labels start out selected. In the collapsed state the grid shows
 * six labels and the flow layout shows as many as fit on two laid-out lines; the toggle swaps
 * between that prefix and the full list. Taps in the adapter update selectedList and report its
 * values through mSelectedItemCallback.
 */
package com.valrifen.view.searchFilter.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.reflect.TypeToken
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.SearchDynamicLabelConfig
import com.valrifen.bean.SearchDynamicLabelItem
import app.common.DensityUtils
import text.bindItem
import app.util.JsonUtils
import app.viewmodel.SearchHomeViewModel

/**
 * @description 筛选标签
 */

class SearchDynamicLabelExtView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, def: Int = 0
):ConstraintLayout(context, attrs, def){
    var mAdapter: DynamicLabelExtAdapter? = null
    /**
     * Set by bind and read by the adapter and the toggle handlers; stays null until bind runs.
     */
    private var config: SearchDynamicLabelConfig? = null

    /**
     * 是否展开标识
     */
    private var collapsed = false

    private var recyclerView: RecyclerView? = null
    private var titleView: TextView? = null
    private var toggleView: TextView? = null

    /**
     * 折叠状态下可见的标签数量
     */
    var visibleItemCount = -1

    /**
     * 标签折叠按钮监听
     */
    var collapseListener: ((String, Boolean) -> Unit)? = null

    /**
     * Resets the group: empties selectedList, clears the group-level flag and every shown item's
     * flag, then redraws the list.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun  clearSelection() {
        selectedList.clear()
        config?.selectedStatus = false
        mAdapter?.let{
            it.data.forEach{
                (it as SearchDynamicLabelItem).selectedStatus = false
            }
            it.notifyDataSetChanged()
        }

    }

    //选中标签的位置 --> itemKey（label_type 为 4 时为 itemValue）
    var selectedList:HashMap<Int, String> = hashMapOf()

    /**
     * The RecyclerView can only be looked up after the layout has been inflated into this view.
     */
    init{
        inflate(context, R.layout.search_dynamic_exp_label_view, this)
        findRecyclerView()

    }


    /**
     * Must be called before the list shows anything. The context must be a ComponentActivity, or
     * the cast in the observe call throws. The observer lives as long as that activity's
     * lifecycle.
     */
    fun bind(vm: SearchHomeViewModel,data: SearchDynamicLabelConfig, collaspe: Boolean?) {

        config = data
        // A null collaspe counts as false. Here false means the shortened list with the "展开" text,
        // and true means the full list with "收起".
        collapsed = collaspe == true

        // 初始化 adapter，isDynamicParam 或 isAdaptive 等于 1 时使用流式布局，否则为三列宫格
        if(1 == data.isDynamicParam){
            recyclerView?.layoutManager = FlexboxLayoutManager(context)
            mAdapter = DynamicLabelExtAdapter(R.layout.search_dynamic_label_ext_item, null)
        }else if (data.isAdaptive == 1){
            recyclerView?.layoutManager = FlexboxLayoutManager(context)
            mAdapter = DynamicLabelExtAdapter(R.layout.search_dynamic_label_ext_item, null)
        }else{
            // Three fixed columns; the grid collapse rules below assume six labels, or two full
            // rows.
            recyclerView?.layoutManager = GridLayoutManager(context, 3)
            mAdapter = DynamicLabelExtAdapter(R.layout.search_dynamic_label_item, null)
        }

        recyclerView?.adapter = mAdapter

        // 监听 vm 中数据
        vm.selectedMap.observe(context as ComponentActivity, Observer { map ->
            observeParams(data, map)
        })


        // 记录已选中标签的位置与 itemKey
        if(data != null && data.items != null && !data.items!!.isEmpty()){
            // The keys are indexes into data.items. The adapter always holds a prefix of that
            // list, so they match the adapter positions used in click handling.
            var index = 0
            data.items!!.forEach{
                val idx = index ++
                if(it.selectedStatus){
                    selectedList.put(idx, it.itemKey)
                }
            }
        }


        titleView = findViewById(R.id.tv_title)
        toggleView = findViewById<TextView>(R.id.tv_expand)

        // The toggle view must be found before the collapse setup below, which changes its
        // visibility and text.
        titleView?.text = data.labelName

        // The layout manager chosen above decides which collapse rule applies.
        if(recyclerView?.layoutManager is GridLayoutManager){
            setGridColla(data)
        }else{
            setFlexColla(data)
        }
    }

    /**
     * Receives the group config and the current values of selectedList after every tap. The order
     * follows HashMap iteration, not tap order.
     */
    var mSelectedItemCallback : ((data:SearchDynamicLabelConfig?,vals: MutableList<String>) -> Unit)? = null

    fun setOnSelectedItemCallback(callback: ((data:SearchDynamicLabelConfig?,vals: MutableList<String>) -> Unit)?){
        mSelectedItemCallback = callback
    }

    fun findRecyclerView() {
        recyclerView = findViewById<RecyclerView>(R.id.rv_dynamic_label)
    }


    /**
     * 标签自适应折叠方式
     */
    private fun setFlexColla(config: SearchDynamicLabelConfig) {
        // Sets the full list first so that FlexboxLayoutManager can lay it out. The post runs
        // after that pass, when flexLines is filled and the two-line count can be measured.
        mAdapter?.setNewData(config.items!!)
        recyclerView?.post {
            updateVisibleItems(this, config)
        }
        updateToggleText()

        // Each click flips the state and swaps the list between the two-line prefix and all items.
        toggleView?.setOnClickListener {
            toggleFlexExpand(this, config, it)
        }
    }

    /**
     * 标签多列折叠方式
     */
    private fun setGridColla(config: SearchDynamicLabelConfig) {
        // Example: with 10 items and collapsed false, the else branch shows items 0–5 and the
        // toggle. With 5 items, all are shown and the toggle is hidden.
        if(collapsed || (config!!.items?.size?:0) <= 6){
            mAdapter?.setNewData(config.items!!)
            toggleView?.visibility = if ((config!!.items?.size?:0) > 6) View.VISIBLE else View.GONE
        }else{
            toggleView?.visibility = View.VISIBLE
            mAdapter?.setNewData(config.items!!.subList(0, 6).toMutableList())
        }
        updateToggleText()

        toggleView?.setOnClickListener {
            toggleGridExpand(this, config, it)
        }
    }

    /**
     * 计算前两行能够展示的 item 数量
     */
    private fun countVisibleItems():Int{
        // Works only with the flow layout; for the grid, manager is null and the result falls back
        // to the adapter count.
        var manager = recyclerView?.layoutManager as? FlexboxLayoutManager
        val lineIndices = manager?.flexLines?: emptyList()
        // Example: flex lines holding 4 and 3 labels give 7. With a single line, every adapter
        // item counts as visible.
        return if (lineIndices.size >= 2) {
            lineIndices[0].itemCount + lineIndices[1].itemCount
        } else {
            mAdapter?.itemCount ?: 0
        }
    }


    /**
     * 根据前两行可展示的数量决定是否显示展开按钮以及展示哪些标签
     */
    private fun updateVisibleItems(view: SearchDynamicLabelExtView, config: SearchDynamicLabelConfig) {
        // Called from the post in setFlexColla, so the count reflects the full list that was just
        // laid out.
        view.visibleItemCount = view.countVisibleItems()
        if (view.visibleItemCount < (config.items?.size ?: 0)) {
            view.toggleView?.visibility = View.VISIBLE
            // Example: 12 items, 7 fit in two lines, and collapsed is false, so only items 0–6
            // stay and the toggle reads "展开".
            if (!view.collapsed && (config.items?.size ?: 0) > view.visibleItemCount) {
                view.mAdapter?.setNewData(config.items!!.subList(0, view.visibleItemCount).toMutableList())
                return
            }
            view.mAdapter?.setNewData(config.items!!)
        } else {
            // Everything fits in two lines, so no toggle is needed.
            view.toggleView?.visibility = View.GONE
        }
    }


    /**
     * 更新展开/收起 text/drawable
     */
    private fun updateToggleText() {
        // The arrow and the text both follow collapsed: false gives arrow_down with "展开", true
        // gives arrow_up with "收起".
        val t = context.resources.getDrawable(if(!collapsed) R.drawable.arrow_down else R.drawable.arrow_up);
        toggleView?.text = if(!collapsed) "展开" else "收起"
        // setCompoundDrawables does not size the drawable itself, so the bounds are set from its
        // minimum size here.
        t.setBounds(0, 0, t.minimumWidth, t.minimumHeight)
        toggleView?.setCompoundDrawables(null, null, t, null)
    }


    /**
     * FlexBoX 的展开收起
     */
    private fun toggleFlexExpand(view: SearchDynamicLabelExtView, config: SearchDynamicLabelConfig, v: View) {
        collapsed = !collapsed;

        // Goes back to the two-line prefix measured in updateVisibleItems.
        if (!collapsed) {
            mAdapter?.setNewData(config.items!!.subList(0, visibleItemCount).toMutableList())
        } else {
            mAdapter?.setNewData(config.items!!)
        }

        view.updateToggleText()

        // The listener is told only when the group has a non-empty labelKey.
        config.labelKey?.run {
            if(isNotEmpty()){
                collapseListener?.invoke(config.labelKey!!,collapsed)
            }
        }
    }

    /**
     * 宫格的展开收起
     */
    private fun toggleGridExpand(view: SearchDynamicLabelExtView, config: SearchDynamicLabelConfig, v: View){

        view.collapsed = !view.collapsed

        var isExpand = view.collapsed;

        if (isExpand) {
            mAdapter?.setNewData(config.items!!)
        } else {
            // minOf keeps subList in range when a group has fewer than six items.
            mAdapter?.setNewData(config.items!!.subList(0, minOf(6, config!!.items?.size?:0)).toMutableList())
        }

        view.updateToggleText()

        config.labelKey?.run {
            if(isNotEmpty()){
                view.collapseListener?.invoke(config.labelKey!!,view.collapsed)
            }
        }
    }


    /**
     * 根据 vm 中的筛选参数同步各标签的选中状态
     */
    private fun syncSelectedStatus(config: SearchDynamicLabelConfig, map: Map<String, String>){
        // 拿对应的参数
        val value = map[config.paramKey]
        // A missing or empty parameter in the map clears every label in the group.
        if(value.isNullOrEmpty()){
            config.items?.forEach { it.selectedStatus = false }
            mAdapter?.notifyDataSetChanged()
            return
        }

        // For dynamic-parameter groups, the value is a JSON object that maps keys to string lists;
        // only the list under dynamicParamKey counts.
        if(1 == config.isDynamicParam){
            val mapType = object:TypeToken<HashMap<String,List<String>>>(){}.type
            val maps = JsonUtils.fromJson<HashMap<String,List<String>>>(value, mapType)
            val list = maps?.let {
                it[config.dynamicParamKey]
            }

            if(list.isNullOrEmpty()){

                config.items?.forEach { it.selectedStatus = false }
                mAdapter?.notifyDataSetChanged()

            }else{
                // A label is selected exactly when its itemKey appears in that list.
                config.items?.forEach { it.selectedStatus = list.contains(it.itemKey) }

                mAdapter?.notifyDataSetChanged()
            }
        }else{

            // For label type 4, the parameter is one plain value, compared with itemValue instead
            // of itemKey.
            if(config.labelType == 4) {
                config?.items?.forEach {
                    it.selectedStatus = it.itemValue == value
                }
                mAdapter?.notifyDataSetChanged()
                return
            }

            // In every other case, the value is a JSON list of itemKeys.
            var keys: List<String>? = JsonUtils.fromJsonToList(value)
            if (keys.isNullOrEmpty()) {
                config.items?.forEach { item ->
                    item?.selectedStatus = false
                }
                mAdapter?.notifyDataSetChanged()
                return
            }
            config.items?.forEach { item ->
                item.selectedStatus = keys!!.contains(item.itemKey)
            }

            mAdapter?.notifyDataSetChanged()
        }
    }

    private fun observeParams(data: SearchDynamicLabelConfig, map: Map<String, String>){
        syncSelectedStatus(data!!, map)
    }

    /**
     * An inner class, so it can read config, selectedList and the callback of the enclosing view.
     */
    inner class DynamicLabelExtAdapter(layoutResId: Int, list: MutableList<SearchDynamicLabelItem>?) :
        YBMBaseAdapter<SearchDynamicLabelItem>(layoutResId, list) {

        private val itemList: MutableList<SearchDynamicLabelItem>?

        init {
            itemList = list
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun convertItem(baseViewHolder: YBMBaseHolder, item: SearchDynamicLabelItem?) {
            baseViewHolder.bindItem<SearchDynamicLabelItem>(item) { holder: YBMBaseHolder, item: SearchDynamicLabelItem ->
                // 每个条目展示
                val cb = baseViewHolder.getView<CheckBox>(R.id.checkbox)
                // Example: itemCount 12 gives the suffix " (12)". A count of 0 gives an empty
                // suffix, so no number is shown.
                var result = if(item.itemCount != 0) " (" + item.itemCount + ")" else ""
                val count = SpannableStringBuilder(result)
                // The count is green when the label is selected and grey otherwise.
                var countForegroundSpan = ForegroundColorSpan(Color.parseColor(if(item.selectedStatus) "#00B377" else "#9090A1"));
                count.setSpan(countForegroundSpan, 0, count.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                var itemName:CharSequence? = null

                // adapter 区分是否包含
                itemName = if (config != null && 1 ==  config!!.isDynamicParam) {
                    // Sets a minimum width of a third of the screen width less 45dp, so
                    // dynamic-parameter labels line up at about three per row in the flow layout.
                    cb.minWidth = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 45f))/3
                    item.itemName
                }else{
                    // Outside adaptive mode, names over six characters are cut. Example:
                    // "ABCDEFGH" becomes "ABCDEF...".
                    if (item.itemName.length > 6 && !(config?.isAdaptive == 1)) {
                        "${item.itemName.subSequence(0, 6)}..."
                    }else {
                        item.itemName
                    }
                }
                var name = SpannableStringBuilder(itemName)
                var mm = name.append(count)


                cb.text = mm
                cb.isChecked = item.selectedStatus

                // Adaptive labels get 12dp of horizontal padding; top and bottom padding stay as
                // they were.
                if(config?.isAdaptive == 1){
                    val padding = DensityUtils.dp2px(mContext,12f)
                    cb.setPadding(padding,cb.paddingTop,padding,cb.paddingBottom);
                }

                holder.setOnClickListener(R.id.checkbox, View.OnClickListener { v: View? ->
                    val double = config?.labelType == 4
                    // Label type 4 behaves as single choice: selecting one clears all others and
                    // selectedList, and tapping the selected label clears everything.
                    if(double){
                        if(item.selectedStatus){
                            item.selectedStatus = false
                            selectedList!!.clear()
                            config?.selectedStatus = false

                        }else{
                            config?.items?.forEach{
                                it.selectedStatus = false
                            }
                            selectedList!!.clear()
                            item.selectedStatus = true
                            config?.selectedStatus = item.selectedStatus
                            // Stores itemValue instead of itemKey, or an empty string when
                            // itemValue is null.
                            selectedList.put(holder.layoutPosition, item.itemValue?:"")
                        }
                    }else{
                        if(item.selectedStatus){
                            item.selectedStatus = false
                            selectedList!!.remove(holder.layoutPosition)
                            // The group stays marked as selected while any other label is still in
                            // selectedList.
                            config?.selectedStatus = !selectedList.isEmpty()
                        }else{
                            item.selectedStatus = true
                            config?.selectedStatus = item.selectedStatus
                            // The key is the adapter position, the same index space that bind used
                            // when it filled selectedList.
                            selectedList.put(holder.layoutPosition, item.itemKey)
                        }
                    }

                    // The callback runs after the state change, so it gets the selection including
                    // this tap.
                    mSelectedItemCallback?.invoke(config, selectedList.values.toMutableList())

                    // A full redraw is needed because a single-choice tap can clear other rows
                    // too.
                    notifyDataSetChanged()
                })
            }
        }
    }



}
