@file:JvmName("JDPWBeanKt")

package com.valrifen.bean

/**
 * 京东PW校验类型：0-初始化
 */
const val JDPW_CHECK_TYPE_INITIALIZE = 0

/**
 * 京东PW校验类型：1-验证指纹
 */
const val JDPW_CHECK_TYPE_CHECK_FINGERPRINT = 1
