/*
 * Event bean for a product button click, reporting the product's id and name as parameters.
 */
package com.valrifen.xyyreport.page

import com.lannetia.xyyreport.ReportName
import com.lannetia.xyyreport.ReportParam

@ReportName("action_product_button_click")
class ActionProductButtonClickBean(
    @ReportParam("product_id")
    val productId: Long = 0,

    @ReportParam("product_name")
    val productName: String? = null

)
