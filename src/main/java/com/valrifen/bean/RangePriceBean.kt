/*
 * Builds price text from a minimum and an optional maximum unit price, either as plain strings or
 * as SpannableStringBuilders with separate text sizes for each part. Each screen-specific helper
 * only picks sizes and delegates to getSingleStepSpannable or getDoubleStepSpannable. Those two
 * functions prepend a ¥ sign and style each price through priceSpannable. Errors while styling are
 * caught, and the caller gets an empty builder instead of an exception.
 */
package com.valrifen.bean

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import com.valrifen.bean.homesteady.SpellGroupActRangePrice
import com.valrifen.utils.CommonUtils

data class RangePriceBean(
    var minSkuPrice: String?, //最低单价
    var maxSkuPrice: String?, //最高单价
    var startingPriceShowText: String?, //起批价文案
    var rangePriceShowText: String?//区间价文案
)

/**
 * 是否为阶梯价
 */
fun RangePriceBean?.isStep() = this != null

/**
 * 首页单阶梯价样式
 */
fun RangePriceBean?.getSingleStepSpannableForHome(): SpannableStringBuilder {
    return this.getSingleStepSpannable(11, 17)
}

/**
 * OP商品单阶梯价样式
 */
fun RangePriceBean?.getSingleStepSpannableForOPGoods() :SpannableStringBuilder {
    return this.getSingleStepSpannable(14, 18, 11)
}

/**
 * 商品列表双阶梯价样式
 */
fun RangePriceBean?.getDoubleStepSpannableForGoodsList(): SpannableStringBuilder {
    return this.getDoubleStepSpannable(11, 16)
}

/**
 * 商品列表单阶梯价样式
 */
fun RangePriceBean?.getSingleStepSpannableForGoodsList(): SpannableStringBuilder {
    return this.getSingleStepSpannable(11, 16)
}

/**
 * 双阶梯价样式
 */
fun RangePriceBean?.getDoubleStepSpannable(smallSize: Int, bigSize: Int): SpannableStringBuilder {
    // Only a price that is present but empty returns early here; a null receiver or null price
    // reaches the !! below, throws inside the try and is caught, so it also yields an empty
    // builder.
    if (this?.minSkuPrice?.isEmpty() == true || this?.maxSkuPrice?.isEmpty() == true) {
        return SpannableStringBuilder()
    }
    return try {
        val spannable = SpannableStringBuilder("¥")
        // AbsoluteSizeSpan with dip=true sizes the currency sign in density-independent pixels, at
        // the small size.
        spannable.setSpan(AbsoluteSizeSpan(smallSize, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val sp1 = priceSpannable(this!!.minSkuPrice!!, smallSize, bigSize)
        val sp2 = SpannableStringBuilder("~")
        sp2.setSpan(AbsoluteSizeSpan(bigSize, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val sp3 = priceSpannable(this.maxSkuPrice!!, smallSize, bigSize)
        // The result reads ¥min~max, where each price has its leading part at bigSize and its last
        // two characters at smallSize, joined by a tilde at bigSize.
        spannable.append(sp1).append(sp2).append(sp3)
    } catch (e: Exception) {
        SpannableStringBuilder()
    }
}

/**
 * 单阶梯价样式
 */
fun RangePriceBean?.getSingleStepSpannable(smallSize: Int, bigSize: Int , suffixSize:Int = -1): SpannableStringBuilder {
    if (this?.minSkuPrice?.isEmpty() == true) {
        return SpannableStringBuilder()
    }
    return try {
        val spannable = SpannableStringBuilder("¥")
        spannable.setSpan(AbsoluteSizeSpan(smallSize, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val sp1 = priceSpannable(this!!.minSkuPrice!!, smallSize, bigSize)
        val sp2 = SpannableStringBuilder(" 起")
        // A suffixSize of -1 is the default and means the suffix falls back to smallSize; the span
        // 0..2 covers both the space and the character.
        sp2.setSpan(AbsoluteSizeSpan(if(suffixSize==-1)smallSize else suffixSize, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannable.append(sp1).append(sp2)
    } catch (e: Exception) {
        SpannableStringBuilder()
    }
}

/**
 * 单阶梯价样式
 */
fun RangePriceBean?.getSingleStepPriceStr(): String {
    // This plain-text variant uses the raw price string without priceSpannable formatting, and
    // shows ¥0.00 when the price is null or empty.
    return if (this?.minSkuPrice.isNullOrEmpty()) {
        "¥0.00"
    } else {
        "¥${this!!.minSkuPrice}起"
    }
}

/**
 * 双阶梯价样式
 */
fun RangePriceBean?.getDoubleStepPriceStr(): String {
    // Falls back to ¥0.00 if either bound is null or empty, so a half-filled range never shows a
    // lone tilde.
    return if (this?.minSkuPrice.isNullOrEmpty()) {
        "¥0.00"
    } else if (this?.maxSkuPrice.isNullOrEmpty()) {
        "¥0.00"
    } else {
        "¥${this!!.minSkuPrice}~${this.maxSkuPrice}"
    }
}

/**
 * 获取商品规格选择中的单阶梯价
 */
fun RangePriceBean?.getSingleStepSpannableForCommoditySpecification(): SpannableStringBuilder {
    return this.getSingleStepSpannable(10, 14)
}

fun priceSpannable(price: String, smallSize: Int, bigSize: Int): SpannableStringBuilder {
    return try {
        val sp = SpannableStringBuilder(CommonUtils.formatPriceString(price))
        // The last two characters of the formatted string get smallSize and everything before them
        // gets bigSize; for "12.50" that gives "12." big and "50" small.
        sp.setSpan(AbsoluteSizeSpan(bigSize, true), 0, sp.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(AbsoluteSizeSpan(smallSize, true), sp.length - 2, sp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp
    } catch (e: Exception) {
        // A formatted string shorter than two characters gives setSpan a negative index, which
        // throws and lands here, returning an empty builder.
        SpannableStringBuilder()
    }
}

/**
 * 获取拼团活动的单阶梯价
 */
fun SpellGroupActRangePrice?.getSingleStepSpannableForCommoditySpecification(): SpannableStringBuilder {
    return this.getSingleStepSpannable(10, 14)
}

/**
 * 拼团活动的单阶梯价样式
 */
fun SpellGroupActRangePrice?.getSingleStepSpannable(smallSize: Int, bigSize: Int, suffixSize:Int = -1): SpannableStringBuilder {
    // Works like the RangePriceBean version but reads minSkuPrice from SpellGroupActRangePrice; a
    // null receiver or null price ends in the catch and returns an empty builder.
    if (this?.minSkuPrice?.isEmpty() == true) {
        return SpannableStringBuilder()
    }
    return try {
        val spannable = SpannableStringBuilder("¥")
        spannable.setSpan(AbsoluteSizeSpan(smallSize, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val sp1 = priceSpannable(this!!.minSkuPrice!!, smallSize, bigSize)
        val sp2 = SpannableStringBuilder(" 起")
        sp2.setSpan(AbsoluteSizeSpan(if(suffixSize==-1)smallSize else suffixSize, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannable.append(sp1).append(sp2)
    } catch (e: Exception) {
        SpannableStringBuilder()
    }
}

/**
 * 商品列表大字号单阶梯样式
 */
fun RangePriceBean?.getSingleStepSpannableForGoodsListBigTextStyle(smallSize: Int, bigSize: Int) : SpannableStringBuilder {
    return this.getSingleStepSpannable(smallSize, bigSize)
}


/**
 * 商品单阶梯
 */
fun RangePriceBean?.getSingleStepSpannableForCommodity() : SpannableStringBuilder {
    // Passes 14 as suffixSize, so the suffix is drawn smaller than the 16 dip used for the
    // currency sign and decimals.
    return this.getSingleStepSpannable(16, 25, 14)
}

/**
 * 商品横向推品单阶梯
 */
fun RangePriceBean?.getSingleStepSpannableForCommodityHorizontalRecommend() : SpannableStringBuilder {
    return this.getSingleStepSpannable(16, 25, 14)
}
/**
 * 店铺列表单阶梯
 */
fun RangePriceBean?.getSingleStepSpannableForShopList() : SpannableStringBuilder {
    return this.getSingleStepSpannable(10, 14)
}
