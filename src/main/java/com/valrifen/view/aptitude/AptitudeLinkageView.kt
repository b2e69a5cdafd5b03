/*
 * Links two side-by-side RecyclerViews: a left list of group titles and a right list holding every
 * group's items, where sectionPositions maps each left index to the right index at which that
 * group starts. bindData must be called to install both adapters and the map, and it then selects
 * group 0. Scrolling the right list selects the group whose header row is fully visible, falling
 * back to the group of the first visible row. Reaching the bottom of the list selects the last
 * group. Tapping a left item jumps the right list to that header and sets isScrollLocked, so
 * onScrolled is ignored until the user drags the right list or bindData runs again.
 */
package com.valrifen.view.aptitude

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AptitudeLinkageBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlin.math.abs

/**
 * 资质：左右联动区域。
 * <p>
 * 左侧为分组标题列表，右侧为资质列表；当右侧滚动到某一组时，左侧自动高亮对应分组。
 * <p>
 * 职责说明：
 * <ul>
 *   <li>仅负责左右 RecyclerView 的绑定、滚动联动与左侧选中态维护。</li>
 * </ul>
 */
class AptitudeLinkageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * 用于外部监听“左侧分组选中变化”。
     */
    var onLeftSelectionChangedListener: ((Int) -> Unit)? = null

    /**
     * 使用 ViewBinding 简化布局查找
     */
    private val binding: AptitudeLinkageBinding = AptitudeLinkageBinding.inflate(LayoutInflater.from(context), this)

    /**
     * 左侧适配器
     */
    private var leftAdapter: BaseQuickAdapter<*, *>? = null

    /**
     * 右侧适配器
     */
    private var rightAdapter: BaseQuickAdapter<*, *>? = null

    /**
     * 左侧 type 在右侧数据中的索引位置列表（sectionPositions[i] = 第 i 个 type 在右侧列表中的起始索引）。
     */
    private var sectionPositions: List<Int> = ArrayList()

    /**
     * 当前左侧选中的索引
     */
    private var selectedIndex: Int = -1

    /**
     * 锁定标记：为了解决在滚动过程中，左侧和右侧相互滚动导致的联动抖动问题
     */
    private var isScrollLocked = false

    init {
        // The horizontal orientation places the inflated left and right lists next to each other.
        orientation = HORIZONTAL
        initListeners()
    }

    /**
     * 根据右侧位置找到其所属分组的索引：从后往前找第一个起始索引不大于该位置的分组。
     */
    private fun findSectionIndexForPosition(rightPos: Int): Int {
        // With no sections this returns -1, which callers treat as "select nothing".
        if (sectionPositions.isEmpty()) return -1
        for (i in sectionPositions.indices.reversed()) {
            // For example, with starts [0, 4, 9] and rightPos 6, index 2 fails (6 < 9) and index 1
            // matches (6 >= 4), giving group 1.
            if (rightPos >= sectionPositions[i]) return i
        }
        // This is reached only when rightPos lies before the first start, e.g. starts [2, 5] and
        // rightPos 1, which falls into group 0.
        return 0
    }

    /**
      * 初始化监听器：处理右侧列表的滚动联动
      */
    private fun initListeners() {
        // Item animations are disabled on the left list, so item changes there are shown without
        // animation.
        binding.rvLeft.itemAnimator = null

        binding.rvRight.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 当检测到手指直接拖动右侧列表时，认为用户希望“手动控制右侧”，解除锁定，恢复自动联动
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Only a finger drag clears the lock; flings and programmatic scrolls leave it
                    // set.
                    isScrollLocked = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // 如果当前处于程序触发的“点击后滚动动画”期间，直接忽略本次回调，避免左右互相抖动。
                if (isScrollLocked) return
                val layoutManager = binding.rvRight.layoutManager as LinearLayoutManager
                val canScroll = binding.rvRight.canScrollVertically(1)
                if (!canScroll) {
                    // 用户已经滚到最底部（无法继续向下滚动）：直接把左侧高亮设置为最后一个分组。
                    val lastIndex = sectionPositions.size - 1
                    // This happens even if the last group's header is off screen, because the
                    // bottom rows belong to that group; lastIndex is -1 when no sections exist.
                    if (selectedIndex != lastIndex && lastIndex >= 0) selectIndex(lastIndex)
                    return
                }
                val first = layoutManager.findFirstVisibleItemPosition()
                val last = layoutManager.findLastVisibleItemPosition()

                // 优先只考虑“完全可见”的分组标题行。
                fun findFullyVisibleSectionIndex(): Int {
                    for (i in first..last) {
                        // indexOf scans the whole list for each visible row, and if two groups
                        // share a start index, the earlier group wins.
                        val si = sectionPositions.indexOf(i)
                        if (si == -1) continue
                        val child = layoutManager.findViewByPosition(i) ?: continue
                        val childTop = child.top
                        val childBottom = child.bottom
                        // 当 RecyclerView 设置 paddingBottom 后，真正可见的底线应为 height - paddingBottom
                        val visibleBottom = binding.rvRight.height - binding.rvRight.paddingBottom
                        // A header counts only if its top is not clipped and its bottom is not
                        // hidden behind the bottom padding.
                        if (childTop < 0 || childBottom > visibleBottom) continue
                        return si
                    }
                    return -1
                }

                var targetSectionIndex = findFullyVisibleSectionIndex()
                if (targetSectionIndex == -1) {
                    // 没有完全可见的分组标题时，按第一个可见项所属的分组确定
                    targetSectionIndex = findSectionIndexForPosition(first)
                }
                // The comparison with selectedIndex avoids re-notifying the listener on every
                // scroll pixel while the group stays the same.
                if (targetSectionIndex != -1 && targetSectionIndex != selectedIndex) {
                    selectIndex(targetSectionIndex)
                }
            }
        })
    }

    /**
     * 统一处理：RecyclerView 指定子项滚动到中间位置。
     * <p>
     * 规则：
     * - 仅当子项中心点与列表中心偏离大于可视高度的三分之一时，才执行“居中”调整；
     * - 需要结合 RecyclerView 的滚动边界判断，避免多余滚动。
     */
    private fun smoothScrollToCenter(view: RecyclerView, position: Int) {
        val count = view.adapter?.itemCount ?: 0
        // An empty adapter gives a count of 0, so every position is rejected.
        if (position < 0 || position >= count) return

        val targetView = view.layoutManager?.findViewByPosition(position)
        if (targetView == null) {
            // 若当前尚未加载该项对应的 View，则直接让 RecyclerView 执行“平滑跳转到该索引”，不做局部微调。
            view.smoothScrollToPosition(position)
            return
        }

        val viewHeight = view.height
        val screenCenter = viewHeight / 2
        val childCenter = (targetView.top + targetView.bottom) / 2
        // For example, with height 900 the centre is 450, and a child spanning 750 to 850 has
        // centre 800, so offset is 350; that exceeds 300 and scrolls by 350, while an offset of
        // 200 would not scroll.
        val offset = childCenter - screenCenter

        // 偏离中心超过可视高度的三分之一时才调整，避免很小的移动也触发滚动。
        if (abs(offset) > viewHeight / 3f) {
            // 向上微调时，顶部没有更多内容，不再继续向上滚；
            // 向下微调时，底部已无可滚动空间，也不再继续。
            if (offset < 0 && !view.canScrollVertically(-1)) return
            if (offset > 0 && !view.canScrollVertically(1)) return
            view.smoothScrollBy(0, offset)
        }
    }

    /**
     * 选中指定的左侧项，并把左侧对应项平滑滚动到中间位置。
     *
     * @param index 左侧项索引
     */
    private fun selectIndex(index: Int) {
        val count = leftAdapter?.itemCount ?: 0
        // The bound is checked against the left item count, not against sectionPositions, so a
        // left index without a section can still be selected here.
        if (index < 0 || index >= count) return
        if (selectedIndex == index) return

        // 更新选中状态并通知外部监听
        selectedIndex = index
        // This method does not notify leftAdapter itself; only the listener hears of the new
        // index, and it is called before the left list scrolls.
        onLeftSelectionChangedListener?.invoke(index)
        smoothScrollToCenter(binding.rvLeft, index)
    }

    /**
     * 绑定数据：设置左右 Adapter 和数据
     *
     * @param leftAdapter 左侧 Adapter
     * @param rightAdapter 右侧 Adapter
     * @param sectionPositions 左侧 type 在右侧数据中的起始索引位置列表
     */
    fun bindData(
        leftAdapter: BaseQuickAdapter<*, *>,
        rightAdapter: BaseQuickAdapter<*, *>,
        sectionPositions: List<Int>
    ) {
        // 在重新绑定新数据前，先停止左右列表上已有的滚动，避免旧的滚动状态影响新数据展示。
        binding.rvLeft.stopScroll()
        binding.rvRight.stopScroll()

        // 重置选中状态
        selectedIndex = -1
        // Clearing the lock lets scrolling of the new data update the selection immediately.
        isScrollLocked = false

        this.leftAdapter = leftAdapter
        this.rightAdapter = rightAdapter

        // 过滤掉非法（越界）的右侧索引。
        val filtered = ArrayList<Int>()
        for (pos in sectionPositions) {
            // For example, with 10 right items, starts [0, 5, 12, -1] keep only [0, 5].
            if (pos < 0 || pos >= rightAdapter.itemCount) continue
            filtered.add(pos)
        }
        // 最多保留与左侧项数量相同的分组
        this.sectionPositions = filtered.take(leftAdapter.itemCount)

        binding.rvLeft.adapter = leftAdapter
        binding.rvRight.adapter = rightAdapter

        // 左侧点击事件：直接切换到对应分组
        leftAdapter.setOnItemClickListener { _, _, position ->
            if (position < 0 || position >= (leftAdapter.itemCount)) return@setOnItemClickListener
            // Left items beyond the number of kept sections ignore taps, because they have no
            // header to jump to.
            if (position < 0 || position >= this.sectionPositions.size) return@setOnItemClickListener

            // 标记为程序滚动，暂时忽略 onScrolled 回调，避免左右高亮互相“打架”引起抖动。
            isScrollLocked = true
            // The lock is set before selectIndex and the jump, so the scroll callbacks caused by
            // the jump cannot override this selection.
            selectIndex(position)
            // 滚动右侧到对应分组标题位置
            val headerPos = this.sectionPositions[position]
            (binding.rvRight.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(headerPos, 0)
        }

        // 初始选中第一个
        if (this.sectionPositions.isNotEmpty()) {
            // selectedIndex was reset to -1 above, so group 0 is always reported to the listener
            // on every bind that has sections.
            selectIndex(0)
        }
    }

    /**
      * 获取左侧 RecyclerView，供外部自定义或滚动到指定位置
      */
    fun getLeftRecyclerView(): RecyclerView = binding.rvLeft

    /**
      * 获取右侧 RecyclerView，供外部自定义或滚动到指定位置
      */
    fun getRightRecyclerView(): RecyclerView = binding.rvRight
}
