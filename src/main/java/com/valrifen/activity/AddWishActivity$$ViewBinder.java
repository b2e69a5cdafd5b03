/*
 * Binds the views of AddWishActivity's layout into its fields and connects three of them to its
 * click handler. bind looks up each view by the same id the activity's @Bind annotation carries,
 * casts it to the field's declared type and stores it on the target. unbind clears those same
 * fields. bind must run after the layout is set and before any field is read. Every field set in
 * bind is nulled again in unbind, so the two lists must be kept in step whenever a view is added
 * to or removed from the activity.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded to AddWishActivity so this binder can write the activity's package-private fields
 * directly. ButterKnife finds this class by the activity's class name plus the $$ViewBinder
 * suffix, so the name must not change.
 */
public class AddWishActivity$$ViewBinder<T extends com.valrifen.activity.AddWishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // source is the object the finder searches for views. The single view variable is reused for
    // each lookup, because every view is stored on the target right after it is found.
    View view;
    // findRequiredView fails with an error quoting the description string when the id is not in
    // the layout, so a removed view is reported at bind time instead of as a later null. castView
    // reports a wrong field type with the same text.
    view = finder.findRequiredView(source, 2131301422, "field 'wishDrugNameIv'");
    target.wishDrugNameIv = finder.castView(view, 2131301422, "field 'wishDrugNameIv'");
    view = finder.findRequiredView(source, 2131301424, "field 'wishDrugNameTv'");
    target.wishDrugNameTv = finder.castView(view, 2131301424, "field 'wishDrugNameTv'");
    view = finder.findRequiredView(source, 2131301421, "field 'wishDrugNameEt'");
    target.wishDrugNameEt = finder.castView(view, 2131301421, "field 'wishDrugNameEt'");
    view = finder.findRequiredView(source, 2131301423, "field 'wishDrugNameRl'");
    target.wishDrugNameRl = finder.castView(view, 2131301423, "field 'wishDrugNameRl'");
    view = finder.findRequiredView(source, 2131301432, "field 'wishManufacturerIv'");
    target.wishManufacturerIv = finder.castView(view, 2131301432, "field 'wishManufacturerIv'");
    view = finder.findRequiredView(source, 2131301434, "field 'wishManufacturerTv'");
    target.wishManufacturerTv = finder.castView(view, 2131301434, "field 'wishManufacturerTv'");
    view = finder.findRequiredView(source, 2131301431, "field 'wishManufacturerEt'");
    target.wishManufacturerEt = finder.castView(view, 2131301431, "field 'wishManufacturerEt'");
    view = finder.findRequiredView(source, 2131301433, "field 'wishManufacturerRl'");
    target.wishManufacturerRl = finder.castView(view, 2131301433, "field 'wishManufacturerRl'");
    view = finder.findRequiredView(source, 2131301447, "field 'wishStandardIv'");
    target.wishStandardIv = finder.castView(view, 2131301447, "field 'wishStandardIv'");
    view = finder.findRequiredView(source, 2131301449, "field 'wishStandardTv'");
    target.wishStandardTv = finder.castView(view, 2131301449, "field 'wishStandardTv'");
    view = finder.findRequiredView(source, 2131301446, "field 'wishStandardEt'");
    target.wishStandardEt = finder.castView(view, 2131301446, "field 'wishStandardEt'");
    view = finder.findRequiredView(source, 2131301448, "field 'wishStandardRl'");
    target.wishStandardRl = finder.castView(view, 2131301448, "field 'wishStandardRl'");
    view = finder.findRequiredView(source, 2131301426, "field 'wishElseIv'");
    target.wishElseIv = finder.castView(view, 2131301426, "field 'wishElseIv'");
    view = finder.findRequiredView(source, 2131301429, "field 'wishElseTv'");
    target.wishElseTv = finder.castView(view, 2131301429, "field 'wishElseTv'");
    view = finder.findRequiredView(source, 2131301427, "field 'wishElseRl'");
    target.wishElseRl = finder.castView(view, 2131301427, "field 'wishElseRl'");
    view = finder.findRequiredView(source, 2131301425, "field 'wishElseEt'");
    target.wishElseEt = finder.castView(view, 2131301425, "field 'wishElseEt'");
    view = finder.findRequiredView(source, 2131301428, "field 'wishElseRl01'");
    target.wishElseRl01 = finder.castView(view, 2131301428, "field 'wishElseRl01'");
    // The description names both the field and the method because this view also carries a click
    // binding. The listener is attached to the raw view after its cast field is stored.
    view = finder.findRequiredView(source, 2131301420, "field 'wishCommitBtn' and method 'clickTab'");
    target.wishCommitBtn = finder.castView(view, 2131301420, "field 'wishCommitBtn'");
    // DebouncingOnClickListener ignores further clicks until it re-arms itself on a later
    // main-thread pass. A fast double tap on the commit button therefore reaches clickTab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // clickTab receives the clicked view and dispatches on its id. For that reason the three
        // listeners have the same body and differ only in the view they are attached to.
        target.clickTab(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131301430, "field 'wishIv' and method 'clickTab'");
    target.wishIv = finder.castView(view, 2131301430, "field 'wishIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTab(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131301419, "field 'clearIv' and method 'clickTab'");
    target.clearIv = finder.castView(view, 2131301419, "field 'clearIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTab(clicked);
      }
    });
    // These lookups run after the click targets. Each lookup is independent, so their order does
    // not matter, but the first missing view stops binding, and later fields stay unset.
    view = finder.findRequiredView(source, 2131301438, "field 'mWishNumberIv'");
    target.mWishNumberIv = finder.castView(view, 2131301438, "field 'mWishNumberIv'");
    view = finder.findRequiredView(source, 2131301440, "field 'mWishNumberTv'");
    target.mWishNumberTv = finder.castView(view, 2131301440, "field 'mWishNumberTv'");
    view = finder.findRequiredView(source, 2131301437, "field 'mWishNumberEt'");
    target.mWishNumberEt = finder.castView(view, 2131301437, "field 'mWishNumberEt'");
    view = finder.findRequiredView(source, 2131301439, "field 'mWishNumberRl'");
    target.mWishNumberRl = finder.castView(view, 2131301439, "field 'mWishNumberRl'");
    view = finder.findRequiredView(source, 2131301442, "field 'mWishPriceIv'");
    target.mWishPriceIv = finder.castView(view, 2131301442, "field 'mWishPriceIv'");
    view = finder.findRequiredView(source, 2131301444, "field 'mWishPriceTv'");
    target.mWishPriceTv = finder.castView(view, 2131301444, "field 'mWishPriceTv'");
    view = finder.findRequiredView(source, 2131301441, "field 'mWishPriceEt'");
    target.mWishPriceEt = finder.castView(view, 2131301441, "field 'mWishPriceEt'");
    view = finder.findRequiredView(source, 2131301443, "field 'mWishPriceRl'");
    target.mWishPriceRl = finder.castView(view, 2131301443, "field 'mWishPriceRl'");
    view = finder.findRequiredView(source, 2131301454, "field 'mWishUpdateIv'");
    target.mWishUpdateIv = finder.castView(view, 2131301454, "field 'mWishUpdateIv'");
    view = finder.findRequiredView(source, 2131301456, "field 'mWishUpdateTv'");
    target.mWishUpdateTv = finder.castView(view, 2131301456, "field 'mWishUpdateTv'");
    view = finder.findRequiredView(source, 2131301453, "field 'mWishUpdateEt'");
    target.mWishUpdateEt = finder.castView(view, 2131301453, "field 'mWishUpdateEt'");
    view = finder.findRequiredView(source, 2131301455, "field 'mWishUpdateRl'");
    target.mWishUpdateRl = finder.castView(view, 2131301455, "field 'mWishUpdateRl'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the activity no longer references its views after
    // teardown. The click listeners set in bind stay on the views themselves and are not removed
    // here.
    target.wishDrugNameIv = null;
    target.wishDrugNameTv = null;
    target.wishDrugNameEt = null;
    target.wishDrugNameRl = null;
    target.wishManufacturerIv = null;
    target.wishManufacturerTv = null;
    target.wishManufacturerEt = null;
    target.wishManufacturerRl = null;
    target.wishStandardIv = null;
    target.wishStandardTv = null;
    target.wishStandardEt = null;
    target.wishStandardRl = null;
    target.wishElseIv = null;
    target.wishElseTv = null;
    target.wishElseRl = null;
    target.wishElseEt = null;
    target.wishElseRl01 = null;
    target.wishCommitBtn = null;
    target.wishIv = null;
    target.clearIv = null;
    target.mWishNumberIv = null;
    target.mWishNumberTv = null;
    target.mWishNumberEt = null;
    target.mWishNumberRl = null;
    target.mWishPriceIv = null;
    target.mWishPriceTv = null;
    target.mWishPriceEt = null;
    target.mWishPriceRl = null;
    target.mWishUpdateIv = null;
    target.mWishUpdateTv = null;
    target.mWishUpdateEt = null;
    target.mWishUpdateRl = null;
  }
}
