/*
 * Pairs the basic qualification info with its list of invoice types.
 */
package com.valrifen.bean;

import java.util.List;

public class AptitudeBasicInfoBean {

    public AptitudeBasicInfo info;
    public List<AptitudeInvoiceTypeBean> invoiceList;
}
