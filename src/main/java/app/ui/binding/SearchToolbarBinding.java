/*
 * Binds a toolbar layout that is inflated straight into a caller's parent instead of under a root
 * of its own. inflate attaches the inflated content to the parent and then binds against that
 * parent, so getRoot returns the parent and the fifteen child references are found inside it. bind
 * can also be called on a parent that already holds these views. Lookups run in field order, and
 * the first missing view ends bind with a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

public final class SearchToolbarBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever parent was supplied, not a root created by this
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final View bottomDivider;

  private SearchToolbarBinding(@NonNull View rootView, @NonNull ImageView backImage,
      @NonNull ImageView closeImage, @NonNull ImageButton searchButton,
      @NonNull ImageButton clearButton, @NonNull ImageView iconImage,
      @NonNull RelativeLayout headerLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull RelativeLayout footerLayout, @NonNull EditText searchInput, @NonNull View divider,
      @NonNull ImageView logoImage, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView countText, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.closeImage = closeImage;
    this.searchButton = searchButton;
    this.clearButton = clearButton;
    this.iconImage = iconImage;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.searchInput = searchInput;
    this.divider = divider;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes no attach flag: the content is always attached, so a parent is mandatory.
   */
  @NonNull
  public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message "parent", because the parent becomes the
    // binding's root.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the result to parent, which is why bind receives parent
    // rather than the value returned by inflate.
    inflater.inflate(2131493846, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchToolbarBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in `id` for the error message.
    int id;
    // A failed lookup breaks out with id holding that lookup's id; success on all fifteen reaches
    // the return. If closeImage and countText are both absent, closeImage is checked first, so its
    // id is the one reported.
    missingId: {
      id = 2131297516;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = 2131297570;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = 2131297770;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = 2131297771;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = 2131297834;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131298776;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131299150;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131299490;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131299491;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131299489;
      // Declared as a plain View, so this child may be of any view class.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131299496;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131299498;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131300936;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131301159;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131301311;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Unlike the other bindings there is no cast here, because the root is kept as the View that
      // was passed in. Any ViewGroup that contains these children can be bound.
      return new SearchToolbarBinding(rootView, backImage, closeImage, searchButton, clearButton,
          iconImage, headerLayout, contentLayout, footerLayout, searchInput, divider, logoImage,
          titleText, subtitleText, countText, bottomDivider);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
