/*
 * Connects a MailCertificateActivity instance to its layout. bind looks up each required view in
 * the source through the finder and casts it into the matching field of the target. For five views
 * it also attaches a debounced click listener that passes the clicked view to
 * target.onViewClicked, which tells them apart by id. unbind then sets the ten view fields back to
 * null and leaves the listeners in place.
 */
package com.valrifen.activity.mailcertificate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MailCertificateActivity$$ViewBinder<T extends com.valrifen.activity.mailcertificate.MailCertificateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached before the next
    // findRequiredView call overwrites it.
    View view;
    // A required lookup fails when the view is absent, and the quoted text names the field or
    // method in that failure message.
    view = finder.findRequiredView(source, 2131298360, "field 'mCompanyNameTv'");
    target.mCompanyNameTv = finder.castView(view, 2131298360, "field 'mCompanyNameTv'");
    view = finder.findRequiredView(source, 2131298371, "field 'mReceiverTv'");
    target.mReceiverTv = finder.castView(view, 2131298371, "field 'mReceiverTv'");
    view = finder.findRequiredView(source, 2131298369, "field 'mPhoneTv'");
    target.mPhoneTv = finder.castView(view, 2131298369, "field 'mPhoneTv'");
    view = finder.findRequiredView(source, 2131298354, "field 'mAddressTv'");
    target.mAddressTv = finder.castView(view, 2131298354, "field 'mAddressTv'");
    view = finder.findRequiredView(source, 2131298373, "field 'mRemarksTv'");
    target.mRemarksTv = finder.castView(view, 2131298373, "field 'mRemarksTv'");
    view = finder.findRequiredView(source, 2131298364, "field 'mMailWayTv' and method 'onViewClicked'");
    target.mMailWayTv = finder.castView(view, 2131298364, "field 'mMailWayTv'");
    // DebouncingOnClickListener ignores clicks that follow each other in quick succession, and all
    // five listeners forward to the same target.onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, 2131298359, "field 'mCodeEt'");
    target.mCodeEt = finder.castView(view, 2131298359, "field 'mCodeEt'");
    view = finder.findRequiredView(source, 2131298370, "field 'mPicIv' and method 'onViewClicked'");
    target.mPicIv = finder.castView(view, 2131298370, "field 'mPicIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, 2131298361, "field 'mDeletePicIv' and method 'onViewClicked'");
    target.mDeletePicIv = finder.castView(view, 2131298361, "field 'mDeletePicIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, 2131298374, "field 'mRootLayout'");
    // The root layout is stored as a plain View, so no cast is needed; the activity uses it as the
    // anchor for the logistics popup.
    target.mRootLayout = view;
    // These two views get only a click listener and no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, 2131298363, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, 2131298381, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's view references; target code that reads them after
    // this sees null.
    target.mCompanyNameTv = null;
    target.mReceiverTv = null;
    target.mPhoneTv = null;
    target.mAddressTv = null;
    target.mRemarksTv = null;
    target.mMailWayTv = null;
    target.mCodeEt = null;
    target.mPicIv = null;
    target.mDeletePicIv = null;
    target.mRootLayout = null;
  }
}
