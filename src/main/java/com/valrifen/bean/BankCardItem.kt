/*
 * Holds one bound card's summary fields; Gson reads the JSON key cardType into cardTypeStr.
 */
package com.valrifen.bean

import com.google.gson.annotations.SerializedName

data class BankCardItem(
    val bankLogo: String?,
    val bankShortName: String?,
    @SerializedName("cardType")
    val cardTypeStr:String?,
    val cardNo: String?,

    val cardId:String?,//绑卡id
    val reqNo:String?//请求编号
)
