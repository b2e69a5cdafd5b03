/*
 * Shows rebate progress for a payment: a hint sentence chosen by level scene, a row of equal-width
 * columns (one header plus one per tier), and two bars. divider2 is the full track and divider1 is
 * the filled progress. setData sizes the columns into itemWidth, builds the hint, posts both
 * bar-width updates so they run after layout, then renders the columns. Clicks on the root run the
 * tracking callback, then open an H5 page when mData's appUrls is non-empty.
 */
package com.valrifen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.pingan.bank.kyb_sdk.R
import com.valrifen.bean.payment.PaymentConsumeRebateDetailBean
import com.valrifen.common.util.ConvertUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.SpanUtils
import app.ui.binding.InfoRowBinding
import app.util.ScreenUtils

/**
 * 支付结果返利进度
 */
class PaymentResultCashbackView @JvmOverloads constructor(
    val mContext: Context,
    attr: AttributeSet? = null,
    def: Int = 0
) : ConstraintLayout(mContext, attr, def) {

    val vBinding by lazy {
        InfoRowBinding.inflate(LayoutInflater.from(context), this, true)
    }

    //每个item的宽度
    var itemWidth = ((ConvertUtils.getScreenWidth() - ConvertUtils.dp2px(32f)) / 5f).toFloat()

    /**
     * Invoked on every click of the root, before any navigation.
     */
    var mTrackClickListener: (() -> Unit)? = null

    /**
     * Set by setData and read later by the click listener.
     */
    var mData: PaymentConsumeRebateDetailBean? = null

    init {
        // 设置布局参数（铺满父布局）
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        vBinding.root.setOnClickListener {
            mTrackClickListener?.invoke()
            if (!mData?.appUrls.isNullOrEmpty()) {
                RoutersUtils.open("ybmpage://commonh5activity?url=" + mData?.appUrls)
            }
        }
    }

    fun setData(data: PaymentConsumeRebateDetailBean) {
        //少于4项时按项数平分宽度
        val itemCount = data.actResultList?.size ?: 0
        // With fewer than 4 tiers, the tiers plus the header share the width, so 2 tiers divide it
        // by 3. With 4 or more tiers, each column is one fifth of the width.
        itemWidth = if (itemCount < 4) {
            ((ConvertUtils.getScreenWidth() - ConvertUtils.dp2px(32f)) / (itemCount + 1f)).toFloat()
        } else {
            ((ConvertUtils.getScreenWidth() - ConvertUtils.dp2px(32f)) / 5f).toFloat()
        }
        mData = data
        // Scenes "2" and "3" show the remaining shortfall, "4" shows the top reward, and any other
        // value hides the hint.
        when (data.levelScene) {
            "2", "3" -> {
                // 当前订单金额XX元，仅差XX元，可得XX元红包。
                vBinding.textOne.visibility = VISIBLE
                vBinding.textOne.text = SpanUtils()
                    .append("当前订单金额" + data.money + "元，仅差")
                    .append("${data.nextLevelShortAmountForActPage}元")
                    .setForegroundColor(ScreenUtils.getColor(R.color.color_red_FF0000))
                    .append("，可得")
                    .apply {
                        // The amount is appended and coloured only when it is positive. Otherwise
                        // the sentence reads "，可得红包。" with no figure.
                        data.nextLevelRedPacketAmount?.toDouble()?.let {
                            if (it > 0) {
                                append("${data.nextLevelRedPacketAmount}元")
                                setForegroundColor(ScreenUtils.getColor(R.color.color_red_FF0000))
                            }
                        }
                    }
                    .append("红包。")
                    .create()
            }
            // 当前订单金额XX元，最高可得XXXX元红包
            "4" -> {
                // Elvis binds tighter than !=, so nulls count as 0 on both sides. The hint is
                // hidden once realAmount equals allLevelMaxAmount.
                if (data.realAmount?.toDouble() ?: 0.0 != data.allLevelMaxAmount?.toDouble() ?: 0.0) {
                    vBinding.textOne.visibility = VISIBLE
                    vBinding.textOne.text = SpanUtils()
                        .append("当前订单金额" + data.money + "元，最高可得")
                        .append("${data.maxReturnRedPackageAmount}元")
                        .setForegroundColor(ScreenUtils.getColor(R.color.color_red_FF0000))
                        .append("红包。")
                        .create()
                } else {
                    vBinding.textOne.visibility = GONE
                }
            }
            else -> {
                //通过隐藏提示语来处理 不展示了
                vBinding.textOne.visibility = GONE
            }
        }
        data.actResultList?.let {
            if (it.isNotEmpty()) {
                // The track spans the header plus every tier column, so 3 tiers at an itemWidth of
                // 246 give 984px.
                val totalBarWidth = (itemWidth * ((data.actResultList?.size ?: 0) + 1)).toInt()
                //初始时还没有布局完成，使用post 初始化几个进度条
                vBinding.divider2.post {
                    setTotalBarWidth(totalBarWidth)
                }
                // The progress bar is posted separately on divider1, so it is set after the track
                // width is queued.
                scheduleBarWidths(data, totalBarWidth)
            }
        }
        renderItems(data)
    }

    // 调度绑定好数据后的进度条
    fun scheduleBarWidths(
        data: PaymentConsumeRebateDetailBean,
        totalBarWidth: Int,
    ) {
        val money = data.realAmount?.toDouble() ?: 0.0
        var barValueTemp = 0.0
        // 确定订单金额在哪一段奖励之间,起始-结束
        val index = data.actResultList!!.indexOfFirst {
            barValueTemp += it.maxAmount?.toDouble() ?: 0.0
            money <= barValueTemp
        }
        // 再次等待布局固定后设置进度条
        vBinding.divider1.post {
            setBarWidth(index, data, money, barValueTemp, totalBarWidth)
        }
    }

    // 设置进度条
    private fun setBarWidth(
        index: Int,
        data: PaymentConsumeRebateDetailBean,
        money: Double,
        barValueTemp: Double,
        totalBarWidth: Int,
    ) {
        // Widths place the end of tier i at the centre of its column, (i+1.5)*itemWidth, because
        // column 0 is the header.
        val v = vBinding.divider1
        val layoutParams = vBinding.divider1.layoutParams
        // Full width, less 2dp, when money equals or exceeds the cumulative total.
        if (index == -1 || (index == data.actResultList!!.size - 1 && money == barValueTemp)) {
            // 已达最后一档，进度条打满
            layoutParams.width = totalBarWidth - ConvertUtils.dp2px(2f)
        } else {
            // 按订单金额在所在区间内的完成比例计算宽度
            if (index == 0) {
                // The first tier scales from zero to 1.5 columns, so 50 of 100 at an itemWidth of
                // 200 gives 150px.
                val width =
                    (itemWidth * 1.5 * (money / (data.actResultList!![0].maxAmount?.toDouble() ?: 1.0))).toInt()
                layoutParams.width = width
            } else {
                // Continuing the example of tiers 100, 200 and 300 with money 250 and an itemWidth
                // of 200: barValue is 100, the fraction is 150/200, giving 150px plus 1.5*200, for
                // 450px in total.
                val barValue = data.actResultList!!.subList(0, index).sumOf {
                    it.maxAmount?.toDouble() ?: 0.0
                }
                val width =
                    (((money - barValue) / (data.actResultList!![index].maxAmount?.toDouble() ?: 1.0) * itemWidth) + ((index + 0.5) * itemWidth)).toInt()
                layoutParams.width = width
            }
        }
        // Reassigning layoutParams is what makes the view apply the new width.
        v.layoutParams = layoutParams
    }

    //设置完全填充布局
    private fun setTotalBarWidth(totalBarWidth: Int) {
        val v = vBinding.divider2
        val layoutParams = vBinding.divider2.layoutParams
        layoutParams.width = totalBarWidth
        v.layoutParams = layoutParams
    }

    fun renderItems(data: PaymentConsumeRebateDetailBean) {
        // Clearing first keeps repeated setData calls from stacking columns.
        vBinding.contentLayout.removeAllViews()
        // A single LayoutParams instance is shared by every column, so all columns get the same
        // itemWidth.
        val lp = LinearLayout.LayoutParams(
            itemWidth.toInt(),
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The header column is always added, even when there are no tiers.
        vBinding.contentLayout.addView(PaymentResultCashbackItemView(mContext).apply {
            layoutParams = lp
            bind(item = null, rebateFlag = true)
        })

        val items = data.actResultList
        if (!items.isNullOrEmpty()) {
            items.forEach {
                vBinding.contentLayout.addView(PaymentResultCashbackItemView(mContext).apply {
                    layoutParams = lp
                    bind(it, rebateFlag = false)
                })
            }
        }
    }
}
