/*
 * Wraps an inflated banner header layout in a holder whose public final fields point at its child
 * views. inflate() builds the view tree from a fixed layout id, adds it to the parent only on
 * request, and passes the root to bind(). bind() looks up all eight children before constructing
 * the holder, so a caller gets either every field non-null or an exception. getRoot() returns the
 * root that bind() cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jpush.client.android.R;

import com.valrifen.common.widget.RoundTextView;
import com.youth.banner.Banner;

public final class BannerHeaderBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final RoundTextView actionText;

  @NonNull public final Banner bannerContent;

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final View divider;

  @NonNull public final ImageView ivMessage;

  @NonNull public final ImageButton leftButton;

  @NonNull public final ImageButton rightButton;

  @NonNull public final TextView titleText;

  private BannerHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull RoundTextView actionText,
      @NonNull Banner bannerContent, @NonNull ConstraintLayout contentLayout,
      @NonNull View divider, @NonNull ImageView ivMessage, @NonNull ImageButton leftButton,
      @NonNull ImageButton rightButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.bannerContent = bannerContent;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.ivMessage = ivMessage;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach false so the parent can still supply layout params, and
    // attaching is left to the next line. Because of that, parent must be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(2131493817, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor and landing on
    // the exception below while id still holds the failed id. Lookups run in the order shown, so
    // when several children are absent only the first in this order is reported. findChildViewById
    // searches only beneath rootView, never the root itself.
    missingId: {
      id = R.id.banner_content;
      Banner bannerContent = ViewBindings.findChildViewById(rootView, id);
      if (bannerContent == null) {
        break missingId;
      }

      id = 2131296782;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = com.lannetia.push.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131297693;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = 2131297765;
      ImageButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = 2131297862;
      ImageButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = 2131300435;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131299818;
      RoundTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The cast requires the view handed to bind() to be a ConstraintLayout. Any other root type
      // throws ClassCastException here, even after every child was found.
      return new BannerHeaderBinding((ConstraintLayout) rootView, actionText, bannerContent,
          contentLayout, divider, ivMessage, leftButton, rightButton, titleText);
    }
    // getResourceName turns the failed id into its package:type/entry form for the message. If the
    // id has no resource entry, this call throws Resources.NotFoundException instead of the
    // intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
