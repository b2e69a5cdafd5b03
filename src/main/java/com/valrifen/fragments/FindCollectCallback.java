/*
 * Handles the FIND_COLLECT response that BrandFragment.requestBrandInfo asks for. Each row id in
 * the attention list is stored as true in the shared YBMAppLike.state map, and the fragment's
 * adapter is redrawn if it already exists. An unsuccessful response shows its error message as a
 * toast.
 */
package com.valrifen.fragments;

import com.valrifen.bean.FindCollectBean;
import com.valrifen.bean.ProductListBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.common.ResponseCallback;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.util.ToastUtils;

class FindCollectCallback extends ResponseCallback<FindCollectBean> {
    final BrandFragment fragment;

    FindCollectCallback(BrandFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String url, FindCollectBean bean) {
        if (bean != null) {
            if (bean.isSuccess()) {
                if (bean != null && bean.getAttentionList() != null) {
                    ProductListBean productListBean = bean.getAttentionList();
                    if (productListBean != null
                            && productListBean.getRows() != null
                            && productListBean.getRows().size() > 0) {
                        // Ids missing from this response are never set to false, so entries stored
                        // by earlier calls remain.
                        for (RowsBean itFindCollect : productListBean.getRows()) {
                            YBMAppLike.state.put(itFindCollect.getId(), true);
                        }
                    }

                    if (fragment.adapter != null) {
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
            } else {
                ToastUtils.show(bean.getErrMsg());
            }
        }
    }
}
