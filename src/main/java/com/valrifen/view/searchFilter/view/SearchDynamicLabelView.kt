/*
 * Shows a horizontal row or a four-column grid of search filter labels and keeps their selected
 * state in step with a SearchHomeViewModel. bindViewModel picks the layout and observes two
 * LiveData streams: label configs replace dataList, and selectedMap is written back onto the
 * configs through applySelectedResult. Taps toggle plain labels, while labelType 3 and 4 open a
 * DynamicLabelExtPopWindow whose result string is stored on the config. Either way,
 * getSelectedResult turns dataList into a paramKey-to-value map that is passed to the selection
 * callbacks. In horizontal mode the skipNextResult flag lets the view push its own selection to
 * the ViewModel and ignore the next selectedMap emission.
 */
package com.valrifen.view.searchFilter.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.DensityUtils
import app.util.JsonUtils
import app.viewmodel.SearchHomeViewModel
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.adapter.YBMBaseListAdapter
import com.valrifen.bean.SearchDynamicLabelConfig
import com.valrifen.bean.SearchDynamicLabelItem
import com.valrifen.bean.SearchFilterBean
import com.valrifen.search.DynamicLabelExtPopWindow
import com.valrifen.utils.BigTextUtils
import com.valrifen.view.BaseFilterPopup2
import app.constant.ApiUrls
import event.SelectionEvent
import text.HolderBinder

class SearchDynamicLabelView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    /** 标签数据集合 */
    private val dataList = mutableListOf<SearchDynamicLabelConfig>()

    /**
     * Recreated by setupLinearLayout or setupGridLayout; it stays null if bindViewModel gets a
     * layoutType other than 1 or 2, and every notify call made through it is then skipped.
     */
    var mAdapter: SearchDynamicLabelAdapter? = null
    /**
     * Set only when the context is a ComponentActivity; while it is null, handleDataUpdate's push
     * to updateSelectedMap does nothing.
     */
    var mVm: SearchHomeViewModel? = null

    /** 已曝光的下标集合（避免重复曝光） */
    private val selectedPositions = mutableSetOf<Int>()

    /** 当前布局类型：1 → 横向滚动，2 → 网格布局 */
    private var layoutType: Int = 1

    /** 多选弹窗 */
    var dynamicLabelPopWindow: DynamicLabelExtPopWindow? = null

    /** 标记一次“本地主动提交”过的值 */
    private var skipNextResult = false

    /**
     * 选择改变回调
     */
    private var itemSelectCallback: ((Map<String, String>, List<SearchDynamicLabelConfig>) -> Unit)? = null
    /**
     * When set, it takes precedence over itemSelectCallback in notifySelectionChanged; its
     * SelectionEvent describes the tapped label as it was before the tap.
     */
    private var itemSelectWithChangeCallback: ((Map<String, String>, List<SearchDynamicLabelConfig>, SelectionEvent) -> Unit)? = null
    /**
     * Receives the config, its adapter layout position and the current layoutType, once per
     * position per data load.
     */
    private var onExposureCallback: ((SearchDynamicLabelConfig, position: Int, type: Int) -> Unit)? = null

    fun setItemSelectCallback(callback: ((Map<String, String>, List<SearchDynamicLabelConfig>) -> Unit)?) {
        itemSelectCallback = callback
    }

    fun setItemSelectWithChangeCallback(callback: ((Map<String, String>, List<SearchDynamicLabelConfig>, SelectionEvent) -> Unit)?) {
        itemSelectWithChangeCallback = callback
    }

    fun setOnExposureCallback(callback: ((SearchDynamicLabelConfig, position: Int, type: Int) -> Unit)?) {
        onExposureCallback = callback
    }

    /**
     * 标签数据集合
     */
    fun getMDataList(): List<SearchDynamicLabelConfig> = dataList

    /** 获取当前选中结果：输出 Map<paramKey, paramValue> */
    private fun getSelectedResult(): Map<String, String> {
        // Walks dataList in order, so when two configs share a paramKey the later one wins.
        // Example for a non-dynamic labelType 3: selectedItemNamesStr "A/B" with items A→k1 and
        // B→k2 stores [k1, k2] through JsonUtils.toJson under paramKey; names with no matching
        // item are dropped.
        val selectedResultMap = mutableMapOf<String, String>()
        // Collects the dynamic multi-select configs as dynamicParamKey to their chosen names; all
        // of them end up in a single entry of the result.
        val dynamicLabelResultMap = HashMap<String, List<String>>()

        // Holds the paramKey of the last dynamic config seen, and the whole dynamic map is stored
        // under that key at the end; it stays empty when there is none.
        var dynamicLabelParamKey = ""
        dataList.forEach { config ->
            if (3 == config.labelType) {
                if (1 == config.isDynamicParam) { // 单个多选在所有标签内判断
                    dynamicLabelParamKey = config.paramKey ?: ""
                    val selectedNames = config.selectedItemNamesStr ?: ""
                    if (selectedNames.isNullOrEmpty()) {
                        config.dynamicParamKey?.let {
                            // Dropping the key means an unselected dynamic label contributes
                            // nothing to the combined map.
                            dynamicLabelResultMap.remove(it)
                        }
                    } else {
                        val itemNames = selectedNames.split("/") // 按 / 拆分多选名称
                        dynamicLabelResultMap[config.dynamicParamKey ?: ""] = itemNames
                    }
                } else {
                    val selectedNames = config.selectedItemNamesStr ?: ""
                    if (selectedNames.isNullOrEmpty()) {
                        config.paramKey?.let {
                            // Removes any value that an earlier config with the same paramKey
                            // wrote, since an empty multi-select sends no value.
                            selectedResultMap.remove(it)
                        }
                    } else {
                        val itemNames = selectedNames.split("/") // 按 / 拆分多选名称
                        val keys = mutableListOf<String?>()
                        itemNames.forEach { name ->
                            config.items?.firstOrNull { it.itemName == name }?.let { item ->
                                keys.add(item.itemKey)
                            }
                        }
                        selectedResultMap[config.paramKey ?: ""] = JsonUtils.toJson(keys)
                    }
                }
            } else if (4 == config.labelType) {
                val selectedName = config.selectedItemNamesStr
                val items = config.items
                val selectedItem = items?.find { it.itemName == selectedName }
                // An unselected range label still writes an empty string under its key, and a
                // selected one whose name matches no item also yields an empty string.
                val itemValue = if(config.selectedStatus)selectedItem?.itemValue else ""
                selectedResultMap[config.paramKey ?: ""] = itemValue ?: ""

            } else {
                // Plain labels always write a value: the selected or unselected parameter value,
                // or an empty string when that is null.
                val itemValue = if(config.selectedStatus)config.selectedParamValue else config.unselectedParamValue
                selectedResultMap[config.paramKey ?: ""] = itemValue ?: ""
            }

            // 处理 isBeforeValue 逻辑
            if (config.isBeforeValue.equals("1")) {
                // Because isBeforeValue equals "1" here, this writes "1" under beforeParamKey for
                // each config whose isSelected is not 1.
                if (config.isSelected != 1) {
                    selectedResultMap[config?.beforeParamKey ?: ""] =
                        config.isBeforeValue ?: ""
                }
            }
        }
        // Example: dynamic configs d1 selected with "X/Y" and d2 unselected give {d1: [X, Y]},
        // serialized under the last dynamic paramKey; with nothing selected, that key is removed.
        if (dynamicLabelResultMap.isNotEmpty()) {
            val dynamicLabelStr = JsonUtils.toJson(dynamicLabelResultMap)
            selectedResultMap[dynamicLabelParamKey] = dynamicLabelStr
        } else {
            selectedResultMap.remove(dynamicLabelParamKey)
        }
        return selectedResultMap
    }

    /** 获取当前选中的配置列表 */
    private fun getSelectedResultConfig(): List<SearchDynamicLabelConfig> {
        // Returns a new list, so later toggles do not change its membership, but the config
        // objects inside are the same ones held in dataList.
        val selectedResultConfig = mutableListOf<SearchDynamicLabelConfig>()
        dataList.forEach { config ->
            if (config.selectedStatus) {
                selectedResultConfig.add(config)
            }
        }
        return selectedResultConfig.toList()
    }

    /** 对外方法：一键清空所有选中状态 */
    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        // labelType 4 keeps its selectedItemNamesStr, but the adapter shows that text only while
        // selectedStatus is true, so the row falls back to labelName.
        dataList.forEach {
            it.selectedStatus = false
            if (3 == it.labelType) {
                it.selectedItemNamesStr = ""
            }
        }
        // Only the flags and multi-select names change here. Nothing is sent to the ViewModel or
        // to the selection callbacks.
        mAdapter?.notifyDataSetChanged()
    }

    /** 根据“最终 map(单值)”回填选中态，保证数据源与 UI 同步 */
    private fun applySelectedResult(map: Map<String, String>) {
        // Reverses getSelectedResult for each config: a missing or empty value unselects it, and
        // multi-select keys or values are turned back into item names joined with "/".
        dataList.forEach { config ->
            if (3 == config.labelType) {
                val raw = map[config.paramKey]
                if (raw.isNullOrEmpty()) {
                    config.selectedStatus = false
                    config.selectedItemNamesStr = ""
                } else {
                    if (1 == config.isDynamicParam) {
                        // The raw value is the whole combined dynamic map, so each dynamic config
                        // takes only its own dynamicParamKey list; e.g. {d1: [X, Y]} marks the d1
                        // label selected with text "X/Y".
                        val dyMap: HashMap<String, List<String>>? = JsonUtils.fromJsonWithType(
                            raw,
                            object :
                                TypeToken<HashMap<String, List<String>>>() {}.type
                        )
                        val keys: List<String>? = dyMap?.get(config.dynamicParamKey)
                        val empty = keys.isNullOrEmpty()
                        config.selectedStatus = !empty
                        config.selectedItemNamesStr = keys?.joinToString("/")
                    } else {
                        // Keys with no matching item are skipped, so the label can be selected
                        // while its name string is empty.
                        val keys: List<String> = JsonUtils.fromJson(raw) ?: emptyList()
                        val empty = keys.isEmpty()
                        config.selectedStatus = !empty
                        val names = mutableListOf<String?>()
                        keys.forEach { key ->
                            config.items?.firstOrNull { it.itemKey == key }?.let { item ->
                                names.add(item.itemName)
                            }
                        }
                        config.selectedItemNamesStr = names.joinToString("/")
                    }
                }
            } else if (4 == config.labelType) {
                // Range labels are matched by itemValue here, while getSelectedResult matches them
                // by itemName; an unknown value still marks the label selected, with an empty
                // name.
                val value = map[config.paramKey]
                val empty = value.isNullOrEmpty()
                config.selectedStatus = !empty
                config.selectedItemNamesStr = ""
                if (config.selectedStatus) {
                    val item = config.items?.firstOrNull {  it.itemValue == value }
                    config.selectedItemNamesStr = item?.itemName ?: ""
                }
            } else {
                val raw = map[config.paramKey]
                // A missing key gives null, which is compared against selectedParamValue like any
                // other value.
                config.selectedStatus = raw == config.selectedParamValue
            }
        }
    }

    /** 处理数据更新 */
    private fun handleDataUpdate(it: SearchDynamicLabelView, layoutType: Int, resultMap: List<SearchDynamicLabelConfig>) {
        // Clearing selectedPositions lets each position of the new list report exposure again.
        it.dataList.clear()
        it.selectedPositions.clear()
        // Grid mode drops multi-select and range labels and works on copies, so toggles in the
        // grid do not touch the config objects in the ViewModel's list; horizontal mode keeps the
        // same objects.
        if (2 == layoutType) {
            it.dataList.addAll(resultMap.filterNot { item ->
                item.labelType == 3 || item.labelType == 4
            }.map { item -> copyConfig(item) })
        } else {
            it.dataList.addAll(resultMap)
        }

        it.mAdapter?.notifyDataSetChanged()
        // 横向模式下存在选中项时，同步选中结果并标记跳过下一次结果回调
        if (layoutType == 1) {
            // Configs that arrive already selected are pushed to the ViewModel, and skipNextResult
            // makes handleResultUpdate skip the next selectedMap emission instead of re-applying
            // it over dataList.
            if (resultMap.any { it.selectedStatus }) {
                it.skipNextResult = true
                it.mVm?.updateSelectedMap(it.getSelectedResult())
            }
        }
    }

    /** 处理结果更新 */
    private fun handleResultUpdate(it: SearchDynamicLabelView, layoutType: Int, resultMap: Map<String, String>) {
        // 若当前是从本地发起的更改，消费一次标志
        if (it.skipNextResult && layoutType == 1) {
            // The flag absorbs exactly one emission, whatever its source; in grid mode it is never
            // consulted.
            it.skipNextResult = false
        } else {
            // 回填选中态并刷新
            it.applySelectedResult(resultMap)
            it.mAdapter?.notifyDataSetChanged()
        }
    }

    /** 复制配置（网格模式避免共享引用） */
    private fun copyConfig(original: SearchDynamicLabelConfig): SearchDynamicLabelConfig {
        // Item objects are rebuilt, with their selected flag passed as 1 or 0; copy(items = ...)
        // carries every other config field over as it is.
        val newList = original.items?.map {
            SearchDynamicLabelItem(
                it.itemName,
                it.itemKey,
                it.itemCount,
                if (it.selectedStatus) 1 else 0,
                it.itemValue
            )
        }
        return original.copy(items = newList)
    }

    /** 设置网格布局 */
    private fun setupGridLayout() {
        // Four columns per row, using the grid item layout.
        layoutManager = GridLayoutManager(context, 4)
        mAdapter = SearchDynamicLabelAdapter(R.layout.item_search_dynamic_label_grid, dataList)
        adapter = mAdapter
    }

    /** 设置横向布局 */
    private fun setupLinearLayout() {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        mAdapter = SearchDynamicLabelAdapter(R.layout.item_search_dynamic_label, dataList)
        adapter = mAdapter
    }

    /** 设置控件绑定 YBM 基础适配器 */
    inner class SearchDynamicLabelAdapter(layoutResId: Int, data: MutableList<SearchDynamicLabelConfig>) : YBMBaseListAdapter<SearchDynamicLabelConfig>(layoutResId, data) {

        /**
         * Runs on every bind of a row, so each view property that differs between label kinds is
         * set in both branches to clear what a recycled row showed before.
         */
        @SuppressLint("NotifyDataSetChanged")
        override fun convertItem(helper: YBMBaseHolder?, item: SearchDynamicLabelConfig?) {
            HolderBinder.bindItem<SearchDynamicLabelConfig, YBMBaseHolder>(helper, item) { helper, item ->
                val itemLabelText = helper.getView<TextView>(R.id.ybm_theme_item_label_text)
                val itemLabelLayout =
                    helper.getView<ConstraintLayout>(R.id.ybm_theme_item_label_view)
                val itemLabelArrow = helper.getView<LinearLayout>(R.id.ybm_theme_item_label_arrow)
                val itemLabelIconImg = helper.getView<ImageView>(R.id.iv_theme_item_label_icon)
                val itemLabelOutLine = helper.getView<View>(R.id.view_outline)
                itemLabelText.text = item.labelName
                itemLabelText.gravity = Gravity.CENTER
                itemLabelText.isActivated = item.selectedStatus
                // layoutType here is the outer view's field, set by bindViewModel.
                if (layoutType == 1) {
                    // 横向模式下自适应字号
                    BigTextUtils.setTextSizeAdaptive(itemLabelText, 12f, 14f)
                }
                itemLabelLayout?.isActivated = item.selectedStatus
                if (itemLabelIconImg != null) {
                    if (!TextUtils.isEmpty(item.icon)) {
                        itemLabelIconImg.visibility = View.VISIBLE
                        // The icon path is appended to the CDN base URL from ApiUrls.
                        Glide.with(mContext)
                            .load(ApiUrls.getCdnUrl() + item.icon)
                            .into(itemLabelIconImg)
                    } else {
                        itemLabelIconImg.visibility = View.GONE
                    }
                }
                // 曝光去重
                if (!selectedPositions.contains(helper.getLayoutPosition())) {
                    // Keyed by layout position, so a row rebound after scrolling does not report
                    // again until the next data load clears the set.
                    selectedPositions.add(helper.getLayoutPosition())
                    onExposureCallback?.invoke(
                        item,
                        helper.getLayoutPosition(),
                        layoutType
                    )
                }

                // 点击事件
                itemLabelText.setOnClickListener { _ ->
                    val selectionEvent = createSelectionEvent(helper.getLayoutPosition(), item)
                    // The event was built before this toggle, so it carries the previous state;
                    // e.g. tapping an unselected label sends an event with false and leaves the
                    // config true.
                    item.selectedStatus = !item.selectedStatus
                    notifyItemChanged(helper.getLayoutPosition())
                    // Selection reaches the outside only through the callbacks; the ViewModel is
                    // not updated here.
                    notifySelectionChanged(selectionEvent) // 回调选中结果
                    mAdapter?.notifyDataSetChanged()
                }
                itemLabelArrow?.isActivated = item.selectedStatus
                // 多选类型直接在View上更新
                if (3 == item.labelType
                    || 4 == item.labelType
                ) {
                    // The chosen names replace labelName only while the label is selected.
                    if (item.selectedStatus && !item.selectedItemNamesStr.isNullOrEmpty()) {
                        itemLabelText.text = item.selectedItemNamesStr
                    }
                    // 弹框多选点击事件
                    itemLabelText.setOnClickListener { view ->
                        val event = createSelectionEvent(helper.getLayoutPosition(), item)
                        // A view keeps a single click listener, so for labelType 3 and 4 this one
                        // replaces the toggle set above, and a tap opens a freshly built popup
                        // over the current items instead.
                        showExtPopWindow(
                            item.isDynamicParam,
                            item.items ?: emptyList(),
                            helper.getLayoutPosition(),
                            4 == item.labelType,
                            item.isAdaptive == 1,
                            { _, result ->
                                item.selectedItemNamesStr = result
                                // An empty result string unselects the label.
                                item.selectedStatus = !TextUtils.isEmpty(result)
                                notifySelectionChanged(event)
                            },
                            { position ->
                                item.popShow = false
                                notifyItemChanged(position)
                            })
                        // popShow is set before showing so the rebind draws the highlighted
                        // outline and the up arrow; the dismiss callback clears it again.
                        item.popShow = true
                        notifyItemChanged(helper.getLayoutPosition())
                        // Anchors the popup under the outline view when the row layout has one,
                        // otherwise under the text.
                        dynamicLabelPopWindow?.showDropDown(itemLabelOutLine ?: itemLabelText)
                    }
                    if (item.popShow) {
                        itemLabelOutLine?.setBackgroundResource(R.drawable.ybm_theme_bg_item_label_select)
                        setArrowDrawable(itemLabelText, R.drawable.ybm_theme_label_ic_arrow_up)
                    } else {
                        // Resetting the background and the down arrow matters because a recycled
                        // row may still show the open state.
                        itemLabelOutLine?.setBackgroundResource(android.R.color.white)
                        setArrowDrawable(itemLabelText, R.drawable.ybm_theme_label_ic_arrow_down)
                    }
                } else {
                    itemLabelOutLine?.setBackgroundResource(android.R.color.white)
                    // Removes any arrow that a recycled multi-select row left on this text view.
                    itemLabelText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        }
    }

    /**
     * Snapshots the label before it changes, for the SelectionEvent passed on by
     * notifySelectionChanged.
     */
    private fun createSelectionEvent(position: Int, item: SearchDynamicLabelConfig) = SelectionEvent(
        position = position,
        paramKey = item.paramKey,
        labelType = item.labelType,
        selectedStatus = item.selectedStatus,
        selectedItemNamesStr = item.selectedItemNamesStr
    )

    private fun notifySelectionChanged(event: SelectionEvent) {
        val selectedMap = getSelectedResult()
        val selectedConfig = getSelectedResultConfig()
        // Invoking a null callback with ?. yields null, so the fallback runs only when
        // itemSelectWithChangeCallback is unset; at most one callback fires.
        itemSelectWithChangeCallback?.invoke(selectedMap, selectedConfig, event)
            ?: itemSelectCallback?.invoke(selectedMap, selectedConfig)
    }

    /**
     * 多选弹出框
     */
    private fun showExtPopWindow(
        isDynamic: Int,
        items: List<SearchDynamicLabelItem>,
        position: Int,
        isRange: Boolean,
        isAdaptive: Boolean,
        onItemSelected: (Int, String) -> Unit, // position , multiSelectStr
        onPopDismiss: (Int) -> Unit
    ) {
        // 初始化弹出窗口实例
        dynamicLabelPopWindow = DynamicLabelExtPopWindow(isDynamic, items, isRange, isAdaptive)

        // 设置选中项回调
        dynamicLabelPopWindow!!.onSelectedListener = { multiSelectStr: String ->
            onItemSelected(position, multiSelectStr)
        }

        // 设置弹出窗口状态回调
        dynamicLabelPopWindow!!.setCallback(object :
            BaseFilterPopup2.FilterCallback {
            // A confirm in the popup counts as its dismissal: onPopDismiss clears popShow and
            // rebinds the row, which restores the down arrow.
            override fun onTextConfirmed(str: String) {
                onPopDismiss(position)
            }

            override fun onFilterSelected(item: SearchFilterBean) {
            }

        })
    }

    private fun setArrowDrawable(textView: TextView, arrowRes: Int) {
        // setCompoundDrawables uses the drawable's own bounds, so they are set first to 7.5dp by
        // 5dp; the arrow goes on the right and replaces any other compound drawables.
        val drawable = resources.getDrawable(arrowRes)
        drawable.setBounds(
            0,
            0,
            DensityUtils.dp2px(context, 7.5f),
            DensityUtils.dp2px(context, 5f)
        )
        textView.setCompoundDrawables(null, null, drawable, null)
    }

    /** View 被移除时关闭弹窗 */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Closes the most recently built popup so it is not left showing after the list leaves the
        // window.
        dynamicLabelPopWindow?.dismiss()
    }

    /**
     * 是否有选中过任何动态标签
     */
    fun hasSelectedItem(): Boolean {
        // In grid mode this sees only the copied plain labels, since multi-select and range labels
        // are filtered out there.
        return dataList.any { it.selectedStatus }
    }

    /** 绑定 ViewModel、初始化布局以及数据监听（合并所有初始化逻辑） */
    @SuppressLint("NotifyDataSetChanged")
    fun bindViewModel(viewModel: SearchHomeViewModel, layoutType: Int) {
        // 1️⃣ 设置布局类型
        this.layoutType = layoutType
        // A layoutType other than 1 or 2 sets no layout manager and no adapter.
        when (layoutType) {
            1 -> setupLinearLayout() // 横向滚动
            2 -> setupGridLayout()     // 网格
        }

        // 2️⃣ 确保在 ComponentActivity 环境下执行
        if (context is ComponentActivity) {
            // 把 ViewModel 保存到内部变量
            this.mVm = viewModel

            // 3️⃣ 监听数据变化
            viewModel.labelConfigs.observe(context as ComponentActivity) {
                // Both observers follow the activity's lifecycle rather than this view's, and they
                // are registered only for a ComponentActivity context.
                handleDataUpdate(this, layoutType, it)
            }

            // 4️⃣ 监听结果变化（外部/程序内引起的 selectedMap 变化）
            viewModel.selectedMap.observe(context as ComponentActivity) {
                // In horizontal mode, this may be the emission that skipNextResult absorbs after
                // handleDataUpdate pushed a selection.
                handleResultUpdate(this, layoutType, it)
            }

            // 5️⃣ 清空曝光记录
            selectedPositions.clear()
        }
    }
}
