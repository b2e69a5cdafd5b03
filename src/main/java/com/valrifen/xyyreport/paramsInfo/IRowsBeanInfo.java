/*
 * A read-only view of a product row that the goods reports query for ids, list and sku data,
 * strategy codes and placement flags. setQtListData is the one member that writes to the row.
 */
package com.valrifen.xyyreport.paramsInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What the goods reports read from a product row: its id, name and list/sku data, the list it sits
 * in and its place there.
 */
public interface IRowsBeanInfo {
    long getSpmProductId();

    @Nullable
    String getSpmProductName();

    @Nullable
    String getQtListData();

    void setQtListData(@Nullable String value);

    @Nullable
    String getQtSpuData();

    @Nullable
    String getSpmQtSkuData();

    @Nullable
    String getScmId();

    @Nullable
    String getListExpId();

    @Nullable
    String getSearchSortStrategyCode();

    @Nullable
    String getSearchRecPurchaseStrategyCode();

    @Nullable
    String getShopCode();

    @Nullable
    ShopTabInfo getShopTabInfo();

    /**
     * This and getOPRowsBeanInfo both return IGoodsPlaceInfo types carrying the rank, sub rank and
     * display slot, and either may be null.
     */
    @Nullable
    GroupGoodsPlaceInfo getGroupGoodsPlaceInfo();

    @Nullable
    OPRowsBeanInfo getOPRowsBeanInfo();

    int getCombinationSelectedStatus();

    @NotNull
    String smallPurchaseLabelName();

    int smallPurchaseLabelIndex();

    boolean isSmallPurchase();

    boolean isFromSmallPurchaseMore();

    boolean isFromBottomPop();

    boolean isShopGoodsTab();

    boolean isSingleGroupPurchase();

    boolean isGroupPurchase();

    boolean isMultipleGroupPurchase();

    boolean isReplenish();

    boolean isCart();

    boolean isPayResult();

    boolean isMainFrequently();

    boolean isNormalGoods();

    boolean onOpSingleGoods();

    boolean onOpGoods();
}
