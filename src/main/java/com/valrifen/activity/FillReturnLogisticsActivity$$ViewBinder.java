/*
 * Binds each view the activity needs from its layout into the matching field of the target
 * activity. Each lookup goes through the finder, which fails with the quoted field description if
 * the id is absent, and then casts the view to the field's type. The scan icon and the submit
 * button also get debounced click listeners that forward to target.onViewClicked. The unbind
 * method nulls every bound field, and the activity's own null checks on those fields rely on that.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pingan.bank.kyb_sdk.R;
import com.valrifen.common.widget.RoundEditText;
import com.valrifen.common.widget.RoundRelativeLayout;
import com.valrifen.view.ButtonObserver;

/**
 * T is bounded by the activity class so that bind can write straight into its package-visible view
 * fields.
 */
public class FillReturnLogisticsActivity$$ViewBinder<T extends FillReturnLogisticsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup comes before the matching cast. Keeping the view in the local `view` lets the two
   * click-bound ids attach their listener to the same object that was stored in the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The title id comes from the com.pingan.pabrlib R class, not the activity's own R, so the
    // layout must contain a view with that library id.
    view = finder.findRequiredView(source, com.pingan.pabrlib.R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, com.pingan.pabrlib.R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onViewClicked'");
    target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment, "field 'fragment'");
    target.fragment = finder.castView(view, R.id.fragment, "field 'fragment'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    // The submit button shares onViewClicked with the scan icon, which then dispatches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.et_express_name, "field 'etExpressName'");
    target.etExpressName = finder.castView(view, R.id.et_express_name, "field 'etExpressName'");
    view = finder.findRequiredView(source, R.id.et_express_no, "field 'etExpressNo'");
    target.etExpressNo = finder.castView(view, R.id.et_express_no, "field 'etExpressNo'");
  }

  /**
   * After this runs, every bound field is null. The Handler, submitExpress, openScanner and
   * setButtonStyle check etExpressNo or btnOk against null to detect that state.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.llTitle = null;
    target.tvHint = null;
    target.tvAmount = null;
    target.tvBalance = null;
    target.ivCode = null;
    target.fragment = null;
    target.btnOk = null;
    target.etExpressName = null;
    target.etExpressNo = null;
  }
}
