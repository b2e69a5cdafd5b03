/*
 * Connects CartFragment's view fields and its click handler to an inflated layout. bind looks up
 * each view by id through the ButterKnife finder, casts it to the field's declared type and stores
 * it on the target. It also attaches one click listener each to tv_right and cart_bt, both
 * forwarding to clickTab. unbind later sets the same seventeen fields back to null, which the
 * fragment's null checks on its views depend on.
 */
package com.valrifen.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

public class CartFragment$$ViewBinder<T extends CartFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.titleLeft = finder.castView((View) finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
        target.tvLeft = finder.castView((View) finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'"), R.id.tv_left, "field 'tvLeft'");
        target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
        // tv_right is looked up once and serves both the field and the click listener, so the
        // description names both uses.
        View view = finder.findRequiredView(source, R.id.tv_right, "field 'titleRight' and method 'clickTab'");
        target.titleRight = finder.castView(view, R.id.tv_right, "field 'titleRight'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one
        // tap reaches clickTab once; clickTab tells the two buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        target.cartListLv = finder.castView((View) finder.findRequiredView(source, R.id.cart_list_lv, "field 'cartListLv'"), R.id.cart_list_lv, "field 'cartListLv'");
        target.cartLl2Tv1 = finder.castView((View) finder.findRequiredView(source, R.id.cart_ll_2_tv_1, "field 'cartLl2Tv1'"), R.id.cart_ll_2_tv_1, "field 'cartLl2Tv1'");
        target.cartLl2Tv2 = finder.castView((View) finder.findRequiredView(source, R.id.cart_ll_2_tv_2, "field 'cartLl2Tv2'"), R.id.cart_ll_2_tv_2, "field 'cartLl2Tv2'");
        target.cartLl2Tv4 = finder.castView((View) finder.findRequiredView(source, R.id.cart_ll_2_tv_4, "field 'cartLl2Tv4'"), R.id.cart_ll_2_tv_4, "field 'cartLl2Tv4'");
        target.cartRl2 = finder.castView((View) finder.findRequiredView(source, R.id.cart_rl_2, "field 'cartRl2'"), R.id.cart_rl_2, "field 'cartRl2'");
        target.shopCheck = finder.castView((View) finder.findRequiredView(source, R.id.shop_check, "field 'shopCheck'"), R.id.shop_check, "field 'shopCheck'");
        target.cartLl1 = finder.castView((View) finder.findRequiredView(source, R.id.cart_ll_1, "field 'cartLl1'"), R.id.cart_ll_1, "field 'cartLl1'");
        view = finder.findRequiredView(source, R.id.cart_bt, "field 'cartBt' and method 'clickTab'");
        target.cartBt = finder.castView(view, R.id.cart_bt, "field 'cartBt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clickTab(p0);
            }
        });
        target.ivCartAction = finder.castView((View) finder.findRequiredView(source, R.id.iv_cart_action, "field 'ivCartAction'"), R.id.iv_cart_action, "field 'ivCartAction'");
        target.ivCartNotice = finder.castView((View) finder.findRequiredView(source, R.id.iv_cart_notice, "field 'ivCartNotice'"), R.id.iv_cart_notice, "field 'ivCartNotice'");
        target.cartTvEdit = finder.castView((View) finder.findRequiredView(source, R.id.cart_tv_edit, "field 'cartTvEdit'"), R.id.cart_tv_edit, "field 'cartTvEdit'");
        target.mCartTvSelect = finder.castView((View) finder.findRequiredView(source, R.id.cart_tv_select, "field 'mCartTvSelect'"), R.id.cart_tv_select, "field 'mCartTvSelect'");
        target.mFastscroll = finder.castView((View) finder.findRequiredView(source, R.id.fastscroll, "field 'mFastscroll'"), R.id.fastscroll, "field 'mFastscroll'");
    }

    @Override
    public void unbind(T target) {
        target.titleLeft = null;
        target.tvLeft = null;
        target.titleTv = null;
        target.titleRight = null;
        target.cartListLv = null;
        target.cartLl2Tv1 = null;
        target.cartLl2Tv2 = null;
        target.cartLl2Tv4 = null;
        target.cartRl2 = null;
        target.shopCheck = null;
        target.cartLl1 = null;
        target.cartBt = null;
        target.ivCartAction = null;
        target.ivCartNotice = null;
        target.cartTvEdit = null;
        target.mCartTvSelect = null;
        target.mFastscroll = null;
    }
}
