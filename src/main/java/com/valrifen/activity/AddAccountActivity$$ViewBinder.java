package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

/** The @OnClick of AddAccountActivity (Kotlin, so nothing generates its binder): the add button goes to clickTab. */
public class AddAccountActivity$$ViewBinder<T extends AddAccountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        finder.<View>findRequiredView(source, R.id.btn_add, "method 'clickTab'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
