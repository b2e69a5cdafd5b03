/*
 * A popup panel that lists promise entries, each row showing an icon, a title and a description.
 * setPromiseList copies entries into the list the adapter was built on and refreshes the adapter
 * once initViews has run. The title bar and close icon both close the panel.
 */
package com.valrifen.view;

import android.view.View;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.bean.PromiseListBean;
import com.valrifen.common.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import app.constant.ApiUrls;

public class PromiseListPanel extends BasePopupFragment {

    private CommonRecyclerView recyclerView;
    private YBMBaseAdapter<PromiseListBean> adapter;
    /**
     * Shared with the adapter, so it is refilled in place rather than replaced.
     */
    List<PromiseListBean> promises = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.covenant_layout;
    }

    @Override
    protected void initViews() {
        recyclerView = (CommonRecyclerView) this.findView(R.id.recyclerView);
        View titleBarV = container.findViewById(R.id.title_bar);
        titleBarV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        View iv_close = container.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        adapter = new YBMBaseAdapter<PromiseListBean>(R.layout.item_product_promise, promises) {
            @Override
            protected void convertItem(YBMBaseHolder holder, PromiseListBean item) {
                // The icon URL is minProductImageBaseUrl with the item's image path appended,
                // shown with a loading placeholder.
                holder.loadImageWithPlaceholder(R.id.iv_icon, ApiUrls.minProductImageBaseUrl + item.image, R.mipmap.img_loading);
                holder.setText(R.id.tv_title, item.title);
                holder.setText(R.id.tv_describe, item.content);
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(R.layout.layout_empty_view);
        recyclerView.setRefreshEnable(false);
    }

    /**
     * A null list is ignored, but an empty one clears the rows, unlike in LabelIconPanel.
     */
    public void setPromiseList(List<PromiseListBean> promiseList) {
        if (promiseList == null) {
            return;
        }
        if (promises == null) {
            promises = new ArrayList<>();
        }

        this.promises.clear();
        this.promises.addAll(promiseList);
        if (adapter != null) {
            // The 320dp height is applied on each refresh once the views exist; before that only
            // the list is filled.
            setContentHeight(ConvertUtils.dp2px(320.0F));
            adapter.setNewData(promises);
        }
    }
}
