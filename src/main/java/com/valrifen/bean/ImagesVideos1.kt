/*
 * Immutable pairing of an image URL with an integer type code.
 */
package com.valrifen.bean

data class ImagesVideos1(
    val imageUrl: String,
    val type: Int
)
