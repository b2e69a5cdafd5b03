/*
 * Pairs a required Int id with a required name, neither with a default.
 */
package com.valrifen.bean

data class AptitudeInvoiceTypeBean(
        var id: Int,
        var name: String
)
