/*
 * Binds the RecyclerView and the banner TextView of MyBankingActivity as required views, and nulls
 * both fields in unbind so the activity drops those view references.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

public class MyBankingActivity$$ViewBinder<T extends MyBankingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rvBanking = finder.castView((View) finder.findRequiredView(source, 2131299022, "field 'rvBanking'"), 2131299022, "field 'rvBanking'");
    target.tvBannerContent = finder.castView((View) finder.findRequiredView(source, 2131300067, "field 'tvBannerContent'"), 2131300067, "field 'tvBannerContent'");
  }

  @Override public void unbind(T target) {
    target.rvBanking = null;
    target.tvBannerContent = null;
  }
}
