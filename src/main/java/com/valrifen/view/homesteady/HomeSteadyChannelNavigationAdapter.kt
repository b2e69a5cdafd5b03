/*
 * Binds each channel navigation's title and icon URL into a grid cell. Tapping a cell opens the
 * channel page route for that entry.
 */
package com.valrifen.view.homesteady

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.homesteady.ChannelNavigation
import com.valrifen.utils.RoutersUtils
import image.ImageLoader

class HomeSteadyChannelNavigationAdapter(
    private val navigationContext: Context,
    private val list: List<ChannelNavigation>,
    private val title: String?
) : YBMBaseAdapter<ChannelNavigation>(R.layout.item_home_steady_channel_navigation, list) {

    /**
     * Null items are skipped, which leaves the recycled cell showing whatever it held before.
     */
    override fun convertItem(holder: YBMBaseHolder?, item: ChannelNavigation?) {
        item?.let {
            holder?.setText(R.id.text_title, it.title)
            ImageLoader.with(navigationContext)
                .load(it.url)
                .placeholder(R.drawable.shape_default_place_holder_rect_r3)
                .error(R.drawable.shape_default_place_holder_rect_r3)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(holder?.getView<ImageView>(R.id.image_view))
            // The listener is set again on every bind, so a recycled cell opens the item it
            // currently shows.
            holder?.convertView?.setOnClickListener {
                openNavigation(item, it)
            }
        }
    }

    private fun openNavigation(navigation: ChannelNavigation?, view: View) {
        // The strategyId and title go into the route's query string. A null navigation opens
        // nothing.
        navigation?.let {
            //跳转到频道
            RoutersUtils.open("ybmpage://homeSteadyChannel?strategyId=${it.strategyId}&title=${it.title}")
        }
    }
}
