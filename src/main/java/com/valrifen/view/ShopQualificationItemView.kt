/*
 * Builds a vertical block with a title and a list of content rows, one row inflated per
 * GroupItemData. setContent shows or hides each row's title and description by whether they are
 * empty, and renders the description as HTML or plain text. A description with a right-hand icon
 * becomes tappable and forwards its text to the item's clickListener. marginTop is stored by
 * setViewMarginTop and is applied later, when LinearLayout params arrive through setLayoutParams.
 */
package com.valrifen.view

import android.content.Context
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrifen.R
import app.common.DensityUtils

/**
 * The layout is inflated into this view, so tvTitle and the other lookups below find children of
 * that layout.
 */
class ShopQualificationItemView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : LinearLayout(context, attr) {

    var tvTitle: TextView
    var marginTop = 0

    init {
        View.inflate(context, R.layout.layout_shop_qualification_item_view, this)
        orientation = LinearLayout.VERTICAL
        tvTitle = findViewById(com.pingan.pabrlib.R.id.tv_title)!!
    }

    /**
     * Uses a non-null assertion, so the layout must contain mIvPromptWhite.
     */
    fun hideIcon() {
        findViewById<View>(R.id.mIvPromptWhite)!!.visibility = View.GONE
    }

    /**
     * The click listener is attached to this whole view, not to mTvSetting; a null action keeps
     * any listener already set.
     */
    fun showActionText(text: String, action: (() -> Unit)?) {
        findViewById<TextView>(R.id.mTvSetting).apply {
            this.text = text
            visibility = View.VISIBLE
        }
        if (action != null) {
            setOnClickListener { action.invoke() }
        }
    }

    /**
     * htmlTitle 0 selects the first background; any other value, such as 1 or -1, selects the
     * alternate one.
     */
    fun setTitleWithStyle(title: String, htmlTitle: Int = 0) {
        tvTitle.text = title
        if (htmlTitle == 0) {
            setBackgroundResource(R.drawable.bg_shop_detail_info_left_title)
        } else {
            setBackgroundResource(R.drawable.bg_shop_detail_info_left_title1)
        }
    }

    /**
     * Each call appends rows to ll_content without removing earlier ones, so calling twice with
     * two items leaves four rows.
     */
    fun setContent(dataList: List<GroupItemData>) {
        val layoutContent = findViewById<LinearLayout>(R.id.ll_content)
        dataList.forEachIndexed { _, itemData ->
           val contentView = View.inflate(context, R.layout.layout_shop_qualification_content_list, null)
            val tvTitle = contentView.findViewById<TextView>(com.pingan.pabrlib.R.id.tv_title)
            val tvContent = contentView.findViewById<TextView>(R.id.tv_content)
            if (itemData.title.isNullOrEmpty()) {
                tvTitle.visibility = View.GONE
            } else {
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = itemData.title
            }
            if (itemData.desc.isNullOrEmpty()) {
                tvContent.visibility = View.GONE
            } else {
                tvContent.visibility = View.VISIBLE
                if (itemData.drawableRight != null) {
                    // setCompoundDrawables draws using the drawable's own bounds, so a 13dp square
                    // is set first; without bounds the icon would not show at that size.
                    itemData.drawableRight!!.setBounds(0, 0, DensityUtils.dpToPx(context, 13f), DensityUtils.dpToPx(context, 13f))
                    tvContent.setCompoundDrawables(null, null, itemData.drawableRight!!, null)
                    tvContent.compoundDrawablePadding = DensityUtils.dpToPx(context, 3f)
                    tvContent.setOnClickListener { onItemClick(itemData, it) }

                    // This cast requires tv_content's parent to be a ConstraintLayout. Wrapping
                    // the width with a bias of 0 keeps the text left-aligned, so the icon sits
                    // right after it.
                    val clParams = tvContent.layoutParams as ConstraintLayout.LayoutParams
                    clParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    clParams.verticalWeight = 0f
                    clParams.horizontalBias = 0f
                    tvContent.layoutParams = clParams
                }
                if (itemData.isHtml) {
                    // If desc is not a String, the HTML branch leaves the text unset.
                    if (itemData.desc is String) {
                        // FROM_HTML_MODE_COMPACT exists only from API 24; older devices use the
                        // one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            tvContent.text = Html.fromHtml(itemData.desc, Html.FROM_HTML_MODE_COMPACT)
                        } else {
                            tvContent.text = Html.fromHtml(itemData.desc)
                        }
                    }
                } else {
                    tvContent.text = itemData.desc
                }

                // Without a title, the description gets a 10dp left margin.
                if (itemData.title.isNullOrEmpty()) {
                    val mParams = tvContent.layoutParams as ViewGroup.MarginLayoutParams
                    mParams.leftMargin = DensityUtils.dpToPx(context, 10f)
                    tvContent.layoutParams = mParams
                }
            }
            val linearParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // This reads this view's own childCount. Exactly one child gives a 5dp top margin; any
            // other count gives 10dp.
            if (childCount == 1) {
                linearParams.topMargin = DensityUtils.dpToPx(context, 5f)
            } else {
                linearParams.topMargin = DensityUtils.dpToPx(context, 10f)
            }
            layoutContent.addView(contentView, linearParams)
        }

        // Bottom padding is added only when at least one row was appended.
        if (dataList.isNotEmpty()) {
            layoutContent.setPadding(0, 0, 0, DensityUtils.dpToPx(context, 10f))
        }
    }

    // Applies the configured top margin when placed inside a LinearLayout
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // marginTop applies only to LinearLayout params and only when it is non-zero, so
        // setViewMarginTop must run before the params are set.
        if (params is LinearLayout.LayoutParams) {
            if (marginTop != 0) {
                params.topMargin = marginTop
            }
        }
        super.setLayoutParams(params)
    }

    private fun onItemClick(itemData: GroupItemData, view: View) {
        // Only reached from descriptions that have a drawableRight. desc is cast to String.
        itemData.clickListener?.invoke(itemData.desc as String)
    }

    fun setViewMarginTop(a: Int) {
        marginTop = a
    }
}
