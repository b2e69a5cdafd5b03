/*
 * Connects each view field of MedicineIousActivity to its view in the given source, and detaches
 * the fields again. bind looks up every view by resource id, casts it to the field's declared type
 * and assigns it. Three row containers also get a click listener that forwards to the activity's
 * onViewClicked. unbind sets the same fields back to null. After that, the activity's update
 * methods find their guarded fields null and return early.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pingan.pabrlib.R;

public class MedicineIousActivity$$ViewBinder<T extends com.valrifen.activity.MedicineIousActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A reused holder for the view just found, so each click listener below is set on the same
    // view that was just assigned to the field.
    View view;
    // findRequiredView fails with an error naming the field from the description string when the
    // id is not in the source, so the layout bound here must contain every one of these views.
    view = finder.findRequiredView(source, 2131300423, "field 'tvHint'");
    target.tvHint = finder.castView(view, 2131300423, "field 'tvHint'");
    // This lookup takes its id from the imported R class constant rather than a literal; either
    // way, the lookup and the cast must use the same id.
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, 2131300514, "field 'tvLinesInfo'");
    target.tvLinesInfo = finder.castView(view, 2131300514, "field 'tvLinesInfo'");
    view = finder.findRequiredView(source, 2131299929, "field 'tvAccountMoney'");
    target.tvAccountMoney = finder.castView(view, 2131299929, "field 'tvAccountMoney'");
    view = finder.findRequiredView(source, 2131299925, "field 'tvACombinationInfo'");
    target.tvACombinationInfo = finder.castView(view, 2131299925, "field 'tvACombinationInfo'");
    view = finder.findRequiredView(source, 2131299926, "field 'tvACombinationMoney'");
    target.tvACombinationMoney = finder.castView(view, 2131299926, "field 'tvACombinationMoney'");
    view = finder.findRequiredView(source, 2131297986, "field 'llACombination'");
    target.llACombination = finder.castView(view, 2131297986, "field 'llACombination'");
    view = finder.findRequiredView(source, 2131299992, "field 'tvAmountToBeAlsoInfo'");
    target.tvAmountToBeAlsoInfo = finder.castView(view, 2131299992, "field 'tvAmountToBeAlsoInfo'");
    view = finder.findRequiredView(source, 2131299993, "field 'tvAmountToBeAlsoMoney'");
    target.tvAmountToBeAlsoMoney = finder.castView(view, 2131299993, "field 'tvAmountToBeAlsoMoney'");
    view = finder.findRequiredView(source, 2131297998, "field 'llAmountToBeAlso'");
    target.llAmountToBeAlso = finder.castView(view, 2131297998, "field 'llAmountToBeAlso'");
    view = finder.findRequiredView(source, 2131298013, "field 'llBgInfo'");
    target.llBgInfo = finder.castView(view, 2131298013, "field 'llBgInfo'");
    // The description names both the field and the method, because this view is also wired to
    // onViewClicked.
    view = finder.findRequiredView(source, 2131298908, "field 'rlTransactionDetails' and method 'onViewClicked'");
    target.rlTransactionDetails = finder.castView(view, 2131298908, "field 'rlTransactionDetails'");
    // DebouncingOnClickListener suppresses repeated clicks that come in quick succession, so a
    // fast double tap forwards one call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131300456, "field 'tvInterestSubsidy'");
    target.tvInterestSubsidy = finder.castView(view, 2131300456, "field 'tvInterestSubsidy'");
    view = finder.findRequiredView(source, 2131297666, "field 'ivInterestSubsidy'");
    target.ivInterestSubsidy = finder.castView(view, 2131297666, "field 'ivInterestSubsidy'");
    view = finder.findRequiredView(source, 2131301196, "field 'tvTransactionDetails'");
    target.tvTransactionDetails = finder.castView(view, 2131301196, "field 'tvTransactionDetails'");
    view = finder.findRequiredView(source, 2131297850, "field 'ivTransactionDetails'");
    target.ivTransactionDetails = finder.castView(view, 2131297850, "field 'ivTransactionDetails'");
    // The same pattern for the interest-subsidy row; onViewClicked tells the rows apart by view
    // id.
    view = finder.findRequiredView(source, 2131298848, "field 'rlInterestSubsidy' and method 'onViewClicked'");
    target.rlInterestSubsidy = finder.castView(view, 2131298848, "field 'rlInterestSubsidy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The FAQ row is the third and last view wired to onViewClicked.
    view = finder.findRequiredView(source, 2131298821, "field 'rlCommonProblems' and method 'onViewClicked'");
    target.rlCommonProblems = finder.castView(view, 2131298821, "field 'rlCommonProblems'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The two status panels follow; the activity shows one of them and hides the other according
    // to the apply status.
    view = finder.findRequiredView(source, 2131296398, "field 'applyStatusReviewTheRejected'");
    target.applyStatusReviewTheRejected = finder.castView(view, 2131296398, "field 'applyStatusReviewTheRejected'");
    view = finder.findRequiredView(source, 2131296399, "field 'applyStatusThrough'");
    target.applyStatusThrough = finder.castView(view, 2131296399, "field 'applyStatusThrough'");
    // Views inside the review-or-rejected panel, which updateReviewStatus fills.
    view = finder.findRequiredView(source, 2131297759, "field 'ivReviewRejected'");
    target.ivReviewRejected = finder.castView(view, 2131297759, "field 'ivReviewRejected'");
    view = finder.findRequiredView(source, 2131300910, "field 'tvReviewRejectedInfo'");
    target.tvReviewRejectedInfo = finder.castView(view, 2131300910, "field 'tvReviewRejectedInfo'");
    view = finder.findRequiredView(source, 2131300912, "field 'tvReviewRejectedTime'");
    target.tvReviewRejectedTime = finder.castView(view, 2131300912, "field 'tvReviewRejectedTime'");
    view = finder.findRequiredView(source, 2131300911, "field 'tvReviewRejectedPrompt'");
    target.tvReviewRejectedPrompt = finder.castView(view, 2131300911, "field 'tvReviewRejectedPrompt'");
    view = finder.findRequiredView(source, 2131300913, "field 'tvReviewRejectedWarmPrompt'");
    target.tvReviewRejectedWarmPrompt = finder.castView(view, 2131300913, "field 'tvReviewRejectedWarmPrompt'");
  }

  @Override
  public void unbind(T target) {
    target.tvHint = null;
    target.ivBg = null;
    target.tvLinesInfo = null;
    target.tvAccountMoney = null;
    target.tvACombinationInfo = null;
    target.tvACombinationMoney = null;
    target.llACombination = null;
    target.tvAmountToBeAlsoInfo = null;
    target.tvAmountToBeAlsoMoney = null;
    target.llAmountToBeAlso = null;
    target.llBgInfo = null;
    target.rlTransactionDetails = null;
    target.tvInterestSubsidy = null;
    target.ivInterestSubsidy = null;
    target.tvTransactionDetails = null;
    target.ivTransactionDetails = null;
    target.rlInterestSubsidy = null;
    target.rlCommonProblems = null;
    target.applyStatusReviewTheRejected = null;
    target.applyStatusThrough = null;
    target.ivReviewRejected = null;
    target.tvReviewRejectedInfo = null;
    target.tvReviewRejectedTime = null;
    target.tvReviewRejectedPrompt = null;
    target.tvReviewRejectedWarmPrompt = null;
  }
}
