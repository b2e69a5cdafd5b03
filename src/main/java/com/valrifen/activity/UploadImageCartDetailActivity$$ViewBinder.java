/*
 * Attaches the upload screen's nine views to the activity's fields and routes clicks on the
 * confirm button to the activity's onClick; unbind clears all nine fields. Views are looked up by
 * id in source, and a lookup or cast that fails reports the field name given in its description.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.view.ButtonObserver;

public class UploadImageCartDetailActivity$$ViewBinder<T extends UploadImageCartDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The iv_back, tv_title and et_name ids are read from other packages' R classes rather
        // than numeric constants.
        target.ivBack = (ImageView) finder.castView((View) finder.findRequiredView(source, com.pingan.bank.kyb_sdk.R.id.iv_back, "field 'ivBack'"), com.pingan.bank.kyb_sdk.R.id.iv_back, "field 'ivBack'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, com.pingan.pabrlib.R.id.tv_title, "field 'tvTitle'"), com.pingan.pabrlib.R.id.tv_title, "field 'tvTitle'");
        target.tvRight = (TextView) finder.castView((View) finder.findRequiredView(source, 2131300915, "field 'tvRight'"), 2131300915, "field 'tvRight'");
        target.ivRight = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131297760, "field 'ivRight'"), 2131297760, "field 'ivRight'");
        target.llCreateList = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131298052, "field 'llCreateList'"), 2131298052, "field 'llCreateList'");
        target.llTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131298293, "field 'llTitle'"), 2131298293, "field 'llTitle'");
        target.etName = (EditText) finder.castView((View) finder.findRequiredView(source, com.pingan.bank.kyb_sdk.R.id.et_name, "field 'etName'"), com.pingan.bank.kyb_sdk.R.id.et_name, "field 'etName'");
        target.fragment = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131297210, "field 'fragment'"), 2131297210, "field 'fragment'");
        View view;
        // btnOk is looked up once and used for both the field and the click listener, so its
        // description names both.
        view = (View) finder.findRequiredView(source, 2131296533, "field 'btnOk' and method 'onClick'");
        target.btnOk = (ButtonObserver) finder.castView(view, 2131296533, "field 'btnOk'");
        // DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.ivRight = null;
        target.llCreateList = null;
        target.llTitle = null;
        target.etName = null;
        target.fragment = null;
        target.btnOk = null;
    }
}
