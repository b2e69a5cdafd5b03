/*
 * Turns headline items into beans holding text and URL and hands them to a marquee. Views are
 * found once through a per-id cache.
 */
package com.valrifen.view.homesteady

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.valrifen.R
import com.valrifen.bean.cms.ModuleItemHeadlineBean
import com.valrifen.bean.homesteady.HeadLineItem
import com.valrifen.view.cms.MarqueeViewCms

class HomeSteadyTopLineView constructor(
    context: Context,
    attr: AttributeSet
) : BaseHomeSteadyView(context, attr) {
    private var views = mutableMapOf<Int, View>()
    override fun getLayoutId(): Int = R.layout.home_steady_top_line_layout

    fun setData(list: MutableList<HeadLineItem>?) {
        val result = mutableListOf<ModuleItemHeadlineBean>()
        // A null list produces an empty bean list, which is still passed to the marquee.
        list?.forEachIndexed { _, item ->
            val headLineBean = ModuleItemHeadlineBean()
            headLineBean.content = item.headLineItemText
            headLineBean.url = item.url
            result.add(headLineBean)
        }
        // The marquee receives the whole converted list together with the interval value 0.
        findCachedView<MarqueeViewCms>(R.id.mqv_hot_line)!!.setNoticesWithInterval(result, 0)
    }

    /**
     * Caches found views by id, and a missing or wrongly typed entry triggers a fresh
     * findViewById.
     */
    fun <T : View> findCachedView(id: Int): T? {
        var cacheView = views[id] as? T
        if (cacheView == null) {
            cacheView = findViewById<T>(id)
            if (cacheView != null) {
                views[id] = cacheView
            }
        }
        return cacheView
    }
}
