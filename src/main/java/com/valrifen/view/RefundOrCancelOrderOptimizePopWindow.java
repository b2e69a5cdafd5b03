/*
 * Bottom popup that lists refund or cancellation reasons fetched from the server for one order and
 * hands back the single reason the user picks. The constructor stores the order number, order
 * status and title, then initView binds the views, attaches ReasonAdapter to the shared
 * reasonList, wires the three buttons and starts the request. A successful response fills
 * reasonList in place and refreshes the adapter. Tapping a row marks it as the only selected item
 * and records selectedIndex, which the confirm button reads before passing that ReasonBean to
 * ReasonSelectedListener and dismissing.
 */
package com.valrifen.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.pabrlib.R;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.ReasonBean;
import com.valrifen.bean.ReasonListBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.util.ToastUtils;

import app.util.ScreenUtils;

import app.net.HttpClient;

import app.constant.ApiUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * 原因弹窗
 */
public class RefundOrCancelOrderOptimizePopWindow extends BaseFilterPopup {


    RecyclerView recyclerView;
    ReasonAdapter reasonAdapter;
    TextView btnConfirm;
    ImageView btnClose;
    /**
     * The same list instance is given to ReasonAdapter, so appending here and then calling
     * notifyDataSetChanged updates the rows.
     */
    private List<ReasonBean> reasonList = new ArrayList<>();

    private ReasonSelectedListener selectedListener;
    /**
     * -1 means nothing is picked yet, and confirm refuses to proceed while it stays -1.
     */
    private int selectedIndex = -1;
    private String orderNo,orderStatus;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_refund_or_cancel_order_reason;
    }

    /**
     * The fields are assigned before initView because initView reads title for the header and
     * requestReasons reads orderNo and orderStatus.
     */
    public RefundOrCancelOrderOptimizePopWindow(String orderNo, String orderStatus, String title) {
        this.orderNo = orderNo;
        this.orderStatus = orderStatus;
        this.title = title;

        initView();

    }

    /**
     * Sends the order status and number as encoded params. On success the returned reasons are
     * appended; on failure nothing changes, so the list stays empty.
     */
    private void requestReasons() {

        RequestParams requestParams = new RequestParams();
        requestParams.putEncodedParam("orderStatus", orderStatus);
        requestParams.putEncodedParam("orderNo", orderNo);
        HttpClient.getInstance().request(ApiUrls.FIND_REFUND_REASON_URL
                , requestParams, new BaseResponse<ReasonListBean>() {

                    @Override
                    public void onFailure(NetError e) {
                        //暂不处理
                    }

                    @Override
                    public void onSuccess(String msg, BaseBean<ReasonListBean> info1
                            , ReasonListBean data) {

                        if (info1 != null && info1.isSuccess()
                                && data != null && data.getReasonList() != null) {

                            reasonList.addAll(data.getReasonList());
                            reasonAdapter.notifyDataSetChanged();

                        }

                    }
                });
    }


    @Override
    protected void initViews() {

    }

    private void initView() {
        recyclerView = findView(R.id.recycle_view);
        btnConfirm = findView(R.id.btn_confirm);
        btnClose = findView(R.id.btn_close);

        TextView tvTitle = findView(R.id.tv_title);
        tvTitle.setText(title);

        reasonAdapter = new ReasonAdapter(R.layout.item_refund_or_cancel_order_reason,reasonList);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(reasonAdapter);
        btnConfirm.setOnClickListener(this::onConfirmClick);
        btnClose.setOnClickListener(this::onCloseClick);
        // The cancel button, like close, only dismisses the popup and does not notify the
        // listener.
        container.findViewById(R.id.btn_cancel).setOnClickListener(this::onCancelClick);
        requestReasons();
    }

    /**
     * With no selection it shows a toast and stays open; otherwise the chosen ReasonBean goes to
     * the listener, if one is set, before the popup closes.
     */
    private void onConfirmClick(View view) {
        if (selectedIndex == -1) {
            ToastUtils.showShort("至少选择一个");
            return;
        }
        if (selectedListener != null) {
            selectedListener.onReasonSelected(reasonList.get(selectedIndex));
        }
        dismissPopup();
    }

    private void onCloseClick(View view) {
        dismissPopup();
    }

    private void onCancelClick(View view) {
        dismissPopup();
    }

    class ReasonAdapter extends YBMBaseAdapter<ReasonBean> {
        public ReasonAdapter(int layoutRecId, @Nullable List<ReasonBean> data) {
            super(layoutRecId, data);
        }

        /**
         * Records the tapped row's current adapter position and ignores positions outside
         * reasonList. It then sets the selected flag on that row alone; e.g. tapping row 2 of 4
         * sets the flags to false, false, true, false.
         */
        private void onItemClick(YBMBaseHolder holder, View v) {
            selectedIndex = holder.getBindingAdapterPosition();
            if (selectedIndex < 0 || selectedIndex >= reasonList.size()) {
                return;
            }
            for (int i = 0; i < reasonList.size(); i++) {
                reasonList.get(i).setSelected(i == selectedIndex);
            }
            notifyDataSetChanged();
        }
        @Override
        protected void convertItem(YBMBaseHolder holder, ReasonBean data) {
            holder.setText(R.id.tv_reason, data.getShowText());
            holder.setChecked(R.id.checkbox, data.isSelected());
            ConstraintLayout item = holder.getView(R.id.item);
            item.setOnClickListener(v -> onItemClick(holder, v));
        }
    }


    // 设置选择监听器
    public void setOnReasonSelectedListener(ReasonSelectedListener listener) {
        this.selectedListener = listener;
    }

    @NonNull
    @Override
    protected LinearLayout.LayoutParams createContentLayoutParams() {
        // Height is the screen height minus 268dp, e.g. a 2340px screen at density 3 gives 2340 -
        // 804 = 1536px.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight() - ConvertUtils.dp2px(268));
    }

    public interface ReasonSelectedListener {
        void onReasonSelected(ReasonBean reason);
    }

}
