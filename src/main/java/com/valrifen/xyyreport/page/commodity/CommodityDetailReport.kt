/*
 * Builds and sends analytics events for the product detail screen: bottom bar buttons, the coupon
 * and promotion area, the list of other specs of the same product, app wakeup, sharing and the
 * hot-selling recommendations. Each event takes a fresh SpmBean from the activity's spmCtn, sets
 * its spmC/spmD for the page region, pairs it with an ScmBean whose scmA/B/C are fixed per region
 * and whose scmD names the item, and passes both to ReportUtil. The only shared state is the
 * "sameSpecScmId" extension on the XyyReportActivity. setSameSpecificationsScmId must store it
 * before the same-spec exposure and click events run, because they read it back as scmE. Methods
 * either return early unless the context is an XyyReportActivity, or run their body in the lambda
 * of SpmUtil.checkAnalysisContext.
 */
package com.valrifen.xyyreport.page.commodity

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.page.common.addCart.AddCartPopupWindowReport
import com.valrifen.xyyreport.session.SessionManager
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.SpmUtil
import com.valrifen.xyyreport.spm.XyyReportActivity
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import rc.ClickTrackType
import rc.ExposureTrackType
import rc.GoodsBtnClickData
import rc.GoodsClickData
import rc.GoodsClickParams
import rc.GoodsExposureData
import rc.GoodsExposureParams
import rc.PvTrackParams
import rc.ShopShareInfo

/**
 * Holds no state of its own; the same-spec scm id lives in the activity's extensions, so each
 * screen instance keeps its own value.
 */
object CommodityDetailReport {

    @JvmStatic
    fun bottomBtnClickCart(context: Context) {
        SpmLogUtil.print("商详-底部按钮点击-购物车")
        // The cart button always reports as btn@2, whatever position it has on screen.
        bottomBtnClick(context, 2, "购物车")
    }

    @JvmStatic
    fun bottomBtnClickRight(context: Context, index: Int, name: String?) {
        SpmLogUtil.print("商详-底部按钮点击-${name}")
        // The right-hand buttons are shifted by 2 to follow the shop and cart slots, so index 1
        // reports spmD "btn@3".
        bottomBtnClick(context, index + 2, name)
    }

    @JvmStatic
    fun bottomBtnClickShop(context: Context, btnTxt: String?) {
        SpmLogUtil.print("商详-底部按钮点击-店铺")
        // The shop button is fixed at btn@1, and its label is prefixed, so btnTxt "进店" gives scmD
        // "text-店铺_shop-进店".
        bottomBtnClick(context, 1, "店铺_shop-$btnTxt")
    }

    /**
     * 底部按钮点击
     *
     * @param index   店铺=1, 购物车=2, 按钮区域 index+2
     * @param btnTxt  按钮名
     */
    @JvmStatic
    private fun bottomBtnClick(context: Context, index: Int, btnTxt: String?) {
        // Contexts that are not report activities are ignored silently, with no log and no event.
        if (context !is XyyReportActivity) {
            return
        }
        val spmc = "ftProdDetail@Z"
        val spmD = "btn@$index"
        // spmBean is null when the activity has no spmCtn, and it is still passed on to both
        // report calls below.
        val spmBean: SpmBean? = context.spmCtn?.newInstance()
            ?.apply {
                this.spmC = spmc
                this.spmD = spmD
            }

        val scmA = "appFE"
        val scmB = "0"
        val scmC = "all_0"
        val scmD = "text-$btnTxt"
        val scmBean = ScmBean()
            .also {
                it.scmA = scmA
                it.scmB = scmB
                it.scmC = scmC
                it.scmD = scmD
            }

        val clickTrackType = ClickTrackType()

        // The same beans go to the add-cart popup helper before the click is sent. Both flags are
        // false here, while the same-spec button path passes true as the last flag.
        AddCartPopupWindowReport.addExtensionForAddCartPopupWindow(context, spmBean, scmBean, false, false)
        ReportUtil.clickTrack(context, clickTrackType, spmBean, scmBean)
    }

    @JvmStatic
    fun getSpecificationsScmId(context: Context): String? {
        // Returns null for a non-report context or when no id has been stored yet.
        var spmEStr: String? = null
        if (context is XyyReportActivity) {
            // The extension is stored untyped, so it is turned back into a String here.
            spmEStr = context.getExtensionValue("sameSpecScmId")?.toString()
        }
        return spmEStr
    }

    @JvmStatic
    fun setSameSpecificationsScmId(context: Context, spmE: String?) {
        if (context is XyyReportActivity) {
            // A null spmE is stored as given, and later reads then return null.
            context.putExtension("sameSpecScmId", spmE)
        }
    }

    @JvmStatic
    fun trackCommodityPv(context: Context, productId: String?) {
        SpmLogUtil.print("商详-PV")
        // The product id is placed in the PV spm string, so id "123" gives
        // "productDetail_123-0_0". A null id is rendered as the text "null".
        val spmBean = SpmUtil.getSpmPv("productDetail_$productId-0_0")
        ReportUtil.pvTrack(context, PvTrackParams(), spmBean)
    }

    /**
     * Promotion type value that selects the platform region; every other value maps to the
     * shop/special-product region.
     */
    private const val COUPON_PROMOTION_TYPE_PLATFORM = 2

    private fun getCouponPromotionSpmC(type: Int): String {
        // Type 2 gives "platformDiscount@3", and any other type, including 0 or a negative value,
        // gives "shopDiscount@2".
        return if (type == COUPON_PROMOTION_TYPE_PLATFORM) "platformDiscount@3" else "shopDiscount@2"
    }

    private fun getCouponPromotionEntryName(type: Int): String {
        return if (type == COUPON_PROMOTION_TYPE_PLATFORM) "平台优惠" else "店铺/专品优惠"
    }

    /**
     * 优惠区域更多按钮点击
     *
     * @param type 2 平台优惠，其他为店铺/专品优惠
     */
    @JvmStatic
    fun trackCouponPromotionMoreClick(context: Context, promoKey: String?, type: Int, text: String) {
        val entryName = getCouponPromotionEntryName(type)
        // The entry name above is used only in the log line. The spmC comes from the same type
        // check, so log and event always agree on the region.
        SpmUtil.checkAnalysisContext(context) { analysisContext ->
            val spmBean = analysisContext.spmCtn?.newInstance()?.apply {
                this.spmC = getCouponPromotionSpmC(type)
                this.spmD = "btn@1"
            }

            val scmBean = ScmBean().also {
                it.scmA = "marketing"
                it.scmB = "0"
                it.scmC = "all_0"
                it.scmD = "text-$text"
            }
            SpmLogUtil.print("商详-$entryName-更多优惠点击")
            ReportUtil.clickTrack(analysisContext, ClickTrackType(), spmBean, scmBean)
        }
    }

    /**
     * 弹窗优惠券区域曝光
     * spmD = ftFloatCpn@Z_cpn@{position}
     *
     * @param type 2 平台优惠，其他为店铺/专品优惠
     */
    @JvmStatic
    @JvmOverloads
    fun trackPromotionCouponExposure(context: Context, position: Int, couponId: String?, type: Int? = null) {
        // Position is treated as 1-based here: 0 or a negative position, or an empty or null
        // coupon id, sends nothing.
        if (position <= 0 || couponId.isNullOrEmpty()) {
            return
        }

        SpmUtil.checkAnalysisContext(context) { analysisContext ->
            val spmBean = analysisContext.spmCtnNewInstance
                ?.apply {
                    // With no type, spmC keeps whatever value the fresh bean was created with, and
                    // only spmD is set.
                    if (type != null) {
                        this.spmC = getCouponPromotionSpmC(type)
                    }
                    // Position 3 gives spmD "ftFloatCpn@Z_cpn@3".
                    this.spmD = "ftFloatCpn@Z_cpn@$position"
                }

            val scmA = "marketing"
            val scmB = "0"
            val scmC = "all_0"
            val scmD = "cpn-$couponId"
            val scmBean = ScmBean()
                .also {
                    it.scmA = scmA
                    it.scmB = scmB
                    it.scmC = scmC
                    it.scmD = scmD
                }
            // scmE comes from SpmUtil here, not from the stored same-spec id.
            SpmUtil.setScmE(scmBean)
            SpmLogUtil.print("商详-优惠券弹窗-优惠券曝光")
            ReportUtil.goodsExposureTrack(analysisContext, ExposureTrackType(), spmBean, scmBean)
        }
    }

    /**
     * 同品其他规格商品点击
     *
     * @param position      从0开始
     * @param productId     商品id
     * @param productName   商品名称
     */
    @JvmStatic
    fun trackSameGoodsSpecGoodsClick(
        context: Context,
        position: Int,
        productId: Long,
        productName: String?,
    ): String? {
        if (context !is XyyReportActivity) {
            return null
        }
        // This checks scmCnt, a different property from the spmCtn used below. When it is null, no
        // event is sent and null is returned.
        if (context.scmCnt == null) {
            return null
        }

        SpmLogUtil.print("商详-同品其他规格-商品点击")
        val spmBean = context.spmCtn?.newInstance()?.apply {
            this.spmC = "spuList@2"
            // The 0-based position is turned into a 1-based slot, so position 0 reports "prod@1".
            this.spmD = "prod@${position + 1}"
        }
        // The stored id gets a fresh random suffix for each click. If no id was stored, the
        // nullable string concatenation puts "null" in front of the suffix.
        val spmE = getSpecificationsScmId(context) + SessionManager.get().newGoodsScmRandom()
        val scmBean = ScmBean()
        scmBean.scmA = "productBusiness"
        scmBean.scmB = "0"
        scmBean.scmC = "all_0"
        scmBean.scmD = "prod-" + productId
        scmBean.scmE = spmE

        val data = GoodsClickParams()
        data.productId = productId
        data.productName = productName
        ReportUtil.track(context, data, spmBean, scmBean)

        // The generated scmE is returned so the button click can reuse it and link the two events.
        return spmE
    }

    /**
     * 同品其他规格商品按钮点击
     *
     * @param index         从0开始
     * @param productId     商品id
     * @param productName   商品名称
     */
    @JvmStatic
    fun trackSameGoodsSpecGoodsBtnClick(
        context: Context,
        index: Int,
        productId: Long,
        productName: String?,
        btnTxt: String?
    ) {
        if (context !is XyyReportActivity) {
            return
        }
        if (context.scmCnt == null) {
            return
        }

        // A button click first sends a plain goods click for the same item. Then both events share
        // one scmE and one random suffix.
        val spmE = trackSameGoodsSpecGoodsClick(
            context,
            index,
            productId,
            productName
        )

        SpmLogUtil.print("商详-同品其他规格-商品按钮点击")
        val spmBean = context.spmCtn?.newInstance()?.apply {
            this.spmC = "spuList@2"
            // Index 0 gives "prod@1_btn@1", which nests the button under the item slot used by the
            // goods click.
            this.spmD = "prod@${index + 1}_btn@1"
        }

        val scmBean = ScmBean()
        scmBean.scmA = "productBusiness"
        scmBean.scmB = "0"
        scmBean.scmC = "all_0"
        // Product 42 with btnTxt "加购" gives scmD "prod-42_text-加购".
        scmBean.scmD = "prod-" + productId + "_text-" + btnTxt
        scmBean.scmE = spmE

        val data = GoodsBtnClickData()
        data.productId = productId
        data.productName = productName
        // The last flag is true here but false for the bottom bar buttons, so the popup helper can
        // tell the two sources apart.
        AddCartPopupWindowReport.addExtensionForAddCartPopupWindow(context, spmBean, scmBean, false, true)
        ReportUtil.track(context, data, spmBean, scmBean)
    }

    /**
     * 同品其他规格商品曝光
     *
     * @param index         从0开始
     * @param productId     商品id
     * @param productName   商品名称
     */
    @JvmStatic
    fun trackSameGoodsSpecGoodsExposure(
        context: Context,
        index: Int,
        productId: Long,
        productName: String?
    ) {
        if (context !is XyyReportActivity) {
            return
        }
        if (context.scmCnt == null) {
            return
        }

        SpmLogUtil.print("商详-同品其他规格-商品曝光")
        val spmBean = context.spmCtn?.newInstance()?.apply {
            this.spmC = "spuList@2"
            this.spmD = "prod@${index + 1}"
        }
        val scmBean = ScmBean()
        scmBean.scmA = "productBusiness"
        scmBean.scmB = "0"
        scmBean.scmC = "all_0"
        scmBean.scmD = "prod-" + productId
        // Exposure uses the stored id with no random suffix, unlike the click, which appends one
        // for each event.
        scmBean.scmE = getSpecificationsScmId(context)

        val data = GoodsExposureParams()
        data.productId = productId
        data.productName = productName
        ReportUtil.goodsExposureTrack(context, data, spmBean, scmBean)
    }

    /**
     * 唤醒应用-曝光
     *
     * @param sourceApp 唤醒来源应用，为空时不上报
     * @param mQtSkuData 唤醒公参
     */
    @JvmStatic
    fun trackWakeupPageExposure(context: Context, sourceApp: String?, mQtSkuData: String?) {
        // An empty or null source app means the page was not opened by a wakeup, so nothing is
        // sent.
        if (sourceApp.isNullOrEmpty()) {
            return
        }

        SpmUtil.checkAnalysisContext(context) { analysisContext ->
            val spmBean = analysisContext.spmCtn?.newInstance()?.apply {
                // The page-level event uses "0" for both region and slot.
                spmC = "0"
                spmD = "0"
            }

            // spmE is filled in from the analysis context after the region is set.
            SpmUtil.setSpmE(analysisContext, spmBean)

            val data = ShopShareInfo()
            data.sourceApp = sourceApp
            data.qtSkuData = mQtSkuData
            SpmLogUtil.print("商详-唤醒应用-曝光")
            // No ScmBean is sent; the source app and its parameters travel in the ShopShareInfo
            // payload instead.
            ReportUtil.track(analysisContext, data, spmBean, null)
        }
    }

    /**
     * 导航栏-分享按钮点击
     */
    @JvmStatic
    fun trackNavigateShareBtnClick(context: Context) {
        SpmUtil.checkAnalysisContext(context) { analysisContext ->
            val spmBean = analysisContext.spmCtn?.newInstance()?.apply {
                // The share icon is the third button in the detail header.
                spmC = "prodDetHeader@1"
                spmD = "btn@3"
            }

            val scmBean = ScmBean().also {
                it.scmA = "appFE"
                it.scmB = "0"
                it.scmC = "all_0"
                it.scmD = "text-分享商品"
            }
            SpmLogUtil.print("商详-导航-分享按钮点击")
            ReportUtil.clickTrack(analysisContext, ClickTrackType(), spmBean, scmBean)
        }
    }

    /**
     * 当前页面，底部分享
     */
    private fun trackBottomShareItemClick(
        context: Context,
        index: Int,
        skuId: String?,
        btnTxt: String?,
    ) {
        // index is the slot in the share sheet, 1 to 6 as set by the public wrappers below. The
        // skuId slot gets the caller's promoKey, so "复制链接" gives scmD "prod-<promoKey>_text-复制链接".
        SpmUtil.checkAnalysisContext(context) { analysisContext ->
            val spmBean = analysisContext.spmCtn?.newInstance()?.apply {
                spmC = "ftshareProdDetail@Z"
                // Slot 4 gives spmD "ftFloatShare@Z_btn@4".
                spmD = "ftFloatShare@Z_btn@$index"
            }

            val scmBean = ScmBean().also {
                it.scmA = "appFE"
                it.scmB = "0"
                it.scmC = "all_0"
                it.scmD = "prod-" + skuId + "_text-" + btnTxt
            }
            SpmLogUtil.print("商详-底部分享点击-${btnTxt}")
            ReportUtil.clickTrack(analysisContext, ClickTrackType(), spmBean, scmBean)
        }
    }

    /**
     * 分享微信-图片分享
     */
    fun trackBottomShareWechatForImageClick(context: Context, promoKey: String?) {
        // The wrappers fix the slot order: 1 image to WeChat, 2 link to WeChat, 3 link to Moments,
        // 4 image to WeCom, 5 link to WeCom, 6 copy link.
        trackBottomShareItemClick(context, 1, promoKey, "图片分享微信")
    }

    /**
     * 分享微信-链接分享
     */
    fun trackBottomShareWechatForLinkClick(context: Context, promoKey: String?) {
        trackBottomShareItemClick(context, 2, promoKey, "链接分享微信")
    }

    /**
     * 分享朋友圈-链接分享
     */
    fun trackBottomShareWechatCommonForLinkClick(context: Context, promoKey: String?) {
        trackBottomShareItemClick(context, 3, promoKey, "链接分享朋友圈")
    }

    /**
     * 分享企微-图片分享
     */
    fun trackBottomShareWeComForImageClick(context: Context, promoKey: String?) {
        // WeCom share slots follow the three WeChat slots.
        trackBottomShareItemClick(context, 4, promoKey, "图片分享企微")
    }

    /**
     * 分享企微-链接分享
     */
    fun trackBottomShareWeComForLinkClick(context: Context, promoKey: String?) {
        trackBottomShareItemClick(context, 5, promoKey, "链接分享企微")
    }

    /**
     * 复制链接
     */
    fun trackBottomShareCopyLinkClick(context: Context, promoKey: String?) {
        // Copy link is the last slot, 6.
        trackBottomShareItemClick(context, 6, promoKey, "复制链接")
    }

    /**
     * 商详-热销精选-商品曝光
     *
     * @param position      从0开始
     * @param productId     商品id
     * @param productName   商品名称
     * @param qtListData    埋点公参
     * @param qtSkuData     埋点公参
     */
    @JvmStatic
    fun trackHotSellingGoodsExposure(
        context: Context,
        position: Int,
        productId: Long,
        productName: String?,
        expId: String?,
        qtListData: String?,
        qtSkuData: String,
        scmId: String?
    ) {
        // Recommendation exposures use scmA "recommend" and carry the experiment id in scmB, where
        // the other events here use a fixed "0".
        SpmUtil.checkAnalysisContext(context) { analysisContext ->
            SpmLogUtil.print("商详-热销精选-商品曝光")
            val spmBean = analysisContext.spmCtn?.newInstance()?.apply {
                spmC = "recommendList@7"
                // Position 0 gives "prod@1".
                spmD = "prod@${position + 1}"
            }
            val scmBean = ScmBean().also {
                it.scmA = "recommend"
                it.scmB = expId
                it.scmC = "all_0"
                it.scmD = "prod-${productId}"
                // The caller's scmId is used as is for exposure, with no random suffix.
                it.scmE = scmId
            }
            // spmE is set after the region fields, so it is added to the bean already built.
            SpmUtil.setSpmE(analysisContext, spmBean)

            val data = GoodsExposureData()
            data.productId = productId
            data.productName = productName
            data.qtListData = qtListData
            data.qtSkuData = qtSkuData
            ReportUtil.track(analysisContext, data, spmBean, scmBean)
        }
    }

    /**
     * 商详-热销精选-商品点击
     *
     * @param position      从0开始
     * @param productId     商品id
     * @param productName   商品名称
     * @param qtListData    埋点公参
     * @param qtSkuData     埋点公参
     */
    @JvmStatic
    fun trackHotSellingGoodsBtnClick(
        context: Context,
        position: Int,
        productId: Long,
        productName: String?,
        expId: String?,
        qtListData: String?,
        qtSkuData: String?,
        scmId: String?
    ) {
        SpmUtil.checkAnalysisContext(context) { analysisContext ->
            SpmLogUtil.print("商详-热销精选-商品点击")
            val spmBean = analysisContext.spmCtn?.newInstance()?.apply {
                spmC = "recommendList@7"
                spmD = "prod@${position + 1}"
            }
            val scmBean = ScmBean().also {
                it.scmA = "recommend"
                it.scmB = expId
                it.scmC = "all_0"
                it.scmD = "prod-" + productId
                // Each click adds a fresh random suffix to the caller's scmId. A null scmId is
                // rendered as the text "null" before the suffix.
                it.scmE = scmId + SessionManager.get().newGoodsScmRandom()
            }
            SpmUtil.setSpmE(analysisContext, spmBean)

            val clickData = GoodsClickData()
            clickData.productId = productId
            clickData.productName = productName
            clickData.qtListData = qtListData
            clickData.qtSkuData = qtSkuData
            // A click sends a GoodsClickData payload with the same list and SKU parameters as the
            // matching exposure, so the two can be joined.
            ReportUtil.track(analysisContext, clickData, spmBean, scmBean)
        }
    }

}
