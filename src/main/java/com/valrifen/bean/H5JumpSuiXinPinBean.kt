/*
 * Gson-mapped bean of the product data passed for an H5 jump; only pId is renamed, read from the
 * JSON key pid.
 */
package com.valrifen.bean

import com.google.gson.annotations.SerializedName

/**
 * The Int fields cannot be null, unlike the string fields.
 */
data class H5JumpSuiXinPinBean(
    val shopCode: String?,
    val orgId: String?,
    val id: String?,
    val isThirdCompany: Int,
    @SerializedName(value = "pid")
    val pId: String?,
    val showName: String?,
    val imageUrl: String?,
    val qty: Int,//加入购物车的数量
    val price: String?,
    val totalAmount: String?,
    val productUnit: String?,
    val tranNo: String?,
    val isWhole: Int,
    val sptype: String?,
    val sid: String?,
    val spid: String?,
    val isSupportOldSxp: String?//是否支持老速销拼
)
