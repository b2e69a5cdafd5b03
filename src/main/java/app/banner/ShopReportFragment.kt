/*
 * Base for shop fragments that share a view cache, the host page's flow data and click reporting.
 * The cache is emptied whenever the view is destroyed.
 */
package app.banner

import android.content.Context
import android.view.View
import app.analytics.BaseFlowData
import app.analytics.createDefault
import app.analytics.readFlowFromContext
import com.valrifen.common.LoadingFragment
import com.valrifen.xyyreport.page.shop.ShopTabReport

abstract class ShopReportFragment : LoadingFragment() {

    /**
     * Views keyed by Int, dropped by clearViews on view destruction.
     */
    val cachedViews = mutableMapOf<Int, View>()

    /** Flow data of the host page, read from its intent on first use. */
    protected val mFlowData: BaseFlowData by lazy { createDefault().also { activity.readFlowFromContext(it) } }

    open fun clearViews() {
        cachedViews.clear()
    }

    /**
     * Both click helpers only pass the given context on to ShopTabReport.
     */
    protected fun onOnlineClick(context: Context) {
        ShopTabReport.trackOnlineClick(context)
    }

    protected fun onQualificationAfterSaleClick(context: Context) {
        ShopTabReport.trackQualificationAfterSaleClick(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
