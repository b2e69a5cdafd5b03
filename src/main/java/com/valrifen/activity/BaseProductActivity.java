/*
 * Base for product screens with a cart button in the title bar. It shows the shared
 * YBMAppLike.cartNum as a badge, opens the cart on click, plays a scale animation when products
 * are added, and can swap the cart for right-hand text. initData finds the views and registers a
 * local broadcast receiver for three cart actions, which onDestroy unregisters. A broadcast from a
 * detail page only sets needsCartRefresh; the next onResume then refreshes detailAdapter and calls
 * onAdapterRefreshed. A license listener is built, registered in initBackButton and removed in
 * onDestroy only when onLicenseStatusEnable returns true, which the default here does not.
 */
package com.valrifen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pingan.pabrlib.R;
import com.valrifen.adapter.GoodsListAdapter;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.LicenseStatusListener;
import com.valrifen.common.RequestParams;
import com.valrifen.common.YBMAppLike;
import com.valrifen.utils.LicenseManager;
import com.valrifen.utils.RoutersUtils;

import app.constant.IntentKeys;
import app.crypto.InvoiceNavigator;
import app.util.ErrorReporter;

/**
 * 基础产品详情的baseActivity,减少基础代码
 */
public abstract class BaseProductActivity extends BaseActivity implements LicenseStatusListener {
    protected TextView tvRight;
    /**
     * Stays null when the layout has no cart view; initData then skips the badge, the click
     * handler and the receiver, and the other methods check it before use.
     */
    protected View rlCart;

    protected TextView tvNum;

    /**
     * Created and registered in initData only when rlCart is found, so onDestroy unregisters only
     * when it is non-null.
     */
    protected BroadcastReceiver br;

    /**
     * Right-hand text; with the cart hidden, tvRight is shown only when this is non-empty.
     */
    protected String title;
    protected GoodsListAdapter detailAdapter;
    protected RequestParams couponParams;
    private boolean cartVisible = true;
    /**
     * Set by the detail-page broadcast and cleared by onResume after one refresh, so several
     * broadcasts before a resume still cause a single refresh.
     */
    private boolean needsCartRefresh = false;
    /**
     * 购物车按钮是否允许按商品ID跳转
     */
    private boolean cartRouteEnabled = true;

    /**
     * 点击购物车按钮时的跳转
     */
    protected void openCart() {
        String targetName = getTitleText2();
        if (targetName == null || TextUtils.isEmpty(targetName)) {
            targetName = "";
        }

        // Routes to the cart tab by product only when routing is enabled and an id exists. The
        // name and id are encoded, e.g. "a b" becomes "a%20b". Otherwise it opens the main tab.
        if (cartRouteEnabled && !TextUtils.isEmpty(getProductId())) {
            RoutersUtils.open("ybmpage://main?tab=2&name=" + RoutersUtils.urlEncode(targetName) + "&id=" + RoutersUtils.urlEncode(getProductId()));
        } else {
            InvoiceNavigator.INSTANCE.openMainTab();
        }
    }

    /**
     * 刷新购物车角标显示
     */
    protected void updateCartBadge() {
        // Badge text is capped: a count of 5 shows "5" and 150 shows "99+"; a zero or negative
        // count clears and hides the badge.
        if (YBMAppLike.cartNum > 0) {
            if (tvNum != null){
                if (YBMAppLike.cartNum > 99) {
                    tvNum.setText("99+");
                } else {
                    tvNum.setText("" + YBMAppLike.cartNum);
                }
                tvNum.setVisibility(View.VISIBLE);
            }
        } else {
            if (tvNum != null) {
                tvNum.setText("");
                tvNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取二级title
     *
     * @return 标题名称
     */
    protected String getTitleText2() {
        try {
            // A missing title view, or one that is not a TextView, throws here; the catch turns
            // that into an empty string, as empty text also does.
            TextView tv = (TextView) findViewById(R.id.tv_title);
            if (!TextUtils.isEmpty(tv.getText())) {
                return tv.getText().toString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Product id used by openCart; a null or empty id sends the cart click to the main tab
     * instead.
     */
    protected abstract String getProductId();

    /**
     * 控制购物车是否可见
     *
     * @param visible true为显示购物车，false为显示文字（如设置）
     */
    protected void setCartVisible(boolean visible) {
        this.cartVisible = visible;
        // The flag is always stored, but visibility only changes when both rlCart and tvRight
        // exist.
        if (visible) {
            if (null != rlCart && null != tvRight) {
                rlCart.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.INVISIBLE);
            }
        } else {
            if (null != rlCart && null != tvRight) {
                rlCart.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(title)) {
                    tvRight.setVisibility(View.VISIBLE);
                } else {
                    tvRight.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 设置购物车和标题的文本
     *
     * @param visible true为显示购物车，false为显示文字（如设置）
     * @param text    文字
     */
    protected void setCartAndTitle(boolean visible, String text) {
        // title is stored first so that the hidden-cart branch of setCartVisible tests the new
        // text.
        this.title = text;
        setCartVisible(visible);
    }

    /**
     * 进入购物车动画
     *
     * @param add true为加入购物车动画
     */
    protected void animateCart(final boolean add) {
        if (rlCart != null) {
            // Both branches load anim_cart_scale, so add does not change which animation plays.
            Animation anim = add ? AnimationUtils.loadAnimation(BaseProductActivity.this, R.anim.anim_cart_scale) : AnimationUtils.loadAnimation(BaseProductActivity.this, R.anim.anim_cart_scale);
            rlCart.startAnimation(anim);
        }
    }

    @Override
    protected void initBackButton() {
        super.initBackButton();
        // Registration depends on onLicenseStatusEnable, matching the null listener built when it
        // is false and the removal in onDestroy.
        if (onLicenseStatusEnable()) {
            LicenseManager.getInstance().addListener(licenseListener);
        }
    }

    /**
     * Subclasses must call super. The whole setup sits in one try, so an exception is reported
     * through ErrorReporter and the remaining steps are skipped, possibly leaving the receiver
     * unregistered.
     */
    @CallSuper
    @Override
    protected void initData() {
        try {
            rlCart = getView(2131298816);
            tvRight = (TextView) getView(R.id.tv_right);
            if (rlCart != null) {
                rlCart.setVisibility(View.VISIBLE);
                tvNum = (TextView) getView(2131300625);
                if (tvNum != null) {
                    // getLocationInWindow gives zeros before layout, so the cart position is read
                    // 200 ms later and written into the shared YBMAppLike.endLocationInCoupon
                    // array.
                    tvNum.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (rlCart != null) {
                                rlCart.getLocationInWindow(YBMAppLike.endLocationInCoupon);
                            }
                        }
                    }, 200);
                }
                updateCartBadge();
                rlCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCart();
                    }
                });

                // addProductAction plays the cart animation using the isAdd extra (false if
                // absent). addProductFromDetailAction only flags a refresh for onResume.
                // cartNumChangedAction redraws the badge.
                br = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent != null) {
                            if (IntentKeys.addProductAction.equals(intent.getAction())) {
                                boolean isAdd = intent.getBooleanExtra("isAdd", false);
                                animateCart(isAdd);
                            } else if (IntentKeys.addProductFromDetailAction.equals(intent.getAction())) {
                                // 回到页面时刷新列表
                                needsCartRefresh = true;
                            } else if (IntentKeys.cartNumChangedAction.equals(intent.getAction())) {
                                updateCartBadge();
                            }
                        }
                    }
                };
                IntentFilter filter = new IntentFilter();
                filter.addAction(IntentKeys.addProductFromDetailAction);
                filter.addAction(IntentKeys.addProductAction);
                filter.addAction(IntentKeys.cartNumChangedAction);
                // Registered with the application context's LocalBroadcastManager, so only
                // broadcasts sent through that manager in this process arrive; onDestroy must
                // unregister this same instance.
                LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(br, filter);
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    protected void onDestroy() {
        needsCartRefresh = false;
        // 注销广播
        if (br != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(br);
        }
        if (onLicenseStatusEnable()) {
            LicenseManager.getInstance().removeListener(licenseListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsCartRefresh) {
            try {
                if (detailAdapter != null) {
                    // A non-negative clicked position refreshes only that row, e.g. 3 rebinds item
                    // 3; a negative one redraws the whole list.
                    if (detailAdapter.getClickedPosition() >= 0) {
                        detailAdapter.notifyItemChanged(detailAdapter.getClickedPosition());
                    } else {
                        detailAdapter.notifyDataSetChanged();
                    }
                }
                onAdapterRefreshed();
            } catch (Throwable e) {
                // If the targeted refresh or the subclass hook throws, the error is reported and a
                // full redraw is tried, and a failure of that redraw is only reported.
                ErrorReporter.report(e);
                try {
                    if (detailAdapter != null) {
                        detailAdapter.notifyDataSetChanged();
                    }
                } catch (Throwable t) {
                    ErrorReporter.report(t);
                }
            }
            // Cleared even after a failed refresh, so later resumes do not retry until another
            // broadcast arrives.
            needsCartRefresh = false;
        }
    }

    /**
     * 子类可在此方法中刷新 RecyclerView 数据
     */
    protected void onAdapterRefreshed() {
    }

    /**
     * Field initializers run during construction, so onLicenseStatusEnable is called here before
     * any subclass fields are set, and its answer fixes this listener for the activity's life.
     */
    private final LicenseManager.LicenseListener licenseListener = createLicenseListener();

    // 扩展
    protected boolean isLicenseRequired() {
        return false;
    }

    @Override
    public void handleLicenseStatusChange(int status) {
    }

    private LicenseManager.LicenseListener createLicenseListener() {
        if (onLicenseStatusEnable()) {
            // The method reference binds this activity, so license status changes reach
            // handleLicenseStatusChange.
            return this::handleLicenseStatusChange;
        }
        return null;
    }

    protected LicenseManager.LicenseListener getLicenseListener() {
        return licenseListener;
    }

    public void updateLicenseStatus(int status, LicenseManager.LicenseListener listener) {
        // Passes the status and the chosen listener straight to LicenseManager without filtering.
        LicenseManager.getInstance().notifyLicenseStatus(status, listener);
    }

    @Override
    public boolean onLicenseStatusEnable() {
        // Off by default; subclasses return true to have a listener built, registered and removed.
        return false;
    }
}
