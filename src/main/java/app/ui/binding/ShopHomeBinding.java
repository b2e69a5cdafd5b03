/*
 * Holds typed references to the views of a layout rooted in a CoordinatorLayout, including an
 * AppBarLayout and a SlidingTabLayout. inflate creates the layout without attaching it, adds it to
 * the parent when asked, and hands the root to bind. bind looks up the fourteen children in a
 * fixed order and either builds the binding or throws a NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.TigerTally.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.common.widget.RoundedImageView;
import com.valrifen.view.ShopNameWithTagView;

public final class ShopHomeBinding implements ViewBinding {
  /**
   * The root is a CoordinatorLayout; bind casts the supplied view to this type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * A ConstraintLayout Barrier draws nothing, yet it is required here like the visible views, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final HorizontalScrollView tagScroll;

  @NonNull
  public final RoundedImageView ivShopIcon;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ShopNameWithTagView snwtvShopTag1;

  @NonNull
  public final Space spacer;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final RoundTextView shelvesText;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final RoundTextView chatButton;

  @NonNull
  public final TextView chatText;

  @NonNull
  public final ViewPager vp;

  private ShopHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Barrier barrier, @NonNull ConstraintLayout headerLayout,
      @NonNull HorizontalScrollView tagScroll, @NonNull RoundedImageView ivShopIcon,
      @NonNull ImageView badgeImage, @NonNull ShopNameWithTagView snwtvShopTag1, @NonNull Space spacer,
      @NonNull SlidingTabLayout tabLayout, @NonNull RoundTextView shelvesText,
      @NonNull TextView tvShopName, @NonNull RoundTextView chatButton, @NonNull TextView chatText,
      @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.barrier = barrier;
    this.headerLayout = headerLayout;
    this.tagScroll = tagScroll;
    this.ivShopIcon = ivShopIcon;
    this.badgeImage = badgeImage;
    this.snwtvShopTag1 = snwtvShopTag1;
    this.spacer = spacer;
    this.tabLayout = tabLayout;
    this.shelvesText = shelvesText;
    this.tvShopName = tvShopName;
    this.chatButton = chatButton;
    this.chatText = chatText;
    this.vp = vp;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, so inflate always returns the layout's own root. If
    // attachToParent is true, a non-null parent is required for the addView call below.
    View root = inflater.inflate(2131493407, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopHomeBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in `id` for the error message.
    int id;
    // The checks follow the sequence written below, not numeric id order; for example, tvShopName
    // is checked before chatButton even though its id is larger. This sequence decides which
    // missing view the error reports when several are absent.
    missingId: {
      id = 2131296393;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = 2131296786;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131297333;
      HorizontalScrollView tagScroll = ViewBindings.findChildViewById(rootView, id);
      if (tagScroll == null) {
        break missingId;
      }

      id = 2131297793;
      RoundedImageView ivShopIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivShopIcon == null) {
        break missingId;
      }

      id = 2131297490;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131299264;
      ShopNameWithTagView snwtvShopTag1 = ViewBindings.findChildViewById(rootView, id);
      if (snwtvShopTag1 == null) {
        break missingId;
      }

      id = 2131299276;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = 2131299369;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131299600;
      RoundTextView shelvesText = ViewBindings.findChildViewById(rootView, id);
      if (shelvesText == null) {
        break missingId;
      }

      id = 2131300992;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = 2131299839;
      RoundTextView chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = 2131301001;
      TextView chatText = ViewBindings.findChildViewById(rootView, id);
      if (chatText == null) {
        break missingId;
      }

      id = 2131301383;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. Casting to CoordinatorLayout throws
      // ClassCastException if the root is another type.
      return new ShopHomeBinding((CoordinatorLayout) rootView, appBar, barrier, headerLayout,
          tagScroll, ivShopIcon, badgeImage, snwtvShopTag1, spacer, tabLayout, shelvesText, tvShopName,
          chatButton, chatText, vp);
    }
    // The resource name of the first missing view goes into the message, so the exception
    // identifies that view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
