package com.fenterio.activity;

import android.view.View;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.valrifen.R;

/**
 * The page's @OnClick buttons, by id; findRequiredView fails if the layout lacks one. Both go to onClick.
 */
public class FreightAddOnItemActivity$$ViewBinder<T extends FreightAddOnItemActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        for (int id : new int[]{R.id.tv_submit, R.id.iv_back}) {
            ((View) finder.findRequiredView(source, id, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    public void unbind(T target) {
    }
}
