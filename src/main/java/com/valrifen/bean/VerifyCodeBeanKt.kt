/*
 * Scene codes for sending a verify code, seen from Java in VerifyCodeBeanKt.
 */
@file:JvmName("VerifyCodeBeanKt")

package com.valrifen.bean

const val SEND_VERIFY_SCENE_SET_PW = 1

const val SEND_VERIFY_SCENE_RESERVE_PHONE = 2
