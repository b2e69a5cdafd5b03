package com.valrifen.bean

/**
 * 支付方式 - 查看全部银行
 */
class PayTypeCheckAllBanks : PayTypeEntry() {
}
