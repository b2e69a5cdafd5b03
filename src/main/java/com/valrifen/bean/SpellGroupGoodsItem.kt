/*
 * Holds one goods entry's display, price, count and activity fields and serves it as
 * IPaymentSuiXinPinGoods. Most interface properties read from qtData, so they return null until it
 * is assigned; the SKU id and name come from skuId and goodsTitle. The JSON key fob fills
 * goodsOriginalPrice.
 */
package com.valrifen.bean

import com.google.gson.annotations.SerializedName
import com.valrifen.xyyreport.page.payment.IPaymentSuiXinPinGoods

import java.util.ArrayList

data class SpellGroupGoodsItem(
    var goodsUrl: String?,
    var goodsTagUrl: String?,
    var goodsTitle: String?,
    var goodsPrice: String?,
    var goodsUnit: String?,

    @SerializedName("fob")
    var goodsOriginalPrice: String?,
    var goodsSelectedCount: Int,
    var skuId: String?,

    var mediumPackageNum: Int,
    var isSplit: Int,

    /**
     * 当前商品数量
     */
    var goodsCount: Int = 0,
    var totalPrice: String? = "0",

    var spid: String? = "", //商品活动id
    var sptype: String? = "", //活动类型
    var sid: String? = "", //零售专区id
    var source: String? = "", //商品来源
    var nearEffect: String? = "",
    var tagList: ArrayList<TagBean>? = null,
    var actPt: SkuStartBean? = null,
    var actPgby: SkuStartBean? = null,
    var promoTag: String? = "",//行标签
) : IPaymentSuiXinPinGoods {

    /**
     * Sets mediumPackageNum and isSplit to 1, goodsCount to 0 and totalPrice to "0"; nearEffect
     * becomes null rather than its empty-string default.
     */
    constructor() : this(
        null, null, null, null, null, null, 0, null, 1, 1, 0, "0", "", "", "",
        nearEffect = null
    )

    /**
     * Declared outside the primary constructor, so equals, hashCode, toString and copy ignore it.
     */
    var qtData: PaymentSuiXinPinQtData? = null

    override val longSkuId: Long get() {
        return try {
            // A null or empty skuId gives 0; a non-numeric one such as "12a" throws, is printed,
            // and also gives 0.
            skuId?.takeIf { it.isNotEmpty() }?.toLong() ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    override val expId: String? get() {
        return qtData?.expId
    }

    override val productSkuSkuId: String? get() {
        return skuId
    }

    override val qtSkuData: String? get() {
        return qtData?.qtSkuData
    }

    override val rank: String? get() {
        return qtData?.rank
    }

    override val scmId: String? get() {
        return qtData?.scmId
    }

    override val skuName: String? get() {
        return goodsTitle
    }

    override val suiXinPinQtListData: String? get() {
        return qtData?.qtListData
    }

    override val suiXinPinScmId: String? get() {
        return qtData?.scmId
    }
}
