/*
 * Holds the same six special-invoice fields plus an Int electronic-invoice flag. All setters are
 * private, so outside code can only read the values or ask whether the invoice is complete.
 */
package com.valrifen.bean.aftersales

class AfterSalesSpecialInvoiceInfo {

    //是否识别后的增值税电子专用发票
    var isElectronicInvoice: Int = 0
        private set

    var companyName: String? = null//公司名称（专票要求的公司名称）
        private set
    var enterpriseRegistrationNo: String? = null//纳税人识别号（营业执照上的统一社会信用代码）
        private set
    var registerAddress: String? = null//地址（专票要求的公司地址）
        private set
    var phone: String? = null//电话（专票要求的公司电话）
        private set
    var bankName: String? = null//开户银行（XX银行XX支行）
        private set
    var acct: String? = null//银行账号（专票要求的银行账号）
        private set

    //六个参数都不为空，满足增值税专用开票
    fun isShowAfterSalesSpecialInvoiceInfo(): Boolean {
        // Returns true only when all six strings are non-null and non-empty. A single null or
        // empty value, such as a blank phone, gives false. Whitespace-only text still counts as
        // filled.
        return companyName.isNullOrEmpty().not()
                && enterpriseRegistrationNo.isNullOrEmpty().not()
                && registerAddress.isNullOrEmpty().not()
                && phone.isNullOrEmpty().not()
                && bankName.isNullOrEmpty().not()
                && acct.isNullOrEmpty().not()
    }


}
