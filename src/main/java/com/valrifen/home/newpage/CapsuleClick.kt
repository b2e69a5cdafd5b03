/*
 * Handles a tap on a capsule advertisement item by opening the item's href unchanged, when one is
 * present. It then passes the position, sub-position and item to the fragment's capsule tracker.
 */
package com.valrifen.home.newpage

import com.valrifen.home.newpage.bean.Capsule
import com.valrifen.home.newpage.bean.CapsuleAdvertisementItemBean
import com.valrifen.utils.RoutersUtils

/**
 * @Description tab首页胶囊广告item点击事件
 */
internal class CapsuleClick(private val fragment: HomeTabCommonFragment) : (Capsule?, CapsuleAdvertisementItemBean, Int, Int) -> Unit {
    override fun invoke(capsule: Capsule?, capsuleAdvertisementItemBean: CapsuleAdvertisementItemBean, position: Int, subPosition: Int) {
        val hrefUrl = capsuleAdvertisementItemBean.hrefUrl
        if (hrefUrl != null) {
            RoutersUtils.open(hrefUrl)
        }
        // Tracking runs whether or not an href was opened.
        fragment.trackCapsuleClick(position, subPosition, capsuleAdvertisementItemBean)
    }
}
