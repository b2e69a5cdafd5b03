/*
 * Lays out small tag labels followed by a bold shop name inside a FlexboxLayout. The set* methods
 * rebuild the children at once in wrapping mode, showing tags up to a limit plus the name.
 * updateTags rebuilds in single-line mode instead: it adds tags only while their measured widths
 * fit the view and adds the name only if it then fits whole. When the view has no width yet,
 * updateTags waits with post, and refreshCount works as a generation counter so that only the
 * latest request runs and any set* call cancels a pending one. Tag icons come from a local
 * resource or from a CDN image that Glide loads into TagIconTarget.
 */
package com.valrifen.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.valrifen.R
import com.valrifen.bean.TagBean
import com.valrifen.common.util.ConvertUtils
import app.crypto.bindTagView
import app.util.ScreenUtils
import app.constant.ApiUrls

class ShopNameWithTagView : FlexboxLayout {

    /**
     * Bumped by fillTags and updateTags; a posted updateTags run compares it with the value it
     * captured and skips itself if either was called in between.
     */
    private var refreshCount = 0

    /**
     * Reset to 0 on each fillTags call.
     */
    var childrenWith = 0f

    constructor(context: Context?) : super(context)

    /**
     * Only this constructor sets wrapping at construction; fillTags and fillTagsToWidth set the
     * wrap mode themselves on every rebuild.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setupFlexWrap()
    }

    /**
     * 设置类型符号和商家名称
     */
    private fun fillTags(tags: List<TagBean>?, shopName: String?, tagsLimit: Int, isFromSpellGroup: Boolean, tagsSize: Float) {
        // Counts as a new generation, so a pending posted rebuild from updateTags is dropped
        // instead of replacing these children.
        ++refreshCount
        flexWrap = FlexWrap.WRAP
        if (childCount > 0) {
            removeAllViews()
        }
        // Example: tagsLimit 2 with five tags shows two; a null list shows none; a zero or
        // negative limit skips the loop.
        val shopNameSize = minOf(tagsLimit, tags?.size?:0)
        childrenWith = 0f
        var i = 0
        while (i < shopNameSize) {
            val view = createTagView(tags?.get(i), isFromSpellGroup, tagsSize) ?: break
            addView(view)
            i++
        }

        // Unlike fillTagsToWidth, an empty name still adds an empty text view here; only null is
        // skipped.
        if (shopName != null) {
            val view = createTextView(shopName)
            addView(view)
        }
    }

    /**
     * 创建商家名称
     */
    private fun createTextView(contentStr: String?): TextView {
        val textView = TextView(context)
        // Fixed 15dp height and a single line with end ellipsis, so a long name is cut off when
        // Flexbox gives it less width.
        val lp = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ConvertUtils.dp2px(15f))
        textView.apply {
            gravity = Gravity.CENTER
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
            layoutParams = lp
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(ScreenUtils.getColor(R.color.black))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            text = contentStr ?: ""
        }
        return textView
    }

    /**
     * 显示符号
     */
    private fun createTagView(tag: TagBean?, isFromSpellGroup: Boolean, tagsSize: Float): TextView {
        val tagView = TextView(context)
        val lp = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Each tag gets a 3dp trailing margin and 3dp side padding; vertical padding is 2 raw
        // pixels, not dp.
        lp.setMargins(0, 0, ConvertUtils.dp2px(3f), 0)
        tagView.apply {
            gravity = Gravity.CENTER
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
            layoutParams = lp
            setPadding(ConvertUtils.dp2px(3f), 2, ConvertUtils.dp2px(3f), 2)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, tagsSize)
            bindTagView(tag)
            // Spell group tags override the text set by bindTagView with the tag's name.
            if (isFromSpellGroup) {
                text = tag?.name
            }
        }

        // A remote icon takes precedence; the local resource is used only when appIcon is null or
        // empty and appIconResource is nonzero.
        val appIcon = tag?.appIcon ?: ""
        if (TextUtils.isEmpty(appIcon)) {
            val appIconResource = tag?.appIconResource ?: 0 // 如果没有icon链接，且有icon本地资源时
            if (appIconResource != 0) {
                tagView.compoundDrawablePadding = ConvertUtils.dp2px(3f)
                tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(appIconResource, 0, 0, 0)
            }
        } else {
            // Loaded asynchronously, so the icon is not part of the tag's measured width;
            // getIconSpacing reserves room for it in fillTagsToWidth.
            Glide.with(context)
                .load(ApiUrls.cdnUrl + appIcon)
                .into(TagIconTarget(tagView))
        }
        return tagView
    }

    /**
     * Measures with UNSPECIFIED specs to get the natural single-line width, then adds horizontal
     * margins; example: 60px measured plus a 3dp right margin at density 2 gives 66.
     */
    private fun View.measureViewWidth(): Int {
        measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val lp = layoutParams as? MarginLayoutParams
        return measuredWidth + (lp?.leftMargin ?: 0) + (lp?.rightMargin ?: 0)
    }

    private fun fillTagsToWidth(
        tags: List<TagBean>?,
        shopName: String?,
        tagsLimit: Int,
        isFromSpellGroup: Boolean
    ) {
        flexWrap = FlexWrap.NOWRAP
        if (childCount > 0) {
            removeAllViews()
        }

        // Falls back to measuredWidth before layout; if no positive width is left after padding,
        // the view stays empty because the children were already removed.
        val availableWidth = (width.takeIf { it > 0 } ?: measuredWidth) - paddingLeft - paddingRight
        if (availableWidth <= 0) return

        val shopNameSize = minOf(tagsLimit, tags?.size ?: 0)
        var currentWidth = 0
        for (i in 0 until shopNameSize) {
            val tag = tags?.get(i)
            // Tags are always 10dp here, whatever size an earlier set* call used.
            val view = createTagView(tag, isFromSpellGroup, 10f) ?: break
            val nextWidth = currentWidth + view.measureViewWidth() + getIconSpacing(tag)
            // Stops at the first tag that doesn't fit, and later narrower tags are not tried.
            // Example: 300 available, 146 already placed and a 170 tag give 316, which ends the
            // loop.
            if (nextWidth > availableWidth) {
                break
            }
            addView(view)
            currentWidth = nextWidth
        }

        if (!shopName.isNullOrEmpty()) {
            val shopNameView = createTextView(shopName)
            // The name is added only if its full natural width fits, so it is dropped rather than
            // ellipsized; continuing the example, a 120px name gives 266 ≤ 300 and is added.
            if (currentWidth + shopNameView.measureViewWidth() <= availableWidth) {
                addView(shopNameView)
            }
        }
    }

    fun updateTags(
        tags: List<TagBean>?,
        shopName: String? = null,
        tagsLimit: Int = 2,
        isFromSpellGroup: Boolean = false
    ) {
        // Each call starts a new generation. Example: two calls before layout post runs 1 and 2;
        // runnable 1 sees 1 ≠ 2 and returns, so only the latest arguments apply.
        val currentRefreshCount = refreshCount + 1
        refreshCount = currentRefreshCount
        if (width > 0) {
            if (currentRefreshCount != refreshCount) return
            fillTagsToWidth(tags, shopName, tagsLimit, isFromSpellGroup)
        } else {
            // Without a width the row can't be fitted yet, so the rebuild waits on the message
            // queue until after the pending layout pass.
            post {
                if (currentRefreshCount != refreshCount) return@post
                fillTagsToWidth(tags, shopName, tagsLimit, isFromSpellGroup)
            }
        }
    }

    private fun getIconSpacing(tag: TagBean?): Int {
        val appIcon = tag?.appIcon ?: ""
        return if (TextUtils.isEmpty(appIcon)) {
            0
        } else {
            // Matches the 7dp width that TagIconTarget gives the remote icon drawable.
            ConvertUtils.dp2px(7f)
        }
    }

    private fun setupFlexWrap() {
        flexWrap = FlexWrap.WRAP
    }

    fun setTags(tags: List<TagBean>?, shopName: String? = null) {
        // Shows up to five tags at 10dp, not treated as spell-group tags.
        setTagsWithLimit(tags, shopName, 5, false)
    }

    // 需要限制显示的符号数量时使用
    fun setTagsWithLimit(tags: List<TagBean>?, shopName: String? = null, tagsLimit: Int = 2, isFromSpellGroup: Boolean = false) {
        fillTags(tags, shopName, tagsLimit, isFromSpellGroup, 10f)
    }

    // 需要自定义符号字体大小时使用
    fun setTagsWithTextSize(tags: List<TagBean>?, shopName: String?, tagsLimit: Int, isFromSpellGroup: Boolean, tagsSize: Float) {
        fillTags(tags, shopName, tagsLimit, isFromSpellGroup, tagsSize)
    }

    override fun addView(child: View?) {
        super.addView(child)
    }

    internal class TagIconTarget(private val view: TextView) :
        SimpleTarget<GlideDrawable>() {
        override fun onResourceReady(
            resource: GlideDrawable?,
            glideAnimation: GlideAnimation<in GlideDrawable?>?
        ) {
            if (resource != null) {
                // Fixed 7dp by 10dp bounds regardless of image size; setCompoundDrawablesRelative
                // uses these bounds as given.
                resource.setBounds(0, 0, ConvertUtils.dp2px(7f), ConvertUtils.dp2px(10f))
            }
            // A null resource clears the start drawable.
            view.setCompoundDrawablesRelative(resource, null, null, null)
        }
    }
}
