/*
 * Search response whose rows may hold several card types, plus promotion text and spec and
 * manufacturer filter lists.
 */
package com.valrifen.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 拼团可以加价购列表响应
 */
public class SearchGiftSelectResponseBean extends BaseSearchResultBean {

    public List<SearchRowsBean> rows;
    public String promoDesc;
    public FilterConditions filterConditions;

    /**
     * Builds a new list on each call, empty when rows is null, with the product info of rows whose
     * card type is 1; rows of other card types are skipped.
     */
    @Override
    public List<RowsBean> getDataList() {
        List<RowsBean> list = new ArrayList<>();
        if (rows == null) {
            return list;
        }
        for (SearchRowsBean row : rows) {
            // 只收集商品卡片
            if (row.getCardType() == 1) {
                list.add(row.getProductInfo());
            }
        }
        return list;
    }

    public class FilterConditions {
        public ArrayList<SearchFilterBean> specList;
        public ArrayList<ManufacturersBean> manufacturerList;
    }
}
