/*
 * Outer wrapper whose data field holds the invoice list payload, with no logic.
 */
package com.valrifen.bean;

public class InvoiceListBaseBean {

    public InvoiceListDataBean data;
}
