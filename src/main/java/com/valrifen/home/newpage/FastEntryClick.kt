/*
 * Handles a tap on an icon entry by forwarding its position, offset and url to the fragment's
 * tracker; this handler opens nothing itself.
 */
package com.valrifen.home.newpage

import com.valrifen.bean.homesteady.FastEntry
import com.valrifen.bean.homesteady.FastEntryItem

/**
 * @Description tab首页icon入口点击事件
 */
internal class FastEntryClick(private val fragment: HomeTabCommonFragment) : (FastEntry?, Int, String, String, FastEntryItem) -> Unit {
    override fun invoke(entry: FastEntry?, position: Int, offset: String, url: String, item: FastEntryItem) {
        fragment.trackFastEntryClick(position, offset, url)
    }
}
