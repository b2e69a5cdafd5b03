/*
 * Shows the merchant's license change-request records in a refreshable list and reports license
 * state to other screens through EventBus2. onDataReceived builds the adapter, empty view, divider
 * and refresh listener. Pull-to-refresh, retry taps and two event codes all call loadAuditList(1),
 * which replaces auditList with the server result. A successful response also broadcasts the
 * customer type and license status. Each response posts snapshotRequestCode: false from onSuccess,
 * true from onFailure.
 */
package com.valrifen.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.bean.AptitudeBean;
import com.valrifen.bean.AptitudeEvent;
import com.valrifen.bean.AptitudeListBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.LoadingFragment;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.utils.CommonUtils;
import com.valrifen.view.ListDividerDecoration;

import app.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.net.HttpClient;

import event.EventMessage;
import event.EventBus2;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

import click.FastClickUtils;

/**
 * 我的认证  证照变更记录  tab
 */
public class AptitudeAuditFragment extends LoadingFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Assigned by the view binder and nulled on unbind, which is why the response callbacks check
     * it for null.
     */
    @Bind(R.id.mAuditList)
    CommonRecyclerView mAuditList;
    private ImageView retryIcon;
    private TextView emptyText;

    /**
     * Shared with the adapter and refilled in place, so the adapter keeps pointing at the same
     * list.
     */
    private List<AptitudeBean> auditList = new ArrayList<>();

    @Bind(R.id.layout_load_error)
    ViewGroup layout_load_error;

    private YBMBaseAdapter adapter;

    private SimpleDateFormat dateFormat;
    private int pageSize = 10;
    private int pageIndex = 1;
    private boolean isLoadingMore;
    private String customerType;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_aptitude_audit;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getRequestUrl() {
        return null;
    }

    /**
     * Only sets up the list; the records come from loadAuditList, not from data.
     */
    @Override
    protected void onDataReceived(String data) {
        initList();
    }

    @Override
    protected void initViews() {


    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    private void initList() {
        // Created before the adapter because convertItem reads it. createTime is formatted as
        // epoch milliseconds.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        adapter = new YBMBaseAdapter<AptitudeBean>(R.layout.item_aptitude_audit, auditList) {
            @Override
            protected void convertItem(YBMBaseHolder helper, AptitudeBean item) {
                String createTime = dateFormat.format(new Date(item.getCreateTime()));
                helper.setText(R.id.application_num, item.applicationNumber)
                        .setText(R.id.audit_status, item.auditStatusName)
                        .setText(R.id.tv_create_time, createTime)
                        .setText(R.id.org_tv, item.orgName)
                        .setText(R.id.audit_desc, item.getRemark());

                // Status text color comes from CommonUtils, keyed by auditStatus.
                helper.setTextColor(R.id.audit_status, CommonUtils.getColorByType(item.auditStatus));
                helper.getView(R.id.check_btn).setOnClickListener(v -> openDetail(item, v));
                // Both margins are reset first because holders are reused across positions. The
                // first row gets a 10dp top margin and the last a 17dp bottom margin; with a
                // single row only the top margin applies, since position 0 is checked first.
                View topView = helper.getView(R.id.ll_content_layout);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) topView.getLayoutParams();
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = 0;
                if (helper.getAdapterPosition() == 0) {
                    layoutParams.topMargin = ScreenUtils.dpToPx(10);
                } else if (helper.getAdapterPosition() == auditList.size() - 1) {
                    layoutParams.bottomMargin = ScreenUtils.dpToPx(17);
                } else {
                    layoutParams.bottomMargin = 0;
                }
            }

            private void openDetail(AptitudeBean item, View view) {
                if (FastClickUtils.isFastClick())
                    return;
                RoutersUtils.open("ybmpage://aptitudedetail/" + UserSessionStore.getMerchantId() + "/" + item.applicationNumber + "/" + item.getType());

            }
        };

        // Inflated against the list's parent for layout params without attaching it. Its icon
        // routes to clickTab, whose iv_icon case reloads page 1.
        View empty = getBaseActivity().getLayoutInflater().inflate(R.layout.layout_list_empty_view, (ViewGroup) mAuditList.getParent(), false);
        emptyText = empty.findViewById(R.id.tv_text);
        emptyText.setText("暂无变更记录");
        retryIcon = empty.findViewById(R.id.iv_icon);
        retryIcon.setOnClickListener(this::clickTab);
        adapter.setEmptyView(empty);
        adapter.setEnableLoadMore(false);

        mAuditList.setEnabled(true);
        mAuditList.setRefreshEnable(true);
        // onRefresh reloads page 1; onLoadMore requests pageIndex.
        mAuditList.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onLoadMore() {
                isLoadingMore = true;
                loadAuditList(pageIndex);
            }

            @Override
            public void onRefresh() {
                isLoadingMore = false;
                loadAuditList(1);
            }
        });
        mAuditList.setNestedScrollingEnabled(false);
        ListDividerDecoration listDividerDecoration = new ListDividerDecoration(getContext(), ScreenUtils.dpToPx(10));
        listDividerDecoration.setDividerColor(R.color.color_f4f4f4);
        mAuditList.addItemDecoration(listDividerDecoration);
        mAuditList.setAdapter(adapter);
        mAuditList.setLayoutManager(new WrapLinearLayoutManager(getContext()));

    }


    /**
     * Serves both the error-layout button bound by the view binder and the empty-view icon wired
     * in initList. Any other id does nothing.
     */
    @OnClick({R.id.tv_error_btn})
    public void clickTab(View v) {
        switch (v.getId()) {
            case R.id.tv_error_btn:
            case R.id.iv_icon:
                loadAuditList(1);
                break;
        }
    }

    @Override
    protected void onEventReceived(EventMessage msg) {
        // These two codes must carry a non-null Boolean payload, since it is cast and unboxed.
        // Only true triggers a reload.
        if ((msg.getCode() == IntentKeys.overlayTicketListCode || msg.getCode() == IntentKeys.orderSearchTimeFieldCode)
                && (Boolean) msg.getData()) {
            mAuditList.setRefreshEnable(true);
            loadAuditList(1);
        }
    }

    public void loadAuditList(int page) {
        showHostProgress();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
        HttpClient.getInstance().request(ApiUrls.queryLicenseAuditListUrl, params, new BaseResponse<AptitudeListBean>() {
            @Override
            public void onSuccess(String responseString, BaseBean<AptitudeListBean> baseBean, AptitudeListBean data) {
                // Progress is dismissed and refreshing stopped whatever the result.
                dismissHostProgress();
                if (mAuditList != null)
                    mAuditList.setRefreshing(false);
                if (baseBean != null && baseBean.isSuccess()) {
                    // A non-empty list replaces the contents. A missing or empty list clears them
                    // so the adapter shows its empty view.
                    if (data != null && data.getLicenseAuditList() != null && data.getLicenseAuditList().size() > 0) {
                        auditList.clear();
                        auditList.addAll(data.getLicenseAuditList());
                        adapter.setNewData(auditList);

                    } else {
                        auditList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // When data is present, customerType is cached, an AptitudeEvent goes out
                    // under skuPriceCode, and the license download status goes out under
                    // skuIdCode.
                    if (data != null) {
                        AptitudeEvent event = new AptitudeEvent();
                        customerType = data.getCustomerType();
                        event.setFirstLicenseType(data.getCustomerType());
                        event.setLicenseStatus(data.getLicenseStatus());
                        EventBus2.post(new EventMessage<>(IntentKeys.skuPriceCode, event));
                        EventBus2.post(new EventMessage<>(IntentKeys.skuIdCode, data.getLicenseDownStatus()));
                    }
                }
                // Reached on any onSuccess, even when baseBean is not a success: the list is
                // shown, the error layout hidden, and false posted.
                adapter.setEnableLoadMore(false);
                if (mAuditList != null)
                    mAuditList.setVisibility(View.VISIBLE);
                if (layout_load_error != null)
                    layout_load_error.setVisibility(View.GONE);
                EventBus2.post(new EventMessage<>(IntentKeys.snapshotRequestCode, false));
            }

            @Override
            public void onFailure(NetError error) {
                // Hides the list and shows the error layout whose button retries through clickTab,
                // then posts true.
                dismissHostProgress();
                if (mAuditList != null)
                    mAuditList.setVisibility(View.GONE);
                if (layout_load_error != null)
                    layout_load_error.setVisibility(View.VISIBLE);
                EventBus2.post(new EventMessage<>(IntentKeys.snapshotRequestCode, true));
            }
        });


    }

    /**
     * Row taps do nothing here; details open only through each row's check_btn.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

}
