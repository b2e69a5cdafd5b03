/*
 * Shows rebate information as an overlay panel inside the activity window rather than as a real
 * dialog. `create` attaches a full-window instance to the decor view and makes it visible.
 * `bindData` then fills the title, rate and tip lines according to `levelScene` and refills the
 * table. The close icon and the mask area both call `hide` and then notify the listener. `hide`
 * also stops the adapter's countdowns, and `remove` hides the view before detaching it. The table
 * adapter and `bindData` share one list instance, so that list is mutated in place rather than
 * replaced.
 */
package com.valrifen.view

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.constant.ApiUrls
import com.valrifen.R
import com.valrifen.adapter.RebateTableAdapter
import com.valrifen.bean.payment.ActResultListItem
import com.valrifen.bean.payment.PaymentConsumeRebateDetailBean

/**
 * 返利说明
 *
 */
class RebateRatioBottomDialog : FrameLayout {
    /**
     * Called after the overlay has already hidden itself, from either the close icon or the mask
     * area; tapping the rule text does not call it.
     */
    fun interface OnButtonClickListener {
        fun onClick()
    }

    // UI组件
    private var tvTitle: TextView? = null
    private var tvRate: TextView? = null
    private var tvTip: TextView? = null
    private var rvTable: RecyclerView? = null
    private var tvRule: TextView? = null
    private var ivClose: ImageView? = null

    private var closeView: View? = null

    // 数据和适配器
    private var tableAdapter: RebateTableAdapter? = null
    /**
     * The same instance is handed to `RebateTableAdapter` in `setupRecyclerView`, and `bindData`
     * clears and refills it in place; assigning a new list here would leave the adapter holding
     * the old one.
     */
    private var rebateItems: MutableList<ActResultListItem>? = null

    private var onButtonClickListener: OnButtonClickListener? = null

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * The order matters: inflation must run first so `bindViews` can find children, and
     * `setupRecyclerView` and `setupClickListeners` need those bound views. The view starts out
     * GONE, so `create` calls `show` explicitly.
     */
    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.layout_rebate_ratio_bottom_dialog, this, true)
        bindViews()
        setupRecyclerView()
        setupClickListeners()

        // 默认隐藏
        visibility = GONE
    }

    private fun bindViews() {
        tvRate = findViewById(R.id.tv_rate)
        tvTip = findViewById(R.id.tv_tips)
        tvTitle = findViewById(R.id.tv_title)
        tvRule = findViewById(R.id.tv_rule)
        ivClose = findViewById(R.id.iv_close)
        rvTable = findViewById(R.id.rv_table)
        closeView = findViewById(R.id.close_view)
    }

    private fun setupRecyclerView() {
        // At construction time `rebateItems` is still null, so this is where the shared list is
        // created.
        if (rebateItems == null) {
            rebateItems = mutableListOf<ActResultListItem>()
        }
        tableAdapter = RebateTableAdapter(context, rebateItems ?: mutableListOf())
        rvTable?.layoutManager = LinearLayoutManager(context)
        rvTable?.adapter = tableAdapter
    }

    private fun setupClickListeners() {
        ivClose?.setOnClickListener {
            hide()
            onButtonClickListener?.onClick()
        }

        tvRule?.setOnClickListener {
           showRulesDialog()
        }

        // 点击遮盖区域关闭对话框
        closeView?.setOnClickListener {
            hide()
            onButtonClickListener?.onClick()
        }

        // Giving the panel its own empty handler consumes taps inside it, so they do not fall
        // through to the mask's close handler.
        findViewById<View>(R.id.ll_dialog)?.setOnClickListener {
            //空实现防止穿透关闭
        }
    }

    private fun showRulesDialog() {
        // Works only when the view was built with an `Activity` context; with any other context,
        // tapping the rule text does nothing.
        val activity = context as? Activity ?: return
        ActivityRulesWebViewDialog.showRules(activity, ApiUrls.CONSUMER_REBATE_EXPLAIN)
    }

    /**
     * 构建富文本并检测是否匹配字符串
     * @param spanTextfix 原始字符串
     * @param spanText 要匹配的字符串
     * @param needFontChange 是否需要字体大小变化
     * @return 配置好的SpannableStringBuilder
     */
    private fun buildSpan(
        spanTextfix: String,
        spanText: String,
        needFontChange: Boolean
    ): SpannableStringBuilder {
        // The colour and size spans cover only the first occurrence of `spanText`. For example,
        // with `spanTextfix` "5%起" and `spanText` "5%起", the whole range is coloured, and with
        // `needFontChange` true it is then resized in two parts.
        val spanTextBuilder = SpannableStringBuilder(spanTextfix)

        // 检测spanText是否在spanTextfix中存在
        val startIndex = spanTextfix.indexOf(spanText)
        // When `spanText` is not found, the text is returned without any styling.
        if (startIndex == -1) {
            // 如果不存在，直接返回原始文本
            return spanTextBuilder
        }

        val endIndex = startIndex + spanText.length

        // 设置前景色
        val redColor =
            ContextCompat.getColor(context, com.ybmpagelibrary.R.color.common_colorPrice)
        spanTextBuilder.setSpan(
            ForegroundColorSpan(redColor),
            startIndex, endIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // 设置统一字体大小（17sp）
        spanTextBuilder.setSpan(
            AbsoluteSizeSpan(17, true),
            startIndex, endIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // 如果需要数字与符号不同大小
        if (needFontChange) {
            // A "%" in the text takes priority over ".". For "5%起", `separatorIndex` is 1, so "5"
            // gets 36sp and "%起" gets 30sp. For "12.50元", "12" gets 36sp and ".50元" gets 30sp.
            // Text such as "8元" has neither separator and falls to the else branch at 36sp. These
            // spans are layered over the 17sp span set above.
            val separator = if (spanText.indexOf("%") != -1) "%" else "."
            val separatorIndex = spanText.indexOf(separator)
            if (separatorIndex != -1) {
                spanTextBuilder.setSpan(
                    AbsoluteSizeSpan(36, true),
                    startIndex,
                    startIndex + separatorIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // 覆盖后半部分为30sp字体大小
                spanTextBuilder.setSpan(
                    AbsoluteSizeSpan(30, true),
                    startIndex + separatorIndex,
                    endIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } else {
                // Used when neither "%" nor "." occurs, so the whole matched range is sized at
                // 36sp.
                spanTextBuilder.setSpan(
                    AbsoluteSizeSpan(36, true),
                    startIndex, endIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        return spanTextBuilder
    }
    /**
     * 显示底部弹框
     */
    fun show() {
        visibility = VISIBLE
    }

    /**
     * 隐藏底部弹框
     */
    fun hide() {
        // Besides hiding the view, this stops the adapter's countdowns; `remove` relies on this
        // before it detaches the view.
        visibility = GONE
        // 取消所有倒计时
        tableAdapter?.cancelAllCountdowns()
    }

    fun getRateText(newData: PaymentConsumeRebateDetailBean): CharSequence? {
        // Scene "2" shows the next level's rate with "起". Scenes "3" and "4" show `realAmount` in
        // 元. Any other scene yields null.
        return when (newData.levelScene) {
            "2" -> buildSpan(
                "${newData.nextLevelRate}%起",
                "${newData.nextLevelRate}%起",
                true
            )

            "3" -> buildSpan(
                "${newData.realAmount}元",
                "${newData.realAmount}元",
                true
            )

            "4" -> buildSpan(
                "${newData.realAmount}元",
                "${newData.realAmount}元",
                true
            )

            else -> null
        }


    }

    fun getTitleText(newData: PaymentConsumeRebateDetailBean): CharSequence? {
        return when (newData.levelScene) {
            "2" -> "返利比例"
            "3" -> "订单完成获得红包"
            "4" -> "订单完成获得红包"
            else -> null
        }
    }

    fun getShortAmountText(newData: PaymentConsumeRebateDetailBean): CharSequence? {
        return when (newData.levelScene) {
            "2" -> buildSpan(
                "仅差${newData.nextLevelShortAmount}元可参与活动",
                "${newData.nextLevelShortAmount}元",
                false
            )

            "3" -> {
                // In scene "3", a missing shortfall, or one at or below zero, returns an empty
                // string, which clears the tip line.
                if (newData.nextLevelShortAmount == null
                    || newData.nextLevelShortAmount!!.toDouble() <= 0
                ) {
                    return ""
                }
                // The two halves are styled separately and then joined. For example, "仅差20元" and
                // "可得5元红包" become one line with "20元" and "5元" coloured at 17sp.
                val firstText = "仅差${newData.nextLevelShortAmount}元"
                val lastText = "可得${newData.nextLevelRedPacketAmount}元红包"
                SpannableStringBuilder().apply {
                    append(
                        buildSpan(
                            firstText,
                            "${newData.nextLevelShortAmount}元",
                            false
                        )
                    )
                    append(
                        buildSpan(
                            lastText,
                            "${newData.nextLevelRedPacketAmount}元",
                            false
                        )
                    )
                }
            }

            "4" -> buildSpan(
                "多买可得，最高可得${newData.maxReturnRedPackageAmount}元红包",
                "${newData.maxReturnRedPackageAmount}元",
                false
            )

            else -> null
        }


    }

    /**
     * 设置返利数据
     */
    fun bindData(newData: PaymentConsumeRebateDetailBean) {
        // When `levelScene` is "1", null or empty, the rebate content block is hidden and the
        // title, rate and tip keep their previous text; the table below is refreshed in every
        // case.
        if (newData.levelScene != "1" && !newData.levelScene.isNullOrEmpty()) {
            tvTitle?.text = getTitleText(newData)
            tvRate?.text = getRateText(newData)
            tvTip?.text = getShortAmountText(newData)
            findViewById<LinearLayout>(R.id.tv_rebate_content)?.visibility = VISIBLE
        } else {
            // The `!!` requires the layout to contain `tv_rebate_content`; without it this throws.
            findViewById<LinearLayout>(R.id.tv_rebate_content)!!.visibility = GONE
        }
        if (rebateItems == null) {
            rebateItems = mutableListOf<ActResultListItem>()
        }
        rebateItems?.clear()
        // Rows that have `extraSubsidyAmountRate` receive the bean-level `toEtimeSeconds`. Odd
        // positions are flagged for zebra striping: index 0 is not striped and index 1 is.
        newData.actResultList?.forEachIndexed { index, i ->
            if (i.extraSubsidyAmountRate != null) {
                i.toEtimeSeconds = newData.toEtimeSeconds
            }
            i.isZebraStripe = index % 2 == 1
            rebateItems?.add(i)
        }
        // A full refresh is used because every row may have changed after the clear and refill.
        tableAdapter?.notifyDataSetChanged()
    }

    /**
     * 设置监听器
     */
    fun setOnButtonClickListener(listener: OnButtonClickListener) {
        this.onButtonClickListener = listener
    }

    companion object {

        /** 隐藏并从父容器中移除  */
        @JvmStatic
        fun remove(dlg: RebateRatioBottomDialog?) {
            // A null argument is ignored. Otherwise the view is hidden first, so countdowns stop,
            // and then removed only if its parent is a `ViewGroup`.
            if (dlg != null) {
                dlg.hide()
                (dlg.parent as? ViewGroup)?.removeView(dlg)
            }
        }

        /** 在 DecorView 里创建并直接 show  */
        @JvmStatic
        fun create(activity: Activity): RebateRatioBottomDialog {
            // The view is added to the decor view at `MATCH_PARENT` in both directions, so the
            // mask covers the whole window. It is returned already visible, and the caller
            // supplies content through `bindData`.
            val dlg = RebateRatioBottomDialog(activity)
            (activity.window.decorView as ViewGroup).addView(
                dlg,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            dlg.show()
            return dlg
        }
    }
}
