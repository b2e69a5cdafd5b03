/*
 * Renders a vertical timeline of reminder history entries in two layouts chosen by itemType.
 * Entries of type PROGRESS show a title, a time and an optional prompt. Every other type is drawn
 * with the record layout, which adds appeal category, description and evidence images. Both
 * layouts share the same connector logic: the first row hides its upper line and is drawn
 * selected, and the last row hides its lower line.
 */
package com.valrifen.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.ReminderHistoryList
import com.valrifen.utils.ifBothNotNull
import com.fenterio.adapter.YBMBaseMultiItemAdapter

class RemindProgressAdapter(data: MutableList<ReminderHistoryList?>) :
    YBMBaseMultiItemAdapter<ReminderHistoryList?>(data) {
    /**
     * Item type keys; each is mapped to a layout in init.
     */
    companion object{
        const val  PROGRESS = 1
        const val  RECORD = 2
    }

    /**
     * Layouts must be registered before any row is bound, since the base multi-item adapter
     * inflates views by itemType.
     */
    init {
        addItemType(PROGRESS, R.layout.item_remind_progress)
        addItemType(RECORD, R.layout.adapter_remind_record)
    }

    override fun convertItem(holder: YBMBaseHolder?, item: ReminderHistoryList?) {
        ifBothNotNull(holder, item) { holder, data ->
            if (data.itemType == PROGRESS) {
                val topLine = holder.getView<View>(R.id.topline)
                val bottomLine = holder.getView<View>(R.id.downline)
                val tvTitle = holder.getView<TextView>(R.id.tv_title)
                val tvDate = holder.getView<TextView>(R.id.tv_date)
                val tvTips = holder.getView<TextView>(R.id.tv_content)
                val ivIcon = holder.getView<ImageView>(R.id.iv_icon)
                // Position 0 is the head of the timeline: its upper connector is removed and its
                // title and icon take the selected state. Other rows reset both, because holders
                // are reused.
                if (holder.position == 0) {
                    topLine.visibility = View.GONE
                    tvTitle.isSelected = true
                    ivIcon.isSelected = true
                } else {
                    tvTitle.isSelected = false
                    ivIcon.isSelected = false
                    topLine.visibility = View.VISIBLE
                }
                // With a single item, position 0 is also itemCount - 1, so both connectors
                // disappear.
                if (holder.position == itemCount - 1) {
                    bottomLine.visibility = View.GONE
                } else {
                    bottomLine.visibility = View.VISIBLE
                }

                tvTitle.setText(data.eventStatusStr)
                tvDate.setText(data.historyCreateTime)
                // The prompt view is hidden when customFields is null or the prompt is empty.
                if (data.customFields?.prompt.isNullOrEmpty()) {
                    tvTips.visibility = View.GONE
                } else {
                    tvTips.visibility = View.VISIBLE
                    tvTips.setText(data.customFields?.prompt)
                }
            } else {
                val topLine = holder.getView<View>(R.id.topline)
                val bottomLine = holder.getView<View>(R.id.downline)
                val tvTitle = holder.getView<TextView>(R.id.tv_title)
                val tvDate = holder.getView<TextView>(R.id.tv_date)
                val ivIcon = holder.getView<ImageView>(R.id.iv_icon)
                val tvRemindReason = holder.getView<TextView>(R.id.tv_remind_reason)
                val tvReason = holder.getView<TextView>(R.id.tv_reason)
                val tvImgTitle = holder.getView<TextView>(R.id.tv_img_title)

                val topTips = holder.getView<TextView>(R.id.tv_top_tips)
                val tvTips = holder.getView<TextView>(R.id.tv_tips)
                val rvImage = holder.getView<RecyclerView>(R.id.rv_image)
                if (holder.position == 0) {
                    ivIcon.isSelected = true
                    tvTitle.isSelected = true

                    topLine.visibility = View.GONE
                } else {
                    ivIcon.isSelected = false
                    tvTitle.isSelected = false

                    topLine.visibility = View.VISIBLE
                }
                if (holder.position == itemCount - 1) {
                    bottomLine.visibility = View.GONE
                } else {
                    bottomLine.visibility = View.VISIBLE
                }
                tvTitle.setText(data.eventStatusStr)
                tvDate.setText(data.historyCreateTime)
                // Each optional appeal field shows or hides its label and value views together, so
                // a missing field leaves no heading without content.
                if (data.customFields?.appealCategory.isNullOrEmpty()) {
                    tvRemindReason.visibility = View.GONE
                    tvReason.visibility = View.GONE
                } else {
                    tvReason.visibility = View.VISIBLE
                    tvRemindReason.visibility = View.VISIBLE
                    tvReason.setText(data.customFields?.appealCategory)
                }
                if (data.customFields?.appealDescription.isNullOrEmpty()) {
                    topTips.visibility = View.GONE
                    tvTips.visibility = View.GONE
                } else {
                    topTips.visibility = View.VISIBLE
                    tvTips.visibility = View.VISIBLE
                    tvTips.setText(data.customFields?.appealDescription)
                }
                if (data.customFields?.appealEvidence.isNullOrEmpty()) {
                    tvImgTitle.visibility = View.GONE
                    rvImage.visibility = View.GONE
                } else {
                    tvImgTitle.visibility = View.VISIBLE
                    rvImage.visibility = View.VISIBLE
                    // Evidence images are shown in a three-column grid. A new ImageAdapter and
                    // layout manager are set on every bind of this row.
                    val imageAdapter = data.customFields?.appealEvidence?.let {
                        ImageAdapter(
                            it
                        )
                    }
                    rvImage.layoutManager = GridLayoutManager(mContext, 3)
                    rvImage.adapter = imageAdapter
                }
            }
        }

    }


}
