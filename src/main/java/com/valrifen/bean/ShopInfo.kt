/*
 * Carries a shop's name, links, logo and tag texts, with its styled prop tags kept as ShopPropTag
 * values.
 */
package com.valrifen.bean

/**
 * Every property is a val, yet both list properties are MutableList and can still be changed in
 * place.
 */
data class ShopInfo(val isThirdCompany: Int,
                    val salesVolumeTag: String,
                    val shelvesTag: String,
                    val shopHomeUrl: String,
                    val shopLogoUrl: String,
                    val shopName: String,
                    val shopPropTags: MutableList<ShopPropTag>,
                    val shopTag: MutableList<String>,
                    val shopUrl: String)
