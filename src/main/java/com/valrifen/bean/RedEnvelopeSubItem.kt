/*
 * Describes one red envelope: usable and used amounts as floats, face value and dates as nullable
 * strings.
 */
package com.valrifen.bean

data class RedEnvelopeSubItem(
    var canUseMoney: Float,
    var expireDate: String?,
    var originMoney: String?,//面额
    var templateName: String?,
    var validDate: String?,
    var expireDateStr: String?,
    var validDateStr: String?,
    var usedMoney: Float
) : IRedEnvelopeBean
