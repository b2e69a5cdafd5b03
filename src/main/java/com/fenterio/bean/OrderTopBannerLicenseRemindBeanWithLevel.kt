/*
 * Pairs optional reminder data with a nullable level that defaults to zero.
 */
package com.fenterio.bean

data class OrderTopBannerLicenseRemindBeanWithLevel(
    val data: OrderTopBannerLicenseRemindBean? = null,
    val level: Int? = 0
)
