/*
 * Lists the merchant's orders for the status given in the intent, loaded page by page from the
 * server. initData sets the title from that status and builds an adapter over the shared orders
 * list. It also wires pull-to-refresh and load-more to getMyOrder, swipe-delete through a confirm
 * dialog, and row taps that open order details. getMyOrder either replaces the list (offset below
 * 1) or merges a further page into it. Deletion removes from the same list in place. Each resume
 * after the first, and each order action reported through onRefresh, reloads enough rows to cover
 * the last opened order.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CheckOrderListBean;
import com.valrifen.bean.CheckOrderRowsBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.OrderActionBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.ActionCallback;
import app.dialog.ConfirmDialog;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.utils.DisplayUtils;
import com.valrifen.view.OrderActionLayout;

import com.valrifen.view.ItemClickHelper;

import app.net.HttpClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.constant.ApiUrls;
import constants.IntentExtras;

/**
 * 我的订单列表
 */
@Deprecated
public class MyOrderListActivity extends BaseActivity implements ActionCallback<OrderActionBean> {
    protected SimpleDateFormat dateFormat;
    /**
     * Sent as "status" in every list request; an empty or missing value becomes "0".
     */
    protected String order_state;
    /**
     * Set in initData so the onResume that directly follows creation does no reload; every later
     * resume reloads.
     */
    private boolean skipNextResume;
    @Bind(R.id.checkOrderLv)
    CommonRecyclerView checkOrderLv;
    @Bind(R.id.order_search_rl)
    LinearLayout orderSearchRl;
    private YBMBaseAdapter orderAdapter;
    protected ItemClickHelper onTouchListener;

    /**
     * Position of the last opened order, used to size reloads so that row is refetched.
     */
    private int selectedPosition;
    /**
     * This one list is the adapter's data; deletion, refresh and paging all change it in place.
     */
    private List<CheckOrderRowsBean> orders = new ArrayList<>();

    // 分页序数
    private int pageIndex = 1;
    private int itemSpacing = ConvertUtils.dp2px(6);

    //确认删除
    private void confirmDelete(final int position) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle("删除");
        dialog.setMessage("您确认删除吗？");
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", new ConfirmDialog.ConfirmClickListener() {
            @Override
            public void onClick(ConfirmDialog dialog, int which) {
                showProgress();
                // Covers a list that was refreshed or shortened while the dialog was open;
                // progress is dismissed before returning.
                if (orders == null || orders.isEmpty() || orders.size() <= position) {
                    dismissProgress();
                    return;
                }
                CheckOrderRowsBean bean = orders.get(position);
                String merchantId = UserSessionStore.getMerchantId();
                RequestParams params = new RequestParams();
                params.put("merchantId", merchantId);
                params.put("id", String.valueOf(bean.id));
                HttpClient.getInstance().request(ApiUrls.deleteOrderUrl, params, new BaseResponse<EmptyBean>() {
                    @Override
                    public void onSuccess(String url, BaseBean<EmptyBean> bean, EmptyBean data) {
                        dismissProgress();
                        if (bean != null && bean.isSuccess()) {
                            orders.remove(position);
                            orderAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(NetError error) {
                        dismissProgress();
                    }
                });
            }
        });

        dialog.show();
    }

    @OnClick({R.id.order_search_rl})
    public void clickTab(View view) {
        int viewId = view.getId();
        if (viewId == R.id.order_search_rl) {
            Intent intent = new Intent(MyOrderListActivity.this, SearchOrderActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Uses a page size of 10.
     */
    public void getMyOrder(int offset) {
        getMyOrder(offset, 10);
    }

    @Override
    protected void initData() {
        skipNextResume = true;
        order_state = getIntent().getStringExtra(IntentExtras.EXTRA_ORDER_STATE);
        // Empty and "0" both mean all orders; "0" is stored so the request sends it. An unlisted
        // status keeps the default title but is still sent as given.
        if (TextUtils.isEmpty(order_state) || "0".equals(order_state)) {
            order_state = "0";
            setTitle("全部订单");
        } else if ("1".equals(order_state)) {
            setTitle("待配送订单");
        } else if ("2".equals(order_state)) {
            setTitle("配送中订单");
        } else if ("3".equals(order_state)) {
            setTitle("交易完成订单");
        } else if ("4".equals(order_state)) {
            setTitle("待收货订单");
        } else if ("5".equals(order_state)) {
            setTitle("待领取余额");
        } else if ("10".equals(order_state)) {
            setTitle("待支付订单");
        } else if ("90".equals(order_state)) {
            setTitle("售后/退款订单");
        }

        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // convert picks an icon and label for each status code; codes not listed leave both views
        // untouched.
        orderAdapter = new YBMBaseAdapter<CheckOrderRowsBean>(2131493859, orders) {
            @Override
            protected void convert(YBMBaseHolder holder, CheckOrderRowsBean bean) {
                String date = dateFormat.format(new Date(bean.createTime));
                ImageView iv_status = holder.getView(R.id.iv_status);
                TextView tv_status = holder.getView(R.id.tv_status);
                switch (bean.status) {
                    case 1:
                        iv_status.setImageDrawable(getResources().getDrawable(2131232332));
                        tv_status.setText("审核中");
                        break;
                    case 2:
                        iv_status.setImageDrawable(getResources().getDrawable(2131232334));
                        tv_status.setText("配送中");
                        break;
                    case 3:
                        iv_status.setImageDrawable(getResources().getDrawable(2131232337));
                        tv_status.setText("已完成");
                        break;
                    case 4:
                        iv_status.setImageDrawable(getResources().getDrawable(2131232338));
                        tv_status.setText("已取消");
                        break;
                    case 6:
                        iv_status.setImageDrawable(getResources().getDrawable(2131232339));
                        tv_status.setText("已拆单");
                        break;
                    case 7:
                        iv_status.setImageDrawable(getResources().getDrawable(2131232340));
                        tv_status.setText("出库中");
                        break;
                    case 10:
                        iv_status.setImageDrawable(getResources().getDrawable(2131232333));
                        tv_status.setText("待支付");
                        break;
                    case 20:
                        iv_status.setImageDrawable(getResources().getDrawable(2131232335));
                        tv_status.setText("已送达");
                        break;
                    case 21:
                        iv_status.setImageDrawable(getResources().getDrawable(2131232336));
                        tv_status.setText("已拒签");
                        break;
                    case 90:
                        iv_status.setImageDrawable(getResources().getDrawable(2131232341));
                        tv_status.setText("退款审核中");
                        break;
                    case 91:
                        iv_status.setImageDrawable(getResources().getDrawable(2131232342));
                        tv_status.setText("已退款");
                        break;
                    default:
                        break;
                }
                // After the switch, only the status text ends up visible; the icon chosen above is
                // hidden.
                tv_status.setVisibility(View.VISIBLE);
                iv_status.setVisibility(View.GONE);

                // The item image URL is imageBaseUrl plus the row's relative path, with a
                // placeholder drawable.
                holder.loadImage(R.id.item_image, ApiUrls.imageBaseUrl + bean.imageUrl, 2131232162)
                        .setText(R.id.item_total_price, "总计:¥" + DisplayUtils.formatPrice(bean.money))
                        .setText(R.id.order_No, "订单编号:" + bean.orderNo)
                        .setText(R.id.tv_order_total, String.valueOf(bean.varietyNum + "件商品"))
                        .setText(R.id.item_date, "下单时间:\r\n" + date);
                OrderActionLayout operationRl = holder.getView(R.id.operation_rl);
                // OrderActionLayout gets the row and its current layout position to build the
                // action buttons.
                operationRl.bindData(bean, holder.getLayoutPosition(), true);

            }
        };

        // Refresh asks for offset 0, which takes the replace-the-list path; load-more asks for the
        // current pageIndex.
        checkOrderLv.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onLoadMore() {
                getMyOrder(pageIndex);
            }

            @Override
            public void onRefresh() {
                getMyOrder(0);
            }
        });

        checkOrderLv.setEnabled(false);
        checkOrderLv.setAdapter(orderAdapter);
        orderAdapter.setPreLoadNumber(10, true);
        orderAdapter.setEmptyView(this, 2131493701, 2131231549, "暂无订单");

        // Adds itemSpacing (6 dp) below every row.
        checkOrderLv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = itemSpacing;
            }
        });

        // Swipe touches go through ItemClickHelper on the inner RecyclerView. A child click whose
        // action equals the delete view's id opens the confirm dialog for that row.
        onTouchListener = new ItemClickHelper(this, checkOrderLv.getRecyclerView());
        onTouchListener.setDeleteViewId(2131296444)
                .setOnChildClickListener(R.id.ih_swipe_option, 2131296444, new ItemClickHelper.OnChildClickListener(){
            @Override
            public void onChildClick(int action, int position) {
                if (action == 2131296444) {
                    confirmDelete(position);
                }
            }
        })
                .setOnItemClickListener(new ItemClickHelper.OnItemClickListener() {
                    @Override
                    public void onItemLongClick(int position, int action) {

                    }

                            @Override
                            public void onItemClick(int position) {
                                // Ignores positions past the end of orders, and records the tap so
                                // onResume can reload up to it.
                                if (position < orders.size()) {
                                    selectedPosition = position;
                                    Intent intent = new Intent(MyOrderListActivity.this, OrderDetailActivity.class);
                                    intent.putExtra(IntentExtras.EXTRA_ORDER_ID, "" + orders.get(position).id);
                                    startActivity(intent);
                                }
                            }

                        });
        checkOrderLv.getRecyclerView().addOnItemTouchListener(onTouchListener);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (skipNextResume) {
            skipNextResume = false;
        } else {
            // 如果之前列表有加载过数据，则按当前点击条目位置加4的数量重新获取（至少10条）
            if (orderAdapter != null && orderAdapter.getData() != null) {
                // Reloads from offset 0 with a size that reaches past the opened row: position 20
                // gives 24 rows, while position 3 gives the minimum of 10.
                getMyOrder(0, Math.max(10, selectedPosition + 4));
            } else {
                getMyOrder(0);
            }
        }
    }

    public void getMyOrder(final int page, final int pagesize) {
        RequestParams params = new RequestParams();
        params.put("merchantId", merchant_id);
        // Both values go to the server as strings; offset is sent exactly as the caller passed it.
        params.put("limit", "" + pagesize);
        params.put("offset", String.valueOf(page));
        params.put("status", order_state);
        HttpClient.getInstance().request(ApiUrls.orderListUrl, params, new BaseResponse<CheckOrderListBean>() {
            @Override
            public void onFailure(NetError error) {
                // After unbind the view field is null, so a response that arrives after the page
                // is gone is ignored.
                if (checkOrderLv == null) {
                    return;
                }
                checkOrderLv.setRefreshing(false);
                // On failure the current list is set on the adapter again, unchanged.
                orderAdapter.setNewData(orders);
            }

            @Override
            public void onSuccess(String url, BaseBean<CheckOrderListBean> bean, CheckOrderListBean data) {
                if (checkOrderLv == null) {
                    return;
                }
                checkOrderLv.setRefreshing(false);
                // A null result stops the refresh spinner and leaves the list as it is.
                if (bean == null) {
                    return;
                }
                if (!bean.isSuccess() || data == null) {
                    orderAdapter.setNewData(orders);
                    return;
                }
                // First page: pageIndex returns to 1 and the list is emptied and refilled.
                // setNewData runs only when the adapter holds a different list; otherwise a notify
                // is enough.
                if (page < 1) {
                    // 第一页
                    pageIndex = 1;
                    if (orders == null) {
                        orders = new ArrayList<>();
                    }
                    orders.clear();
                    if (null != data.getRows())
                        orders.addAll(data.getRows());

                    if (orderAdapter.getData() == null || orderAdapter.getData() != orders) {
                        orderAdapter.setNewData(orders);
                    } else {
                        orderAdapter.notifyDataSetChanged();
                    }

                } else {
                    // Each incoming row is first removed by the bean's equals, so rows already
                    // present are moved to the end instead of doubled. With a page size of 10, a
                    // full page of 10 rows moves pageIndex from 1 to 2, while 7 rows leave it
                    // unchanged.
                    if (null != data.getRows()) {
                        for (CheckOrderRowsBean item : data.getRows()) {
                            orders.remove(item);
                        }
                        orders.addAll(data.getRows());
                        orderAdapter.notifyDataSetChanged();
                        if (data.getRows().size() >= pagesize) {
                            pageIndex++;
                        }
                    }
                    // Load-more stays on only while the server returns full pages, so a short or
                    // missing page ends paging.
                    orderAdapter.setLoadMoreEnabled(data.getRows() != null && data.getRows().size() >= pagesize);
                }
            }

        });
    }

    @Override
    public int getContentViewId() {
        return 2131493028;
    }

    @Override
    public void onResult(boolean isSuccess, OrderActionBean model) {

    }

    /**
     * Called after an order action, and reloads the same range as a resume.
     */
    @Override
    public void onRefresh(OrderActionBean model) {
        getMyOrder(0, Math.max(10, selectedPosition + 4));
    }
}
