/*
 * Lists the user's collected products for one tab of CollectActivity. It loads pages of 50 from
 * COLLECT_LIST through BaseListFragment, with a businessType filter taken from the tab index.
 * initData registers setCollectVisible as the host's listener for that tab, so the activity's edit
 * toggle shows or hides the bottom bar and the adapter's edit mode. Selection is a list of row
 * positions held by the adapter. Deleting joins the selected ids, asks for confirmation, sends
 * CANCEL_COLLECT, and on success broadcasts REFRESH_COLLECT, which reloads every registered tab.
 */
package com.valrifen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.view.CommonRecyclerView;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.adapter.CollectAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CollectBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.common.BaseListFragment;
import com.valrifen.common.BaseResponse;
import com.valrifen.bean.CommonDialog;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import app.constant.ApiUrls;
import com.valrifen.constant.BroadcastActions;
import app.net.HttpClient;
import com.valrifen.utils.UserUtils;
import com.valrifen.utils.tracking.CartRequestUtils;
import com.valrifen.view.MyFastScrollView;

import java.lang.reflect.Type;
import java.util.List;

public class CollectFragment extends BaseListFragment<RowsBean, CollectBean<RowsBean>> {
    @Bind(R.id.mList)
    CommonRecyclerView mList;
    @Bind(R.id.mShopCheck)
    CheckBox mShopCheck;
    @Bind(R.id.mCollectLl01)
    LinearLayout mCollectLl01;
    @Bind(R.id.mCollectTv)
    TextView mCollectTv;
    @Bind(R.id.mCollectBtn)
    Button mCollectBtn;
    @Bind(R.id.mCollectRl)
    RelativeLayout mCollectRl;
    @Bind(R.id.mFastScroll)
    MyFastScrollView mFastScroll;

    /**
     * Tab index 0..3 read from the arguments; 0 sends no businessType filter.
     */
    private int tabIndex;
    private int pageSize = 50;

    /**
     * Set in onAttach by casting the context, so this fragment only works inside a
     * CollectActivity.
     */
    private CollectActivity collectActivity;

    public static CollectFragment newInstance(int tabIndex) {
        CollectFragment fragment = new CollectFragment();
        Bundle args = createArguments(tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindListeners() {
        // The whole select-all row toggles the selection, not just the checkbox.
        mCollectLl01.setOnClickListener(new SelectAllClickListener(mShopCheck));
        mList.setOnScrollListener(new CommonRecyclerView.OnListScrollListener() {
            @Override
            public void onScrolled(int dx, int dy) {
                if (mFastScroll != null) {
                    // The null check covers scroll events that arrive after onDestroyView has
                    // unbound the view.
                    mFastScroll.onListScrolled(mList, dx, dy, null);
                }
            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });

        // A tapped row opens the product detail route with the row's id as a query parameter.
        getCollectAdapter().setItemClickListener(rows -> {
            if (rows != null) {
                openUrl("ybmpage://productdetail" + "?" + BroadcastActions.INTENT_PRODUCT_ID + "=" + rows.getId());
            }
        });

        // The adapter reports whether every row is selected, and the select-all checkbox mirrors
        // that.
        getCollectAdapter().setSelectionListener(this::setShopChecked);
    }

    /**
     * Every tab's fragment registers this receiver, so one successful delete reloads all four
     * lists, including the one that sent it.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (BroadcastActions.REFRESH_COLLECT.equals(action)) {
                showLoading();
                onRefresh();
            }
        }
    };

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.REFRESH_COLLECT);
        // Registered through the application context's LocalBroadcastManager; onDestroyView
        // unregisters from the same instance.
        LocalBroadcastManager.getInstance(getHostActivity().getApplicationContext()).registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    protected String getUrl() {
        return ApiUrls.COLLECT_LIST;
    }

    @Override
    protected void initData(String url) {
        // The arguments must have been set by newInstance; without them getArguments returns null
        // and this line throws.
        tabIndex = getArguments().getInt("tab");
        registerReceiver();
        // If onAttach has not set collectActivity, no listener is registered and the edit toggle
        // has no effect on this tab.
        switch (tabIndex) {
            case 0: {
                if (null != collectActivity) {
                    collectActivity.setOnAllTabListener(this::setCollectVisible);
                }
            }
            break;
            case 1: {
                if (null != collectActivity) {
                    collectActivity.setOnReducedTabListener(this::setCollectVisible);
                }
            }
            break;
            case 2: {
                if (null != collectActivity) {
                    collectActivity.setOnInStockTabListener(this::setCollectVisible);
                }
            }
            break;
            case 3: {
                if (null != collectActivity) {
                    collectActivity.setOnExpiredTabListener(this::setCollectVisible);
                }
            }
            break;
        }
        bindListeners();
        getRecyclerView().setLayoutManager(new WrapLinearLayoutManager(getContext()));
    }

    @OnClick({R.id.mCollectBtn,})
    public void clickTab(View view) {
        int i = view.getId();
        if (i == R.id.mCollectBtn) {
            deleteSelected();
        }
    }

    @Override
    protected YBMBaseAdapter<RowsBean> createAdapter(List<RowsBean> rows) {
        // Keeps the existing adapter when there is one, so later loads keep the listeners and
        // selection set on it.
        if (getAdapter() == null) {
            CollectAdapter adapter = new CollectAdapter(R.layout.item_collect, rows, false);
            adapter.setCollectTrackInfo(CartRequestUtils.getCurrentTrackInfo());
            return adapter;
        }
        return getAdapter();
    }

    @Override
    protected int getPageSize() {
        return pageSize;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = new RequestParams();
        // Tab 1 maps to "2", tab 2 to "1" and tab 3 to "3"; tab 0 falls through and sends no
        // filter.
        switch (tabIndex) {
            case 1: {
                params.put("businessType", "2");
            }
            break;
            case 2: {
                params.put("businessType", "1");
            }
            break;
            case 3: {
                params.put("businessType", "3");
            }
            break;
        }
        return params;
    }

    @Override
    protected Type getResponseType() {
        // The anonymous TypeToken subclass keeps the full generic type so Gson can parse the
        // nested beans.
        return new TypeToken<BaseBean<CollectBean<RowsBean>>>() {
        }.getType();
    }

    @Override
    protected void onLoadBlank() {
    }

    @Override
    protected boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a CollectActivity.
        collectActivity = (CollectActivity) context;
    }

    @Override
    protected int getEmptyIcon() {
        return R.mipmap.img_empty_store;
    }

    @Override
    protected String getEmptyText() {
        return "这里已经空空如也";
    }

    @Override
    protected int getHeaderCount() {
        return 0;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void onPageChanged(int i) {

    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_list;
    }

    /**
     * Views are unbound before the receiver is removed; from here on the bound fields are null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(getHostActivity().getApplicationContext()).unregisterReceiver(refreshReceiver);
        }
    }

    private void setShopChecked(boolean isShopAllSelected) {
        if (mShopCheck == null) {
            return;
        }
        mShopCheck.setChecked(isShopAllSelected);
    }

    public CollectAdapter getCollectAdapter() {
        return (CollectAdapter) getAdapter();
    }

    /**
     * true switches the adapter to edit mode and shows the bottom bar; false hides both and drops
     * the selection. The method returns early once the views are unbound.
     */
    private void setCollectVisible(boolean toggle) {
        if (mCollectRl == null) {
            return;
        }
        int visible = View.VISIBLE;
        if (getCollectAdapter() != null) {
            getCollectAdapter().setEditMode(toggle ? View.VISIBLE : View.GONE);
        }
        if (!toggle) {
            visible = View.GONE;
        }
        mCollectRl.setVisibility(visible);
        if (!toggle) {
            clearSelection();
        }
    }

    /**
     * Emptying the position list and redrawing unticks every row; nothing happens before the first
     * load sets rows.
     */
    private void clearSelection() {
        if (rows != null) {
            getCollectAdapter().getSelectedPositions().clear();
            if (getCollectAdapter() != null) {
                getCollectAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears first so no position is added twice; with 3 rows the list becomes [0, 1, 2].
     */
    private void selectAll() {
        if (rows != null) {
            getCollectAdapter().getSelectedPositions().clear();
            if (rows.size() > 0) {
                for (int i = 0; i < rows.size(); i++) {
                    getCollectAdapter().getSelectedPositions().add(i);
                }
            }
            if (getCollectAdapter() != null) {
                getCollectAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Flips between all and none based on the adapter's isAllSelected. With an empty list it
     * instead disables the row and unticks the box.
     */
    private class SelectAllClickListener implements View.OnClickListener {

        private CheckBox checkBox;

        private SelectAllClickListener(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.mCollectLl01) {
                if (rows != null && rows.size() > 0) {
                    if (getCollectAdapter().isAllSelected()) {
                        clearSelection();
                        // 全选状态切到非全选
                    } else {
                        // 非全选状态切到全选
                        selectAll();
                    }
                } else {
                    mCollectLl01.setEnabled(false);
                    mShopCheck.setChecked(false);
                }
            }
        }
    }

    /**
     * The "tab" key is what initData reads back.
     */
    public static Bundle createArguments(int tab) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        return bundle;
    }

    /**
     * The dialog cannot be dismissed by back press or an outside tap: "取消" closes it, and "确定"
     * runs the given listener.
     */
    private void showConfirmDialog(CommonDialog.OnClickListener listener) {
        CommonDialog dialog = new CommonDialog(getHostActivity());
        dialog.setMessage("你确定删除该商品吗?");
        dialog.setNegativeButton("取消", new CommonDialog.OnClickListener() {
            @Override
            public void onClick(CommonDialog dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setPositiveButton("确定", listener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(null);
        dialog.show();
    }

    // 拼接选中商品的 id，确认后取消收藏
    private void deleteSelected() {
        // Example: selected positions [0, 2] with ids 11 and 35 give "11,35,", and the trailing
        // comma is then cut to "11,35". Ids of -1 are skipped.
        StringBuffer stringBuffer = new StringBuffer();
        if (getCollectAdapter().getSelectedPositions() != null && getCollectAdapter().getSelectedPositions().size() > 0) {
            if (rows != null && rows.size() > 0) {
                for (int i = 0; i < getCollectAdapter().getSelectedPositions().size(); i++) {
                    int product_index = getCollectAdapter().getSelectedPositions().get(i);
                    // Each selected position indexes the current rows, so it must be below
                    // rows.size().
                    long product_id = rows.get(product_index).getId();
                    if (product_id != -1) {


                        stringBuffer.append(product_id).append(",");
                    }
                }

            }
        }
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        // Empty when nothing is selected or every selected id is -1; the user sees a toast and no
        // dialog opens.
        if (TextUtils.isEmpty(stringBuffer)) {
            ToastUtils.showShort("请选中要取消收藏的商品");
            return;
        }
        //删除提示框
        showConfirmDialog((dialog, which) -> requestCancelCollect(stringBuffer));
    }

    /**
     * Sends the merchant id and the joined ids. hideLoading runs on both success and failure, so
     * the loading view never stays up.
     */
    private void requestCancelCollect(StringBuffer stringBuffer) {
        String mId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.put("merchantId", mId);
        if (!TextUtils.isEmpty(stringBuffer)) {
            params.put("skuIdList", stringBuffer.toString());
        }
        showLoading();
        HttpClient.getInstance().request(ApiUrls.CANCEL_COLLECT, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String url, BaseBean<EmptyBean> bean, EmptyBean emptyBean) {
                hideLoading();
                // Runs only on success with a non-empty selection. It clears the positions before
                // broadcasting the refresh so that old indexes are not applied to the reloaded
                // rows.
                if (bean != null && bean.isSuccess() && getCollectAdapter().getSelectedPositions() != null && getCollectAdapter().getSelectedPositions().size() > 0 && rows != null && rows.size() > 0) {
                    getCollectAdapter().getSelectedPositions().clear();
                    setShopChecked(false);
                    LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(BroadcastActions.REFRESH_COLLECT));
                }
            }

            @Override
            public void onFailure(NetError error) {
                hideLoading();
            }
        });
    }
}
