package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

/**
 * The @OnClick of LinkShopActivity (Kotlin, so nothing generates its binder): confirm, city, the added shop's card
 * and its edit link, and the location setting all go to onClick, which switches on the view id.
 */
public class LinkShopActivity$$ViewBinder<T extends LinkShopActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        for (int id : new int[]{R.id.tv_confirm, R.id.tv_city, R.id.tv_use_selected_address, R.id.tv_open_location, R.id.rl_shop}) {
            finder.<View>findRequiredView(source, id, "method 'onClick'").setOnClickListener(listener);
        }
    }

    @Override
    public void unbind(T target) {
    }
}
