/*
 * Binds the views of a CollectFragment layout into its fields and hooks up its one click handler,
 * then releases them again. bind looks up each required view by id, casts it into the matching
 * target field and attaches a debounced listener to the delete button that forwards to clickTab.
 * The quoted descriptions name the field, or field and method, involved if a lookup or cast fails.
 * unbind nulls the same seven fields so the fragment holds no views after its view is destroyed.
 */
package com.fenterio.feature.collect;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.xyyreport.R;

public class CollectFragment$$ViewBinder<T extends com.fenterio.feature.collect.CollectFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'mList'");
        target.mList = finder.castView(view, R.id.list, "field 'mList'");
        view = finder.findRequiredView(source, R.id.shop_check, "field 'mShopCheck'");
        target.mShopCheck = finder.castView(view, R.id.shop_check, "field 'mShopCheck'");
        view = finder.findRequiredView(source, R.id.collect_ll_01, "field 'mCollectLl01'");
        target.mCollectLl01 = finder.castView(view, R.id.collect_ll_01, "field 'mCollectLl01'");
        view = finder.findRequiredView(source, R.id.collect_tv, "field 'mCollectTv'");
        target.mCollectTv = finder.castView(view, R.id.collect_tv, "field 'mCollectTv'");
        // This description names both the field and the click method, because this one view feeds
        // both bindings below.
        view = finder.findRequiredView(source, R.id.collect_btn, "field 'mCollectBtn' and method 'clickTab'");
        target.mCollectBtn = finder.castView(view, R.id.collect_btn, "field 'mCollectBtn'");
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap on the delete button
        // reaches clickTab only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickTab(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.collect_rl, "field 'mCollectRl'");
        target.mCollectRl = finder.castView(view, R.id.collect_rl, "field 'mCollectRl'");
        view = finder.findRequiredView(source, R.id.fast_scroll, "field 'mFastScroll'");
        target.mFastScroll = finder.castView(view, R.id.fast_scroll, "field 'mFastScroll'");
    }

    /**
     * After this runs, code in the fragment that touches these fields must check for null, as
     * setEditMode does with mCollectRl.
     */
    @Override
    public void unbind(T target) {
        target.mList = null;
        target.mShopCheck = null;
        target.mCollectLl01 = null;
        target.mCollectTv = null;
        target.mCollectBtn = null;
        target.mCollectRl = null;
        target.mFastScroll = null;
    }
}
