/*
 * Groups string style values for the scan color, its transparency, and an atmosphere label's text
 * and colors.
 */
package com.valrifen.home.newpage.bean

data class HotStyleBean(
    val scanColor: String? = "",
    val scanTransparency: String? = "",
    val atmosphereIconText: String? = "",
    val atmosphereFontColor: String? = "",
    val atmosphereBackgroundColor: String? = "",
)
