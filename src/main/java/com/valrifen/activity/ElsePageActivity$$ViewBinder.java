/*
 * Wires ElsePageActivity's layout to its fields and its click handler. bind looks up each view by
 * id in source, casts it to the type of the target field and stores it there. It also gives
 * eighteen views a debounced listener, and every one of those listeners forwards to
 * target.clickTab, which tells callers apart only by view id. unbind then nulls the ten view
 * fields so the activity stops holding them, while the listeners already set on the views stay in
 * place.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

/**
 * The type bound on T lets the binder write the activity's package-private fields and call
 * clickTab directly, without casts.
 */
public class ElsePageActivity$$ViewBinder<T extends ElsePageActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every view that needs a listener, so it stays a plain View rather than being
    // cast.
    View view;
    target.mPwdMention = finder.castView(finder.findRequiredView(source, R.id.tv_pwd_mention, "field 'mPwdMention'"),
        R.id.tv_pwd_mention, "field 'mPwdMention'");
    target.tvCertification = finder.castView(finder.findRequiredView(source, R.id.tv_certification,
        "field 'tvCertification'"), R.id.tv_certification, "field 'tvCertification'");
    target.ivRemindFlag = finder.castView(finder.findRequiredView(source, R.id.iv_remind_flag,
        "field 'ivRemindFlag'"), R.id.iv_remind_flag, "field 'ivRemindFlag'");
    // A view that is both a field and a click target is looked up once. The uncast view gets the
    // listener and the cast copy goes into the field.
    view = finder.findRequiredView(source, R.id.account_certification, "field 'accountCertification' and method 'clickTab'");
    target.accountCertification = finder.castView(view, R.id.account_certification, "field 'accountCertification'");
    // DebouncingOnClickListener ignores further clicks until clicking is re-enabled after the
    // previous one, so a fast double tap runs clickTab once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    // Still bound and wired here even though initData hides this row, so the id must stay in the
    // layout.
    view = finder.findRequiredView(source, R.id.rl_environment, "field 'rlEnvironment' and method 'clickTab'");
    target.rlEnvironment = finder.castView(view, R.id.rl_environment, "field 'rlEnvironment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "field 'rlClearCache' and method 'clickTab'");
    target.rlClearCache = finder.castView(view, R.id.rl_clear_cache, "field 'rlClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_real_name, "field 'rlRealName' and method 'clickTab'");
    target.rlRealName = finder.castView(view, R.id.rl_real_name, "field 'rlRealName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    // There is no castView here because the field's declared type is plain View.
    target.rlRealNameDivider = finder.findRequiredView(source, R.id.rl_real_name_divider, "field 'rlRealNameDivider'");
    target.tvRealNameText = finder.castView(finder.findRequiredView(source, R.id.tv_real_name_text,
        "field 'tvRealNameText'"), R.id.tv_real_name_text, "field 'tvRealNameText'");
    target.cbBigText = finder.castView(finder.findRequiredView(source, R.id.cb_big_text, "field 'cbBigText'"),
        R.id.cb_big_text, "field 'cbBigText'");
    // From here on the views have no field, only the shared clickTab listener, so each is looked
    // up, wired and not kept.
    view = finder.findRequiredView(source, R.id.cb_about, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_msg_setting, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_exit, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_prompt, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_geturl, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_enterpirce_certification, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.about_us, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_version, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_recommend_manager, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_license_info, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_payment_set, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_authorized_relationship, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    // The row, not cbBigText, receives the click; clickTab then sets the checkbox state itself.
    view = finder.findRequiredView(source, R.id.rl_big_text, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPwdMention = null;
    target.tvCertification = null;
    target.ivRemindFlag = null;
    target.accountCertification = null;
    target.rlEnvironment = null;
    target.rlClearCache = null;
    target.rlRealName = null;
    target.rlRealNameDivider = null;
    target.tvRealNameText = null;
    target.cbBigText = null;
  }
}
