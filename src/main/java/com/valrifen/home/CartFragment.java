/*
 * Drives the shopping-cart screen. loadCart posts the merchant id to the cart endpoint, flattens
 * the returned companies, shops, promotion groups, packages and invalid goods into one list of
 * CartItemBean rows tagged with integer item types, and hands that list to
 * ShopCheckForRecommendAdapter. When isLogin is false, loadPage appends pages of recommended
 * products to the same list below a headline row, and the list's load-more callback requests
 * further pages. Select-all, per-company check, delete, favourite and settle actions each post to
 * the server, and most of them reload the cart on success by sending message 14 to messageHandler,
 * which also formats the bottom-bar totals. A scroll listener keeps a sticky header showing the
 * company row that the visible rows belong to, and local broadcasts, onResume and onHiddenChanged
 * trigger reloads while the fragment is visible.
 */
package com.valrifen.home;

import app.cart.report.CartManager;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.view.CommonRecyclerView;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.activity.PaymentActivity;
import com.valrifen.activity.ProductDetailActivity;
import com.valrifen.adapter.GoodsListAdapter;
import com.valrifen.adapter.ShopCheckAdapter;
import com.valrifen.adapter.ShopCheckForRecommendAdapter;
import com.valrifen.bean.AdBagListBean;
import com.valrifen.bean.AdListBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CartActivityBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.RefreshWrapperPagerBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.SearchFilterBean;
import com.valrifen.bean.SettleBean;
import com.valrifen.bean.cart.CartBean;
import com.valrifen.bean.cart.CartCompanyBean;
import com.valrifen.bean.cart.CartDiscountDataBean;
import com.valrifen.bean.cart.CartItemBean;
import com.valrifen.bean.cart.CartShopList;
import com.valrifen.bean.cart.CartShoppingGroupFrontBean;
import com.valrifen.bean.cart.CartSortedNewBean;
import com.valrifen.common.AdDialog2;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.LoadingFragment;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.utils.AdapterUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.utils.CommonUtils;
import com.valrifen.view.CartViewLayout;
import com.valrifen.view.FreightTipDialog;
import com.valrifen.view.MyFastScrollView;
import com.valrifen.view.ShowBottomCartCouponDialog;
import com.valrifen.view.ShowFreightPopWindow;
import com.valrifen.view.BaseFilterPopup;

import app.util.ScreenUtils;
import app.util.SpUtils;

import app.crypto.AptitudeTipBinder;
import app.constant.ApiUrls;
import app.constant.IntentKeys;
import app.net.HttpClient;
import app.analytics.BaseFlowData;
import app.analytics.FlowDataKt;
import analytics.PageSources;
import app.analytics.TrackingKt;

import kotlin.Unit;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CartFragment extends LoadingFragment {

    /**
     * clickTab decides what the bottom button does by comparing its current text against these
     * labels, so settleText and couponSettleText lead to settling and deleteText leads to
     * deleteSelected. Changing one of these strings, or setting the button text to a different
     * literal, changes which branch runs.
     */
    public static String settleText = "去结算";
    public static String couponSettleText = "领券结算";
    public static String deleteText = "删除";
    public static String editText = "编辑";
    public static String doneText = "完成";
    @Bind(R.id.cart_ll_2_tv_4)
    TextView cartLl2Tv4;
    @Bind(R.id.cart_ll_2_tv_5)
    TextView cartLl2Tv5;
    @Bind(R.id.shop_check)
    CheckBox shopCheck;
    @Bind(R.id.cart_ll_2_tv_2)
    TextView cartLl2Tv2;
    @Bind(R.id.cart_head_check)
    CheckBox cartHeadCheck;
    @Bind(R.id.cart_head_tv_proprietary)
    TextView cartHeadTvProprietary;
    @Bind(R.id.cart_head_tv_freight)
    TextView tvFreightAddOnItemTips;
    @Bind(R.id.tv_freight_screen_top_up)
    TextView tvFreightToAddOnItem;
    @Bind(R.id.rl_freight_screen_top_up_top)
    RelativeLayout rlFreightAddOnItemHead;
    @Bind(R.id.cart_head_bg)
    LinearLayout cartHeadBg;
    @Bind(R.id.cart_list_lv)
    CommonRecyclerView cartListLv;
    @Bind(R.id.cart_bt)
    Button cartBt;
    @Bind(R.id.iv_cart_notice)
    CartViewLayout ivCartNotice;
    @Bind(R.id.fastscroll_fragment_cart)
    MyFastScrollView mFastscroll;
    @Bind(R.id.iv_cart_action)
    CartViewLayout ivCartAction;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.title_right)
    TextView titleRight;
    CartManager cartManager;
    @Bind(R.id.bottom_bar)
    LinearLayout mBottomBar;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.cart_head_ll)
    LinearLayout cartHeadLl;
    @Bind(R.id.cart_ll_2_tv_1)
    TextView cartLl2Tv1;
    /**
     * 完成状态的按钮
     */
    @Bind(R.id.cart_ll_2)
    RelativeLayout cartRl2;
    @Bind(R.id.cart_tv_edit)
    TextView cartTvEdit;
    @Bind(R.id.adSuspension)
    ImageView adSuspension;
    @Bind(R.id.title_left)
    RelativeLayout titleLeft;
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.cart_tv_select)
    TextView mCartTvSelect;
    @Bind(R.id.fl_cart_discount)
    ConstraintLayout flCartDiscount;
    @Bind(R.id.tv_cart_discount_show_detail)
    TextView tvCartDiscountShowDetail;

    @Bind(R.id.tv_over_weight_tips)
    TextView tvOverWeightTips;
    @Bind(R.id.rtv_over_weight_look)
    RoundTextView rtvOverWeightLook;
    @Bind(R.id.ll_freight_over_weight_tips)
    LinearLayout llFreightOverWeightTips;

    /**
     * 优惠券
     */
    @Bind(R.id.tv_platform_coupon)
    TextView tvPlatformCoupon;
    @Bind(R.id.ll_coupon_wrapper)
    LinearLayout llCouponWrapper;
    /**
     * Set from the cart model on every successful load. hasPlatformVouchers == 1 shows the
     * platform coupon entry, and hasVouchersNotReceived == 1 makes settleText() label the button
     * with couponSettleText instead of settleText.
     */
    private int hasPlatformVouchers;
    private int hasVouchersNotReceived;
    /**
     * Mirrors the last onHiddenChanged value. While true, refresh broadcasts and onResume skip
     * reloading the cart.
     */
    private boolean hidden;


    /**
     * Reused for every ACTION_CART_LOADED broadcast, so each successful load sends an intent with
     * the same object and action.
     */
    private Intent refreshIntent;
    /**
     * Rebuilt by updateFreightPopWindow on every successful load. clickTab creates one only if no
     * load has succeeded yet, using the last cartBean.
     */
    private ShowFreightPopWindow freightPopWindow;
    private CartBean cartBean;
    private GoodsListAdapter goodsAdapter;

    public int sortIndex = 0;
    public double totalAmount = 0.0;
    private String merchantId;
    /**
     * Handler created with the no-argument constructor, so it runs on the looper of the thread
     * that constructs the fragment. It is also given to ShopCheckForRecommendAdapter, so both the
     * adapter and this class can post to it. Codes: 10 total amount, 11 select-all checkbox, 12
     * variety counts, 14 reload cart, 15 promotion reduction, 16 voucher reduction.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 用于更新总金额的虚拟消息号。
                case 10:
                    if (cartLl2Tv2 == null) {
                        return;
                    }
                    // msg.obj must be a boxed Double, because the cast unboxes it and any other
                    // type throws ClassCastException. For example, obtainMessage(10, 12.5) shows
                    // the total formatted by CommonUtils.formatPrice. A value of exactly 0 shows
                    // "0.0", and a negative value leaves the old text in place.
                    double moneyTemp = (double) msg.obj;
                    if (moneyTemp >= 0) {
                        cartLl2Tv2.setText("合计：¥" + (moneyTemp > 0 ? CommonUtils.formatPrice(moneyTemp) : "0.0"));

                    }
                    break;
                // 用于更新全选按钮的虚拟消息号。
                case 11:
                    if (shopCheck == null) {
                        return;
                    }
                    shopCheck.setChecked((boolean) msg.obj);
                    break;
                case 12:
                    if (cartLl2Tv1 == null) {
                        return;
                    }
                    // Expects the text "total#selected". For example, "8#3" splits into two parts
                    // and renders as 8 varieties with 3 selected. A string without exactly one '#'
                    // leaves the label unchanged.
                    String mesContent = (String) msg.obj;
                    String splitArr[] = mesContent.split("#");
                    if (splitArr.length == 2) {
                        cartLl2Tv1.setText("共有" + splitArr[0] + "种，已选" + splitArr[1] + "种");
                    }
                    break;
                case 14:
                    // No view check is needed here: refreshCart only starts a request, and
                    // loadCart's callbacks do their own null checks on cartListLv.
                    boolean needRefresh = (boolean) msg.obj;
                    if (needRefresh) {
                        refreshCart();
                    }
                    break;
                case 15:
                    if (cartLl2Tv4 == null) {
                        return;
                    }
                    // Same contract as case 10. The value is a Double, 0 renders as "0.0", and
                    // negatives are ignored.
                    double rePriceTemp = (double) msg.obj;
                    if (rePriceTemp >= 0) {
                        cartLl2Tv4.setText("促销减：¥" + (rePriceTemp > 0 ? CommonUtils.formatPrice(rePriceTemp) : "0.0"));
                    }
                    break;
                case 16:
                    if (cartLl2Tv5 == null) {
                        return;
                    }
                    double voucherTemp = (double) msg.obj;
                    if (voucherTemp >= 0) {
                        cartLl2Tv5.setText("用券减：¥" + (voucherTemp > 0 ? CommonUtils.formatPrice(voucherTemp) : "0.0"));
                    }
                    break;
            }
        }
    };
    /**
     * Hold a title-left request that arrived before the title views were bound. onDataReceived
     * replays them through refreshLeftTitle 300 ms after setup.
     */
    private String titleLeftText;
    private String titleLeftUrl;
    /**
     * Last difference amount from the server. It is handed to resetSettleState when leaving edit
     * mode and after each load outside edit mode.
     */
    private double differenceAmount;
    private ShopCheckForRecommendAdapter recommendAdapter;
    /**
     * Index into cartItems of the row the sticky header currently mirrors. It is updated by the
     * scroll listener and clamped in updateCartHead when the list shrinks.
     */
    private int headPosition = 0;
    /**
     * Lets loadCart make the sticky header transparent only on the first load that contains a
     * company row. After that, the scroll listener alone controls the header's alpha.
     */
    private boolean firstHeadHidden = true;
    /**
     * Tracks the alpha last applied by the scroll listener, so setAlpha is called only when the
     * first visible position crosses between 0 and above 0.
     */
    private boolean headAlphaShown = false;
    /**
     * Static, so every instance of this fragment shares it. selectAll fills it with the positions
     * that were checked before a deselect-all, and restoreSelection uses it to re-check them if
     * the server call fails. resetTitleBar must create it before the first select-all click, or
     * clear() would throw.
     */
    private static List<Integer> checkedPositions;
    /**
     * Flattened rows shown by the list, covering cart rows first and then recommended rows. The
     * list object is passed to the adapter's constructor and to setNewData, and loadCart refills
     * it in place with clear/addAll instead of assigning a new list.
     */
    private List<CartItemBean> cartItems = new ArrayList<>();
    /**
     * pageIndex is sent as the "offset" parameter and counts pages from 1, not rows. pageSize is
     * both the requested "limit" and the threshold for deciding whether another page may exist.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Settlement mode from the cart model. Values 2 and 3 make the settle button show the freight
     * popup before submitting, and any other value submits directly.
     */
    private int canSettle;
    // 首次加载成功才表示session 已返回
    private boolean sessionLoaded;
    /**
     * Filled from the first recommended page that loads successfully. Later loadPage calls attach
     * it to their parameters, and it is also passed to goodsAdapter and the tracking call.
     */
    private BaseFlowData sessionInfo = FlowDataKt.createDefault();
    /**
     * 购物车优惠数据封装
     */
    private CartDiscountDataBean discountData;
    /**
     * Created lazily in showDiscountDetail once discount data exists. After that, each successful
     * cart load rebinds it to the new discount data.
     */
    private CartDiscountUtils discountUtils;
    /**
     * 初始化后的第一次 onResume 不再刷新列表
     */
    private boolean skipResumeRefresh;


    @Bind(R.id.layout_aptitude_tip)
    ConstraintLayout layoutAptitudeTip;
    @Bind(R.id.tv_aptitude_tip)
    TextView tvAptitudeTip;


    /**
     * Registered in onDataReceived and unregistered in onDestroyView. Both refresh actions reload
     * the cart only while the fragment is not hidden, so a hidden cart picks up changes later
     * through onHiddenChanged instead. The show and hide actions toggle the floating ad image.
     */
    private BroadcastReceiver cartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (IntentKeys.ACTION_CART_REFRESH.equals(action)) {
                if (!hidden) {
                    refreshCart();
                }
            } else if (IntentKeys.ACTION_SHOW_AD_SUSPENSION.equals(intent.getAction())) {
                if (adSuspension != null) {
                    adSuspension.setVisibility(View.VISIBLE);
                }
            } else if (IntentKeys.ACTION_HIDE_AD_SUSPENSION.equals(intent.getAction())) {
                if (adSuspension != null) {
                    adSuspension.setVisibility(View.GONE);
                }
            } else if (IntentKeys.ACTION_CART_CHANGED.equals(intent.getAction())) {
                if (!hidden) {
                    refreshCart();
                }
            }

        }
    };

    @Override
    protected RequestParams getViewModel() {
        return new RequestParams();
    }

    @Override
    protected String getRequestUrl() {
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.ft_cart;
    }


    @Override
    protected void onDataReceived(String data) {

        // resetTitleBar has to run before setupScrollListener. It creates checkedPositions, which
        // the select-all click handler installed in setupScrollListener clears on every click.
        registerCartReceiver();
        skipResumeRefresh = true;
        resetTitleBar();
        setupScrollListener();
        if (!TextUtils.isEmpty(titleLeftText)) {
            if (titleTv != null) {
                // A title-left request stored by setTitleLeft before the views existed is applied
                // here with a 300 ms delay. refreshLeftTitle checks titleTv again in case the view
                // has been unbound by then.
                titleTv.postDelayed(this::refreshLeftTitle, 300);
            }

        }

        cartManager = CartManager.getInstance();


        goodsAdapter = new GoodsListAdapter(R.layout.item_goods_list, getBaseActivity(), 5);
        goodsAdapter.setItemClickListener(this::openRecommendDetail);
        // The adapter receives cartItems, messageHandler and goodsAdapter. It can therefore post
        // handler messages (for example totals or reload) and show recommended products through
        // goodsAdapter.
        recommendAdapter = new ShopCheckForRecommendAdapter(cartItems, messageHandler, goodsAdapter);
        // The filter popup's selection callback does nothing here. Closing the popup reloads the
        // whole cart.
        recommendAdapter.onFilterListener(new BaseFilterPopup.OnFilterListener() {
            @Override
            public void onFilter(SearchFilterBean filterBean) {

            }

            @Override
            public void onDismiss() {
                refreshCart();
            }
        });

        // The empty view is inflated with the list's parent only to get layout parameters. It is
        // not attached there (attachToRoot false), because the adapter takes ownership of it.
        View empty = getBaseActivity().getLayoutInflater().inflate(R.layout.empty_cart, (ViewGroup) cartListLv.getParent(), false);
        // 启动下拉刷新功能。
        cartListLv.setRefreshEnable(true);
        recommendAdapter.setEmptyView(empty);
        cartListLv.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onLoadMore() {
                if (!isLogin) {
                    pageIndex++;
                    if (pageIndex == 2) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadPage(pageIndex);
                            }
                        }, 500);
                    } else {
                        loadPage(pageIndex);
                    }
                }
            }

            @Override
            public void onRefresh() {
                refreshCart();
                LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.ACTION_CART_PULL_REFRESH));
            }
        });

        recommendAdapter.setSelectListener(this::openProductDetail);

        recommendAdapter.setItemListener(new ShopCheckAdapter.ItemActionListener() {
            @Override
            public void onItemClick(int position) {
                // Acts only on a row whose valid flag is 0 and that has a following row. It then
                // offers to delete every deletable row after it. For example, with 9 rows and a
                // click at position 5, deleteFromIndex(6) scans positions 6 to 8.
                if (cartListLv == null || position == -1 || position >= cartItems.size()) {
                    return;
                }
                CartItemBean currentItem = cartItems.get(position);
                if (currentItem == null || currentItem.getValid() != 0) {
                    return;
                }

                //判断后一位是不是空，如果为空就不再处理
                CartItemBean nextItem = position + 1 < cartItems.size() ? cartItems.get(position + 1) : null;
                if (nextItem == null) {
                    return;
                }
                deleteFromIndex(position + 1);
            }

            @Override
            public void onDeleteSku(int skuId) {
                collectGoods(skuId);
            }

            // Both callbacks go through deleteItem, which treats its first argument as an index
            // into cartItems. Edit-position deletes use confirmDeleteDialog, and amount
            // confirmations use confirmDeleteItem.
            @Override
            public void onEditPosition(int position) {
                deleteItem(position, true);
            }

            @Override
            public void onAmountConfirm(int skuId) {
                deleteItem(skuId, false);
            }
        });
        // The adapter reports whether the bottom button should be enabled, and setButtonEnabled
        // applies that to cartBt.
        recommendAdapter.setResultCallback(this::setButtonEnabled);
        cartListLv.setAdapter(recommendAdapter);
    }

    @Override
    protected void initViews() {
        titleRight.setVisibility(View.VISIBLE);
        titleTv.setText("购物车");
    }

    /**
     * Public reload entry used by the handler's message 14, broadcasts, pull-to-refresh, filter
     * dismissal and lifecycle callbacks. Every reload goes through loadCart.
     */
    public void refreshCart() {
        loadCart();
    }

    /**
     * If the title views are not bound yet, only the arguments are stored for onDataReceived to
     * replay. Otherwise the left entry is shown only when both the title and the router URL
     * derived from url are non-empty. Tapping it hides the entry once RoutersUtils.open reports
     * success, and any throwable from routing is printed instead of propagated. INVISIBLE keeps
     * the entry's space in the title bar.
     */
    public void setTitleLeft(String title, String url) {
        if (titleTv == null || titleRight == null) {
            titleLeftText = title;
            titleLeftUrl = url;
            return;
        }
        final String routerUrl = RoutersUtils.getRouterUrl(url);
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(routerUrl)) {
            titleLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(title);
            tvLeft.setOnClickListener(v -> {
                try {
                    if (RoutersUtils.open(routerUrl)) {
                        hideTitleLeft();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            });
        } else {
            titleLeft.setVisibility(View.INVISIBLE);
            tvLeft.setOnClickListener(null);
        }

    }

    private void refreshLeftTitle() {
        if (titleTv != null) {
            setTitleLeft(titleLeftText, titleLeftUrl);
        }

    }

    /**
     * Null beans are ignored. The sku id is passed as a string extra under PRODUCT_ID.
     */
    private void openProductDetail(CartItemBean bean) {
        if (bean != null) {
            Intent intent = new Intent(getBaseActivity(), ProductDetailActivity.class);
            intent.putExtra(IntentKeys.PRODUCT_ID, "" + bean.getSkuId());
            startActivity(intent);
        }
    }

    /**
     * 刷新购物车
     */
    private void loadCart() {
        merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.put("merchantId", merchantId);
        // Both callbacks first call loadFirstPageIfNeeded, so when isLogin is false the
        // recommended page 1 is requested even if the cart request fails. That request starts
        // before cartItems is rebuilt below, and its rows are appended to cartItems when it
        // returns.
        HttpClient.getInstance().post(ApiUrls.cartV1Url, params, new BaseResponse<CartBean>() {
            @Override
            public void onFailure(NetError error) {
                loadFirstPageIfNeeded();
                dismissProgress();
                if (cartListLv == null) {
                    return;
                }
                // On failure the adapter is handed the existing rows again, so the list keeps
                // showing the previous cart.
                stopRefreshing();
                recommendAdapter.setNewData(cartItems);
            }

            @Override
            public void onSuccess(String content, BaseBean<CartBean> baseBean, CartBean model) {
                loadFirstPageIfNeeded();
                dismissProgress();
                stopRefreshing();
                if (cartListLv == null) {
                    return;
                }
                if (baseBean != null) {
                    if (baseBean.isSuccess()) {
                        recommendAdapter.setPresenter(tracker);
                        if (model != null) {
                            // CartManager is cleared before the rows are rebuilt, because
                            // buildCompanyItems and addNovalidGroup re-register every package and
                            // sku amount through putAmount.
                            cartManager.clear();
                            //处理顶部信息
                            updateBanners(model);
                            //底部数据更改
                            updateBottomBarVisibility(model);
                            //处理超重tips
                            updateOverWeightTips(model);
                            //平台卡券
                            updatePlatformCoupon(model);
                            //处理悬浮框数据
                            updateFreightPopWindow(model);

                            // discountData may be null. In that case updateDiscountLayout hides
                            // the detail button, and discountUtils keeps whatever it was last
                            // bound to only if bindData accepts null.
                            discountData = model.promoAmountDto;
                            if (discountUtils != null) {
                                discountUtils.bindData(discountData);
                            }
                            updateDiscountLayout();

                            // Row order is fixed: company rows and their contents first, then the
                            // invalid-goods group. assignParentPositions runs after both, so every
                            // row gets the index of the nearest company row before it.
                            ArrayList<CartItemBean> allItems = new ArrayList<>();
                            List<CartCompanyBean> company = model.getCompany();
                            buildCompanyItems(company, allItems);
                            CartShoppingGroupFrontBean novalidGroup = model.getNovalidGroup();
                            addNovalidGroup(novalidGroup, allItems);

                            boolean hasCompanyHead = assignParentPositions(allItems);
                            if (cartItems == null) {
                                cartItems = new ArrayList<>();
                            }
                            cartItems.clear();
                            cartItems.addAll(allItems);

                            recommendAdapter.setNewData(cartItems);
                            // With isLogin true the list never pages, because recommended products
                            // are not loaded. Otherwise load-more is re-enabled and the previous
                            // load-more state is completed so that paging can resume.
                            if (isLogin) {
                                recommendAdapter.notifyDataSetChanged();
                                recommendAdapter.setEnableLoadMore(false);
                            } else {
                                recommendAdapter.setEnableLoadMore(true);
                                recommendAdapter.loadMoreComplete();
                            }
                            // Removes the empty-cart header that loadPage adds when the cart has
                            // no rows, once the cart has rows again.
                            if (allItems.size() > 0 && recommendAdapter.getHeaderLayoutCount() > 0) {
                                recommendAdapter.removeAllHeaderView();
                            }
                            // On the first load that contains a company row, the sticky header
                            // starts transparent. The scroll listener makes it opaque once the
                            // first visible position moves past 0.
                            if (hasCompanyHead && firstHeadHidden) {
                                cartHeadBg.setAlpha(0f);
                                firstHeadHidden = false;
                            }
                            cartHeadBg.setVisibility(hasCompanyHead ? View.VISIBLE : View.GONE);
                            updateCartHead();

                            updateDifference(model);
                            // Pushes the server's pay amount, promotion reduction and voucher
                            // reduction through handler codes 10, 15 and 16. Each is formatted
                            // only if its value is not negative.
                            messageHandler.sendMessage(messageHandler.obtainMessage(10, model.getPayAmount()));
                            messageHandler.sendMessage(messageHandler.obtainMessage(15, model.getRePrice()));
                            messageHandler.sendMessage(messageHandler.obtainMessage(16, model.getVoucherDiscountAmount()));

                            if (refreshIntent == null) {
                                refreshIntent = new Intent();
                            }
                            refreshIntent.setAction(IntentKeys.ACTION_CART_LOADED);
                            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(refreshIntent);
                        }
                    } else {
                        // A response that parsed but reported failure rebinds the current rows
                        // without changing them.
                        recommendAdapter.setNewData(cartItems);
                    }
                }

            }
        });
    }

    /**
     * Recommended products start again from page 1 on every cart load when isLogin is false. The
     * load-more callback continues from this reset value.
     */
    private void loadFirstPageIfNeeded() {
        if (!isLogin) {
            pageIndex = 1;
            loadPage(pageIndex);
        }
    }

    /**
     * "offset" carries the page number, not a row offset. csuId and merchantId both carry the
     * merchant id. Session parameters are added only after the first page has supplied them, so
     * page 1 of a new session is sent without them.
     */
    private void loadPage(int mPage) {
        RequestParams params = new RequestParams();
        params.put("offset", mPage + "");
        params.put("limit", pageSize + "");
        params.put("pageType", "5");
        params.put("csuId", UserSessionStore.getMerchantId());
        params.put("merchantId", UserSessionStore.getMerchantId());
        params.put("timestamp", System.currentTimeMillis() + "");
        if (sessionLoaded) {
            FlowDataKt.fillParamsSimple(params, sessionInfo);
        }

        HttpClient.getInstance().post(ApiUrls.recommendedSkuUrl, params, new BaseResponse<RefreshWrapperPagerBean<RowsBean>>() {
            @Override
            public BaseBean json(String body, Type type) {
                Type type2 = new TypeToken<BaseBean<RefreshWrapperPagerBean<RowsBean>>>() {
                }.getType();
                return super.json(body, type2);
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                recommendAdapter.loadMoreFail();
            }

            @Override
            public void onSuccess(String content, BaseBean<RefreshWrapperPagerBean<RowsBean>> baseBean, RefreshWrapperPagerBean<RowsBean> model) {
                super.onSuccess(content, baseBean, model);
                // A failed response, a missing model or an empty page ends paging, so no further
                // load-more calls are made.
                if (baseBean == null || !baseBean.isSuccess() || model == null || model.getRows().size() <= 0) {
                    recommendAdapter.loadMoreEnd();
                    return;
                }

                List<RowsBean> recommendProducts = model.getRows();
                // When the cart has no rows, a header view is placed above the recommendations.
                // loadCart removes it again once cart rows exist.
                if (cartItems != null && cartItems.size() == 0) {
                    addHeaderView();
                }
                // Page 1 gets a type-20 headline row. The sticky header and the scroll listener
                // treat type 20 like a company row, so the header switches to the headline when
                // the recommendations reach the top.
                if (mPage == 1) {
                    CartItemBean topBean = new CartItemBean();
                    topBean.setItemType(20);
                    topBean.setCompanyName(getString(R.string.cart_recommend_headline));
                    cartItems.add(topBean);
                }
                List<CartItemBean> moreItems = new ArrayList<>();
                for (RowsBean row : recommendProducts) {
                    CartItemBean item = new CartItemBean();
                    item.rowsBean = row;
                    // Each recommended product becomes a type-21 row that wraps its RowsBean. The
                    // selection and delete scans in this class leave type 21 rows untouched.
                    item.setItemType(21);
                    moreItems.add(item);
                }
                cartItems.addAll(moreItems);
                // 批量获取价格
                AdapterUtils.INSTANCE.getAfterDiscountPriceForCart(moreItems, cartItems, recommendAdapter);
                // Full pages keep paging open. For example, 10 rows with pageSize 10 allow another
                // request, while 7 rows mark the end.
                recommendAdapter.notifyLoadMore(model.getRows().size() == pageSize);
                // Captured once from the first successful page. The ids are used for tracking,
                // passed to goodsAdapter and attached to later page requests by fillParamsSimple.
                if (!sessionLoaded) {
                    sessionInfo.setSId(model.getSid());
                    sessionInfo.setSpId(model.getSpId());
                    sessionInfo.setSpType(model.getSpType());
                    sessionLoaded = true;
                    TrackingKt.trackCommodityList(sessionInfo);
                    if (goodsAdapter != null) {
                        goodsAdapter.setSourceInfo(sessionInfo);
                    }
                }

            }
        });
    }

    private static void openFreightUrl(CartItemBean bean, View view) {
        RoutersUtils.open(bean.getFreightJumpUrl());
    }

    /**
     * Opens a freight explanation dialog for the header row's main shop code.
     */
    private void showFreightShopTip(CartItemBean bean, View view) {
        FreightTipDialog freightTipDialog = new FreightTipDialog(getBaseActivity());
        freightTipDialog.loadFreightTipsForShop(bean.getMainShopCode());
    }

    private static void openShopUrl(CartItemBean bean, View view) {
        RoutersUtils.open(bean.getShopJumpUrl());
    }

    /**
     * Reads the checkbox after the click has toggled it. The company's orgId and its
     * isThirdCompany value as text (for example 1 becomes "1") limit the server select or cancel
     * call to that company.
     */
    private void onHeadCheckClick(CartItemBean bean, View view) {
        changeShopCheckState(cartHeadCheck.isChecked(), bean.getOrgId(), "" + bean.getIsThirdCompany());
    }

    /**
     * Empty orgId and isThirdCompany mean that changeShopCheckState omits both parameters, so the
     * select or cancel request covers the whole cart.
     */
    private void syncCheckState(boolean isChecked) {
        changeShopCheckState(isChecked, "", "");
    }

    /**
     * Called when the server rejects or fails a select-all change. With true, it marks every
     * eligible row checked again and records its position. With false, it clears each eligible row
     * and re-checks those whose positions selectAll saved in checkedPositions. For example, if
     * rows 3 and 6 were checked before a failed deselect-all, both return to status 1.
     */
    private void restoreSelection(boolean isChecked) {
        if (cartItems != null) {
            ShopCheckAdapter.getCheckedItemIds().clear();
            if (cartItems.size() > 0) {
                for (int i = 0; i < cartItems.size(); i++) {
                    CartItemBean item = cartItems.get(i);
                    // Eligible rows are the types that carry a checkbox state: package heads 12
                    // and 14, cart goods 0, 2, 7, 8, 9, invalid goods 3 and 5, and the shop and
                    // company rows 17 and 15. Rows with sku status 2, 4, 91 or 92, or with valid
                    // 0, keep their status.
                    if (item.getItemType() == 12 || item.getItemType() == 0 ||
                            item.getItemType() == 7 || item.getItemType() == 2 ||
                            item.getItemType() == 9 || item.getItemType() == 8 ||
                            item.getItemType() == 17 || item.getItemType() == 3 ||
                            item.getItemType() == 15 || item.getItemType() == 14 ||
                            item.getItemType() == 5) {
                        if (item.getSkuStatus() == 2 || item.getSkuStatus() == 4 || item.getSkuStatus() == 91 || item.getSkuStatus() == 92 || item.getValid() == 0) {
                            continue;
                        }
                        if (isChecked) {
                            item.setStatus(1);
                            ShopCheckAdapter.getCheckedItemIds().add(i);
                        } else {
                            item.setStatus(0);
                            if (checkedPositions.contains(i)) {
                                item.setStatus(1);
                            }
                        }
                    }
                }
                if (recommendAdapter != null) {
                    recommendAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 全选、全不选购物车
     */
    private void selectAll(boolean selectOrNot) {
        // Local update before the server call. true sets every sellable row to 1. false sets them
        // all to 0 and first records which were already 1, so restoreSelection can undo the
        // change. Rows with sku status 2, 4, 91 or 92, or with valid == 0, are never touched.
        if (cartItems != null) {
            // Clearing checkedPositions on every call means that only the most recent deselect-all
            // can be restored. The adapter's checked-item list is filled with row positions, not
            // sku ids.
            checkedPositions.clear();
            ShopCheckAdapter.getCheckedItemIds().clear();
            if (cartItems.size() > 0) {
                for (int i = 0; i < cartItems.size(); i++) {
                    CartItemBean item = cartItems.get(i);
                    if (item.getItemType() == 12 || item.getItemType() == 0 || item.getItemType() == 7 || item.getItemType() == 2
                            || item.getItemType() == 9 || item.getItemType() == 8 || item.getItemType() == 17 || item.getItemType() == 3
                            || item.getItemType() == 15 || item.getItemType() == 14 || item.getItemType() == 5) {
                        if (item.getSkuStatus() == 2 || item.getSkuStatus() == 4 || item.getSkuStatus() == 91 || item.getSkuStatus() == 92 || item.getValid() == 0) {
                            continue;
                        }
                        if (selectOrNot) {
                            item.setStatus(1);
                            ShopCheckAdapter.getCheckedItemIds().add(i);
                        } else {
                            if (item.getStatus() == 1) {
                                checkedPositions.add(i);
                            }
                            item.setStatus(0);
                        }
                    }
                }
            }
            if (recommendAdapter != null) {
                recommendAdapter.notifyDataSetChanged();
            }

        }

    }


    /**
     * 全选、全不选
     */
    private void changeShopCheckState(boolean selectAll, String orgId, String isThirdCompany) {
        // The progress dialog stays up through a successful reload. The deselect path leaves
        // dismissing it to loadCart's callbacks, which call dismissProgress. Failures and
        // unsuccessful responses dismiss it here and restore the local selection.
        showProgress();
        merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.put("merchantId", merchantId);
        if (!TextUtils.isEmpty(orgId)) {
            params.put("orgId", orgId);
        }
        if (!TextUtils.isEmpty(isThirdCompany)) {
            params.put("isThirdCompany", isThirdCompany);
        }
        String changeCheckUrl = selectAll ? ApiUrls.selectAllItemUrl : ApiUrls.cancelAllItemUrl;
        HttpClient.getInstance().post(changeCheckUrl, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onFailure(NetError error) {
                dismissProgress();
                restoreSelection(selectAll);
            }

            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean model) {
                if (baseBean != null && baseBean.isSuccess()) {
                    if (selectAll) {
                        dismissProgress();
                        // After a successful select-all, the three totals are zeroed before the
                        // reload. The reload then posts the server's real amounts through the same
                        // codes.
                        messageHandler.sendMessage(messageHandler.obtainMessage(10, 0.0));
                        messageHandler.sendMessage(messageHandler.obtainMessage(15, 0.0));
                        messageHandler.sendMessage(messageHandler.obtainMessage(16, 0.0));
                        messageHandler.sendMessage(messageHandler.obtainMessage(14, true));
                    } else {
                        messageHandler.sendMessage(messageHandler.obtainMessage(14, true));
                    }
                } else {
                    dismissProgress();
                    restoreSelection(selectAll);
                }
            }
        });

    }

    private void updateBanners(CartBean model) {
        updateActionBanner(model.getActivity());
        updateNotify(model.getNotify());
    }

    /**
     * A stored "show_ad_collect_pop" value of 1 hides the floating ad image. Any other value,
     * including the default 0, shows it. This runs on every resume and whenever the fragment is
     * shown again.
     */
    private void updateAdSuspension() {
        if (SpUtils.getInt("show_ad_collect_pop", 0) == 1) {
            adSuspension.setVisibility(View.GONE);
        } else {
            adSuspension.setVisibility(View.VISIBLE);
        }
    }

    //更新底部数据
    private void updateBottomBarVisibility(CartBean model) {
        // The bottom bar depends only on the company list. A cart whose model holds only invalid
        // goods hides the totals and the settle button.
        if (model.getCompany() != null && model.getCompany().size() > 0) {
            mBottomBar.setVisibility(View.VISIBLE);
        } else {
            mBottomBar.setVisibility(View.GONE);
        }
    }

    private void updateActionBanner(CartActivityBean data) {
        // A null activity or notice hides the matching banner. Non-null data is handed to the
        // banner view as is.
        if (data == null) {
            ivCartAction.setVisibility(View.GONE);
            return;
        }
        ivCartAction.setData(data);
    }

    private void updateNotify(CartActivityBean data) {
        if (data == null) {
            ivCartNotice.setVisibility(View.GONE);
            return;
        }
        ivCartNotice.setData(data);
    }

    private void updateOverWeightTips(CartBean model) {
        // The tip bar is shown only when the status is 1. An empty title or tip from the server
        // falls back to the string resources, and tapping the tip opens the freight explanation
        // dialog.
        llFreightOverWeightTips.setVisibility(model.getSpecialProductTipsShowStatus() == 1 ? View.VISIBLE : View.GONE);
        rtvOverWeightLook.setText(TextUtils.isEmpty(model.getSpecialProductUrlTitle()) ? getString(R.string.cart_over_weight_look) : model.getSpecialProductUrlTitle());
        tvOverWeightTips.setText(TextUtils.isEmpty(model.getSpecialProductTips()) ? getString(R.string.cart_over_weight_tip) : model.getSpecialProductTips());
        tvOverWeightTips.setOnClickListener(this::showOverWeightTip);
    }

    private void showOverWeightTip(View view) {
        FreightTipDialog freightTipDialog = new FreightTipDialog(getBaseActivity());
        freightTipDialog.loadFreightTips();
    }

    /**
     * 平台卡券
     */
    private void updatePlatformCoupon(CartBean model) {
        hasPlatformVouchers = model.getHasPlatFormVouchers();
        hasVouchersNotReceived = model.getHasVouchersNotReceived();
        tvPlatformCoupon.setVisibility(hasPlatformVouchers == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 处理悬浮框数据
     */
    private void updateFreightPopWindow(CartBean model) {
        // Stores the model and its canSettle value for clickTab. A new popup is built every load,
        // and its callback submits the order with the chosen value as notSubmitOrderOrgIds before
        // dismissing the popup.
        cartBean = model;
        canSettle = model.canSettle;
        freightPopWindow = new ShowFreightPopWindow(getContext());
        freightPopWindow.setOutsideTouchable(false);
        freightPopWindow.setCart(model).setListener(spId -> submitOrderAndHideFreightPop(spId));
    }

    /**
     * 差价
     */
    private void updateDifference(CartBean model) {
        // In edit mode the bottom button shows the delete label, so the settle state is restored
        // only outside edit mode. Leaving edit mode restores it in clickTab.
        differenceAmount = model.getDifferenceAmount();
        if (!recommendAdapter.isEditMode()) {
            resetSettleState(differenceAmount);
        }

    }

    /**
     * Removes any existing header before adding the new one, so repeated empty-cart pages leave at
     * most one header.
     */
    private void addHeaderView() {
        View headerView = View.inflate(getBaseActivity(), R.layout.cart_headerview, null);
        if (recommendAdapter != null) {
            if (recommendAdapter.getHeaderLayoutCount() > 0) {
                recommendAdapter.removeAllHeaderView();
            }
            recommendAdapter.addHeaderView(headerView);
        }
    }

    /**
     * Returns the screen to normal mode: edit label, pull-to-refresh on, totals row visible,
     * edit-only row hidden and adapter display mode 0. checkedPositions is replaced with a new
     * empty list, so any selection saved by a deselect-all is discarded.
     */
    private void resetTitleBar() {
        titleRight.setText(editText);
        YBMAppLike.changeThemeBg(R.drawable.bg_title_toolbar, llTitle);
        cartListLv.setRefreshEnable(true);
        cartRl2.setVisibility(View.VISIBLE);
        cartTvEdit.setVisibility(View.GONE);
        checkedPositions = new ArrayList<>();
        if (recommendAdapter != null) {
            recommendAdapter.setDisplayMode(0);
        }


        AptitudeTipBinder.INSTANCE.bind(getBaseActivity(), layoutAptitudeTip, tvAptitudeTip, PageSources.CART);
    }

    /**
     * 遍历所有项，识别哪些索引是公司头部，并设置父级位置引用
     */
    private boolean assignParentPositions(ArrayList<CartItemBean> itemList) {
        boolean hasHeader = false;
        if (itemList != null && itemList.size() > 0) {
            int currentHeaderIndex = 0;
            int overallIndex = 0;
            for (CartItemBean item : itemList) {
                if (item.getItemType() == 15) {
                    currentHeaderIndex = overallIndex;
                    item.setParentPostPos(currentHeaderIndex);
                    hasHeader = true;
                } else {
                    item.setParentPostPos(currentHeaderIndex);
                }
                overallIndex++;
            }
        }
        return hasHeader;
    }

    /**
     * 把各店铺及其商品展开为列表项
     */
    private void buildCompanyItems(List<CartCompanyBean> companies, ArrayList<CartItemBean> allItems) {
        if (companies != null && companies.size() > 0) {
            boolean allChecked = true;
            int validCount = 0;
            for (int i = 0; i < companies.size(); i++) {
                CartCompanyBean company = companies.get(i);
                CartItemBean companyItem = new CartItemBean();
                companyItem.setCompanyName(company.getCompanyName());
                companyItem.setShopJumpUrl(company.getShopJumpUrl());
                companyItem.setCompanyType(company.getCompanyType());
                companyItem.setCompanyCode(company.getCompanyCode());
                companyItem.setIsThirdCompany(company.getIsThirdCompany());
                // The company row takes the voucher flag and shop code of its first shop, and only
                // when isThirdCompany is 1 and the shop list is non-empty. The sticky header uses
                // these fields for that company.
                if (company.getIsThirdCompany() == 1 && company.getShop() != null && company.getShop().size() > 0) {
                    companyItem.setIsHaveVoucher(company.getShop().get(0).getIsHaveVoucher());
                    companyItem.setShopCode(company.getShop().get(0).getShopCode());
                }
                companyItem.setOrgId(company.getOrgId());
                companyItem.setMainShopCode(company.getMainShopCode());
                companyItem.setStatus(company.getSelectStatus());
                companyItem.setItemType(15);
                companyItem.setFreightTipsShowStatus(company.getFreightTipsShowStatus());
                companyItem.setFreightTips(company.getFreightTips());
                companyItem.setFreightUrlText(company.getFreightUrlText());
                companyItem.setFreightJumpUrl(company.getFreightJumpUrl());
                companyItem.setFreightIconShowStatus(company.getFreightIconShowStatus());
                allItems.add(companyItem);
                List<CartShopList> shops = company.getShop();
                if (shops != null && shops.size() > 0) {
                    for (int j = 0; j < shops.size(); j++) {
                        // Collects this shop's ordinary goods rows, but not package rows. The list
                        // is attached to the shop's type-17 row after all of the shop's groups
                        // have been processed.
                        List<CartItemBean> shopItems = new ArrayList<>();
                        CartShopList shop = shops.get(j);
                        CartItemBean shopItem = null;
                        if (company.isThirdCompany() && !TextUtils.isEmpty(shop.getShopName())) {
                            shopItem = new CartItemBean();
                            shopItem.setShopName(shop.getShopName());
                            shopItem.setShopType(shop.getShopType());
                            shopItem.setShopCode(shop.getShopCode());
                            shopItem.setStatus(shop.getSelectStatus());
                            shopItem.setIsHaveVoucher(shop.getIsHaveVoucher());
                            shopItem.setVoucherUrl(shop.getVoucherUrl());
                            shopItem.setAppLinkUrl(shop.getAppLinkUrl());
                            shopItem.freightTipsShowStatus = shop.freightTipsShowStatus;
                            shopItem.freightTips = shop.freightTips;
                            shopItem.setCompanyCode(company.getCompanyCode());
                            shopItem.setCompanyName(company.getCompanyName());
                            shopItem.setCompanyType(company.getCompanyType());
                            shopItem.setItemType(17);
                            allItems.add(shopItem);
                        }
                        if (company.isThirdCompany() && shop.getReturnVoucherInfo() != null) {
                            CartActivityBean returnVoucherInfo = shop.getReturnVoucherInfo();
                            if (!TextUtils.isEmpty(returnVoucherInfo.text)) {
                                CartItemBean voucherItem = new CartItemBean();
                                voucherItem.setTitle(returnVoucherInfo.text);
                                voucherItem.setIsMatch(returnVoucherInfo.isMatch);
                                voucherItem.setTitleUrl(returnVoucherInfo.action);
                                voucherItem.setItemType(19);
                                allItems.add(voucherItem);
                            }
                        }
                        List<CartShoppingGroupFrontBean> groups = shop.getShoppingGroupFrontDtos();
                        if (groups != null && groups.size() > 0) {
                            for (int k = 0; k < groups.size(); k++) {
                                CartShoppingGroupFrontBean group = groups.get(k);
                                if (!TextUtils.isEmpty(group.getTitle())) {
                                    CartItemBean groupItem = new CartItemBean();
                                    groupItem.setTitle(group.getTitle());
                                    groupItem.setType(group.getType());
                                    groupItem.setTitleUrlText(group.getTitleUrlText());
                                    groupItem.setTitleUrl(group.getTitleUrl());
                                    groupItem.setOrgId(group.getOrgId());
                                    groupItem.setCompanyName(group.getCompanyName());
                                    groupItem.setIsThirdCompany(group.getIsThirdCompany());
                                    groupItem.setProductTotalNum(group.getProductTotalNum());
                                    groupItem.setProductVarietyNum(group.getProductVarietyNum());
                                    groupItem.setStatus(group.getSelectStatus());
                                    groupItem.setTotalAmount(group.getTotalAmount());
                                    groupItem.setItemType(11);
                                    allItems.add(groupItem);
                                }
                                List<CartSortedNewBean> sorted = group.getSorted();
                                for (int m = 0; m < sorted.size(); m++) {
                                    CartSortedNewBean sortedBean = sorted.get(m);
                                    int itemType = sortedBean.getItemType();
                                    CartItemBean item = sortedBean.getItem();
                                    // A package expands into three parts. First a type-12 head
                                    // copying the package's price, status, amount and validity.
                                    // Then each sub-item as type 1 carrying the package id and
                                    // freight tips. Then a foot row, which is type 13 when the
                                    // package is the last entry of the shop's last group and type
                                    // 18 otherwise. Its amount is registered in CartManager under
                                    // the package id with the package flag set.
                                    if (itemType == 3) {
                                        // 套餐头
                                        CartItemBean packageHead = new CartItemBean();
                                        packageHead.setPrice(item.getPrice());
                                        packageHead.setStatus(item.getStatus());
                                        packageHead.setAmount(item.getAmount());
                                        packageHead.setPackageId(item.getPackageId());
                                        packageHead.setOrigPrice(item.getOrigPrice());
                                        packageHead.setValid(item.getValid());
                                        packageHead.setOrgId(group.getOrgId());
                                        packageHead.setItemType(12);
                                        allItems.add(packageHead);
                                        cartManager.putAmount(item.getPackageId(), item.getAmount(), true);
                                        List<CartItemBean> subItemList = sortedBean.getSubItemList();
                                        for (int n = 0; n < subItemList.size(); n++) {
                                            CartItemBean subItem = subItemList.get(n);
                                            subItem.setItemType(1);
                                            subItem.setPackageId(item.getPackageId());
                                            subItem.setFreightTips(item.getFreightTips());
                                            allItems.add(subItem);
                                        }
                                        // 套餐尾
                                        CartItemBean packageFoot = new CartItemBean();
                                        packageFoot.setDiscount(item.getDiscount());
                                        packageFoot.setSubtotal(item.getSubtotal());
                                        packageFoot.setAmount(item.getAmount());
                                        packageFoot.setValid(item.getValid());
                                        packageFoot.setPrice(item.getPrice());
                                        packageFoot.setStatus(item.getStatus());
                                        packageFoot.setPackageId(item.getPackageId());
                                        packageFoot.setOrigPrice(item.getOrigPrice());
                                        packageFoot.setOrgId(group.getOrgId());
                                        if (k == groups.size() - 1 && m == sorted.size() - 1) {
                                            packageFoot.setItemType(13);
                                        } else {
                                            packageFoot.setItemType(18);
                                        }
                                        allItems.add(packageFoot);
                                    } else {
                                        // Ordinary goods get 7 in a titled group and 0 in an
                                        // untitled one. The last good of a titled group becomes 8.
                                        // The last good of the shop's last group becomes 9 if
                                        // titled and 2 if not. For example, one untitled group of
                                        // three goods gives 0, 0, 2, and a titled last group of
                                        // two gives 7, 9.
                                        if (!TextUtils.isEmpty(group.getTitle())) {
                                            item.setItemType(7);
                                        } else {
                                            item.setItemType(0);
                                        }
                                        if (m == sorted.size() - 1 && !TextUtils.isEmpty(group.getTitle())) {
                                            item.setItemType(8);
                                        }
                                        if (k == groups.size() - 1 && m == sorted.size() - 1) {
                                            if (!TextUtils.isEmpty(group.getTitle())) {
                                                item.setItemType(9);
                                            } else {
                                                item.setItemType(2);
                                            }
                                        }
                                        allItems.add(item);
                                        shopItems.add(item);
                                        cartManager.putAmount(item.getSkuId(), item.getAmount(), false);
                                    }
                                    // Counts the package's parent item or the ordinary good once
                                    // per sorted entry. Package sub-items are not counted, so a
                                    // package affects the bottom checkbox only through its own
                                    // status.
                                    if (item.getSkuStatus() != 2 && item.getSkuStatus() != 4
                                            && item.getSkuStatus() != 91 && item.getSkuStatus() != 92
                                            && item.getValid() != 0) {
                                        validCount++;
                                        if (item.getStatus() != 1) {
                                            allChecked = false;
                                        }
                                    }
                                }
                            }
                        }
                        if (shopItem != null) {
                            shopItem.setShopItemList(shopItems);
                        }
                    }
                }
            }
            shopCheck.setChecked(allChecked && validCount > 0);
            shopCheck.setEnabled(validCount > 0);
            cartManager.notifyChanged();
        } else {
            // With no companies the checkbox is unchecked, but its enabled state is left as it
            // was.
            shopCheck.setChecked(false);
        }
    }

    /**
     * 失效商品分组
     */
    private void addNovalidGroup(CartShoppingGroupFrontBean group, ArrayList<CartItemBean> allItems) {
        if (group != null) {
            if (!TextUtils.isEmpty(group.getTitle())) {
                CartItemBean titleItem = new CartItemBean();
                titleItem.setTitle(group.getTitle());
                titleItem.setType(group.getType());
                titleItem.setTitleUrlText(group.getTitleUrlText());
                titleItem.setTitleUrl(group.getTitleUrl());
                titleItem.setOrgId(group.getOrgId());
                titleItem.setCompanyName(group.getCompanyName());
                titleItem.setIsThirdCompany(group.getIsThirdCompany());
                titleItem.setProductTotalNum(group.getProductTotalNum());
                titleItem.setProductVarietyNum(group.getProductVarietyNum());
                titleItem.setStatus(group.getSelectStatus());
                titleItem.setTotalAmount(group.getTotalAmount());
                titleItem.setItemType(10);
                allItems.add(titleItem);
            }
            List<CartSortedNewBean> sorted = group.getSorted();
            for (int i = 0; i < sorted.size(); i++) {
                CartSortedNewBean sortedBean = sorted.get(i);
                int itemType = sortedBean.getItemType();
                CartItemBean item = sortedBean.getItem();
                if (itemType == 3) {
                    CartItemBean packageHead = new CartItemBean();
                    packageHead.setPrice(item.getPrice());
                    packageHead.setStatus(item.getStatus());
                    packageHead.setAmount(item.getAmount());
                    packageHead.setPackageId(item.getPackageId());
                    packageHead.setOrigPrice(item.getOrigPrice());
                    packageHead.setValid(item.getValid());
                    packageHead.setOrgId(group.getOrgId());
                    packageHead.setItemType(14);
                    allItems.add(packageHead);
                    cartManager.putAmount(item.getPackageId(), item.getAmount(), true);
                    List<CartItemBean> subItemList = sortedBean.getSubItemList();
                    for (int j = 0; j < subItemList.size(); j++) {
                        CartItemBean subItem = subItemList.get(j);
                        subItem.setItemType(1);
                        subItem.setPackageId(item.getPackageId());
                        allItems.add(subItem);
                    }
                } else {
                    item.setItemType(3);
                    if (i == sorted.size() - 1 && !TextUtils.isEmpty(group.getTitle())) {
                        item.setItemType(5);
                    }
                    allItems.add(item);
                    cartManager.putAmount(item.getSkuId(), item.getAmount(), false);
                }
            }
        }
    }

    private void updateCartHead() {
        if (cartListLv == null) {
            return;
        }
        if (cartItems != null && cartItems.size() > 0) {
            // When the list has shrunk, headPosition is clamped to the last index. For example,
            // with headPosition 20 and 12 rows, it becomes 11 and the header mirrors row 11,
            // whatever its type.
            if (cartItems.size() <= headPosition) {
                headPosition = cartItems.size() - 1;
            }
            CartItemBean headItem = cartItems.get(headPosition);
            cartHeadTvProprietary.setText(headItem.getCompanyName());

            rlFreightAddOnItemHead.setVisibility(headItem.getFreightTipsShowStatus() == 1 ? View.VISIBLE : View.GONE);
            tvFreightAddOnItemTips.setText(headItem.getFreightTips());
            tvFreightToAddOnItem.setText(headItem.getFreightUrlText());
            tvFreightToAddOnItem.setVisibility(TextUtils.isEmpty(headItem.getFreightUrlText()) ? View.GONE : View.VISIBLE);

            // The click listeners capture headItem as it was at this call. Header taps therefore
            // act on the row mirrored by the latest updateCartHead, not on later data.
            tvFreightToAddOnItem.setOnClickListener(v -> openFreightUrl(headItem, v));
            tvFreightAddOnItemTips.setOnClickListener(v -> showFreightShopTip(headItem, v));
            tvFreightAddOnItemTips.setEnabled(headItem.getFreightIconShowStatus() == 1);
            tvFreightAddOnItemTips.setCompoundDrawablesWithIntrinsicBounds(null, null, headItem.getFreightIconShowStatus() == 1 ? getResources().getDrawable(R.drawable.activity_icon_recommendation_prompt) : null, null);


            if (headItem.getIsThirdCompany() == 1) {
                cartHeadTvProprietary.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_coupon), null, getResources().getDrawable(R.drawable.ic_cart_head_shop_jump), null);
                llCouponWrapper.setVisibility(View.GONE);
            } else {
                llCouponWrapper.setVisibility(View.GONE);
                cartHeadTvProprietary.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.activity_red_packge_icon), null, getResources().getDrawable(R.drawable.ic_cart_head_shop_jump), null);

            }

            cartHeadTvProprietary.setOnClickListener(v -> openShopUrl(headItem, v));
            cartHeadCheck.setChecked(headItem.getStatus() == 1);
            // Enlarges the header checkbox's touch area by 100 dp on each side, which makes it
            // easier to hit than the drawn box.
            CommonUtils.expandClickArea(cartHeadCheck, ConvertUtils.dp2px(100), ConvertUtils.dp2px(100), ConvertUtils.dp2px(100), ConvertUtils.dp2px(100));
            cartHeadCheck.setOnClickListener(v -> onHeadCheckClick(headItem, v));
            // For the type-20 recommendation headline, the header hides its checkbox row and icons
            // and indents the text by 10 dp. Company rows reset the margin to 0. Both casts
            // require the text view to sit inside a LinearLayout.
            if (headItem.getItemType() == 20) {
                cartHeadTvProprietary.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                cartHeadLl.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams) cartHeadTvProprietary.getLayoutParams()).leftMargin = ConvertUtils.dp2px(10);
            } else {
                cartHeadLl.setVisibility(View.VISIBLE);
                ((LinearLayout.LayoutParams) cartHeadTvProprietary.getLayoutParams()).leftMargin = 0;
            }
        } else {
            cartHeadBg.setVisibility(View.GONE);
        }
    }

    /**
     * Has the shape of a Kotlin function returning Unit, so it can be passed as a method reference
     * to setResultCallback.
     */
    private Unit setButtonEnabled(Boolean needEnable) {
        cartBt.setEnabled(needEnable);
        return null;
    }

    /**
     * 滑动头部的吸顶效果
     */
    private void setupScrollListener() {

        shopCheck.setOnClickListener(new CheckAllListener(shopCheck));
        CommonUtils.expandClickArea(shopCheck, ConvertUtils.dp2px(100),
                ConvertUtils.dp2px(100), ConvertUtils.dp2px(100), ConvertUtils.dp2px(100));

        cartListLv.setOnScrollListener(new CommonRecyclerView.ScrollListener() {
            WrapLinearLayoutManager layoutManager = (WrapLinearLayoutManager) cartListLv.getLayoutManager();

            int headHeight = ScreenUtils.dp2px(40);

            @Override
            public void onScrolled(int dx, int dy) {
                if (mFastscroll != null) {
                    mFastscroll.bind(cartListLv, dx, dy, null);
                }
                if (cartItems == null || cartItems.size() <= 0) {
                    return;
                }

                // The initial 40 dp is replaced by the measured header height on every scroll
                // event. Each offset calculation below therefore uses the header's real height.
                headHeight = cartHeadBg.getHeight();
                //获取当前显示的第一个item的位置
                int first = layoutManager.findFirstVisibleItemPosition();
                CartItemBean itemBean = cartItems.get(first);
                CartItemBean nextItemBean = null;
                if (cartItems.size() > first + 1) {
                    nextItemBean = cartItems.get(first + 1);


                    View mView = (View) layoutManager.findViewByPosition(first + 1);
                    // The header is transparent while position 0 is the first visible row and
                    // opaque once the list scrolls past it. The flag limits setAlpha calls to the
                    // moment that boundary is crossed.
                    if (first > 0) {
                        if (!headAlphaShown) {
                            cartHeadBg.setAlpha(1f);
                            headAlphaShown = true;
                        }
                    } else {
                        if (headAlphaShown) {
                            cartHeadBg.setAlpha(0f);
                            headAlphaShown = false;
                        }
                    }
                    // When scrolling down and the next row is a company or headline row, the
                    // header is pushed up by the overlap. For example, with a header 120 px tall
                    // and the next row's top at 80 px, setY(-40). Once the first visible row is
                    // itself a new head, the header switches to it and snaps back to 0.
                    if (dy > 0) {
                        if (nextItemBean.getItemType() == 15 || nextItemBean.getItemType() == 20) {
                            if (mView != null) {
                                if (mView.getTop() <= headHeight) {
                                    cartHeadBg.setY(-(headHeight - mView.getTop()));
                                } else {
                                    cartHeadBg.setY(0);
                                }
                            } else {
                                cartHeadBg.setY(0);
                            }
                        }
                        if (headPosition != first && (itemBean.getItemType() == 15
                                || itemBean.getItemType() == 20)) {
                            headPosition = first;
                            updateCartHead();
                            cartHeadBg.setY(0);
                        }
                    } else {
                        // When scrolling up and the next row is a head, the header shows the head
                        // that the first visible row belongs to: itself if it is a head, otherwise
                        // its parent position. The same push-up offset applies, and it returns
                        // early so the offset is not reset to 0.
                        if (nextItemBean.getItemType() == 15) {
                            headPosition = itemBean.getItemType() == 15 ? first : itemBean.getParentPostPos();
                            updateCartHead();
                            if (mView != null) {
                                if (mView.getTop() <= headHeight) {
                                    cartHeadBg.setY(-(headHeight - mView.getTop()));
                                    return;
                                }
                            }
                            cartHeadBg.setY(0);
                        } else if (nextItemBean.getItemType() == 20) {
                            headPosition = itemBean.getItemType() == 20 ? first : itemBean.getParentPostPos();
                            updateCartHead();
                            if (mView != null) {
                                if (mView.getTop() <= headHeight) {
                                    cartHeadBg.setY(-(headHeight - mView.getTop()));
                                    return;
                                }
                            }
                            cartHeadBg.setY(0);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(int newState) {
            }
        });
    }

    /**
     * 打开推荐商品详情
     */
    private void openRecommendDetail(RowsBean bean) {
        // Builds a router URL with the product id as its query parameter and opens it through
        // openUrl.
        openUrl("ybmpage://productdetail" + "?" + IntentKeys.PRODUCT_ID + "=" + bean.getId());
    }


    /**
     * 提交订单
     */
    private void submitOrder(String notSubmitOrderOrgIds) {
        // The button is disabled and progress is shown until the pre-settle request returns, which
        // guards against a second tap submitting twice. A non-empty notSubmitOrderOrgIds is sent
        // to the server, a toast warns that shops below their minimum order are left out, and the
        // value is forwarded to PaymentActivity together with the returned tranNo.
        cartBt.setEnabled(false);
        showProgress();
        String merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.put("merchantId", merchantId);
        if (!TextUtils.isEmpty(notSubmitOrderOrgIds)) {
            params.put("notSubmitOrderOrgIds", notSubmitOrderOrgIds);
            ToastUtils.showLong("不够起送价的店铺商品将不能参与订单提交，请注意结算页订单金额和优惠变化");
        }

        HttpClient.getInstance().post(ApiUrls.orderV1PreSettleUrl, params, new BaseResponse<SettleBean>() {
            @Override
            public void onFailure(NetError error) {
                dismissProgress();
                if (cartBt == null) {
                    return;
                }
                cartBt.setEnabled(true);
            }

            @Override
            public void onSuccess(String content, BaseBean<SettleBean> baseBean, SettleBean model) {
                dismissProgress();
                if (cartBt == null) {
                    return;
                }
                cartBt.setEnabled(true);
                if (baseBean == null || !baseBean.isSuccess() || model == null) {
                    return;
                }
                Intent intent = new Intent(getBaseActivity(), PaymentActivity.class);
                intent.putExtra("tranNo", model.tranNo);
                if (!TextUtils.isEmpty(notSubmitOrderOrgIds)) {
                    intent.putExtra("notSubmitOrderOrgIds", notSubmitOrderOrgIds);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Used by the popup that clickTab creates when no load has built one yet. It submits and then
     * dismisses whichever popup freightPopWindow holds at the time of the call.
     */
    private void submitOrderAndHideFreight(String notSubmitOrderOrgIds) {
        submitOrder(notSubmitOrderOrgIds);
        freightPopWindow.dismiss();
    }

    /**
     * Used by the popup built on every successful load. Apart from that, it does the same as
     * submitOrderAndHideFreight.
     */
    private void submitOrderAndHideFreightPop(String notSubmitOrderOrgIds) {
        submitOrder(notSubmitOrderOrgIds);
        freightPopWindow.dismiss();
    }

    @OnClick({R.id.cart_bt, R.id.title_right, R.id.adSuspension, R.id.rtv_over_weight_look, R.id.tv_cart_discount_show_detail, R.id.tv_platform_coupon})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.cart_bt:
                // Any expanded discount detail panel is collapsed before the bottom button acts.
                if (flCartDiscount.getVisibility() == View.VISIBLE) {
                    discountUtils.collapse();
                }
                // With a settle label, an order is submitted only when the adapter reports checked
                // items. canSettle 2 or 3 shows the freight popup anchored to the button, and
                // other values submit with no excluded shops. With the delete label, the checked
                // rows are deleted instead.
                if (cartBt.getText().equals(settleText) || cartBt.getText().equals(couponSettleText)) {
                    if (recommendAdapter.hasCheckedItems()) {
                        if (freightPopWindow == null) {
                            freightPopWindow = new ShowFreightPopWindow(getContext());
                            freightPopWindow.setCart(cartBean).setOutsideTouchable(false).setListener(spId -> submitOrderAndHideFreight(spId));
                        }

                        if (canSettle == 2 || canSettle == 3) {
                            freightPopWindow.show(cartBt);
                        } else {
                            submitOrder("");
                        }
                    } else {
                        ScreenUtils.showToast("您还没有选择商品哦");
                    }
                } else if (cartBt.getText().equals(deleteText)) {
                    deleteSelected();
                }

                break;
            case R.id.adSuspension:
                showAdBagDialog();
                break;
            case R.id.rtv_over_weight_look:
                RoutersUtils.open("ybmpage://freightoverweightgoods");
                break;
            case R.id.tv_cart_discount_show_detail:
                showDiscountDetail();
                break;
            // Opens the bottom coupon dialog of type "2" anchored to the tapped view.
            case R.id.tv_platform_coupon:

                ShowBottomCartCouponDialog dialog = new ShowBottomCartCouponDialog();
                dialog.setType("2");
                dialog.showPopup(view);

                break;
            case R.id.title_right:
                // Entering edit mode selects every row in the adapter, switches it to display mode
                // 8, turns the button into a red delete button and disables pull-to-refresh. The
                // literal "删除" must stay equal to deleteText for the cart_bt branch to run
                // deleteSelected. Leaving edit mode reverses this, reloads the cart through
                // message 14 and restores the settle label.
                if (titleRight.getText().equals(editText)) {
                    recommendAdapter.setSelectAll(true);
                    if (recommendAdapter != null) {
                        recommendAdapter.setDisplayMode(8);
                    }
                    titleRight.setText(doneText);
                    cartBt.setEnabled(true);
                    cartBt.setText("删除");
                    cartRl2.setVisibility(View.GONE);
                    cartTvEdit.setVisibility(View.VISIBLE);
                    cartBt.setBackgroundResource(R.color.color_EC5F5F);
                    cartListLv.setRefreshEnable(false);
                } else if (titleRight.getText().equals(doneText)) {

                    recommendAdapter.setSelectAll(false);
                    if (recommendAdapter != null) {
                        recommendAdapter.setDisplayMode(0);
                    }
                    messageHandler.sendMessage(messageHandler.obtainMessage(14, true));
                    titleRight.setText(editText);
                    cartRl2.setVisibility(View.VISIBLE);
                    cartTvEdit.setVisibility(View.GONE);
                    resetSettleState(differenceAmount);
                    cartListLv.setRefreshEnable(true);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 改变结算按钮的可用状态
     */
    private void resetSettleState(double differenceAmount) {
        settleText();
    }

    /**
     * Restores everything edit mode changed on the button: label (coupon wording when
     * hasVouchersNotReceived is 1), 16 dp text, settle background and enabled state.
     */
    private void settleText() {
        cartBt.setText(hasVouchersNotReceived == 1 ? couponSettleText : settleText);
        cartBt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        cartBt.setBackgroundResource(R.drawable.bg_cart_settle);
        cartBt.setEnabled(true);
    }

    /**
     * 收藏商品
     */
    private void collectGoods(int skuId) {
        // A sku id of -1 or an unbound list stops the call. A successful favourite only shows a
        // toast and does not reload the cart.
        if (cartListLv == null || skuId == -1) {
            return;
        }
        merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.put("merchantId", merchantId);
        params.put("skuId", String.valueOf(skuId));
        HttpClient.getInstance().post(ApiUrls.favoriteAttentionUrl, params, new BaseResponse<EmptyBean>() {

            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean model) {
                if (baseBean != null && baseBean.isSuccess()) {
                    ToastUtils.showShort("收藏成功");
                }
            }

        });
    }

    private void deleteItem(int skuId, boolean editState) {
        // The first argument is used as an index into cartItems, and an index outside the list
        // shows the "select goods" toast. Rows of type 1, 12 or 14 are deleted as a whole package:
        // the package id goes into slot 0 of the id array, and ordinary rows put their cart item
        // id into slot 1. Ids that are not positive leave both slots null.
        if (cartItems == null || cartItems.size() <= skuId || skuId < 0) {
            ToastUtils.showShort("请选中要删除的商品");
            return;
        }
        String[] arrayIds = new String[2];
        List<String> skuIdList = new ArrayList<>();
        CartItemBean item = cartItems.get(skuId);
        if (item.getItemType() == 1 || item.getItemType() == 12 || item.getItemType() == 14) {
            int packageId = item.getPackageId();
            if (packageId > 0) {
                skuIdList.add(CartManager.getInstance().getItemKey(item.getPackageId(), true));
                arrayIds[0] = packageId + "";
            }
        } else {
            int cartItemId = item.getId();
            if (cartItemId > 0) {
                skuIdList.add(CartManager.getInstance().getItemKey(item.getSkuId(), false));
                arrayIds[1] = cartItemId + "";
            }
        }
        if (editState) {
            confirmDeleteDialog(arrayIds, skuIdList);
        } else {
            confirmDeleteItem(arrayIds, skuIdList);
        }
    }

    /**
     * 删除购物车
     */
    private void deleteSelected() {
        String[] array = new String[2];
        List<String> skuIdList = new ArrayList<>();
        StringBuilder commonIds = new StringBuilder("");
        StringBuilder couponIds = new StringBuilder("");

        if (cartItems != null) {
            if (cartItems.size() > 0) {
                for (int i = 0; i < cartItems.size(); i++) {
                    CartItemBean item = cartItems.get(i);
                    // Collects every row with status 1. Package heads (12, 14) contribute their
                    // package id, and other rows contribute their cart item id. Rows whose id is
                    // not positive are skipped. Ids are joined with commas and the trailing comma
                    // is removed, so packages 7 and 9 become "7,9". If both strings end up empty,
                    // only a toast is shown.
                    if (item.getStatus() == 1) {
                        if (item.getItemType() == 12 || item.getItemType() == 14) {
                            int id = item.getPackageId();
                            if (id > 0) {
                                skuIdList.add(CartManager.getInstance().getItemKey(item.getPackageId(), true));
                                couponIds.append(item.getPackageId());
                                couponIds.append(",");
                            }
                        } else {
                            int id = item.getId();
                            if (id > 0) {
                                skuIdList.add(CartManager.getInstance().getItemKey(item.getSkuId(), false));
                                commonIds.append(id);
                                commonIds.append(",");
                            }

                        }

                    }
                }
            }
        }
        if (couponIds.length() > 0) {
            couponIds.deleteCharAt(couponIds.length() - 1);
        }
        if (commonIds.length() > 0) {
            commonIds.deleteCharAt(commonIds.length() - 1);
        }
        if (couponIds.toString().length() > 0 || commonIds.toString().length() > 0) {
            array[0] = couponIds.toString();
            array[1] = commonIds.toString();
        }

        if ((TextUtils.isEmpty(array[0]) && TextUtils.isEmpty(array[1]))) {
            ToastUtils.showShort("请选中要删除的商品");
        } else {
            confirmDeleteDialog(array, skuIdList);
        }
    }

    /**
     * Scans from position to the end of the list. Only package heads 12 and 14 and goods types 0,
     * 2, 3, 5, 7, 8 and 9 are collected, so shop, group, package-foot and recommended rows are
     * left out. The id strings are built the same way as in deleteSelected.
     */
    public void deleteFromIndex(int position) {
        String[] array = new String[2];
        List<String> skuIdList = new ArrayList<>();
        StringBuilder commonIds = new StringBuilder("");
        StringBuilder couponIds = new StringBuilder("");
        for (int i = position; i < cartItems.size(); i++) {
            CartItemBean item = cartItems.get(i);
            if ((item.getItemType() == 12 || item.getItemType() == 14)) {
                int id = item.getPackageId();
                if (id > 0) {
                    skuIdList.add(CartManager.getInstance().getItemKey(item.getPackageId(), true));
                    couponIds.append(item.getPackageId());
                    couponIds.append(",");
                }
            } else if ((item.getItemType() == 0 || item.getItemType() == 7 || item.getItemType() == 2 ||
                    item.getItemType() == 9 || item.getItemType() == 8 || item.getItemType() == 3
                    || item.getItemType() == 5)) {
                int id = item.getId();
                if (id > 0) {
                    skuIdList.add(CartManager.getInstance().getItemKey(item.getSkuId(), false));
                    commonIds.append(id);
                    commonIds.append(",");
                }
            }
        }
        if (couponIds.length() > 0) {
            couponIds.deleteCharAt(couponIds.length() - 1);
        }
        if (commonIds.length() > 0) {
            commonIds.deleteCharAt(commonIds.length() - 1);
        }
        if (couponIds.toString().length() > 0 || commonIds.toString().length() > 0) {
            array[0] = couponIds.toString();
            array[1] = commonIds.toString();
        }

        if ((TextUtils.isEmpty(array[0]) && TextUtils.isEmpty(array[1]))) {
            ToastUtils.showShort("请选中要删除的商品");
        } else {
            confirmDeleteDialog(array, skuIdList);
        }
    }

    private void confirmDeleteItem(String[] arrayIds, List<String> skuIdList) {
        // Slot 0 holds package ids and slot 1 holds cart item ids, and the local deleteText
        // shadows the static label. The whole-package wording is used only when package ids are
        // present and no item ids are. On confirm, slot 1 is sent as "ids" and slot 0 as
        // "packageIds".
        String deleteText = arrayIds[0];
        String promotionText = arrayIds[1];
        String message;
        if (!TextUtils.isEmpty(deleteText) && TextUtils.isEmpty(promotionText)) {
            message = "将删除整个套餐，是否删除？";
        } else {
            message = "你确定删除该商品吗？";
        }
        CommonDialog2 dialog = new CommonDialog2(getBaseActivity());
        dialog.setTitle("提示");
        dialog.setMessage(message);
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", (summary, which) -> deleteGoodsByIds(promotionText, deleteText, skuIdList, summary, which));
        dialog.show();
    }

    /**
     * Same wording rule and slot mapping as confirmDeleteItem, except that confirming goes through
     * deletePackagesByIds.
     */
    private void confirmDeleteDialog(String[] arrayIds, List<String> skuIdList) {
        String deleteText = arrayIds[0];
        String promotionText = arrayIds[1];
        String message;
        if (!TextUtils.isEmpty(deleteText) && TextUtils.isEmpty(promotionText)) {
            message = "将删除整个套餐，是否删除?";
        } else {
            message = "你确定删除该商品吗?";
        }
        CommonDialog2 dialog = new CommonDialog2(getBaseActivity());
        dialog.setTitle("提示");
        dialog.setMessage(message);
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", (summary, which) -> deletePackagesByIds(promotionText, deleteText, skuIdList, summary, which));
        dialog.show();


    }

    /**
     * 删除商品item
     */
    private void deleteGoodsByIds(String otherIds, String couponIds, List skuIdList, CommonDialog2 summary, int which) {
        // Sends the cart item ids as "ids" and the package ids as "packageIds", leaving out any
        // that are empty. Success shows a toast and reloads the cart through message 14, while
        // failure only dismisses the progress dialog.
        merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.put("merchantId", merchantId);
        if (!TextUtils.isEmpty(otherIds)) {
            params.put("ids", otherIds);
        }
        if (!TextUtils.isEmpty(couponIds)) {
            params.put("packageIds", couponIds);
        }
        showProgress();
        HttpClient.getInstance().post(ApiUrls.batchRemoveProductFromCartUrl, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }

            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean model) {
                dismissProgress();
                if (baseBean != null && baseBean.isSuccess()) {
                    ToastUtils.showShort("成功删除该商品");
                    messageHandler.sendMessage(messageHandler.obtainMessage(14, true));
                }
            }
        });
    }

    /**
     * Sends the same request as deleteGoodsByIds, with the same parameters, toast and reload
     * through message 14.
     */
    private void deletePackagesByIds(String otherIds, String couponIds, List skuIdList, CommonDialog2 summary, int which) {
        merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.put("merchantId", merchantId);
        if (!TextUtils.isEmpty(otherIds)) {
            params.put("ids", otherIds);
        }
        if (!TextUtils.isEmpty(couponIds)) {
            params.put("packageIds", couponIds);
        }
        showProgress();
        HttpClient.getInstance().post(ApiUrls.batchRemoveProductFromCartUrl, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }

            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean model) {
                dismissProgress();
                if (baseBean != null && baseBean.isSuccess()) {
                    ToastUtils.showShort("成功删除该商品");
                    messageHandler.sendMessage(messageHandler.obtainMessage(14, true));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after onDataReceived is skipped because setup has just run. The flag is
        // cleared straight away, so each later resume while visible reloads the cart.
        if (!hidden && !skipResumeRefresh) {
            refreshCart();
        }
        skipResumeRefresh = false;
        updateAdSuspension();
    }


    private void registerCartReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(IntentKeys.ACTION_CART_REFRESH);
        intentFilter.addAction(IntentKeys.ACTION_SHOW_AD_SUSPENSION);
        intentFilter.addAction(IntentKeys.ACTION_HIDE_AD_SUSPENSION);
        intentFilter.addAction(IntentKeys.ACTION_CART_CHANGED);
        // Registered on the application context's LocalBroadcastManager. onDestroyView unregisters
        // through the same instance.
        LocalBroadcastManager.getInstance(getBaseActivity().getApplicationContext()).registerReceiver(cartReceiver, intentFilter);
    }

    private void stopRefreshing() {
        if (cartListLv != null) {
            cartListLv.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views. Callbacks that arrive later rely on their null checks
        // to do nothing.
        ButterKnife.unbind(this);

        if (cartReceiver != null) {
            LocalBroadcastManager.getInstance(getBaseActivity().getApplicationContext()).unregisterReceiver(cartReceiver);
        }
    }

    /**
     * Handles taps on the bottom select-all checkbox. It collapses the discount panel if open,
     * applies the new checked state to the rows locally, and then asks the server to select or
     * cancel the whole cart. On failure, restoreSelection puts the local state back.
     */
    private class CheckAllListener implements View.OnClickListener {
        private CheckBox checkBox;

        private CheckAllListener(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.shop_check:
                    if (flCartDiscount.getVisibility() == View.VISIBLE) {
                        discountUtils.collapse();
                    }
                    selectAll(checkBox.isChecked());
                    syncCheckState(checkBox.isChecked());
                    break;
                default:
                    break;
            }

        }
    }

    private void updateDiscountLayout() {
        // Without discount data, the voucher reduction text is aligned to the parent's right and
        // the detail button is hidden. With data, the text is placed to the start of the visible
        // detail button, so the two do not overlap.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cartLl2Tv5.getLayoutParams();
        if (discountData == null) {
            layoutParams.removeRule(RelativeLayout.START_OF);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cartLl2Tv5.setLayoutParams(layoutParams);
            tvCartDiscountShowDetail.setVisibility(View.GONE);
        } else {
            tvCartDiscountShowDetail.setVisibility(View.VISIBLE);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.START_OF, tvCartDiscountShowDetail.getId());
        }

    }

    private void showDiscountDetail() {
        // The helper is created only when discount data exists. Later cart loads keep it current
        // through bindData.
        if (discountUtils == null && discountData != null) {
            discountUtils = new CartDiscountUtils(flCartDiscount, mBottomBar, tvCartDiscountShowDetail, discountData);
        }
        discountUtils.expand();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Hiding disables pull-to-refresh. Showing clears the adapter's selection, returns to
        // normal mode, reloads the cart and re-evaluates the floating ad image.
        if (hidden) {
            if (cartListLv != null) {
                cartListLv.setRefreshEnable(false);
            }
        } else {
            if (recommendAdapter != null) {
                recommendAdapter.setSelectAll(false);
            }
            resetTitleBar();
            refreshCart();
            updateAdSuspension();
        }
    }

    private void hideTitleLeft() {
        titleLeft.setVisibility(View.INVISIBLE);
        tvLeft.setOnClickListener(null);
    }

    /**
     * 弹出优惠券包弹框
     */
    private void showAdBagDialog() {
        // Requests the voucher bag list for the current merchant. The dialog is shown only when
        // the view is still bound and the response holds at least one bag.
        RequestParams params = RequestParams.newBuilder()
                .url(ApiUrls.findVoucherBagTemplateListUrl)
                .add("merchantId", HttpClient.getInstance().getMerchantId())
                .build();
        HttpClient.getInstance().send(params, new BaseResponse<AdBagListBean>() {
            @Override
            public void onSuccess(String content, BaseBean<AdBagListBean> baseBean, AdBagListBean model) {
                if (titleTv == null) {
                    return;
                }
                if (baseBean != null && baseBean.isSuccess() && model != null) {
                    List<AdListBean> bagList = model.bagList;
                    if (bagList != null && bagList.size() > 0) {
                        AdDialog2.showAdDialog(model);
                    }
                }
            }
        });
    }
}
