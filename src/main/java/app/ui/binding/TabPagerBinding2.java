/*
 * Gives typed access to a tabbed screen inside a LinearLayout root. The screen has a rounded
 * container, a header include, an image, four option containers, two texts, a SlidingTabLayout and
 * a ViewPager2. Both inflate overloads end in bind, which looks each child up by id in field
 * order. bind wraps the header include in a RelativeTitleBinding and only then calls the private
 * constructor. The first absent view stops the lookups and is reported by its resource name. This
 * class only hands out the references; it does not connect the tab layout to the pager.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrifen.common.widget.RoundConstraintLayout;

public final class TabPagerBinding2 implements ViewBinding {
  /**
   * Unlike most bindings in this package, the root here is a LinearLayout, so getRoot returns that
   * type and bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundConstraintLayout roundLayout;

  /**
   * Nested binding for the included header, created from the include's root view during bind.
   */
  @NonNull
  public final RelativeTitleBinding headerInclude;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout optionOne;

  @NonNull
  public final LinearLayout optionTwo;

  @NonNull
  public final LinearLayout optionThree;

  @NonNull
  public final LinearLayout optionFour;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final ViewPager2 viewPager;

  private TabPagerBinding2(@NonNull LinearLayout rootView,
      @NonNull RoundConstraintLayout roundLayout, @NonNull RelativeTitleBinding headerInclude,
      @NonNull ImageView imageView, @NonNull LinearLayout optionOne,
      @NonNull LinearLayout optionTwo, @NonNull LinearLayout optionThree,
      @NonNull LinearLayout optionFour, @NonNull SlidingTabLayout tabLayout,
      @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.roundLayout = roundLayout;
    this.headerInclude = headerInclude;
    this.imageView = imageView;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.optionFour = optionFour;
    this.tabLayout = tabLayout;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false, so addView is never reached and the
    // returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching, so bind receives the layout root. With
    // attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(2131493015, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding2 bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = 2131296782;
      RoundConstraintLayout roundLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundLayout == null) {
        break missingId;
      }

      id = 2131297290;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // If RelativeTitleBinding.bind throws, the image, options, tabs and pager are not looked up.
      RelativeTitleBinding binding_headerInclude = RelativeTitleBinding.bind(headerInclude);

      id = 2131297485;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The four option containers are checked in field order. When several are missing, only the
      // first in this sequence appears in the exception.
      id = 2131297931;
      LinearLayout optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = 2131297932;
      LinearLayout optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      id = 2131297943;
      LinearLayout optionThree = ViewBindings.findChildViewById(rootView, id);
      if (optionThree == null) {
        break missingId;
      }

      id = 2131298293;
      LinearLayout optionFour = ViewBindings.findChildViewById(rootView, id);
      if (optionFour == null) {
        break missingId;
      }

      id = 2131299336;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Lookup order follows field order, not numeric id order: textSecond's id is lower than
      // textFirst's, yet textFirst is checked and reported first.
      id = 2131300070;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131299589;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = 2131301384;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to LinearLayout requires the layout root to be that type; any other root throws
      // ClassCastException after all eleven lookups.
      return new TabPagerBinding2((LinearLayout) rootView, roundLayout, binding_headerInclude,
          imageView, optionOne, optionTwo, optionThree, optionFour, tabLayout, textFirst,
          textSecond, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
