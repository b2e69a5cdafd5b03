/*
 * ButterKnife binder for WishSucceedActivity. It binds the image field and routes debounced clicks
 * on the purchase view to clickTab. unbind clears only the image field, because the click view is
 * never stored.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.xyyreport.R;

public class WishSucceedActivity$$ViewBinder<T extends WishSucceedActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the layout.
        view = finder.findRequiredView(source, R.id.wish_succedd_iv, "field 'wishSucceedIv'");
        target.wishSucceedIv = (ImageView) finder.castView(view, R.id.wish_succedd_iv, "field 'wishSucceedIv'");
        view = finder.findRequiredView(source, R.id.tv_goto_purchase, "method 'clickTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.wishSucceedIv = null;
    }
}
