/*
 * Pairs the refund product rows with the order's activity package list.
 */
package com.valrifen.bean;

import java.util.List;

public class RefundProduct {
    public RefundProductBean refundOrderDetailList;
    public List<PackageListBean> activityPackageList;
}
