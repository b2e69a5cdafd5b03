/*
 * Shows a merchant's transactions for one finance code as a flat list of date group headers and
 * their entries, with a pinned header that follows the group being scrolled. Pull-to-refresh calls
 * getData, and its success path runs setData. There, buildItems flattens each group into a header
 * item (type 1) followed by its entries (type 2), updateParentPositions links each entry to its
 * header's index, and updateHeader fills the pinned header from the group at groupPos. The scroll
 * listener then moves groupPos and pushes the pinned header up as the next group header reaches
 * it. The items field is the list handed to the adapter, and the scroll and response callbacks
 * read it.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.adapter.TransactionDetailsAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.TransactionDetailsBean;
import com.valrifen.bean.TransactionDetailsChildrenBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.widget.RoundRelativeLayout;
import com.valrifen.utils.PriceUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.xyyreport.R;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

/**
 * 交易明细
 */
@Router(value = {"transactiondetails", "transactiondetails/:financeCode"})
public class TransactionDetailsActivity extends BaseActivity {

    @Bind(R.id.rv_data)
    CommonRecyclerView rvData;

    @Bind(R.id.head_bg)
    RoundRelativeLayout headBg;
    @Bind(R.id.tv_head_time)
    TextView tvHeadTime;
    @Bind(R.id.tv_head_money)
    TextView tvHeadMoney;

    protected TransactionDetailsAdapter adapter;
    // Tracks the pinned header's alpha so setAlpha runs only when the state actually flips.
    private boolean headBgShown = false;
    // Cleared by the first setData that yields items, so only that load makes the pinned header
    // start with alpha 0.
    private boolean isFirstLoad = true;
    private String financeCode;
    // Index in items of the group header whose date and totals the pinned header shows.
    private int groupPos = 0;
    // Flat list of group headers and entries; setData replaces it with a new list and passes that
    // list to the adapter.
    private List<TransactionDetailsChildrenBean> items = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_transaction_details;
    }

    @Override
    protected void initData() {
        setTitle("交易明细");
        // Null when the intent carries no financeCode extra; buildRequestParams sends it as is.
        financeCode = getIntent().getStringExtra("financeCode");
        adapter = new TransactionDetailsAdapter(items);
        // Load-more is off and onLoadMore is empty, so each refresh fetches the whole list in one
        // request.
        adapter.setEnableLoadMore(false);
        rvData.setRefreshEnable(true);
        rvData.setAdapter(adapter);
        rvData.setEmptyViewContent(R.layout.layout_empty_view, R.drawable.icon_empty, "暂无交易明细");
        rvData.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        setupScrollListener();
    }

    private void setupScrollListener() {
        rvData.setOnScrollListener(new CommonRecyclerView.ScrollListener() {

            // Captured once when the listener is created, so rvData must already have a
            // LinearLayoutManager by the time setupScrollListener runs.
            LinearLayoutManager layoutManager = (LinearLayoutManager) rvData.getLayoutManager();
            // Only a starting value; onScrolled replaces it with the pinned header's measured
            // height on every call.
            int headHeight = ScreenUtils.dp2px(30);

            @Override
            public void onScrolled(int dx, int dy) {
                if (items == null || items.size() <= 0) {
                    return;
                }
                headHeight = headBg.getHeight();
                int index = layoutManager.findFirstVisibleItemPosition();
                // The logic compares the first visible item with the one after it, so it stops
                // when the first visible item is the last in the list.
                if (index + 1 >= items.size()) {
                    return;
                }
                TransactionDetailsChildrenBean item = items.get(index);
                TransactionDetailsChildrenBean nextItem = items.get(index + 1);
                View nextItemView = layoutManager.findViewByPosition(index + 1);

                if (dx > 0) {
                    if (!headBgShown) {
                        headBg.setAlpha(1);
                        headBgShown = true;
                    }
                } else {
                    if (headBgShown) {
                        headBg.setAlpha(0);
                        headBgShown = false;
                    }
                }
                // Scrolling toward later items: when the next item is a group header whose top has
                // entered the pinned header's band, the pinned header is shifted up by the overlap
                // so the incoming header pushes it out. For example, headHeight 90 and a next top
                // of 60 give setY(-30).
                if (dy > 0) {
                    if (nextItem.getItemType() == 1) {
                        if (nextItemView.getTop() <= headHeight) {
                            headBg.setY(-(headHeight - nextItemView.getTop()));
                        } else {
                            headBg.setY(0);
                        }
                    }
                    // Once a group header is itself the first visible item, it becomes the shown
                    // group and the pinned header snaps back to y 0.
                    if (groupPos != index && item.getItemType() == 1) {
                        groupPos = index;
                        updateHeader();
                        headBg.setY(0);
                    }
                } else {
                    if (nextItem.getItemType() == 1) {
                        if (item.getItemType() == 1) {
                            groupPos = index;
                        } else {
                            groupPos = item.getParentPostPos();
                        }
                        updateHeader();
                        if (nextItemView.getTop() <= headHeight) {
                            headBg.setY(-(headHeight - nextItemView.getTop()));
                        } else {
                            headBg.setY(0);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(int newState) {

            }
        });
    }


    private void getData() {
        // Sends merchantId and financeCode; the result is a list of date groups, each carrying its
        // entries.
        HttpClient.getInstance().request(ApiUrls.TRANSACTION_DETAILS, buildRequestParams(), new BaseResponse<List<TransactionDetailsBean>>() {
            @Override
            public void onFailure(NetError error) {
                stopRefresh();
                //加载失败如果有数据不自动清理数据
                if (rvData != null) {
                    adapter.setNewData(items);
                }
            }


            @Override
            public void onSuccess(String url, BaseBean<List<TransactionDetailsBean>> base, List<TransactionDetailsBean> bean) {
                stopRefresh();
                // Only a successful response with a non-null list rebuilds the items; otherwise
                // the current items are set on the adapter again, keeping what was shown.
                if (base != null && base.isSuccess() && bean != null) {
                    setData(bean);
                } else {
                    adapter.setNewData(items);
                }
            }
        });
    }


    private void stopRefresh() {
        // rvData is null once the views are unbound, so a late response must not touch it.
        if (rvData != null) {
            rvData.setRefreshing(false);
        }
    }


    private void setData(List<TransactionDetailsBean> bean) {
        if (rvData == null) {
            return;
        }
        this.items = buildItems(bean);
        adapter.setNewData(items);
        // Returns true exactly when the list holds a group header, which here means when at least
        // one non-null group came back.
        boolean hasItems = updateParentPositions(items);
        // Only the first non-empty load starts the pinned header transparent; later refreshes
        // leave its alpha as the scroll listener last set it.
        if (hasItems && isFirstLoad) {
            headBg.setAlpha(0);
            isFirstLoad = false;
        }
        headBg.setVisibility(hasItems ? View.VISIBLE : View.GONE);
        updateHeader();
    }

    private List<TransactionDetailsChildrenBean> buildItems(List<TransactionDetailsBean> bean) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Built into a new local list; the field is replaced only in setData.
        List<TransactionDetailsChildrenBean> items = new ArrayList<>();
        if (bean != null && bean.size() > 0) {
            for (TransactionDetailsBean item : bean) {
                // Null groups are skipped here, and null entries inside a group are skipped in
                // addGroupItems.
                if (item == null) {
                    continue;
                }
                addGroupItems(item, items);
            }
        }
        return items;
    }

    private void addGroupItems(TransactionDetailsBean bean, List<TransactionDetailsChildrenBean> items) {
        // Each group contributes one header item of type 1 carrying its date, entry count and
        // total, followed by its entries.
        TransactionDetailsChildrenBean groupChildItem = new TransactionDetailsChildrenBean();
        groupChildItem.setItemType(1);
        groupChildItem.setDate(bean.getDate());
        groupChildItem.setSize(bean.getSize());
        groupChildItem.setTotalAmount(bean.getTotalAmount());
        items.add(groupChildItem);
        List<TransactionDetailsChildrenBean> temItems = bean.getDetails();
        if (temItems != null && temItems.size() > 0) {
            for (TransactionDetailsChildrenBean child : temItems) {
                if(child==null){
                    continue;
                }
                addChildItem(child, items);
            }
        }
    }

    private void addChildItem(TransactionDetailsChildrenBean child, List<TransactionDetailsChildrenBean> items) {
        // Entries are the response objects themselves, tagged with type 2.
        child.setItemType(2);
        items.add(child);
    }

    // Example: types [1,2,2,1,2] give parentPostPos values 0,0,0,3,3; entries before any header
    // would get 0.
    private boolean updateParentPositions(List<TransactionDetailsChildrenBean> items) {
        boolean hasParents = false;
        if (items != null && items.size() > 0) {
            int parentPos = 0;
            int i = 0;
            for (TransactionDetailsChildrenBean item : items) {
                if (item.getItemType() == 1) {
                    item.setParentPostPos(i);
                    parentPos = i;
                    hasParents = true;
                } else {
                    item.setParentPostPos(parentPos);
                }
                i++;
            }
        }
        return hasParents;
    }


    private void updateHeader() {
        if (rvData == null) {
            return;
        } else if (items != null && items.size() > 0) {
            // Clamps groupPos after a refresh shrinks the list; for example, groupPos 7 with 5
            // items becomes 4.
            if (items.size() <= groupPos) {
                groupPos = items.size() - 1;
            }
            TransactionDetailsChildrenBean bean = items.get(groupPos);
            // Shows the group's count and its formatted total, prefixed with a minus sign.
            String sub = "共" + bean.getSize() + "笔，合计：-" + PriceUtils.formatPrice(bean.getTotalAmount());
            tvHeadMoney.setText(sub);
            tvHeadTime.setText(bean.getDate());
        } else {
            // With no items, the pinned header is hidden.
            headBg.setVisibility(View.GONE);
        }
    }


    private RequestParams buildRequestParams() {
        // merchantId is read from UserUtils each time the request is built.
        String supplyId = UserUtils.getMerchantId();
        RequestParams requestParams = new RequestParams();
        requestParams.putEncodedParam("merchantId", supplyId);
        requestParams.putEncodedParam("financeCode", financeCode);
        return requestParams;
    }

}
