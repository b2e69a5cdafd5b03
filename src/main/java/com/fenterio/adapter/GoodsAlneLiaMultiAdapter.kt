/*
 * Binds each GroupPurchaseInfo into an AlneLiaMultiLayout and passes on the adapter's listener.
 * Payload updates push each non-null payload into the same layout as new data, without setting the
 * listener again.
 */
package com.fenterio.adapter

import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.adapter.YBMBaseListAdapter
import com.valrifen.bean.GroupPurchaseInfo
import com.fenterio.views.alnelia.AlneLiaMultiLayout
import app.alnelia.AlneLiaListener

class GoodsAlneLiaMultiAdapter(data: List<GroupPurchaseInfo>?) :
    YBMBaseListAdapter<GroupPurchaseInfo>(R.layout.good_detail_combined_buy_multi_recycler_item, data) {

    private var listener: AlneLiaListener? = null

    public override fun convertItem(helper: YBMBaseHolder, item: GroupPurchaseInfo) {
        val bannerAlneLiaView =
            helper.itemView.findViewById<AlneLiaMultiLayout>(R.id.multiAlneLiaView)
        bannerAlneLiaView.setNewData(item)
        // The listener is copied at bind time, so setListener affects only rows bound afterwards.
        bannerAlneLiaView.mListener = listener
    }



    public override fun convertItemPayload(
        helper: YBMBaseHolder,
        t: GroupPurchaseInfo,
        payloads: List<Any?>
    ) {
        super.convertItemPayload(helper, t, payloads)
        for (payload in payloads) {
            if (payload == null) continue
            val bannerAlneLiaView =
                helper.itemView.findViewById<AlneLiaMultiLayout>(R.id.multiAlneLiaView)
            // Payloads must be GroupPurchaseInfo; the cast is unchecked, and each payload is
            // passed to setNewData in turn.
            bannerAlneLiaView.setNewData(payload as GroupPurchaseInfo)
        }
    }

    fun setListener(listener: AlneLiaListener?) {
        this.listener = listener
    }
}
