/*
 * Carries a recharge offer: a high-level red packet amount and its message, the same message split
 * into upper and lower halves, a list of Stairs tiers, and a top-up hint.
 */
package com.valrifen.bean

import java.util.ArrayList

/**
 * Every field is nullable but defaults to zero, an empty string or an empty list, so a constructor
 * call that omits a field gets a non-null value.
 */
data class ShoppingGoldRechargeBean(
        /**
         * 高会红包金额
         */
        val highLevelRedPacketAmount: Double? = 0.0,
        /**
         * 高会红包提示
         */
        val highLevelRedPacketMsg: String? = "",
        /**
         *  高会红包提示(分上下半段)
         */
        val highLevelRedPacketMsgLowerHalf: String? = "",
        /**
         * 高会红包提示(分上下半段)
         */
        val highLevelRedPacketMsgUpperHalf: String? = "",
        /**
         * 梯度列表
         */
        val stairsList: ArrayList<Stairs>? = ArrayList(),
        /**
         * 充值提示
         */
        val topUpStr: String? = ""
)
