/*
 * Builds and sends analytics events for the order list screen: a page view, clicks and exposures
 * for the header, banner and order cards, plus buy-again clicks for both the list and the order
 * detail screen. Each event method runs inside SpmUtil.checkAnalysisContext and takes a new
 * instance of the context's spmCtn. It fills that instance's spmC and spmD, builds a ScmBean with
 * four scm segments, and hands both to ReportUtil. pvOrderList writes an "orderActionPageIsList"
 * flag into the shared analysis context. trackOrderItemBuyAgainBtnClick reads that flag to choose
 * between list and detail reporting, and it reports nothing if the flag is absent.
 */
package com.valrifen.xyyreport.page.orderList

import android.content.Context

import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.paramsInfo.IOrderListItem
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmUtil

import kotlin.jvm.JvmStatic

import rc.ClickTrackType
import rc.ExposureTrackType
import rc.PvTrackParams

/**
 * <p>
 * 订单列表相关埋点工具类
 */
object OrderListReport {
    /**
     * 订单列表页面pv
     * @param pageId 一级页面pageid
     */
    @JvmStatic
    fun pvOrderList(context: Context, pageId: String?) {
        // The page id is appended to a fixed prefix; for example, pageId "p1" gives
        // "orderList_0-0_p1". A null pageId is written as "orderList_0-0_null" by Kotlin string
        // templates.
        val spmPv = SpmUtil.getSpmPv("orderList_0-0_$pageId")
        SpmLogUtil.print("订单列表-PV")
        ReportUtil.pvTrack(context, PvTrackParams(), spmPv)
        // 存数据到全局
        SpmUtil.checkAnalysisContext(context) {
            // This file only ever writes true to this key; trackOrderItemBuyAgainBtnClick reads it
            // to route a buy-again click to the list variant.
            it.putExtension("orderActionPageIsList", true)
        }
    }

    /**
     * 订单列表页面优惠券点击
     * @param groupId 运营
     * @param titleName 中台文案
     * @param cpnas平台码
     */
    fun onOrderListCouponClick(
        context: Context, groupId: String?, titleName: String?,
        cpnas: String?,
    ) {
        SpmLogUtil.print("订单列表-顶部优惠券点击")
        // Coupon clicks go through the shared header sub-module path with the fixed button id
        // "subTitle@3_btn@1", and groupId becomes the scm C segment there.
        onOrderListSubModuleClick(context, "subTitle@3_btn@1", groupId, titleName, cpnas)
    }

    /**
     * 订单列表页面优惠券曝光
     * @param groupId 运营
     * @param titleName 中台文案
     * @param cpnas平台码
     */
    fun onOrderListCouponExposure(
        context: Context,
        groupId: String?,
        titleName: String?,
        cpnas: String?,
    ) {
        SpmLogUtil.print("订单列表-顶部优惠券曝光")
        // Exposure counterpart of the coupon click, with the same button id and the same scm
        // rules.
        onOrderListSubModuleExposure(context, "subTitle@3_btn@1", groupId, titleName, cpnas)
    }

    /**
     * 订单列表轮播广告位-点击
     * @param cmsGroupId 运营Id
     * @param btnText 中台文案
     * @param contentId 平台码
     */
    fun trackOrderBannerClick(
        context: Context,
        cmsGroupId: Int?,
        btnText: String?,
        contentId: String?,
    ) {
        SpmLogUtil.print("订单列表-轮播广告位-点击")
        SpmUtil.checkAnalysisContext(context) {
            // If the context has no spmCtn, spmCnt stays null, the apply block is skipped, and
            // track still receives null.
            val spmCnt = it.spmCtn?.newInstance()
            spmCnt?.apply {
                spmC = "orderListBanner@Z"
                // cmsGroupId is interpolated as is, so a null id produces "orderListScroll@null".
                spmD = "orderListScroll@${cmsGroupId}"
            }
            val scmBean = ScmBean().apply {
                scmA = "cms"
                scmB = "0"
                scmC = "all_0"
                // With contentId "c1" and btnText "Sale" this gives "cpn-c1_text-Sale"; a null or
                // empty contentId drops the cpn part and gives "text-Sale".
                scmD = if (contentId.isNullOrEmpty()) {
                    "text-$btnText"
                } else {
                    "cpn-${contentId}_text-${btnText}"
                }
            }
            // setScmE is applied to the finished bean before it is passed to ReportUtil.track.
            SpmUtil.setScmE(scmBean)
            ReportUtil.track(context, ClickTrackType(), spmCnt, scmBean)
        }
    }

    /**
     * 订单列表轮播广告位-曝光
     * @param cmsGroupId 运营Id
     * @param btnText 中台文案
     * @param contentId 平台码
     */
    fun trackOrderBannerExposure(
        context: Context,
        cmsGroupId: Int?,
        btnText: String?,
        contentId: String?,
    ) {
        SpmLogUtil.print("订单列表-轮播广告位-曝光")
        // The steps match trackOrderBannerClick; only the track type differs.
        SpmUtil.checkAnalysisContext(context) {
            val spmCnt = it.spmCtn?.newInstance()
            spmCnt?.apply {
                spmC = "orderListBanner@Z"
                spmD = "orderListScroll@${cmsGroupId}"
            }
            val scmBean = ScmBean().apply {
                scmA = "cms"
                scmB = "0"
                scmC = "all_0"
                scmD = if (contentId.isNullOrEmpty()) {
                    "text-$btnText"
                } else {
                    "cpn-${contentId}_text-${btnText}"
                }
            }
            SpmUtil.setScmE(scmBean)
            ReportUtil.track(context, ExposureTrackType(), spmCnt, scmBean)
        }
    }

    /**
     * 订单列表页面子模块点击
     * @param context 上下文
     * @param btnType 按钮类型
     * @param cmsGroupId 运营Id
     * @param btnText 中台文案
     * @param contentId 平台码
     */
    private fun onOrderListSubModuleClick(
        context: Context,
        btnType: String, cmsGroupId: String?,
        btnText: String?,
        contentId: String?,
    ) {
        SpmUtil.checkAnalysisContext(context) {
            // A null, empty or "0" group id collapses to "all_0", while "12" becomes "12_0".
            val scmC = if (cmsGroupId.isNullOrEmpty() || cmsGroupId == "0") {
                "all_0"
            } else {
                "${cmsGroupId}_0"
            }
            val spmCnt = it.spmCtn?.newInstance()
            spmCnt?.apply {
                spmC = "orderListHeader@1"
                // btnType is already a String, so toString returns the same text.
                spmD = btnType.toString()
            }
            val scmBean = ScmBean().apply {
                scmA = "cms"
                scmB = "0"
                this.scmC = scmC
                // Unlike the banner methods, there is no branch for an empty contentId, so null
                // gives "cpn-null_text-...".
                scmD = "cpn-${contentId}_text-${btnText}"
            }
            SpmUtil.setScmE(scmBean)
            ReportUtil.track(context, ClickTrackType(), spmCnt, scmBean)
        }
    }


    /**
     * 订单列表页面子模块曝光
     * @param context 上下文
     * @param btnType 按钮类型
     * @param cmsGroupId 运营Id
     * @param btnText 中台文案
     * @param contentId 平台码
     */
    private fun onOrderListSubModuleExposure(
        context: Context,
        btnType: String, cmsGroupId: String?,
        btnText: String?,
        contentId: String?,
    ) {
        SpmUtil.checkAnalysisContext(context) {
            // The scm C rule here is the same as in the click variant: null, empty or "0" maps to
            // "all_0".
            val scmC = if (cmsGroupId.isNullOrEmpty() || cmsGroupId == "0") {
                "all_0"
            } else {
                "${cmsGroupId}_0"
            }
            val spmCnt = it.spmCtn?.newInstance()
            spmCnt?.apply {
                spmC = "orderListHeader@1"
                spmD = btnType.toString()
            }
            val scmBean = ScmBean().apply {
                scmA = "cms"
                scmB = "0"
                this.scmC = scmC
                scmD = "cpn-${contentId}_text-${btnText}"
            }
            SpmUtil.setScmE(scmBean)
            // Only ExposureTrackType separates this method from onOrderListSubModuleClick.
            ReportUtil.track(context, ExposureTrackType(), spmCnt, scmBean)
        }
    }

    /**
     * 订单列表页面批量发票点击
     * @param context 上下文
     * @param btnIndex 按钮索引
     * @param btnText 文案
     */
    @JvmStatic
    fun trackInvoiceClick(context: Context, btnIndex: Int, btnText: String) {
        SpmUtil.checkAnalysisContext(context) {
            val spmCnt = it.spmCtn?.newInstance()
            spmCnt?.apply {
                spmC = "orderListHeader@1"
                // btnIndex is used as given; index 0 yields "btn@2-0".
                spmD = "btn@2-$btnIndex"
            }
            val scmBean = ScmBean().apply {
                scmA = "appFE"
                scmB = "0"
                scmC = "all_0"
                scmD = "text-$btnText"
            }
            SpmLogUtil.print("订单列表-顶部批量发票${btnText}点击")
            // This method reports through ReportUtil.clickTrack and does not call SpmUtil.setScmE,
            // unlike the coupon and banner paths.
            ReportUtil.clickTrack(context, ClickTrackType(), spmCnt, scmBean)
        }
    }

    /**
     * 订单列表页面再次购买按钮点击（区分订单列表和订单详情）
     * 注意: 适用埋点：订单列表--再次购买点击 及 订单详情--再次购买点击
     * @param context 上下文
     * @param iOrderListItem 订单列表item
     * @param position 索引
     */
    @JvmStatic
    fun trackOrderItemBuyAgainBtnClick(
        context: Context,
        iOrderListItem: IOrderListItem?,
        position: Int,
    ) {
        SpmUtil.checkAnalysisContext(context) {
            // A missing value or a non-Boolean value skips both branches, so no buy-again event is
            // sent at all.
            val isList = it.getExtensionValue("orderActionPageIsList")
            if (isList != null && isList is Boolean) {
                // The value is read again from the context rather than reusing isList; the type
                // check above makes the cast succeed.
                if (it.getExtensionValue("orderActionPageIsList") as Boolean) {
                    //存在列表页
                    trackOrderItemListBuyAgainBtnClick(context, iOrderListItem, position)
                } else {
                    //存在详情页
                    trackOrderItemDetailBuyAgainBtnClick(context)
                }
            }
        }

    }

    /**
     * 订单详情-再次购买点击
     */
    @JvmStatic
    fun trackOrderItemDetailBuyAgainBtnClick(context: Context) {
        SpmUtil.checkAnalysisContext(context) {
            val spmCnt = it.spmCtn?.newInstance()
            spmCnt?.apply {
                spmC = "ftorderDetail@Z"
                spmD = "btn@2"
            }
            val scmBean = ScmBean().apply {
                scmA = "order"
                scmB = "0"
                scmC = "all_0"
                scmD = "text-再次购买"
            }
            SpmLogUtil.print("订单详情-再次购买点击")
            SpmUtil.setScmE(scmBean)
            // The spm and scm of the click are kept in the shared context under fixed keys. The
            // list variant writes the same keys, so the latest buy-again click from either screen
            // replaces the earlier one.
            it.putExtension("orderActionBuyAgainSpmCnt", spmCnt)
            it.putExtension("orderActionBuyAgainScmCnt", scmBean)
            ReportUtil.track(context, ClickTrackType(), spmCnt, scmBean)
        }
    }

    /**
     * 订单列表-再次购买点击事件
     */
    private fun trackOrderItemListBuyAgainBtnClick(
        context: Context,
        iOrderListItem: IOrderListItem?,
        position: Int,
    ) {
        SpmUtil.checkAnalysisContext(context) {
            val spmCnt = it.spmCtn?.newInstance()
            spmCnt?.apply {
                spmC = "orderList@2"
                // position is shifted by one when building the card segment, so position 0 yields
                // "orderCard@1_btn@1".
                spmD = "orderCard@${position + 1}_btn@1"
            }
            val scmBean = ScmBean().apply {
                scmA = "order"
                scmB = "0"
                scmC = "all_0"
                // The result has the form "order-<orderNo>_orderStatus-<status text>_text-再次购买". A
                // null item puts "null" in place of the order number.
                scmD =
                    "order-${iOrderListItem?.getOrderNo()}_orderStatus-${
                        OrderListReportUtil.getOrderStatusText(
                            iOrderListItem?.getOrderStatus()
                        )
                    }_text-再次购买"
            }
            SpmLogUtil.print("订单列表-再次购买点击")
            SpmUtil.setScmE(scmBean)
            // These are the same keys that trackOrderItemDetailBuyAgainBtnClick writes, so both
            // screens overwrite each other's stored values.
            it.putExtension("orderActionBuyAgainSpmCnt", spmCnt)
            it.putExtension("orderActionBuyAgainScmCnt", scmBean)
            ReportUtil.track(context, ClickTrackType(), spmCnt, scmBean)
        }
    }

    /**
     * 订单列表页面卡片-店铺名称点击
     * @param context 上下文
     * @param iOrderListItem 订单列表item
     * @param position 下标索引
     */
    @JvmStatic
    fun trackOrderItemShopTextBtnClick(
        context: Context,
        iOrderListItem: IOrderListItem?,
        position: Int,
    ) {
        SpmUtil.checkAnalysisContext(context) {
            val spmCnt = it.spmCtn?.newInstance()
            spmCnt?.apply {
                spmC = "orderList@2"
                // This uses the same one-based card numbering as the buy-again button, but with
                // "title@1" in place of the button segment.
                spmD = "orderCard@${position + 1}_title@1"
            }
            val scmBean = ScmBean().apply {
                scmA = "order"
                scmB = "0"
                scmC = "all_0"
                // The shop name goes through SpmUtil.checkReportSpmFormat before it is embedded,
                // while the order number and status are built as in the buy-again case.
                scmD =
                    "order-${iOrderListItem?.getOrderNo()}_orderStatus-${
                        OrderListReportUtil.getOrderStatusText(
                            iOrderListItem?.getOrderStatus()
                        )
                    }_text-${SpmUtil.checkReportSpmFormat(iOrderListItem?.getOrderShopName())}"
            }
            SpmLogUtil.print("订单列表-店铺名称点击")
            // Like trackInvoiceClick, this method uses clickTrack and calls neither setScmE nor
            // putExtension.
            ReportUtil.clickTrack(context, ClickTrackType(), spmCnt, scmBean)
        }
    }

    /**
     * 订单列表页面顶部搜索框点击
     * @param context 上下文
     */
    @JvmStatic
    fun trackSearchClick(context: Context) {
        SpmUtil.checkAnalysisContext(context) {
            val spmCnt = it.spmCtn?.newInstance()
            spmCnt?.apply {
                spmC = "orderListHeader@1"
                spmD = "searchBox@1"
            }
            val scmBean = ScmBean().apply {
                scmA = "appFE"
                scmB = "0"
                scmC = "all_0"
                // scmD is a fixed "0" here, and scmA is "appFE" as in the invoice click, not "cms"
                // or "order".
                scmD = "0"
            }
            SpmLogUtil.print("订单列表-顶部搜索框点击")
            // The search box click is sent through clickTrack without setScmE, like the other
            // header button handled by trackInvoiceClick.
            ReportUtil.clickTrack(context, ClickTrackType(), spmCnt, scmBean)
        }
    }

}
