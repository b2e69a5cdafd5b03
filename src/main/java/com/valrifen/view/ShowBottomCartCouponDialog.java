/*
 * Bottom popup, 70% of the screen high, that shows a shop's cart coupons as
 * ShowBottomCartCouponFragment pages inside a ViewPager2. A constructor stores the sku, shop and
 * type fields, then initView styles the tabs and either calls loadCoupons or shows one generic
 * coupon page at once. loadCoupons requests the shop's coupon groups while a loading animation
 * runs. showCoupons then builds a tabbed pager for more than one group or a single titled page for
 * exactly one. Each fragment gets its arguments in a Bundle and dismisses the popup through a
 * callback.
 */
package com.valrifen.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CartVoucherListResponse;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonExtKt;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.fragments.ShowBottomCartCouponFragment;
import com.valrifen.utils.UserSessionStore;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

import app.coupon.CouponEntry;

import app.util.ScreenUtils;

/**
 * loadCoupons 加载优惠券
 * showLoading 显示加载动画
 * initView 优惠券页面初始化
 * new ShowBottomCartCouponDialog(true,CouponEntry...) 自动请求优惠券数据
 * new ShowBottomCartCouponDialog(false,CouponEntry...) 不请求数据，直接展示优惠券页
 */

public class ShowBottomCartCouponDialog extends BaseFilterPopup {

    private boolean autoLoad = false;//是否自动加载 true自动加载 fasle手动调用
    private CouponEntry couponEntryType;//优惠券类型
    private List<CartVoucherListResponse> couponList = new ArrayList<>();

    private String skuIds;
    private String shopCode;
    private String shopName;
    private String type;
    private CouponDialogListener listener2 = null;

    @Override
    protected int getLayoutId() {
        return R.layout.show_bottom_cart_coupon;
    }

    @Override
    protected LinearLayout.LayoutParams createContentLayoutParams() {
        // Height is 70% of the screen height, truncated to int, e.g. 2340px gives 1638px.
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (ScreenUtils.getScreenHeight() * 0.7f)
        );
    }

    @Override
    protected void initViews() {

    }

    public interface CouponDialogListener {
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSkuIds(String skuIds) {
        this.skuIds = skuIds;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * @param autoLoad//是否自动加载
     * @param couponEntryType//优惠券类型
     */
    public ShowBottomCartCouponDialog(boolean autoLoad,
                                      CouponEntry couponEntryType, String skuIds, String shopCode, String shopName, String type) {
        setSkuIds(skuIds);
        setShopCode(shopCode);
        setShopName(shopName);
        setType(type);
        this.autoLoad = autoLoad;
        this.couponEntryType = couponEntryType;
        // initView runs last because it may call loadCoupons, which reads shopCode, and it may
        // build a fragment from the fields set above.
        initView();
    }

    /**
     * @param couponEntryType//优惠券类型
     */
    public ShowBottomCartCouponDialog(CouponEntry couponEntryType,
                                      String skuIds, String shopCode, String shopName, String type) {
        setSkuIds(skuIds);
        setShopCode(shopCode);
        setShopName(shopName);
        setType(type);
        // Always starts without auto loading, so initView immediately shows a single generic
        // coupon page.
        this.autoLoad = false;
        this.couponEntryType = couponEntryType;
        initView();
    }

    /**
     * Leaves every field at its default and does not run initView, so the tabs, close button and
     * pager stay unconfigured.
     */
    public ShowBottomCartCouponDialog() {
    }

    /**
     * More than one group gets tabs with one page per group. Exactly one group gets its labName
     * (empty if null) as a heading and a single page. An empty list changes nothing.
     */
    private void showCoupons(List<CartVoucherListResponse> info) {
        TextView tvCouponName = container.findViewById(R.id.tv_couponName);
        TabLayout tabLayout = container.findViewById(R.id.tab_layout);
        if (info.size() > 1) {
            tvCouponName.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            setupTabs(info);//设置tab
        } else if (info.size() > 0) {
            String labName = info.get(0).labName == null ? "" : info.get(0).labName;
            tvCouponName.setVisibility(View.VISIBLE);
            tvCouponName.setText(labName);
            tabLayout.setVisibility(View.GONE);
            showSingleCoupon(info.get(0));//设置tab无
        }
    }

    /**
     * 加载优惠券
     * 加载成功后调用showCoupons()改变页面显示
     * showLoading()
     * hideLoading()
     */
    public void loadCoupons() {
        // The loading layer shows before the request and is hidden in both callbacks; a success
        // whose flag or data fails the check leaves the current pages as they are.
        showLoading();
        String merId = UserSessionStore.getMerchantId();
        RequestParams requestParams = new RequestParams();
        requestParams.setUrl(ApiUrls.FIND_CART_SHOP_COUPON_URL);
        requestParams.putEncodedParam("merchantId", merId);
        requestParams.putEncodedParam("shopCode", shopCode);
        HttpClient.getInstance().request(requestParams, new BaseResponse<List<CartVoucherListResponse>>() {
            @Override
            public void onSuccess(String msg, BaseBean<List<CartVoucherListResponse>> info, List<CartVoucherListResponse> data) {
                if (info != null && info.isSuccess() && data != null) {
                    showCoupons(data);
                }
                hideLoading();
            }

            @Override
            public void onFailure(NetError error) {
                // On failure, the error message is shown as a toast.
                ToastUtils.showShort(error.message);
                hideLoading();
            }
        });
    }

    /**
     * 显示Loading
     */
    private void showLoading() {
        View loading = container.findViewById(R.id.loading_layout);
        // The animation is set and started only when the layer is not already visible, so repeated
        // calls don't restart it; the cast needs loading_new_anim to be an animation-list
        // drawable.
        if (loading.getVisibility() != View.VISIBLE) {
            loading.setVisibility(View.VISIBLE);
            loading.setBackgroundResource(R.drawable.loading_new_anim);
            //获取到背景
            AnimationDrawable animationDrawable = (AnimationDrawable) loading.getBackground();
            //开始动画
            animationDrawable.start();
        }
    }

    /**
     * 隐藏 Loading
     */
    private void hideLoading() {
        View loading = container.findViewById(R.id.loading_layout);
        if (loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE); // 直接隐藏，不显示 Toast
        }
    }

    private void initView() {
        // 初始化 TabLayout
        TabLayout tabLayout = container.findViewById(R.id.tab_layout);
        tabLayout.setSelectedTabIndicator(R.drawable.img_tisplay_select_bottom);
        tabLayout.setSelectedTabIndicatorHeight(CommonExtKt.dpToPx(4));
        // 手动控制 Tab 选中和未选中状态
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                textView.setGravity(Gravity.CENTER);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(Color.parseColor("#333333"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setGravity(Gravity.CENTER);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextColor(Color.parseColor("#555555"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        View closeBtn = container.findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(this::onCloseClick);
        if (autoLoad) {
            // 自动加载时，先显示 loading，等数据回来后再决定显示什么
            loadCoupons();
        } else {
            // 不自动加载时直接展示单个优惠券页
            TextView tvCouponName = container.findViewById(R.id.tv_couponName);
            tvCouponName.setVisibility(View.VISIBLE);
            tvCouponName.setText("优惠券");
            // The page is built now, without preCartVoucherListResponse or tabCoupon, from the
            // fields as they stand, so setters called after construction don't reach it.
            showSingleCoupon(null);
        }
    }

    /**
     * 设置Tab
     * @param list
     */
    private void setupTabs(List<CartVoucherListResponse> list) {
        TabLayout tabLayout = container.findViewById(R.id.tab_layout);
        ViewPager2 viewPager = container.findViewById(R.id.view_pager);
        // Stored before the mediator is attached because configureTab reads labName from
        // couponList by tab position.
        couponList = list;
        // 为每个优惠券分类创建一个碎片
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CartVoucherListResponse bean = list.get(i);
            Fragment fragment = new ShowBottomCartCouponFragment();
            Bundle bundle = new Bundle();
            bundle.putString("skuIds", skuIds);
            bundle.putString("shopCode", shopCode);
            bundle.putString("shopName", shopName);
            bundle.putString("type", type);
            bundle.putSerializable("couponEntryType", couponEntryType);
            bundle.putSerializable("preCartVoucherListResponse", bean);
            // The tab at index 1 is flagged tabCoupon 2 and all others 1; e.g. three groups give
            // 1, 2, 1.
            if (i == 1) {
                bundle.putInt("tabCoupon", 2);
            } else {
                bundle.putInt("tabCoupon", 1);
            }
            fragment.setArguments(bundle);
            ((ShowBottomCartCouponFragment) fragment).setCouponCallback(this::onFragmentCallback);
            fragments.add(fragment);
        }
        // The cast succeeds only when contentView's context is a FragmentActivity.
        CommonExtKt.setupActivityPager(viewPager, (FragmentActivity) contentView.getContext(), fragments, false);

        // 配置 TabLayout
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, true, false,
                this::configureTab);
        tabLayout.removeAllTabs();
        tabLayoutMediator.attach();
    }

    /**
     * 为 TabLayout 配置自定义的 Tab 样式
     * @param tab
     * @param position
     */
    private void configureTab(@NonNull TabLayout.Tab tab, int position) {
        TextView textView = new TextView(contentView.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER );
        textView.setTextColor(Color.parseColor("#555555"));
        tab.setCustomView(textView);
        // An out-of-range position or null entry only prints the exception, leaving that tab's
        // text blank.
        try {
            textView.setText(couponList.get(position).labName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理单个优惠券
     * @param bean
     */
    private void showSingleCoupon(CartVoucherListResponse bean) {
        ShowBottomCartCouponFragment fragment = new ShowBottomCartCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString("skuIds", skuIds);
        bundle.putString("shopCode", shopCode);
        bundle.putString("shopName", shopName);
        bundle.putString("type", type);
        bundle.putSerializable("couponEntryType", couponEntryType);
        // With a bean, the page gets its group and tabCoupon 1; with null, both keys are omitted.
        if (bean != null) {
            bundle.putSerializable("preCartVoucherListResponse", bean);
            bundle.putInt("tabCoupon",1);
        }
        fragment.setArguments(bundle);
        fragment.setCouponCallback(this::onFragmentCallbackSingle);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(fragment);
        ViewPager2 viewPager = container.findViewById(R.id.view_pager);
        FragmentActivity fragmentActivity = (FragmentActivity) contentView.getContext();
        CommonExtKt.setupActivityPager(viewPager, fragmentActivity, fragments, false);
    }


    private void onCloseClick(View view) {
        dismissPopup();
    }

    public void reset() {
    }


    /**
     * Both fragment callbacks only dismiss the popup; the Unit return type fits the Kotlin
     * callback parameter.
     */
    private Unit onFragmentCallback() {
        //关闭弹窗
        dismissPopup();
        return null;
    }

    private Unit onFragmentCallbackSingle() {
        //关闭弹窗
        dismissPopup();
        return null;
    }
}
