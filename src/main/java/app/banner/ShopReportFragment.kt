package app.banner

import android.content.Context
import android.view.View
import com.valrifen.common.LoadingFragment
import com.valrifen.xyyreport.page.shop.ShopTabReport

/**
 * Base for shop fragments that report clicks and keep a view cache tied to the view lifecycle.
 */
abstract class ShopReportFragment : LoadingFragment() {

    val cachedViews = mutableMapOf<Int, View>()

    open fun clearViews() {
        cachedViews.clear()
    }

    protected fun onOnlineClick(context: Context) {
        ShopTabReport.trackOnlineClick(context)
    }

    protected fun onQualificationAfterSaleClick(context: Context) {
        ShopTabReport.trackQualificationAfterSaleClick(context)
    }

    /**
     * The cache is cleared once the view is gone, so no view outlives it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
