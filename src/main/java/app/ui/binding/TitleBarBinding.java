/*
 * Binds a title bar layout, with back icon, two more icons, title and description texts, and a
 * frame container, to typed fields. The one-argument inflate() forwards to the three-argument form
 * with no parent. That form inflates a fixed layout id, optionally attaches it, and calls bind().
 * bind() resolves seven children by id and constructs the holder only when all are present,
 * otherwise throwing with the first missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pingan.bank.kyb_sdk.R;

public final class TitleBarBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView backIcon;

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final TextView descriptionText;

  @NonNull public final FrameLayout frameContainer;

  @NonNull public final ImageView iconOne;

  @NonNull public final ImageView iconTwo;

  @NonNull public final TextView titleText;

  private TitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView descriptionText,
      @NonNull FrameLayout frameContainer, @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.frameContainer = frameContainer;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attach false gives a detached root with no layout params from a
    // parent, and never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and attached on the next line only if requested, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(2131492927, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Lookups run in this order, and the first that returns null breaks out with id still holding
    // its value for the message. The order differs from the constructor's argument order, so edits
    // must match arguments by name.
    missingId: {
      id = 2131296798;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297171;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      // The same id value, 2131297767, is the leftIcon lookup in TabPagerBinding.
      id = 2131297767;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = 2131297791;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = 2131300625;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = com.pingan.pabrlib.R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting requires the bound root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown here.
      return new TitleBarBinding((ConstraintLayout) rootView, backIcon, contentLayout,
          descriptionText, frameContainer, iconOne, iconTwo, titleText);
    }
    // getResourceName builds the package:type/entry name for the first failed id, and throws
    // Resources.NotFoundException if that id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
