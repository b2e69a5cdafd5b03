/*
 * Shows an order's product rows in a list, and keeps those rows in static state shared with the
 * code that prepares them. Static helpers fill rowsBeans and totalCount before launch: getListData
 * flattens an order, or each child order of a parent, into typed rows; setData does the same for a
 * refund; getIntent2Me copies a ready list. initData then hands rowsBeans to the adapter and shows
 * totalCount in the title bar, and a local broadcast can later replace both through setNewData.
 * onDestroy clears the shared list and the adapter, so rows must be filled again before the next
 * launch.
 */
package com.valrifen.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pingan.bank.kyb_sdk.R;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.adapter.OrderDetailtAdapter;
import com.valrifen.bean.CheckOrderDetailBean;
import com.valrifen.bean.CheckOrderDetailRowsBean;
import com.valrifen.bean.RefundProduct;
import com.valrifen.bean.RefundProductListBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.utils.StringUtil;
import com.valrifen.view.SimpleDividerDecoration;
import com.fenterio.adapter.YBMBaseMultiItemAdapter;

import java.util.ArrayList;
import java.util.List;

import app.constant.IntentKeys;

/**
 * 订单——商品明细页面
 */
public class OrderProductListActivity extends BaseActivity {


    /**
     * Shared between the static builders and the shown page; each builder either replaces it with
     * a new list or clears it in place, and onDestroy sets it to null.
     */
    public static List<RefundProductListBean> rowsBeans;
    /**
     * Count shown in the title; it counts packages and loose detail rows, not list rows, so
     * headers, footers and products inside packages do not add to it.
     */
    private static int totalCount;

    /**
     * Static so that setNewData on the running page reaches it; onDestroy sets it to null.
     */
    protected static YBMBaseMultiItemAdapter adapter;
    /**
     * Holds the String carried by a message with what 20 on messageHandler, which is handed to the
     * adapter.
     */
    protected String giftId = "";

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(com.pingan.pabrlib.R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.iv_right_res0)
    ImageView ivRight;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.rv_product)
    CommonRecyclerView rvProduct;
    @Bind(com.pingan.pabrlib.R.id.tv_tip)
    TextView tvTip;

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_product_list;
    }

    /**
     * Converts one order detail row into a list row of the given item type and appends it to
     * rowsBeans, so rowsBeans must already be non-null. Ids and the amount become strings by
     * concatenation, purchasePrice is stored as rkPrice and priceDesc as priceDes. A null item
     * adds nothing.
     */
    private static void addRowBean(CheckOrderDetailRowsBean item, int itemType) {
        if (item == null) {
            return;
        }
        RefundProductListBean temp = new RefundProductListBean();
        temp.setItemType(itemType);
        temp.imageUrl = item.imageUrl;
        temp.productId = "" + item.getProductId();
        temp.skuId = "" + item.skuId;
        temp.productName = item.productName;
        temp.productPrice = item.productPrice;
        temp.productAmount = "" + item.productAmount;
        temp.spec = item.spec;
        temp.fob = item.fob;
        temp.rkPrice = item.purchasePrice;
        temp.manufacturer = item.manufacturer;
        temp.blackProductText = item.blackProductText;
        temp.tagList = item.tagList;
        temp.balanceAmount = item.balanceAmount;
        temp.realPayAmount = item.realPayAmount;
        temp.useBalanceAmount = item.useBalanceAmount;
        temp.discountAmount = item.discountAmount;
        temp.productActivityTag = item.productActivityTag;
        temp.costPrice = item.costPrice;
        temp.isRandom = item.isRandom;
        temp.priceDes = item.priceDesc;
        temp.extraGift = item.extraGift;
        temp.packageId = item.packageId;
        temp.outboundScanCodeDesc = item.outboundScanCodeDesc;
        temp.tracingCodeDesc = item.tracingCodeDesc;
        temp.productUnit = item.productUnit;
        temp.nearEffect = item.nearEffect;
        temp.nearEffectiveFlag = item.nearEffectiveFlag;
        // Rows that belong to a gift group also get type 5; other rows keep the bean's default
        // type.
        if (item.giftId > 0) {
            temp.type = 5;
        }
        // Subtotal is unit price times quantity, formatted as money; a price of 12.5 with an
        // amount of 4 gives the formatted form of 50.
        temp.subtotal = StringUtil.formatMoney(item.productPrice * item.productAmount);
        rowsBeans.add(temp);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, both through the local broadcast
     * manager of the application context.
     */
    private BroadcastReceiver dataReceiver;

    /**
     * Lets other code replace the shown rows while the page is open: a local broadcast with
     * giftProductListAction carries a serializable list under detailList and a count under total,
     * which defaults to 0.
     */
    private void registerDataReceiver() {
        dataReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (IntentKeys.giftProductListAction.equals(action)) {
                    List<RefundProductListBean> productList = (List<RefundProductListBean>) intent.getSerializableExtra("detailList");
                    int productTotalCount = intent.getIntExtra("total", 0);
                    // Local broadcasts registered this way arrive on the main thread, so the
                    // adapter can be updated directly here.
                    setNewData(productList, productTotalCount);
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(IntentKeys.giftProductListAction);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(dataReceiver, intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerDataReceiver();
    }

    /**
     * 整合商品list数据
     *
     * @param order 订单
     */
    private static void addOrderRows(CheckOrderDetailBean order, boolean isForPrint) {
        // Package rows come first, then loose rows. For each package the list gets a header row
        // (type 1) with id, title and count, then each product as type 2, then a footer row (type
        // 3) with total and subtotal price; when isForPrint is true only the products are added.
        if (order.getPackageList() != null && order.getPackageList().size() > 0) {
            // For two packages of three products each plus four loose products, totalCount grows
            // by 6, while outside print mode the list gains 2 headers, 6 products, 2 footers and 4
            // rows, plus any gift headers.
            totalCount += order.getPackageList().size();
            for (int i = 0; i < order.getPackageList().size(); i++) {
                RefundProductListBean temp = new RefundProductListBean();
                int productLength = 0;
                // A null or empty orderDetailList still yields a header and footer row outside
                // print mode.
                if (order.getPackageList().get(i).orderDetailList != null && order.getPackageList().get(i).orderDetailList.size() > 0) {
                    productLength = order.getPackageList().get(i).orderDetailList.size();
                }
                if (!isForPrint) {
                    temp.setItemType(1);
                    temp.productId = order.getPackageList().get(i).id;
                    temp.productName = order.getPackageList().get(i).title;
                    temp.productAmount = "" + order.getPackageList().get(i).packageCount;
                    rowsBeans.add(temp);
                }
                if (productLength > 0) {
                    for (CheckOrderDetailRowsBean item : order.getPackageList().get(i).orderDetailList) {
                        addRowBean(item, 2);
                    }
                }
                if (!isForPrint) {
                    RefundProductListBean groupEntity = new RefundProductListBean();
                    groupEntity.setItemType(3);
                    groupEntity.productPrice = order.getPackageList().get(i).totalPrice;
                    groupEntity.subtotal = order.getPackageList().get(i).subtotalPrice;
                    rowsBeans.add(groupEntity);
                }
            }
        }

        if (order.getDetailList() != null && order.getDetailList().size() > 0) {
            totalCount += order.getDetailList().size();
            // Last giftId that got a header. Only a change to another positive id starts a new
            // header, so giftIds 7, 3, 7 give three headers, while 7, 0, 7 give one, because the
            // row with 0 does not reset this value.
            int tempGiftId = 0;
            for (CheckOrderDetailRowsBean item : order.getDetailList()) {
                // a gift header row precedes each new gift group
                if (item.giftId > 0 && tempGiftId != item.giftId) {
                    RefundProductListBean gift = new RefundProductListBean();
                    gift.setItemType(6);
                    gift.id = item.giftId;
                    gift.isRandom = item.isRandom;
                    gift.priceDes = item.priceDesc;
                    rowsBeans.add(gift);
                    tempGiftId = item.giftId;
                }
                // Loose rows are added as type 4, after their gift header if one was inserted.
                addRowBean(item, 4);
            }
        }
    }

    /**
     * Fills the shared list with the given rows and sets the title count, then returns an Intent
     * the caller must start. The list passed in must be a different object from rowsBeans, because
     * rowsBeans is cleared before the list is copied in. A null list leaves the page with no rows.
     */
    public static Intent getIntent2Me(Context context, List<RefundProductListBean> list, int total) {

        Intent intent = new Intent(context, OrderProductListActivity.class);
        if (rowsBeans == null) {
            rowsBeans = new ArrayList<>();
        } else {
            rowsBeans.clear();
        }
        if (list != null) {
            rowsBeans.addAll(list);
        }
        totalCount = total;
        return intent;
    }


    /**
     * Builds the shared rows from a refund: each activity package becomes a header row (type 1)
     * followed by its refund rows retagged as type 2, then the refund detail rows are appended.
     * Unlike getListData, the refund beans themselves go into the list and packages get no footer
     * row. A null refund leaves rowsBeans and totalCount unchanged.
     */
    public static void setData(RefundProduct refundProduct) {
        if (null == refundProduct) {
            return;
        }

        // A new list, so a list returned earlier by getListData is not altered here.
        rowsBeans = new ArrayList<>();
        totalCount = 0;

        if (refundProduct.activityPackageList != null && refundProduct.activityPackageList.size() > 0) {
            new RefundProductListBean();
            totalCount += refundProduct.activityPackageList.size();
            for (int i = 0; i < refundProduct.activityPackageList.size(); i++) {
                RefundProductListBean temp = new RefundProductListBean();
                temp.setItemType(1);
                temp.productId = refundProduct.activityPackageList.get(i).id;
                temp.productName = refundProduct.activityPackageList.get(i).title;
                temp.productAmount = "" + refundProduct.activityPackageList.get(i).packageCount;
                rowsBeans.add(temp);
                if (refundProduct.activityPackageList.get(i).orderRefundVOList != null && refundProduct.activityPackageList.get(i).orderRefundVOList.size() > 0) {
                    for (RefundProductListBean item : refundProduct.activityPackageList.get(i).orderRefundVOList) {
                        item.setItemType(2);
                        rowsBeans.add(item);
                    }
                }
            }
        }

        if (refundProduct.refundOrderDetailList != null
                && refundProduct.refundOrderDetailList.rows != null
                && refundProduct.refundOrderDetailList.rows.size() > 0) {
            // As in addOrderRows, totalCount counts packages plus detail rows.
            totalCount += refundProduct.refundOrderDetailList.rows.size();
            // Detail rows keep the item type they already carry.
            rowsBeans.addAll(refundProduct.refundOrderDetailList.rows);
        }
    }

    @Override
    protected void initData() {
        setTitle("商品明细");
        refreshTitleCount();
        // The adapter gets messageHandler so it can send messages back to this page.
        adapter = new OrderDetailtAdapter(rowsBeans, false, false, true, true, true,
                messageHandler);
        SimpleDividerDecoration decoration = new SimpleDividerDecoration(1);
        decoration.setSize(1);
        decoration.setColor(0xFFF5F5F5);
        rvProduct.addItemDecoration(decoration);
        rvProduct.setAdapter(adapter);
        rvProduct.setEmptyView(R.layout.view_empty_none_divider_8f8f8f);
        // The list gets no loading more or auto refresh, since every row is supplied up front.
        rvProduct.setEnabled(false);
        rvProduct.setLoadMoreEnable(false);
        rvProduct.setShowAutoRefresh(false);
        ((SimpleItemAnimator) rvProduct.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rvProduct.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);

        // The span covers characters 0 to 7, end exclusive, so the first seven characters of the
        // tip are drawn in #FE2021.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("实付价、成本价计算结果存在四舍五入情况，价格存在差异仅供参考");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FE2021")), 0, 7,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(spannableStringBuilder);
    }


    /**
     * Same as getListData(bean, false), so package header and footer rows are included.
     */
    public static List<RefundProductListBean> getListData(CheckOrderDetailBean bean) {
        return getListData(bean, false);
    }

    /**
     * Returns rowsBeans itself, not a copy, after replacing it with a new list and zeroing
     * totalCount; a null bean returns null and leaves both as they were. A parent order (isParent
     * 1) adds the rows of each order in shopOrderList in turn, so totalCount sums across them.
     */
    public static List<RefundProductListBean> getListData(CheckOrderDetailBean bean, boolean isForPrint) {
        if (bean == null) {
            return null;
        }
        rowsBeans = new ArrayList<>();
        totalCount = 0;
        if (bean.isParent == 1) {
            for (CheckOrderDetailBean order : bean.shopOrderList) {
                addOrderRows(order, isForPrint);
            }
        } else {
            addOrderRows(bean, isForPrint);
        }
        return rowsBeans;
    }

    @Override
    protected void onDestroy() {
        // A list returned by getListData is rowsBeans itself, so clearing here empties it for any
        // caller still holding it too.
        if (rowsBeans != null) {
            rowsBeans.clear();
        }
        rowsBeans = null;
        adapter = null;
        super.onDestroy();
        // Unbinding through the generated binder sets the view fields back to null.
        ButterKnife.unbind(this);
        if (dataReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(dataReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The left title button closes the page; it is set again each time the page resumes.
        setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitPage();
            }
        });
    }


    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 20) {
                if (rvProduct == null) {
                    return;
                }
                giftId = (String) msg.obj;
            }
        }
    };

    /**
     * Replaces the rows in place and refreshes the title and the adapter. It relies on initData
     * having created the adapter and on onDestroy not having cleared it yet. A null data list
     * shows an empty list.
     */
    public void setNewData(List<RefundProductListBean> data, int productTotalCount) {
        if (rowsBeans == null) {
            rowsBeans = new ArrayList<>();
        } else {
            rowsBeans.clear();
        }

        if (data != null) {
            rowsBeans.addAll(data);
        }
        totalCount = productTotalCount;
        refreshTitleCount();
        adapter.setNewData(rowsBeans);
    }

    private void exitPage() {
        finish();
    }

    private void refreshTitleCount() {
        // A count of 6 is shown as "6件".
        setRigthText(totalCount + "件");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
        }
        return false;
    }
}
