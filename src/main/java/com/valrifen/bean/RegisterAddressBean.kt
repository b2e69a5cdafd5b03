/*
 * Holds a shop's address as region codes and names plus coordinates, which Java serialization can
 * write and read.
 */
package com.valrifen.bean

import java.io.Serializable

/**
 * When prefixAddress or fullAddress is omitted, it is built by joining the name fields in order,
 * and any null part becomes the text null.
 */
data class RegisterAddressBean(
    val shopName: String?,
    val provinceCode: String?,
    val cityCode: String?,
    val districtCode: String?,
    val streetCode: String?,
    val province: String?,
    val city: String?,
    val district: String?,
    val street: String?,
    val address: String?,//详细地址：门牌号...
    val prefixAddress: String? = "$province$city$district$street",
    val fullAddress: String? = "$province$city$district$street$address",
    val poiId: String? = "",
    var latitude: String? = "",
    var longitude: String? = ""
) : Serializable
