/*
 * Pairs a nullable OrderTopBannerAppSaasAdVo with a nullable level defaulting to zero.
 */
package com.fenterio.bean

data class OrderTopBannerAppSaasAdVoWithLevel(
    val `data`: OrderTopBannerAppSaasAdVo? = null,
    val level: Int? = 0
)
