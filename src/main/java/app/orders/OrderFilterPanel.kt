/*
 * Shows a popup where the user picks an order time filter and a quick filter, then passes the
 * choice to a confirm callback. The time filter is either one preset period from timeAdapter or a
 * custom start and end date from the date picker, and the code keeps these two exclusive: choosing
 * a preset clears the dates, and choosing a date clears the preset. Both adapters use
 * selectedItemId 0 to mean no selection. The host fills the lists with setFilterData, may reapply
 * earlier choices with restoreSelection, and registers setConfirmListener. These calls act through
 * the views, so they only take effect once initViews has bound them.
 */
package app.orders

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valrifen.R
import com.valrifen.business.order.adapter.OrderFilterAdapter
import com.valrifen.business.order.bean.OrderFilterItemBean
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.DateUtils
import com.valrifen.view.BasePopupFragment

import picker.CustomerTypePicker

import java.util.Calendar

/**
 * 订单筛选面板
 */
class OrderFilterPanel(private val activity: Activity) : BasePopupFragment() {

    private var closeButton: ImageView? = null
    private var timeRecycler: RecyclerView? = null
    private var quickRecycler: RecyclerView? = null
    private var quickTitle: TextView? = null
    private var startTimeView: TextView? = null
    private var endTimeView: TextView? = null
    private var resetView: TextView? = null
    private var confirmView: TextView? = null

    private var timeAdapter: OrderFilterAdapter? = null
    private var quickAdapter: OrderFilterAdapter? = null

    /**
     * Custom dates are held as text that is split on "-" into year, month and day. An empty string
     * means the date is not chosen, and both stay empty while a preset period is selected.
     */
    private var startTime: String = ""
    private var endTime: String = ""

    override fun getLayoutId() = R.layout.layout_order_filter_panel

    override fun createContentLayoutParams() = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun initViews() {
        closeButton = container.findViewById(R.id.closeButton)
        timeRecycler = container.findViewById(R.id.timeRecycler)
        quickRecycler = container.findViewById(R.id.quickRecycler)
        quickTitle = container.findViewById(R.id.tvQuickTitle)
        startTimeView = container.findViewById(R.id.tvStartTime)
        endTimeView = container.findViewById(R.id.tvEndTime)
        resetView = container.findViewById(R.id.tvReset)
        confirmView = container.findViewById(R.id.tvConfirm)
        closeButton?.setOnClickListener { dismissPopup() }

        // 初始化时间选项 adapter（单选）
        timeAdapter = OrderFilterAdapter(R.layout.layout_order_filter_item).apply {
            // Clicking the item that is already selected sets 0, so a second tap deselects it.
            // Picking a different item first clears the custom dates, so the time filter comes
            // from only one source.
            setOnItemClickListener { adapter, _, position ->
                // 如果点击的是已选中的，则取消选择
                timeAdapter?.selectedItemId = if (timeAdapter?.selectedItemId == (adapter?.getItem(position) as OrderFilterItemBean).itemId) {
                    0
                } else {
                    // 选择时间段时清除输入的时间
                    resetTimeSelection()
                    (adapter?.getItem(position) as OrderFilterItemBean).itemId
                }
            }
        }
        timeRecycler?.adapter = timeAdapter

        // 初始化快捷筛选 adapter（单选）
        quickAdapter = OrderFilterAdapter(R.layout.layout_order_filter_item).apply {
            // This uses the same toggle as the time list, but the quick filter is independent of
            // the dates, so nothing else is cleared.
            setOnItemClickListener { adapter, _, position ->
                // 如果点击的是已选中的，则取消选择
                quickAdapter?.selectedItemId = if (quickAdapter?.selectedItemId == (adapter?.getItem(position) as OrderFilterItemBean).itemId) {
                    0
                } else {
                    (adapter?.getItem(position) as OrderFilterItemBean).itemId
                }
            }
        }
        quickRecycler?.adapter = quickAdapter

        // 时间选择
        startTimeView?.setOnClickListener {
            showDatePicker(true)
        }
        endTimeView?.setOnClickListener {
            showDatePicker(false)
        }

        // 重置
        resetView?.setOnClickListener {
            // Reset clears both lists and the dates but leaves the panel open and calls no
            // callback. The caller only sees the change after confirm.
            timeAdapter?.selectedItemId = 0
            quickAdapter?.selectedItemId = 0
            resetTimeSelection()
        }
    }

    /**
     * 设置筛选数据
     */
    fun setFilterData(timeData: List<OrderFilterItemBean>, quickData: List<OrderFilterItemBean>) {
        timeAdapter?.setNewData(timeData)
        quickAdapter?.setNewData(quickData)
        // 快捷筛选区域：有数据就完整显示（标题+选项），否则隐藏
        val hasQuickItems = quickData.isNotEmpty()
        quickTitle?.visibility = if (hasQuickItems) View.VISIBLE else View.GONE
        quickRecycler?.visibility = if (hasQuickItems) View.VISIBLE else View.GONE
    }

    /**
     * 恢复筛选状态
     */
    fun restoreSelection(timeId: Int, quickId: Int, startTime: String, endTime: String) {
        // When timeId is non-zero, the saved dates are discarded by resetTimeSelection, so a
        // preset wins if both a preset and dates are passed in. Otherwise each non-empty date is
        // shown and marked selected, and an empty one keeps its placeholder.
        timeAdapter?.selectedItemId = timeId
        quickAdapter?.selectedItemId = quickId
        this.startTime = startTime
        this.endTime = endTime
        // 有选项用选项（selectedItemId != 0 时），有时间用时间（timeAdapter 未选中或无选项）
        if (timeAdapter?.selectedItemId != 0) {
            // 选了时间段选项
            resetTimeSelection()
        } else {
            // 没选时间段选项，显示输入的时间
            if (startTime.isNotEmpty()) {
                startTimeView?.text = startTime
                startTimeView?.isSelected = true
            }
            if (endTime.isNotEmpty()) {
                endTimeView?.text = endTime
                endTimeView?.isSelected = true
            }
        }
    }

    /**
     * 显示日期选择器
     * @param isStart 是否为选择起始时间
     */
    private fun showDatePicker(isStart: Boolean) {
        // When picking the start date with an end date already chosen, calendar becomes that end
        // day at 23:59:59. Months are 1-based in the text but 0-based in Calendar, so a month part
        // of 03 becomes 2. In every other case, calendar holds the current time.
        val calendar = Calendar.getInstance();
        if (isStart && endTime.isNotEmpty()) {
            var endTimeArr = endTime.split("-")
            calendar.set(
                endTimeArr[0].toInt(),
                endTimeArr[1].toInt() - 1,
                endTimeArr[2].toInt(),
                23,
                59,
                59
            );
        }
        // minDate starts at a fixed day. When picking the end date with a start date already
        // chosen, it becomes that start day at 00:00:00.
        var minDate = Calendar.getInstance();
        minDate.set(2024, 0, 1)
        if (!isStart && startTime.isNotEmpty()) {
            var startTimeArr = startTime.split("-")
            minDate.set(
                startTimeArr[0].toInt(),
                startTimeArr[1].toInt() - 1,
                startTimeArr[2].toInt(),
                0,
                0,
                0
            );
        }
        // A null or empty result changes nothing. A chosen date clears the preset period and
        // updates only the side being picked, so the other date is kept.
        CustomerTypePicker.showDatePicker(activity, calendar, minDate, calendar) { _, time ->
            if (!time.isNullOrEmpty()) {
                // 选择日期后，清空时间段选项的选择
                timeAdapter?.selectedItemId = 0
                if (isStart) {
                    startTimeView?.text = time
                    startTimeView?.isSelected = true
                    startTime = time
                } else {
                    endTimeView?.text = time
                    endTimeView?.isSelected = true
                    endTime = time
                }
            }
        }
    }

    /**
     * 重置时间选择
     */
    private fun resetTimeSelection() {
        // Restores the placeholder texts and empties both date strings, which is what makes the
        // confirm check treat the dates as unset.
        startTimeView?.text = "选择起始时间"
        endTimeView?.text = "选择终止时间"
        startTime = ""
        endTime = ""
        startTimeView?.isSelected = false
        endTimeView?.isSelected = false
    }

    /**
     * 设置确认监听
     */
    fun setConfirmListener(func: (Int, Int, String, String) -> Unit) {
        // Setting this listener replaces any earlier one. Validation runs only when no preset
        // period is selected and at least one date is set. In that case both dates are required
        // and DateUtils.isWithinNextYear must accept the pair; otherwise a toast is shown and the
        // panel stays open. When the checks pass, func receives the time id, the quick id and both
        // date strings, with 0 for no selection and empty strings for unset dates, and the panel
        // closes.
        confirmView?.setOnClickListener {
            // 未选时间段选项但输入了时间时，起止时间都必须选择且区间在1年内
            val currentTimeAdapterSelected = timeAdapter?.selectedItemId
            if (currentTimeAdapterSelected == 0 && (startTime.isNotEmpty() || endTime.isNotEmpty())) {
                if (startTime.isEmpty()) {
                    ToastUtils.showShort("请选择起始时间")
                    return@setOnClickListener;
                }
                if (endTime.isEmpty()) {
                    ToastUtils.showShort("请选择终止时间")
                    return@setOnClickListener;
                }
                if (!DateUtils.isWithinNextYear(startTime, endTime)) {
                    ToastUtils.showShort("只允许查询下单时间区间在1年内的订单")
                    return@setOnClickListener;
                }
            }
            val timeSelected = timeAdapter?.selectedItemId ?: 0
            val quickSelected = quickAdapter?.selectedItemId ?: 0
            func(timeSelected, quickSelected, startTime, endTime)
            dismissPopup()
        }
    }
}
