package com.valrifen.xyyreport.paramsInfo;

import org.jetbrains.annotations.Nullable;

/**
 * A cart row for the cart reports: shop, product and positions of shop, group and product.
 */
public interface ICartRowsBeanInfo {
    @Nullable
    String getShowName();

    @Nullable
    String getShopCode();

    @Nullable
    String getShopName();

    long getProductId();

    int getShopPosition();

    int getProdGroupPosition();

    int getProdPosition();
}
