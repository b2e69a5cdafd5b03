/*
 * Looks up three required views by resource id and casts them into DetailsFragment's
 * ilSpecification, ilAbout and llSpecification fields. findRequiredView fails when a view is
 * missing from the layout, and castView fails when the view's type does not match its field.
 * unbind sets all three fields to null, so the fragment keeps no view references after teardown.
 */
package com.valrifen.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.valrifen.view.ImageLayout;

public class DetailsFragment$$ViewBinder<T extends DetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297355, "field 'ilSpecification'");
    target.ilSpecification = finder.castView(view, 2131297355, "field 'ilSpecification'");
    view = finder.findRequiredView(source, 2131297354, "field 'ilAbout'");
    target.ilAbout = finder.castView(view, 2131297354, "field 'ilAbout'");
    view = finder.findRequiredView(source, 2131298269, "field 'llSpecification'");
    target.llSpecification = finder.castView(view, 2131298269, "field 'llSpecification'");
  }

  @Override
  public void unbind(T target) {
    target.ilSpecification = null;
    target.ilAbout = null;
    target.llSpecification = null;
  }
}
