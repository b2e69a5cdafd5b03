/*
 * Carries a virtual-gold payment option: tip text, available balance, default-selection flag and
 * recharge choices.
 */
package com.valrifen.bean

import com.valrifen.bean.payment.VirtualGoldRechargeBean

data class VirtualGoldPayment(
        val virtualGoldTips: String? = "",// 展示文案
        val availableVirtualGold: Double = 0.0,// 可用余额
        val isSelected: Int = 0, // 是否默认选中
        val rechargeList: List<VirtualGoldRechargeBean>? = null,
)
