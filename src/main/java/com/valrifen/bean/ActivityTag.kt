/*
 * Immutable value class holding tag image URLs, untyped note entries and a source type.
 */
package com.valrifen.bean

data class ActivityTag(
    val skuTagNotes: List<Any>,
    val sourceType: Int,
    val tagNoteBackGroupUrl: String,
    val tagUrl: String
)
