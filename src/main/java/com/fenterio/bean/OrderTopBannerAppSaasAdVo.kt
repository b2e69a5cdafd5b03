/*
 * Holds nullable saasImageUrl and saasUrl, both defaulting to empty strings.
 */
package com.fenterio.bean

data class OrderTopBannerAppSaasAdVo(
    val saasImageUrl: String? = "",
    val saasUrl: String? = ""
)
