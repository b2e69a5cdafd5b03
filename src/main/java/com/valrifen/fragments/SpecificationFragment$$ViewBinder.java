/*
 * Connects the views of a SpecificationFragment's layout to its six view fields, and clears them
 * again. bind looks up each view through the finder, which requires the view to exist, and casts
 * it to the field's type. unbind sets the same six fields back to null, so the fragment keeps no
 * views once its view is torn down.
 */
package com.valrifen.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrifen.view.CommodityRecyclerLayout;
import com.valrifen.view.ImageLayout;

public class SpecificationFragment$$ViewBinder<T extends com.valrifen.fragments.SpecificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // view is reused for every lookup, and each field follows the same find-then-cast pair,
    // passing one number and one quoted field name to both calls.
    View view;
    view = finder.findRequiredView(source, 2131299281, "field 'mSpecificationList'");
    target.mSpecificationList = finder.castView(view, 2131299281, "field 'mSpecificationList'");
    view = finder.findRequiredView(source, 2131298270, "field 'llSpecificationTv'");
    target.llSpecificationTv = finder.castView(view, 2131298270, "field 'llSpecificationTv'");
    view = finder.findRequiredView(source, 2131298269, "field 'llSpecification'");
    target.llSpecification = finder.castView(view, 2131298269, "field 'llSpecification'");
    view = finder.findRequiredView(source, 2131297355, "field 'ilSpecification'");
    target.ilSpecification = finder.castView(view, 2131297355, "field 'ilSpecification'");
    view = finder.findRequiredView(source, 2131297354, "field 'ilAbout'");
    target.ilAbout = finder.castView(view, 2131297354, "field 'ilAbout'");
    view = finder.findRequiredView(source, 2131299478, "field 'three'");
    target.three = finder.castView(view, 2131299478, "field 'three'");
  }

  /**
   * Must clear every field that bind sets; SpecificationFragment.onDestroyView reaches this
   * through ButterKnife.unbind.
   */
  @Override
  public void unbind(T target) {
    target.mSpecificationList = null;
    target.llSpecificationTv = null;
    target.llSpecification = null;
    target.ilSpecification = null;
    target.ilAbout = null;
    target.three = null;
  }
}
