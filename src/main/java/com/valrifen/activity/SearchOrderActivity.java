/*
 * Shows an order search screen: the user types a keyword, taps a suggested tip, or arrives with
 * quick-search filters in the intent, and matching orders load page by page into a list. initData
 * sets up the edit box, the adapter that draws each order row, the refresh and load-more listener
 * and the row click handling, then asks the view model for tips. Every search goes through
 * getSearchData. It hides the tip list, builds request parameters from the keyword, the selected
 * tip, the quick-search map and the searchAfter cursor, and then either replaces the orders or
 * appends to them. The orders list is the adapter's data, so deleting and paging change it in
 * place and then notify the adapter.
 */
package com.valrifen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrifen.view.ItemClickHelper;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.adapter.SearchOrderTipAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CheckOrderRowsBean;
import com.valrifen.bean.CheckOrderSearchListBean;
import com.valrifen.bean.CheckOrderSearchRowsBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.OrderActionBean;
import com.valrifen.bean.OrderSearchTipEntry;
import com.valrifen.bean.OrderSearchTipItem;
import com.valrifen.business.order.ui.OrderListFragment;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.ResultCallback;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.view.OrderActionLayout;
import com.valrifen.view.OrderItemAptitudeView;
import com.fenterio.adapter.YBMBaseMultiItemAdapter;

import app.util.JsonUtils;
import app.util.ScreenUtils;
import app.viewmodel.OrderSearchTipViewModel;
import app.net.HttpClient;
import app.analytics.AppTracker;
import app.constant.ApiUrls;
import app.constant.IntentKeys;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 搜索订单
 */
@Router("searchorder")
public class SearchOrderActivity extends SearchOrderAnalysisActivity implements ResultCallback {

    /**
     * These views are filled by the view binder's bind and set to null by its unbind.
     */
    @Bind(R.id.search_order_left)
    ImageView searchOrderLeft;
    @Bind(R.id.search_order_iv1)
    ImageView searchOrderIv1;
    @Bind(R.id.search_title_et)
    EditText searchTitleEt;
    @Bind(R.id.search_title_right)
    Button searchTitleRight;
    @Bind(R.id.checkOrderLv)
    CommonRecyclerView checkOrderLv;
    @Bind(R.id.rvTip)
    RecyclerView rvTip;

    /**
     * Holds the trimmed edit box text as it was at the most recent search.
     */
    private String searchKeyword;

    /**
     * This is the list handed to the adapter. It is changed in place, and a notify call then makes
     * the changes visible.
     */
    private List<CheckOrderSearchRowsBean> orders = new ArrayList<>();

    private YBMBaseMultiItemAdapter<CheckOrderSearchRowsBean> orderAdapter;

    protected ItemClickHelper onTouchListener;//item点击

    /**
     * Set on a row tap and read by onRefresh to decide how many rows to reload.
     */
    private int selectedPosition;//页面点击的位置

    protected SimpleDateFormat dateFormat;

    /**
     * Sent as the offset on load more, so it counts pages, not rows. A first-page reply resets it
     * to 1, and it grows by one only when a full page arrives.
     */
    protected int page = 1;

    private OrderSearchTipViewModel viewModel;
    /**
     * Set by a tip tap and cleared by a keyboard or button search. While it is non-null, its field
     * and param go into every request.
     */
    private OrderSearchTipItem selectedTip;
    /**
     * Built only from intent extras. Once set it is never cleared, so every later search sends it
     * and is allowed even with an empty keyword.
     */
    private HashMap<String, String> quickSearchParams;
    /**
     * The cursor from the last successful reply, sent back only when loading pages after the
     * first.
     */
    private String searchAfter;


    @Override
    protected void initData() {
        // The parent's setup runs first. merchant_id, used later in requests, is not set in this
        // class.
        super.initData();
        checkOrderLv.setShowAutoRefresh(false);
        searchTitleEt.setHint("搜索商品/发票/订单编号");
        // Scoped to this activity, so the tip data survives as long as the activity does.
        viewModel = new ViewModelProvider(this).get(OrderSearchTipViewModel.class);

        searchTitleEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the keyboard action. Any other action is left to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND) {
                    // A typed search drops any earlier tip filter before the request is built.
                    selectedTip = null;
                    getSearchData(0);
                    return true;
                }
                return false;
            }
        });
        // Tapping the edit box shows the tip list again after a search has hidden it.
        searchTitleEt.setOnClickListener(this::showTipList);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Rows are recycled, so every branch below sets both text and visibility. Otherwise values
        // from a previous order would stay on screen.
        orderAdapter = new YBMBaseMultiItemAdapter<CheckOrderSearchRowsBean>(orders) {
            @Override
            protected void convertItem(YBMBaseHolder helper, CheckOrderSearchRowsBean bean) {
                dateFormat.format(new Date(bean.createTime));
                TextView tvOrderState = helper.getView(R.id.tv_order_state_odp);
                OrderItemAptitudeView aptitudeView = helper.getView(R.id.aptitudeView);
                tvOrderState.setVisibility(View.VISIBLE);
                // Maps server status codes to labels. A code not listed here clears the label
                // text.
                switch (bean.status) {
                    case 1:
                        tvOrderState.setText("审核中");
                        break;
                    case 10:
                        tvOrderState.setText("待支付");
                        break;
                    case 7:
                        tvOrderState.setText("出库中");
                        break;
                    case 20:
                        tvOrderState.setText("已送达");
                        break;
                    case 21:
                        tvOrderState.setText("已拒签");
                        break;
                    case 90:
                        tvOrderState.setText("退款审核中");
                        break;
                    case 91:
                        tvOrderState.setText("已退款");
                        break;
                    case 3:
                        tvOrderState.setText("已完成");
                        break;
                    case 6:
                        tvOrderState.setText("已拆单");
                        break;
                    case 4:
                        tvOrderState.setText("已取消");
                        break;
                    case 2:
                        tvOrderState.setText("配送中");
                        break;
                    default:
                        tvOrderState.setText("");
                        break;
                }

                helper.setText(R.id.tv_order_products_odp, "共" + bean.varietyNum + "种");
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                // With a formatted price of "12.50" the text is "¥12.50", six characters long. The
                // 16dp span covers indices 1 to 4, "12.", and the 14dp span covers the last two
                // characters, "50".
                ssb.append("¥" + CommonUtils.formatPrice(bean.money));
                ssb.setSpan(new AbsoluteSizeSpan(16, true), 1, ssb.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(14, true), ssb.length() - 2, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_order_number_odp, ssb);
                Group groupSingle = helper.getView(R.id.groupSingle);
                RecyclerView rvImage = helper.getView(R.id.rv_images);
                // Clears the old image adapter of a recycled row before deciding which layout this
                // order needs.
                rvImage.setAdapter(null);
                ArrayList<CheckOrderRowsBean.OrderImages> orderImages = bean.orderImages;
                if (orderImages != null && orderImages.size() > 0) {
                    if (bean.orderImages.size() > 1) {//多个商品
                        groupSingle.setVisibility(View.INVISIBLE);
                        rvImage.setVisibility(View.VISIBLE);
                        List<CheckOrderRowsBean.OrderImages> showList = new ArrayList<>();
                        // Shows at most three thumbnails. With five images, subList(0, 3) gives a
                        // view of the first three.
                        showList = bean.orderImages != null ? bean.orderImages.size() > 3 ? bean.orderImages.subList(0, 3) : bean.orderImages : showList;
                        rvImage.setAdapter(new OrderListFragment.OrderProductAdapter(showList));
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                        rvImage.setLayoutManager(mLayoutManager);
                    } else {//一个商品
                        CheckOrderRowsBean.OrderImages images = bean.orderImages.get(0);
                        groupSingle.setVisibility(View.VISIBLE);
                        rvImage.setVisibility(View.GONE);
                        // The image path from the bean is appended to the image base URL, with a
                        // placeholder used while it loads.
                        helper.loadImageWithPlaceholder(R.id.imagview, ApiUrls.imageBaseUrl + images.getImageUrl(), R.drawable.defaut_header);
                        helper.setText(R.id.tv_title, images.getProductName());
                        helper.setText(R.id.tv_format, images.getSpec());
                        helper.setText(R.id.tv_price, "x" + images.getProductAmount());
                    }
                } else {//兼容接口未返回orderImages情况
                    groupSingle.setVisibility(View.INVISIBLE);
                    rvImage.setVisibility(View.GONE);
                }

                TextView workArea = helper.getView(R.id.work_area);
                if (!TextUtils.isEmpty(bean.origName)) {
                    workArea.setText(bean.origName);
                } else {
                    workArea.setText("");
                }
                // Converts 4dp to pixels for the gap between the area text and its drawable.
                workArea.setCompoundDrawablePadding(ScreenUtils.dpToPx(4));

                OrderActionLayout llActions = helper.getView(R.id.ll_actions);
                // Passes the layout position so the action buttons act on this row.
                llActions.setOrderData(bean, helper.getLayoutPosition(), true);

                ConstraintLayout layoutRemark = helper.getView(R.id.layout_seller_remark);
                if (!TextUtils.isEmpty(bean.sellerRemark)) {
                    ((TextView) helper.getView(R.id.tv_seller_remark)).setText(bean.sellerRemark);
                    layoutRemark.setVisibility(View.VISIBLE);
                } else {
                    layoutRemark.setVisibility(View.GONE);
                }

                //资质异常埋点相关-start
                aptitudeView.setData(bean);
                // The callbacks are set again on every bind so a recycled view points at the
                // current order.
                aptitudeView.setMerchantExceptionCheckCallback((aptitudeBean) -> onMerchantExceptionCheck(bean, aptitudeBean));
                aptitudeView.setSystemExceptionCheckCallback((aptitudeBean) -> onSystemExceptionCheck(bean, aptitudeBean));
                aptitudeView.setVisibility(bean.hasOrderExceptionFlag ? View.VISIBLE : View.GONE);
                aptitudeView.setFromPage("order_list");
                //资质异常埋点相关-end

                View llReminder = helper.getView(R.id.llReminder);
                TextView tvReminder = helper.getView(R.id.tvReminder);
                // Joins the reminder rows and skips null texts. Flagged rows are coloured over
                // only their own range: rows "A" (plain) then "BC" (flagged) colour indices 1 to
                // 3.
                if (bean.reminderTextCanvaList != null && !bean.reminderTextCanvaList.isEmpty()) {
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    for (CheckOrderRowsBean.ReminderTextCanvaListRow row : bean.reminderTextCanvaList) {
                        if (row.getText() == null) {
                            continue;
                        }
                        int startIndex = sb.length();
                        sb.append(row.getText());
                        if (row.isChangeColor()) {
                            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2121")), startIndex, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    tvReminder.setText(sb);
                    llReminder.setVisibility(View.VISIBLE);
                    llReminder.setOnClickListener(view -> openVirtualMoney(view));
                } else {
                    llReminder.setVisibility(View.GONE);
                    // Removes the click listener as well as hiding the view, so a recycled row
                    // with no reminder cannot open the page.
                    llReminder.setOnClickListener(null);
                }
            }

            // Returns null because the callback type expects an Unit, not a value.
            private Unit onMerchantExceptionCheck(CheckOrderSearchRowsBean item, String aptitudeBean) {
                showQualificationDialog(mContext, aptitudeBean, item.orderNo);
                return null;
            }

            // Takes the same path as the merchant check: both open the same dialog with the text
            // supplied by the view.
            private Unit onSystemExceptionCheck(CheckOrderSearchRowsBean item, String aptitudeBean) {
                showQualificationDialog(mContext, aptitudeBean, item.orderNo);
                return null;
            }

            private static void openVirtualMoney(View view) {
                RoutersUtils.open("ybmpage://myvirtualmoney");
            }
        };
        // Registers the order row layout under item type 0.
        orderAdapter.addItemType(0, R.layout.activity_order_odp_item);

        // Shows this layout, with its icon and message, when the list has no rows.
        orderAdapter.setEmptyLayout(this, R.layout.empty_layout, com.valrifen.xyyreport.R.drawable.icon_empty, "您还没有相关订单");
        // Load more asks for the current page, and pull-to-refresh always restarts from offset 0.
        checkOrderLv.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onLoadMore() {
                getSearchData(page);
            }

            @Override
            public void onRefresh() {
                getSearchData(0);
            }
        });
        checkOrderLv.setEnabled(false);
        checkOrderLv.setAdapter(orderAdapter);
        // 10 matches the default limit sent with each request.
        orderAdapter.setLoadMoreEnabled(10, true);
        checkOrderLv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // itemSpacing comes from a field initializer, so it is already set when the
                // decorations are measured. It leaves a 4dp gap below each item.
                outRect.bottom = itemSpacing;
            }
        });

        // The helper listens for touches on the inner RecyclerView and sorts them into taps on
        // listed child views and taps on the whole row.
        onTouchListener = new ItemClickHelper(this, checkOrderLv.getRecyclerView());
        onTouchListener.setDeleteViewId(R.id.tvDelete)
                .setChildViewIds(R.id.tvReorder, R.id.tvInquiry, R.id.tvRepurchase, R.id.tvCancel, R.id.tvInToPay,
                        R.id.tvAddressApplyChange, R.id.tvReceipt, R.id.tv_title, R.id.iv_thumb, R.id.tvContinuePay
                        , R.id.tvCheckLogistics, R.id.tvArrivedLogistics, R.id.tvMoreOperate, R.id.aptitudeView, R.id.llReminder)
                .setOnChildClickListener(R.id.clBody, R.id.tvDelete, new ItemClickHelper.OnChildClickListener() {
                    @Override
                    public void onChildClick(int id, int posion) {
                        // Only delete has a case. Other child ids that reach this handler do
                        // nothing here.
                        switch (id) {
                            case R.id.tvDelete://删除订单
                                confirmDelete(posion);
                                break;
                        }
                    }
                }).setOnItemClickListener(new ItemClickHelper.OnItemClickListener() {
                    @Override
                    public void onItemClick(int posion) {
                        // A position past the end of orders is ignored, so such a tap opens
                        // nothing.
                        if (posion < orders.size()) {
                            selectedPosition = posion;
                            Intent intent = new Intent(SearchOrderActivity.this, OrderDetailActivity.class);
                            // The numeric id is appended to an empty string to pass it as a String
                            // extra.
                            intent.putExtra(IntentKeys.orderId, orders.get(posion).id + "");//订单id
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onItemLongClick(int i, int posion) {
                    }
                });
        checkOrderLv.getRecyclerView().addOnItemTouchListener(onTouchListener);
        // The quick-search filter is used only when the intent carries a non-empty time field. The
        // two ids default to 0 when absent.
        String timeField = getIntent().getStringExtra(IntentKeys.orderSearchTimeField);
        if (!TextUtils.isEmpty(timeField)) {
            String quickField = getIntent().getStringExtra(IntentKeys.orderSearchQuickField);
            int timeId = getIntent().getIntExtra(IntentKeys.orderSearchTimeId, 0);
            int quickId = getIntent().getIntExtra(IntentKeys.orderSearchQuickId, 0);
            String startTime = getIntent().getStringExtra(IntentKeys.orderSearchStartTime);
            String endTime = getIntent().getStringExtra(IntentKeys.orderSearchEndTime);
            quickSearchParams = new HashMap<>();
            quickSearchParams.put(timeField, String.valueOf(timeId));
            quickSearchParams.put(quickField, String.valueOf(quickId));
            quickSearchParams.put("startTimeStr", startTime);
            quickSearchParams.put("endTimeStr", endTime);
            // Starts the first-page load at once. The non-null quickSearchParams lets it pass the
            // empty-keyword check.
            getSearchData(0);
        }
        initTipList();
    }

    private void initTipList() {
        rvTip.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Each emission builds a new tip adapter. A failed result leaves the previous tips in
        // place, but the progress indicator is dismissed either way.
        viewModel.getTips().observe(this, new Observer<BaseBean<List<OrderSearchTipEntry>>>() {
            @Override
            public void onChanged(BaseBean<List<OrderSearchTipEntry>> listBaseBean) {
                dismissProgress();
                if (listBaseBean.isSuccess()) {
                    SearchOrderTipAdapter adapter = new SearchOrderTipAdapter(listBaseBean.data);
                    rvTip.setAdapter(adapter);
                    adapter.setItemClickListener(new Function1<OrderSearchTipItem, Unit>() {
                        @Override
                        public Unit invoke(OrderSearchTipItem item) {
                            // A tip tap stores the tip and reloads from the first page with
                            // whatever text is in the box.
                            selectedTip = item;
                            getSearchData(0);
                            return null;
                        }
                    });
                }
            }
        });
        // The observer is registered before loading starts, so the first result is delivered to
        // it.
        viewModel.loadTips();
    }

    /**
     * Used by both exception callbacks. The negative button has no action of its own, and the
     * positive one opens the update page.
     */
    private void showQualificationDialog(Context context, String result, String orderNo) {
        new CommonDialog2(context)
                .setMessage(result)
                .setMessageGravity(Gravity.START)
                .setTitle("资质异常提醒")
                .setCardStyle()
                .addNegativeButtonWithColor("稍后更新", "#9494A5", SearchOrderActivity::onDelayUpdateClick)
                .addPositiveButtonWithColor("去更新", "#00B377", (dialog, which) -> openAptitudeUpdate(orderNo, dialog, which))
                .show();
    }

    private static void onDelayUpdateClick(CommonDialog2 dialog, int which) {
    }

    /**
     * Opens the qualification page, then records an event with the order number and the popup as
     * its source.
     */
    private static void openAptitudeUpdate(String orderNo, CommonDialog2 dialog, int which) {
        RoutersUtils.open("ybmpage://aptitude");
        Map<String, String> startParams = new HashMap<>();
        startParams.put("order_no", orderNo);
        startParams.put("page_source", "reminder_popup");
        AppTracker.trackMapEvent("Update_Qualification", startParams);
    }

    /**
     * Shows the tips and the search button only when the tips are hidden. getSearchData hides both
     * again.
     */
    private void showTipList(View view) {
        if (rvTip.getVisibility() == View.GONE) {
            rvTip.setVisibility(View.VISIBLE);
            searchTitleRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 确认订单删除
     */
    private void confirmDelete(int position) {
        CommonDialog2 commonDialog = new CommonDialog2(this);
        commonDialog.setTitle("删除");
        commonDialog.setMessage("您确认删除吗？");
        commonDialog.addNegativeButton("取消", null);
        commonDialog.addPositiveButton("确定", new CommonDialog2.SimpleDialogListener() {
            @Override
            public void onClick(CommonDialog2 dialog, int which) {
                showProgress();
                // The position captured when the dialog was built is read only when the user
                // confirms. The row is looked up at that moment.
                CheckOrderRowsBean rowsBean = orders.get(position);
                String merchantId = UserSessionStore.getMerchantId();
                RequestParams params = new RequestParams();
                params.putEncodedParam("merchantId", merchantId);
                params.putEncodedParam("id", String.valueOf(rowsBean.id));//订单id
                HttpClient.getInstance().request(ApiUrls.deleteOrdersUrl, params, new BaseResponse<EmptyBean>() {
                    @Override
                    public void onSuccess(String json, BaseBean<EmptyBean> result, @Nullable EmptyBean data) {
                        dismissProgress();
                        if (result != null && result.isSuccess()) {
                            // Removes the row only after the server reports success, then redraws
                            // the whole list.
                            orders.remove(position);
                            orderAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(NetError error) {
                        // On failure the list is left unchanged and only the progress indicator is
                        // hidden.
                        dismissProgress();
                    }
                });
            }
        });
        commonDialog.show();

    }

    @OnClick({R.id.search_order_left, R.id.search_title_right})
    public void clickTab(View v) {
        // The search button clears the tip filter and records an event. The back image closes the
        // screen.
        switch (v.getId()) {
            case R.id.search_title_right:
                selectedTip = null;
                getSearchData(0);
                AppTracker.trackEvent("page_OrderList_Search");
                break;
            case R.id.search_order_left:
                finish();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_search_order;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Lets the parent hide the keyboard based on the touch before normal dispatch.
        hideKeyboardOnScroll(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void getSearchData(int num) {
        // Uses the default page size of 10, which matches the load-more threshold set on the
        // adapter.
        getSearchData(num, 10);
    }

    private boolean firstResume = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        }
    }

    private int itemSpacing = ConvertUtils.dp2px(4.0f);

    /**
     * num 0 loads the first page and replaces the list. Any other num appends a page. limit is the
     * row count that counts as a full page.
     */
    public void getSearchData(int num, final int limit) {
        // Every search attempt hides the tip list and the search button, even one rejected by the
        // check below.
        rvTip.setVisibility(View.GONE);
        searchTitleRight.setVisibility(View.GONE);
        searchKeyword = searchTitleEt.getText().toString().trim();
        // A search needs at least a keyword, a tip or quick-search filters. Otherwise it shows a
        // toast and stops the spinner.
        if (quickSearchParams == null && TextUtils.isEmpty(searchKeyword) && selectedTip == null) {
            ToastUtils.showShort("搜索内容不能为空");
            checkOrderLv.setRefreshing(false);
            return;
        }
        hideSoftInput();
        // Captured so the callback can tell a first-page reply from a load-more reply.
        final int pNum = num;
        if (num == 0) {//第一页时，下拉刷新
            checkOrderLv.setRefreshing(true);
        }
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchant_id);
        params.putEncodedParam("name", searchKeyword);
        params.putEncodedParam("limit", String.valueOf(limit));
        // The offset is the page counter, so the second load sends offset 1, not 10.
        params.putEncodedParam("offset", String.valueOf(num));
        if (selectedTip != null) {
            params.putEncodedParam(selectedTip.getField(), selectedTip.getParam());
        }
        if (num != 0) {
            // The cursor is sent only for later pages. A first-page search starts without it.
            params.putEncodedParam("searchAfter", searchAfter);
        }
        if (quickSearchParams != null && !quickSearchParams.isEmpty()) {
            // The whole quick-search map is sent as one JSON string parameter.
            String quickParam = JsonUtils.toJson(quickSearchParams);
            params.putEncodedParam("quickSearch", quickParam);
        }
        HttpClient.getInstance().request(ApiUrls.findOrdersUrl, params, new BaseResponse<CheckOrderSearchListBean>() {
            @Override
            public void onFailure(NetError error) {
                // Stops the spinner, then after 400 ms hands the current orders back to the
                // adapter and ignores any error from that call.
                checkOrderLv.setRefreshing(false);
                if (checkOrderLv != null) {
                    checkOrderLv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (orders == null) {
                                orders = new ArrayList<>();
                            }
                            try {
                                orderAdapter.setNewData(orders);
                            } catch (Throwable e) {
                            }
                        }
                    }, 400);
                }
            }

            @Override
            public void onSuccess(String msg, BaseBean<CheckOrderSearchListBean> baseBean, CheckOrderSearchListBean result) {
                checkOrderLv.setRefreshing(false);
                if (baseBean != null) {
                    if (baseBean.isSuccess()) {
                        List<CheckOrderSearchRowsBean> rows;
                        // A missing result or missing rows becomes an empty list, so the code
                        // below never sees null rows.
                        rows = (result == null || result.getRows() == null) ? new ArrayList<>() : result.getRows();
                        if (result != null) {
                            // The cursor is updated on every successful reply that has a result,
                            // first page included.
                            searchAfter = result.getSearchAfter();
                        }
                        if (pNum < 1) {//第一页
                            page = 1;
                            if (orders == null) {
                                orders = new ArrayList<>();
                            }
                            orders.clear();
                            orders.addAll(rows);
                            // If the adapter already holds this list, a notify is enough.
                            // Otherwise the list is installed with setNewData.
                            if (orderAdapter != null && orderAdapter.getData() == orders) {
                                orderAdapter.notifyDataSetChanged();
                            } else {
                                orderAdapter.setNewData(orders);
                            }
                        } else {//加载更多
                            //先移除相同的订单
                            for (CheckOrderRowsBean r : rows) {
                                // remove(Object) drops the first element equal to r, as decided by
                                // the bean's equals. A returned order therefore moves to the end
                                // instead of appearing twice.
                                orders.remove(r);
                            }
                            orders.addAll(rows);
                            // A short page ends load-more. With limit 10 and 7 rows, page stays and
                            // notifyLoadMore gets false.
                            if (rows.size() >= limit) {
                                page++;
                            }
                            orderAdapter.notifyLoadMore(rows.size() >= limit);
                        }
                    } else {
                        // A reply marked unsuccessful gets the same delayed adapter reset as a
                        // network failure.
                        if (checkOrderLv != null) {
                            checkOrderLv.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (orders == null) {
                                        orders = new ArrayList<>();
                                    }
                                    try {
                                        orderAdapter.setNewData(orders);
                                    } catch (Throwable e) {
                                    }
                                }
                            }, 400);
                        }
                    }
                }
            }
        });
    }

    /**
     * Part of the ResultCallback interface. It does nothing here.
     */
    public void onResult(boolean isSuccess, Object result) {
    }

    public void onRefresh(OrderActionBean orderActionBean) {
        // Reloads from the first page. For example, selectedPosition 15 gives limit = 19, and any
        // position below 6 gives 10.
        int num = Math.max(10, selectedPosition + 4);
        // Reloads from offset 0 with a larger limit, so the rows up to the last tapped order are
        // requested again in one call.
        getSearchData(0, num);//刷新时，按照点击的item位置决定加载条数
    }

}
