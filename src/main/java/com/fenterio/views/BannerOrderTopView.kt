/*
 * Wraps a looping, auto-scrolling Banner of order top banners. setData builds a fresh
 * OrderTopBannerAdapter and binds the banner to the lifecycle when the context is a
 * LifecycleOwner. On each page change it updates the adapter's selected position and reports the
 * shown item to the click callback.
 */
package com.fenterio.views

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import app.order.OrderTopBannerAdapter
import com.fenterio.bean.OrderTopBannerBean
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

class BannerOrderTopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : Banner<OrderTopBannerBean, OrderTopBannerAdapter>(
    context, attrs
) {

    var adapter: OrderTopBannerAdapter? = null
    /**
     * The adapter receives this value when setData runs, so it must be set before setData; the
     * page listener reads the field at each page change.
     */
    private var clickListener: OrderTopBannerLayout.BannerClickCallback? = null
    fun setData(dataList: List<OrderTopBannerBean>, position: Int = 0) {
        adapter = OrderTopBannerAdapter(context, dataList)
        adapter!!.setBannerView(this)
        adapter!!.setSelectedPosition(position)
        adapter?.setBannerClickCallback(clickListener)
        if (context is LifecycleOwner) {
            addBannerLifecycleObserver(context as LifecycleOwner)
        }
        setAdapter(adapter, true)
        // Pages advance every 3000 ms.
        setLoopTime(3000)
        setUserInputEnabled(true)
        addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // position indexes dataList directly; each shown page reports its item's type.
            override fun onPageSelected(position: Int) {
                adapter!!.setSelectedPosition(position)
                clickListener?.onBannerShown(dataList[position].type)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Shifted by one for the looping banner, so a position of 0 opens on the first data item,
        // without animation.
        setCurrentItem(position + 1, false)
    }

    fun setBannerClickCallBack(listener: OrderTopBannerLayout.BannerClickCallback) {
        this.clickListener = listener
    }
}
