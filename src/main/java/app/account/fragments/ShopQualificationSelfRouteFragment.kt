/*
 * Extends the self-qualification screen so that loading aptitude data leads to a call route. It
 * observes the phone value before starting the load, and passes each value it receives to
 * RoutersUtils.callTel with the shop flag set.
 */
package app.account.fragments

import app.viewmodel.AptitudeViewModel
import com.valrifen.fragments.ShopQualificationSelfFragment
import com.valrifen.utils.RoutersUtils

class ShopQualificationSelfRouteFragment : ShopQualificationSelfFragment() {

    override fun fetchData(aptitudeViewModel: AptitudeViewModel) {
        // Uses the fragment itself as owner, so this observer lasts until the fragment is
        // destroyed, not just its view.
        aptitudeViewModel.phoneLiveData.observe(this) {
            openRoute(it)
        }
        aptitudeViewModel.loadAptitude()
    }

    private fun openRoute(from: String) {
        val showShop = true
        RoutersUtils.callTel(showShop, from)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }
}
