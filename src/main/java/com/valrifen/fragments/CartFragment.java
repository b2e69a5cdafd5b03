/*
 * Runs the shopping cart screen: it fetches the cart from the server, flattens its groups into one
 * list of typed rows for CartAdapter, and keeps the totals bar, the select-all checkbox and the
 * bottom settle/delete button in step with it. Network callbacks and adapter listeners post
 * numbered messages to handler, which applies the text, visibility and checkbox changes.
 * refreshCart is where pull-to-refresh, the refresh broadcast, onResume, re-showing the fragment,
 * leaving edit mode and successful deletions all end up. In normal mode, select-all and the button
 * act on server selection state; in edit mode, kept as a flag in the adapter, they act on the
 * adapter's local selected positions.
 */
package com.valrifen.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaria.app.adapter.BaseRecyclerAdapter;
import com.calvaria.app.analytics.EventTracker;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.activity.PaymentActivity;
import com.valrifen.adapter.CartAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CartActivityBean;
import com.valrifen.bean.CartGroupBean;
import com.valrifen.bean.CartGroupList;
import com.valrifen.bean.CartNewsBean;
import com.valrifen.bean.CartNewsInfoBean;
import com.valrifen.bean.CartSortedBean;
import com.valrifen.bean.SettleBean;
import com.valrifen.common.BaseFragment;
import com.valrifen.common.CommonDialogView;
import app.net.HttpClient;
import com.valrifen.common.AdDialog3.DialogClickListener;
import com.valrifen.common.RequestParams;
import com.valrifen.common.ResponseCallback;
import com.valrifen.common.YBMAppLike;
import com.valrifen.constant.ActionConstants;
import app.constant.ApiUrls;
import com.valrifen.data.cart.CartStore;
import com.valrifen.utils.PageRouter;
import com.valrifen.utils.StringFormatUtil;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.view.CartViewLayout;
import com.valrifen.view.MyFastScrollView;

import java.util.ArrayList;
import java.util.List;

public class CartFragment extends BaseFragment {

    /**
     * Written by the adapter's onDataChanged callback; totalPrice is also what messages 1 and 10
     * use to build the total text.
     */
    public int cartCount = 0;
    public double totalPrice = 0;

    /**
     * These labels double as state: clickTab and message 11 compare the current text of cartBt and
     * titleRight against them to decide what a tap does, so the literal texts set in resetCartView
     * and clickTab must stay equal to them.
     */
    public static String settleLabel = "去结算";
    public static String deleteLabel = "删除";
    public static String editLabel = "编辑";
    public static String doneLabel = "完成";

    @Bind(R.id.iv_cart_action)
    CartViewLayout ivCartAction;
    @Bind(R.id.iv_cart_notice)
    CartViewLayout ivCartNotice;
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.tv_right)
    TextView titleRight;
    @Bind(R.id.cart_list_lv)
    CommonRecyclerView cartListLv;
    @Bind(R.id.cart_ll_2_tv_1)
    TextView cartLl2Tv1;
    @Bind(R.id.cart_ll_2_tv_2)
    TextView cartLl2Tv2;
    @Bind(R.id.cart_ll_2_tv_4)
    TextView cartLl2Tv4;
    @Bind(R.id.cart_rl_2)
    RelativeLayout cartRl2;
    @Bind(R.id.shop_check)
    CheckBox shopCheck;
    @Bind(R.id.cart_ll_1)
    LinearLayout cartLl1;
    @Bind(R.id.cart_bt)
    Button cartBt;
    @Bind(R.id.title_left)
    RelativeLayout titleLeft;
    @Bind(R.id.cart_tv_edit)
    TextView cartTvEdit;
    @Bind(R.id.cart_tv_select)
    TextView mCartTvSelect;
    @Bind(R.id.fastscroll)
    MyFastScrollView mFastscroll;


    CartAdapter cartAdapter;
    /**
     * Last cart snapshot from the server, replaced on each successful refresh and read for the
     * totals messages.
     */
    CartNewsInfoBean cartInfo;
    CartActivityBean activityBean;
    CartActivityBean notifyBean;
    CartStore cartStore;
    String merchantId;
    /**
     * Mirrors the last onHiddenChanged value; while it is true, the refresh broadcast and onResume
     * do not reload.
     */
    boolean hidden;
    /**
     * Left-button text and URL kept from a setLeftButton call made before the title views were
     * bound; initData replays them.
     */
    String pendingLeftText;
    String pendingLeftUrl;
    /**
     * Set in onCreate and cleared by the first onResume, so that first resume does not trigger a
     * reload.
     */
    private boolean justCreated;

    @Override
    public void onCreate(@Nullable Bundle arg) {
        super.onCreate(arg);
        // Registered here and unregistered in onDestroy, both through the application-context
        // LocalBroadcastManager.
        registerCartReceiver();
        justCreated = true;
    }

    @Override
    protected void initData(String tag) {
        // Runs before the adapter exists; resetCartView skips its adapter step when cartAdapter is
        // null.
        resetCartView();
        bindListeners();
        // The stored values are applied 300 ms later through titleTv's message queue; if a title
        // view is still null then, setLeftButton just stores them again.
        if (!TextUtils.isEmpty(pendingLeftText)) {
            if (titleTv != null) {
                titleTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setLeftButton(pendingLeftText, pendingLeftUrl);
                    }
                }, 300);
            }
        }
        cartStore = CartStore.getInstance();
        // The adapter is given this fragment's cartItems list and handler, so its row changes and
        // its messages act on the same state the fragment reads.
        cartAdapter = new CartAdapter(cartItems, handler, getNotNullActivity());
        // Inflating against the list's parent with attachToRoot false gives the footer matching
        // layout params without adding it to that parent.
        View bottom = getNotNullActivity().getLayoutInflater().inflate(R.layout.view_recycler_footer, (ViewGroup) cartListLv.getParent(), false);
        cartAdapter.setLoadMoreEnabled(false);
        cartListLv.setRefreshEnable(true);

        cartAdapter.addFooterView(bottom);
        cartListLv.setAdapter(cartAdapter);
        // Pull-to-refresh goes straight to refreshCart; onDataLoading only shows the footer.
        cartListLv.setListener(new CommonRecyclerView.RecyclerListener() {
            @Override
            public void onViewDetach(BaseRecyclerAdapter.AKViewHolder holder) {
            }

            @Override
            public void onViewAttach(BaseRecyclerAdapter.AKViewHolder holder) {
            }

            @Override
            public void onDataLoading() {
                cartAdapter.setFooterVisibility(View.VISIBLE);
            }

            @Override
            public void onRefresh() {
                refreshCart();
            }
        });

        cartAdapter.setCountListener(new CartAdapter.CountListener() {

            // showMax packs price and count as "price#count", so 12.5 and 3 become "12.5#3"; codes
            // 7 and 8 have no case in handler and reach its default branch.
            @Override
            public void showMax(double price, int count) {
                handler.sendMessage(
                        handler.obtainMessage(8, price + "#" + count));
            }

            @Override
            public void showReduce(String price) {
                handler.sendMessage(
                        handler.obtainMessage(7, price));
            }

            // The totals are stored in the fields before message 1 is posted, because handler
            // builds its total from totalPrice, not from the message payload.
            @Override
            public void onDataChanged(double price, int count) {
                totalPrice = price;
                cartCount = count;
                handler.sendMessage(
                        handler.obtainMessage(1, price));
            }
        });
        cartAdapter.setOnCartItemClickListener(new CartAdapter.OnCartItemClickListener() {
            @Override
            public void onItemClick(String ssin) {
                PageRouter.jumpToDetail(getNotNullActivity(), ssin);
            }
        });
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        // isChecked is the checkbox state before the tap, and the box is flipped at once. In edit
        // mode the tap only changes the adapter's local selected positions for deletion. Otherwise
        // item statuses are changed first and the server is then asked to select or unselect all,
        // with requestSelectAll rolling the statuses back if that fails.
        cartLl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = shopCheck.isChecked();
                shopCheck.setChecked(!isChecked);
                if (cartAdapter.isEditMode()) {
                    if (isChecked) {
                        clearSelectedItems();
                    } else {
                        selectAllItems();
                    }
                } else {
                    applyItemStatus(isChecked);
                    requestSelectAll(isChecked);
                }
            }
        });

        // Row types 10 and 11 are the group header rows built in refreshCart for groups with valid
        // 0 and valid 1. Either header hides the left button; type 10 sets its own title, while
        // every other row type gets the default title that initTitle also sets.
        cartListLv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView == null) {
                    return;
                }
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // The position is checked against cartItems because the first visible position can
                // be NO_POSITION or lie past the end of cartItems.
                boolean visible = firstVisibleItem != RecyclerView.NO_POSITION && cartItems != null && firstVisibleItem < cartItems.size();
                if (visible) {
                    switch (cartItems.get(firstVisibleItem).getItemType()) {
                        case 10:
                            hideLeftButton();
                            titleTv.setText("失效商品");
                            break;
                        case 11:
                            hideLeftButton();
                            titleTv.setText("采购单");
                            break;
                        default:
                            titleTv.setText("采购单");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Puts the screen back into normal mode: settle label and red button, totals row shown, edit
     * row hidden, pull-to-refresh on. It does not touch the adapter's edit flag, so callers such
     * as onHiddenChanged clear that flag themselves.
     */
    private void resetCartView() {
        titleRight.setText("编辑");
        cartBt.setText("去结算");
        cartBt.setBackgroundResource(R.drawable.red_bg);
        cartListLv.setRefreshEnable(true);

        cartRl2.setVisibility(View.VISIBLE);
        cartTvEdit.setVisibility(View.GONE);

        // A fresh backup list for applyItemStatus; this is also what makes tempSelectedPositions
        // non-null before the first select-all tap.
        tempSelectedPositions = new ArrayList<>();
        if (cartAdapter != null) {
            cartAdapter.setFooterVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the whole cart and rebuilds cartItems from the reply. It also dismisses the progress
     * dialog, because a successful delete leaves its progress showing until this reply arrives.
     */
    public void refreshCart() {
        merchantId = UserUtils.getMerchantId();
        final RequestParams params = new RequestParams();

        params.put("merchantId", merchantId);
        params.put("version", "1.0");
        params.put("storeStatus", "true");

        HttpClient.getInstance().request(ApiUrls.CART_LIST, params,
                new ResponseCallback<CartNewsBean>() {
                    @Override
                    public void onSuccess(String msg, CartNewsBean bean) {
                        dismissProgress();
                        // A null list view means ButterKnife.unbind ran in onDestroyView, so the
                        // reply is dropped after the progress is dismissed.
                        if (cartListLv != null) {
                            cartListLv.setRefreshing(false);
                            if (bean != null) {
                                if (bean.isSuccess()) {
                                    cartInfo = bean.getCartInfo();
                                    activityBean = bean.getActivity();
                                    notifyBean = bean.getNotify();
                                    setActivityBean(activityBean);
                                    setNotifyBean(notifyBean);
                                    //购物车列表
                                    List<CartGroupList> cartGroupList = cartInfo != null ? cartInfo.getGroup() : null;
                                    // This local count shadows the field. It adds one per regular
                                    // item and one per package, and counts no sub-items, headers
                                    // or discount rows; it is what the count broadcast carries.
                                    // For example, two products plus one package of three items
                                    // give 3.
                                    int cartCount = 0;
                                    // This only sets the list's starting capacity: varietyNum when
                                    // it is positive, otherwise 10.
                                    int count = cartInfo != null && cartInfo.getVarietyNum() > 0 ? cartInfo.getVarietyNum() : 10;
                                    ArrayList<CartGroupBean> cartItems = new ArrayList<>(count);

                                    if (cartGroupList != null && cartGroupList.size() > 0) {
                                        // Ends up as the index of the last regular row of the last
                                        // titled group with valid 1; that row is retyped to 2
                                        // afterwards unless it is the final row.
                                        int firstIndex = -1;
                                        boolean allselect = true;
                                        int validCount = 0;
                                        for (int i = 0; i < cartGroupList.size(); i++) {
                                            CartGroupList cartGroup = cartGroupList.get(i);
                                            List<CartSortedBean> cartList = cartGroup.getSorted();

                                            if (!TextUtils.isEmpty(cartGroup.getTitle())) {
                                                CartGroupBean cartGroupBean = new CartGroupBean();
                                                cartGroupBean.setTitle(cartGroup.getTitle());
                                                cartGroupBean.setValid(cartGroup.getValid());

                                                cartGroupBean.setTitleUrlText(cartGroup.getTitleUrlText());
                                                cartGroupBean.setTitleUrl(cartGroup.getTitleUrl());
                                                // A group whose valid value is neither 0 nor 1 still
                                                // gets a header row, left with the bean's default
                                                // item type.
                                                switch (cartGroup.getValid()) {
                                                    case 0:
                                                        cartGroupBean.setItemType(10);
                                                        break;
                                                    case 1:
                                                        cartGroupBean.setItemType(11);
                                                        break;
                                                }
                                                cartItems.add(cartGroupBean);
                                            }

                                            // getSorted is used without a null check, so every
                                            // group must carry a sorted list.
                                            for (int j = 0; j < cartList.size(); j++) {
                                                CartSortedBean sorted = cartList.get(j);
                                                int itemType = sorted.getItemType();
                                                CartGroupBean item = sorted.getItem();
                                                // Entry type 3 becomes a package block; every other
                                                // entry type becomes a regular row.
                                                if (itemType == 3) {
                                                    //缓存套餐
                                                    CartGroupBean packageBean = new CartGroupBean();
                                                    packageBean.setPrice(item.getPrice());
                                                    packageBean.setStatus(item.getStatus());
                                                    packageBean.setAmount(item.getAmount());
                                                    packageBean.setPackageId(item.getPackageId());
                                                    packageBean.setValid(item.getValid());
                                                    packageBean.setItemType(12);
                                                    cartItems.add(packageBean);
                                                    cartCount++;

                                                    // CartStore amounts are keyed by an id plus a
                                                    // package flag: true with the package id here, false
                                                    // with the product id for regular rows. save() runs
                                                    // once after every group has been processed.
                                                    cartStore.putAmount(item.getPackageId(), item.getAmount(), true);

                                                    //套餐商品分组
                                                    List<CartGroupBean> subItemList = sorted.getSubItemList();
                                                    for (int k = 0; k < subItemList.size(); k++) {
                                                        CartGroupBean subItemBean = new CartGroupBean();
                                                        CartGroupBean subItem = subItemList.get(k);
                                                        subItemBean.setName(subItem.getName());
                                                        subItemBean.setSpec(subItem.getSpec());
                                                        subItemBean.setPrice(subItem.getPrice());
                                                        subItemBean.setImageUrl(subItem.getImageUrl());
                                                        subItemBean.setProductId(subItem.getProductId());
                                                        subItemBean.setSubtotal(subItem.getSubtotal());
                                                        subItemBean.setAmount(subItem.getAmount());
                                                        subItemBean.setId(subItem.getId());
                                                        subItemBean.setProductStatus(subItem.getProductStatus());
                                                        subItemBean.setHasBuyReward(subItem.isHasBuyReward());
                                                        subItemBean.setHasNew(subItem.isHasNew());
                                                        subItemBean.setHasProm(subItem.isHasProm());
                                                        subItemBean.setProduct(subItem.getProduct());
                                                        subItemBean.setDownPrice(subItem.getDownPrice());
                                                        subItemBean.setPromotionTag(subItem.getPromotionTag());
                                                        subItemBean.setStockTitle(subItem.getStockTitle());
                                                        subItemBean.setStatus(subItem.getStatus());
                                                        subItemBean.setValid(subItem.getValid());
                                                        subItemBean.setBlackProductText(subItem.getBlackProductText());
                                                        subItemBean.setItemType(1);
                                                        // Sub-item rows carry their package's id, which is
                                                        // how deleteItem turns a type 1 row into a
                                                        // whole-package delete.
                                                        subItemBean.setPackageId(item.getPackageId());
                                                        cartItems.add(subItemBean);
                                                    }

                                                    //折扣设置
                                                    CartGroupBean discountBean = new CartGroupBean();
                                                    discountBean.setDiscount(item.getDiscount());
                                                    discountBean.setSubtotal(item.getSubtotal());
                                                    discountBean.setValid(item.getValid());
                                                    discountBean.setItemType(13);
                                                    cartItems.add(discountBean);
                                                } else {
                                                    //设置普通商品
                                                    CartGroupBean regular = new CartGroupBean();
                                                    regular.setName(item.getName());
                                                    regular.setSpec(item.getSpec());
                                                    regular.setPrice(item.getPrice());
                                                    regular.setImageUrl(item.getImageUrl());
                                                    regular.setProductId(item.getProductId());
                                                    regular.setSubtotal(item.getSubtotal());
                                                    regular.setAmount(item.getAmount());
                                                    regular.setId(item.getId());
                                                    regular.setProductStatus(item.getProductStatus());
                                                    regular.setHasBuyReward(item.isHasBuyReward());
                                                    regular.setHasNew(item.isHasNew());
                                                    regular.setHasProm(item.isHasProm());
                                                    regular.setProduct(item.getProduct());
                                                    regular.setDownPrice(item.getDownPrice());
                                                    regular.setPromotionTag(item.getPromotionTag());
                                                    regular.setStockTitle(item.getStockTitle());
                                                    regular.setStatus(item.getStatus());
                                                    regular.setValid(item.getValid());
                                                    regular.setBlackProductText(item.getBlackProductText());
                                                    regular.setItemType(0);

                                                    // Records the index this row is about to take when
                                                    // it is the last entry of a titled group with valid
                                                    // 1; a later group of that kind overwrites it.
                                                    if (j == cartList.size() - 1 && cartGroup.getValid() == 1 && !TextUtils.isEmpty(cartGroup.getTitle())) {
                                                        firstIndex = cartItems.size();
                                                    }

                                                    cartItems.add(regular);
                                                    cartCount++;

                                                    cartStore.putAmount(item.getProductId(), item.getAmount(), false);
                                                }

                                                //有效商品中是否有未选中的
                                                if (item.getProductStatus() != 2 && item.getProductStatus() != 4 && item.getProductStatus() != 91 && item.getProductStatus() != 92 && item.getValid() != 0) { //有效商品
                                                    validCount++;
                                                    if (item.getStatus() != 1) {
                                                        allselect = false;
                                                    }
                                                }
                                            }
                                        }

                                        // Example: a header at 0 and rows A and B at 1 and 2 in a
                                        // valid 1 group, then a valid 0 header at 3 and row C at
                                        // 4. firstIndex is 2 and 2 < 4, so B becomes type 2.
                                        // Without the second group, B is the last row and keeps
                                        // type 0.
                                        if (firstIndex != -1 && firstIndex < cartItems.size() - 1) {
                                            cartItems.get(firstIndex).setItemType(2);
                                        }

                                        //全选
                                        if (!cartAdapter.isEditMode()) {
                                            shopCheck.setChecked(allselect && validCount > 0);
                                            cartLl1.setEnabled(validCount > 0);
                                        }

                                        cartStore.save();
                                    } else {
                                        // An empty cart wipes the stored amounts and disables
                                        // select-all, whatever the mode.
                                        cartStore.clear();
                                        cartLl1.setEnabled(false);
                                        shopCheck.setChecked(false);
                                    }

                                    // The fragment's list is refilled in place, so the adapter and
                                    // its position lists keep pointing at the same object.
                                    if (CartFragment.this.cartItems == null) {
                                        CartFragment.this.cartItems = new ArrayList<>();
                                    }
                                    CartFragment.this.cartItems.clear();
                                    CartFragment.this.cartItems.addAll(cartItems);
                                    cartAdapter.setNewData(CartFragment.this.cartItems);

                                    if (cartInfo != null) {
                                        // Totals go through handler: message 10 writes the payable
                                        // total, 12 the "variety#selected" pair and 15 shows or
                                        // hides the saved amount.
                                        handler.sendMessage(handler.obtainMessage(10, cartInfo.getPayablePrice()));   //总价
                                        handler.sendMessage(handler.obtainMessage(12, cartInfo.getVarietyNum() + "#" + cartInfo.getSelectNum()));    //选择数量
                                        handler.sendMessage(handler.obtainMessage(15, cartInfo.getRePrice()));    //省了多少写钱
                                    }

                                    //判断是否是编辑状态
                                    if (cartAdapter.isEditMode()) {
                                        // In edit mode, message 11 with false turns the bottom
                                        // button back into the delete button after the reload.
                                        handler.sendMessage(handler.obtainMessage(11, false));    //编辑按钮设置
                                    }

                                    // One Intent is reused for every count broadcast; its action
                                    // and extra are overwritten each time.
                                    if (broadcastIntent == null) {
                                        broadcastIntent = new Intent();
                                    }
                                    broadcastIntent.setAction(ActionConstants.ACTION_CART_COUNT);
                                    broadcastIntent.putExtra(ActionConstants.EXTRA_CART_COUNT, cartCount);
                                    // Sent on the application-context LocalBroadcastManager, the
                                    // same manager this fragment registers its own receiver on.
                                    LocalBroadcastManager.getInstance(YBMAppLike.getAppContext()).sendBroadcast(broadcastIntent);
                                } else {
                                    ToastUtils.showToast(bean.getErrMsg());
                                    // On a refused reply the error is shown and the current list
                                    // is rebound unchanged.
                                    cartAdapter.setNewData(cartItems);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(NetError error) {
                        // On a network failure the refresh indicator is stopped and the adapter is
                        // given the unchanged cartItems again.
                        dismissProgress();
                        if (cartListLv != null) {
                            cartListLv.setRefreshing(false);
                            cartAdapter.setNewData(cartItems);
                        }
                    }
                }
        );
    }


    Intent broadcastIntent;

    /**
     * A null banner hides the view; otherwise the data is handed to the CartViewLayout.
     */
    private void setActivityBean(CartActivityBean activityBean) {
        if (activityBean == null) {
            ivCartAction.setVisibility(View.GONE);
        } else {
            ivCartAction.setData(activityBean);
        }
    }

    private void setNotifyBean(CartActivityBean activityBean) {
        if (activityBean == null) {
            ivCartNotice.setVisibility(View.GONE);
        } else {
            ivCartNotice.setData(activityBean);
        }
    }

    /**
     * The single list the adapter shows. Positions in the adapter's selected and checked lists
     * index into it, so it is only ever cleared and refilled in place.
     */
    List<CartGroupBean> cartItems = new ArrayList<>();
    boolean needRefresh = true;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //购物车总价格
                case 1:
                    // Message 1 only re-posts itself as 10 with the current totalPrice field, so
                    // both paths share one formatting step.
                    handler.sendMessage(handler.obtainMessage(10, totalPrice));
                    break;
                //总价
                case 10:
                    // msg.obj is parsed through its string form, so Double and numeric-string
                    // payloads both work; a non-numeric obj makes Double.valueOf throw.
                    cartLl2Tv1.setText("合计: ￥" + StringFormatUtil.getActStr(Double.valueOf(msg.obj + ""), "0.00", totalPrice));
                    break;
                //订单状态
                case 11:
                    // obj is a Boolean. In edit mode, and only while titleRight shows doneLabel,
                    // true shows the red settle button and false the bordered delete button.
                    // Outside edit mode the settle label is put back only if something else is
                    // showing.
                    if (cartAdapter.isEditMode()) {
                        if (doneLabel.equals(titleRight.getText().toString())) {
                            if ((boolean) msg.obj) {
                                cartBt.setText(settleLabel);
                                cartBt.setBackgroundResource(R.drawable.red_bg);
                            } else {
                                cartBt.setText(deleteLabel);
                                cartBt.setBackgroundResource(R.drawable.selector_red_border);
                            }
                        }
                    } else {
                        if (!settleLabel.equals(cartBt.getText().toString())) {
                            cartBt.setText(settleLabel);
                            cartBt.setBackgroundResource(R.drawable.red_bg);
                        }
                    }
                    break;
                case 12:
                    // obj must be "variety#selected": for example "8#3" splits into 8 and 3, and
                    // an obj without # makes index 1 throw.
                    cartLl2Tv2.setText("采购品种" + (msg.obj + "").split("#")[0] + "种 已选品种" + (msg.obj + "").split("#")[1] + "种");
                    break;
                case 13:
                    cartLl2Tv4.setVisibility(View.GONE);
                    break;
                case 14:
                    shopCheck.setChecked((boolean) msg.obj);
                    break;
                case 15:
                    // Only a positive saved amount is shown; zero or a negative amount hides the
                    // text.
                    double rePrice = Double.valueOf(msg.obj + "");
                    if (rePrice > 0) {
                        cartLl2Tv4.setText("立省:￥" + StringFormatUtil.setPrice(rePrice));
                        cartLl2Tv4.setVisibility(View.VISIBLE);
                    } else {
                        cartLl2Tv4.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Reloads on the cart-refresh broadcast unless the fragment is hidden or in edit mode, so a
     * reload never runs underneath an edit-mode selection.
     */
    private BroadcastReceiver cartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ActionConstants.ACTION_CART_REFRESH.equals(intent.getAction())) {
                if (!hidden && (cartAdapter == null || !cartAdapter.isEditMode())) {
                    refreshCart();
                }
            }
        }
    };

    /**
     * isChecked is the old checkbox state: true asks the server to unselect all, false to select
     * all. On success, unselect zeroes the total and the saved amount, and select ticks the
     * checkbox. On a refused reply or a failure outside edit mode, restoreItemStatus undoes
     * applyItemStatus.
     */
    private void requestSelectAll(final boolean isChecked) {
        showProgress();
        merchantId = UserUtils.getMerchantId();
        final RequestParams params = new RequestParams();
        params.put("merchantId", merchantId);
        String apiUrl;
        if (isChecked) {
            apiUrl = ApiUrls.CART_UNSELECT_ALL;
        } else {
            apiUrl = ApiUrls.CART_SELECT_ALL;
        }

        HttpClient.getInstance().request(apiUrl, params,
                new ResponseCallback<BaseBean>() {
                    @Override
                    public void onSuccess(String msg, BaseBean bean) {
                        if (null != bean && bean.isSuccess()) {
                            if (isChecked) {
                                dismissProgress();
                                handler.sendMessage(handler.obtainMessage(10, 0.0));    //合计金额0.00
                                handler.sendMessage(handler.obtainMessage(15, 0.0d));    //立省0.00
                            } else {
                                dismissProgress();
                                handler.sendMessage(handler.obtainMessage(14, true));
                            }

                            // A successful reply may still carry an errorMsg, which is shown as a
                            // toast.
                            if (!TextUtils.isEmpty(bean.errorMsg)) {
                                ToastUtils.showToast(bean.errorMsg);
                            }
                        } else {
                            dismissProgress();
                            if (!cartAdapter.isEditMode()) {
                                restoreItemStatus(isChecked);
                            }
                        }
                    }

                    @Override
                    public void onFailure(NetError error) {
                        dismissProgress();
                        if (!cartAdapter.isEditMode()) {
                            restoreItemStatus(isChecked);
                        }
                    }
                }
        );
    }

    /**
     * Edit-mode select-all marks every row of type 12, 0 or 2 as selected for deletion, whatever
     * its status; this method never adds sub-item, header or discount rows.
     */
    final void selectAllItems() {
        if (cartItems != null) {
            cartAdapter.getSelectedPositions().clear();
            if (cartItems.size() > 0) {
                for (int i = 0; i < cartItems.size(); i++) {
                    CartGroupBean bean = cartItems.get(i);
                    if (bean.getItemType() == 12 || bean.getItemType() == 0 || bean.getItemType() == 2) { //普通商品
                        cartAdapter.getSelectedPositions().add(i);
                    }
                }
            }
            if (cartAdapter != null) {
                cartAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Empties the deletion selection and redraws; item statuses are left unchanged.
     */
    final void clearSelectedItems() {
        if (cartItems != null) {
            cartAdapter.getSelectedPositions().clear();
            if (cartAdapter != null) {
                cartAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 暂存item选中和非选中状态
     */
    private static List<Integer> tempSelectedPositions;

    /**
     * The up-front half of select-all outside edit mode, applied to eligible rows (types 12, 0 and
     * 2 that pass the status and valid test). Unchecking sets every status to 0. Checking first
     * stores the rows already at status 1 in tempSelectedPositions, then sets all to 1 and adds
     * them to the checked positions. For example, eligible rows 1, 2 and 4 with only 2 selected
     * store [2].
     */
    private void applyItemStatus(final boolean isChecked) {
        if (cartItems != null) {
            tempSelectedPositions.clear();
            cartAdapter.getCheckedPositions().clear();
            if (cartItems.size() > 0) {
                for (int i = 0; i < cartItems.size(); i++) {
                    CartGroupBean bean = cartItems.get(i);
                    if ((bean.getItemType() == 12 || bean.getItemType() == 0 || bean.getItemType() == 2) && bean.getProductStatus() != 2 && bean.getProductStatus() != 4 && bean.getProductStatus() != 91 && bean.getProductStatus() != 92 && bean.getValid() != 0) { //普通商品
                        if (isChecked) {
                            bean.setStatus(0);
                        } else {
                            if (bean.getStatus() == 1) {
                                tempSelectedPositions.add(i);
                            }
                            bean.setStatus(1);
                            cartAdapter.getCheckedPositions().add(i);
                        }
                    }
                }
            }
            if (cartAdapter != null) {
                cartAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rolls back applyItemStatus after a failed request. With true (unselect-all failed), every
     * eligible row returns to status 1. With false (select-all failed), rows return to 0 except
     * those in tempSelectedPositions, so with [2] stored, rows 1 and 4 go back to 0 and row 2
     * stays 1. The redraw happens only when cartItems is non-empty.
     */
    final void restoreItemStatus(final boolean isChecked) {
        if (cartItems != null) {
            cartAdapter.getCheckedPositions().clear();
            if (cartItems.size() > 0) {
                for (int i = 0; i < cartItems.size(); i++) {
                    CartGroupBean bean = cartItems.get(i);
                    if ((bean.getItemType() == 12 || bean.getItemType() == 0 || bean.getItemType() == 2) && bean.getProductStatus() != 2 && bean.getProductStatus() != 4 && bean.getProductStatus() != 91 && bean.getProductStatus() != 92 && bean.getValid() != 0) { //普通商品
                        if (isChecked) {
                            bean.setStatus(1);
                            cartAdapter.getCheckedPositions().add(i);
                        } else {
                            bean.setStatus(0);
                            if (tempSelectedPositions.contains(i)) {
                                bean.setStatus(1);
                            }
                        }
                    }
                }
                if (cartAdapter != null) {
                    cartAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * pos is sent as the productId and, on success, recorded as true under that key in
     * YBMAppLike.state; a pos of -1 or an unbound list sends nothing.
     */
    private void addToFavorites(final int pos) {
        if (cartListLv == null || pos == -1) {
            return;
        }

        merchantId = UserUtils.getMerchantId();
        final RequestParams params = new RequestParams();
        params.put("merchantId", merchantId);
        params.put("productId", String.valueOf(pos));

        HttpClient.getInstance().request(ApiUrls.ADD_FAVORITE, params,
                new ResponseCallback<BaseBean>() {
                    @Override
                    public void onSuccess(String msg, BaseBean bean) {
                        if (bean != null) {
                            if (bean.isSuccess()) {
                                YBMAppLike.state.put(pos, true);
                                ToastUtils.showToast(bean.msg);
                            } else {
                                ToastUtils.showToast(bean.getErrMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Both buttons act on their current label. cart_bt settles when it shows settleLabel and
     * deletes the selection when it shows deleteLabel. tv_right toggles edit mode: entering hides
     * the footer and totals row, turns off pull-to-refresh and clears the deletion selection;
     * leaving restores all of that and reloads.
     */
    @OnClick({R.id.cart_bt, R.id.tv_right})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.cart_bt:
                if (settleLabel.equals(cartBt.getText())) {
                    settleCart();
                } else if (deleteLabel.equals(cartBt.getText())) {
                    deleteSelectedItems();
                }
                break;
            case R.id.tv_right:
                EventTracker.track("edit-buy");
                if (editLabel.equals(titleRight.getText())) {
                    //进入编辑状态
                    cartAdapter.setEditMode(true);
                    // Select-all stays usable in edit mode even when no item qualifies for server
                    // selection.
                    cartLl1.setEnabled(true);
                    if (cartAdapter != null) {
                        cartAdapter.setFooterVisibility(View.GONE);
                    }
                    clearSelectedItems();
                    titleRight.setText("完成");
                    cartBt.setText("删除");

                    cartRl2.setVisibility(View.GONE);
                    cartTvEdit.setVisibility(View.VISIBLE);

                    cartBt.setBackgroundResource(R.drawable.selector_red_border);
                    // Pull-to-refresh is off in edit mode because a reload rebuilds cartItems
                    // underneath the selected positions.
                    cartListLv.setRefreshEnable(false);
                } else if (doneLabel.equals(titleRight.getText())) {
                    //退出编辑状态
                    cartAdapter.setEditMode(false);
                    cartLl1.setEnabled(false);
                    // Leaving edit mode turns the checkbox back on through message 14; the refresh
                    // below then sets the real state.
                    needRefresh = true;

                    if (cartAdapter != null) {
                        cartAdapter.setFooterVisibility(View.VISIBLE);
                    }
                    handler.sendMessage(handler.obtainMessage(14, true));

                    titleRight.setText("编辑");
                    cartBt.setText("去结算");

                    cartRl2.setVisibility(View.VISIBLE);
                    cartTvEdit.setVisibility(View.GONE);

                    cartBt.setBackgroundResource(R.drawable.red_bg);
                    cartListLv.setRefreshEnable(true);
                    refreshCart();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The button stays disabled for the whole request and is re-enabled in both callbacks if the
     * view is still bound, so only one settlement runs at a time. Success opens PaymentActivity
     * with the returned tranNo; a refused or failed request re-checks the select-all box through
     * message 14.
     */
    private void settleCart() {
        cartBt.setEnabled(false);
        showProgress();
        String merchant = UserUtils.getMerchantId();
        final RequestParams params = new RequestParams();
        params.put("merchantId", merchant);
        params.put("version", "1.0");
        params.put("storeStatus", "true");

        HttpClient.getInstance().request(ApiUrls.CART_SETTLE, params, new ResponseCallback<SettleBean>() {
            @Override
            public void onSuccess(String msg, SettleBean bean) {
                dismissProgress();
                if (cartBt != null) {
                    cartBt.setEnabled(true);
                    if (bean != null) {
                        if (bean.isSuccess()) {
                            Intent i = new Intent(getNotNullActivity(), PaymentActivity.class);
                            i.putExtra("tranNo", bean.tranNo);
                            startActivity(i);
                        } else {
                            handler.sendMessage(handler.obtainMessage(14, true));
                            ToastUtils.showToast(bean.errorMsg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
                if (cartBt != null) {
                    handler.sendMessage(handler.obtainMessage(14, true));
                    cartBt.setEnabled(true);
                }
            }
        });
    }

    /**
     * Builds the delete request for one row: a row of type 1 or 12 deletes its whole package
     * (ids[0]), any other row its cart id (ids[1]). An id of -1 adds nothing and leaves both slots
     * null. showDialog picks confirmDeleteWithClear, which also clears the adapter's position
     * lists, over confirmDelete; both ask for confirmation first.
     */
    private void deleteItem(int pos, boolean showDialog) {
        // A position outside cartItems shows the nothing-selected toast and sends nothing.
        if (cartItems == null || cartItems.size() <= pos || pos < 0) {
            ToastUtils.showToast("请选中要删除的商品");
            return;
        }

        String ids[] = new String[2];
        final List<String> keys = new ArrayList<>();
        CartGroupBean item = cartItems.get(pos);
        if (item.getItemType() == 1 || item.getItemType() == 12) {
            int packegId = item.getPackageId();
            if (packegId != -1) {
                keys.add(CartStore.getInstance().getKey(item.getPackageId(), true));
                ids[0] = packegId + "";
            }
        } else {
            int autoId = item.getId();
            if (autoId != -1) {
                keys.add(CartStore.getInstance().getKey(item.getProductId(), false));
                ids[1] = autoId + "";
            }
        }
        if (showDialog) {
            confirmDeleteWithClear(ids, keys);
        } else {
            confirmDelete(ids, keys);
        }
    }

    /**
     * Collects the rows in the adapter's selected positions into comma-separated package ids and
     * cart ids; for example, package 7 and items 21 and 22 give "7" and "21,22". Item ids of -1 or
     * 0 and package ids of -1 are skipped, and if both strings end up empty nothing is sent.
     */
    private void deleteSelectedItems() {
        String ids[] = new String[2];
        final List<String> keys = new ArrayList<>();
        StringBuffer productIds = new StringBuffer();
        StringBuffer packageIds = new StringBuffer();
        for (int i = 0; i < cartAdapter.getSelectedPositions().size(); i++) {
            // Selected positions come from the adapter and index into cartItems, which is why edit
            // mode blocks reloads while a selection exists.
            CartGroupBean item = cartItems.get((Integer) cartAdapter.getSelectedPositions().get(i));

            if (item.getItemType() == 12) {
                int packageId = item.getPackageId();
                if (packageId != -1) {
                    keys.add(CartStore.getInstance().getKey(item.getPackageId(), true));
                    packageIds.append(packageId).append(",");
                }
            } else {
                int autoId = item.getId();
                if (autoId != -1 && autoId != 0) {
                    keys.add(CartStore.getInstance().getKey(item.getProductId(), false));
                    productIds.append(autoId).append(",");
                }
            }
        }
        // Drops the trailing comma left by the append loop.
        if (packageIds.length() > 0) {
            packageIds.deleteCharAt(packageIds.length() - 1);
        }
        if (productIds.length() > 0) {
            productIds.deleteCharAt(productIds.length() - 1);
        }
        // When only one kind of id is present, the other slot becomes an empty string, which the
        // confirm step treats the same as a missing slot.
        if (packageIds.toString().length() > 0 || productIds.toString().length() > 0) {
            ids[0] = packageIds.toString();
            ids[1] = productIds.toString();
        }
        if (TextUtils.isEmpty(ids[0]) && TextUtils.isEmpty(ids[1])) {
            ToastUtils.showToast("请选中要删除的商品");
            return;
        }

        confirmDeleteWithClear(ids, keys);
    }

    /**
     * 从哪个位置开始删除掉
     *
     * @param fromposition
     */
    public void deleteFromPosition(int fromposition) {
        String ids[] = new String[2];
        final List<String> keys = new ArrayList<>();
        StringBuffer productIds = new StringBuffer();
        StringBuffer packageIds = new StringBuffer();
        // Unlike deleteSelectedItems, this takes every row from fromposition to the end, but only
        // rows of type 12 or 0; type 2, sub-item, header and discount rows are skipped.
        for (int i = fromposition; i < cartItems.size(); i++) {
            CartGroupBean item = cartItems.get(i);
            if (item.getItemType() == 12) {
                int packageId = item.getPackageId();
                if (packageId != -1) {
                    keys.add(CartStore.getInstance().getKey(item.getPackageId(), true));
                    packageIds.append(packageId).append(",");
                }
            } else if (item.getItemType() == 0) {
                int autoId = item.getId();
                if (autoId != -1 && autoId != 0) {
                    keys.add(CartStore.getInstance().getKey(item.getProductId(), false));
                    productIds.append(autoId).append(",");
                }
            }
        }
        if (packageIds.length() > 0) {
            packageIds.deleteCharAt(packageIds.length() - 1);
        }
        if (productIds.length() > 0) {
            productIds.deleteCharAt(productIds.length() - 1);
        }
        if (packageIds.toString().length() > 0 || productIds.toString().length() > 0) {
            ids[0] = packageIds.toString();
            ids[1] = productIds.toString();
        }
        if (TextUtils.isEmpty(ids[0]) && TextUtils.isEmpty(ids[1])) {
            ToastUtils.showToast("请选中要删除的商品");
            return;
        }

        confirmDeleteWithClear(ids, keys);
    }

    /**
     * Shows a confirmation dialog and, on confirm, sends ids[0] as packageIds and ids[1] as ids,
     * each only when non-empty; the package-only message is used when only package ids are
     * present. On success it removes the stored amounts for keys, clears both adapter position
     * lists, broadcasts the deletion and calls refreshCart.
     */
    private void confirmDeleteWithClear(String[] ids, final List<String> keys) {
        final String packageIds = ids[0];
        final String cardIds = ids[1];

        String msg = "是否删除该商品？";
        if (!TextUtils.isEmpty(packageIds) && TextUtils.isEmpty(cardIds)) {
            msg = "将删除整个套餐，是否删除？";
        }

        CommonDialogView dialog = new CommonDialogView(getNotNullActivity());
        dialog.setTitle("删除");
        dialog.setMessage(msg);
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", new DialogClickListener() {
            @Override
            public void onClick(CommonDialogView dialogView, int which) {
                merchantId = UserUtils.getMerchantId();
                final RequestParams params = new RequestParams();
                params.put("merchantId", merchantId);
                if (!TextUtils.isEmpty(cardIds)) {
                    params.put("ids", cardIds);
                }
                if (!TextUtils.isEmpty(packageIds)) {
                    params.put("packageIds", packageIds);
                }
                showProgress();
                HttpClient.getInstance().request(ApiUrls.CART_DELETE, params, new ResponseCallback<BaseBean>() {

                    @Override
                    public void onSuccess(String msg, BaseBean bean) {
                        // Progress is dismissed here only on a missing or refused reply; on
                        // success the refreshCart callback closes it.
                        if (bean == null || !bean.isSuccess()) {
                            dismissProgress();
                        }
                        if (bean != null) {
                            if (bean.isSuccess()) {
                                // The keys were built from the same rows as the ids, so the stored
                                // amounts are pruned to match what the server deleted.
                                cartStore.removeAll(keys);
                                cartAdapter.getSelectedPositions().clear();
                                cartAdapter.getCheckedPositions().clear();

                                LocalBroadcastManager.getInstance(YBMAppLike.getAppContext()).sendBroadcast(new Intent(ActionConstants.ACTION_CART_ITEM_DELETED));
                                refreshCart();
                            } else {
                                ToastUtils.showToast(bean.getErrMsg());
                            }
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

    /**
     * Same flow as confirmDeleteWithClear, except that after a successful delete the adapter's
     * selected and checked positions are left as they are.
     */
    private void confirmDelete(String[] ids, final List<String> keys) {
        final String packageIds = ids[0];
        final String cardIds = ids[1];

        String msg = "是否删除该商品？";
        if (!TextUtils.isEmpty(packageIds) && TextUtils.isEmpty(cardIds)) {
            msg = "将删除整个套餐，是否删除？";
        }

        CommonDialogView dialog = new CommonDialogView(getNotNullActivity());
        dialog.setTitle("删除");
        dialog.setMessage(msg);
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", new DialogClickListener() {
            @Override
            public void onClick(CommonDialogView dialogView, int which) {
                merchantId = UserUtils.getMerchantId();
                final RequestParams params = new RequestParams();
                params.put("merchantId", merchantId);
                if (!TextUtils.isEmpty(cardIds)) {
                    params.put("ids", cardIds);
                }
                if (!TextUtils.isEmpty(packageIds)) {
                    params.put("packageIds", packageIds);
                }
                showProgress();
                HttpClient.getInstance().request(ApiUrls.CART_DELETE, params,
                        new ResponseCallback<BaseBean>() {

                            @Override
                            public void onSuccess(String msg, BaseBean bean) {
                                if (bean == null || !bean.isSuccess()) {
                                    dismissProgress();
                                }
                                if (bean != null) {
                                    if (bean.isSuccess()) {
                                        cartStore.removeAll(keys);
                                        LocalBroadcastManager.getInstance(YBMAppLike.getAppContext()).sendBroadcast(new Intent(ActionConstants.ACTION_CART_ITEM_DELETED));
                                        refreshCart();
                                    } else {
                                        ToastUtils.showToast(bean.getErrMsg());
                                    }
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

    @Override
    protected void initTitle() {
        titleRight.setVisibility(View.VISIBLE);
        titleTv.setText("采购单");
    }

    /**
     * Shows a left title button that opens url through PageRouter. Before the views are bound, the
     * arguments are kept for initData to apply. Afterwards the button is shown only when text and
     * the formatted URL are both non-empty; otherwise it is made INVISIBLE, which keeps its space,
     * and its click listener is removed.
     */
    public void setLeftButton(String text, String url) {
        if (titleTv == null || titleRight == null) {
            pendingLeftText = text;
            pendingLeftUrl = url;
            return;
        }
        final String routerUrl = PageRouter.formatUrl(url);
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(routerUrl)) {
            titleLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(text);
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.open(getNotNullActivity(), routerUrl);
                }
            });
        } else {
            titleLeft.setVisibility(View.INVISIBLE);
            tvLeft.setOnClickListener(null);
        }
    }

    /**
     * Called by the scroll listener on header rows; only another setLeftButton call brings the
     * button back.
     */
    final void hideLeftButton() {
        titleLeft.setVisibility(View.INVISIBLE);
        tvLeft.setOnClickListener(null);
    }

    /**
     * getParams returns an empty set and getUrl returns null; the cart's own requests are built in
     * refreshCart and the action methods above.
     */
    @Override
    protected RequestParams getParams() {
        return new RequestParams();
    }

    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_cart;
    }

    /**
     * Hiding turns off pull-to-refresh and, through the hidden flag, stops broadcast and resume
     * reloads. Showing again drops edit mode, resets the view and reloads, so an unfinished
     * edit-mode selection is discarded.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        if (hidden) {
            cartListLv.setRefreshEnable(false);
        } else {
            if (cartAdapter != null) {
                cartAdapter.setEditMode(false);
            }
            resetCartView();
            refreshCart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume after onCreate, while hidden and in edit mode; justCreated
        // is cleared afterwards in every case.
        if (!hidden && !justCreated && (cartAdapter == null || !cartAdapter.isEditMode())) {
            refreshCart();
        }
        justCreated = false;
    }

    private void registerCartReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ActionConstants.ACTION_CART_REFRESH);
        // Registered on the application-context manager, the same one refreshCart and the delete
        // paths broadcast on.
        LocalBroadcastManager.getInstance(getNotNullActivity().getApplicationContext()).registerReceiver(cartReceiver, myIntentFilter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view; the null checks in the network callbacks rely on this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cartReceiver != null) {
            LocalBroadcastManager.getInstance(getNotNullActivity().getApplicationContext()).unregisterReceiver(cartReceiver);
        }
    }

}
