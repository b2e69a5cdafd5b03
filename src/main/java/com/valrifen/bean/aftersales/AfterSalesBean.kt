/*
 * Holds the optional section models of one after-sales page. Each field stays null until it is
 * set, so a null field means that section has no data.
 */
package com.valrifen.bean.aftersales

class AfterSalesBean {
    // 详情标题
    var afterSalesTips: AfterSalesTips? = null
    // 上传图片控件
    var afterSalesUploadImage: AfterSalesUploadImage? = null
    // 是否接受电子发票控件
    var afterSalesAcceptElectronicInvoice: AfterSalesAcceptElectronicInvoice? = null
    // 售后发票类型
    var afterSalesInvoiceType: AfterSalesInvoiceType? = null
    // 售后特殊发票列表
    var afterSalesSpecialInvoiceList: List<AfterSalesSpecialInvoiceItem>? = null
    // 售后发票信息错误列表
    var afterSalesErrorInvoiceInfoList: List<AfterSalesErrorInvoiceItem>? = null
}
