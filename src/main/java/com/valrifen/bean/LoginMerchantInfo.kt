/*
 * Holds a merchant's profile as a mutable data class, with shop and contact details, address parts
 * paired with their codes, and status flags.
 */
package com.valrifen.bean

/**
 * Only saasUser has a default (0), so callers may leave it out; the Int and Boolean fields must be
 * given and cannot be null.
 */
data class LoginMerchantInfo(var licenseStatus: Int, var fullAddress: String?, var phone: String?, var remarkAddress: String?, var shopName: String?,
                             var realName: String?, var province: String?, var provinceCode: String?, var city: String?, var cityCode: String?,
                             var district: String?, var areaCode: String?, var activeTime: String?, var streetCode: String?, var street: String?,
                             var validity: Int, var isCrawler: Boolean, var saasUser: Int = 0)
