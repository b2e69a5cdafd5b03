/*
 * Gson fills the banner list from the JSON key slideshows and the navigation list from the key
 * navigations.
 */
package com.valrifen.bean.homesteady

import com.google.gson.annotations.SerializedName

data class HomeSteadyChannelHeader(
    @SerializedName("slideshows")
    var channelBannerList: List<ChannelBanner>?,
    @SerializedName("navigations")
    var channelNavigationList: List<ChannelNavigation>?
) {
}
