/*
 * Read-only goods identity fields plus two mutable flags for check-report and license state;
 * equality compares all six fields.
 */
package com.valrifen.bean.aftersales

data class AfterSalesLicenseGoods(val skuId: String?,
                                  val goodsName: String?,
                                  val spec: String?,
                                  val goodsImageUrl: String?,
                                  var checkReportState: Boolean,
                                  var licenseState: Boolean)
