/*
 * Appeal fields: text defaults to empty strings; appealEvidence is required.
 */
package com.valrifen.bean

data class CustomFields(
    val appealCategory: String? = "",
    val appealDescription: String? = "",
    val appealEvidence: List<String> ,
    val prompt: String? = ""
)
