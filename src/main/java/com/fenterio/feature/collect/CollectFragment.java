/*
 * Shows one tab of the user's favourites as a paged list and lets the user select rows and remove
 * them from favourites. Each tab loads from COLLECT_LIST with a businessType chosen by its tab
 * index. The host CollectActivity switches edit mode through a per-tab listener registered in
 * initViews; edit mode makes the adapter selectable and shows mCollectRl. Selection is kept in the
 * adapter's selectedPositions as indexes into items, which cancelCollect turns into a
 * comma-separated id list; a successful delete clears the selection, reloads and broadcasts the
 * change. Flow data from received pages goes to the adapter and request params, and the first
 * applied page is reported once to analytics.
 */
package com.fenterio.feature.collect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.view.CommonRecyclerView;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.adapter.YBMBaseListAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CollectBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.LicenseRefreshFragment;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.AdapterUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.view.MyFastScrollView;
import com.valrifen.xyyreport.R;

import app.analytics.AppTracker;
import app.analytics.FlowDataKt;
import app.constant.ApiUrls;
import app.constant.IntentKeys;
import app.log.Logger;
import app.net.HttpClient;
import app.crypto.InvoiceNavigator;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏列表
 */
public class CollectFragment extends LicenseRefreshFragment<RowsBean, CollectBean<RowsBean>> {

    /**
     * Read from the "tab" argument in initViews; picks both the activity listener to register and
     * the businessType sent with each list request.
     */
    private int tabIndex;
    @Bind(R.id.list)
    CommonRecyclerView mList;
    @Bind(R.id.shop_check)
    CheckBox mShopCheck;
    @Bind(R.id.collect_ll_01)
    LinearLayout mCollectLl01;
    @Bind(R.id.collect_tv)
    TextView mCollectTv;
    @Bind(R.id.collect_btn)
    Button mCollectBtn;
    @Bind(R.id.collect_rl)
    RelativeLayout mCollectRl;
    @Bind(R.id.fast_scroll)
    MyFastScrollView mFastScroll;

    /**
     * Set in onAttach by casting the attaching context, so the fragment may only be attached to a
     * CollectActivity.
     */
    private CollectActivity collectActivity;

    /**
     * Page size handed to the base class through getPageSize.
     */
    private int pageSize2 = 50;

    // 首次拿到数据时上报一次 page_CommodityList
    private boolean analyticsReported = false;

    String tabName = "";

    /**
     * Arguments go through createArguments so the "tab" and "tabName" keys match what initViews
     * reads back.
     */
    public static CollectFragment newInstance(int tabIndex, String tabName) {
        CollectFragment fragment = new CollectFragment();
        Bundle bundle = createArguments(tabIndex, tabName);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Bundle createArguments(int tabIndex, String tabName) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tabIndex);
        bundle.putString("tabName", tabName);
        return bundle;
    }

    @OnClick(R.id.collect_btn)
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.collect_btn://取消收藏
                cancelCollect();
                break;
        }
    }

    /**
     * Builds the id list from the selected positions: with positions [0, 2] whose items have ids
     * 11 and 33, the buffer becomes "11,33," and the trailing comma is then removed to give
     * "11,33". Ids of -1 are skipped, so a selection made only of such items ends with the "select
     * items" toast instead of the confirm dialog.
     */
    private void cancelCollect() {
        StringBuffer buffer = new StringBuffer();
        if (getCollectAdapter() != null && getCollectAdapter().getSelectedPositions().size() > 0) {
            if (items != null && items.size() > 0) {
                for (int i = 0; i < getCollectAdapter().getSelectedPositions().size(); i++) {
                    Integer position = getCollectAdapter().getSelectedPositions().get(i);
                    long collectionId = items.get(position).getId();
                    if (collectionId != -1) {
                        buffer.append(collectionId);
                        buffer.append(",");
                    }
                }
            }
        }
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        if (TextUtils.isEmpty(buffer)) {
            ToastUtils.showShort("请选中要取消收藏的商品");
        } else {
            Logger.debug("取消收藏的商品id为 ： " + buffer);
            // The request is only sent once the user taps the positive button of the confirm
            // dialog.
            showConfirmDialog((dialog, which) -> onConfirmCancel(buffer, dialog, which));
        }
    }

    private void onConfirmCancel(StringBuffer buffer, CommonDialog2 dialog, int which) {
        requestCancelCollect(buffer);
    }

    //取消收藏请求
    private void requestCancelCollect(StringBuffer buffer) {
        // Ids are sent as skuIdList together with the current merchant id; the list is only added
        // when non-empty.
        String merchantId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        if (!TextUtils.isEmpty(buffer)) {
            params.putEncodedParam("skuIdList", buffer.toString());
        }
        showHostProgress();
        HttpClient.getInstance().post(ApiUrls.CANCEL_COLLECT, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String url, BaseBean<EmptyBean> response, EmptyBean objResult) {
                dismissHostProgress();
                if (response != null && response.isSuccess()) {
                    // Selection is cleared before reloading because the saved positions index the
                    // old items and would point at other rows after the refresh.
                    getCollectAdapter().getSelectedPositions().clear();
                    if (!TextUtils.isEmpty(response.msg)) {
                        ToastUtils.showShort(response.msg);
                    }
                    // A progress indicator is shown again at once, covering the reload that
                    // onRefresh starts.
                    showHostProgress();
                    onRefresh();

                    //收藏数据改变，发送广播
                    LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.deleteFavoriteAction));
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissHostProgress();
            }
        });
    }


    /**
     * Only the positive button runs the given listener; the negative button just dismisses, and
     * the back key and outside touches are disabled so the dialog closes only through its buttons.
     */
    private void showConfirmDialog(CommonDialog2.SimpleDialogListener listener) {
        CommonDialog2 dialog = new CommonDialog2(getNotNullActivity());
        dialog.setMessage("你确定删除该商品吗?")
                .addNegativeButton("取消", new CommonDialog2.SimpleDialogListener() {

                    @Override
                    public void onClick(CommonDialog2 dialog, int which) {
                        dialog.dismiss();
                    }
                }).setKeyDismissEnabled(false).addPositiveButton("确定", listener).setCanceledOnTouchOutside2(false).setTitle(null).show();
    }

    @Override
    protected void onSetup() {

    }

    @Override
    protected void initViews() {
        // Arguments are expected from createArguments; a fragment created without them would have
        // no bundle to read here.
        tabIndex = getArguments().getInt("tab");
        tabName = getArguments().getString("tabName");

        // Tabs 0 to 3 each register with their own activity setter so every tab receives its own
        // edit-mode changes; any other index registers no listener and never enters edit mode.
        switch (tabIndex) {
            case 0:
                if (collectActivity != null) {
                    collectActivity.setFragment0ClickedListener(isEdit -> {
                        setEditMode(isEdit);
                    });
                }
                break;
            case 1:
                if (collectActivity != null) {
                    collectActivity.setFragment1ClickedListener(isEdit -> {
                        setEditMode(isEdit);
                    });
                }
                break;
            case 2:
                if (collectActivity != null) {
                    collectActivity.setFragment2ClickedListener(isEdit -> {
                        setEditMode(isEdit);
                    });
                }
                break;
            case 3:
                if (collectActivity != null) {
                    collectActivity.setFragment3ClickedListener(isEdit -> {
                        setEditMode(isEdit);
                    });
                }
                break;
            default:
        }
        bindListeners();
        // Listeners are bound before the layout manager is set; bindListeners uses the adapter
        // returned by getCollectAdapter.
        getRecyclerView().setLayoutManager(new WrapLinearLayoutManager(getContext()));
        getRecyclerView().addItemDecoration(new SpaceItemDecoration());
    }

    /**
     * Guarded on mCollectRl because the activity can call this listener after onDestroyView has
     * unbound the views, leaving that field null.
     */
    private void setEditMode(boolean isEdit) {
        if (mCollectRl == null) {
            return;
        }
        if (getCollectAdapter() != null) {
            getCollectAdapter().setSelectable(isEdit);
            getCollectAdapter().notifyDataSetChanged();
        }

        if (isEdit) {
            mCollectRl.setVisibility(View.VISIBLE);
        } else {
            mCollectRl.setVisibility(View.GONE);
        }
        // Leaving edit mode also drops any selection and unchecks the select-all box, so a later
        // edit session starts empty.
        if (!isEdit) {
            clearSelection();
        }
    }

    /**
     * Only runs when items is non-null; it empties selectedPositions, redraws and unchecks
     * mShopCheck.
     */
    private void clearSelection() {
        if (items != null) {
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    getCollectAdapter().getSelectedPositions().clear();
                }
            }
            if (getCollectAdapter() != null) {
                getCollectAdapter().notifyDataSetChanged();
            }
            mShopCheck.setChecked(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        collectActivity = (CollectActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Reuses the existing adapter when one exists, so later pages do not replace it and the
     * selection and presenter it holds are kept.
     */
    @Override
    protected YBMBaseAdapter<RowsBean> createAdapter(List<RowsBean> result) {
        if (getAdapter() == null) {
            YBMBaseListAdapter<RowsBean> mAdapter = new CollectAdapterKt(R.layout.item_collect, result);
            mAdapter.setPresenter(FlowDataKt.createDefault());
            return mAdapter;
        } else {
            return getAdapter();
        }
    }


    @Override
    protected int getFirstPage() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_collect;
    }

    @Override
    public boolean onLicenseStatusEnable() {
        return true;
    }

    /**
     * Tab 0 sends no businessType; tabs 1, 2 and 3 send "2", "1" and "3" respectively, so the
     * value does not follow the tab number for tabs 1 and 2.
     */
    @Override
    protected RequestParams buildRequestParams() {
        RequestParams params = new RequestParams();
        switch (tabIndex) {
            case 0:
                break;
            case 1:
                params.putEncodedParam("businessType", "2");
                break;
            case 2:
                params.putEncodedParam("businessType", "1");
                break;
            case 3:
                params.putEncodedParam("businessType", "3");
                break;
            default:
                break;
        }
        // append flow tracking params
        FlowDataKt.fillParamsSimple(params, flowData);
        return params;
    }

    /**
     * Whenever the list contents change, after-discount prices are requested for the items and
     * applied through the collect adapter.
     */
    @Override
    public void onItemsChanged(List<RowsBean> items) {
        AdapterUtils.INSTANCE.fetchAfterDiscountPrice(items, getCollectAdapter());
    }

    /**
     * Pull-to-refresh is turned off; reloads here come from onRefresh after a delete.
     */
    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected Type getResponseType() {
        return new TypeToken<BaseBean<CollectBean<RowsBean>>>() {
        }.getType();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.COLLECT_LIST;
    }

    /**
     * Updates the flow data from sptype/spid/sid of the received page.
     */
    @Override
    public void onPageReceived(com.valrifen.bean.CollectBean<RowsBean> page) {
        if (!TextUtils.isEmpty(page.getSptype()) || !TextUtils.isEmpty(page.getSpid())
                || !TextUtils.isEmpty(page.getSid())) {
            FlowDataKt.setFlowData(flowData, page.getSptype(), page.getSpid(), page.getSid(), null);
            getCollectAdapter().setPresenter(flowData);
        }
        AdapterUtils.INSTANCE.markResponseTime(page.getRows());
    }

    /**
     * Casts the base adapter; this holds because createAdapter only ever creates a
     * CollectAdapterKt.
     */
    public CollectAdapterKt getCollectAdapter() {
        return (CollectAdapterKt) getAdapter();
    }

    /**
     * The analytics event fires for the first applied page only; later pages and reloads leave
     * analyticsReported true and send nothing.
     */
    @Override
    public void onPageApplied(com.valrifen.bean.CollectBean<RowsBean> page) {
        super.onPageApplied(page);
        if (!analyticsReported) {
            analyticsReported = true;
            java.util.HashMap<String, Object> params = new java.util.HashMap<String, Object>();
            params.put("sptype", page.getSptype());
            params.put("spid", page.getSpid());
            params.put("sid", page.getSid());
            AppTracker.trackMapEvent("page_CommodityList", params);
        }
    }

    private void bindListeners() {
        mCollectLl01.setOnClickListener(new CollectClickListener(mShopCheck));

        // On each scroll step the fast-scroll view is rebound to the list with the scroll deltas,
        // when that view is present.
        mList.setOnScrollListener(new CommonRecyclerView.ScrollListener() {
            @Override
            public void onScrolled(int dx, int dy) {
                if (mFastScroll != null) {
                    mFastScroll.bind(mList, dx, dy, null);
                }
            }

            @Override
            public void onScrollStateChanged(int newState) {

            }
        });
        getCollectAdapter().setOnItemClickListener((adapter2, view, position) -> onItemClick(adapter2, view, position));
    }

    /**
     * Opens product detail by item id: for an item with id 123 the URL ends in the productId key
     * followed by "=123".
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String productDetailUrl = "ybmpage://productdetail?" + IntentKeys.productId + "=" + items.get(position).getId();
        InvoiceNavigator.INSTANCE.openUrl(productDetailUrl);
    }

    /**
     * 全选
     */
    private void selectAll() {
        if (items != null) {
            CollectAdapterKt adapter = getCollectAdapter();
            adapter.setSelectable(true);
            // Cleared first so positions are not added twice when some were already selected.
            adapter.getSelectedPositions().clear();
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    adapter.getSelectedPositions().add(i);
                }
            }
            if (getCollectAdapter() != null) {
                getCollectAdapter().notifyDataSetChanged();
            }
            mShopCheck.setChecked(true);
        }
    }

    @Override
    public void handleLicenseStatusChange(int adjust) {
    }

    public String getSubtitle() {
        return null;
    }

    @Override
    protected int getEmptyImageRes() {
        return R.drawable.icon_empty;
    }

    @Override
    protected String getEmptyText() {
        return "这里已经空空如也";
    }

    @Override
    protected int getPageSize() {
        return pageSize2;
    }

    /**
     * Puts a 10dp margin on the left, right and bottom of every row and on top of the first row
     * only, so rows are separated by one 10dp gap; on a screen where 1dp is 3px each margin is
     * 30px.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing = ConvertUtils.dp2px(1);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Only the first adapter position gets a top offset; the rows after it rely on the
            // previous row's bottom margin.
            if (position == 0) {
                outRect.top = spacing * 10;
            } else {
                outRect.top = 0;
            }
            outRect.right = spacing * 10;
            outRect.bottom = spacing * 10;
            outRect.left = spacing * 10;
        }
    }

    /**
     * Handles taps on the select-all row, toggling between selecting every item and clearing the
     * selection.
     */
    private class CollectClickListener implements View.OnClickListener {
        private CheckBox checkBox;

        private CollectClickListener(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.collect_ll_01:
                    if (items != null && items.size() > 0) {
                        CollectAdapterKt adapter = getCollectAdapter();
                        // Selection counts as complete when the number of selected positions
                        // equals the item count, so tapping again clears it.
                        if (adapter.getSelectedPositions().size() == items.size()) {
                            clearSelection();
                        } else {
                            selectAll();
                        }
                    } else {
                        // With no items the row is disabled and unchecked, so further taps do
                        // nothing until it is enabled again.
                        mCollectLl01.setEnabled(false);
                        mShopCheck.setChecked(false);
                    }
                    break;
            }
        }

    }
}
