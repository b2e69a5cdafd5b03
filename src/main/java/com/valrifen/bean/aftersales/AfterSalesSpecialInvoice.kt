/*
 * Holds the six VAT special-invoice fields as editable nullable strings. It flattens them into
 * AfterSalesSpecialInvoiceItem rows, each pairing a key and hint text with the current value and a
 * length cap.
 */
package com.valrifen.bean.aftersales

class AfterSalesSpecialInvoice {


    var companyName: String? = null//公司名称（专票要求的公司名称）
    var enterpriseRegistrationNo: String? = null//纳税人识别号（营业执照上的统一社会信用代码）
    var registerAddress: String? = null//地址（专票要求的公司地址）
    var phone: String? = null//电话（专票要求的公司电话）
    var bankName: String? = null//开户银行（XX银行XX支行）
    var acct: String? = null//银行账号（专票要求的银行账号）

    /**
     * The order is fixed: company, tax ID, address, phone, bank, account. Caps range from 20 for
     * phone to 300 for address.
     */
    fun toList() = listOf(
        AfterSalesSpecialInvoiceItem("companyName", "公司名称（专票要求的公司名称）", companyName, 150),
        AfterSalesSpecialInvoiceItem("enterpriseRegistrationNo", "纳税人识别号（营业执照上的统一社会信用代码）", enterpriseRegistrationNo, 50),
        AfterSalesSpecialInvoiceItem("registerAddress", "地址（专票要求的公司地址）", registerAddress, 300),
        AfterSalesSpecialInvoiceItem("phone", "电话（专票要求的公司电话）", phone, 20),
        AfterSalesSpecialInvoiceItem("bankName", "开户银行（XX银行XX支行）", bankName, 100),
        AfterSalesSpecialInvoiceItem("acct", "银行账号（专票要求的银行账号）", acct, 30)
    )


}
