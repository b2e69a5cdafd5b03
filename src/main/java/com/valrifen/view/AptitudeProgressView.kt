/*
 * Shows a horizontal step indicator as a RecyclerView grid with one column per entry. setData
 * copies the entries, writes the current selected index into each one, and rebuilds the layout
 * manager and adapter. setSelected writes a new index into every entry and redraws. The adapter
 * colours each step's icon, connecting bars and label by comparing the step's position with the
 * index stored on its entry, so the view and its entries must hold the same index.
 */
package com.valrifen.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.view.WrapGridLayoutManager
import com.valrifen.R

class AptitudeProgressView(context: Context, attributeSet: AttributeSet) : RecyclerView(context, attributeSet) {
    /**
     * The view's own copy of the caller's list; it is created on the first setData call, even when
     * that call passes null.
     */
    var mEntrys: MutableList<AptitudeProgressEntry>? = null
    /**
     * Index of the current step; it starts at the first entry.
     */
    var mSelectedPosition = 0
    var mAdapter: AptitudeProgresAdapter? = null
    /**
     * Null keeps the current entries and adapter. Otherwise the new entries take the current
     * selection, and the layout manager and adapter are rebuilt with one column per entry.
     */
    fun setData(list: List<AptitudeProgressEntry>?) {
        if (mEntrys == null) {
            mEntrys = ArrayList()
        }
        if (list == null) {
            return
        }
        mEntrys?.clear()
        mEntrys?.addAll(list)
        mEntrys?.forEach { it.setSelectedPosition(mSelectedPosition) }
        // The span count equals the entry count, so all steps sit in one row.
        layoutManager = WrapGridLayoutManager(context, mEntrys!!.size)
        mAdapter = AptitudeProgresAdapter(mEntrys)
        setAdapter(mAdapter)
    }

    fun setSelected(position: Int) {
        // Returns without a redraw when the position is unchanged; setData has already written it
        // into the entries.
        if (mSelectedPosition == position) {
            return
        }
        mSelectedPosition = position
        // Writes the new index into each entry; the list returned by map is not used.
        mEntrys?.map {
            it?.setSelectedPosition(mSelectedPosition)
        }

        // Every item is rebound, because moving the selection can change the colours of several
        // steps.
        mAdapter?.notifyDataSetChanged()
    }

    inner class AptitudeProgresAdapter(entrys: List<AptitudeProgressEntry>?) : YBMBaseAdapter<AptitudeProgressEntry>(R.layout.aptitude_progress_item, entrys) {
        override fun convertItem(holder: YBMBaseHolder?, item: AptitudeProgressEntry?) {
            item?.let {
                val progressIcon = holder?.getView<View>(R.id.progress_icon)
                val leftBar = holder?.getView<View>(R.id.left_bar)
                val rightBar = holder?.getView<View>(R.id.right_bar)
                val tvTextView = holder?.getView<TextView>(R.id.progress_text)
                // The first step hides its left bar and the last step hides its right bar, so
                // connecting lines appear only between steps.
                if (holder != null && holder.layoutPosition == 0) {
                    leftBar?.visibility = View.INVISIBLE
                } else {
                    leftBar?.visibility = View.VISIBLE
                }

                if (holder != null && holder.layoutPosition == itemCount - 1) {
                    rightBar?.visibility = View.INVISIBLE
                } else {
                    rightBar?.visibility = View.VISIBLE
                }
                // Falls back to position 0 when the holder is null.
                val position = holder?.layoutPosition?:0
                val selectedPosition = item.getSelectedPosition()
                //判断progressIcon
                if (position < selectedPosition) { //已激活
                    setIconBackground(progressIcon, true)
                    setBarBackground(leftBar, true)
                    setBarBackground(rightBar, true)
                } else if (position == selectedPosition) {
                    setIconBackground(progressIcon, true)
                    setBarBackground(leftBar, true)
                    setBarBackground(rightBar, false)
                } else { //都未激活
                    setIconBackground(progressIcon, false)
                    setBarBackground(leftBar, false)
                    setBarBackground(rightBar, false)
                }

                tvTextView?.text = item.getText()
                val textPosition = holder?.layoutPosition?:0
                // Labels at or before the selected step use the darker colour, and later labels
                // use the lighter one.
                if (textPosition <= item.getSelectedPosition()) {
                    tvTextView?.setTextColor(ContextCompat.getColor(mContext, R.color.text_black_222))
                } else {
                    tvTextView?.setTextColor(ContextCompat.getColor(mContext, R.color.text_black_666))
                }
            }
        }

        private fun setIconBackground(progressIcon: View?, active: Boolean) {
            if (progressIcon == null) return
            progressIcon.background = if (active) ContextCompat.getDrawable(mContext, R.drawable.yb_aptitude_active) else ContextCompat.getDrawable(mContext, R.drawable.yb_aptitude_unactive)
        }

        private fun setBarBackground(view: View?, active: Boolean) {
            if (view == null) return
            // The bars use colour resources, loaded as drawables, as their backgrounds.
            view.background = if (active) ContextCompat.getDrawable(mContext, R.color.color_fa2c19) else ContextCompat.getDrawable(mContext, R.color.color_f5)
        }
    }
}
