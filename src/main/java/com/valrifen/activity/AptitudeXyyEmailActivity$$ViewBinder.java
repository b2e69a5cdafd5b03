/*
 * Binds AptitudeXyyEmailActivity's views. bind looks up each required view in the given source,
 * casts it into the target's fields and sends the post button's clicks to the target. unbind drops
 * those field references again.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

public class AptitudeXyyEmailActivity$$ViewBinder<T extends AptitudeXyyEmailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The post view is both stored in tvPost and used as the click source;
        // DebouncingOnClickListener forwards each accepted click to onViewClicked.
        view = (View) finder.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onViewClicked'");
        target.tvPost = (TextView) finder.castView(view, R.id.tv_post, "field 'tvPost'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.etEmial = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_emial, "field 'etEmial'"), R.id.et_emial, "field 'etEmial'");
        target.tvMailFormatTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_mail_format_tip, "field 'tvMailFormatTip'"), R.id.tv_mail_format_tip, "field 'tvMailFormatTip'");
    }

    @Override
    public void unbind(T target) {
        // Only the three fields are cleared; nothing here removes the click listener from the
        // view.
        target.tvPost = null;
        target.etEmial = null;
        target.tvMailFormatTip = null;
    }
}
