/*
 * Holds a shop's basic profile for reading from JSON: company and contact details, SKU, sales and
 * shelf figures kept as strings beside their description texts, share data and several tag lists.
 * Most fields default to null, but shopPropTags, shopServiceQualityTags, shopCode, deliveryAddress
 * and qualityTag have no default, so Kotlin callers must pass them.
 */
package com.valrifen.bean

import com.google.gson.annotations.SerializedName

/**
 * 店铺基本信息
 */
data class ShopBasicInfoBean(
        /**
         * 详细地址
         */
        var addr: String? = null,
        /**
         * 企业简介
         */
        var brief: String? = null,
        /**
         * 机构法人
         */
        var corporat: String? = null,
        /**
         * 邮箱
         */
        var email: String? = null,
        /**
         * 企业logo
         */
        var orgLogo: String? = null,
        /**
         * 企业名字
         */
        var orgName: String? = null,
        /**
         * 企业电话
         */
        var phone: String? = null,
        /**
         * 可售SKU数
         */
        var saleSkuNum: String? = null,
        /**
         * 上新数
         */
        var upSkuNum: String? = null,
        /**
         * 企业网址
         */
        var webUrl: String? = null,

        var freightInfo:String?=null,
        var shareLink: String? = null,

        var shareDesc: String? = null,
        var salesVolumeDesc: String? = null,
        var salesVolume: String? = null,
        var shelvesDesc: String? = null,
        var shelves: String? = null,
        var shopPatternCode: String? = null,
        var nameTags: List<TagBean>? = null,//企业标签
        var shopPropTags: List<TagBean>?,//店铺性质标签
        var shopServiceQualityTags: List<TagBean>?,//服务资质标签
        var shopCode: String?,
        var deliveryAddress: String?,//发货地
        var qualityTag: TagBean?//质保方式

) {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode, toString and copy
     * ignore it; its JSON key is relateOrgs.
     */
    @SerializedName("relateOrgs")
    val shopTabList: List<ShopTab>? = null


}
