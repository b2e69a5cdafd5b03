/*
 * Popup fragment listing logistics options, with a check mark beside the one whose name equals
 * selectedName. Tapping a row moves the mark and reports the position and the bean to
 * OnWaySelectListener. initViews creates the adapter, so setWayList and setSelectedName must be
 * called after it. The close icon and the cancel button both just dismiss the popup.
 */
package com.valrifen.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.bean.LogisticsWayBean;

import java.util.List;

public class LogisticsWayPopup extends BasePopupFragment {

    private CommonRecyclerView recyclerView;

    private List<LogisticsWayBean> wayList;
    private String selectedName;
    private LogisticsWayAdapter adapter;
    private LogisticsWayPopup.OnWaySelectListener listener;

    @Override
    protected void initViews() {
        recyclerView = (CommonRecyclerView) findView(R.id.rv_data);
        container.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        container.findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
        adapter = new LogisticsWayAdapter(wayList);
        adapter.setOnItemClickListener((adapter, view, position) -> onWayItemClick(adapter, view, position));
        recyclerView.addItemDecoration(new ListDividerDecoration(container.getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(R.layout.item_empty_search_result);
        recyclerView.setEnabled(false);
        recyclerView.setShowAutoRefresh(false);
        adapter.setEnableLoadMore(false);
    }

    public void setSelectedName(String name) {
        selectedName = name;
        // Rebinding every row lets convert move the check mark to the new name.
        adapter.notifyDataSetChanged();
    }

    public void setWayList(List<LogisticsWayBean> list) {
        // Kept alongside the adapter data because item clicks look up the bean here by position.
        wayList = list;
        adapter.setNewData(list);
    }

    private void onCloseClick(View view) {
        dismissPopup();
    }

    private void onCancelClick(View view) {
        dismissPopup();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_logistics_way;
    }

    class LogisticsWayAdapter extends BaseQuickAdapter<LogisticsWayBean, BaseViewHolder> {

        public LogisticsWayAdapter(List<LogisticsWayBean> data) {
            super(R.layout.item_logistics_way, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LogisticsWayBean item) {
            helper.setText(R.id.tv_content, item.getName());
            // Each item must have a non-null name, since it is the receiver of equals.
            if (item.getName().equals(selectedName)) {
                helper.setImageResource(R.id.iv_selector, R.mipmap.ic_select_yes);
            } else {
                helper.setImageResource(R.id.iv_selector, R.mipmap.ic_select_no);
            }
        }
    }

    private void onWayItemClick(BaseQuickAdapter adapter, View view, int position) {
        LogisticsWayBean bean = wayList.get(position);
        // The check mark moves even without a listener. Only a set listener triggers the callback
        // and the dismiss; without one the popup stays open.
        setSelectedName(bean.getName());
        if (listener != null) {
            listener.onSelect(position, bean);
            dismissPopup();
        }
    }

    public void setOnWaySelectListener(LogisticsWayPopup.OnWaySelectListener listener) {
        this.listener = listener;
    }

    public interface OnWaySelectListener {
        void onSelect(int pos, LogisticsWayBean way);
    }
}
