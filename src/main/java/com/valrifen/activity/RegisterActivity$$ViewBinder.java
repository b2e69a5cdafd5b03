/*
 * Looks up the register screen's views by id in source and stores them in the target activity's
 * fields, then undoes that. bind finds each view through the finder, casts it to the field's type
 * and assigns it. Five of the views also get a click listener that forwards the tapped view to
 * target.clickTab. unbind sets the same sixteen fields back to null, so it only makes sense after
 * bind.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.view.ButtonObserver;
import com.valrifen.view.CheckPrivacyView;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup calls findRequiredView and then castView with the same id and a description
     * naming the field. ButterKnife puts that description in the exception it throws when a view
     * is missing or has the wrong type, so a layout that lacks one of these ids fails here rather
     * than on first use.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Title bar views, bound without listeners.
        target.mIvBack = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131297098, "field 'mIvBack'"), 2131297098, "field 'mIvBack'");
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, 2131299588, "field 'mTvTitle'"), 2131299588, "field 'mTvTitle'");
        target.mTvRight = (TextView) finder.castView((View) finder.findRequiredView(source, 2131299412, "field 'mTvRight'"), 2131299412, "field 'mTvRight'");
        target.mIvRight = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131297259, "field 'mIvRight'"), 2131297259, "field 'mIvRight'");
        target.mLlTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131297646, "field 'mLlTitle'"), 2131297646, "field 'mLlTitle'");
        target.mRegisterPhone = (EditText) finder.castView((View) finder.findRequiredView(source, 2131298062, "field 'mRegisterPhone'"), 2131298062, "field 'mRegisterPhone'");
        target.mRegisterPassword = (EditText) finder.castView((View) finder.findRequiredView(source, 2131298061, "field 'mRegisterPassword'"), 2131298061, "field 'mRegisterPassword'");
        target.mRegisterName = (EditText) finder.castView((View) finder.findRequiredView(source, 2131298060, "field 'mRegisterName'"), 2131298060, "field 'mRegisterName'");
        // A view that is both a field and a click target is looked up once, cast into its field,
        // then given its listener, which is why its description names both the field and clickTab.
        View view = (View) finder.findRequiredView(source, 2131298068, "field 'mRegisterRelevanceShop' and method 'clickTab'");
        target.mRegisterRelevanceShop = (EditText) finder.castView(view, 2131298068, "field 'mRegisterRelevanceShop'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap calls clickTab once. The tapped view is passed on so
        // clickTab can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        // The address text opens the same shop picker as the shop field, because clickTab handles
        // both ids in one case.
        view = (View) finder.findRequiredView(source, 2131298069, "field 'mRegisterShopAddress' and method 'clickTab'");
        target.mRegisterShopAddress = (TextView) finder.castView(view, 2131298069, "field 'mRegisterShopAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        // Through clickTab, a tap on the register button runs submitRegister.
        view = (View) finder.findRequiredView(source, 2131298056, "field 'mRegisterBtn' and method 'clickTab'");
        target.mRegisterBtn = (ButtonObserver) finder.castView(view, 2131298056, "field 'mRegisterBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        view = (View) finder.findRequiredView(source, 2131298064, "field 'mRegisterRquestSmsCode' and method 'clickTab'");
        target.mRegisterRquestSmsCode = (AppCompatTextView) finder.castView(view, 2131298064, "field 'mRegisterRquestSmsCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        // The typed SMS code and captcha answer are plain input fields with no listener.
        target.mRegisterSmsCode = (EditText) finder.castView((View) finder.findRequiredView(source, 2131298066, "field 'mRegisterSmsCode'"), 2131298066, "field 'mRegisterSmsCode'");
        target.mRegisterImgCode = (EditText) finder.castView((View) finder.findRequiredView(source, 2131298059, "field 'mRegisterImgCode'"), 2131298059, "field 'mRegisterImgCode'");
        view = (View) finder.findRequiredView(source, 2131298063, "field 'mRegisterRquestImgCode' and method 'clickTab'");
        target.mRegisterRquestImgCode = (AppCompatImageView) finder.castView(view, 2131298063, "field 'mRegisterRquestImgCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        target.checkPrivacyView = (CheckPrivacyView) finder.castView((View) finder.findRequiredView(source, 2131296590, "field 'checkPrivacyView'"), 2131296590, "field 'checkPrivacyView'");
    }

    /**
     * Clears every field that bind set, so the activity no longer holds its views. The click
     * listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mIvRight = null;
        target.mLlTitle = null;
        target.mRegisterPhone = null;
        target.mRegisterPassword = null;
        target.mRegisterName = null;
        target.mRegisterRelevanceShop = null;
        target.mRegisterShopAddress = null;
        target.mRegisterBtn = null;
        target.mRegisterRquestSmsCode = null;
        target.mRegisterSmsCode = null;
        target.mRegisterImgCode = null;
        target.mRegisterRquestImgCode = null;
        target.checkPrivacyView = null;
    }
}
