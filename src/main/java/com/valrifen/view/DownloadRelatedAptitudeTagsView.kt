/*
 * Shows a wrapping row of clickable qualification tags, one RoundTextView per item in data.
 * Assigning data rebuilds every view. Each click flips an enabled tag's isSelected and restyles
 * it, and applyTagStyle maps the enabled and selected state to colours.
 */
package com.valrifen.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.google.android.material.internal.FlowLayout
import com.valrifen.bean.RelatedAptitudeTag
import com.valrifen.common.widget.RoundTextView
import com.valrifen.common.dpToPx

@SuppressLint("RestrictedApi")
class DownloadRelatedAptitudeTagsView(context: Context, attrs: AttributeSet?) : FlowLayout(context, attrs) {

    var data: List<RelatedAptitudeTag>? = null
        set(value) {
            // A null assignment is ignored, which keeps both the previous list and its views.
            if (value == null) return
            field = value
            removeAllViews()
            value.forEach {
                addTagView(it)
            }
        }

    var onItemClick: ((item: RelatedAptitudeTag) -> Unit)? = null

    private fun addTagView(item: RelatedAptitudeTag) {
        val roundTextView: RoundTextView = RoundTextView(getContext())
        roundTextView.text = item.msg
        roundTextView.textSize = 12f
        roundTextView.gravity = Gravity.CENTER
        roundTextView.setPadding(10.dpToPx(), 5.dpToPx(), 10.dpToPx(), 5.dpToPx())
        val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(10.dpToPx(), 0, 0, 0)
        roundTextView.layoutParams = layoutParams
        roundTextView.setOnClickListener {
            onTagClick(item, roundTextView, it)
        }
        addView(roundTextView)
        // Styling on creation means a tag that arrives already selected or disabled is drawn that
        // way from the start.
        applyTagStyle(item, roundTextView)
    }

    private fun onTagClick(tag: RelatedAptitudeTag, view: RoundTextView, itemView: View) {
        if (tag.isEnable()) {
            tag.isSelected = !tag.isSelected
            applyTagStyle(tag, view)
        }
        // The listener is called for disabled tags too, with their selection unchanged.
        onItemClick?.invoke(tag)
    }

    private fun applyTagStyle(item: RelatedAptitudeTag, roundTextView: RoundTextView) {
        roundTextView.setCornerRadius(2.dpToPx())
        // Disabled takes precedence over selected, so a disabled tag gets grey text whatever its
        // isSelected value. Only the default branch clears the stroke, which removes the outline
        // when a selected tag is toggled off.
        when {
            item.isEnable().not() -> {
                roundTextView.setTextColor(Color.parseColor("#999999"))
                roundTextView.setBackgroundColor(Color.parseColor("#F7F7F8"))
            }

            item.isSelected -> {
                roundTextView.setTextColor(Color.parseColor("#00B955"))
                roundTextView.setStrokeWidth(0.5f.dpToPx())
                roundTextView.setStrokeColor(Color.parseColor("#00B955"))
                roundTextView.setBackgroundColor(Color.parseColor("#F7F7F8"))
            }

            else -> {
                roundTextView.setTextColor(Color.parseColor("#292933"))
                roundTextView.setBackgroundColor(Color.parseColor("#F7F7F8"))
                roundTextView.setStrokeWidth(0)
            }
        }
    }
}
