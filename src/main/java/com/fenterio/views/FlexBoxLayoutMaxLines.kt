/*
 * Lays out tag TextViews as a flow of horizontal line layouts stacked inside this vertical
 * LinearLayout, and wraps to a new line when a tag would pass the screen width. Every tag goes
 * into cacheViewArray, but only the first totalSize tags are placed in lines. When maxLines is
 * positive and the view is not expanded, an overflow adds a square expand button to the last line
 * instead of a new line, and later tags are only cached. Tapping the button removes it and lays
 * out the cached remainder with no line limit; reset clears everything so that a new list can be
 * added.
 */
package com.fenterio.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.valrifen.R
import app.util.ScreenUtils

/**
 * 自定义流式布局，支持控制行数
 */
class FlexBoxLayoutMaxLines : LinearLayout {
    /**
     * Every line is limited by the screen width, not by this view's measured width.
     */
    val screenWith = ScreenUtils.getScreenWidth()
    /**
     * Counts placed tags only and drops by one when a tag makes room for the expand button, so
     * index totalSize is the first cached tag not yet in a line.
     */
    var totalSize = 0 // 添加的View的总数(不包括展开按钮)
    var lineHeight = 0 // TextView高度
    /**
     * Includes the margins of each tag on the line, plus this layout's horizontal padding.
     */
    var lineWith = 0 // 当前行宽度
    var canAddTag = true // 是否可以添加TextView

    private var expand = false // 是否点击展开
    /**
     * Only values above 0 limit the line count, and only while expand is false.
     */
    var maxLines = -1 // 默认是-1不限制
    private var expandView: View? = null // 展开布局
    var cacheViewArray: SparseArray<TextView> = SparseArray()
    var cacheViewWith: SparseIntArray = SparseIntArray() // 缓存所有TextView宽度
    var lineWithArray: SparseIntArray = SparseIntArray() // 缓存当前行宽度
    var mTagViewClickListener: ((Int) -> Unit)? = null // TextView点击事件

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
    }

    // 重新布局缓存的TextView
    private fun layoutCachedTags() {
        // Starts at totalSize so that placed tags are skipped and each unplaced tag goes through
        // the normal wrap logic.
        for (index in (totalSize until cacheViewArray.size())) {
            val textView = cacheViewArray[index]
            val lp = textView.layoutParams as LayoutParams
            layoutTagView(textView, lp)
        }
    }

    // 最后一行添加一个展开按钮，放不下时需要移除该行最后一个View
    private fun addExpandView() {
        // Allows one button at a time; any later call does nothing while expandView is set.
        if (expandView != null) return
        // Expects maxLines lines to exist, because it is reached once the line count equals
        // maxLines.
        val lastLine = getChildAt(maxLines - 1) as LinearLayout
        // 加载展开按钮
        expandView = View.inflate(context, R.layout.layout_flex_expand_btn, null)
        // The button is the last child of the last line, so removeLastTag removes it; the
        // remaining cached tags are then placed with the limit lifted.
        expandView?.setOnClickListener() {
            canAddTag = true
            expand = true
            // 移除最后一个展开按钮
            removeLastTag()
            // 展开就把之前的重新布局
            layoutCachedTags()
        }
        val lp = LayoutParams(lineHeight, lineHeight)
        lp.leftMargin = ScreenUtils.dp2px(10)
        lp.rightMargin = ScreenUtils.dp2px(10)
        // Example at 3x density: a lineWith of 1000px plus a 90px button and two 30px margins
        // gives 1150px, which is over a 1080px screen, so the last tag is removed first.
        val extendLineWidth = lineWith + lineHeight + lp.leftMargin + lp.rightMargin
        expandView?.layoutParams = lp
        // 判断是否需要移除前一个View
        if (extendLineWidth > screenWith) { // 展开按钮宽高都为lineHeight，加上按钮后超出屏幕宽度
            //从后向前移除一个View
            lastLine.removeViewAt(lastLine.childCount - 1)
            // totalSize是总数，而index是从0开始的
            val previousCacheViewWidth = cacheViewWith[totalSize - 1]
            // Width comes from cacheViewWith for the removed tag; margins come from the tag at
            // index totalSize, the one that overflowed.
            lineWith -= previousCacheViewWidth
            var p = cacheViewArray[totalSize].layoutParams as LayoutParams
            lineWith -= p.leftMargin
            p = cacheViewArray[totalSize].layoutParams as LayoutParams
            lineWith -= p.rightMargin
            // The removed tag becomes the first unplaced index, so expanding lays it out again.
            totalSize--
            // 当前行加入展开按钮
            lastLine.addView(expandView)
        } else {
            // 最后一行直接加入
            lastLine.addView(expandView)
        }
        // 不可以添加新的TextView了,只能新的在前面重新布局
        canAddTag = false
    }

    // 判断要不要添加新的View
    private fun layoutTagView(view: TextView, lp: LayoutParams?) {
        // Width is effectively unconstrained and height is fixed at 30dp, so measuredWidth is the
        // tag's natural width and lineHeight becomes 30dp.
        view.measure(
            MeasureSpec.makeMeasureSpec(
                Int.MAX_VALUE shr 1,
                MeasureSpec.AT_MOST
            ), MeasureSpec.makeMeasureSpec(ScreenUtils.dp2px(30), MeasureSpec.EXACTLY)
        )
        val child = view.measuredWidth
        lineHeight = view.measuredHeight
        var extendLineWidth = lineWith + child
        val layoutParams = view.layoutParams as LayoutParams
        extendLineWidth += layoutParams.leftMargin
        extendLineWidth += layoutParams.rightMargin
        // Example: with a 1080px screen and lineWith at 900px, a 150px tag plus its 30px left
        // margin gives 1080px and still fits; a next 100px tag gives 1210px and starts a new line.
        // With no lines yet, a new line is always started.
        if (childCount != 0 && extendLineWidth <= screenWith) { // 已有行并且不超出屏幕宽度
            val firstLine = getChildAt(childCount - 1) as LinearLayout
            // 添加当前View到最后一行
            firstLine.addView(view, lp)
            cacheViewWith.put(totalSize, child) // 缓存View的宽度
            totalSize++
            lineWith = extendLineWidth
        } else {
            // Reached after collapse: the tag stays in the cache and is placed later by
            // layoutCachedTags.
            if (!canAddTag) { // 不可以继续添加Tag了直接return
                return
            }
            // With maxLines 2 and two lines present, an overflowing tag adds the expand button
            // instead of a third line.
            if (!expand && maxLines > 0) { // 没有展开并且限制了行数
                //当前只能填充maxLines 行数的View，默认是-1
                if (maxLines == childCount) {
                    canAddTag = false
                    addExpandView()
                    return
                }
            }
            // 换行
            val secondLine: LinearLayout = createLineLayout()
            addView(secondLine, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            //添加当前View
            secondLine.addView(view, lp)
            cacheViewWith.put(totalSize, child) // 缓存View的宽度
            totalSize++
            lineWith =
                paddingLeft + paddingRight + child
            // A new line's width restarts from this layout's horizontal padding plus the tag and
            // its margins.
            lineWith += (view.layoutParams as LayoutParams).leftMargin
            lineWith += (view.layoutParams as LayoutParams).rightMargin
        }
        // Stores the final width of the current last line, keyed by line index; the early returns
        // skip this.
        lineWithArray.put(childCount - 1, lineWith)
    }

    // 创建TextView
    private fun createTagView(tagBean: TagBean2): TextView {
        val textView = TextView(context)
        textView.textSize = 13f
        textView.setTextColor(ScreenUtils.getColor(R.color.color_333333))
        val drawable = GradientDrawable()
        drawable.setColor(ScreenUtils.getColor(R.color.color_f9f3ea))
        drawable.cornerRadius = ScreenUtils.dp2px(2).toFloat()
        textView.background = drawable
        // One line, ellipsized at the end beyond 10 ems.
        textView.maxLines = 1
        textView.maxEms = 10
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.gravity = Gravity.CENTER
        // 设置内边距：左 8 右 8
        textView.setPadding(
            ScreenUtils.dp2px(8),
            0,
            ScreenUtils.dp2px(8),
            0
        )
        textView.text = tagBean.getKeyword()
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(30))
        // Only the left and bottom margins are set, so the right margin that layoutTagView adds
        // stays 0.
        lp.leftMargin = ScreenUtils.dp2px(10)
        lp.bottomMargin = ScreenUtils.dp2px(10)
        textView.layoutParams = lp
        return textView
    }

    // 移除最后一行的最后一个View
    private fun removeLastTag() {
        val newestLine = getChildAt(childCount - 1) as LinearLayout
        newestLine.removeViewAt(newestLine.childCount - 1)
    }

    // 添加TagList
    fun addTags(tagList: List<TagBean2>) {
        for ((index, tagBean) in tagList.withIndex()) {
            val tagView = createTagView(tagBean)
            // The tag holds the index within this tagList, not the cache index, so a second
            // addTags call restarts at 0; clicks report that index.
            tagView.tag = index
            tagView.setOnClickListener {
                mTagViewClickListener?.invoke(tagView.tag as Int)
            }
            addTagView(tagView)
        }
    }

    // 添加一个TextView
    fun addTagView(tagView: TextView) {
        // Stored at the next cache index before layout, so layoutTagView and addExpandView find it
        // there.
        cacheViewArray.put(cacheViewArray.size(), tagView) // 保存所有View
        if (canAddTag) { // 直接保存，并根据需求重新布局
            val lp = tagView.layoutParams as LayoutParams
            layoutTagView(tagView, lp)
        } else {
            addExpandView() // 添加展开按钮(setExpandView不会添加按钮)
        }
    }

    // 重置布局
    fun reset() {
        // lineWith, cacheViewWith and lineWithArray are left as they are; with no child lines, the
        // next tag always starts a new line, which recomputes lineWith, and cacheViewWith entries
        // are overwritten by index.
        cacheViewArray.clear()
        totalSize = 0
        canAddTag = true
        expand = false
        expandView = null
        removeAllViews()
    }

    // 创建一行的布局
    private fun createLineLayout(): LinearLayout {
        val lineLayout = LinearLayout(context)
        lineLayout.orientation = HORIZONTAL
        return lineLayout
    }

    // 标签数据
    class TagBean2(
        private var keyword: String?,
        private var extendParam: MutableMap<String, String>?
    ) {
        fun getKeyword() = keyword
    }


    fun getExpandView() = expandView
    /**
     * Stores the view only, without attaching it or giving it a click listener.
     */
    fun setExpandView(expandView: View?) {
        this.expandView = expandView
    }

    /**
     * Passing true before adding tags lifts the maxLines limit in layoutTagView.
     */
    fun setExpand(expand: Boolean) {
        this.expand = expand
    }

    fun setTagViewClickListener(listener: (Int) -> Unit) {
        this.mTagViewClickListener = listener
    }
}
