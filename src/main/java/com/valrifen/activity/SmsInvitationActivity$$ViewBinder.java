/*
 * Looks up each required view of a SmsInvitationActivity in the given source, casts it, and stores
 * it in the target's matching field. It also wires the confirm button and the image-code view to
 * the target's onViewClicked. bind must run before the activity touches any of these fields.
 * unbind resets every field it set, so later null checks in the activity see the views as
 * released. The description string passed to each lookup names the field, and where present the
 * method, that the view serves.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pingan.bank.kyb_sdk.R;

public class SmsInvitationActivity$$ViewBinder<T extends com.valrifen.activity.SmsInvitationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each castView works on the view found just
        // before it, so each find/cast pair must stay together and in this order.
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, com.pingan.pabrlib.R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, com.pingan.pabrlib.R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, 2131300915, "field 'tvRight'");
        target.tvRight = finder.castView(view, 2131300915, "field 'tvRight'");
        view = finder.findRequiredView(source, 2131297760, "field 'ivRight'");
        target.ivRight = finder.castView(view, 2131297760, "field 'ivRight'");
        view = finder.findRequiredView(source, 2131298293, "field 'llTitle'");
        target.llTitle = finder.castView(view, 2131298293, "field 'llTitle'");
        view = finder.findRequiredView(source, 2131299239, "field 'smsInvitationUserNameWrapper'");
        target.smsInvitationUserNameWrapper = finder.castView(view, 2131299239, "field 'smsInvitationUserNameWrapper'");
        view = finder.findRequiredView(source, 2131297116, "field 'etSmsInvitationUserNameWrapper'");
        target.etSmsInvitationUserNameWrapper = finder.castView(view, 2131297116, "field 'etSmsInvitationUserNameWrapper'");
        // The description names both a field and a method because this one view fills btnOk and
        // also gets the click listener set below.
        view = finder.findRequiredView(source, 2131296533, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = finder.castView(view, 2131296533, "field 'btnOk'");
        // DebouncingOnClickListener suppresses a click that arrives right after another one, so
        // rapid taps do not send several invitation requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, 2131299236, "field 'smsInvitationCode'");
        target.smsInvitationCode = finder.castView(view, 2131299236, "field 'smsInvitationCode'");
        view = finder.findRequiredView(source, 2131299237, "field 'smsInvitationCodeWrapper'");
        target.smsInvitationCodeWrapper = finder.castView(view, 2131299237, "field 'smsInvitationCodeWrapper'");
        // The code image gets the same treatment: a tap reaches onViewClicked, which reloads the
        // image code for this view's id.
        view = finder.findRequiredView(source, 2131299238, "field 'smsInvitationImgCode' and method 'onViewClicked'");
        target.smsInvitationImgCode = finder.castView(view, 2131299238, "field 'smsInvitationImgCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After these resets, the null checks in the activity's network callbacks stop late
        // responses from touching released views.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.ivRight = null;
        target.llTitle = null;
        target.smsInvitationUserNameWrapper = null;
        target.etSmsInvitationUserNameWrapper = null;
        target.btnOk = null;
        target.smsInvitationCode = null;
        target.smsInvitationCodeWrapper = null;
        target.smsInvitationImgCode = null;
    }
}
