/*
 * Holds one grid entry's name, icon resource, icon type and visibility flag; the five-argument
 * constructor delegates to the primary one.
 */
package com.valrifen.bean

data class KaMineGridBean(
        var iconName: String?,
        val iconRes: Int,
        val iconType: Int,
        var isShow: Boolean) {

    // iconUrl is accepted but not stored
    constructor(iconName: String?, iconRes: Int, iconType: Int, iconUrl: String?, isShow: Boolean) :
            this(iconName, iconRes, iconType, isShow)
}
