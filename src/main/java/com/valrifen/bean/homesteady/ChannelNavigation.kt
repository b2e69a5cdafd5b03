/*
 * Channel navigation entry; the no-argument constructor sets the strategy ID, title and URL to
 * empty strings.
 */
package com.valrifen.bean.homesteady

data class ChannelNavigation(
        var strategyId: String?,
        var title: String?,
        var url: String?
) {
    constructor(): this("", "", "")

}
