/*
 * Holds typed references to the views of one inflated layout, so callers read fields instead of
 * repeating id lookups. Either inflate builds the layout and passes its root to bind, or a caller
 * hands an existing root straight to bind. bind resolves each required child by id, wraps the
 * title bar in its own RelativeTitleBinding, and only then builds the instance through the private
 * constructor. A missing child stops bind with a NullPointerException, so an instance exists only
 * when all eleven references are non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.wwapi.R;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.view.aptitude.AptitudeLinkageView;

public final class AptitudeActivityBinding implements ViewBinding {
  /**
   * Root of the layout. It is private and is exposed only through getRoot, which is the accessor
   * the ViewBinding contract requires.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout infoLayout;

  /**
   * Stored as the title bar's own binding rather than as a raw view, so the bar's children are
   * reached through topBar's fields.
   */
  @NonNull
  public final RelativeTitleBinding topBar;

  @NonNull
  public final RoundTextView actionButton;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final AptitudeLinkageView linkageView;

  /**
   * Private, so bind is the only way to create an instance, and bind has already checked every
   * argument for null.
   */
  private AptitudeActivityBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppBarLayout appBar,
      @NonNull ImageView imageView, @NonNull LinearLayout container,
      @NonNull ConstraintLayout infoLayout, @NonNull RelativeTitleBinding topBar,
      @NonNull RoundTextView actionButton, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull AptitudeLinkageView linkageView) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.imageView = imageView;
    this.container = container;
    this.infoLayout = infoLayout;
    this.topBar = topBar;
    this.actionButton = actionButton;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.linkageView = linkageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AptitudeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AptitudeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off here so that inflate returns the layout's own root rather than the
    // parent. The parent is still passed so that matching layout parameters are generated. When
    // attachToParent is true the parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(2131492935, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AptitudeActivityBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in `id` for the error message.
    int id;
    // Each lookup that returns null breaks out of this block to the error path with id still
    // holding that lookup's id; reaching the return means every view was found. Lookups run in
    // field order, so if appBar and linkageView are both absent, appBar's id is the one reported.
    missingId: {
      id = 2131296397;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131297483;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131297934;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131297962;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.topbar;
      // Looked up as a plain View because only its binding is kept. RelativeTitleBinding.bind then
      // resolves the title bar's own children from this view.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      RelativeTitleBinding binding_topBar = RelativeTitleBinding.bind(topBar);

      id = 2131299753;
      RoundTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131299808;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131299809;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131299810;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = 2131301331;
      AptitudeLinkageView linkageView = ViewBindings.findChildViewById(rootView, id);
      if (linkageView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new AptitudeActivityBinding((ConstraintLayout) rootView, appBar, imageView, container,
          infoLayout, binding_topBar, actionButton, labelOne, labelTwo, labelThree, linkageView);
    }
    // Turns the numeric id of the failed lookup into its resource name, so the exception message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
