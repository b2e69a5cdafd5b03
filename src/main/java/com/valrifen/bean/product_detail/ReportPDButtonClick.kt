/*
 * Defines the product detail button-click event, which inherits every exposure field and adds the
 * button name, description, direct and product count. The secondary constructor copies an existing
 * exposure's fields so that a click can carry the same product context.
 */
package com.valrifen.bean.product_detail

import com.eltedex.report.annotation.ReportEventName
import com.eltedex.report.annotation.ReportParamsKey

/**
 * 按钮点击Bean
 */
@ReportEventName("action_product_button_click")
class ReportPDButtonClick() : ReportPDExposure() {
    /**
     * The String fields below default to an empty string, while productNumber starts as null.
     */
    @ReportParamsKey("btn_name")
    var btnName: String? = ""

    @ReportParamsKey("btn_desc")
    var btnDesc: String? = ""

    @ReportParamsKey("direct")
    var direct: String? = ""

    //商品个数
    @ReportParamsKey("product_number")
    var productNumber: Int? = null

    /**
     * Copies the listed fields one by one. Referrer is not among them, so it keeps its default
     * empty value. The accountId and merchantId that the base initializer read from
     * UserSessionStore are overwritten with the exposure's values. outerBean is assigned by
     * reference, so both beans share one extension object.
     */
    constructor(exposure: ReportPDExposure) : this() {
        this.url = exposure.url
        this.title = exposure.title
        this.accountId = exposure.accountId
        this.merchantId = exposure.merchantId
        this.productId = exposure.productId
        this.productName = exposure.productName
        this.productFirst = exposure.productFirst
        this.productPrice = exposure.productPrice
        this.productType = exposure.productType
        this.productShopCode = exposure.productShopCode
        this.productShopName = exposure.productShopName
        this.productActivityType = exposure.productActivityType
        this.outerBean = exposure.outerBean
    }
}
