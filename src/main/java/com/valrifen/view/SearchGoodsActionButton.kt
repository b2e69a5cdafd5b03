/*
 * Renders a rounded, colored action label for a search result item, with an optional count badge
 * above it, styled by one of five integer type codes. Callers pick a type through update, which
 * sets the text, background color and enabled state and then re-applies the badge through
 * setBadgeCount. The stored type decides whether the badge may show at all. setBigStyle changes
 * only size and padding, independently of the type. Clicks reach the caller's listener only
 * through a wrapper that drops them while the view is disabled.
 */
package com.valrifen.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.valrifen.R
import app.util.ScreenUtils
import app.ui.binding.TwoTextItemBinding

class SearchGoodsActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the label (textFirst) and the badge (textSecond). It is initialized before the init
     * block runs, which the update call in init relies on.
     */
    private val binding = TwoTextItemBinding.inflate(LayoutInflater.from(context), this)
    private var clickListener: OnClickListener? = null
    /**
     * Read by setBadgeCount, so update must assign it before it refreshes the badge.
     */
    private var type: Int = DEFAULT

    init {
        clipChildren = false
        clipToPadding = false
        // Applies the default style at construction, so the label has text, a color and a hidden
        // badge before any caller runs update.
        update(DEFAULT)
        //拦截默认点击行为，仅在按钮可用时分发点击
        super.setOnClickListener { v -> if (isEnabled) clickListener?.onClick(v) }
    }

    /**
     * 设置按钮点击事件
     *
     * @param l 监听器
     */
    override fun setOnClickListener(l: OnClickListener?) {
        // Only stores the listener and does not call super. The wrapper registered on super in
        // init stays in place and forwards to this listener only when the view is enabled, so a
        // disabled button swallows clicks.
        this.clickListener = l
    }

    /**
     * 更新组件状态
     * @param type 组件类型
     * @param countNum  角标数量
     * @param customText 自定义按钮文字
     */
    fun update(type:Int,countNum:Int=0,customText:String?=null) {
        this.type=type
        // Unknown codes fall back to the default look, but type keeps the unknown value, so the
        // badge stays hidden. Only DNAT_UP disables the button.
        val (bg, text,enabled) = when (type) {
            ActionButtonType.DEFAULT -> Triple(ContextCompat.getColor(context, R.color.app_color_4c7dff), "加购",true)
            ActionButtonType.GROUP_BUY -> Triple(ContextCompat.getColor(context, R.color.app_color_ff912b), "参团",true)
            ActionButtonType.SNAP_UP -> Triple(ContextCompat.getColor(context, R.color.app_color_4c7dff), "即将开始",true)
            ActionButtonType.DNAT_UP -> Triple(ContextCompat.getColor(context, R.color.color_b9b9bd), "已抢光",false)
            ActionButtonType.BUY -> Triple(ContextCompat.getColor(context, R.color.app_color_ff471f), "抢购",true)
            else -> Triple(ContextCompat.getColor(context, R.color.app_color_4c7dff), "加购",true)
        }
        // customText replaces only the label; the color and enabled state still come from type.
        getActionText().text=customText ?:text
        // A new drawable with 4dp corners is built on every call.
        getActionText().background = createBackground(bg, 4.dp.toFloat())
        this.isEnabled = enabled
        this.alpha = 1f
        // Runs after type is stored, so the badge check sees the new type. For example,
        // update(GROUP_BUY, 5) shows no badge because only DEFAULT allows one.
        setBadgeCount(countNum)
    }

    fun setBadgeCount(countNum:Int) {
        // With type DEFAULT, 150 gives "99+" and 7 gives "7". A zero or negative count, or any
        // other type, clears and hides the badge and removes the label's extra top margin.
        if (type.isDefaultState() && countNum > 0) {
            getBadgeText().text = if (countNum > 99) "99+" else countNum.toString()
            getBadgeText().visibility = VISIBLE
            //设置文本与顶部的距离
            setActionTextTopMargin(7.dp)
        } else {
            getBadgeText().text = ""
            getBadgeText().visibility = GONE
            setActionTextTopMargin(0)
        }
    }

    private fun createBackground(@ColorInt color: Int, radius: Float): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius
            setColor(color)
        }
    }

    /**
     * 设置大按钮和小按钮的状态
     * @param big 是否为大按钮
     */
    fun setBigStyle(big: Boolean) {
        // Big means 17sp text, at least 32dp tall and wrap_content height. Small means 14sp text,
        // a fixed 24dp height and no vertical padding. Neither branch touches color or text, so
        // this can be called before or after update.
        if (big) {
            //设置字体大小
            getActionText().setTextSizeSp(17f)
            //设置最小高度
            getActionText().minHeight = 32.dp
            //设置内边距
            getActionText().setPadding(8.dp, 4.dp, 8.dp, 4.dp)
            //设置文本的高度
            setActionTextHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            this.translationY=0f
        } else {
            //设置字体
            getActionText().setTextSizeSp(14f)
            //设置最小高度
            getActionText().minHeight = 24.dp
            //设置内边距
            getActionText().setPadding(6.dp, 0, 6.dp, 0)
            //设置文本的高度
            setActionTextHeight(24.dp)
            this.translationY=0f
        }
    }

    /**
     * 设置文本高度
     * @param height 高度
     */
    private fun setActionTextHeight(height: Int) {
        val textView = getActionText()
        // The cast requires the label's params to be FrameLayout.LayoutParams. Reassigning them
        // makes the new height apply on the next layout pass.
        val params = textView.layoutParams as LayoutParams
        params.height = height
        textView.layoutParams = params
    }

    /**
     * 设置文本顶部边距
     * @param topMargin 顶部边距
     */
    private fun setActionTextTopMargin(topMargin: Int) {
        val textView = getActionText()
        val params = textView.layoutParams as LayoutParams
        if (params.topMargin != topMargin) {
            params.topMargin = topMargin
        }
        textView.layoutParams = params
    }

    /**
     * 获取按钮文本
     * @return TextView
     */
    private fun getActionText() = binding.textFirst

    /**
     * 获取顶部角标文本
     *
     * @return TextView
     */
    private fun getBadgeText() = binding.textSecond

    /**
     * 设置字体大小
     *
     * @param sizeSp     sizeSp
     */
    private fun TextView.setTextSizeSp(sizeSp: Float) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
    }

    /**
     * dp 转 px
     */
    private val Int.dp: Int
        get() = ScreenUtils.dp2px(this)

    /**
     * True only for code 0, the one type that may show a badge.
     */
    private fun Int.isDefaultState(): Boolean = this == ActionButtonType.DEFAULT

    /**
     * 按钮样式类型
     */
    companion object ActionButtonType {
        /**
         * These are plain ints, so update accepts any Int and must route out-of-range codes
         * through its else branch.
         */
        const val DEFAULT = 0      //默认
        const val GROUP_BUY = 1  //拼团
        const val BUY = 2 //抢购
        const val SNAP_UP =3 //即将开始
        const val DNAT_UP =4 //已抢光
    }
}
