/*
 * Shows a bottom-docked dialog with a year wheel and a month wheel filled from a PurchaseDate, and
 * reports the chosen positions to a callback. setPurchaseDate must run before show, because it
 * fills the wheels and sets the indices that show scrolls to. The wheel listeners keep the live
 * pick in the selected indices, and only confirm copies them into the confirmed indices. Since
 * show always rescrolls to the confirmed pair, a cancelled pick is gone on the next open. Choosing
 * the last year entry swaps the month wheel to currentMonthList.
 */
package com.valrifen.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.valrifen.R
import jsc.kit.wheel.base.WheelItem
import jsc.kit.wheel.base.WheelItemView
import jsc.kit.wheel.base.WheelView
import app.viewmodel.PurchaseDate
import app.util.ScreenUtils

class PurchaseDatePickerDialog(
    private val mContext: Context
) : Dialog(mContext, R.style.DialogTheme) {
    /**
     * Lets the year listener swap month lists; while it is null, year changes leave the month
     * wheel alone.
     */
    private var purchaseDate: PurchaseDate? = null
    private var selectedYearIndex = 0
    private var selectedMonthIndex = 0
    /**
     * These are the positions last accepted by confirm or set by setPurchaseDate, and show
     * restores them.
     */
    private var confirmedYearIndex = 0
    private var confirmedMonthIndex = 0
    private lateinit var yearWheel: WheelItemView
    private lateinit var monthWheel: WheelItemView
    /**
     * It receives indices into the year list and the active month list, not the year or month
     * values.
     */
    private var dateSelectedListener: ((year: Int, month: Int) -> Unit)? = null


    init {
        confirmedYearIndex = selectedYearIndex
        confirmedMonthIndex = selectedMonthIndex
        val view = View.inflate(mContext, R.layout.month_picker_dialog_view, null)
        setContentView(view)
        yearWheel = view.findViewById<WheelItemView>(R.id.wv_year)
        monthWheel = view.findViewById<WheelItemView>(R.id.wv_month)
        yearWheel.setOnSelectedListener(YearSelectedListener())
        monthWheel.setOnSelectedListener(MonthSelectedListener())
        window?.let {
            val attributes = it.attributes
            attributes.width = ScreenUtils.getScreenWidth()
            it.attributes = attributes
            it.setGravity(Gravity.BOTTOM)
            it.setWindowAnimations(R.style.dialog_animation_open)
        }
        setCancelable(true)

        // 为取消按钮添加点击事件
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            onCancelClick(it)
        }
        // 为确认按钮添加点击事件
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            onConfirmClick(it)
        }
    }


    /**
     * 处理确认按钮点击事件
     */
    private fun onConfirmClick(view: View) {
        // 关闭弹窗
        dismiss()
        // Only confirm promotes the live selection, so cancel and outside taps leave the confirmed
        // pair untouched.
        confirmedYearIndex = selectedYearIndex
        confirmedMonthIndex = selectedMonthIndex

        // 回调选中的年月数据
        dateSelectedListener?.invoke(selectedYearIndex, selectedMonthIndex)
    }

    fun setPurchaseDate(purchaseDate: PurchaseDate) {
        this.purchaseDate = purchaseDate
        yearWheel.setItems(purchaseDate.yearList.map { WheelItem("${it}年") }.toTypedArray())
        // indexOf yields -1 when the year is absent from yearList.
        selectedYearIndex = purchaseDate.yearList.indexOf(purchaseDate.year)
        confirmedYearIndex = selectedYearIndex;
        // The last year entry gets currentMonthList. For example, with three years, index 2 uses
        // currentMonthList and index 0 or 1 uses monthList.
        val monthList = if (selectedYearIndex == purchaseDate.yearList.size - 1) {
            purchaseDate.currentMonthList
        } else {
            purchaseDate.monthList
        }
        monthWheel.setItems(monthList.map { WheelItem("${it}月") }.toTypedArray())

        selectedMonthIndex = monthList.indexOf(purchaseDate.month)
        confirmedMonthIndex = selectedMonthIndex;
    }

    /**
     * Both wheels are rescrolled to the confirmed indices without animation; any exception from a
     * wheel is printed and the dialog still opens.
     */
    override fun show() {
        try {
            yearWheel.setSelectedIndex(confirmedYearIndex, false)
            monthWheel.setSelectedIndex(confirmedMonthIndex, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.show()
    }

    /**
     * 处理取消按钮点击事件
     */
    private fun onCancelClick(view: View) {
        // 关闭弹窗
        dismiss()
    }

    /**
     * It rebuilds the month wheel when the pick moves onto or off the last year entry, so
     * selectedYearIndex must still hold the previous year until the end.
     */
    inner class YearSelectedListener : WheelView.OnSelectedListener {
        override fun onSelected(context: Context?, index: Int) {
            val isSelectedCurrentYear =
                purchaseDate != null && purchaseDate?.yearList?.let { index == it.lastIndex } ?: false
            if (isSelectedCurrentYear) {
                val monthList =
                    purchaseDate?.currentMonthList?.map { WheelItem("${it}月") }
                        ?.toTypedArray()
                // The month is clamped to the shorter list. If currentMonthList has three entries
                // (last index 2) and month index 7 was selected, the wheel lands on index 2.
                var monthIndex = selectedMonthIndex
                val lastMonthIndex =
                    purchaseDate?.currentMonthList?.let { it.lastIndex } ?: 0
                if (selectedMonthIndex > lastMonthIndex) {
                    monthIndex = purchaseDate?.currentMonthList?.let { it.lastIndex } ?: 0
                }
                monthList?.let { monthWheel.setItems(it) }
                monthWheel.setSelectedIndex(monthIndex, false)
                selectedMonthIndex = monthIndex;
            } else {

                // Leaving the last year for another restores the full monthList at the current
                // month index, while moves between other years keep the wheel as it is.
                val isSelectedLastYear =
                    (purchaseDate != null && purchaseDate?.yearList?.let { selectedYearIndex == it.lastIndex }?:false)
                if (isSelectedLastYear) {
                    val monthList =
                        purchaseDate?.monthList?.map { WheelItem("${it}月") }
                            ?.toTypedArray()
                    monthList?.let { monthWheel.setItems(it) }
                    monthWheel.setSelectedIndex(selectedMonthIndex, false)
                }
            }

            // This is updated only after the branches above, which compare against the previous
            // value.
            selectedYearIndex = index;
        }
    }

    inner class MonthSelectedListener : WheelView.OnSelectedListener {
        override fun onSelected(context: Context?, index: Int) {
            selectedMonthIndex = index;
        }
    }

    /**
     * 设置日期选择监听器
     *
     * @param dateSelectedListener 日期选中后的回调，参数为选中的年份索引和月份索引
     */
    fun setOnDateSelectedListener(dateSelectedListener: (year: Int, month: Int) -> Unit) {
        this.dateSelectedListener = dateSelectedListener
    }
}
