/*
 * Binds the alliance fragment's views to its fields and click handler, and releases them again.
 * bind looks up each required view in source through the finder, casts it to the field's type and
 * stores it on target. The expand arrow and the masking view also get debounced listeners, and
 * both route into the target's single OnClick method, which tells them apart by view id. unbind
 * nulls every field that bind set, so it belongs after bind and leaves the target holding no
 * views.
 */
package com.valrifen.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DiscoverTabAllianceFragment$$ViewBinder<T extends com.valrifen.fragments.DiscoverTabAllianceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing view stops binding with an exception instead of leaving
    // the field null, and the quoted description is what that error names.
    view = finder.findRequiredView(source, 2131299073, "field 'rv_Leve3'");
    target.rv_Leve3 = finder.castView(view, 2131299073, "field 'rv_Leve3'");
    view = finder.findRequiredView(source, 2131299050, "field 'rv_left_level2'");
    target.rv_left_level2 = finder.castView(view, 2131299050, "field 'rv_left_level2'");
    view = finder.findRequiredView(source, 2131299379, "field 'tagLayout'");
    target.tagLayout = finder.castView(view, 2131299379, "field 'tagLayout'");
    view = finder.findRequiredView(source, 2131297670, "field 'iv_is_extend' and method 'OnClick'");
    target.iv_is_extend = finder.castView(view, 2131297670, "field 'iv_is_extend'");
    // Debouncing ignores a second tap that comes in quick succession; both click views share
    // OnClick, which branches on v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131297671, "field 'iv_is_extend_shadow'");
    target.iv_is_extend_shadow = finder.castView(view, 2131297671, "field 'iv_is_extend_shadow'");
    view = finder.findRequiredView(source, 2131299326, "field 'status_view_layout_1'");
    target.status_view_layout_1 = finder.castView(view, 2131299326, "field 'status_view_layout_1'");
    view = finder.findRequiredView(source, 2131299327, "field 'status_view_layout_2'");
    target.status_view_layout_2 = finder.castView(view, 2131299327, "field 'status_view_layout_2'");
    view = finder.findRequiredView(source, 2131299328, "field 'status_view_layout_3'");
    target.status_view_layout_3 = finder.castView(view, 2131299328, "field 'status_view_layout_3'");
    view = finder.findRequiredView(source, 2131299126, "field 'scrollview_tag'");
    target.scrollview_tag = finder.castView(view, 2131299126, "field 'scrollview_tag'");
    view = finder.findRequiredView(source, 2131301363, "field 'view_masking' and method 'OnClick'");
    // view_masking is declared as a plain View, so it is stored without a cast.
    target.view_masking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131299995, "field 'tv_announcement_info'");
    target.tv_announcement_info = finder.castView(view, 2131299995, "field 'tv_announcement_info'");
    view = finder.findRequiredView(source, 2131296397, "field 'appbar'");
    target.appbar = finder.castView(view, 2131296397, "field 'appbar'");
  }

  @Override
  public void unbind(T target) {
    target.rv_Leve3 = null;
    target.rv_left_level2 = null;
    target.tagLayout = null;
    target.iv_is_extend = null;
    target.iv_is_extend_shadow = null;
    target.status_view_layout_1 = null;
    target.status_view_layout_2 = null;
    target.status_view_layout_3 = null;
    target.scrollview_tag = null;
    target.view_masking = null;
    target.tv_announcement_info = null;
    target.appbar = null;
  }
}
