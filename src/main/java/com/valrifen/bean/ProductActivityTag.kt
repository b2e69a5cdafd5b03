/*
 * Serializable product tag data: a list of notes plus background and tag image URLs.
 */
package com.valrifen.bean

import java.io.Serializable

data class ProductActivityTag(
        val skuTagNotes: List<Any>,
        val tagNoteBackGroupUrl: String,
        val tagUrl: String
):Serializable
