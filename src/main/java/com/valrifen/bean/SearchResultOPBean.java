/*
 * Holds a page of search results in which each row is a card, and card type 1 carries a product.
 * getDataList flattens the rows into a list of those products. The other two methods copy the
 * page-level searchSortStrategyCode onto each product, both a card's own product and the products
 * inside an operation position; one of them also copies a module marker and keyWord. Both values
 * are inherited, not declared here. The copy methods change the RowsBean objects inside rows in
 * place, so they must run after rows is filled, and values changed later are not pushed down
 * again.
 */
package com.valrifen.bean;

import java.util.ArrayList;
import java.util.List;

public class SearchResultOPBean extends BaseSearchResultBean{

    public final static int LOAD_DATA_STATUS_NO = 0;
    public final static int LOAD_DATA_STATUS_YES = 1;
    public List<SearchRowsBean> rows;

    @Override
    public List<RowsBean> getDataList() {
        // A new list is built on every call, so callers can change it without touching rows; a
        // null rows gives an empty list, not null.
        List<RowsBean> mDataList = new ArrayList<>();
        if (rows == null) {
            return mDataList;
        }
        for (SearchRowsBean bean : rows) {
            // 卡片类型 1 为商品
            if(bean.getCardType() == 1){
                // Only type-1 cards are kept, and getProductInfo is added as returned, so a type-1
                // card with no product info adds a null entry.
                mDataList.add(bean.getProductInfo());
            }
        }
        return mDataList;
    }
    // 直接给RowsBean赋值 searchSortStrategyCode 的值
    public void justSetSearchSortStrategyCodeForAllRowsBean() {
        // Sets only searchSortStrategyCode and leaves directModule and searchKeyword as they were;
        // a null rows returns at once.
        if (rows == null) {
            return;
        }
        for (SearchRowsBean bean : rows) {
            RowsBean rowsBean = bean.getProductInfo();
            if (rowsBean != null) {
                rowsBean.searchSortStrategyCode = searchSortStrategyCode;
            }
            // Products nested in an operation position get the same code; elements of that list
            // are used without a null check, so a null element throws NullPointerException.
            OperationPositionInfo operationInfo = bean.getOperationInfo();
            if(operationInfo != null) {
                List<RowsBean> productList = operationInfo.getProducts();
                if (productList != null) {
                    for (RowsBean rowsBean1 : productList) {
                        rowsBean1.searchSortStrategyCode = searchSortStrategyCode;
                    }
                }
            }
        }
    }
    // 直接给RowsBean赋值 searchSortStrategyCode 的值
    public void setSearchSortStrategyCodeForAllRowsBean() {
        // Walks the cards like the method above, but also records where each product came from:
        // directModule "1" for a card's own product and "2" for products nested in an operation
        // position, each with the current keyWord.
        if (rows == null) {
            return;
        }
        for (SearchRowsBean bean : rows) {
            RowsBean rowsBean = bean.getProductInfo();
            if (rowsBean != null) {
                rowsBean.searchSortStrategyCode = searchSortStrategyCode;
                rowsBean.directModule = "1";
                rowsBean.searchKeyword = keyWord;
            }
            OperationPositionInfo operationInfo = bean.getOperationInfo();
            if(operationInfo != null) {
                List<RowsBean> productList = operationInfo.getProducts();
                if (productList != null) {
                    for (RowsBean rowsBean1 : productList) {
                        rowsBean1.searchSortStrategyCode = searchSortStrategyCode;
                        rowsBean1.directModule = "2";
                        rowsBean1.searchKeyword = keyWord;
                    }
                }
            }
        }
    }
}
