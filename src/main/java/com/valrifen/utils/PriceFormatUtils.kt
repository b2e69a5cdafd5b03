/*
 * Builds price text for display: a plain unit suffix, and SpannableStringBuilder prices whose
 * parts get their own dp sizes. buildPriceSpan relies on HolderBinder.buildSpannable for the
 * number and appends a small "起" for step prices. formatPriceWithSizes splits a price at its
 * decimal point itself. formatDefaultPrice fixes the sizes at 7, 13 and 7.
 */
package com.valrifen.utils

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import text.HolderBinder

// 价格格式化工具方法，提供统一的价格显示格式化功能

object PriceFormatUtils {
/**
 * 构建带单位的价格展示文本
 * 根据价格类型和单位显示不同的后缀
 * 
 * @param unit 价格单位，如"盒"、"箱"等
 * @param isStepPrice 是否为价格区间，true显示"起"，false显示"元"
 * @return 格式化后的单位文本，如"起/盒"或"元/箱"
 */
@JvmStatic
fun formatUnitSuffix(unit: String, isStepPrice: Boolean): String {
    // E.g. unit "盒" gives "起/盒" when isStepPrice is true and "元/盒" when false; an empty unit drops
    // the slash.
    return if (isStepPrice) { // 价格区间，显示最小sku的起价
        if (TextUtils.isEmpty(unit)) {
            "起"
        } else {
            "起/$unit"
        }
    } else {
        if (TextUtils.isEmpty(unit)) {
            "元"
        } else {
            "元/$unit"
        }
    }
}

/**
 * 构建阶梯价或套装价的价格文本
 * 
 * @param isStepPrice 是否为价格区间
 * @param minSkuPrice 最小sku价格 (阶梯价)
 * @param assemblePrice 套装起购价 (普通价格)
 * @return 构建好的价格文本，使用SpannableStringBuilder处理样式
 */
@JvmStatic
fun buildPriceSpan(
    isStepPrice: Boolean?, 
    minSkuPrice: String?,
    assemblePrice: String?
): SpannableStringBuilder? {
    var priceStr: SpannableStringBuilder? = null
    try {
        // A null isStepPrice takes the else branch, just like false.
        if (isStepPrice == true) { // 价格区间，显示最小sku的起价
            if (minSkuPrice == null) {
                return null
            }
            // 起
            val qiSssb = SpannableStringBuilder("起")
            val sssb = HolderBinder.buildSpannable(minSkuPrice)
            // If HolderBinder returns null, priceStr stays null and the method returns null.
            if (sssb != null) {
                // The suffix is fixed at 8dp, whatever size HolderBinder gave the number.
                qiSssb.setSpan(AbsoluteSizeSpan(8, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                priceStr = sssb?.append(qiSssb)
            }
        } else {
            if(assemblePrice==null){
                return null;
            }
            priceStr = HolderBinder.buildSpannable(assemblePrice);
        }

    } catch (e: Exception) {
        // An exception is only logged; the method then returns whatever priceStr held, which is
        // null unless it was already set.
        e.printStackTrace()
    }

   return priceStr;
}

/**
 * 格式化单价显示 (默认尺寸)
 * 使用默认字体大小
 * 
 * @param price 原始价格字符串
 */
@JvmStatic
fun formatDefaultPrice(
    price: String?
): SpannableStringBuilder? {
    return formatPriceWithSizes(price, 7, 13, 7)
}

/**
 * 格式化单价显示
 * @param price 原始价格字符串
 * @param yuanSize 元符号大小
 * @param priceSize 价格整数部分大小
 * @param decimalSize 小数部分大小
 */
@JvmStatic
fun formatPriceWithSizes(
    price: String?,
    yuanSize: Int,
    priceSize: Int,
    decimalSize: Int
): SpannableStringBuilder? {
    var priceStr: SpannableStringBuilder? = null
    price?.let {
        var originalPrice = price
        // E.g. "12" becomes "12.00" and renders as "￥" + "12." + "00" at yuanSize, priceSize and
        // decimalSize; "12.5" keeps its single decimal digit.
        if (!originalPrice.contains(".")) {
            originalPrice += ".00"
        }
        priceStr = SpannableStringBuilder("￥")
        priceStr?.setSpan(AbsoluteSizeSpan(yuanSize, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val ssbPrice = SpannableStringBuilder("${originalPrice.split(".")[0]}.")
        ssbPrice.setSpan(AbsoluteSizeSpan(priceSize, true), 0, ssbPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val ssbDec = SpannableStringBuilder(originalPrice.split(".")[1])
        ssbDec.setSpan(AbsoluteSizeSpan(decimalSize, true), 0, ssbDec.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        priceStr = priceStr?.append(ssbPrice)?.append(ssbDec)
    }
    return priceStr
}
}
