/*
 * Holds typed references to the views of one inflated home tab layout, so callers look each view
 * up only once. inflate builds the view tree and hands its root to bind, which must find six
 * children by ID or throw an exception naming the first one it could not find. The resulting
 * object keeps the root and those children in final fields and returns the root from getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valrifen.home.newpage.widget.RedpackAdView;

/**
 * Typed references to the views of a home tab page (fragment_home_tab_common): its floor and feed
 * list, the pull-to-refresh around it and the two bottom ads.
 */
public final class FragmentHomeTabCommonBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView adImage;

  @NonNull public final ConstraintLayout clAdBottom;

  @NonNull public final RedpackAdView clRedBottom;

  @NonNull public final View closeAd;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final SmartRefreshLayout refreshLayout;

  private FragmentHomeTabCommonBinding(@NonNull LinearLayout rootView, @NonNull ImageView adImage,
      @NonNull ConstraintLayout clAdBottom, @NonNull RedpackAdView clRedBottom,
      @NonNull View closeAd, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.clAdBottom = clAdBottom;
    this.clRedBottom = clRedBottom;
    this.closeAd = closeAd;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeTabCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching it, so the root still gets layout params from
    // parent and this call returns the new root rather than parent; attaching here would hand bind
    // the parent instead.
    View root = inflater.inflate(R.layout.fragment_home_tab_common, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeTabCommonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id holding the first missing view
    // in this order; reaching the return means all six were found.
    missingId: {
      id = R.id.ad_image;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }
      id = R.id.cl_ad_bottom;
      ConstraintLayout clAdBottom = ViewBindings.findChildViewById(rootView, id);
      if (clAdBottom == null) {
        break missingId;
      }
      id = R.id.cl_red_bottom;
      RedpackAdView clRedBottom = ViewBindings.findChildViewById(rootView, id);
      if (clRedBottom == null) {
        break missingId;
      }
      id = R.id.close_ad;
      View closeAd = ViewBindings.findChildViewById(rootView, id);
      if (closeAd == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentHomeTabCommonBinding((LinearLayout) rootView, adImage, clAdBottom,
          clRedBottom, closeAd, recyclerView, refreshLayout);
    }
    // Turns the numeric ID into its full resource name, for example one ending in ":id/close_ad",
    // so the exception names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
