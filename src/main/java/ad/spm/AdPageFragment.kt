/*
 * Reads two ad tracking strings from the fragment arguments when data arrives, then reports an ad
 * page view and a component exposure. trackSubModuleClick reports clicks with the same values. The
 * page-view step parses spmStr into spmBean, so it must run before the exposure and click calls
 * that reuse that bean.
 */
package ad.spm

import android.view.View
import com.valrifen.common.SimpleListFragment
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.page.ad.AdReportEvent
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.SpmUtil

abstract class AdPageFragment : SimpleListFragment() {
    /**
     * Stays empty until onDataReceived copies it in; null arguments or a missing key also give an
     * empty string.
     */
    private var spmStr: String? = ""
    private var scmStr: String? = ""
    private var spmBean: SpmBean? = null
    private val viewCache = LinkedHashMap<Int, View>()

    override fun clearViews() {
        super.clearViews()
        viewCache.clear()
    }

    override fun onDataReceived(data: String?) {
        // Any exception is printed and swallowed, including requireActivity failing on a detached
        // fragment, so data handling goes on even if tracking fails.
        try {
            spmStr = arguments?.getString("ad_spm_str") ?: ""
            scmStr = arguments?.getString("ad_scm_str") ?: ""
            "$spmStr $scmStr"
            trackAdPageView()
            trackAdExposure()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun trackAdPageView() {
        SpmLogUtil.print("广告spm" + spmStr)
        spmBean = SpmUtil.getSpmPvFromStr(spmStr)
        SpmUtil.setNewSpmE(spmBean)
        AdReportEvent.trackAdPv(requireActivity(), spmBean)
    }

    private fun trackAdExposure() {
        AdReportEvent.trackAdComponentExposure(requireActivity(), spmStr, spmBean)
    }

    fun trackSubModuleClick() {
        AdReportEvent.trackAdSubModuleClick(requireActivity(), spmStr, scmStr, spmBean)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
