/*
 * Maps coupon dialog data into a CustomDialogBean, callable from Java as CustomDialogBeanKt.
 */
@file:JvmName("CustomDialogBeanKt")

package com.fenterio.bean

/**
 *  desc   :data 转 详情
 */
fun CouponDialogData.convertToCustomDialogBean(): CustomDialogBean {
    // A null list gives null couponDtos.
    return com.fenterio.bean.CustomDialogBean(com.fenterio.bean.CustomDialogDetailBean(
        imageDtos,
        list?.map { it.initWrapData() }, receiveCouponCenterUrl, couponColorDto
    ))
}
