/*
 * Holds the search box's background image, activity name, link type and URL, each defaulting to
 * empty.
 */
package com.valrifen.home.newpage.bean

data class NewSearchBoxContent(
    val bgImg: String= "",
    val activityName: String = "",
    val hrefType: String = "",
    val hrefUrl: String = ""
)
