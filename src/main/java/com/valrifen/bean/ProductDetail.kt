/*
 * Immutable product record with id, name, spec, manufacturer and photo, none nullable.
 */
package com.valrifen.bean

data class ProductDetail(
        val manufacturer: String,
        val photo: String,
        val productId: Int,
        val productName: String,
        val spec: String
)
