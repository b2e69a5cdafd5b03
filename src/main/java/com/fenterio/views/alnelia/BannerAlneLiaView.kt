/*
 * Turns a youth Banner into an auto-looping carousel of group-purchase bundles, with neighbouring
 * pages peeking in from the sides. bindData builds the page adapter, sets the loop interval and
 * registers a page listener. On each page change, that listener records the position and calls
 * preloadAdjacent. preloadAdjacent asks the listener, through requestGroupPurchase, to load the
 * selected bundle and its wrapped neighbours if they are not yet flagged as requested, and then
 * reports the selected group. pageAdapter.curPos is the shared state tying these steps together.
 */
package com.fenterio.views.alnelia

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import app.alnelia.AlneLiaBannerAdapter
import app.alnelia.AlneLiaListener
import com.calvaria.app.common.BaseYBMApp
import app.common.DensityUtils
import com.valrifen.bean.GroupPurchaseInfo
import com.valrifen.bean.GroupPurchaseInfoCopy

class BannerAlneLiaView @JvmOverloads constructor(context: Context, attr: AttributeSet?) :
    Banner<GroupPurchaseInfo, AlneLiaBannerAdapter>(context, attr) {

    var mListener: AlneLiaListener? = null
    var pageAdapter: AlneLiaBannerAdapter? = null

    /**
     * Turning off clipping and adding 14dp side padding to ViewPager2's inner RecyclerView lets
     * the adjacent pages show at the edges. The transformer adds a 4dp gap between pages.
     */
    private fun setupPageTransform(){
        viewPager2.clipChildren=false
        val recyclerView = viewPager2.getChildAt(0) as RecyclerView
        recyclerView.clipChildren=false
        recyclerView.clipToPadding=false
        recyclerView.setPadding(DensityUtils.dp2px(BaseYBMApp.getAppContext(),14f),0,DensityUtils.dp2px(BaseYBMApp.getAppContext(),14f),0)
        viewPager2.setPageTransformer(MarginPageTransformer(DensityUtils.dp2px(BaseYBMApp.getAppContext(), 4f)))
    }
    fun requestGroupPurchase(
        purchaseInfo: GroupPurchaseInfoCopy,
        position: Int,
        selectPositionBefore: Int,
        isClick: Boolean
    ) {
        val size = purchaseInfo.groupPurchaseInfos.size
        // Wraps the index around the list. With 3 groups, 3 becomes 0 and -1 becomes 2. Assumes a
        // non-empty list.
        val pos = when {
            position > size - 1 -> 0
            position < 0 -> size - 1
            else -> position
        }
        //未请求过
        if (!purchaseInfo.groupPurchaseInfos[pos].requestFlag) {
            // A value of -1 means no previous selection. The previous index is then pos - 1,
            // wrapped, so pos 0 in a list of 3 pairs with 2.
            val beforePosition = when {
                //第一次请求
                selectPositionBefore == -1 -> {
                    val beforePos = pos - 1
                    if (beforePos < 0) {
                        purchaseInfo.groupPurchaseInfos.size - 1
                    } else {
                        beforePos
                    }
                }
                else -> {
                    selectPositionBefore
                }
            }
            // Passes the first sub-product of both groups, so each group must have at least one
            // subProduct.
            mListener?.onCombinedSwap(
                purchaseInfo.groupPurchaseInfos[beforePosition].subProducts[0],
                beforePosition,
                purchaseInfo.groupPurchaseInfos[pos].subProducts[0], pos, isClick
            )
        }
    }

    fun preloadAdjacent(
        purchaseInfo: GroupPurchaseInfoCopy,
        selectPosition: Int,
        isClick: Boolean
    ) {
        requestGroupPurchase(purchaseInfo, selectPosition, -1, isClick)
        requestGroupPurchase(purchaseInfo, selectPosition + 1, selectPosition, isClick)
        // With exactly 2 groups, selectPosition - 1 and selectPosition + 1 wrap to the same index,
        // so the third request is only made for more than 2.
        if (purchaseInfo.groupPurchaseInfos.size > 2) {
            requestGroupPurchase(purchaseInfo, selectPosition - 1, selectPosition, isClick)
        }
        mListener?.let {
            // Uses the adapter's curPos, which onPageSelected sets before calling this. It needs
            // bindData to have created pageAdapter.
            val selectSelfPosition = pageAdapter!!.curPos
            it.onGroupSelected(
                selectSelfPosition,
                purchaseInfo.groupPurchaseInfos[pageAdapter!!.curPos]
            )
        }
    }

    /**
     * Requires a non-empty groupPurchaseInfos, since index 0 supplies the carousel time.
     */
    fun bindData(purchaseInfo: GroupPurchaseInfoCopy, listener: AlneLiaListener?, position: Int) {
        val bannerData = purchaseInfo.groupPurchaseInfos
        pageAdapter = AlneLiaBannerAdapter(context, bannerData)
        pageAdapter!!.bannerView=this
        pageAdapter!!.curPos = position
        pageAdapter!!.listener = listener
        this.mListener = listener
        if (context is LifecycleOwner) {
            addBannerLifecycleObserver((context as LifecycleOwner))//添加生命周期观察者
        }
        // The true argument turns on the banner's infinite looping.
        setAdapter(pageAdapter, true)
        purchaseInfo.groupPurchaseInfos[0].carouselTime
        // carouselTime is in seconds with a 4-second floor, so 3 gives 4000 ms and 6 gives 6000
        // ms.
        if (purchaseInfo.groupPurchaseInfos[0].carouselTime <= 4) {
            setLoopTime(4 * 1000L)
        } else {
            setLoopTime(purchaseInfo.groupPurchaseInfos[0].carouselTime * 1000L)
        }
        addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) = Unit

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                Unit

            override fun onPageSelected(position: Int) {
                pageAdapter!!.curPos = position
                preloadAdjacent(purchaseInfo, position, false)
            }
        })
        // With looping on, the banner keeps an extra page ahead of the real first item, so the
        // requested position is shifted by one.
        setCurrentItem(position+1, false)
        // Runs after setAdapter, when ViewPager2's inner RecyclerView is available as its first
        // child.
        setupPageTransform()
    }

    fun updateItem(groupPurchaseInfo: GroupPurchaseInfo) {
        // Does nothing until bindData has created pageAdapter.
        pageAdapter?.refreshCombinedItem(groupPurchaseInfo)
    }

}
