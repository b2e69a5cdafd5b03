/*
 * Read-only view of one page of rows and its paging counters.
 */
package com.valrifen.bean.loadmore;

import java.util.List;

public interface IPage<voiceKeyword> {
    List<voiceKeyword> getRowsList();
    int getCurPage();
    int getPageRowSize();
    int getTotalPages();

}
