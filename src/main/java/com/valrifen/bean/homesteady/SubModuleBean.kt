/*
 * Extends ComponentBean with voucher ids, which start null, and with sub-module, voucher title and
 * click strings, which start empty.
 */
package com.valrifen.bean.homesteady

class SubModuleBean : ComponentBean() {
    var voucherTemplateId: Int? = null

    var voucherType: Int? = null

    var subModuleType: String? = ""

    var subModulePosition: String? = ""

    var subModuleName: String? = ""

    var voucherTitle: String? = ""

    var clickName: String? = ""

    var clickLink: String? = ""
}
