package com.valrifen.bean

/**
 * 支付方式 - 添加银行卡支付
 */
class PayTypeAddBankCard : PayTypeCommon() {

}
