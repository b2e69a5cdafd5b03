/*
 * Connects AptitudeXyyPdfActivity's two click targets, the title-bar image and the download text,
 * to its onViewClicked; no fields are bound, so unbind has nothing to clear.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

public class AptitudeXyyPdfActivity$$ViewBinder<T extends AptitudeXyyPdfActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.title_right_img, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The view variable is reused for the second lookup; each listener debounces its clicks,
        // and onViewClicked tells the two apart by view id.
        view = (View) finder.findRequiredView(source, R.id.tv_download, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
