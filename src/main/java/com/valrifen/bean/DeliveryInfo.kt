/*
 * Immutable holder of three delivery strings: time, free-shipping text and location.
 */
package com.valrifen.bean

data class DeliveryInfo(
    val deliveryTime: String,
    val freeShipping: String,
    val shippingProvinceCity: String
)
