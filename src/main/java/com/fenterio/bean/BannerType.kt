/*
 * Maps banner kinds to integer codes, listed here out of numeric order.
 */
package com.fenterio.bean

enum class BannerType(val value :Int ){
    IMAGE(4),
    CUSTOM_VIEW_COUPON(1),//自定义类型
    CUSTOM_VIEW_REBATE(3),//自定义类型
    CUSTOM_VIEW_APTITUDE(5),//自定义类型
    CUSTOM_VIEW_RED_PACK(2)//自定义类型
    ;
}
