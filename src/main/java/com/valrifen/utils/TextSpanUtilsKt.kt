/*
 * Builds styled text for prices and coupon labels. The price helpers format a number and shrink
 * the currency sign or prefix and the decimal part with RelativeSizeSpan. The tag helpers put a
 * drawable-backed TagImageSpan over the leading "#" of "# shopName". setCouponTagByType picks the
 * drawable from the reward type and then delegates to setShopTagLarge.
 */
package com.valrifen.utils

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.valrifen.R
import com.valrifen.common.util.ConvertUtils
import com.valrifen.view.TagImageSpan
import java.text.DecimalFormat

/**
 * 文本 Span 相关工具函数
 */

/**
 * 格式化金额为带¥符号的SpannableString
 * 内部使用DecimalFormat("¥0.00")，保留两位小数
 *
 * @param amount 金额字符串
 * @return 格式化后的SpannableString
 */
fun formatYuanPrice(amount: String): SpannableString {
    if (TextUtils.isEmpty(amount)) return SpannableString("")
    val df = DecimalFormat("¥0.00")
    val value = amount.toDouble()
    // Example: "12.5" formats to "¥12.50", always with two decimals.
    val result = df.format(value)
    val spanStr = SpannableString(result)
    if (result.contains("¥")) {
        // The span ends at index 1, so it covers exactly the sign when the sign is the first
        // character, as in "¥12.50".
        spanStr.setSpan(RelativeSizeSpan(0.75f), result.indexOf("¥"), 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    if (result.contains(".")) {
        // Everything from the decimal point to the end is shrunk. In "¥12.50", ".50" at indexes 3
        // to 6 renders at 0.75 size and "12" stays full size.
        spanStr.setSpan(RelativeSizeSpan(0.75f), result.indexOf("."), result.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spanStr
}

/**
 * 格式化优惠券金额
 * 处理"小计:¥"前缀的RelativeSizeSpan
 *
 * @param couponAmount 优惠券金额字符串
 * @return 格式化后的SpannableString
 */
fun formatCouponAmount(couponAmount: String): SpannableString {
    val spanStr = SpannableString(couponAmount)
    if (couponAmount.contains("小计:¥")) {
        // The end is fixed at 4, the length of "小计:¥", so this matches the prefix when it starts
        // the string. For "小计:¥8.00", both "小计:¥" and ".00" are shrunk.
        spanStr.setSpan(RelativeSizeSpan(0.75f), couponAmount.indexOf("小计:¥"), 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    if (couponAmount.contains(".")) {
        spanStr.setSpan(RelativeSizeSpan(0.75f), couponAmount.indexOf("."), couponAmount.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spanStr
}

/**
 * 设置优惠券标题样式
 * type=9为黑色标题；其他为白色标题
 *
 * @param rewardTactics 优惠策略类型
 * @param tvCouponTitle 标题TextView
 */
fun styleCouponTitle(rewardTactics: Int, tvCouponTitle: TextView) {
    // Reward type 9 gets black text on the rebate background. Every other value, including unknown
    // ones, gets white text on the other background.
    if (rewardTactics == 9) {
        tvCouponTitle.setTextColor(Color.parseColor("#000000"))
        tvCouponTitle.setBackgroundResource(R.drawable.bg_rebate)
    } else {
        tvCouponTitle.setTextColor(Color.parseColor("#FFFFFF"))
        tvCouponTitle.setBackgroundResource(R.drawable.bg_redb2dbf)
    }
}

/**
 * 在TextView上显示小标签（36dp×14dp）
 *
 * @param context 上下文
 * @param textView 目标TextView
 * @param iconId 图标资源ID
 * @param textColorId 文字颜色资源ID
 * @param shopName # 后的店铺名称
 * @param voucherTypeDesc 标签上的文字
 */
fun setShopTagSmall(context: Context, textView: TextView, @DrawableRes iconId: Int, textColorId: Int, shopName: String, voucherTypeDesc: String) {
    // The "#" at index 0 is the character the image span draws over; the shop name follows after a
    // space.
    val spannableString = SpannableStringBuilder("# $shopName")
    val drawable = ContextCompat.getDrawable(context, iconId)
    // The bounds fix the tag at 36dp by 14dp in pixels, whatever the drawable's own size.
    drawable?.setBounds(0, 0, ConvertUtils.dp2px(36f), ConvertUtils.dp2px(14f))
    val span = drawable?.let {
        TagImageSpan(it, context, voucherTypeDesc, textColorId, ConvertUtils.dp2px(9f))
    }
    // Only the first character is covered. With INCLUSIVE_EXCLUSIVE, text inserted at index 0
    // would join the span.
    spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    textView.text = spannableString
}

/**
 * 在TextView上显示大标签（75dp×18dp）
 *
 * @param context 上下文
 * @param textView 目标TextView
 * @param iconId 图标资源ID
 * @param textColorId 文字颜色资源ID，默认白色
 * @param shopName # 后的店铺名称
 * @param voucherTypeDesc 标签上的文字
 */
fun setShopTagLarge(
    context: Context,
    textView: TextView,
    @DrawableRes iconId: Int,
    textColorId: Int = R.color.white,
    shopName: String,
    voucherTypeDesc: String
) {
    val spannableString = SpannableStringBuilder("# $shopName")
    val drawable = ContextCompat.getDrawable(context, iconId)
    // This matches the small tag except for the 75dp by 18dp bounds, and no fourth size argument
    // is passed to TagImageSpan.
    drawable?.setBounds(0, 0, ConvertUtils.dp2px(75f), ConvertUtils.dp2px(18f))
    val span = drawable?.let { TagImageSpan(it, context, voucherTypeDesc, textColorId) }
    spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    textView.text = spannableString
}

/**
 * 根据优惠券类型设置对应的背景图标和标签
 *
 * @param context 上下文
 * @param rewardTactics 优惠策略类型
 * @param money 金额文字
 * @param minOrderMoney 最低消费金额文字
 * @param tvCouponTitle 标题TextView
 */
fun setCouponTagByType(context: Context, rewardTactics: Int, money: String?, minOrderMoney: String?, tvCouponTitle: TextView) {
    // Example: rewardTactics 5 selects the new-consumer tag, while 3, 4, 6 or any unlisted value
    // falls through to the overlay tag.
    val iconId = when (rewardTactics) {
        1 -> R.drawable.shape_coupon_type_tag_common
        2 -> R.drawable.shape_coupon_type_tag_goods
        5 -> R.drawable.shape_coupon_type_tag_new_consumer
        7 -> R.drawable.shape_coupon_type_tag_shop
        8 -> R.drawable.shape_coupon_type_tag_platform
        9 -> R.drawable.rebate_tag
        else -> R.drawable.shape_coupon_type_tag_overlay
    }
    // money becomes the text after "#", and minOrderMoney becomes the text drawn on the tag. Nulls
    // become empty strings, and the text color stays at the white default.
    setShopTagLarge(context, tvCouponTitle, iconId, shopName = money ?: "", voucherTypeDesc = minOrderMoney ?: "")
}
