/*
 * Binds a tab-and-pager layout, with a title, two icons, a TabLayout and a ViewPager2, to typed
 * fields. inflate() creates the tree from a fixed layout id, optionally attaches it, and hands the
 * root to bind(). bind() resolves seven children by id and builds the holder only when every
 * lookup succeeds, so no field is ever null. Otherwise the first missing id is named in a
 * NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valrifen.common.widget.RoundConstraintLayout;

public final class TabPagerBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final ImageView leftIcon;

  @NonNull public final RoundConstraintLayout roundLayout;

  @NonNull public final ImageView rightIcon;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final TextView titleText;

  @NonNull public final ViewPager2 viewPager;

  private TabPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView leftIcon,
      @NonNull RoundConstraintLayout roundLayout, @NonNull ImageView rightIcon,
      @NonNull TabLayout tabLayout, @NonNull TextView titleText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.leftIcon = leftIcon;
    this.roundLayout = roundLayout;
    this.rightIcon = rightIcon;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The tree is inflated unattached and added afterward only when asked, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(2131493387, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Every lookup must succeed to reach the constructor, and a failure breaks here with id left
    // at the failed value. Lookups run in the order below, which differs from constructor argument
    // order; roundLayout is fetched first but passed third.
    missingId: {
      id = 2131296784;
      RoundConstraintLayout roundLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundLayout == null) {
        break missingId;
      }

      id = 2131296853;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The same id value, 2131297767, is looked up as iconOne in TitleBarBinding, so changing it
      // affects both layouts' bindings.
      id = 2131297767;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = 2131297842;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = 2131299375;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131300158;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131301385;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other type throws ClassCastException here even
      // though all seven children were found.
      return new TabPagerBinding((ConstraintLayout) rootView, contentLayout, leftIcon, roundLayout,
          rightIcon, tabLayout, titleText, viewPager);
    }
    // The message names the id that failed first in lookup order. getResourceName throws
    // Resources.NotFoundException if that id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
