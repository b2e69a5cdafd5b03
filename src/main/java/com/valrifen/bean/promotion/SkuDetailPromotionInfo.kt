/*
 * Holds tag lists, receive statuses and texts for a SKU detail's promotions; lists and texts
 * default to null, statuses to zero.
 */
package com.valrifen.bean.promotion

import com.valrifen.bean.TagBean

class SkuDetailPromotionInfo(
        var tagList: List<TagBean>? = null,
        var couponTagList: List<TagBean>? = null,
        var shopCouponTagList: List<TagBean>? = null,
        var couponReceiveStatus: Int = 0,
        var shopReceiveStatus: Int = 0,
        var shopText: String? = null,
        var couponText: String? = null)
