/*
 * Shows a browse screen with three levels: category tags at the top, a left list of drugs for the
 * chosen tag, and a paged list of goods for the chosen drug. Loading runs as a chain. loadTags
 * selects the first tag and sets drugTypeId, loadLeftLevel2 selects the first drug and sets
 * drugId, and loadGoods fetches pages for that drugId; each level has its own StatusViewLayout for
 * loading, error and retry. Click, refresh and load-more handlers rewrite the shared drugTypeId,
 * drugId and currentPage before calling the matching loader. onDataReceived creates the adapters,
 * so it has to run before any loader.
 */
package com.valrifen.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.calvaria.app.view.refresh.RecyclerRefreshLayout;
import com.valrifen.R;
import com.valrifen.adapter.AllianceGoodsAdapter;
import com.valrifen.adapter.AllianceLeftLevel2Adapter;
import com.valrifen.adapter.AllianceTagAdapter;
import com.valrifen.bean.AllianceGoodsBeanWrapper;
import com.valrifen.bean.AllianceLeve2Bean;
import com.valrifen.bean.AllianceTagBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.LicenseStatusFragment;
import com.valrifen.common.RequestParams;
import com.valrifen.common.statusview.StatusViewLayout;
import com.valrifen.home.MainActivity;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.view.MTextView;
import com.valrifen.view.flowtag.FlowTagLayout;

import app.util.ScreenUtils;
import app.net.HttpClient;
import app.constant.ApiUrls;
import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as tag click listener, pull-refresh listener and load-more listener for the goods list;
 * license handling comes from LicenseStatusFragment.
 */
public class DiscoverTabAllianceFragment extends LicenseStatusFragment
        implements AllianceTagAdapter.OnTagClickListener, RecyclerRefreshLayout.OnRefreshListener,
        CommonRecyclerView.RefreshListener {

    @Bind(R.id.rv_Leve3)
    CommonRecyclerView rv_Leve3;

    @Bind(R.id.rv_left_level2)
    CommonRecyclerView rv_left_level2;

    @Bind(R.id.tagLayout)
    FlowTagLayout tagLayout;

    @Bind(R.id.iv_is_extend)
    ImageView iv_is_extend;

    @Bind(R.id.iv_is_extend_shadow)
    ImageView iv_is_extend_shadow;

    @Bind(R.id.status_view_layout_1)
    StatusViewLayout status_view_layout_1;

    @Bind(R.id.status_view_layout_2)
    StatusViewLayout status_view_layout_2;

    @Bind(R.id.status_view_layout_3)
    StatusViewLayout status_view_layout_3;

    @Bind(R.id.scrollview_tag)
    ScrollView scrollview_tag;

    @Bind(R.id.view_masking)
    View view_masking;

    @Bind(R.id.tv_announcement_info)
    MTextView tv_announcement_info;

    @Bind(R.id.appbar)
    AppBarLayout appbar;

    /**
     * Height of the collapsed tag area, which is one tag row: 39dp converted to pixels when the
     * fragment is constructed.
     */
    private final int tagHeight = ScreenUtils.dp2px(39);

    /**
     * expandTags and collapseTags check this flag, so a repeated call in the same state does
     * nothing.
     */
    private boolean isTagExpanded = false;

    private AllianceTagAdapter tagAdapter;

    private AllianceGoodsAdapter goodsAdapter;

    private AllianceLeftLevel2Adapter leftLevel2Adapter;

    /**
     * Pages count from 1, and loadGoods sends the page number itself as offset, so the first
     * load-more sends offset 2 with limit 10.
     */
    private final int firstPage = 1;
    private final int pageSize = 10;
    private int currentPage = firstPage;
    private String drugId;
    private String drugTypeId;
    private int refreshCount = 0;
    private BroadcastReceiver localReceiver;

    public DiscoverTabAllianceFragment() {
        // A local "action_refresh_recommend" broadcast reloads the whole chain from the tags,
        // unless UserSessionStore.isLegacyLogin() is true.
        localReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (UserSessionStore.isLegacyLogin()) {
                    return;
                }
                loadTags();
            }
        };
    }

    private void bindAppBarScroll() {
        appbar.setExpanded(true);
        // The app bar collapses while the goods list scrolls down and expands while it scrolls up;
        // moves with an absolute dy under 20 are ignored, so small jitters don't toggle it.
        rv_Leve3.setOnScrollListener(new CommonRecyclerView.ScrollListener() {
            @Override
            public void onScrollStateChanged2(int newState) {

            }

            @Override
            public void onScrolled2(int dx, int dy) {
                if (Math.abs(dy) < 20) {
                    return;
                }
                if (dy < 0) {
                    appbar.setExpanded(true);
                } else {
                    appbar.setExpanded(false);
                }
            }
        });
    }

    private void selectTag(int position) {
        // Exactly one tag, the one at position, ends up checked.
        for (int i = 0; i < tagAdapter.getItemCount(); i++) {
            if (position != i) {
                tagAdapter.getItem(i).setChecked(false);
            } else {
                tagAdapter.getItem(i).setChecked(true);
            }
        }
        tagAdapter.notifyDataSetChanged();
    }

    private void initLeftAndGoodsList() {
        rv_left_level2.setRefreshEnable(false);
        leftLevel2Adapter = new AllianceLeftLevel2Adapter(null);
        rv_left_level2.setLayoutManager(new WrapLinearLayoutManager(getContext()));
        rv_left_level2.setAdapter(leftLevel2Adapter);
        leftLevel2Adapter.setListener(new LeftLevel2ClickListener());

        goodsAdapter = new AllianceGoodsAdapter(null);
        rv_Leve3.setLayoutManager(new WrapLinearLayoutManager(getActivity()));
        rv_Leve3.setListener(this);
        rv_Leve3.setAdapter(goodsAdapter);
        // Load-more is set up with pageSize, the same limit that each goods request sends.
        goodsAdapter.setLoadMoreEnabled(pageSize, true);


    }

    private void initTagLayout() {
        tagLayout.setTagShowMode(1);
        // The tag area starts collapsed at one row; expandTags switches it to WRAP_CONTENT.
        scrollview_tag.getLayoutParams().height = tagHeight;
        tagAdapter = new AllianceTagAdapter(null, this);
        tagLayout.setAdapter(tagAdapter);
    }

    private void checkTagLineCount() {
        int lineCount = tagLayout.getLineCount();
        Logger.log("lineCount = " + lineCount);
        // A single line hides the arrow and its shadow; more lines show them again.
        if (lineCount == 1) {
            iv_is_extend.setVisibility(View.INVISIBLE);
            iv_is_extend_shadow.setVisibility(View.INVISIBLE);
        } else {
            iv_is_extend.setVisibility(View.VISIBLE);
            iv_is_extend_shadow.setVisibility(View.VISIBLE);
        }
    }

    private void adjustTagHeight() {
        // Runs after the WRAP_CONTENT layout pass, so getHeight is the full tag height. It is
        // capped at a third of the display, for example 600 px on an 1800 px display, and the rest
        // scrolls. Both branches show the area again after expandTags hid it for measuring.
        int scrollViewHeight = scrollview_tag.getHeight();
        int maxScrollViewHeight = CommonUtils.getDisplayHeight(getContext()) / 3;
        if (scrollViewHeight > maxScrollViewHeight) {
            scrollview_tag.getLayoutParams().height = maxScrollViewHeight;
            scrollview_tag.requestLayout();
            scrollview_tag.setVisibility(View.VISIBLE);
        } else {
            scrollview_tag.setVisibility(View.VISIBLE);
        }
    }

    private void registerRefreshReceiver() {
        IntentFilter intentFilter = new IntentFilter("action_refresh_recommend");
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(localReceiver, intentFilter);
        }
    }

    private void loadTags() {
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
        status_view_layout_1.showLoading();
        // Every callback dismisses the progress indicator first, on failure and on success alike.
        HttpClient.getInstance().request(ApiUrls.allDrugTypeUrl, params, new BaseResponse<List<AllianceTagBean>>() {

            @Override
            public void onFailure(NetError error) {
                DiscoverTabAllianceFragment.this.dismissProgress3();
                status_view_layout_1.showError();
                status_view_layout_1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String content, BaseBean<List<AllianceTagBean>> baseBean, List<AllianceTagBean> tags) {
                Logger.log("分类 content = " + content);
                DiscoverTabAllianceFragment.this.dismissProgress3();
                // A reply the server marks unsuccessful shows the error view; its retry listener
                // calls loadTags again.
                if (!baseBean.isSuccess()) {
                    status_view_layout_1.showError();
                    return;
                }
                if (tags != null && tags.size() != 0) {
                    status_view_layout_1.showContent();
                    fillTags(tags);
                    // A new tag list resets paging and takes the first tag's id, matching the
                    // check that fillTags puts on item 0.
                    currentPage = firstPage;
                    drugTypeId = tags.get(0).getId();
                    loadLeftLevel2();
                } else {
                    status_view_layout_1.showEmptyMessage("暂无联合用药推荐，看看其他的药品吧~");
                }
            }
        });
    }

    private void loadGoods(int page) {
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
        params.putEncodedParam("limit", String.valueOf(pageSize));
        params.putEncodedParam("offset", "" + page);
        params.putEncodedParam("drugId", drugId);
        status_view_layout_3.showLoading();
        HttpClient.getInstance().request(ApiUrls.findDrugByDrugIdUrl, params, new BaseResponse<AllianceGoodsBeanWrapper>() {

            @Override
            public void onFailure(NetError error) {
                DiscoverTabAllianceFragment.this.dismissProgress3();
                // The refresh spinner stops on both outcomes.
                rv_Leve3.setRefreshing(false);
                status_view_layout_3.showError();

            }

            @Override
            public void onSuccess(String content, BaseBean<AllianceGoodsBeanWrapper> baseBean, AllianceGoodsBeanWrapper goods) {
                Logger.log("药品信息 content = " + content);
                DiscoverTabAllianceFragment.this.dismissProgress3();
                rv_Leve3.setRefreshing(false);
                if (!baseBean.isSuccess()) {
                    status_view_layout_3.showError();
                    return;
                }
                // Recorded only after a success, so a failed load-more leaves currentPage alone
                // and the next onLoadMore asks for the same page again.
                currentPage = page;
                // Each goods reply carries a license status, which is registered with the base
                // class; the adapter then gets licenseStatus as its request callback.
                registerLicenseListener(goods.licenseStatus, getLicenseListener());
                goodsAdapter.setRequestCallback(licenseStatus);
                // Null rows show the empty message and leave the adapter as it was. Otherwise the
                // first page replaces the adapter data and the list returns to the top; a later
                // page is appended and its load-more completed.
                if (goods.rows == null) {
                    status_view_layout_3.showEmptyMessage("暂无联合用药推荐，看看其他的药品吧~");
                } else {
                    status_view_layout_3.setVisibility(View.VISIBLE);
                    status_view_layout_3.showContent();
                    List goodsLists = new ArrayList<>();
                    goodsLists.add(goods.rows);
                    if (page != firstPage) {
                        goodsAdapter.addData(goodsLists);
                        goodsAdapter.loadMoreComplete();
                        return;
                    }
                    goodsAdapter.setNewData(goodsLists);
                    // A first page returns the list and the app bar to the top, so the new drug's
                    // goods start in view.
                    rv_Leve3.getRecyclerView().scrollToPosition(0);
                    appbar.setExpanded(true);
                }
            }
        });
    }

    /**
     * Uses the current drugTypeId. On a non-empty result, the first drug is selected and its first
     * goods page is loaded. On an empty result, goods are not requested, and the goods list and
     * drugId are cleared.
     */
    private void loadLeftLevel2() {
        RequestParams params = new RequestParams();
        params.putEncodedParam("drugTypeId", drugTypeId);
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
        status_view_layout_2.showLoading();
        HttpClient.getInstance().request(ApiUrls.findDrugByDrugTypeIdUrl, params, new BaseResponse<List<AllianceLeve2Bean>>() {

            @Override
            public void onFailure(NetError error) {
                DiscoverTabAllianceFragment.this.dismissProgress3();
                status_view_layout_2.setVisibility(View.VISIBLE);
                status_view_layout_2.showError();
            }

            @Override
            public void onSuccess(String content, BaseBean<List<AllianceLeve2Bean>> baseBean, List<AllianceLeve2Bean> leve2 ) {
                Logger.log("二级分类 content = " + content);
                DiscoverTabAllianceFragment.this.dismissProgress3();
                if (!baseBean.isSuccess()) {
                    status_view_layout_2.showError();
                    return;
                }
                status_view_layout_2.showContent();
                if (leve2 != null && leve2.size() != 0) {
                    leftLevel2Adapter.setNewData(leve2);
                    // The highlighted row is the first drug, matching the drugId taken from
                    // leve2.get(0) below.
                    leftLevel2Adapter.setSelectedPosition(0);
                    rv_left_level2.getRecyclerView().scrollToPosition(0);
                    appbar.setExpanded(true);
                    drugId = leve2.get(0).getDrugId();
                    loadGoods(firstPage);
                } else {
                    leftLevel2Adapter.setNewData(null);
                    goodsAdapter.setNewData(null);
                    drugId = "";
                    // Only the drug list's status view shows empty; status_view_layout_3 is not
                    // touched on this path.
                    status_view_layout_2.showEmptyView();
                }
            }
        });
    }

    private void fillTags(List<AllianceTagBean> tags) {
        tagAdapter.setNewData(tags);
        // getItem(0) needs a list that is not empty; loadTags calls fillTags only when tags has at
        // least one entry.
        tagAdapter.getItem(0).setChecked(true);
        tagAdapter.notifyDataSetChanged();
        // Line count is read 500 ms later, after the flow layout has had a chance to lay out the
        // new tags.
        tagLayout.postDelayed(() -> {
            checkTagLineCount();
        }, 500);
    }

    private void expandTags() {
        if (isTagExpanded) {
            return;
        }
        // Masks appear over this fragment, the activity's bottom navigation and the parent
        // fragment. The handlers set in onDataReceived send a tap on any of them to collapseTags.
        isTagExpanded = true;
        iv_is_extend.setSelected(true);
        view_masking.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).setBottomNavigationMasking(View.VISIBLE);
        ((FindFragment)getParentFragment()).setMaskVisibility(View.VISIBLE);
        // Hidden while it re-measures at WRAP_CONTENT; the posted adjustTagHeight runs after that
        // layout pass, caps the height and shows the area again.
        scrollview_tag.setVisibility(View.INVISIBLE);
        scrollview_tag.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        scrollview_tag.requestLayout();
        scrollview_tag.post(() -> {
            adjustTagHeight();
        });
    }

    private void collapseTags() {
        // Undoes each change expandTags made; when already collapsed, nothing happens.
        if (isTagExpanded) {
            isTagExpanded = false;
            iv_is_extend.setSelected(false);
            scrollview_tag.setSmoothScrollingEnabled(false);
            // Jumps back to the first row without animation before shrinking to one row, so the
            // collapsed area shows the top tags.
            scrollview_tag.fullScroll(ScrollView.FOCUS_UP);
            scrollview_tag.getLayoutParams().height = tagHeight;
            scrollview_tag.requestLayout();
            view_masking.setVisibility(View.GONE);
            ((MainActivity) getActivity()).setBottomNavigationMasking(View.GONE);
            ((FindFragment)getParentFragment()).setMaskVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_is_extend, R.id.view_masking})
    public void OnClick(View v) {
        // The arrow toggles between expanded and collapsed; the mask can only collapse.
        switch (v.getId()) {
            case R.id.iv_is_extend:
                if (isTagExpanded) {
                    collapseTags();
                } else {
                    expandTags();
                }
                break;
            case R.id.view_masking:
                collapseTags();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return 2131493367;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onDataReceived(String content) {
        // The receiver registered here is unregistered in onDestroy.
        registerRefreshReceiver();
        status_view_layout_1.showContent();
        status_view_layout_1.setOnRetryListener(new TagRetryListener());
        status_view_layout_2.setOnRetryListener(new LeftLevel2RetryListener());
        status_view_layout_3.setOnRetryListener(new GoodsRetryListener());
        tv_announcement_info.setMText("以下信息仅供参考,具体用药方案请在医师指导下购买和使用");
        tv_announcement_info.setTextColor(getResources().getColor(2131099686));
        tv_announcement_info.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // Adapters are created before loadTags, because its callbacks fill them and read their
        // items.
        initTagLayout();
        initLeftAndGoodsList();
        ((MainActivity) getActivity()).setBottomNavigationMaskingClickListener(this::onMaskingClick);
        ((FindFragment)getParentFragment()).setMaskClickListener(this::onFilterPanelClick);
        loadTags();
        appbar.addOnOffsetChangedListener(this::onAppBarOffsetChanged);
        bindAppBarScroll();
    }

    private void onMaskingClick(View v) {
        collapseTags();
    }

    private void onFilterPanelClick(View v) {
        collapseTags();
    }


    /**
     * Offset 0 means the app bar is fully expanded. Only then is the goods list enabled; any
     * collapse offset disables it.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int i) {
            rv_Leve3.setEnabled(i == 0);
    }



    @Override
    public void onTagClick(int position) {
        selectTag(position);
        // The drug list, goods list and drugId are cleared before the request, so rows of the old
        // tag are not shown while the new ones load.
        leftLevel2Adapter.setNewData(null);
        goodsAdapter.setNewData(null);
        currentPage = firstPage;
        drugId = "";
        drugTypeId = tagAdapter.getData().get(position).getId();
        loadLeftLevel2();
        collapseTags();
    }

    @Override
    public void onDestroy() {
        // Pairs with registerRefreshReceiver in onDataReceived.
        super.onDestroy();
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(localReceiver);
        }
    }

    @Override
    public void onRefresh() {
        // The first call returns without loading. LeftLevel2ClickListener loads goods directly,
        // so the counter covers only refresh gestures.
        if (++refreshCount == 1) {
            return;
        }
        goodsAdapter.setNewData(null);
        loadGoods(firstPage);
    }

    public static DiscoverTabAllianceFragment newInstance() {
        DiscoverTabAllianceFragment instance = new DiscoverTabAllianceFragment();
        return instance;
    }

    @Override
    public void handleLicenseStatusChange(int flag) {
        // A license status change reloads the goods from the first page.
        loadGoods(firstPage);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming hidden is handled as a pause; becoming visible again triggers nothing here.
        if (hidden) {
            onPause();
        }
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    public boolean onLicenseStatusEnable() {
        return true;
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one that loaded: with currentPage at 2, this sends
        // offset 3.
        loadGoods(currentPage + 1);
    }


    /**
     * Tag and drug retries rerun only their own loader, but a success there still runs the loaders
     * below it.
     */
    private class TagRetryListener implements StatusViewLayout.StatusViewRetryListener {
        @Override
        public void onRetry(View view) {
            loadTags();
        }
    }

    private class LeftLevel2RetryListener implements StatusViewLayout.StatusViewRetryListener {

        @Override
        public void onRetry(View view) {
            loadLeftLevel2();
        }
    }

    private class GoodsRetryListener implements StatusViewLayout.StatusViewRetryListener {
        @Override
        public void onRetry(View view) {
            // A goods retry restarts at the first page, not at the page that failed.
            loadGoods(firstPage);
        }
    }

    /**
     * Selecting a drug sets drugId and clears the goods, then loads its first goods page.
     */
    private class LeftLevel2ClickListener implements AllianceLeftLevel2Adapter.OnLevel2ItemClickListener {
        @Override
        public void onItemClick(int position) {
            leftLevel2Adapter.setSelectedPosition(position);
            drugId = leftLevel2Adapter.getData().get(position).getDrugId();
            // Clearing first means the previous drug's rows are gone while the first page of the
            // new drug loads.
            goodsAdapter.setNewData(null);
            loadGoods(firstPage);
        }
    }

    @Override
    protected String getRequestUrl() {
        return null;
    }
}
