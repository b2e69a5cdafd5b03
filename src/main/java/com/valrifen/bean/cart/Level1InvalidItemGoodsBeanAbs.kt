/*
 * Shared fields for invalid goods rows; both URL getters prepend a base address to the stored path
 * on every read and pass null through.
 */
package com.valrifen.bean.cart

import android.text.SpannableStringBuilder
import app.constant.ApiUrls

/**
 * 第二层
 *1、供货商:满赠返券商品 /订单状态：失效商品
 *2、换购商品
 */
abstract class Level1InvalidItemGoodsBeanAbs : Level0ItemWrapper() {
    /**
     * Copying a value read from this property back into it stores the prefixed form, so later
     * reads add the prefix again.
     */
    var imageUrl: String? = null//商品图片
        get() {
            return if (field == null) {
                null
            } else {
                ApiUrls.imageBaseUrl + field
            }
        }
    var markerUrl: String? = null //商品营销标签，商品图片右上角营销标签图片url
        get() {
            return if (field == null) {
                null
            } else {
                ApiUrls.cdnRootUrl + field
            }
        }
    var name: SpannableStringBuilder? = null//商品名称
    var skuid: String? = null //商品id
    var groupGoodsNum: String? = null  //秒杀商品下的商品数量
    var invalidStatus: String? = null //商品失效状态id  3：商品超卖  4：单商品限购，7：参与活动不能使用代金券  13：跟团数秒杀商品 非团员有跟团商品
    var invalidContent: String? = null//商品失效消息
}
