/*
 * Shows the merchant's orders for one status tab as a paged, pull-to-refresh list. initViews reads
 * the tab status from the arguments, registers a local broadcast receiver, and sets up the
 * adapter, the touch helper and the receive-account observer before it requests the first page.
 * reloadOrders asks requestOrderList for 10 rows at a given offset. On offset 0 its callback
 * clears orderList; it then appends the rows and moves pageIndex on after a full page. Broadcasts
 * trigger either a full reload or an in-place update of one row's payment and receipt flags. The
 * inner OrderListAdapter binds each row: status, price, product images, shop link, remarks,
 * exception reminder and wallet banner.
 */
package com.valrifen.business.order.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppTracker;
import app.orders.BaseOrderListFragment;
import app.constant.ApiUrls;
import app.constant.IntentKeys;
import app.net.HttpClient;
import app.util.ScreenUtils;
import app.viewmodel.LoginViewModel;

import com.valrifen.view.ItemClickHelper;

import butterknife.Bind;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.activity.OrderDetailActivity;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CheckOrderListBean;
import com.valrifen.bean.CheckOrderRowsBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.OrderActionBean;
import com.valrifen.bean.ReceiveMoneyAccountInfo;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.ReceiveMoneyAccountDialog;
import com.valrifen.common.RequestParams;
import com.valrifen.common.ResultCallback;
import com.valrifen.utils.PriceUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.SpanUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.view.OrderActionLayout;
import com.valrifen.view.OrderItemAptitudeView;
import com.valrifen.xyyreport.page.orderList.OrderListReport;
import com.valrifen.xyyreport.page.orderList.OrderListReportUtil;
import com.fenterio.adapter.YBMBaseMultiItemAdapter;

import kotlin.Unit;

import event.EventBus2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class OrderListFragment extends BaseOrderListFragment implements ResultCallback<OrderActionBean> {
    /**
     * OrderListFragment$$ViewBinder fills these three fields and sets them back to null on unbind,
     * so code that runs after a network response checks rv for null before it uses them.
     */
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_tip_order_list)
    TextView tvTipOrderList;

    @Override
    protected void onDataReceived(String data) {

    }

    @Override
    protected void onSetup() {

    }

    /**
     * Built in initViews before the adapter is created, so convertItem can always use it to print
     * createTime as yyyy-MM-dd HH:mm:ss in the device's default locale.
     */
    private SimpleDateFormat dateFormat;

    /**
     * The rows the list shows. It is given to the adapter's constructor and to setNewData, and it
     * maps click and delete positions to orders. Only a successful offset-0 response clears it;
     * other successful pages append to it.
     */
    private List<CheckOrderRowsBean> orderList = new ArrayList<>();
    private LoginViewModel viewModel;

    /**
     * The offset that the next loadMore sends. Refresh and the refresh broadcast reset it to 0,
     * and it grows by one only when a response holds at least the requested count. For example, a
     * first page of 10 rows and then a second of 10 leave it at 2, while a page of 7 leaves it
     * unchanged.
     */
    private int pageIndex = 0;
    /**
     * 6 dp, converted to pixels once when the fragment is constructed; the item decoration adds it
     * below every row.
     */
    private int itemSpacing = ScreenUtils.dp2px(6);
    private boolean isLoaded = false;

    /**
     * The tab status string from the arguments. "101" switches the query to appraiseStatus=1, and
     * "10" makes responses and row updates post the unpaid-orders bubble event. Only "0" or "10"
     * allow the receive-account button.
     */
    private String tabOrderStatus;
    private String merchantId;

    /**
     * The status is stored as a string argument and read back in initViews. pageId goes onto the
     * field and into the bundle.
     */
    public static OrderListFragment newInstance(int orderStatus, String pageId) {
        OrderListReportUtil.initOrderListReportInfo(orderStatus, pageId);
        OrderListFragment fragment = new OrderListFragment();
        fragment.pageId = pageId;
        Bundle bundle = new Bundle();
        // The status becomes its decimal string, for example 101 becomes "101", which is the form
        // that requestOrderList and convertItem compare against.
        bundle.putString(IntentKeys.orderState, orderStatus + "");
        bundle.putString("pageId", pageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void initViews() {
        // Requires the bundle from newInstance. Without it getArguments returns null here, and a
        // null tabOrderStatus would also make the later tabOrderStatus.equals calls throw.
        tabOrderStatus = getArguments().getString(IntentKeys.orderState);
        pageId = getArguments().getString("pageId");

        // 注册订单列表相关的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(IntentKeys.orderListRefreshAction);
        intentFilter.addAction(IntentKeys.orderListRefreshSecondaryAction);
        // The receiver stays registered from here until onDestroy, so it can fire while the views
        // are unbound; reloads then stop at the rv check in requestOrderList.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, intentFilter);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Scoped to this fragment. Its receive-account result is observed below with the view's
        // lifecycle owner, so delivery stops when the view is destroyed.
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        refreshLayout.setOnRefreshListener(it -> onRefresh(it));
        showHostProgress();
        reloadOrders(0);
        // Pairs with onReceiveMoneyClick, which shows the host progress and starts the query; this
        // observer closes that progress and opens the dialog.
        viewModel.getReceiveMoneyAccount().observe(getViewLifecycleOwner(), this::showReceiveMoneyAccount);
        orderAdapter = new OrderListAdapter(orderList);
        // Reaching the end of the list calls loadMore, which asks for the offset held in
        // pageIndex.
        orderAdapter.setOnLoadMoreListener(() -> loadMore(), rv);
        orderAdapter.setEmptyLayout(getContext(), R.layout._ybm_base_empty_layout2, com.valrifen.xyyreport.R.drawable.icon_empty, "暂无订单");
        orderAdapter.setLoadMoreEnabled(10, true);
        rv.setAdapter(orderAdapter);
        rv.setLayoutManager(new WrapLinearLayoutManager(getContext()));
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = itemSpacing;
            }
        });
        // The item and child-click callbacks below get adapter positions from this helper, and
        // those positions include header rows.
        touchListener = new ItemClickHelper(getActivity(), rv);
        touchListener.setDeleteViewId(R.id.order_del_tv)
                .setChildViewIds(2131296479, 2131296480, 2131296481, 2131296482, 2131296483, 2131296484, 2131300865, 2131300581, R.id.tv_title, R.id.tv_order_name, 2131296515, 2131299878, 2131299714, 2131298916, R.id.order_item_aptitude_view, R.id.item_order_virtual_money_layout)
                .setOnChildClickListener(2131297142, R.id.order_del_tv, new ItemClickHelper.OnChildClickListener() {
                    @Override
                    public void onChildClick(int id, int position) {
                        // 这里注意内部有很多header，外部处理要减去相应的position，headerLayout
                        if (id == R.id.order_del_tv) {
                            int count = 0 + orderAdapter.getHeaderLayoutCount();
                            // For example, with one header, a delete tapped at position 3 asks
                            // about orderList index 2. confirmDelete checks the index against the
                            // list size again when the user confirms.
                            confirmDelete(position - count);
                        }
                    }
                })
                .setOnItemClickListener(new ItemClickHelper.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // 这里注意内部有很多header，外部处理要减去相应的position，headerLayout
                        int count = 0 + orderAdapter.getHeaderLayoutCount();
                        int pos = position - count;
                        // Skips taps whose index falls at or beyond the end of orderList, such as
                        // rows after the orders.
                        if (pos < orderList.size()) {
                            clickedPosition = position;
                            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                            intent.putExtra(IntentKeys.orderId, orderList.get(pos).id + "");
                            intent.putExtra(IntentKeys.orderNo, orderList.get(pos).orderNo + "");
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onItemLongClick(int position, int viewType) {
                    }
                });
        rv.addOnItemTouchListener(touchListener);
    }
    
    private void onRefresh(RefreshLayout refreshEvent) {
        try {
            // A failure in initOrderStatus is only printed, so the reload below still runs.
            initOrderStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both a pull-to-refresh and the broadcast reload reset the page counter.
        pageIndex = 0;
        reloadOrders(0);
    }

    /**
     * Handles the two actions registered in initViews. The plain refresh sends a request that
     * reloads from offset 0. The secondary action patches one row from the OrderActionBean in the
     * "bean" extra and sends no request.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 普通刷新订单列表
            if (IntentKeys.orderListRefreshAction.equals(intent.getAction())) {
                pageIndex = 0;
                reloadOrders(0);
            } else if (IntentKeys.orderListRefreshSecondaryAction.equals(intent.getAction())) {
                // 只刷新订单操作状态
                OrderActionBean orderActionBean = intent.getParcelableExtra("bean");
                updateOrderAction(orderActionBean);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Runs for each value the observed account info emits: it closes the progress opened by
     * onReceiveMoneyClick and shows a new ReceiveMoneyAccountDialog each time.
     */
    private void showReceiveMoneyAccount(ReceiveMoneyAccountInfo info) {
        dismissHostProgress();
        new ReceiveMoneyAccountDialog(getContext()).bindAccountInfo(info).show();
    }

    /**
     * position is an index into orderList that has already been adjusted for headers. Nothing is
     * sent until the user confirms. On success the row is removed locally and the whole adapter is
     * redrawn, with no reload of the list.
     */
    private void confirmDelete(final int position) {
        CommonDialog2 dialog = new CommonDialog2(getContext());
        dialog.setTitle("删除");
        dialog.setMessage("您确认删除吗？");
        dialog.addNegativeButton("取消", null);
        dialog.addPositiveButton("确定", new CommonDialog2.SimpleDialogListener() {
            @Override
            public void onClick(CommonDialog2 dialog, int which) {
                // Progress is shown before the bounds check, so the else branch below has to
                // dismiss it as well.
                showHostProgress();
                // Checked at click time rather than when the dialog opened, since a refresh may
                // have cleared or shortened the list in between.
                if (orderList != null && !orderList.isEmpty() && orderList.size() > position) {
                    CheckOrderRowsBean rows = orderList.get(position);
                    String merchantId = UserUtils.getMerchantId();
                    RequestParams params = new RequestParams();
                    params.putEncodedParam("merchantId", merchantId);
                    params.putEncodedParam("id", String.valueOf(rows.id));
                    HttpClient.getInstance().request(ApiUrls.deleteOrdersUrl, params, new BaseResponse<EmptyBean>() {
                        @Override
                        public void onSuccess(String source, BaseBean<EmptyBean> bb, EmptyBean emptyBean) {
                            dismissHostProgress();
                            // Only a body that reports success removes the row; a failed body or a
                            // network error leaves the list unchanged.
                            if (bb != null && bb.isSuccess()) {
                                orderList.remove(position);
                                orderAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(NetError error) {
                            dismissHostProgress();
                        }
                    });
                } else {
                    dismissHostProgress();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getUrl() {
        return null;
    }

    /**
     * A short page leaves pageIndex unchanged, so another call repeats the same offset.
     */
    private void loadMore() {
        reloadOrders(pageIndex);
    }

    /**
     * The page size is fixed at 10; offerset is passed on unchanged as the offset parameter.
     */
    public void reloadOrders(int offerset) {
        requestOrderList(offerset, 10);
    }

    /**
     * Maps each adapter binding position to the order number last reported there. This lets the
     * exception-reminder exposure event fire once per order per position instead of on every
     * rebind. Entries are written but never removed.
     */
    private SparseArray<String> reminderOrderNos = new SparseArray<>();

    /**
     * page is sent as offset and count as limit. When rv is null, which happens after unbind, no
     * request is sent.
     */
    public void requestOrderList(int page, final int count) {
        if (rv == null) {
            return;
        }

        merchantId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("limit", count + "");
        params.putEncodedParam("offset", String.valueOf(page));

        // 订单状态也需要传递
        if ("101".equals(tabOrderStatus)) {
            // Tab "101" filters with appraiseStatus=1 and sends no status; every other tab sends
            // its own value, for example "10" as status=10.
            params.putEncodedParam("appraiseStatus", "1");
        } else {
            params.putEncodedParam("status", tabOrderStatus);
        }
        // A final copy for the anonymous callback, which uses it to decide whether to end the
        // refresh animation and clear the list.
        final int finalPage = page;
        HttpClient.getInstance().request(ApiUrls.findOrdersUrl, params, new BaseResponse<CheckOrderListBean>() {
            @Override
            public void onFailure(NetError error) {
                dismissHostProgress();
                if (rv == null) {
                    return;
                }
                // Only the first load, a pull-to-refresh or the refresh broadcast use offset 0, so
                // only then is the refresh header closed.
                if (finalPage == 0) {
                    refreshLayout.finishRefresh();
                }
                // A failure re-applies the current orderList without changing it.
                orderAdapter.setNewData(orderList);
            }

            @Override
            public void onSuccess(String source, BaseBean<CheckOrderListBean> bb, CheckOrderListBean checkOrderListBean) {
                dismissHostProgress();
                if (rv == null) {
                    return;
                }
                if (finalPage == 0) {
                    refreshLayout.finishRefresh();
                }
                if (bb != null) {
                    if (bb.isSuccess() && checkOrderListBean != null) {
                        // Clearing waits for a successful offset-0 response, so a failed refresh
                        // keeps the old rows on screen.
                        if (finalPage == 0) {
                            orderList.clear();
                        }
                        // Each row is stamped with two receive times: elapsedRealtime, which clock
                        // changes do not affect, and wall-clock milliseconds.
                        for (CheckOrderRowsBean row : checkOrderListBean.getRows()) {
                            row.localtime = SystemClock.elapsedRealtime();
                            row.responseLocalTime = System.currentTimeMillis();
                        }
                        orderList.addAll(checkOrderListBean.getRows());
                        int pageSize = checkOrderListBean.getRows().size();
                        // The first argument marks a load from offset 0. The second is false when
                        // fewer rows came back than were asked for: 7 of 10 gives false, and 10 of
                        // 10 gives true.
                        orderAdapter.notifyLoadMoreState(finalPage == 0, pageSize >= count);
                        // Only a full page moves pageIndex on, so the next loadMore asks for the
                        // following offset.
                        if (checkOrderListBean.getRows().size() >= count) {
                            pageIndex++;
                        }
                    } else {
                        orderAdapter.setNewData(orderList);
                    }

                    // 待支付子订单数量刷新
                    if (tabOrderStatus.equals("10")) {
                        // Posted on the "10" tab for any non-null body, successful or not.
                        EventBus2.get("NO_PAY_ORDERS_BUBBLE", Boolean.class).post(true);
                    }
                }
            }
        });
    }

    /**
     * Patches one row in place after an order action. It finds the first row in the adapter's data
     * whose id matches, copies balanceStatus and canConfirmReceipt into it, and redraws only that
     * row. A null bean, an adapter not yet created or empty data makes it return early.
     */
    public void updateOrderAction(final OrderActionBean orderActionBean) {
        if (orderActionBean == null || orderAdapter == null) {
            return;
        }

        List<CheckOrderRowsBean> data = orderAdapter.getData();
        if (data == null || data.size() == 0) {
            return;
        }

        int position = -1;
        for (int i = 0; i < data.size(); i++) {
            CheckOrderRowsBean obj = data.get(i);
            // obj.id is turned into a string and compared with the bean's id through
            // String.equals, so id 123 matches only a string "123".
            if (("" + obj.id).equals(orderActionBean.id)) {
                obj.balanceStatus = orderActionBean.balanceStatus;
                obj.canConfirmReceipt = orderActionBean.canConfirmReceipt;
                position = i;
                break;
            }
        }

        if (position != -1) {
            orderAdapter.notifyItemChanged(position);
        }

        // Posted on the "10" tab even when no row matched.
        if (tabOrderStatus.equals("10")) {
            EventBus2.get("NO_PAY_ORDERS_BUBBLE", Boolean.class).post(true);
        }
    }

    private YBMBaseAdapter orderAdapter;
    protected ItemClickHelper touchListener;
    private int clickedPosition;
    /**
     * Set by newInstance and read again from the arguments in initViews, so it is restored when
     * the fragment is recreated from its saved arguments.
     */
    private String pageId;

    public String getPageSource() {
        return pageId;
    }

    /**
     * An inner, non-static class, so row binding can read the fragment's dateFormat,
     * tabOrderStatus, viewModel and reminderOrderNos. All three view types map to the same row
     * layout.
     */
    class OrderListAdapter extends YBMBaseMultiItemAdapter<CheckOrderRowsBean> {

        public OrderListAdapter(List<CheckOrderRowsBean> data) {
            super(data);
            addItemType(0, R.layout.item_order_list
            );
            addItemType(1, R.layout.item_order_list
            );
            addItemType(2, R.layout.item_order_list
            );
        }

        /**
         * Returns null when there is no item or no costPriceFrom, a single ¥ price when
         * costPriceTo is empty, and otherwise "¥from-¥to", with each end formatted by PriceUtils.
         */
        private String formatPriceRange(CheckOrderRowsBean.OrderImages item) {
            if (item == null) {
                return null;
            }
            String originPrice = item.costPriceFrom;
            if (TextUtils.isEmpty(originPrice)) {
                return null;
            }

            if (TextUtils.isEmpty(item.costPriceTo)) {
                return "¥" + PriceUtils.formatPriceString(item.costPriceFrom);
            }

            return "¥" + PriceUtils.formatPriceString(item.costPriceFrom) + "-¥" + PriceUtils.formatPriceString(item.costPriceTo);
        }

        /**
         * Holders are recycled, so most views whose state depends on the order are reset, or set
         * in both branches, before the new data is shown.
         */
        @Override
        protected void convertItem(YBMBaseHolder helper, final CheckOrderRowsBean item) {
            //下单时间
            helper.setText(R.id.item_order_type, "下单时间：" + dateFormat.format(new Date(item.createTime)));
            //订单状态
            TextView tv_BillStauts = helper.getView(R.id.tv_BillStauts);
            //资质评价异常弹框
            OrderItemAptitudeView orderItemAptitudeView = helper.getView(R.id.order_item_aptitude_view);

            tv_BillStauts.setVisibility(View.VISIBLE);
            switch (item.status) {
                case 1:
                    tv_BillStauts.setText("审核中");
                    break;
                case 2:
                    tv_BillStauts.setText("配送中");
                    break;
                case 3:
                    tv_BillStauts.setText("已完成");
                    break;
                case 4:
                    tv_BillStauts.setText("已取消");
                    break;
                case 6:
                    tv_BillStauts.setText("已拆单");
                    break;
                case 7:
                    tv_BillStauts.setText("出库中");
                    break;
                case 10:
                    tv_BillStauts.setText("待支付");
                    break;
                case 20:
                    tv_BillStauts.setText("已送达");
                    break;
                case 21:
                    tv_BillStauts.setText("已拒签");
                    break;
                case 90:
                    tv_BillStauts.setText("退款审核中");
                    break;
                case 91:
                    tv_BillStauts.setText("已退款");
                    break;
            }
            //分公司名称
            helper.setText(R.id.item_home_order_shop_company, "企业名称: " + item.shopCompanyName);
            // Hidden only when shopCompanyName is null; an empty name still shows the label.
            helper.setVisible(R.id.item_home_order_shop_company, item.shopCompanyName != null);

            //数量
            helper.setText(R.id.item_home_order_product_count, "共" + item.varietyNum + "种" + item.productAmountTotal + "件");
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("¥").append(PriceUtils.formatPrice(item.money));
            int bigStart = 1;
            // Everything after the ¥ up to the last two characters gets 16 dp, and the last two
            // characters get 14 dp. For example, if formatPrice gave "12.50", then "¥12.50" has
            // length 6, so indexes 1–4 ("12.") are large and 4–6 ("50") are small.
            int bigEnd = ssb.length() - 2;
            ssb.setSpan(new AbsoluteSizeSpan(16, true), bigStart, bigEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int smallStart = bigEnd;
            int smallEnd = ssb.length();
            ssb.setSpan(new AbsoluteSizeSpan(14, true), smallStart, smallEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.item_order_price_total, ssb);
            Group group_intro = helper.getView(R.id.group_intro);
            // This local rv is the row's nested RecyclerView and shadows the fragment field.
            RecyclerView rv = helper.getView(2131299040);
            Group group_price = helper.getView(R.id.group_price);
            TextView tv_price_diff = helper.getView(R.id.tv_price_diff);
            // Reset first because holders are reused. The difference label and the price group
            // come back only for a single-product order that needs them, and the nested list loses
            // its old adapter.
            tv_price_diff.setVisibility(View.GONE);
            group_price.setVisibility(View.GONE);
            rv.setAdapter(null);
            if (item.orderImages != null && !item.orderImages.isEmpty()) {
                // With more than one product, a horizontal strip of at most three thumbnails
                // replaces the single-product block; for example, 5 products show the first 3.
                if (item.orderImages.size() > 1) {
                    // INVISIBLE rather than GONE keeps the block's space in the row layout.
                    group_intro.setVisibility(View.INVISIBLE);
                    rv.setVisibility(View.VISIBLE);
                    List<CheckOrderRowsBean.OrderImages> list = new ArrayList<>();
                    if (item.orderImages != null) {
                        if (item.orderImages.size() > 3) {
                            list = item.orderImages.subList(0, 3);
                        } else {
                            list = item.orderImages;
                        }
                    }
                    rv.setAdapter(new OrderProductAdapter(list));
                    rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                } else {
                    // Exactly one product fills the image, name, spec, amount and price views of
                    // the single-product block.
                    final CheckOrderRowsBean.OrderImages imagse = item.orderImages.get(0);
                    group_intro.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                    //图片
                    helper.loadImageWithPlaceholder(R.id.iv_image, ApiUrls.imageBaseUrl + imagse.getImageUrl(), R.drawable.icon_default_square);
                    //商品名
                    helper.setText(R.id.tv_title, imagse.getProductName());
                    //规格
                    helper.setText(R.id.tv_spec, imagse.getSpec());
                    //规格数量
                    helper.setText(R.id.item_home_order_product_amount, "x" + imagse.getProductAmount());
                    // The price group shows only when a cost price exists, and the unit label is
                    // set only inside that branch.
                    String priceRange = formatPriceRange(imagse);
                    if (priceRange != null) {
                        helper.setText(R.id.item_home_order_product_price, priceRange);
                        if (!TextUtils.isEmpty(imagse.productUnit)) {
                            helper.setText(R.id.item_home_order_product_unit, "/" + imagse.productUnit);
                            helper.setVisible(R.id.item_home_order_product_unit, true);
                        } else {
                            helper.setVisible(R.id.item_home_order_product_unit, false);
                        }
                        group_price.setVisibility(View.VISIBLE);
                    }
                    // The product price text is always filled, but it is shown only when
                    // isPriceDifferent finds that it differs from the cost price.
                    helper.setText(R.id.tv_price_diff, "￥" + PriceUtils.formatPrice(imagse.getProductPrice()));
                    if (isPriceDifferent(imagse)) {
                        tv_price_diff.setVisibility(View.VISIBLE);
                    } else {
                        tv_price_diff.setVisibility(View.GONE);
                    }
                }
            } else {
                // With no products the single block is hidden but keeps its space, and the strip
                // is removed.
                group_intro.setVisibility(View.INVISIBLE);
                rv.setVisibility(View.GONE);
            }
            TextView tv_order_name = helper.getView(R.id.tv_order_name);
            ImageView iv_shop = helper.getView(R.id.iv_shop);
            // The shop icon starts hidden and comes back only for non-combined orders. When
            // getIsParent is "1" the row shows a fixed name wired to onHelpClick. Other rows show
            // origName, or orderNo when origName is empty, linked to onShopClick.
            iv_shop.setVisibility(View.GONE);
            //判断是否是合单
            if (item.getIsParent().equals("1")) {
                tv_order_name.setText("示例商城");
                tv_order_name.setOnClickListener(view -> onHelpClick(view));
            } else {
                iv_shop.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.origName)) {
                    tv_order_name.setText(item.origName);
                } else {
                    tv_order_name.setText(item.orderNo);
                }
                tv_order_name.setOnClickListener(v -> onShopClick(item, helper, v));
            }
            OrderActionLayout order_action_layout = helper.getView(R.id.order_action_layout);
            // appraiseStatusFlag is written onto the row bean from the current tab and is true
            // only on "101".
            String currentTabStatus = OrderListFragment.this.tabOrderStatus;
            item.appraiseStatusFlag = currentTabStatus.equals("101");
            // The receive-account button needs status 10, payType 3 and tab "0" or "10"; the same
            // order on tab "3" hides it.
            boolean isShowReceiveMoneyAccountBtn = item.status == 10 && item.payType == 3
                && (TextUtils.equals(currentTabStatus, "0") || TextUtils.equals(currentTabStatus, "10"));
            order_action_layout.setReceiveMoneyAccountBtnVisibility(isShowReceiveMoneyAccountBtn);

            order_action_layout.setOrderData(item, helper.getLayoutPosition(), true);
            //点击收款账号
            order_action_layout.setOnReceiveMoneyAccountListener(() -> onReceiveMoneyClick(item));
            //商家备注
            ConstraintLayout cl_seller_remark = helper.getView(R.id.cl_seller_remark);
            if (!TextUtils.isEmpty(item.sellerRemark)) {
                ((TextView) helper.getView(R.id.tv_seller_remark)).setText(item.sellerRemark);
                cl_seller_remark.setVisibility(View.VISIBLE);
            } else {
                cl_seller_remark.setVisibility(View.GONE);
            }

            // Shown only when there is a delay reason. The text is the reason, then the fixed
            // phrase, then deliveryDelayExpectedShipTimeStr, coloured red through SpanUtils.
            TextView tv_order_delay_delivery = helper.getView(R.id.tv_order_delay_delivery);
            if (TextUtils.isEmpty(item.deliveryDelayReasonText)) {
                tv_order_delay_delivery.setVisibility(View.GONE);
            } else {
                tv_order_delay_delivery.setVisibility(View.VISIBLE);
                tv_order_delay_delivery.setText(new SpanUtils().append(item.deliveryDelayReasonText)
                        .append("，最晚发货时间")
                        .append(item.deliveryDelayExpectedShipTimeStr)
                        .setForegroundColor(ScreenUtils.getColor(R.color.color_red_FF0000))
                        .create());
            }
            // 更新异常提醒的可跟踪状态
            if (!TextUtils.equals(reminderOrderNos.get(helper.getBindingAdapterPosition()), item.orderNo) && item.hasOrderExceptionFlag) {
                // Reached only for a row with an exception flag whose order differs from the one
                // last tracked at this position, so the exposure event below fires once until
                // another order is bound there.
                orderItemAptitudeView.setCanTrack(true);
                reminderOrderNos.put(helper.getBindingAdapterPosition(), item.orderNo);

                // 异常提醒曝光埋点
                HashMap<String, String> map = new HashMap<>();
                map.put("order_no", item.orderNo);
                // Each flag is "1" when the matching exception text is non-empty and "0"
                // otherwise.
                map.put("system_reminder", !TextUtils.isEmpty(item.sysException) ? "1" : "0");
                map.put("business_reminder", !TextUtils.isEmpty(item.supplierException) ? "1" : "0");
                map.put("page_source", "order_list");
                AppTracker.trackMapEvent("Qualification_Exception_Reminder_Exposure", map);
            }

            // 是否显示订单异常提示框
            orderItemAptitudeView.setData(item);
            // Data and callbacks are rebound on every row, but the view shows only when
            // hasOrderExceptionFlag is set. Both callbacks open the same dialog with the text they
            // receive.
            orderItemAptitudeView.setMerchantExceptionCheckCallback(content -> onMerchantExceptionCheck(item, content));
            orderItemAptitudeView.setSystemExceptionCheckCallback(content -> onSystemExceptionCheck(item, content));
            orderItemAptitudeView.setVisibility(item.hasOrderExceptionFlag ? View.VISIBLE : View.GONE);
            orderItemAptitudeView.setFromPage("order_list");

            // 虚拟钱包广告位
            View virtualMoneyLayout = helper.getView(R.id.item_order_virtual_money_layout);
            TextView virtualMoneyText = helper.getView(R.id.item_order_virtual_money_text);
            // Non-null pieces are joined in order; for example, "A" followed by a highlighted "BC"
            // gives "ABC" with red on indexes 1–3.
            if (item.reminderTextCanvaList != null && !item.reminderTextCanvaList.isEmpty()) {
                SpannableStringBuilder ssbl = new SpannableStringBuilder();
                for (CheckOrderRowsBean.ReminderTextCanvaListRow row : item.reminderTextCanvaList) {
                    String text = row.getText();
                    if (text == null) continue;
                    int start = ssbl.length();
                    ssbl.append(text);
                    if (row.isChangeColor()) {
                        // 如果颜色高亮，设置颜色
                        ssbl.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2121")), start, ssbl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                virtualMoneyText.setText(ssbl);
                virtualMoneyLayout.setVisibility(View.VISIBLE);
                // The listener is cleared in the hidden branch so that a recycled row does not
                // keep the old one.
                virtualMoneyLayout.setOnClickListener(v -> openVirtualMoney(v));
            } else {
                virtualMoneyLayout.setVisibility(View.GONE);
                virtualMoneyLayout.setOnClickListener(null);
            }
        }

        //检查是否毛利价格不一致
        private boolean isPriceDifferent(CheckOrderRowsBean.OrderImages imagse) {
            // Compares the formatted strings. A product price of 0 is never different. With no
            // cost price, any other price counts as different; with only costPriceFrom, the price
            // must differ from it; with both, it must match neither. costPriceTo without
            // costPriceFrom gives false.
            double productPrice = imagse.getProductPrice();
            if (productPrice == 0) {
                return false;
            }

            String originPrice = imagse.costPriceFrom;
            String originPrice2 = imagse.costPriceTo;

            String price = PriceUtils.formatPrice(productPrice);
            String originPrice_ = PriceUtils.formatPriceString(originPrice);
            String originPrice2_ = PriceUtils.formatPriceString(originPrice2);
            if (originPrice == null && originPrice2 == null) {
                return true;
            }

            if (originPrice != null && originPrice2 == null) {
                if (!TextUtils.equals(price, originPrice_)) {
                    return true;
                }
            }

            if (originPrice != null && originPrice2 != null) {
                if (!TextUtils.equals(price, originPrice_) && !TextUtils.equals(price, originPrice2_)) {
                    return true;
                }
            }

            return false;
        }

        private void onHelpClick(View v) {
        }

        private Unit onMerchantExceptionCheck(CheckOrderRowsBean item, String content) {
            showExceptionDialog(mContext, content, item.orderNo);
            return null;
        }

        private Unit onSystemExceptionCheck(CheckOrderRowsBean item, String content) {
            showExceptionDialog(mContext, content, item.orderNo);
            return null;
        }

        /**
         * 跳转虚拟钱包
         */
        private void openVirtualMoney(View v) {
            RoutersUtils.open("ybmpage://myvirtualmoney");
        }

        /**
         * Does nothing without a view model; otherwise the progress stays up until
         * showReceiveMoneyAccount handles the result.
         */
        private void onReceiveMoneyClick(CheckOrderRowsBean item) {
            if (viewModel != null) {
                showHostProgress();
                viewModel.queryReceiveMoneyAccount(item.orderNo);
            }
        }

        //点击跳转店铺
        private void onShopClick(CheckOrderRowsBean item, YBMBaseHolder helper, View v) {
            // 埋点
            OrderListReport.trackOrderItemShopTextBtnClick(mContext, item, helper.getBindingAdapterPosition());
            //是否为第三方商家，是：跳转店铺页；否：跳转搜索结果页面
            if (item.isThirdCompany == 1) {
                // isThirdCompany 1 opens the shop page by orgId; any other value opens search
                // results with isThirdCompany=0 and the row's shopCode.
                RoutersUtils.open("ybmpage://shopactivity?orgId=" + item.orgId);
            } else {
                RoutersUtils.open("ybmpage://searchresult?isThirdCompany=0&shopCode=" + item.shopCode);
            }
        }
    }

    /**
     * 订单商品(多于一个)适配器
     */
    public static class OrderProductAdapter extends YBMBaseAdapter<CheckOrderRowsBean.OrderImages> {

        public OrderProductAdapter(List<CheckOrderRowsBean.OrderImages> data) {
            super(R.layout.item_order_product_list, data);
        }

        @Override
        protected void convertItem(YBMBaseHolder helper, CheckOrderRowsBean.OrderImages item) {
            //图片
            helper.loadImageWithPlaceholder(R.id.iv_image, ApiUrls.imageBaseUrl + item.getImageUrl(), R.drawable.icon_default_square);
            // Each cell shows only the image and the amount, for example amount 2 as "x2".
            helper.setText(R.id.item_home_order_product_amount, "x" + item.getProductAmount());
        }
    }

    /**
     * Shared by both exception callbacks. The negative button calls ignoreClick, whose body is
     * empty, and the positive one calls goToAptitude with this order number.
     */
    private void showExceptionDialog(Context context, String content, String orderNo) {
        new CommonDialog2(context).setMessage(content)
                .setMessageGravity(Gravity.START)
                .setTitle("资质异常提醒")
                .setCardStyle()
                .addNegativeButtonWithColor("稍后更新", "#9494A5", (dialog, which) -> ignoreClick(dialog, which))
                .addPositiveButtonWithColor("去更新", "#00B377", (dialog, which) -> goToAptitude(orderNo, dialog, which))
                .show();
    }

    /**
     * Static, because it needs only the order number captured by the dialog lambda. It opens the
     * aptitude route and then tracks the click.
     */
    private static void goToAptitude(String orderNo, CommonDialog2 dialog, int which) {
        RoutersUtils.open("ybmpage://aptitude");
        // 更新资质按钮点击时的埋点
        HashMap<String, String> properties = new HashMap<>();
        properties.put("order_no", orderNo);
        properties.put("page_source", "reminder_popup");
        AppTracker.trackMapEvent("Update_Qualification", properties);
    }

    private static void ignoreClick(CommonDialog2 dialog, int which) {

    }

}
