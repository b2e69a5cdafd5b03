/*
 * Holds the parameters of the product detail exposure event. Each annotated property is paired
 * with a report key, and the class annotation names the event. The class is open so that click
 * events can extend it and reuse the product fields.
 */
package com.valrifen.bean.product_detail

import com.valrifen.utils.UserSessionStore
import com.eltedex.report.annotation.ReportEventName
import com.eltedex.report.annotation.ReportParamsKey

/**
 * 商品详情曝光Bean
 */
@ReportEventName("page_product_detail_exposure")
open class ReportPDExposure {
    @ReportParamsKey("\$url")
    var url: String? = ""

    @ReportParamsKey("\$title")
    var title: String? = ""

    @ReportParamsKey("\$referrer")
    var referrer: String? = ""

    /**
     * Read from UserSessionStore once, when the instance is created. Later session changes only
     * appear if the field is set again.
     */
    @ReportParamsKey("account_id")
    var accountId: String? = UserSessionStore.getAccountId()

    @ReportParamsKey("merchant_id")
    var merchantId: String? = UserSessionStore.getMerchantId()

    /**
     * Defaults to 0 rather than null, so an unset id is reported as 0.
     */
    @ReportParamsKey("product_id")
    var productId: Int? = 0

    @ReportParamsKey("product_name")
    var productName: String? = ""

    @ReportParamsKey("product_first")
    var productFirst: String? = ""

    @ReportParamsKey("product_price")
    var productPrice: Double? = 0.0

    @ReportParamsKey("product_type")
    var productType: String? = ""

    @ReportParamsKey("product_activity_type")
    var productActivityType: String? = ""

    @ReportParamsKey("product_shop_code")
    var productShopCode: String? = ""

    @ReportParamsKey("product_shop_name")
    var productShopName: String? = ""

    /**
     * The only property without a report key annotation. Each instance gets its own new extension
     * bean by default.
     */
    var outerBean: ReportPDExtendOuterBean? = ReportPDExtendOuterBean()
}
