/*
 * Base fragment that feeds exposure and click tracking. bindPagerBean stores a recommendation list
 * bean and writes its scm, goods and spm data into the analysis context. trackExposure re-applies
 * that stored bean, then reports rebate-voucher exposure when the flag is set and WeChat-binding
 * exposure when the subclass hook allows it.
 */
package app.mine

import com.valrifen.bean.RefreshWrapperPagerBean
import com.valrifen.bean.RowsBean
import com.valrifen.common.LoadingFragment
import com.valrifen.xyyreport.page.common.goods.ReportGoodsUtil
import com.valrifen.xyyreport.page.mine.MineReport
import com.valrifen.xyyreport.page.rebateVoucher.RebateVoucherReport
import com.valrifen.xyyreport.spm.SpmUtil
import mine2.bean.Mine2OrderBean

abstract class MineBaseFragment: LoadingFragment() {

    private var pagerBean: RefreshWrapperPagerBean<RowsBean>? = null
    private var isExposureEnabled: Boolean = false

    /**
     * 曝光上报 - 返利券模块、绑定微信
     */
    open fun trackExposure() {
        // The saved bean is re-bound only while attached, because bindPagerBean calls
        // requireActivity, which throws without an activity.
        if (activity != null) pagerBean?.let { bindPagerBean(it) }
        context?.let {
            SpmUtil.checkAnalysisContext(it) { spm ->
                if (isExposureEnabled) {
                    RebateVoucherReport.trackRebateVoucherComponentExposureForMine(spm)
                }
                if (shouldTrackWechatBind()) {
                    MineReport.trackMineBindWechatExposure(spm)
                }
            }
        }
    }

    /**
     * 保存推荐列表数据并设置埋点参数
     */
    fun bindPagerBean(bean: RefreshWrapperPagerBean<RowsBean>?) {
        // A null bean leaves both the saved bean and the analysis context unchanged.
        if (bean == null) {
            return
        }
        pagerBean = bean
        SpmUtil.checkAnalysisContext(requireActivity()) {
            it.putExtension("scmId", bean.scmId)
            reportGoodsList(bean.rows, bean.qtListData)
            // Fresh copies from newInstance replace the existing spm and scm objects. If a current
            // value is null, the field stays null and no spmC or scm values are set.
            it.spmCtn = it.spmCtn?.newInstance()?.apply {
                spmC = "recommendList@6"
            }
            it.scmCnt = it.scmCnt?.newInstance()?.apply {
                scmA = "recommend"
                // A missing or empty expId is sent as "0"; for example, an expId of "e12" gives
                // scmB "e12".
                scmB = if (bean.expId.isNullOrEmpty()) {
                    "0"
                } else {
                    bean.expId
                }
                scmC = "all_0"
            }
        }
    }

    abstract fun shouldTrackWechatBind(): Boolean

    fun isExposureEnabled(): Boolean = isExposureEnabled

    fun setExposureEnabled(enabled: Boolean) {
        isExposureEnabled = enabled
    }

    fun clickOrderItem(orderItemBean: Mine2OrderBean) {
        MineReport.clickSubModuleOrder(requireActivity(), orderItemBean.position, orderItemBean.des)
    }

    fun clickWechatBind() {
        MineReport.trackMineBindWechatClick(requireActivity())
    }

    /**
     * 上报商品列表的qt数据
     */
    private fun reportGoodsList(rows: List<RowsBean>?, qtListData: String?) {
        // Goods qt data is added only when rows is non-null; qtListData is passed through even if
        // it is null.
        rows?.let {
            ReportGoodsUtil.addReportQtListDataForGoods(qtListData, rows)
        }
    }
}
