/*
 * Base fragment for cart screens. It sends a cart page view on each visibility after the first,
 * forwards pay and coupon clicks to CartReport, and sends tab component exposure through the
 * analysis context. Views that subclasses cache by integer key are dropped when the view is
 * destroyed.
 */
package app.restock

import android.view.View
import com.valrifen.common.LoadingFragment
import com.valrifen.home.MainActivity
import com.valrifen.xyyreport.page.cart.CartReport
import com.valrifen.xyyreport.spm.SpmUtil

abstract class BaseCartFragment : LoadingFragment() {

    /**
     * Starts false, so the first onCartVisible call only flips it and sends nothing.
     */
    private var firstResume = false

    val viewCache = mutableMapOf<Int, View>()

    // 首次调用不上报，之后每次调用上报购物车pv
    fun onCartVisible() {
        if (!firstResume) {
            firstResume = true
        } else {
            // The second argument tells the report whether the cart is hosted inside MainActivity.
            CartReport.pvCart(requireActivity(), requireActivity() is MainActivity)
        }
    }

    open fun clearViews() {
        viewCache.clear()
    }

    fun trackExposure() {
        // The safe cast means exposure is sent only when the host is a MainActivity; otherwise
        // nothing happens.
        SpmUtil.checkAnalysisContext(requireActivity()) {
            (baseActivity as? MainActivity)?.trackCommonTabComponentExposure(it)
        }
    }

    fun trackPayClick(
        entranceChannel: String?
    ) {
        CartReport.trackCartComponentToPayClick(requireActivity(), entranceChannel)
    }

    fun trackCouponClick() {
        CartReport.trackCartComponentTopCouponClick(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

}
