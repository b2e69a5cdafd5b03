/*
 * A feed page whose package-private rows list is returned as the data list, possibly null.
 */
package com.valrifen.bean;

import java.util.List;

public class SearchProductBean extends BaseFeedBean<RowsBean> {

    List<RowsBean> rows;
    @Override
    public List<RowsBean> getDataList() {
        return rows;
    }
}
