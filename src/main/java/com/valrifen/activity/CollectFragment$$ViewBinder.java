/*
 * Binds CollectFragment's seven view fields for ButterKnife, finding each by id and casting it to
 * its declared type. mCollectBtn is both kept in a field and given a debounced click listener that
 * calls clickTab. unbind nulls every field and leaves the button's listener in place.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.view.MyFastScrollView;

public class CollectFragment$$ViewBinder<T extends CollectFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when an id is absent from the layout, so the fragment's layout
        // must contain every one of these views.
        target.mList = (CommonRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.mList, "field 'mList'"), R.id.mList, "field 'mList'");
        target.mShopCheck = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.mShopCheck, "field 'mShopCheck'"), R.id.mShopCheck, "field 'mShopCheck'");
        target.mCollectLl01 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.mCollectLl01, "field 'mCollectLl01'"), R.id.mCollectLl01, "field 'mCollectLl01'");
        target.mCollectTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mCollectTv, "field 'mCollectTv'"), R.id.mCollectTv, "field 'mCollectTv'");
        // A single lookup serves both the field and the click method, so the same View gets the
        // cast and the listener.
        View view = (View) finder.findRequiredView(source, R.id.mCollectBtn, "field 'mCollectBtn' and method 'clickTab'");
        target.mCollectBtn = (Button) finder.castView(view, R.id.mCollectBtn, "field 'mCollectBtn'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap should reach clickTab only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        target.mCollectRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.mCollectRl, "field 'mCollectRl'"), R.id.mCollectRl, "field 'mCollectRl'");
        target.mFastScroll = (MyFastScrollView) finder.castView((View) finder.findRequiredView(source, R.id.mFastScroll, "field 'mFastScroll'"), R.id.mFastScroll, "field 'mFastScroll'");
    }

    /**
     * After this runs, the fragment's bound fields are null, which is why its callbacks check
     * mCollectRl, mShopCheck and mFastScroll before use.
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
