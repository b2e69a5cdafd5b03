/*
 * Groups license goods with a company license, tips, an upload image and a search keyword;
 * licenseGoods defaults to a new empty mutable list.
 */
package com.valrifen.bean.aftersales

import com.valrifen.bean.CompanyLicenseBean

data class AfterSalesLicense(var licenseGoods: MutableList<AfterSalesLicenseGoods> = mutableListOf(),
                             var licenseCompany: CompanyLicenseBean,
                             var afterSalesTips: AfterSalesTips,
                             var afterSalesUploadImage: AfterSalesUploadImage,
                             var searchKeyWord: String)
