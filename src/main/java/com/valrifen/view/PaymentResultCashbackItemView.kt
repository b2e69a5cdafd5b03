/*
 * Builds one column of the rebate progress row by inflating its layout into itself. It fills the
 * column either as the leading "累计满" header or as one reward tier showing the tier amount and the
 * next threshold. The number helpers strip meaningless trailing zeros, and counts above 9999 are
 * shortened to 万 units with one decimal.
 */
package com.valrifen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrifen.bean.payment.ActResultListItem
import app.ui.binding.CouponItemBinding

/**
 * 支付结果激励
 */
class PaymentResultCashbackItemView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    def: Int = 0
) : ConstraintLayout(context, attr, def) {

    /**
     * Inflated and attached to this view on first access, which is normally the first call to
     * bind.
     */
    val vBinding by lazy {
        CouponItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * 格式化数字，去掉小数末尾多余的0，例如：1.0->1，1.25->1.25
     */
    fun formatAmount(data: Number): String {
        return trimTrailingZeros(data.toString())
    }

    // 超过9999时以“万”为单位，保留一位小数
    fun formatCount(data: Int): String {
        return if (data > 9999) {
            // For example, 12345 becomes 1.2345f, which formats to "1.2" and gives "1.2万". 20000
            // formats to "2.0", which is trimmed to "2万".
            val value = data / 10000.0f
            try {
                val formatted = String.format("%.1f", value)
                trimTrailingZeros(formatted) + "万"
            } catch (e: Exception) {
                value.toString()
            }
        } else {
            data.toString()
        }
    }

    // 辅助函数：移除因格式化而无意义的零，如 "12.00" -> "12"，"12.30" -> "12.3"
    fun trimTrailingZeros(numberStr: String): String {
        // Only strings containing '.' are trimmed, so "100" keeps its zeros while "1.0" becomes
        // "1." and then "1".
        return if (numberStr.contains('.')) {
            numberStr.trimEnd('0').trimEnd('.')
        } else {
            numberStr // 不是小数，直接返回
        }
    }

    /**
     * 绑定数据
     *
     * @param item 当前奖励项
     * @param rebateFlag 是否为首列的“累计满”标题项
     */
    fun bind(item: ActResultListItem? = null, rebateFlag: Boolean = false) {
        // The header hides the amount and image. roundTextView is made INVISIBLE rather than GONE
        // so that it still takes up its space.
        if (rebateFlag) {
            vBinding.apply {
                textView1.visibility = GONE
                imageView.visibility = GONE
                textView2.visibility = VISIBLE
                roundTextView.visibility = INVISIBLE
                textView3.text = "累计满"
            }
        } else {
            vBinding.apply {
                textView1.visibility = VISIBLE
                imageView.visibility = VISIBLE
                textView2.visibility = GONE
                roundTextView.visibility = VISIBLE

                // item must be non-null whenever rebateFlag is false, because the !! throws
                // otherwise. A null maxAmount is shown as "¥0".
                textView1.text = "¥" + formatAmount(item!!.maxAmount ?: 0)
                // The threshold is shown only when it is positive and is truncated to an Int
                // first, so 15000.8 becomes 15000 and shows "1.5万元".
                if ((item.nextLevelAmount?.toDouble() ?: 0.0) > 0)
                    textView3.text = "${formatCount(item.nextLevelAmount?.toInt() ?: 0)}元"
                else textView3.text = ""
            }
        }

    }

}
