/*
 * Wraps the gift list returned by the refund quantity query; giftList may be null.
 */
package com.valrifen.bean

class QueryGiftRefundNumResult(val giftList: List<RefundProductListBean>?)
