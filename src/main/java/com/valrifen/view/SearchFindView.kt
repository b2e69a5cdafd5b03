/*
 * Shows a row of search-discovery keyword tags built from a list, and hides itself when the list
 * is null or empty. setData clears the container and builds one TextView per item: a
 * restocking-styled tag with a start icon for type 3, and a plain tag otherwise. Each tag is wired
 * to handleKeywordClick with its list index. A click first goes to the optional itemClickListener
 * and then records an analytics event carrying the keyword, type and 1-based position.
 */
package com.valrifen.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AppTracker
import app.util.ScreenUtils
import com.valrifen.R
import com.valrifen.bean.SearchFindItemBean
import com.valrifen.utils.BigTextUtils
import kotlinx.android.synthetic.main.layout_search_find_view.view.*

class SearchFindView : ConstraintLayout {

    // Set by the host to receive the clicked item and its 0-based index; while null, clicks are
    // only tracked.
    var itemClickListener: ((SearchFindItemBean, position: Int) -> Unit)? = null

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        inflate(context, R.layout.layout_search_find_view, this)
    }

    fun setData(data: List<SearchFindItemBean>?) {
        if (data.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // Old tags are removed first, so calling setData again replaces the row rather than
        // appending to it.
        fblSearchFind.removeAllViews()
        for ((index, item) in data.withIndex()) {
            // type 3 为补货标签
            val tagView = when (item.type) {
                // A null keyword becomes an empty tag rather than being skipped, so positions stay
                // aligned with the input list.
                3 -> createRestockingTag(item.searchKeyword ?: "")
                else -> createKeywordTag(item.searchKeyword ?: "")
            }

            fblSearchFind.addView(tagView)
            // index is fixed per iteration, so each tag reports its own position.
            tagView.setOnClickListener {
                handleKeywordClick(item, index, it)
            }
        }
        // The heading text is resized adaptively alongside the tags.
        BigTextUtils.setTextSizeAdaptive(tvSearchFind, 15f, 18f)
    }


    private fun createKeywordTag(text: String): TextView {
        return TextView(context).apply {
            BigTextUtils.setTextSizeAdaptive(this, 13f, 18f)
            setTextColor(ScreenUtils.getColor(R.color.base_color_333333))
            val bgDrawable = GradientDrawable().apply {
                setColor(ScreenUtils.getColor(R.color.base_color_f7f9fa))
                cornerRadius = ScreenUtils.dp(4).toFloat()
            }
            background = bgDrawable
            maxLines = 1
            // maxEms and the end ellipsis bound the width, while the manual cut below shortens
            // long keywords beforehand.
            maxEms = 13
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER
            setPadding(ScreenUtils.dp(8), 0, ScreenUtils.dp(8), 0)
            var displayText = text
            // Over 13 characters, the text keeps its first 13 and gains "..."; e.g. a 20-character
            // keyword shows as 16 characters.
            if (text.length > 13) {
                displayText = text.substring(0, 13) + "..."
            }
            setText(displayText)
            // LinearLayout params give each tag a fixed 30dp height and 10dp left and bottom
            // margins.
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                ScreenUtils.dp(30)
            )
            lp.leftMargin = ScreenUtils.dp(10)
            lp.bottomMargin = ScreenUtils.dp(10)
            layoutParams = lp
        }
    }

    private fun createRestockingTag(text: String): TextView {
        return TextView(context).apply {
            BigTextUtils.setTextSizeAdaptive(this, 13f, 18f)
            setTextColor(ScreenUtils.getColor(R.color.base_color_333333))
            val bgDrawable = GradientDrawable().apply {
                // Only the background color and the icon differ from createKeywordTag; size,
                // truncation and margins match.
                setColor(ScreenUtils.getColor(R.color.base_color_fff8ea))
                cornerRadius = ScreenUtils.dp(4).toFloat()
            }
            background = bgDrawable
            maxLines = 1
            maxEms = 13
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER
            val drawable: Drawable =
                context.resources.getDrawable(R.drawable.icon_restocking_tab).apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }
            setCompoundDrawablesRelative(drawable, null, null, null)
            setCompoundDrawablePadding(ScreenUtils.dp(4))
            setPadding(ScreenUtils.dp(8), 0, ScreenUtils.dp(8), 0)
            var displayText = text
            if (text.length > 13) {
                displayText = text.substring(0, 13) + "..."
            }
            setText(displayText)
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                ScreenUtils.dp(30)
            )
            lp.leftMargin = ScreenUtils.dp(10)
            lp.bottomMargin = ScreenUtils.dp(10)
            layoutParams = lp
        }
    }

    private fun handleKeywordClick(item: SearchFindItemBean, position: Int, v: View?) {
        itemClickListener?.invoke(item, position)
        // sequence is 1-based, so the first tag reports 1 while the listener received 0.
        AppTracker.trackMapEvent(
            "action_Search_discover_word",
            mapOf(
                "discover_word" to item.searchKeyword,
                "discover_type" to item.type,
                "sequence" to position + 1
            )
        )
    }
}
