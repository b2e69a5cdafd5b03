/*
 * Gives commodity-detail fragments a shared set of analytics calls (page views, wake-up exposure,
 * hot-selling reminder exposure and clicks, search exposure and group-combination button clicks),
 * each passed to a report helper with the hosting activity or context. The wake-up source set by
 * setWakeupSource is kept in the fragment and read when trackCommodityPageView triggers the
 * wake-up exposure, so it must be set before that call to be reported. Hot-selling exposures are
 * remembered by position, so each position reports once per fragment instance.
 * applyCombinationPurchase marks group-purchase products with their purchase mode.
 */
package app.account.fragments

import android.os.Bundle
import com.valrifen.bean.GroupPurchaseInfo
import com.valrifen.bean.RowsBean
import com.valrifen.bean.RowsBeanCombinedExt
import com.valrifen.common.LoadingFragment
import com.valrifen.xyyreport.page.commodity.CommodityDetailReport
import com.valrifen.xyyreport.page.search.GoodsPlaceExposureRecord
import com.valrifen.xyyreport.page.search.SearchProductReport
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo
import com.valrifen.xyyreport.spm.SpmUtil

abstract class CommodityTrackingFragment : LoadingFragment() {

    fun trackCommodityPageView(startFrom: String?) {
        //商品详情页PV
        CommodityDetailReport.trackCommodityPv(requireActivity(), startFrom)
        //拉活商品详情页
        trackWakeupExposure()
    }

    private var wakeupSource: String? = ""

    fun setWakeupSource(source: String?) {
        this.wakeupSource = source
    }

    /**
     * Reads qtShareData from the launching activity's intent, so it only has a value when the
     * opener put that extra; it is sent together with the current wakeupSource.
     */
    private fun trackWakeupExposure() {
        val qtShareData = notNullActivity.intent.getStringExtra("qtShareData")
        CommodityDetailReport.trackWakeupPageExposure(notNullActivity, qtShareData, wakeupSource)
    }

    /**
     * 热卖提醒曝光
     */
    private val trackedPositions = arrayListOf<Int>()

    /**
     * Reports once per position: the first call for a position is recorded and sent, and later
     * calls for the same position return early. The list is never cleared here, so the guard lasts
     * as long as this fragment instance.
     */
    fun trackHotSellingExposure(rowsBeanInfo: RowsBean, position: Int, orgId: String?, shopCode: String?, listId: String?) {
        if (trackedPositions.contains(position)) return
        trackedPositions.add(position)
        //热卖提醒曝光
        CommodityDetailReport.trackHotSellingGoodsExposure(notNullActivity, position,
                rowsBeanInfo.id, rowsBeanInfo.productName, orgId, shopCode, rowsBeanInfo.qtSkuData, listId)
    }

    fun trackHotSellingClick(rowsBeanInfo: RowsBean, position: Int, orgId: String?, shopCode: String?, listId: String?) {
        //热卖提醒点击
        CommodityDetailReport.trackHotSellingGoodsBtnClick(notNullActivity, position, rowsBeanInfo.id,
            rowsBeanInfo.productName, orgId, shopCode, rowsBeanInfo.qtSkuData, listId)
    }

    /**
     * The analysis-context step runs before super.onCreate, and it is skipped when the fragment
     * has no context yet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        context?.let {
            SpmUtil.checkAnalysisContext(it) { reportActivity ->
                reportActivity.putExtension("scmId", "")
            }
        }
        super.onCreate(savedInstanceState)
    }

    fun trackSearchExposure(info: IRowsBeanInfo?, position: Int) {
        context?.let {
            SearchProductReport.trackSearchGoodsExposure(it, info, position)
        }
    }

    /**
     * Sets the same mode on the main product and on every sub product, and the single and multiple
     * flags are always opposite: true gives single=true and multiple=false. A null info, main
     * product or sub-product list is skipped.
     */
    fun applyCombinationPurchase(info: GroupPurchaseInfo?, isSingleCombinationPurchase: Boolean, scmId: String?) {

        info?.mainProduct?.run {
            this.isSingleCombinationPurchase = isSingleCombinationPurchase
            this.isMultipleCombinationPurchase = !isSingleCombinationPurchase
            this.scmId = scmId
        }
        info?.subProducts?.forEach {
            it.isSingleCombinationPurchase = isSingleCombinationPurchase
            it.isMultipleCombinationPurchase = !isSingleCombinationPurchase
            it.scmId = scmId
        }
    }

    fun trackGroupCombinationClick(bean: RowsBeanCombinedExt, position: Int, isAdd: Boolean, count: Int) {
        // A count of -1 means the plus/minus buttons, and isAdd picks which report is sent. Any
        // other count means the add button, and the count is sent as text, so 3 becomes "3".
        if (count == -1) {
            //加减按钮点击
            if (isAdd) {
                context?.let { SearchProductReport.trackGroupCombinationBtnClickAdd(it, position, bean) }
            } else {
                context?.let { SearchProductReport.trackGroupCombinationItemClickSubtract(it, position, bean) }
            }
        } else {
            //添加按钮点击
            context?.let { SearchProductReport.trackGroupCombinationBtnClickAddCount(it, position, bean, count.toString()) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the exposure record after the base class's destroy work, passing the fragment's
        // current context.
        GoodsPlaceExposureRecord.release(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
