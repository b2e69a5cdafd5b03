/*
 * Carries a voucher total amount and a message, both as strings.
 */
package com.valrifen.bean;

public class CartActivityVoucher {
    public String totalAmount;
    public String message;
}
