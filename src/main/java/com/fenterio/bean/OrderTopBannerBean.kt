/*
 * Pairs a BannerType with five optional payload wrappers, each null by default, so callers set
 * only the ones they need.
 */
package com.fenterio.bean

data class OrderTopBannerBean(
    val type: BannerType,
    val consumeRebateDetail: RebateVoucherResultWithLevel? = null,
    val rechargeDiscount: ShoppingGoldRechargeBeanWithLevel? = null,
    val sceneResponse: CouponsTipsResponseWithLevel? = null,
    val licenseRemind: OrderTopBannerLicenseRemindBeanWithLevel? = null,
    val saasAd: OrderTopBannerAppSaasAdVoWithLevel? = null,
)
