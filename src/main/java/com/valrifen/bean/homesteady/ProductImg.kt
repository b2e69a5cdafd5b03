/*
 * Pairs a product id with its image URL, and either may be null.
 */
package com.valrifen.bean.homesteady

data class ProductImg(var imageUrl: String? ,var id: String? )
