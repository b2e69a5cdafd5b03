/*
 * Renders a two-pane category filter: a left list of first-level CatStatsBean entries and a right
 * two-column grid with that tab's second-level rows as full-width headers, each followed by its
 * third-level rows. setData prepends a "全部" entry to each first-level bean's children, applies a
 * comma-separated id string across the tree, builds the flattened rows and links parents. Clicks
 * in the grid go through the selector inner classes, which flip a node, push its status down to
 * children or roll it up to parents, and keep selectedIds in step. Statuses are ints (0 none, 1
 * full, 2 half), and rowsCache must be cleared whenever statuses are reset. getSelectedCategoryIds
 * reads the tree back into a set of keys.
 */
package com.valrifen.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.pingan.pabrlib.R
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.bean.CatStatsBean
import com.valrifen.bean.setSelected
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import app.log.Logger
import kotlin.ranges.coerceAtMost
import java.util.Collections

/**
 * 搜索分类筛选区域视图。
 *
 * 该视图将 [CatStatsBean] 列表渲染为两层结构（一级分类 + 二级多选列表），
 * 提供筛选状态同步与缓存能力。
 */
class SearchCategorySectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Left list of first-level tabs. It and the other view and adapter fields are set by initViews
     * from init, so the !! uses elsewhere rely on construction having finished.
     */
    private var primaryList: RecyclerView? = null
    /**
     * Grid showing the flattened rows of the currently selected tab.
     */
    private var secondaryList: RecyclerView? = null

    /**
     * Binds secondLevelBeans; view type 1 is a header row with a checkbox, type 2 is a child row
     * drawn as a name.
     */
    private var multiAdapter: YBMBaseMultiItemAdapter<CatStatsBean>? = null

    /**
     * Created over the firstLevelBeans list itself, so that list is refilled in place rather than
     * replaced.
     */
    private var firstLevelAdapter: YBMBaseAdapter<CatStatsBean>? = null

    /**
     * Index of the highlighted tab. Each bind of the left list marks only the bean at this index
     * as selected, and setData does not reset it.
     */
    private var selectedPosition = 0

    private var rootLayout: LinearLayout? = null

    /**
     * Column count of the grid; type-1 rows take the full width and type-2 rows fill the columns.
     */
    private val spanCount = 2

    private val firstLevelBeans = mutableListOf<CatStatsBean>()

    /**
     * Flattened rows of the shown tab; it is replaced by the cached list of another tab on a tab
     * switch.
     */
    private var secondLevelBeans: MutableList<CatStatsBean> = mutableListOf()

    /**
     * Flattened rows per first-level position. The cached list is the same instance the grid
     * shows, so click-driven status changes stay in it.
     */
    private val rowsCache = SparseArray<MutableList<CatStatsBean>>()

    /**
     * First-level index reported by getShowSelectedFirstLevelBean; -1 means none.
     */
    private var selectedFirstIndex = -1

    /**
     * Adapter position of the last handled grid click; only written in this class.
     */
    private var pendingPosition = -1

    /**
     * First-level keys that hold a selection. A "全部" entry shares its parent's key, so adding that
     * key here marks the first-level bean itself when applySelectedIds runs.
     */
    private val selectedIds = HashSet<String?>()

    init {
        initViews(context)
    }

    /**
     * 设置默认选中项并刷新数据
     *
     * @param selectedFirstLevelName 初始化选中的一级分类名称
     * @param selectedWarehouseIds 初始化选中的分类ID，以逗号分隔
     * @param data 全量分类数据
     */
    fun setData(selectedFirstLevelName: String?, selectedWarehouseIds: String?, data: List<CatStatsBean>) {
        // Cleared and refilled rather than reassigned, because firstLevelAdapter holds this list
        // instance.
        firstLevelBeans.clear()
        firstLevelBeans.addAll(data)

        // 设置指定位置选中状态
        if (!selectedFirstLevelName.isNullOrEmpty()) {
            // indexOfFirst gives -1 when no name matches. A null or empty name keeps the previous
            // selectedFirstIndex.
            selectedFirstIndex = firstLevelBeans.indexOfFirst {
                it.showName == selectedFirstLevelName
            }
        }

        // Must run before setSelectItemBySelectedItem, which treats children[0] of every
        // first-level bean as its "全部" entry. Calling setData again with the same bean objects
        // would prepend another entry.
        addAllOptions(firstLevelBeans)
        // A null id string leaves the previous statuses and selectedIds as they were; an empty
        // string clears them.
        setSelectItemBySelectedItem(selectedWarehouseIds)
        // The cached rows of every tab belong to the previous data, so they are all dropped and
        // rebuilt on access.
        rowsCache.clear()
        // Uses the unchanged selectedPosition; if the new data has fewer tabs than that index,
        // getRowsForPosition logs and returns an empty list.
        secondLevelBeans = getRowsForPosition(selectedPosition)
        firstLevelAdapter!!.setNewData(firstLevelBeans)
        multiAdapter!!.setNewData(secondLevelBeans)
        // Links second-level rows to their first-level bean and third-level rows to their
        // second-level row; the selectors walk these parent links on click.
        linkParents(data)
    }

    /**
     * 重置选中态并刷新二级列表
     */
    @SuppressLint("NotifyDataSetChanged")
    fun resetSelection() {
        // "" splits to a single empty piece that dropLastWhile removes, so no id matches, every
        // node is cleared and selectedIds is emptied.
        setSelectItemBySelectedItem("")
        selectedFirstIndex = -1
        rowsCache.clear()
        secondLevelBeans = getRowsForPosition(selectedPosition)
        multiAdapter!!.setNewData(secondLevelBeans)
        // Redraws every tab; convertItem re-derives the tab highlight from selectedPosition.
        firstLevelAdapter!!.notifyDataSetChanged()
    }

    /**
     * 切换三级分类的选中状态，并同步一级分类的选中集合
     */
    inner class ThirdRowSelector : BaseRowSelector() {
        /**
         * Flips one third-level row. Its grandparent is the first-level bean linked by
         * linkParents, whose row and "全部" statuses are then recomputed. Its key is kept in the set
         * only while a full row or child remains. Without a parent chain, only the row itself
         * flips.
         */
        fun toggleThirdRow(
            thirdLevelRowsBean: CatStatsBean,
            selectedFirstSet: MutableSet<String?>
        ) {
            thirdLevelRowsBean.setSelected(!thirdLevelRowsBean.isAllSelected)
            val grand = thirdLevelRowsBean.parent?.parent
            if (grand != null) {
                updateParentStatus(grand)
                if (hasSelectedChild(grand)) {
                    selectedFirstSet.add(grand.key)
                } else {
                    selectedFirstSet.remove(grand.key)
                }
            }
        }
    }

    /**
     * 切换二级分类及其子分类的选中状态，并同步一级分类的选中集合
     */
    inner class SecondRowSelector : BaseRowSelector() {
        /**
         * Flips a header row and copies its new status onto each child, so one click selects or
         * clears the whole group. The first-level parent's statuses and key are then brought in
         * line as in ThirdRowSelector.
         */
        fun toggleSecondRow(
            secondRowBean: CatStatsBean,
            selectedFirstSet: MutableSet<String?>
        ) {
            secondRowBean.setSelected(!secondRowBean.isAllSelected)
            secondRowBean.children.forEach { child: CatStatsBean ->
                child.selectedStatus =
                    secondRowBean.selectedStatus
            }
            val parent = secondRowBean.parent
            if (parent == null) {
                return
            }
            // Recomputes the parent's other header rows and its "全部" entry at children[0].
            updateParentStatus(parent)
            if (hasSelectedChild(parent)) {
                selectedFirstSet.add(parent.key)
            } else {
                selectedFirstSet.remove(parent.key)
            }
        }
    }

    /**
     * 切换“全部”项的选中状态，并将其同步到同级所有分类及其子分类
     */
    inner class AllRowsSelector : BaseRowSelector() {
        /**
         * Flips the "全部" entry and copies its status to every sibling and every sibling's
         * children. Its parent is set by addAllOptions, which the !! relies on.
         */
        fun toggleAllRows(
            allRowsBean: CatStatsBean,
            selectedFirstSet: MutableSet<String?>
        ) {
            val parent = allRowsBean.parent
            allRowsBean.setSelected(!allRowsBean.isAllSelected)
            parent!!.children.forEach { child: CatStatsBean ->
                child.selectedStatus =
                    allRowsBean.selectedStatus
                child.children.forEach { child1: CatStatsBean ->
                    child1.selectedStatus =
                        allRowsBean.selectedStatus
                }
            }
            // The entry's key equals its first-level bean's key, so this marks or unmarks the
            // whole tab.
            if (allRowsBean.isAllSelected) {
                selectedFirstSet.add(allRowsBean.key)
            } else {
                selectedFirstSet.remove(allRowsBean.key)
            }
        }
    }

    /**
     * 选中状态：0 未选中，1 全选中，2 半选中
     */
    abstract inner class BaseRowSelector {
        /**
         * Index 0 is skipped because it holds the "全部" entry. Each later row with children gets 1
         * when all its children are full, 0 when none are, and 2 otherwise; rows without children
         * keep their own status.
         */
        fun updateParentStatus(oneRowsBean: CatStatsBean) {
            //更新二级分类的选中状态,如果二级分类的children全部选中，那么该二级分类为全选中
            for (j in 0 until oneRowsBean.children.size) {
                if (j == 0) continue
                val secondLevelRowsBean: CatStatsBean = oneRowsBean.children[j]
                if (secondLevelRowsBean.children.isNotEmpty()) {
                    val selectedNum: List<CatStatsBean?> =
                        secondLevelRowsBean.children.filter { item ->
                            item.isAllSelected
                        }
                    secondLevelRowsBean.selectedStatus =
                        if (selectedNum.size == secondLevelRowsBean.children.size) {
                            1
                        } else if (selectedNum.size >= secondLevelRowsBean.children.size) {
                            0
                        } else if (selectedNum.isEmpty()) {
                            0
                        } else {
                            2
                        }
                }
            }
            // A bean with no children has no "全部" entry to update.
            if (oneRowsBean.children.isEmpty()) {
                return
            }
            //更新一级分类的选中状态
            //全部选中
            val selectedNum: List<CatStatsBean?> = oneRowsBean.children.subList(
                1,
                oneRowsBean.children.size
            ).filter { item: CatStatsBean -> item.isAllSelected }
            //半选中
            val halfSelectedNum: List<CatStatsBean?> = oneRowsBean.children.subList(
                1,
                oneRowsBean.children.size
            ).filter { item: CatStatsBean -> item.isHalfSelected }

            // The "全部" entry is 1 when every row after index 0 is full: with four children and
            // three full rows, 3 == 4 - 1. It is 2 if any row is half or some are full, and 0
            // otherwise. If the "全部" entry is the only child, 0 == 1 - 1 makes it 1.
            oneRowsBean.children[0].selectedStatus = if (selectedNum.size == (oneRowsBean.children.size - 1)) {
                1
            } else if (halfSelectedNum.isNotEmpty() || (selectedNum.isNotEmpty()) && (selectedNum.size != oneRowsBean.children.size - 1)) {
                2
            } else {
                0
            }
        }

        /**
         * Looks two levels deep and returns on the first fully selected row or grandchild,
         * including the "全部" entry. Half-selected rows alone give false.
         */
        fun hasSelectedChild(firstLevelRowsBean: CatStatsBean): Boolean {
            for (i in firstLevelRowsBean.children.indices) {
                val secondRow = firstLevelRowsBean.children[i]
                if (secondRow.isAllSelected) {
                    return true
                }
                for (j in secondRow.children.indices) {
                    if (secondRow.children[j].isAllSelected) {
                        return true
                    }
                }
            }
            return false
        }
    }


    /**
     * 根据选中的分类 id 设置各级分类的选中状态
     *
     * @param selectedIdsStr 以逗号分隔的选中分类 id
     */
    private fun setSelectItemBySelectedItem(selectedIdsStr: String?) {
        // Null keeps the current statuses and selectedIds untouched.
        if (selectedIdsStr == null) {
            return
        }
        selectedIds.clear()
        // Trailing empty pieces are dropped, so "a,b," gives [a, b] and "" gives an empty list.
        val selectedIdList = selectedIdsStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }
        val selectedIdSet = HashSet(selectedIdList)
        // For each first-level bean, the first child seen is the "全部" entry and becomes node; only
        // its own key is matched against the ids.
        firstLevelBeans.forEach { firstLevelBean ->
            var node: CatStatsBean? = null
            firstLevelBean.children.forEach { firstSecondLevelChilds ->
                if (node == null) {
                    val isSelected = selectedIdSet.contains(firstSecondLevelChilds.key)
                    firstSecondLevelChilds.setSelected(isSelected)
                    //perform selected/unSelected logic
                    if (isSelected) selectedIds.add(firstSecondLevelChilds.key)
                    // Once node is set, every later child takes the else branch.
                    node = firstSecondLevelChilds
                } else {
                    // A selected "全部" entry forces every row and, below, every grandchild
                    // selected, and records the first-level key.
                    if (node?.isAllSelected == true) {
                        firstSecondLevelChilds.setSelected(true)
                        selectedIds.add(firstLevelBean.key)
                    } else {
                        firstSecondLevelChilds.setSelected(selectedIdSet.contains(firstSecondLevelChilds.key))
                    }
                    firstSecondLevelChilds.children.forEach { thirdLevelChilds ->
                        if (firstSecondLevelChilds.isAllSelected) {
                            thirdLevelChilds.setSelected(true)
                            selectedIds.add(firstLevelBean.key)
                        } else {
                            thirdLevelChilds.setSelected(selectedIdSet.contains(thirdLevelChilds.key))
                        }
                    }

                    //更新二级状态
                    val seletedNum: List<CatStatsBean?> =
                        firstSecondLevelChilds.children.filter { item: CatStatsBean -> item.isAllSelected }
                    // A header row gets 1 when all its children are full, 0 when none are, and 2
                    // otherwise.
                    firstSecondLevelChilds.selectedStatus =
                        if (seletedNum.size == firstSecondLevelChilds.children.size) {
                            1
                        } else if (seletedNum.isEmpty()) {
                            0
                        } else {
                            2
                        }
                }
            }

            //更新全部状态
            val selectedNum: List<CatStatsBean?> = firstLevelBean.children.subList(
                1,
                firstLevelBean.children.size
            ).filter { item: CatStatsBean -> item.isAllSelected }
            //半选中
            val halfSelectedNum: List<CatStatsBean?> = firstLevelBean.children.subList(
                1,
                firstLevelBean.children.size
            ).filter { item: CatStatsBean -> item.isHalfSelected }

            // node is non-null because addAllOptions gave every first-level bean at least one
            // child. The status follows the same rule as updateParentStatus applies to
            // children[0].
            node!!.selectedStatus = if (selectedNum.size == (firstLevelBean.children.size - 1)) {
                1
            } else if (halfSelectedNum.isNotEmpty() || (selectedNum.isNotEmpty()) && (selectedNum.size != firstLevelBean.children.size - 1)) {
                2
            } else {
                0
            }
        }
        // Pushes the collected keys onto the first-level beans.
        applySelectedIds()
    }


    /**
     * Marks each first-level bean by whether its key is in selectedIds. A later bind in
     * firstLevelAdapter overwrites this with the tab highlight.
     */
    private fun applySelectedIds() {
        firstLevelBeans.forEach { firstLevelBean: CatStatsBean ->
            firstLevelBean.setSelected(
                selectedIds.contains(
                    firstLevelBean.key
                )
            )
        }
    }

    /**
     * 获取选中的分类id，并记录含选中项的一级分类位置
     *
     */
    fun getSelectedCategoryIds(): MutableSet<String?> {
        // Collects selected keys: a fully selected level-0 child adds its key and ends the scan of
        // that bean. A full level-2 row adds its own key, while a partial one adds each fully
        // selected child. selectedFirstIndex ends as the first tab with any hit, because tabs are
        // scanned in ascending order and coerceAtMost keeps the smaller index.
        val selectedDataSet: MutableSet<String?> = HashSet()
        selectedFirstIndex = -1
        firstLevelBeans.forEachIndexed { i, firstLevelBean ->
            for (item in firstLevelBean.children) {
                if (item.level == 0 && item.isAllSelected) {
                    selectedDataSet.add(item.key)
                    selectedFirstIndex = if (selectedFirstIndex == -1) {
                        i
                    } else {
                        selectedFirstIndex.coerceAtMost(i)
                    }
                    break
                }
                if (item.level == 2 && item.isAllSelected) {
                    selectedDataSet.add(item.key)
                    selectedFirstIndex = if (selectedFirstIndex == -1) {
                        i
                    } else {
                        selectedFirstIndex.coerceAtMost(i)
                    }
                } else if (item.level == 2) {
                    item.children.forEach { child ->
                        if (child.isAllSelected) {
                            selectedDataSet.add(child.key)
                            selectedFirstIndex = if (selectedFirstIndex == -1) {
                                i
                            } else {
                                selectedFirstIndex.coerceAtMost(i)
                            }
                        }
                    }
                }
            }
        }
        return selectedDataSet
    }

    /**
     * 获取展示的一级分类的bean
     *
     */
    fun getShowSelectedFirstLevelBean(): CatStatsBean? {
        // -1 means no tab had a selection at the last getSelectedCategoryIds call or reset.
        return if (selectedFirstIndex != -1) {
            // An index left beyond a shrunk firstLevelBeans gives null.
            firstLevelBeans.getOrNull(selectedFirstIndex)
        } else {
            null
        }
    }

    private fun createClickListener(position: Int, bean: CatStatsBean): CategoryClickListener {
        return CategoryClickListener(bean, position)
    }

    /**
     * Holds the bean and the adapter position captured at bind time.
     */
    private inner class CategoryClickListener(private val bean: CatStatsBean, private val position: Int) :
        View.OnClickListener {
        override fun onClick(view: View) {
            // Flipped before the level check, so a click on a bean with another level still
            // toggles the view's activation without refreshing the grid.
            view.isActivated = !view.isActivated
            if (bean.level == 0) {
                val allRowsSelector = AllRowsSelector()
                // Toggles the first row of the shown tab, not the clicked bean.
                allRowsSelector.toggleAllRows(secondLevelBeans[0], selectedIds)
            } else if (bean.level == 2) {
                val secondRowSelector = SecondRowSelector()
                secondRowSelector.toggleSecondRow(bean, selectedIds)
            } else if (bean.level == 3) {
                val thirdRowSelector = ThirdRowSelector()
                thirdRowSelector.toggleThirdRow(bean, selectedIds)
            } else {
                return
            }
            // One click can change many rows' statuses, so the whole grid is redrawn.
            multiAdapter!!.notifyDataSetChanged()
            pendingPosition = position
        }
    }


    /**
     * Each "全部" entry copies its first-level bean's key and points back to it as parent.
     */
    private fun addAllOptions(list: MutableList<CatStatsBean>) {
        list.forEach {
            val topCatStatsBean = CatStatsBean()
            topCatStatsBean.showName = "全部"
            topCatStatsBean.key = it.key
            topCatStatsBean.parent = it
            topCatStatsBean.itemType = 1
            it.children.add(0, topCatStatsBean)
        }
    }
    /**
     * 为二级列表项填充分类数据与点击逻辑。
     */
    private fun bindHolder(holder: YBMBaseHolder, bean: CatStatsBean, isTopLevel: Boolean) {
        // The position is captured at bind time and stored in the listener.
        val position = holder.bindingAdapterPosition
        holder.setText(R.id.tv_name, bean.showName)

        if (isTopLevel) {
            val checkBox: CheckBox = holder.getView(R.id.cb_check) as CheckBox
            // Half-selected rows get the half-select background and leave isChecked unchanged;
            // otherwise isChecked follows the full state.
            if (bean.isHalfSelected) {
                checkBox.setBackgroundResource(R.drawable.selector_half_select)
            } else {
                checkBox.isChecked = bean.isAllSelected
                checkBox.setBackgroundResource(R.drawable.search_filter_checkbox_drawable)
            }
            // Header clicks are taken on R.id.rb_clear rather than the checkbox.
            holder.setOnClickListener(R.id.rb_clear, createClickListener(position, bean))
        } else {
            val nameView: TextView = holder.getView(R.id.tv_name) as TextView
            // Child rows show selection through activation and a bold typeface.
            nameView.isActivated = bean.isAllSelected
            nameView.setTypeface(if (bean.isAllSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
            holder.setOnClickListener(R.id.tv_name, createClickListener(position, bean))
        }
    }

    /**
     * 构建父子引用关系。
     */
    private fun linkParents(list: List<CatStatsBean?>) {
        // Each bean's childrenMap starts with the bean itself under its own key. A null key throws
        // at the !!.
        list.forEach {
            if (it != null) {
                it.childrenMap = HashMap<String, CatStatsBean?>()
                it.childrenMap!![it.key!!] = it
                it.getRows()?.forEach { levelTwo ->
                    if (levelTwo != null) {
                        levelTwo.childrenMap = HashMap<String, CatStatsBean?>()
                        levelTwo.childrenMap!![levelTwo.key!!] = levelTwo
                        levelTwo.parent = it

                        //三级分类关联二级父级
                        levelTwo.getRows()?.let { it ->
                            if (it.isNotEmpty()) {
                                it.forEach { threeLevels ->
                                    threeLevels?.parent = levelTwo
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取指定一级分类下的二三级列表数据（带缓存）。
     */
    private fun getRowsForPosition(currFirstPosition: Int): MutableList<CatStatsBean> {
        // A cache hit returns the stored list instance.
        var tmp = rowsCache.get(currFirstPosition)
        if (tmp != null) return tmp
        // An index past the end logs an error and returns an empty list that is not cached.
        if (firstLevelBeans.size <= currFirstPosition) {
            Logger.error("出现错误了------")
            return Collections.EMPTY_LIST as MutableList<CatStatsBean>
        }
        // 生成数据
        val rows = firstLevelBeans[currFirstPosition].getRows()
        if (rows == null) {
            tmp = mutableListOf()
            rowsCache.put(currFirstPosition, tmp)
        } else {
            // Flattens the rows: each row is marked type 1 and followed by its own rows marked
            // type 2. For example, rows A(a1, a2) and B() give [A, a1, a2, B].
            val mutableListOf = mutableListOf<CatStatsBean>()
            for (row in rows) {
                row.itemType = 1
                mutableListOf.add(row)
                row.getRows()?.forEach {
                    it.itemType = 2
                }
                // Each row must have a non-null rows list, or the !! throws.
                mutableListOf.addAll(row.getRows()!!)
            }
            rowsCache.put(currFirstPosition, mutableListOf)
        }
        // The list was just cached, so this second call returns it from rowsCache.
        return getRowsForPosition(currFirstPosition)
    }

    /**
     * 构建视图结构与 RecyclerView 配置。
     */
    private fun initViews(context: Context) {
       // With attachToRoot true, inflate returns the root passed in, so rootView is this
       // LinearLayout.
       val rootView =  (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_one_level_category, this ,true)
        rootLayout = rootView as LinearLayout
        primaryList = rootLayout!!.findViewById<View>(R.id.rv_classify) as RecyclerView
        secondaryList = rootLayout!!.findViewById<View>(R.id.rv_sorts) as RecyclerView

        // With no item animator, the two notifyItemChanged calls on a tab switch redraw without a
        // change animation.
        primaryList!!.itemAnimator = null

        firstLevelAdapter = object : YBMBaseAdapter<CatStatsBean>(
            R.layout.item_one_level_name, firstLevelBeans
        ) {
            override fun convertItem(helper: YBMBaseHolder, item: CatStatsBean) {
                val position = helper.bindingAdapterPosition
                val leftGoodsName = helper.getView(R.id.tv_name) as TextView
                leftGoodsName.text = item.showName
                // The bean's selection is overwritten from the tab highlight on every bind.
                item.setSelected(selectedPosition == position)
                leftGoodsName.isActivated = item.isAllSelected
                leftGoodsName.setOnClickListener(
                    View.OnClickListener {
                        // Clicking the tab that is already shown does nothing.
                        if (selectedPosition == position) return@OnClickListener

                        // Shows the target tab's cached rows, scrolled back to the top.
                        secondLevelBeans = getRowsForPosition(position)
                        secondaryList!!.scrollToPosition(0)
                        multiAdapter!!.setNewData(secondLevelBeans)
                        applySelectedIds()

                        // The old tab is rebound first so that it loses its highlight, then the
                        // new index is stored and its tab is rebound.
                        if (selectedPosition != -1) {
                            firstLevelAdapter!!.notifyItemChanged(selectedPosition)
                        }
                        selectedPosition = position

                        firstLevelAdapter!!.notifyItemChanged(selectedPosition)
                    })
            }
        }
        primaryList!!.layoutManager = WrapLinearLayoutManager(context)
        primaryList!!.adapter = firstLevelAdapter
        firstLevelAdapter!!.setEnableLoadMore(false)

        // Starts with the still-empty secondLevelBeans list; setNewData supplies each later list.
        multiAdapter = object : YBMBaseMultiItemAdapter<CatStatsBean>(secondLevelBeans) {
            override fun convertItem(helper: YBMBaseHolder, item: CatStatsBean) {
                when (helper.itemViewType) {
                    1 -> {
                        // Headers span both columns, while type-2 rows fill two per line.
                        setFullSpan(helper)
                        bindHolder(helper, item, true)
                    }
                    2 -> bindHolder(helper, item, false)
                }
            }
        }.apply {
            // Maps view type 1 to the header layout and type 2 to the child layout; these match
            // the itemType values set in getRowsForPosition.
            addItemType(1, R.layout.item_two_level_name)
            addItemType(2, R.layout.item_three_level_name)
        }

        secondaryList!!.layoutManager = StaggeredGridLayoutManager(
            spanCount, StaggeredGridLayoutManager.VERTICAL
        )
        secondaryList!!.adapter = multiAdapter
    }



}
