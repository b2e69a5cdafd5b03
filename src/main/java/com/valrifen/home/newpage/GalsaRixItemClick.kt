/*
 * Handles a tap on a GalsaRix product by launching GalsaRixListActivity with the first floor's
 * activity name and the product id, then tracking the click.
 */
package com.valrifen.home.newpage

import androidx.fragment.app.FragmentActivity
import com.valrifen.bean.RowsBean
import com.valrifen.home.newpage.bean.GalsaRix

internal class GalsaRixItemClick(private val fragment:HomeTabCommonFragment) : (GalsaRix, RowsBean, Int) -> Unit {
    override fun invoke(galsaRix: GalsaRix, rowsBean: RowsBean, position: Int) {
        val activityName = galsaRix.galsaRixContent?.galsaRixFloorList?.getOrNull(0)?.activityName ?: ""
        // requireActivity throws if the fragment is not attached to an activity.
        val activity: FragmentActivity = fragment.requireActivity()
        GalsaRixListActivity.launch(activity, activityName, rowsBean.productId)
        fragment.trackGalsaRixItemClick(position, rowsBean)
    }
}
