/*
 * Shows a paged list of invited users for the current merchant, each row with a name and a state
 * label. onDataReceived builds the adapter over bonusList and connects pull-to-refresh and
 * load-more to loadInvitations, which sends merchantId, pageSize and a page number. The response
 * callback either replaces bonusList with the first page or appends a later page, and pageIndex
 * tracks the next page to ask for. The adapter is built over bonusList and is always handed that
 * same list again through setNewData.
 */
package com.valrifen.fragments;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pingan.pabrlib.R;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.BonusPoolsBean;
import com.valrifen.bean.BonusPoolsListBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.LoadingFragment;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.view.SimpleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

/**
 * 奖金池-邀请列表
 */

public class BonusPoolsInvitationFragment extends LoadingFragment {

    /**
     * Set by the view binder and set back to null in onDestroyView, which is why the request
     * callbacks null-check it before use.
     */
    @Bind(R.id.lv)
    CommonRecyclerView listView;
    /**
     * Rows currently shown; edited in place by the success handler.
     */
    List<BonusPoolsListBean> bonusList = new ArrayList<>();
    private YBMBaseAdapter<BonusPoolsListBean> adapter;
    /**
     * pageIndex is the page number the next load-more requests; pageSize is sent to the server and
     * also decides whether more pages are expected.
     */
    private int pageIndex = 0, pageSize = 10;

    /**
     * Creates the fragment with its position stored under the key "tab" in the arguments bundle.
     */
    public static BonusPoolsInvitationFragment newInstance(int position) {
        BonusPoolsInvitationFragment fragment = new BonusPoolsInvitationFragment();
        Bundle args = createArguments(position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests one page for the current merchant; tab is the page number sent as pageNum, and 0 or
     * below means a fresh first load that replaces the list.
     */
    private void loadInvitations(final int tab) {
        final String merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("pageSize", String.valueOf(pageSize));
        params.putEncodedParam("pageNum", String.valueOf(String.valueOf(tab)));
        HttpClient.getInstance().request(ApiUrls.getInviteeUserLsUrl, params, new BaseResponse<BonusPoolsBean>() {
            @Override
            public void onFailure(NetError error) {
                // On failure the progress is dismissed, the error message shown, refreshing
                // stopped and load-more switched off.
                dismissHostProgress();
                ToastUtils.showShort(error.message);
                if (listView != null) {
                    listView.setRefreshing(false);
                }
                adapter.notifyLoadMore(false);
            }

            @Override
            public void onSuccess(String requestUrl, BaseBean<BonusPoolsBean> baseBean, BonusPoolsBean jsonObject) {
                dismissHostProgress();
                if (listView != null) {
                    listView.setRefreshing(false);
                }
                if (baseBean != null) {
                    if (baseBean.isSuccess()) {
                        if (jsonObject != null) {
                            if (jsonObject.data != null) {
                                // A non-empty page advances the counter: page 0 sets it to 1, a
                                // later page adds one, so refresh then two load-mores request
                                // pages 0, 1 and 2; an empty page leaves it, so the same page is
                                // asked again.
                                if (jsonObject.data.size() > 0) {
                                    if (tab <= 0) {
                                        pageIndex = 1;
                                    } else {
                                        pageIndex += 1;
                                    }
                                }
                                if (tab <= 0) {
                                    if (bonusList == null) {
                                        bonusList = new ArrayList<>();
                                    }
                                    // Because the list was just cleared, the first branch below
                                    // runs and the list becomes exactly this page's rows.
                                    bonusList.clear();
                                    if (bonusList.size() <= 0 && jsonObject.data != null) {
                                        bonusList.addAll(jsonObject.data);
                                    } else if (jsonObject.data == null || jsonObject.data.isEmpty()) {
                                    } else {
                                        for (BonusPoolsListBean item : jsonObject.data) {
                                            if (bonusList.contains(item)) {
                                                bonusList.remove(item);
                                            }
                                        }
                                        bonusList.addAll(0, jsonObject.data);
                                    }
                                    adapter.setNewData(bonusList);
                                    // More pages are expected only when a full page came back,
                                    // e.g. 10 rows with pageSize 10 keep load-more on, 7 rows turn
                                    // it off.
                                    adapter.notifyLoadMore(bonusList.size() >= pageSize);
                                } else {
                                    if (jsonObject.data == null || jsonObject.data.size() <= 0) {
                                        adapter.notifyLoadMore(false);
                                    } else {
                                        // Rows already in the list (by equals) are removed first,
                                        // so a repeated row is moved to the end rather than shown
                                        // twice.
                                        for (BonusPoolsListBean item : jsonObject.data) {
                                            if (bonusList.contains(item)) {
                                                bonusList.remove(item);
                                            }
                                        }
                                        bonusList.addAll(jsonObject.data);
                                        adapter.setNewData(bonusList);
                                        adapter.notifyLoadMore(jsonObject.data.size() >= pageSize);
                                    }
                                }
                            } else {
                                // A null data list on a successful response only ends load-more
                                // and leaves the rows as they are.
                                adapter.notifyLoadMore(false);
                            }

                        }
                    } else {
                        // When the server reports no success, the current list is handed back to
                        // the adapter unchanged.
                        adapter.setNewData(bonusList);
                    }
                } else {
                    adapter.notifyLoadMore(false);
                }
            }
        });
    }


    public static Bundle createArguments(int tab) {
        Bundle arg = new Bundle();
        arg.putInt("tab", tab);
        return arg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bonus_pools_invitation;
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
     * Sets up the list: the adapter with load-more enabled, the empty view, the refresh and
     * load-more listeners, and a divider.
     */
    @Override
    protected void onDataReceived(String reqUrl) {
        (adapter = new YBMBaseAdapter<BonusPoolsListBean>(R.layout.activity_invitation_item, bonusList) {
            @Override
            protected void convertItem(YBMBaseHolder helper, BonusPoolsListBean item) {
                    // Each row shows realName and the label for its state code.
                    helper.setText(R.id.tv_name, item.realName)
                            .setText(2131301061, getStateText(item.state));
            }

            // State 1 reads as registered, 2 as ordered; any other code gives an empty label.
            public String getStateText(int state) {
                switch (state) {
                    case 1:
                        return "已注册";
                    case 2:
                        return "已下单";
                    default:
                        return "";
                }
            }
        }).setLoadMoreEnabled(10, true);
        listView.setEnabled(true);
        listView.setEmptyViewContent(R.layout.layout_empty_view, com.valrifen.xyyreport.R.drawable.icon_empty, "暂无邀请");
        listView.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 0 so the success handler replaces the list instead of
                // appending.
                pageIndex = 0;
                loadInvitations(pageIndex);
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for pageIndex, the page after the last non-empty one received.
                loadInvitations(pageIndex);
            }
        });
        listView.setAdapter(adapter);
        SimpleDividerDecoration dividerDecoration = new SimpleDividerDecoration(1);
        dividerDecoration.setSize(1);
        // Opaque light gray divider between rows.
        dividerDecoration.setColor(0xffeeeeee);
        listView.addItemDecoration(dividerDecoration);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls listView, which the request callbacks allow for.
        ButterKnife.unbind(this);
    }


}
