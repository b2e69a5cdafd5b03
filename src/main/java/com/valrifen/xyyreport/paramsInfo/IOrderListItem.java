package com.valrifen.xyyreport.paramsInfo;

import org.jetbrains.annotations.Nullable;

/**
 * An order of the order list for the order list reports.
 */
public interface IOrderListItem {
    int getOrderStatus();

    @Nullable
    String getOrderStatusText();

    @Nullable
    String getOrderNo();

    @Nullable
    String getOrderShopName();

    @Nullable
    String getOrderShopCode();
}
