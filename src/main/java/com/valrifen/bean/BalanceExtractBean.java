/*
 * Extends the raw BaseBean envelope with one extra action string.
 */
package com.valrifen.bean;

/**
 * 余额提现返回参数
 */
public class BalanceExtractBean extends BaseBean {
    public String action;
}
