/*
 * Carries a shop's registration identifiers and location details, with a success flag for each
 * group and an overall successFlag.
 */
package com.valrifen.bean

data class AddShopInfoBean(
        val baseSuccessFlag: Int,
        val baseRegNumber: String?,//注册号
        val baseCreditCode: String?,//社会统一信用代码
        val baseTaxNumber: String?,//纳税识别号
        val baseName: String?,//  企业名称
        val baseRegStatus: Int,
        //经营信息
        val positionSuccessFlag: Int,
        val positionGraphId: String?,//营业执照id
        val positionName: String?,
        val positionRegLocation: String?,
        val positionProvince: String?,
        val positionProvinceCode: String?,
        val positionLongitude: String?,
        val positionLatitude: String?,
        val positionDistrict: String?,
        val positionDistrictCode: String?,
        val positionCity: String?,
        val positionCityCode: String?,
        val successFlag: Int) {
    /**
     * Joins province, city and district with no separator, and a null part becomes the text
     * "null": "A", null, "C" gives "AnullC".
     */
    fun getRegisterAddress(): String = positionProvince + positionCity + positionDistrict
}
