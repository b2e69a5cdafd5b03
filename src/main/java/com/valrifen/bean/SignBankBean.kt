/*
 * Bundles the bank cards offered for signing with a node list that is kept out of serialization,
 * the default row count, and a dialog tip.
 */
package com.valrifen.bean

import com.calvaria.app.bean.AbstractMutiItemEntity

data class SignBankBean(
    val bankList: List<BankCardItemType>?,
    /**
     * 不参与序列化
     */
    @Transient
    var bankNodeList: List<AbstractMutiItemEntity>?,
    val showBankCount: Int,// 默认显示签约列表的行数
    val dialogTips: String//选择银行卡弹窗提示语
)
