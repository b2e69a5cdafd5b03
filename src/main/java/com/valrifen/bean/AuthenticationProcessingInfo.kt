/*
 * Mutable data holder whose fields, all nullable strings, cover a name, address parts, merchant
 * id, customer type and license number.
 */
package com.valrifen.bean

data class AuthenticationProcessingInfo (
    var name: String?,
    var address: String?,
    var province: String?,
    var city: String?,
    var district: String?,
    var street: String?,
    var merchantId: String?,
    var customerType: String?,
    var businessLicenseNo: String?)
