/*
 * Holds typed references to the views of one inflated screen layout, so callers reach the six name
 * inputs, the texts, the images, the submit button and two included sub-layouts without repeated
 * lookups. Instances come only from the static methods. inflate creates the view tree, optionally
 * attaches it to a parent, and hands the root to bind. bind finds each child by id in a fixed
 * order and calls the private constructor only when every lookup succeeds. The two included
 * layouts are wrapped by RelativeTitleBinding.bind and TwoTextBinding2.bind in the same pass, and
 * the binding keeps no state beyond these final references.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pingan.pabrlib.R;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.view.CompanyNameInputView;

public final class CompanyInfoBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is private and reached only through getRoot, which returns it as
   * its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CompanyNameInputView nameInputA;

  @NonNull
  public final CompanyNameInputView nameInputB;

  @NonNull
  public final CompanyNameInputView nameInputC;

  @NonNull
  public final CompanyNameInputView nameInputD;

  @NonNull
  public final CompanyNameInputView nameInputE;

  @NonNull
  public final CompanyNameInputView nameInputF;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Group group;

  /**
   * Nested binding for an included layout, built from the child view found under its own id rather
   * than stored as a plain view.
   */
  @NonNull
  public final RelativeTitleBinding titleInclude;

  @NonNull
  public final TwoTextBinding2 footerInclude;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textFifth;

  @NonNull
  public final RoundTextView submitButton;

  @NonNull
  public final TextView textSixth;

  @NonNull
  public final TextView textSeventh;

  @NonNull
  public final TextView textEighth;

  /**
   * Private so that instances only come from bind, which passes a non-null value for every
   * argument.
   */
  private CompanyInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CompanyNameInputView nameInputA, @NonNull CompanyNameInputView nameInputB,
      @NonNull CompanyNameInputView nameInputC, @NonNull CompanyNameInputView nameInputD,
      @NonNull CompanyNameInputView nameInputE, @NonNull CompanyNameInputView nameInputF,
      @NonNull ConstraintLayout contentLayout, @NonNull Group group,
      @NonNull RelativeTitleBinding titleInclude, @NonNull TwoTextBinding2 footerInclude,
      @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull ImageView imageThird,
      @NonNull LinearLayout actionLayout, @NonNull TextView textFirst,
      @NonNull TextView textSecond, @NonNull TextView textThird, @NonNull TextView textFourth,
      @NonNull TextView textFifth,
      @NonNull RoundTextView submitButton,
      @NonNull TextView textSixth, @NonNull TextView textSeventh, @NonNull TextView textEighth) {
    this.rootView = rootView;
    this.nameInputA = nameInputA;
    this.nameInputB = nameInputB;
    this.nameInputC = nameInputC;
    this.nameInputD = nameInputD;
    this.nameInputE = nameInputE;
    this.nameInputF = nameInputF;
    this.contentLayout = contentLayout;
    this.group = group;
    this.titleInclude = titleInclude;
    this.footerInclude = footerInclude;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.actionLayout = actionLayout;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.submitButton = submitButton;
    this.textSixth = textSixth;
    this.textSeventh = textSeventh;
    this.textEighth = textEighth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false; this is the only combination that
    // cannot reach parent.addView with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompanyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's own root rather than the
    // parent; the parent is still passed so the root's layout parameters are resolved against it.
    View root = inflater.inflate(2131492997, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyInfoBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Each step stores its id before searching. The first null result breaks out of this labelled
    // block with id still holding the failed lookup, so that id is the one named and no later view
    // is checked.
    missingId: {
      id = 2131296838;
      CompanyNameInputView nameInputA = ViewBindings.findChildViewById(rootView, id);
      if (nameInputA == null) {
        break missingId;
      }

      id = 2131296839;
      CompanyNameInputView nameInputB = ViewBindings.findChildViewById(rootView, id);
      if (nameInputB == null) {
        break missingId;
      }

      id = 2131296840;
      CompanyNameInputView nameInputC = ViewBindings.findChildViewById(rootView, id);
      if (nameInputC == null) {
        break missingId;
      }

      id = 2131296841;
      CompanyNameInputView nameInputD = ViewBindings.findChildViewById(rootView, id);
      if (nameInputD == null) {
        break missingId;
      }

      id = 2131296842;
      CompanyNameInputView nameInputE = ViewBindings.findChildViewById(rootView, id);
      if (nameInputE == null) {
        break missingId;
      }

      id = 2131296843;
      CompanyNameInputView nameInputF = ViewBindings.findChildViewById(rootView, id);
      if (nameInputF == null) {
        break missingId;
      }

      id = 2131296854;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297276;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = 2131297298;
      // The include is fetched as a plain View and then passed to RelativeTitleBinding.bind, which
      // builds the nested binding from it. If that call throws, the lookups after it never run.
      View titleInclude = ViewBindings.findChildViewById(rootView, id);
      if (titleInclude == null) {
        break missingId;
      }
      RelativeTitleBinding binding_titleInclude = RelativeTitleBinding.bind(titleInclude);

      id = 2131297401;
      // Same pattern as the title include, but the found view is wrapped with
      // TwoTextBinding2.bind.
      View footerInclude = ViewBindings.findChildViewById(rootView, id);
      if (footerInclude == null) {
        break missingId;
      }
      TwoTextBinding2 binding_footerInclude = TwoTextBinding2.bind(footerInclude);

      id = 2131297596;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = 2131297669;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = 2131297855;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = 2131298107;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = 2131300469;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131300470;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = 2131300471;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = 2131300521;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = 2131300900;
      TextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      id = 2131301027;
      RoundTextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131301073;
      TextView textSixth = ViewBindings.findChildViewById(rootView, id);
      if (textSixth == null) {
        break missingId;
      }

      // This lookup uses a named constant from the library R class instead of a literal id; the
      // null check and break work the same way.
      id = R.id.tv_title;
      TextView textSeventh = ViewBindings.findChildViewById(rootView, id);
      if (textSeventh == null) {
        break missingId;
      }

      id = 2131301216;
      TextView textEighth = ViewBindings.findChildViewById(rootView, id);
      if (textEighth == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout assumes the layout root has that type. Any other root
      // type throws ClassCastException here, even after all 23 child lookups have succeeded.
      return new CompanyInfoBinding((ConstraintLayout) rootView, nameInputA, nameInputB, nameInputC,
          nameInputD, nameInputE, nameInputF, contentLayout, group, binding_titleInclude,
          binding_footerInclude, imageFirst, imageSecond, imageThird, actionLayout, textFirst,
          textSecond, textThird, textFourth, textFifth, submitButton, textSixth, textSeventh,
          textEighth);
    }
    // Reached only through a break. getResourceName turns the stored numeric id into its resource
    // name, so the message names the first missing view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
