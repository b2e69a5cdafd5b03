/*
 * Search result page that returns rows directly; @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.valrifen.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SearchResultBean extends BaseSearchResultBean {

    public List<RowsBean> rows;

    @Override
    public List<RowsBean> getDataList() {
        return rows;
    }
}
