/*
 * Base for restock screens that records which tab positions have been visited and sends report
 * events through ReplenishReport. Subclasses supply the restock fragment used when a refresh is
 * needed.
 */
package app.restock

import androidx.fragment.app.Fragment
import com.valrifen.common.LoadingFragment
import com.valrifen.home.MainOneClickRestockingChildFragment
import com.valrifen.xyyreport.page.replenish.ReplenishReport

abstract class ReplenishBaseFragment : LoadingFragment() {
    /**
     * Holds positions in first-seen order and is never cleared in this class.
     */
    private val hasMap = LinkedHashSet<Int>()
    abstract fun getRestockFragment(): Fragment?

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun onReplenishDialogClick() {
        reportReplenishDialogExposure(ReplenishReport.replenishDialogPV(requireActivity()))
    }

    fun onReplenishSearchClick() {
        ReplenishReport.replenishSearchClick(requireActivity())
    }

    // A position seen before triggers a refresh instead of being recorded again.
    fun onPositionSelected(position: Int) {
        if (hasMap.contains(position)) {
            refreshRestockFragment()
        } else {
            hasMap.add(position)
        }
    }

    private fun reportReplenishDialogExposure(mapParams: String?) {
        ReplenishReport.replenishDialogExposure(requireActivity(), mapParams)
    }

    fun refreshRestockFragment() {
        // A report is sent only when the subclass returns a MainOneClickRestockingChildFragment. A
        // null result or any other type does nothing.
        val fragment = getRestockFragment()
        if (fragment is MainOneClickRestockingChildFragment) {
            (fragment as BaseReplenishFragment).reportPv()
        }
    }
}
