/*
 * Shows hot search items in a horizontal list using the V2 adapter, which logs and routes keyword
 * taps. setAdapterData refills mData, which the adapter holds. The first call attaches the adapter
 * and layout manager, and later calls only refresh.
 */
package com.valrifen.view.homesteady

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.bean.homesteady.HostSearchItem
import kotlinx.android.synthetic.main.view_home_steady_recommend_hot_key.view.*

class HomeSteadyRecommendHotKeyViewV2(context: Context, attr: AttributeSet) : BaseHomeSteadyView(context, attr) {

    override fun getLayoutId(): Int {
        return R.layout.view_home_steady_recommend_hot_key
    }

    // Shared with the adapter by reference, so it must be mutated in place, not reassigned.
    val mData: MutableList<HostSearchItem> = arrayListOf()
    var adapter: HomeSteadyRecommendHostKeyAdapterV2? = null

    private fun setAdapterData(list: List<HostSearchItem>) {
        mData.clear()
        mData.addAll(list)
        // First call only: sets up the horizontal layout manager and attaches the adapter; later
        // calls just notify.
        if (adapter == null) {
            adapter = HomeSteadyRecommendHostKeyAdapterV2(context, mData)
            rc_recommend.layoutManager = WrapLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            rc_recommend.adapter = adapter
        } else {
            adapter?.notifyDataSetChanged()
        }
    }
}
