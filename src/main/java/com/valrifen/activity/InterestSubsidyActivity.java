/*
 * Shows the interest subsidy detail list for one finance code, with a sticky group header above
 * it. A pull-to-refresh fetches the groups for the session's merchant and the finance code.
 * setData flattens each group into a type-1 summary row followed by its type-2 detail rows, hands
 * the flat list to the adapter and records for every row the index of its group row. While the
 * list scrolls, the header shows the date, count and total of the group at headPosition and is
 * pushed up as the next group row reaches it. The childItems list is shared by the adapter, the
 * scroll listener and updateHeader.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.adapter.InterestSubsidyAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.TransactionDetailsBean;
import com.valrifen.bean.TransactionDetailsChildrenBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.widget.RoundRelativeLayout;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.utils.CommonUtils;
import com.valrifen.xyyreport.R;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

/**
 * Description:利息补贴明细
 *
 */

@Router(value = {"interestsubsidy", "interestsubsidy/:financeCode"})
public class InterestSubsidyActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_interest_subidy;
    }

    @Bind(R.id.rv_data)
    CommonRecyclerView rvData;
    @Bind(R.id.head_bg)
    RoundRelativeLayout headBg;
    @Bind(R.id.tv_head_time)
    TextView tvHeadTime;
    @Bind(R.id.tv_head_money)
    TextView tvHeadMoney;

    protected InterestSubsidyAdapter adapter;

    // Read from the intent extra named financeCode, the same name as the route's path placeholder;
    // it stays null when the intent carries no such extra.
    private String financeCode;


    //头部显示隐藏的标识
    private boolean headShown = false;
    //标记头部的初始化的显示状态
    private boolean headFirstShow = true;

    //头部显示的item的位置
    private int headPosition = 0;

    // Flat list shown by the adapter: each group adds one type-1 summary row followed by its
    // type-2 detail rows. setData replaces it with a new list on every successful load.
    private List<TransactionDetailsChildrenBean> childItems = new ArrayList<>();

    /**
     * 填充二层数据
     */
    private void addChildItem(TransactionDetailsChildrenBean details, List<TransactionDetailsChildrenBean> items) {
        details.setItemType(2);
        items.add(details);
    }

    /**
     * 填充一层数据
     */
    private void addGroupItems(TransactionDetailsBean group, List<TransactionDetailsChildrenBean> items) {
        // A new bean is built for the group's summary row, copying the date, count and total from
        // the group.
        TransactionDetailsChildrenBean item = new TransactionDetailsChildrenBean();
        item.setItemType(1);
        item.setDate(group.getDate());
        item.setSize(group.getSize());
        item.setTotalAmount(group.getTotalAmount());
        items.add(item);

        // Null detail entries are skipped, so a group with details [a, null, b] yields the rows
        // summary, a, b.
        if (group.getDetails() != null && group.getDetails().size() > 0) {
            for (int i = 0; i < group.getDetails().size(); i++) {
                TransactionDetailsChildrenBean childItem = group.getDetails().get(i);
                if (childItem == null) {
                    continue;
                }

                addChildItem(childItem, items);
            }
        }
    }

    @Override
    protected void initData() {
        setTitle("利息补贴");
        financeCode = getIntent().getStringExtra("financeCode");

        adapter = new InterestSubsidyAdapter(childItems);
        adapter.setEnableLoadMore(false);

        rvData.setRefreshEnable(true);
        rvData.setAdapter(adapter);
        rvData.setEmptyViewContent(R.layout.layout_empty_view, R.drawable.icon_empty, "暂无补贴明细");

        // Data is requested only from this pull-to-refresh callback; onLoadMore does nothing,
        // matching the load-more that was turned off above.
        rvData.setListener(new CommonRecyclerView.RefreshListener() {
            /**
             * 下拉刷新
             */
            @Override
            public void onRefresh() {
                getData();
            }

            /**
             * 加载更多
             */
            @Override
            public void onLoadMore() {

            }
        });

        bindScrollListener();
    }

    private void bindScrollListener() {
        rvData.setOnScrollListener(new CommonRecyclerView.ScrollListener() {
            // Captured once when the listener is created, so the list must already have its layout
            // manager set by then, and the cast fails if that manager is of another type.
            WrapLinearLayoutManager layoutManager = (WrapLinearLayoutManager) rvData.getLayoutManager();
            // Start value only; every scroll replaces it with headBg's measured height.
            int headHeight = ScreenUtils.dp2px(30);

            @Override
            public void onScrolled(int dx, int dy) {
                if (childItems == null || childItems.size() <= 0) {
                    return;
                }

                headHeight = headBg.getHeight();

                int firstPos = layoutManager.findFirstVisibleItemPosition();
                // A row after the first visible one is needed for the comparison; with 4 rows and
                // firstPos 3 the method returns without touching the header.
                if (firstPos + 1 >= childItems.size()) {
                    return;
                }
                TransactionDetailsChildrenBean currentItem = childItems.get(firstPos);
                TransactionDetailsChildrenBean nextItem = childItems.get(firstPos + 1);
                View nextView = layoutManager.findViewByPosition(firstPos + 1);

                // The horizontal delta sets the header's opacity: a dx above 0 makes it opaque and
                // any other dx makes it transparent, and headShown keeps setAlpha from being
                // repeated for the same state.
                if (dx > 0) {
                    if (!headShown) {
                        headBg.setAlpha(1);
                        headShown = true;
                    }
                } else {
                    if (headShown) {
                        headBg.setAlpha(0);
                        headShown = false;
                    }
                }

                // Scrolling forward: when the next row starts a new group, the header slides up by
                // however far that row has entered it, so with headHeight 90 and a next-row top of
                // 40 it gets setY(-50), and a top above 90 puts it back at 0.
                if (dy > 0) {
                    if (nextItem.getItemType() == 1) {
                        if (nextView.getTop() <= headHeight) {
                            headBg.setY(-(headHeight - nextView.getTop()));
                        } else {
                            headBg.setY(0);
                        }
                    }

                    // Once a group row becomes the first visible row, the header switches to that
                    // group and returns to its resting position.
                    if (headPosition != firstPos && currentItem.getItemType() == 1) {
                        headPosition = firstPos;

                        updateHeader();
                        headBg.setY(0);
                    }

                } else {
                    // Scrolling back: whenever the next row is a group row, the header is reset to
                    // the group of the first visible row, which is that row itself or its recorded
                    // parent position, and is then offset in the same way.
                    if (nextItem.getItemType() == 1) {

                        if (currentItem.getItemType() == 1) {
                            headPosition = firstPos;
                        } else {
                            headPosition = currentItem.getParentPostPos();
                        }

                        updateHeader();

                        if (nextView.getTop() <= headHeight) {
                            headBg.setY(-(headHeight - nextView.getTop()));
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
        HttpClient.getInstance().request(ApiUrls.getIousInterestSubsidyUrl, buildRequestParams(), new BaseResponse<List<TransactionDetailsBean>>() {
            @Override
            public void onFailure(NetError error) {
                // The refresh indicator is stopped on both failure and success.
                stopRefresh();

                // unbind sets rvData to null, so this check skips view work for responses that
                // arrive after the views are released.
                if (rvData != null) {
                    // On failure the adapter is given the current list again, so rows that were
                    // already loaded stay on screen.
                    adapter.setNewData(childItems);
                }
            }

            @Override
            public void onSuccess(String msg, BaseBean<List<TransactionDetailsBean>> bean, List<TransactionDetailsBean> data) {
                stopRefresh();

                // A null bean, an unsuccessful response or missing data keeps the previous rows in
                // the same way instead of clearing them.
                if (bean == null || !bean.isSuccess() || data == null) {
                    adapter.setNewData(childItems);
                    return;
                }

                setData(data);
            }
        });
    }

    private void stopRefresh() {
        if (rvData != null) {
            rvData.setRefreshing(false);
        }
    }

    private List<TransactionDetailsChildrenBean> convertToChildItems(List<TransactionDetailsBean> data) {
        if (childItems == null) {
            childItems = new ArrayList<>();
        }

        // Rows go into a fresh list rather than being appended to childItems, so a refresh
        // replaces the old rows instead of repeating them.
        List<TransactionDetailsChildrenBean> ret = new ArrayList<>();

        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                TransactionDetailsBean item = data.get(i);
                if (item == null) {
                    continue;
                }

                addGroupItems(item, ret);
            }
        }

        return ret;
    }

    private RequestParams buildRequestParams() {
        String merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("financeCode", financeCode);
        return params;
    }

    /**
     * 设置二层item的父item位置，返回是否存在一层item
     */
    private boolean assignParentPositions(List<TransactionDetailsChildrenBean> items) {
        boolean ret = false;

        if (items == null || items.size() <= 0) {
            return ret;
        }

        // parentPos starts at 0, so detail rows before any group row point to index 0. For the
        // rows [G, d, d, G, d] the parent positions are 0, 0, 0, 3, 3.
        int parentPos = 0;

        for (int i = 0; i < items.size(); i++) {
            TransactionDetailsChildrenBean item = items.get(i);
            if (item.getItemType() == 1) {
                item.setParentPostPos(i);
                parentPos = i;

                ret = true;
            } else {
                item.setParentPostPos(parentPos);
            }
        }

        return ret;
    }

    private void updateHeader() {
        if (rvData == null) {
            return;
        }

        // With no rows the header is hidden instead of keeping stale text.
        if (childItems == null || childItems.size() <= 0) {
            headBg.setVisibility(View.GONE);
            return;
        }

        // headPosition can point past the end after a refresh returns fewer rows, so it is clamped
        // to the last index; for example, 7 becomes 4 when there are five rows.
        if (childItems.size() <= headPosition) {
            headPosition = childItems.size() - 1;
        }

        TransactionDetailsChildrenBean child = childItems.get(headPosition);

        // Count and total are read from the row at headPosition; only the type-1 rows get these
        // values copied in by addGroupItems.
        String headMoney = "共" + child.getSize() + "笔，合计：" + CommonUtils.formatPrice(child.getTotalAmount());

        tvHeadMoney.setText(headMoney);
        tvHeadTime.setText(child.getDate());
    }


    private void setData(List<TransactionDetailsBean> data) {
        if (rvData == null) {
            return;
        }

        childItems = convertToChildItems(data);

        adapter.setNewData(childItems);

        // This runs after setNewData on the same list, so parent positions are written onto the
        // objects the adapter already holds; the scroll listener reads them when scrolling back.
        boolean hasParent = assignParentPositions(childItems);

        // The header is made transparent only on the first load that contains a group row; later
        // refreshes keep whatever opacity scrolling last set.
        if (hasParent && headFirstShow) {
            headBg.setAlpha(0);
            headFirstShow = false;
        }

        // Without any group row there is no summary to show, so the header is hidden.
        headBg.setVisibility(hasParent ? View.VISIBLE : View.GONE);

        updateHeader();
    }
}
