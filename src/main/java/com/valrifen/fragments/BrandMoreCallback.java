/*
 * Handles the response to BrandFragment.loadMoreProducts by merging the returned page into the
 * current tab's list. The tab's page counter advances, and load-more stays on, only when a full
 * page arrived. With pageSize 10, 10 rows move allProductPage from 1 to 2 and keep load-more on,
 * while 6 rows are added but leave the counter unchanged and switch load-more off. Empty results,
 * error flags and network failures also switch it off.
 */
package com.valrifen.fragments;

import android.text.TextUtils;

import com.calvaria.app.bean.NetError;
import com.valrifen.bean.BrandBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.common.ResponseCallback;
import com.valrifen.common.util.ToastUtils;

import java.util.List;

class BrandMoreCallback extends ResponseCallback<BrandBean> {
    final BrandFragment fragment;

    BrandMoreCallback(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String url, BrandBean bean) {
        // Only the spinner is hidden here; unlike BrandListCallback, the loading view is not
        // touched.
        fragment.hideRefresh();
        boolean hasNext = false;
        if (bean != null) {
            if (bean.isSuccess() && bean.getProductList() != null) {
                List<RowsBean> rows = bean.getProductList().getRows();

                // Null or empty rows end paging without changing any list.
                if (rows != null && !rows.isEmpty()) {
                    int size = rows.size();
                    // Falls back to the adapter's own data when tabType is outside 1 to 4.
                    List<RowsBean> currentDataSource = fragment.adapter.getData();

                    switch (fragment.tabType) {
                        case 1:
                            currentDataSource = fragment.synthesizeList;
                            if (size >= fragment.pageSize) {
                                fragment.synthesizePage++;
                            }
                            break;
                        case 2:// 全部商品
                            currentDataSource = fragment.allProductList;
                            if (size >= fragment.pageSize) {
                                fragment.allProductPage++;
                            }

                            break;
                        case 3:// 控销
                            currentDataSource = fragment.controlList;
                            if (size >= fragment.pageSize) {
                                fragment.controlPage++;
                            }
                            break;
                        case 4:// 高利
                            currentDataSource = fragment.highProfitList;
                            if (size >= fragment.pageSize) {
                                fragment.highProfitPage++;
                            }
                            break;
                    }
                    // Each incoming item first removes one earlier equal entry, by
                    // RowsBean.equals, so a row that reappears on a later page is not listed twice
                    // and ends up at its new place at the end.
                    for (RowsBean item : rows) {
                        currentDataSource.remove(item);
                    }
                    currentDataSource.addAll(rows);
                    if (size >= fragment.pageSize) {
                        hasNext = true;
                    }
                    fragment.adapter.setLoadMoreEnabled(hasNext);
                } else {
                    fragment.adapter.setLoadMoreEnabled(false);
                }
            } else {
                if (!TextUtils.isEmpty(bean.getErrMsg())) {
                    ToastUtils.show(bean.getErrMsg());
                }
                if (fragment.adapter != null) {
                    fragment.adapter.setLoadMoreEnabled(false);
                }
            }
        }
    }

    @Override
    public void onFailure(NetError error) {
        fragment.hideRefresh();
        // A null rvList means the views are unbound, so nothing is touched. Any exception from
        // stopping the scroll or from the adapter is printed and not rethrown.
        try {
            if (fragment.rvList != null) {
                fragment.rvList.getRecyclerView().stopScroll();
                fragment.adapter.setLoadMoreEnabled(false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
