/*
 * Holds share content, channel show states, a mini-program path and shop, time and amount
 * descriptions.
 */
package com.valrifen.bean

/**
 * Callers must pass showState, channelType and the three nullable descriptions; every other field
 * has a default.
 */
data class PayForAnotherBean(
        val title: String = "",
        val desc: String = "",
        val imageUrl: String = "",
        val shareUrl: String = "",
        val wechatShowState: Int = 1,
        val aliPayShowState: Int = 0,
        val showState: Int,
        val channelType: Int,
        val path: String = "",
        val appId: String = "",
        val isMiniProg: Int = 0,
        var shopName: String?,
        var createTimeDesc: String?,
        var payAmountDesc: String?
)
