/*
 * Wraps one inflated layout that holds a guideline, a tip image and a text view, exposing them as
 * final fields. inflate builds the view tree and passes its root to bind. bind looks the three
 * children up in order and throws a NullPointerException naming the first one that is absent; only
 * a complete set reaches the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pingan.pabrlib.R;

public final class GuidedImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final TextView textView;

  private GuidedImageTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView ivTip, @NonNull TextView textView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivTip = ivTip;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidedImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument inflate exists here, so callers must always pass a parent (or null)
    // and the attach flag. The inflater itself never attaches the tree.
    View root = inflater.inflate(2131494124, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidedImageTextBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // The guideline and the text view use named R constants, while the image uses a literal id. If
    // any of the three is missing, the block ends with id set to that lookup.
    missingId: {
      id = R.id.guide_line;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131297830;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new GuidedImageTextBinding((ConstraintLayout) rootView, guideline, ivTip,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
