/*
 * Wraps one SKU row of the payment page's mix-and-match list as a data class and exposes it
 * through IPaymentSuiXinPinGoods. The interface getters read either the row's own fields or
 * qtData, which starts null and is not a constructor parameter. longSkuId is derived from
 * productSkuSkuId.
 */
package com.valrifen.bean

import com.valrifen.xyyreport.page.payment.IPaymentSuiXinPinGoods

data class PaymentSuiXinPinSkusItemBean(
    var qty: Int,
    var createTime: String? = "",
    var imageUrl: String? = "",
    var isSplit: Int,
    var mediumPackageNum: Int,

    var mediumPackageTitle: String? = "",
    var name: String? = "",
    var type: Int?,
    var price: String? = "",
    var purchasePrice: String? = "",

    var markerUrl: String? = "", // 角标
    var nearEffectiveFlag: Int,
    var productUnit: String? = "",
    var suggestPrice: String? = "",
    var fob: String? = "",

    var skuId: String? = "",
    var spec: String? = "",
    var subtotal: String? = "",
    var spid: String? = "",
    var sptype: String? = "",

    var sid: String? = "",
    var promoTag: String? = "",
    var sourceType: String? = "",
    var showName: String? = "",
    var retailPrice: String? = "",

    var id: String? = "",
    var nearEffect: String? = "",

    var tagList: ArrayList<TagBean>? = null,
    var actPt: SkuStartBean? = null,
    var actPgby: SkuStartBean? = null
): IPaymentSuiXinPinGoods {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    val qtData: PaymentSuiXinPinQtData? = null

    /** 以下为随心拼字段区域 */
    override val longSkuId: Long get() {
        // Parses the id to Long: "123" gives 123L, null or "" gives 0L, and a non-numeric id such
        // as "12a" throws NumberFormatException, which is caught and also yields 0L.
        return try {
            val skuId = productSkuSkuId
            if ( skuId.isNullOrEmpty() ) {
                 0L
            } else {
                skuId.toLong()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    override val expId: String? get() {
        return qtData?.expId
    }

    override val productSkuSkuId: String? get() {
        // If both skuId and id are null, this yields the text "null", which longSkuId turns into
        // 0L.
        return skuId ?: id.toString()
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
        return showName
    }

    override val suiXinPinQtListData: String? get() {
        return qtData?.qtListData
    }

    /**
     * Returns the same value as scmId.
     */
    override val suiXinPinScmId: String? get() {
        return qtData?.scmId
    }

}
