/*
 * Each field defaults to an empty string but stays nullable, so null remains possible.
 */
package com.fenterio.bean

data class OrderTopBannerLicenseRemindBean(
    /**
     * 标题
     */
    val title: String? = "",
    /**
     * 展示内容
     */
    val msg: String? = "",
    /**
     * 类型
     */
    val type: String? = "",
    val status: String? = ""
)
