/*
 * Handles the "more" tap on a GalsaRix floor. It launches GalsaRixListActivity with only the first
 * floor's main title, then tracks the click.
 */
package com.valrifen.home.newpage

import androidx.fragment.app.FragmentActivity
import com.valrifen.home.newpage.bean.GalsaRix

internal class GalsaRixMoreClick(private val fragment:HomeTabCommonFragment) : (GalsaRix, Int, String, Int) -> Unit {
    override fun invoke(galsaRix: GalsaRix, position: Int, content: String, floorPosition: Int) {
        // An empty or missing floor list gives an empty title.
        val mainTitleText = galsaRix.galsaRixContent?.galsaRixFloorList?.getOrNull(0)?.mainTitleText ?: ""
        val activity: FragmentActivity = fragment.requireActivity()
        GalsaRixListActivity.launch(activity, mainTitleText)
        fragment.trackGalsaRixMoreClick(floorPosition, position, content)
    }
}
