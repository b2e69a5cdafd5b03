/*
 * Shows a bottom sheet where the user filters orders by time. The user either taps one of five
 * preset ranges in a three-column grid, or picks a custom start and end date through
 * CustomerTypePicker. The constructor values restore the previous choice: timeCode -1 means a
 * custom range, and any other value is used as the grid position. Picking a preset clears the
 * custom dates, and picking a date clears the preset, so only one of the two is active at a time.
 * Confirm turns the active choice into two date texts, optional Calendars and a code, passes them
 * to onConfirm, and then dismisses.
 */
package com.valrifen.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import picker.CustomerTypePicker
import com.lxj.xpopup.core.BottomPopupView
import com.valrifen.R
import com.valrifen.adapter.TimeRangeAdapter
import com.valrifen.bean.RefundOrderTimeBean
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.DateUtils
import app.util.ScreenUtils
import java.util.Calendar

/**
 * onConfirm receives the start text, end text, picked start Calendar, picked end Calendar and a
 * code. Presets pass null Calendars and their own code, while a custom range passes the picked
 * Calendars and -1.
 */
class OrderTimeFilterPopWindow(
    var mContext: Context,
    var timeCode:Int,
    var startTime: String,
    var endTime: String,
    var currStartDate: Calendar?,
    var currEndDate: Calendar?,
    private val onConfirm: ((String,String,Calendar?,Calendar?,Int) -> Unit)
) :
    BottomPopupView(mContext) {

    /**
     * This stays null until initRecyclerView runs in onCreate, so every ?. call on it before then
     * does nothing.
     */
    private var timeRangeAdapter: TimeRangeAdapter? = null

    override fun getImplLayoutId() = R.layout.popup_window_order_time_select

    override fun getMaxHeight() = ScreenUtils.dp2px(mContext, 460f)
    override fun getMaxWidth() = ScreenUtils.getScreenWidth(mContext)

    /**
     * These hold the chosen custom dates, set by the picker or restored from
     * currStartDate/currEndDate. They also bound each other's picker range, and resetInputs clears
     * them.
     */
    private var pickedStartDate: Calendar? = null
    private var pickedEndDate: Calendar? = null

    override fun onCreate() {
        super.onCreate()

        // This must run before restoreSelection, which writes selectedPosition on the adapter
        // created here.
        initRecyclerView()
        bindTimeClicks()
        bindResetClick()
        bindConfirmClick()
        findViewCached<ImageView>(R.id.ivClose)!!.setOnClickListener { dismiss() }

        //重置选项状态
        restoreSelection()
    }

    private var viewCache = mutableMapOf<Int, View>()

    /**
     * Each id is looked up with findViewById only once and then served from viewCache. An id that
     * isn't found returns null without being cached, so it is searched again on the next call.
     */
    private fun <T : View?> findViewCached(resId: Int): T? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById<T>(resId)
            if (view == null) {
                return null
            }
            viewCache[resId] = view
        }
        return view as T
    }

    private fun restoreSelection() {
        // For a custom range, a field is filled only if its saved text is non-empty. isSelected
        // marks that field as chosen, and the confirm handler tests that flag.
        if (timeCode == -1) {
            timeRangeAdapter?.selectedPosition = -1
            if (startTime.isNotEmpty()) {
                findViewCached<TextView>(R.id.et_start_time)!!.let {
                    it.text = startTime
                    it.isSelected = true
                }
                pickedStartDate=currStartDate
            }

            if (endTime.isNotEmpty()) {
                findViewCached<TextView>(R.id.et_end_time)!!.let {
                    it.text = endTime
                    it.isSelected = true
                }
                pickedEndDate=currEndDate
            }
        } else {
            // The code is used directly as the adapter position, which works because the codes in
            // getTimeList (0 to 4) equal their positions.
            timeRangeAdapter?.selectedPosition = timeCode
        }
    }

    private fun bindConfirmClick() {
        findViewCached<RoundTextView>(R.id.btn_confirm)!!.setOnClickListener {
            // The recent-month presets end today and only their start moves back; "一年以上" ends a year ago.
            val endTypeText = DateUtils.formatDate(System.currentTimeMillis())
            if (timeRangeAdapter?.selectedPosition!! >= 0) {
                val item = getTimeList()[timeRangeAdapter?.selectedPosition!!]
                // The branch is chosen by the label text, so labels renamed in getTimeList must be
                // renamed here too. "全部" falls to else and sends two empty strings.
                when (item.text) {
                    "近3个月" -> {
                        // Example: position 2 is "近3个月", so the start is three months ago, the end
                        // is today's text, and the code is 2.
                        val startDateText = DateUtils.getExactlyMonthsAgo(3)
                        onConfirm.invoke(startDateText, endTypeText, null, null,item.timeCode)
                    }

                    "近6个月" -> {
                        val startDateText = DateUtils.getExactlyMonthsAgo(6)
                        onConfirm.invoke(startDateText, endTypeText, null, null,item.timeCode)
                    }

                    "近1个月" -> {
                        val startDateText = DateUtils.getExactlyMonthsAgo(1)
                        onConfirm.invoke(startDateText, endTypeText, null, null,item.timeCode)
                    }

                    "一年以上" -> {
                        val endDateText = DateUtils.getExactlyMonthsAgo(12)
                        onConfirm.invoke("", endDateText, null, null,item.timeCode)
                    }

                    else -> {
                        onConfirm.invoke("", "", null, null,item.timeCode)
                    }
                }
            } else if (findViewCached<TextView>(R.id.et_start_time)!!.isSelected || findViewCached<TextView>(R.id.et_end_time)!!.isSelected) {
                onConfirm.invoke(
                    findViewCached<TextView>(R.id.et_start_time)!!.text.toString(),
                    findViewCached<TextView>(R.id.et_end_time)!!.text.toString(),
                    pickedStartDate, pickedEndDate,-1
                )
            }
            // The sheet closes even when nothing was chosen, and in that case onConfirm is not
            // called.
            dismiss()
        }
    }

    private fun bindTimeClicks() {
        findViewCached<TextView>(R.id.et_start_time)!!.setOnClickListener { showDatePicker(findViewCached<TextView>(R.id.et_start_time)!!, true) }
        findViewCached<TextView>(R.id.et_end_time)!!.setOnClickListener { showDatePicker(findViewCached<TextView>(R.id.et_end_time)!!, false) }
    }

    private fun initRecyclerView() {
        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = GridLayoutManager(mContext, 3)
        val data = getTimeList()
        timeRangeAdapter = TimeRangeAdapter(R.layout.item_order_time_select, data)
        rv.adapter = timeRangeAdapter
        // Choosing a preset wipes any custom dates, so confirm sends only the preset.
        timeRangeAdapter?.setOnItemClickListener { _, _, position ->
            timeRangeAdapter?.selectedPosition = position
            resetInputs()
        }
    }

    private fun bindResetClick() {
        findViewCached<RoundTextView>(R.id.btn_reset)!!.setOnClickListener {
            resetInputs()
            // Reset returns to position 0 ("全部"), not to the custom state -1.
            timeRangeAdapter?.selectedPosition = 0
        }
    }

    private fun resetInputs() {
        findViewCached<TextView>(R.id.et_start_time)!!.run {
            text = ""
            hint = "起始时间"
            isSelected = false
        }
        findViewCached<TextView>(R.id.et_end_time)!!.run {
            text = ""
            hint = "终止时间"
            isSelected = false
        }
        pickedStartDate = null
        pickedEndDate = null
    }

    private fun showDatePicker(targetView: TextView, isStart: Boolean) {
        val selected = Calendar.getInstance()
        var start = Calendar.getInstance().apply { set(1970, Calendar.JANUARY, 1) }
        // The picker opens on today. A start date may range from 1970-01-01 to the picked end
        // date, or to today if no end date is picked.
        val end = when {
            isStart -> pickedEndDate ?: selected
            else -> {
                // the end date may not be earlier than the picked start date
                start = pickedStartDate ?: start
                selected
            }
        }
        CustomerTypePicker.pickDate(mContext, selected, start, end) { date, dateStr ->
            if (dateStr.isNullOrEmpty()) return@pickDate
            // A new Calendar is built from the returned Date for whichever end was picked. Setting
            // selectedPosition to -1 then drops any preset.
            if (isStart) pickedStartDate =
                Calendar.getInstance().also { it.time = date } else pickedEndDate =
                Calendar.getInstance().also { it.time = date }
            targetView.text = dateStr
            timeRangeAdapter?.selectedPosition = -1
            targetView.isSelected = true
        }
    }

    /**
     * The list is rebuilt on every call. Each code equals its index, and the confirm handler
     * indexes a fresh list with selectedPosition.
     */
    private fun getTimeList(): MutableList<RefundOrderTimeBean> {
        val list = mutableListOf<RefundOrderTimeBean>()
        list.add(RefundOrderTimeBean("全部", 0))
        list.add(RefundOrderTimeBean("近1个月", 1))
        list.add(RefundOrderTimeBean("近3个月", 2))
        list.add(RefundOrderTimeBean("近6个月", 3))
        list.add(RefundOrderTimeBean("一年以上", 4))
        return list
    }
}
