/*
 * Base for order-list fragments that reports the page view and tab exposure, and reports banner
 * clicks and exposures. A page report runs once through trackFirstVisible, or when setTabIndex has
 * stored the index that getTabIndex returns and trackIfTabMatches is then called. Both paths reset
 * the pending index to -1. updateCouponId must run before a coupon banner event for its id to be
 * sent, and viewCache is emptied in onDestroyView.
 */
package app.orders

import com.valrifen.bean.CouponsTipsResponse
import com.valrifen.common.LoadingFragment
import com.valrifen.home.MainActivity
import com.valrifen.xyyreport.page.orderList.OrderListReport
import com.valrifen.xyyreport.page.orderList.OrderListReportUtil
import com.valrifen.xyyreport.spm.SpmUtil
import com.fenterio.bean.BannerType
import android.view.View

/**
 * 订单列表 Fragment 基类
 *
 * 职责：
 * - viewCache：控件缓存，在 onDestroyView 时清空
 * - 页面埋点：订单列表页面上报及 Tab 组件曝光
 * - Banner 埋点：提供统一的 banner 点击 / 曝光上报方法
 */
abstract class BaseOrderFragment : LoadingFragment() {
    /**
     * Set on the first trackFirstVisible call and never cleared here, so later calls on the same
     * instance do nothing.
     */
    private var tracked = false

    /**
     * 订单列表相关的控件缓存
     */
    val viewCache = mutableMapOf<Int, View>()

    /** 期望上报的订单Tab索引：-1 表示不上报(默认)，其他值表示期望上报的 tab */
    private var tabIndex = -1

    /**
     * Stays empty until updateCouponId finds a first coupon in the first scene.
     */
    private var couponId = ""

    abstract fun getTabIndex(): Int

    /**
     * 订单列表页面上报
     */
    private fun trackOrderListPage() {
        try {
            // Without a provider, status 0 is looked up, and the report tag is null when no status
            // info is found.
            val orderStatus = getOrderStatusProvider()?.orderStatus ?: 0
            val orderStatusInfo = OrderListReportUtil.getOrderStatusInfoByStatus(orderStatus)
            val orderReportTag = orderStatusInfo?.orderReportTag
            OrderListReport.pvOrderList(requireActivity(), orderReportTag)
            SpmUtil.checkAnalysisContext(requireActivity()) { context ->
                (baseActivity as MainActivity).trackCommonTabComponentExposure(
                    context
                )
            }
        } catch (e: Exception) {
            // Any exception here, such as requireActivity on a detached fragment, is logged and
            // the remaining steps are skipped.
            e.printStackTrace()
        }
    }

    /**
     * 如果当前 Fragment 对应的 tab 与期望上报的 tabIndex 匹配，就复位 tabIndex 并执行上报
     */
    fun trackIfTabMatches() {
        // 期望上报的 tab 并非当前 fragment 对应的 tab 时直接返回，避免误上报。
        if (tabIndex != getTabIndex()) return
        // Cleared before reporting, so a repeated call for the same tab does not report twice.
        tabIndex = -1
        trackOrderListPage()
    }


    /**
     * Fragment首次可见时触发埋点
     *
     * 仅首次调用时执行 trackOrderListPage()。
     */
    fun trackFirstVisible() {
        if (!tracked) {
            tracked = true
            // Also drops any pending tab request, so a later trackIfTabMatches does not repeat
            // this report.
            tabIndex = -1
            trackOrderListPage()
        }
    }

    /** 取第一个场景中第一张优惠券的 id，用于 banner 埋点 */
    fun updateCouponId(couponDate: CouponsTipsResponse) {
        couponDate.scenes?.forEachIndexed { index, scene ->
            if (index == 0) {
                // Only the first coupon of the first scene writes couponId. A null id stores an
                // empty string, and null or empty lists leave the old value.
                scene.coupons?.forEachIndexed { couponIndex, coupon ->
                    if (couponIndex == 0) {
                        couponId = coupon.couponId ?: ""
                    }
                }
            }
        }
    }

    open fun getOrderStatusProvider(): OrderStatusProvider? {
        return null
    }

    fun getCouponId(): String = couponId

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * 清理 viewCache 中所有已缓存的控件引用
     */
    open fun clearViewCache() {
        viewCache.clear()
    }

    fun trackBannerClick(cmsGroupId: BannerType) {
        // The coupon id is sent only for CUSTOM_VIEW_COUPON banners; other types send an empty
        // string.
        SpmUtil.checkAnalysisContext(requireActivity()) { context ->
            OrderListReport.trackOrderBannerClick(
                context,
                cmsGroupId.value,
                bannerTitleFor(cmsGroupId),
                if (cmsGroupId == BannerType.CUSTOM_VIEW_COUPON) getCouponId() else ""
            )
        }
    }

    fun trackBannerExposure(cmsGroupId: BannerType) {
        SpmUtil.checkAnalysisContext(requireActivity()) { context ->
            OrderListReport.trackOrderBannerExposure(
                context,
                cmsGroupId.value,
                bannerShortTitleFor(cmsGroupId),
                if (cmsGroupId == BannerType.CUSTOM_VIEW_COUPON) getCouponId() else ""
            )
        }
    }

    fun setTabIndex(index: Int) {
        tabIndex = index
    }

    /** 点击上报使用的 banner 标题 */
    private fun bannerTitleFor(type: BannerType): String = when (type) {
        BannerType.IMAGE -> "广告图片立即体验"
        BannerType.CUSTOM_VIEW_RED_PACK -> "购物金立即充值"
        BannerType.CUSTOM_VIEW_COUPON -> "优惠券"
        BannerType.CUSTOM_VIEW_APTITUDE -> "更新资质"
        BannerType.CUSTOM_VIEW_REBATE -> "消费返点击"
        else -> ""
    }

    /** 曝光上报使用的 banner 标题 */
    private fun bannerShortTitleFor(type: BannerType): String = when (type) {
        BannerType.IMAGE -> "广告图片立即体验"
        BannerType.CUSTOM_VIEW_RED_PACK -> "购物金立即充值"
        BannerType.CUSTOM_VIEW_COUPON -> "优惠券"
        BannerType.CUSTOM_VIEW_APTITUDE -> "更新资质"
        // Differs from the click title only for CUSTOM_VIEW_REBATE; unlisted types map to an empty
        // string.
        BannerType.CUSTOM_VIEW_REBATE -> "消费返"
        else -> ""
    }

}
