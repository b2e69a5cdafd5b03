/*
 * Base for cart goods rows: holds the SKU, span-built display text, price and promotion tags, and
 * countdown timing; image and marker paths are stored relative and expanded to full URLs when
 * read, and getProdId turns the SKU into a number.
 */
package com.valrifen.bean.cart

import android.text.SpannableStringBuilder

import com.valrifen.bean.LabelIconBean
import com.valrifen.bean.RangePriceBean
import com.valrifen.bean.SpecialtyCouponTag

import app.constant.ApiUrls

abstract class Level1ItemGoodsBeanAbs : Level1ItemWrapper() {
    var skuid: String? = null

    /**
     * 商品名
     */
    var name: SpannableStringBuilder? = null

    var price: SpannableStringBuilder? = null

    /**
     * 小计金额
     */
    var subtotal: SpannableStringBuilder? = null

    var invalidStatus: String? = null

    var effect: String? = null

    var spec: String? = null

    /**
     * 毫秒时间戳格式，指秒杀商品秒杀结束倒计时
     */
    var seckillRemainingTime: Long = 0

    /**
     * 该时间戳是接口请求结束，该次请求数据返回客户端后，客户端记录当前本地的时间戳[毫秒时间戳]
     */
    var responseLocalTime: Long = 0

    /**
     * 限购提示语
     */
    var purchaseLimitStr: String? = null

    var tagTitle: String? = null

    /**
     * 图片的url
     */
    var imageUrl: String? = null
        get() {
            // Prefixes the stored relative path with the image base URL on every read, so
            // assigning a read value back would prefix it twice; null stays null.
            field?.let {
                return (ApiUrls.IMAGE_BASE_URL + it)
            }
            return null
        }

    /**
     * 优惠标签
     */
    var tagList: List<LabelIconBean>? = null

    /**
     * 支持的优惠券标签
     */
    var dataTagList: List<LabelIconBean>? = null

    /**
     * 活动相关的大单价标签
     */
    var rangePriceBean: RangePriceBean? = null

    /**
     * 满配打标
     */
    var markerUrl: String? = null
        get() {
            // Same pattern as imageUrl but with the CDN root; null stays null.
            field?.let {
                return (ApiUrls.CDN_ROOT_URL + it)
            }
            return null
        }

    /**
     * 加入购物车数量返回的状态
     */
    var actPurchaseTip: String? = null

    /**
     * 购买数量提示
     */
    var purchaseLimitTittle: String? = null

    /**
     * 满规则折后价
     */
    var showPriceAfterDiscount: String? = null

    /**
     * 赠品
     */
    var gift: Boolean = false

    /**
     * 标签，目前为特殊优惠券标签（特章、自营品牌、供应链等），包含图标链接
     */
    var specialtyCouponTag: SpecialtyCouponTag? = null

    var tagWholeOrderList: List<LabelIconBean>? = null

    var isPersonalShop: Boolean = false

    /**
     * 限时加赠活动信息
     */
    var limitedTimeSupplement: CartItemBean.LimitedTimeSupplement? = null

    /**
     * 当前组合的商品数量
     */
    var packageProductQty = 0

    var unitPrice = 0.0

    /**
     * Parses skuid as a Long, yielding 0 when skuid is null or unparseable, e.g. "12345" gives
     * 12345 and "12a" gives 0 after printing the exception.
     */
    fun getProdId() : Long {
        var prodId = 0L
        try {
            // Copied to a local so the null check smart-casts; skuid is a mutable property.
            val skuid = skuid
            if (skuid != null) {
                prodId = skuid.toLong()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return prodId
    }
}
