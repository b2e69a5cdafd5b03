/*
 * Builds and sends the cart page's analytics events: page views, clicks on cart-level buttons,
 * shop header buttons, product cards and product buttons, and product exposures. Except for the
 * page view, each event is built inside the block given to SpmUtil.checkAnalysisContext. That
 * block receives an XyyReportActivity whose spmCtn template is copied and given cart-specific spmC
 * and spmD values. Positions come from CartReportDataUtil lookups by prodId or shopCode. A
 * product-card click returns an scmE that every product-button click reuses.
 */
package com.valrifen.xyyreport.page.cart

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.session.SessionManager
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmUtil
import com.valrifen.xyyreport.spm.XyyReportActivity
import kotlin.jvm.JvmStatic
import rc.ClickTrackType
import rc.GoodsBtnClickParams
import rc.GoodsClickParams
import rc.GoodsExposureParams
import rc.PvTrackParams

/**
 *@desc 购物车页面上报埋点工具类
 */
object CartReport {
    /**
     * spmB values sent with the page view; pvCart picks one by its isMainPage flag.
     */
    private const val CART_INDEPENDENT_PAGE_SPM_B = "shoppingCart2_0-0_0"
    private const val CART_MAIN_PAGE_SPM_B = "shoppingCart_0-0_0"

    /**
     * 购物车页面PV
     */
    @JvmStatic
    fun pvCart(context: Context) {
        // Treats the cart as the main-page cart by default.
        pvCart(context, true)
    }

    /**
     * 点击底部【去凑单】按钮
     */
    @JvmStatic
    fun trackCartComponentBottomCouponClick(context: Context) {
        SpmLogUtil.print("购物车-底部-去凑单")
        // The content argument becomes scmD, here "text-去凑单".
        trackCartComponentClick(context, "ftShopCartCpn@Z", "btn@1", "去凑单")
    }

    /**
     * 点击底部【去结算】按钮
     */
    @JvmStatic
    fun trackCartComponentToPayClick(context: Context, prodIds: String?) {
        SpmLogUtil.print("购物车-去结算")
        // prodIds is sent as text, so a null list gives scmD "text-null".
        trackCartComponentClick(context, "ftShopCart@Z", "btn@3", prodIds)
    }

    /**
     * 点击顶部【平台券】
     */
    @JvmStatic
    fun trackCartComponentTopCouponClick(context: Context) {
        SpmLogUtil.print("购物车-顶部-平台券")
        trackCartComponentClick(context, "cartHeader@1", "btn@3", "平台券")
    }

    /**
     * 购物车商品点击
     */
    @JvmStatic
    fun trackCartGoodsClick(context: Context, prodId: Long): String {
        // Computed outside the analysis block, so it is returned even if that block sends nothing.
        // Each call appends a fresh session random to the scm id, so two calls for the same
        // product give different values.
        val scmE = CartReportDataUtil.getScmId() + SessionManager.get().newGoodsScmRandom()
        SpmUtil.checkAnalysisContext(context) {
            SpmLogUtil.print("购物车-商品点击")
            val prodInfo = CartReportDataUtil.getProdInfo(prodId)
            val spmCnt = it.spmCtn?.newInstance()?.apply {
                spmC = "cartShopList@2"
                // For shop 1, group 0 and product 2 this is "shopCard@1_prodGroup@0_prod@2". If
                // the product lookup returns null, every position prints as "null".
                spmD = "shopCard@${prodInfo?.shopPosition}_prodGroup@${prodInfo?.prodGroupPosition}_prod@${prodInfo?.prodPosition}"
            }
            // Positional ScmBean with scmA "order". scmE ties this click to the value returned to
            // the caller.
            val scmCnt = ScmBean("order","0","all_0","shop-${prodInfo?.shopCode}_prod-${prodInfo?.productId}",scmE)
            val params = GoodsClickParams().apply {
                this.prodId = prodId
                showName = prodInfo?.showName
            }
            SpmUtil.setSpmE(context, spmCnt)
            ReportUtil.track(context, params, spmCnt, scmCnt)
        }
        return scmE
    }

    /**
     * 点击进入店铺按钮
     */
    @JvmStatic
    fun trackCartShopBtnClick(context: Context, shopCode: String?) {
        SpmLogUtil.print("购物车-店铺按钮点击")
        // If the shop lookup returns null, no event is sent at all. Button 2 without a subtitle
        // marks the shop-entry click.
        CartReportDataUtil.getShopInfo(shopCode)?.run {
            this@CartReport.trackCartItemHeaderComponentClick(context, shopPosition, 2, null, shopCode, shopName)
        }
    }

    /**
     * 点击领券按钮
     */
    @JvmStatic
    fun trackCartShopCouponBtnClick(context: Context, shopCode: String?) {
        SpmLogUtil.print("购物车-领券按钮点击")
        CartReportDataUtil.getShopInfo(shopCode)?.run {
            // Button 3 with fixed text "领券" instead of the shop name.
            this@CartReport.trackCartItemHeaderComponentClick(context, shopPosition, 3, null, shopCode, "领券")
        }
    }

    /**
     * 凑单券1-按钮点击
     */
    @JvmStatic
    fun trackCartShopCouponMakeUpOrder1(context: Context, shopCode: String?,value:String?) {
        SpmLogUtil.print("购物车-凑单页1-按钮点击")
        CartReportDataUtil.getShopInfo(shopCode)?.run {
            // A subtitle position turns spmD into "shopCard@N_subTitle@1_btn@2". This separates it
            // from the shop-entry click, which also uses button 2.
            this@CartReport.trackCartItemHeaderComponentClick(context, shopPosition, 2, 1, shopCode,value)
        }
    }

    /**
     * 凑单券2-按钮点击
     */
    @JvmStatic
    fun trackCartShopCouponMakeUpOrder2(context: Context, shopCode: String?,value:String?) {
        SpmLogUtil.print("购物车-凑单页2-按钮点击")
        CartReportDataUtil.getShopInfo(shopCode)?.run {
            // Same as the first make-up-order button, but with subtitle 2.
            this@CartReport.trackCartItemHeaderComponentClick(context, shopPosition, 2, 2, shopCode,value)
        }
    }

    /**
     * 购物车页面PV(购物车有自己固定独立页面类型和主页购物车页面类型)
     * @param context 上下文
     * @param isMainPage 是主页购物车页面还是独立购物车页面
     */
    @JvmStatic
    fun pvCart(context: Context, isMainPage: Boolean) {
        // true gives "shoppingCart_0-0_0", false gives "shoppingCart2_0-0_0".
        val spmPvBean = SpmUtil.getSpmPv(if (isMainPage) CART_MAIN_PAGE_SPM_B else CART_INDEPENDENT_PAGE_SPM_B)
        SpmLogUtil.print("购物车-PV")
        ReportUtil.pvTrack(context, PvTrackParams(), spmPvBean)
    }

    /**
     * 点击购物车组件按钮
     */
    private fun trackCartComponentClick(context: Context, spmC: String?, spmD: String?, content: String?
    ) {
        SpmUtil.checkAnalysisContext(context) {
            val cartSpmCnt = it.spmCtn?.newInstance()?.apply {
                this.spmC = spmC
                this.spmD = spmD
            }
            // Unlike product events, scmA is "appFE" and no scmE is set.
            val cartScm = ScmBean().apply {
                scmA = "appFE"
                scmB = "0"
                scmC = "all_0"
                scmD = "text-$content"
            }
            ReportUtil.clickTrack(context, ClickTrackType(), cartSpmCnt, cartScm)
        }
    }

    /**
     * 点击加按钮
     */
    @JvmStatic
    fun trackCartGoodsAddBtnClick(context: Context, prodId: Long) {
        // Button positions across callers: 1 subtract, 2 count, 3 add, 5 collect, 6 find-similar.
        trackCartGoodsBtnClick(context, prodId, "加", 3) {
            SpmLogUtil.print("购物车-按钮点击-加号点击")
        }
    }

    /**
     * 文本按钮点击上报
     */
    @JvmStatic
    private fun trackCartGoodsBtnClick(context: Context, prodId: Long, content: String?, btnPosition: Int, block: ((XyyReportActivity) -> Unit)? = null) {
        SpmUtil.checkAnalysisContext(context) {
            val prodInfo = CartReportDataUtil.getProdInfo(prodId)
            // This first sends a full product-card click event, so each button click reports two
            // events. Both share the same scmE.
            val scmE = trackCartGoodsClick(context, prodId)
            val spmCnt = it.spmCtn?.newInstance()?.apply {
                spmC = "cartShopList@2"
                // Same layout as the card click, with "_btn@N" appended, e.g. "..._prod@2_btn@3".
                spmD = "shopCard@${prodInfo?.shopPosition}_prodGroup@${prodInfo?.prodGroupPosition}_prod@${prodInfo?.prodPosition}_btn@${btnPosition}"
            }
            val scmCnt = ScmBean("order", "0", "all_0", "shop-${prodInfo?.shopCode}_prod-${prodInfo?.productId}_text-$content", scmE)
            // The button's spm and scm are stored on the activity under add-cart keys before the
            // callback runs. A callback can therefore inspect or clear them.
            it.putExtension("cartReportAddCartSpmCnt", spmCnt)
            it.putExtension("cartReportAddCartScmCnt", scmCnt)
            // The callback runs after the extensions are stored and before the event is sent.
            block?.invoke(it)
            val p = GoodsBtnClickParams().apply {
                this.prodId = prodId
                this.showName = prodInfo?.showName
            }
            SpmUtil.setSpmE(context, spmCnt)
            ReportUtil.track(context, p, spmCnt, scmCnt)
        }
    }

    /**
     * 点击收藏按钮
     */
    @JvmStatic
    fun trackCartGoodsCollectBtnClick(context: Context, prodId: Long) {
        trackCartGoodsBtnClick(context, prodId, "收藏", 5) {
            // Clears the add-cart extensions that were just stored, so a collect click leaves none
            // behind.
            CartReportDataUtil.clearAddCartSpmParams(it)
            SpmLogUtil.print("购物车-按钮点击-收藏点击")
        }
    }

    /**
     * 点击数量按钮(编辑下数字对应的编辑按钮)
     */
    @JvmStatic
    fun trackCartGoodsCountBtnClick(context: Context, prodId: Long, goodsNum: String?) {
        // The typed quantity is used as the text, e.g. scmD "...prod-9_text-3" for a quantity of
        // "3".
        trackCartGoodsBtnClick(context, prodId, goodsNum, 2) {
            SpmLogUtil.print("购物车-按钮点击-数量点击")
        }
    }

    /**
     * 购物车商品曝光
     */
    @JvmStatic
    fun trackCartGoodsExposure(context: Context, prodId: Long) {
        SpmUtil.checkAnalysisContext(context) {
            SpmLogUtil.print("购物车-商品曝光")
            val prodInfo = CartReportDataUtil.getProdInfo(prodId)
            val spmCnt = it.spmCtn?.newInstance()?.apply {
                spmC = "cartShopList@2"
                spmD = "shopCard@${prodInfo?.shopPosition}_prodGroup@${prodInfo?.prodGroupPosition}_prod@${prodInfo?.prodPosition}"
            }
            // Exposure uses the bare scm id with no session random, unlike clicks.
            val scmCnt = ScmBean("order", "0", "all_0", "shop-${prodInfo?.shopCode}_prod-${prodInfo?.productId}", CartReportDataUtil.getScmId())
            ReportUtil.goodsExposureTrack(context, GoodsExposureParams().apply {
                this.prodId = prodId
                this.showName = prodInfo?.showName
            }, spmCnt, scmCnt)
        }
    }

    /**
     * 点击找相似按钮
     */
    @JvmStatic
    fun trackCartGoodsSameBtnClick(context: Context, prodId: Long) {
        trackCartGoodsBtnClick(context, prodId, "找相似", 6) {
            // Like collect, it clears the stored add-cart extensions.
            CartReportDataUtil.clearAddCartSpmParams(it)
            SpmLogUtil.print("购物车-按钮点击-找相似点击")
        }
    }

    /**
     * 点击减按钮
     */
    @JvmStatic
    fun trackCartGoodsSubtractBtnClick(context: Context, prodId: Long) {
        trackCartGoodsBtnClick(context, prodId, "减", 1) {
            SpmLogUtil.print("购物车-按钮点击-减号点击")
        }
    }

    /**
     * 点击【店铺相关】按钮
     * @param context 当前上下文
     * @param shopCardPosition 第几个点击的位置
     * @param btnPosition 按钮位置
     * @param subTitlePosition 小标题位置（为空时不拼接subTitle）
     * @param shopCode 店铺编号
     * @param content 点击文本说明
     */
    @JvmStatic
    private fun trackCartItemHeaderComponentClick(context: Context, shopCardPosition: Int, btnPosition: Int, subTitlePosition: Int?, shopCode: String?, content: String?) {
        SpmUtil.checkAnalysisContext(context) {
            val shopSpmCnt = it.spmCtn?.newInstance()?.apply {
                spmC = "cartShopList@2"
                // Position 4 and button 3 with no subtitle give "shopCard@4_btn@3". With subtitle
                // 2 they give "shopCard@4_subTitle@2_btn@3".
                spmD = if (subTitlePosition == null) "shopCard@${shopCardPosition}_btn@${btnPosition}" else "shopCard@${shopCardPosition}_subTitle@${subTitlePosition}_btn@$btnPosition"
            }
            // scmD joins the shop code and content text, and scmE is left null.
            val shopScm = ScmBean("order","0","all_0","shop-${shopCode}_text-$content", null)
            ReportUtil.clickTrack(context, ClickTrackType(),shopSpmCnt,shopScm)
        }
    }

}
