package app.account.fragments

import android.view.View
import app.viewmodel.AptitudeViewModel
import com.valrifen.fragments.ShopQualificationSelfFragment
import com.valrifen.utils.RoutersUtils

class ShopQualificationSelfRouteFragment : ShopQualificationSelfFragment() {

    /**
     * The observer is tied to the fragment's own lifecycle. Every newPhoneLive value opens a route
     * with showShop fixed to true.
     */
    override fun fetchData(aptitudeViewModel: AptitudeViewModel) {
        aptitudeViewModel.newPhoneLive.observe(this) {
            openRoute(it)
        }
        aptitudeViewModel.loadAptitude()
    }

    private fun openRoute(from: String) {
        val showShop = true
        RoutersUtils.openRoute(showShop, from)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private val viewCache = mutableMapOf<Int, View>()

    override fun clearViewCache() {
        viewCache.clear()
    }
}
