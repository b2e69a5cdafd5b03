/*
 * Mutable holder of a corporation's name, phone and business scope, all nullable.
 */
package com.valrifen.bean

data class CorporationVo(
        var name: String?,
        var phone: String?,
        var businessScope: String?)
