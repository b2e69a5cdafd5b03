/*
 * Shows a read-only list of recorded network calls. initData sets the title and builds a list
 * adapter over the entries held by DebugApiConfig. Each row shows the call's address, parameters
 * and response. Tapping a row that has a recorded response opens one shared popup with that
 * entry's details.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.bean.DebugAPIBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.DebugApiConfig;
import com.valrifen.view.DebugApiPopup;

import java.util.ArrayList;
import java.util.List;

public class DebugAPIActivity extends BaseActivity {

    @Bind(R.id.listView)
    CommonRecyclerView listView;

    /**
     * Replaced in initView by the list from DebugApiConfig; the adapter and the click handler then
     * read that same list, so a row position indexes the matching entry.
     */
    private List<DebugAPIBean> apiList = new ArrayList<>();
    private BaseQuickAdapter adapter;
    private DebugApiPopup dialog;

    private void initView() {
        apiList = DebugApiConfig.getInstance().getApiList();
        adapter = new BaseQuickAdapter<DebugAPIBean, BaseViewHolder>(R.layout.item_debug_layout, apiList) {
            @Override
            protected void convert(BaseViewHolder helper, DebugAPIBean item) {
                helper.setText(R.id.desTv, "地址:" + item.url)
                        .setText(R.id.paramTv, "参数:" + item.params)
                        .setText(R.id.responseTv, "返回:" + item.response)
                        .setText(androidx.media.R.id.time, "");
            }
        };
        listView.setAdapter(adapter);
        // Load-more is off, so the list shows only the entries DebugApiConfig already holds.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DebugAPIBean apiBean = apiList.get(position);
                // A null entry or one with no recorded response has nothing to show, so the tap is
                // ignored.
                if (apiBean == null || apiBean.response == null) {
                    return;
                }
                // The popup is created on the first tap and reused for later ones.
                if (dialog == null) {
                    dialog = new DebugApiPopup();
                }
                dialog.show(listView, apiBean);
            }
        });
        listView.setEnabled(false);
        listView.setShowAutoRefresh(false);
    }

    @Override
    protected void initData() {
        setTitle("网络接口分析");
        initView();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_debug_api;
    }

}
