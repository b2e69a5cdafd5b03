/*
 * Wires the activity's bottom-bar views into the target's fields and routes clicks on the four tab
 * containers and the centre image to the target's clickTab. bind runs one findRequiredView and
 * castView pair per field, and attaches a listener right after the cast wherever the description
 * mentions clickTab. unbind is its mirror: it sets to null every field that bind filled, so the
 * target stops holding the views once it is unbound.
 */
package com.valrifen.activity;

import android.view.View;

public class MainActivity$$ViewBinder<T extends com.valrifen.activity.MainActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView locates the view by id in source, then castView
   * converts it to the field's declared type. The quoted description names the field so that a
   * missing view or wrong type is reported against it. The local view is reused from one lookup to
   * the next.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690147, "field 'ivLlHome'");
    target.ivLlHome = finder.castView(view, 2131690147, "field 'ivLlHome'");
    view = finder.findRequiredView(source, 2131690148, "field 'tvLlHome'");
    target.tvLlHome = finder.castView(view, 2131690148, "field 'tvLlHome'");
    // The same view is both stored in llHome and given a click listener. The listener must be
    // attached before view is reassigned by the next lookup.
    view = finder.findRequiredView(source, 2131690146, "field 'llHome' and method 'clickTab'");
    target.llHome = finder.castView(view, 2131690146, "field 'llHome'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks and forwards the rest to
    // doClick. Each tab listener passes the clicked view on, so clickTab can tell the tabs apart
    // by id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clickTab(v);
        }
      });
    view = finder.findRequiredView(source, 2131690150, "field 'ivSort'");
    target.ivSort = finder.castView(view, 2131690150, "field 'ivSort'");
    view = finder.findRequiredView(source, 2131690151, "field 'tvSort'");
    target.tvSort = finder.castView(view, 2131690151, "field 'tvSort'");
    view = finder.findRequiredView(source, 2131690149, "field 'llSort' and method 'clickTab'");
    target.llSort = finder.castView(view, 2131690149, "field 'llSort'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clickTab(v);
        }
      });
    view = finder.findRequiredView(source, 2131690158, "field 'llShoppingTv'");
    target.llShoppingTv = finder.castView(view, 2131690158, "field 'llShoppingTv'");
    view = finder.findRequiredView(source, 2131690156, "field 'ivShopping'");
    target.ivShopping = finder.castView(view, 2131690156, "field 'ivShopping'");
    view = finder.findRequiredView(source, 2131690157, "field 'tvShopping'");
    target.tvShopping = finder.castView(view, 2131690157, "field 'tvShopping'");
    view = finder.findRequiredView(source, 2131690155, "field 'llShopping' and method 'clickTab'");
    target.llShopping = finder.castView(view, 2131690155, "field 'llShopping'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clickTab(v);
        }
      });
    view = finder.findRequiredView(source, 2131690154, "field 'llShoppingFl'");
    target.llShoppingFl = finder.castView(view, 2131690154, "field 'llShoppingFl'");
    view = finder.findRequiredView(source, 2131690160, "field 'ivMe'");
    target.ivMe = finder.castView(view, 2131690160, "field 'ivMe'");
    view = finder.findRequiredView(source, 2131690161, "field 'tvMe'");
    target.tvMe = finder.castView(view, 2131690161, "field 'tvMe'");
    view = finder.findRequiredView(source, 2131690159, "field 'llMe' and method 'clickTab'");
    target.llMe = finder.castView(view, 2131690159, "field 'llMe'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clickTab(v);
        }
      });
    // Here the click goes to the centre image itself, not to its llActivity container, which is
    // bound below without a listener. clickTab's case for this id is the one that opens a route.
    view = finder.findRequiredView(source, 2131690153, "field 'ivActivity' and method 'clickTab'");
    target.ivActivity = finder.castView(view, 2131690153, "field 'ivActivity'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clickTab(v);
        }
      });
    view = finder.findRequiredView(source, 2131690152, "field 'llActivity'");
    target.llActivity = finder.castView(view, 2131690152, "field 'llActivity'");
    view = finder.findRequiredView(source, 2131689717, "field 'llRoot'");
    target.llRoot = finder.castView(view, 2131689717, "field 'llRoot'");
    view = finder.findRequiredView(source, 2131689802, "field 'LLGuide'");
    target.LLGuide = finder.castView(view, 2131689802, "field 'LLGuide'");
  }

  /**
   * Clears the same eighteen fields that bind set, in the same order. The click listeners stay on
   * the views, which keep their reference to target.
   */
  @Override public void unbind(T target) {
    target.ivLlHome = null;
    target.tvLlHome = null;
    target.llHome = null;
    target.ivSort = null;
    target.tvSort = null;
    target.llSort = null;
    target.llShoppingTv = null;
    target.ivShopping = null;
    target.tvShopping = null;
    target.llShopping = null;
    target.llShoppingFl = null;
    target.ivMe = null;
    target.tvMe = null;
    target.llMe = null;
    target.ivActivity = null;
    target.llActivity = null;
    target.llRoot = null;
    target.LLGuide = null;
  }
}
