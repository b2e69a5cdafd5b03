/*
 * Fills the purchase-image detail screen's view fields from the inflated layout and routes taps on
 * the headline row to onViewClicked. Each field is found by id as a required view and cast to its
 * declared type. The title and name ids come from the com.pingan.pabrlib resource class, and the
 * rest come from the app's R. unbind sets all eleven fields to null.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pingan.bank.kyb_sdk.R;

public class ImageCartDetailActivity$$ViewBinder<T extends ImageCartDetailActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object obj) {
        //findRequiredView方法是要求view不能为null,有可能为null的用findOptionalView方法

        target.ivBack = finder.castView(finder.findRequiredView(obj, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
        target.tvTitle = finder.castView(finder.findRequiredView(obj, com.pingan.pabrlib.R.id.tv_title, "field 'tvTitle'"), com.pingan.pabrlib.R.id.tv_title, "field 'tvTitle'");
        target.tvRight = finder.castView(finder.findRequiredView(obj, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
        target.ivRight = finder.castView(finder.findRequiredView(obj, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'");
        target.llTitle = finder.castView(finder.findRequiredView(obj, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
        target.list = finder.castView(finder.findRequiredView(obj, R.id.list, "field 'list'"), R.id.list, "field 'list'");
        target.tvName = finder.castView(finder.findRequiredView(obj, com.pingan.pabrlib.R.id.tv_name, "field 'tvName'"), com.pingan.pabrlib.R.id.tv_name, "field 'tvName'");
        target.tvTime = finder.castView(finder.findRequiredView(obj, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.tvStatus = finder.castView(finder.findRequiredView(obj, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
        target.tvHeadline = finder.castView(finder.findRequiredView(obj, R.id.tv_headline, "field 'tvHeadline'"), R.id.tv_headline, "field 'tvHeadline'");

        // A single lookup both stores the headline row and makes it clickable. Its debounced
        // listener forwards to onViewClicked, which checks the id again.
        View view = finder.findRequiredView(obj, R.id.ll_headline, "field 'llHeadline' and method 'onViewClicked'");
        target.llHeadline = finder.castView(view, R.id.ll_headline, "field 'llHeadline'");
        butterknife.internal.DebouncingOnClickListener listener = new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        };
        view.setOnClickListener(listener);
    }


    @Override
    public void unbind(T target) {
        // After unbind, the null checks on tvName, tvHeadline and list in fillDetail,
        // underlineHeadline and getData make those methods return early instead of touching views.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.ivRight = null;
        target.llTitle = null;
        target.list = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvStatus = null;
        target.tvHeadline = null;
        target.llHeadline = null;
    }
}
