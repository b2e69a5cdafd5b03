/*
 * Integer codes for the reason levels: parent category, child category and description.
 */
@file:JvmName("RefundReasonKt")

package com.valrifen.bean

const val REFUND_REASON_TYPE_PARENT = 0
const val REFUND_REASON_TYPE_CHILD = 1
const val REFUND_REASON_TYPE_DESC = 2
