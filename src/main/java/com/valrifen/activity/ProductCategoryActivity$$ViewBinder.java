/*
 * Binds five ProductCategoryActivity fields: two icons, the search bar, its container and the
 * category view. The back icon, voice icon and search bar also get debounced listeners that call
 * clickTab. unbind nulls all five fields.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.xyyreport.R;

public class ProductCategoryActivity$$ViewBinder<T extends ProductCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // iv_code is both stored, so initData can replace its image, and made clickable. The
    // description names both uses.
    view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'clickTab'");
    target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'clickTab'");
    target.ivVoice = finder.castView(view, R.id.iv_voice, "field 'ivVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home_search_rl, "field 'homeSearchRl' and method 'clickTab'");
    target.homeSearchRl = finder.castView(view, R.id.home_search_rl, "field 'homeSearchRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    // lySearch and pcv are only bound as fields; they get no click handler.
    view = finder.findRequiredView(source, R.id.ly_search, "field 'lySearch'");
    target.lySearch = finder.castView(view, R.id.ly_search, "field 'lySearch'");
    view = finder.findRequiredView(source, R.id.pcv, "field 'pcv'");
    target.pcv = finder.castView(view, R.id.pcv, "field 'pcv'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared, including the category view that the activity checks for
    // null in onDestroy and onResume.
    target.ivCode = null;
    target.ivVoice = null;
    target.homeSearchRl = null;
    target.lySearch = null;
    target.pcv = null;
  }
}
