/*
 * Pairs a nullable PDF URL with an integer form type.
 */
package com.valrifen.bean

data class PdfUrlBean(
        var url: String?,
        var formType: Int
)
