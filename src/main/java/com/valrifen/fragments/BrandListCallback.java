/*
 * Handles the response to a fresh load from BrandFragment.loadProducts. On success it picks the
 * list for the fragment's current tabType, sets that tab's page counter to 1 and passes the rows
 * to appendRows, which replaces the list's contents. A server error flag or a network failure
 * turns load-more off. The spinner and the loading view are hidden in every outcome.
 */
package com.valrifen.fragments;

import android.text.TextUtils;

import com.calvaria.app.bean.NetError;
import com.valrifen.bean.BrandBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.common.ResponseCallback;
import com.valrifen.common.util.ToastUtils;

import java.util.List;

class BrandListCallback extends ResponseCallback<BrandBean> {
    final BrandFragment fragment;

    BrandListCallback(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String url, BrandBean bean) {
        fragment.hideRefresh();
        fragment.hideLoading();
        // A null bean changes nothing beyond hiding the spinner and the loading view.
        if (bean != null) {
            if (bean.isSuccess() && bean.getProductList() != null
                    && bean.getProductList().getRows() != null) {
                List<RowsBean> rows = bean.getProductList().getRows();
                // Falls back to the adapter's own data when tabType is outside 1 to 4.
                List<RowsBean> currentDataSource = fragment.adapter.getData();

                switch (fragment.tabType) {
                    case 1:
                        currentDataSource = fragment.synthesizeList;
                        // Page 1 records that one page is loaded, so the next load-more for this
                        // tab sends offset 1.
                        fragment.synthesizePage = 1;
                        break;
                    case 2:// 全部商品
                        currentDataSource = fragment.allProductList;
                        fragment.allProductPage = 1;
                        break;
                    case 3:// 控销
                        currentDataSource = fragment.controlList;
                        fragment.controlPage = 1;
                        break;
                    case 4:// 高利
                        currentDataSource = fragment.highProfitList;
                        fragment.highProfitPage = 1;
                        break;
                }

                fragment.appendRows(rows, currentDataSource);
            } else {
                // Server-reported failures show a toast only when errMsg is non-empty.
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
        fragment.hideLoading();
        if (fragment.adapter != null) {
            fragment.adapter.setLoadMoreEnabled(false);
        }
    }
}
