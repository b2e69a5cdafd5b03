/*
 * Ties the account-binding screen's views to its fields: bind finds each view in source by id,
 * casts it to the field's type and stores it on target, then sends bind-button taps to clickView;
 * unbind sets the same four fields back to null, so they are only usable between the two calls.
 */
package com.fenterio.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.ButterKnife;
import com.valrifen.R;
import com.valrifen.view.ButtonObserver;

/**
 * The bind form's views, by id; findRequiredView fails if the layout lacks one. The bind button goes to clickView.
 */
public class BindAccountActivity$$ViewBinder<T extends BindAccountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.etMobile = ((EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'"), R.id.et_mobile, "field 'etMobile'"));
        target.etVCode = ((EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_v_code, "field 'etVCode'"), R.id.et_v_code, "field 'etVCode'"));
        target.btnBind = ((ButtonObserver) finder.castView((View) finder.findRequiredView(source, R.id.btn_bind, "field 'btnBind'"), R.id.btn_bind, "field 'btnBind'"));
        target.tvGetVCode = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_get_v_code, "field 'tvGetVCode'"), R.id.tv_get_v_code, "field 'tvGetVCode'"));
        // Debouncing drops a second tap that lands before the first is handled, so a quick double
        // tap runs clickView only once.
        target.btnBind.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etMobile = null;
        target.etVCode = null;
        target.btnBind = null;
        target.tvGetVCode = null;
    }
}
