/*
 * Channel-page banner; url and link go to the base fields and are also returned directly by the
 * getters.
 */
package com.valrifen.bean.homesteady

/**
 * @Description: 频道页banner bean
 */
data class ChannelBanner(
        var url: String?,
        var link: String?
): BaseBannerBean(url, link) {

    override fun getImageUrl(): String? {
        return url
    }
    override fun getActionLink(): String? {
        return link
    }
}
