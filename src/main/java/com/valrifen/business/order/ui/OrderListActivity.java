/*
 * Shows the order list as a pager of seven OrderListFragment tabs, each built with a numeric
 * status code and a title, behind a sliding tab strip. initData sends a user who is not logged in
 * to the login screen and stops. Otherwise it starts loading the purchase switch, whose result can
 * reveal the bill button, and opens the tab matching the order-state extra. clickTab handles the
 * search box and bill button, and the tab strip's unrelated-index callback opens the refund page.
 */
package com.valrifen.business.order.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.pingan.bank.kyb_sdk.R;
import com.valrifen.activity.LoginActivity;
import com.valrifen.activity.SearchOrderActivity;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.PurchaseSwitchBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.view.NoScrollViewPager;

import app.viewmodel.OrderHomeViewModel;

import com.valrifen.business.order.adapter.OrderListPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.analytics.AppTracker;

import app.constant.IntentKeys;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseActivity {
    /**
     * Order-state code read from the launching intent; initData uses it only to choose the first
     * tab shown.
     */
    private String tabType;
    @Bind(R.id.vp)
    NoScrollViewPager vp;
    @Bind(R.id.ps_tab)
    SlidingTabLayout psTab;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_search_order)
    RelativeLayout rlSearchOrder;
    private OrderListPagerAdapter pagerAdapter;
    private OrderHomeViewModel switchViewModel;

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_list;
    }

    /**
     * Back taps also arrive here but match neither branch, so they do nothing in this method.
     */
    @OnClick({R.id.iv_back,R.id.tv_right, R.id.rl_search_order})
    public void clickTab(View view) {
        if (view.getId() == R.id.rl_search_order) {
            Intent intent = new Intent(this, SearchOrderActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_right) {
            RoutersUtils.open("ybmpage://purchasereconciliation");
            Map<String, Object> map = new HashMap<>();
            map.put("text", "我的账单");
            // Logs the bill tap as an analytics event that carries the button text.
            AppTracker.trackMapEvent("page_OrderList_purchaseOrder", map);
        }
    }
    private void observePurchaseSwitch() {
        switchViewModel = new ViewModelProvider(this).get(OrderHomeViewModel.class);
        switchViewModel.getPurchaseSwitch().observe(this, this::onPurchaseSwitchLoaded);
        switchViewModel.loadPurchaseSwitch();
    }

    /**
     * Shows the bill button only when the request succeeded and the switch code is 1. A failed
     * response, missing data or any other code leaves the button's visibility unchanged.
     */
    private void onPurchaseSwitchLoaded(BaseBean<PurchaseSwitchBean> bean) {
        if (!bean.isSuccess()) {
            return;
        }
        PurchaseSwitchBean data = bean.data;
        Integer code = data == null ? null : data.getPurchaseOrderSwitch();
        // The null check comes first because the switch value is an Integer that may be absent,
        // and comparing it with 1 unboxes it.
        if (code != null && code == 1) {
            findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void initData() {
        if (!isLogin()) {
            gotoAtivity(LoginActivity.class, null);
            return;
        }
        // Subscribes before the tabs are built; the switch result arrives later through LiveData
        // and touches only the right-hand button.
        observePurchaseSwitch();
        tabType = getIntent().getStringExtra(IntentKeys.orderState);
        setTitle("我的订单");
        OrderListFragment fragment0 = OrderListFragment.newInstance(0, "全部");
        OrderListFragment fragment10 = OrderListFragment.newInstance(10, "待支付");
        OrderListFragment fragment1 = OrderListFragment.newInstance(1, "待配送");
        OrderListFragment fragment2 = OrderListFragment.newInstance(2, "配送中");
        OrderListFragment fragment3 = OrderListFragment.newInstance(3, "完成");
        OrderListFragment fragment101 = OrderListFragment.newInstance(101, "待评价");
        OrderListFragment fragment90 = OrderListFragment.newInstance(90, "退款/售后");
        ArrayList<OrderListFragment> list = new ArrayList<>();
        list.add(fragment0);
        list.add(fragment10);
        list.add(fragment1);
        list.add(fragment2);
        list.add(fragment3);
        // After-sales is added before to-review, so the page order is all, pending payment,
        // pending delivery, in delivery, done, after-sales, to review. The index switch below
        // depends on this order.
        list.add(fragment90);
        list.add(fragment101);
        pagerAdapter = new OrderListPagerAdapter(getSupportFragmentManager(), list);
        vp.setAdapter(pagerAdapter);
        vp.setScroll(false);
        psTab.setViewPager(vp);
        psTab.setIndicatorWidthEqualTitleHalf(true);
        // Found from the list rather than written as a number, so it follows the tab order (5
        // here); it is passed to the tab strip's h.
        int salesAfterIndex = list.indexOf(fragment90);
        psTab.h(salesAfterIndex);
        psTab.setOnUnrelatedVpIndexCallback((v) ->openRefundPage(v));
        int index = 0;
        // Maps the status code to a page position; for example "90" gives 5 because after-sales is
        // the sixth tab. Any other code stays on page 0, the all-orders tab.
        switch (tabType) {
            case "10":
                index = 1;
                break;
            case "1":
                index = 2;
                break;
            case "2":
                index = 3;
                break;
            case "3":
                index = 4;
                break;
            case "90":
                index = 5;
                break;
            case "101":
                index = 6;
                break;
            default:
                break;
        }
        // Passing false switches to the page without the scroll animation.
        vp.setCurrentItem(index, false);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    
    /**
     * position is ignored, so every call opens the same refund and after-sales route.
     */
    private static void openRefundPage(int position) {
        RoutersUtils.open("ybmpage://refundoraftersales");
    }
}
