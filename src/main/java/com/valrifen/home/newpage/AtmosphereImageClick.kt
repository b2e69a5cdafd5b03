/*
 * Handles a tap on the home tab's atmosphere image. It opens the content's href as given, without
 * buildTrackUrl, and logs an "action_head_picture_click" event with that url and the fragment's
 * page id.
 */
package com.valrifen.home.newpage

import com.valrifen.common.EventTracker
import com.valrifen.home.newpage.bean.AtmosphereImage
import com.valrifen.home.newpage.bean.AtmosphereImageContentListBean
import com.valrifen.utils.RoutersUtils
import java.util.HashMap

/**
 * @Description tab首页气氛图点击事件
 */
internal class AtmosphereImageClick(private val fragment: HomeTabCommonFragment) : (AtmosphereImage?, AtmosphereImageContentListBean) -> Unit {
    override fun invoke(image: AtmosphereImage?, atmosphereImageContent: AtmosphereImageContentListBean) {
        val hrefUrl = atmosphereImageContent.hrefUrl
        if (hrefUrl != null) {
            RoutersUtils.open(hrefUrl)
        }
        val map = HashMap<String, Any>()
        // A null href is still logged, as an empty url.
        map["url"] = atmosphereImageContent.hrefUrl ?: ""
        map["page_id"] = fragment.pageId
        EventTracker.logEvent("action_head_picture_click", map)
    }
}
