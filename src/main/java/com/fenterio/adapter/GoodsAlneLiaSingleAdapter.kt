/*
 * Binds GroupPurchaseInfoCopy rows into BannerAlneLiaView banners that all share one selected page
 * position. Each banner view is hooked only once to the optional scroll controller. The first bind
 * with no selection and manual mode off picks page 0 and preloads its neighbours.
 * setSelectedPosition and setManualSelect change the position that later binds use.
 */
package com.fenterio.adapter

import cn.jpush.client.android.R
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.adapter.YBMBaseListAdapter
import com.valrifen.bean.GroupPurchaseInfo
import com.valrifen.bean.GroupPurchaseInfoCopy
import com.fenterio.views.alnelia.BannerAlneLiaView
import app.scroll.ScrollController
import app.alnelia.AlneLiaListener
import java.util.Collections
import java.util.WeakHashMap

class GoodsAlneLiaSingleAdapter(
    data: List<GroupPurchaseInfoCopy>?,
    private val mScrollController: ScrollController?
) : YBMBaseListAdapter<GroupPurchaseInfoCopy>(
    R.layout.good_detail_combined_buy_single_recycler_item,
    data
) {

    private var listener: AlneLiaListener? = null
    /**
     * -1 means no page has been chosen yet; convertItem replaces it with 0 on the first bind.
     */
    private var selectedPosition: Int = -1
    private var manualSelect = false
    /**
     * Weak keys let banner views that are no longer used be collected; add returns false for a
     * view already hooked.
     */
    private val registeredBanners: MutableSet<BannerAlneLiaView> =
        Collections.newSetFromMap(WeakHashMap<BannerAlneLiaView, Boolean>())

    public override fun convertItem(helper: YBMBaseHolder, item: GroupPurchaseInfoCopy) {
        val alneLia = helper.itemView.findViewById<BannerAlneLiaView>(R.id.banner)
        // Each banner view registers one callback that starts or stops the banner as the scroll
        // controller reports its state.
        if (registeredBanners.add(alneLia)) {
            mScrollController?.addCallback {
                if (it) {
                    alneLia.start()
                } else {
                    alneLia.stop()
                }
            }
        }

        // Example: a fresh adapter binds with position 0 and preloads; after
        // setSelectedPosition(2), later binds pass 2 and skip preloading.
        if (manualSelect || selectedPosition != -1) {
            alneLia.bindData(item, listener, selectedPosition)
        } else {
            selectedPosition = 0
            alneLia.bindData(item, listener, 0)
            alneLia.preloadAdjacent(item, selectedPosition, true)
        }
    }

    public override fun convertItemPayload(
        helper: YBMBaseHolder,
        t: GroupPurchaseInfoCopy,
        payloads: List<Any?>
    ) {
        for (payload in payloads) {
            if (payload == null) continue
            val alneLia = helper.itemView.findViewById<BannerAlneLiaView>(R.id.banner)
            // Payloads refresh the banner's page adapter in place instead of rebinding; a null
            // pageAdapter skips the refresh.
            alneLia.pageAdapter?.refreshCombinedItem(payload as GroupPurchaseInfo)
        }
    }

    fun setListener(listener: AlneLiaListener?) {
        this.listener = listener
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun setManualSelect(value: Boolean) {
        manualSelect = value
        // Leaving manual mode clears the selection, so the next bind falls back to page 0.
        if (!value) {
            selectedPosition = -1
        }
    }
}
