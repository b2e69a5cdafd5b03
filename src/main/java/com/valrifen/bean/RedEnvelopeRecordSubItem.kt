/*
 * Describes one red-envelope record entry; only instanceRemark has a default, so it may be
 * omitted.
 */
package com.valrifen.bean

data class RedEnvelopeRecordSubItem(
        var changeAmount: Float,
        var ctime: String?,
        var typeText: String?,
        var ctimeStr: String?,
        var instanceRemark: String? = ""
) : IRedEnvelopeBean
