/*
 * Base for product detail screens. It keeps the two license-status hooks abstract for subclasses
 * and adds one-line helpers that forward share and navigation click events to
 * CommodityDetailReport, with this activity as the context.
 */
package com.valrifen.activity

import com.valrifen.common.LicenseStatusActivity
import com.valrifen.xyyreport.page.commodity.CommodityDetailReport
import kotlin.jvm.JvmName

abstract class ProductDetailAnalysisActivity: LicenseStatusActivity(){

    /**
     * Re-declaring these hooks as abstract forces every concrete subclass to supply its own
     * implementation.
     */
    abstract override fun handleLicenseStatusChange(licenseStatus: Int)

    abstract override fun onLicenseStatusEnable(): Boolean

    /**
     * JvmName pins the JVM method name that Java callers see.
     */
    @JvmName("trackBottomShareWechatForImageClick")
    fun trackBottomShareWechatForImageClick(productId: String?) = CommodityDetailReport.trackBottomShareWechatForImageClick(this, productId)

    /**
     * Each helper passes its possibly null product id through unchanged.
     */
    fun trackBottomShareWechatCommonForLinkClick(productId: String?) = CommodityDetailReport.trackBottomShareWechatCommonForLinkClick(this, productId)

    fun trackBottomShareWechatForLinkClick(productId: String?) = CommodityDetailReport.trackBottomShareWechatForLinkClick(this, productId)

    fun trackBottomShareWeComForLinkClick(productId: String?) = CommodityDetailReport.trackBottomShareWeComForLinkClick(this, productId)

    fun trackBottomShareWeComForImageClick(productId: String?) = CommodityDetailReport.trackBottomShareWeComForImageClick(this, productId)

    fun trackBottomShareCopyLinkClick(productId: String?) = CommodityDetailReport.trackBottomShareCopyLinkClick(this, productId)

    /**
     * 底部导航分享按钮点击secondClick
     */
    fun trackNavigateShareBtnClick() = CommodityDetailReport.trackNavigateShareBtnClick(this)


}
