/*
 * Binds a detail screen whose root is a rounded ConstraintLayout, giving final typed access to
 * thirty-two child views and one nested header binding. It is built only through bind, which
 * receives a tree inflated elsewhere. bind looks up each required id in field order, not numeric
 * order, and the first absent one ends the search. That id is then reported by name in a
 * NullPointerException. Only a tree in which every lookup succeeded yields an instance, and the
 * private constructor stores the results unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannetia.push.R;
import com.valrifen.common.widget.RoundConstraintLayout;
import com.valrifen.common.widget.RoundFrameLayout;
import com.valrifen.common.widget.RoundLinearLayout;
import com.valrifen.common.widget.RoundTextView;

/**
 * The private constructor has a single caller, bind, so a live instance always has all of its
 * fields filled.
 */
public final class OrderDetailBinding implements ViewBinding {
    @NonNull
    private final RoundConstraintLayout rootLayout;

    /**
     * Barrier and Group are ConstraintLayout helpers that extend View, so the same id search that
     * finds ordinary children finds them too.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final View dividerBottom;

    /**
     * A Group changes the visibility of the views it references as a unit. Code that toggles those
     * views one by one can be overridden when the group's visibility is set.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final ScrollView scrollView;

    /**
     * A nested binding rather than a view: its inner views come from ImageTextBarBinding's own
     * bind, run on the view found for this id.
     */
    @NonNull
    public final ImageTextBarBinding headerItem;

    @NonNull
    public final ImageView iconFirst;

    @NonNull
    public final ImageView iconSecond;

    @NonNull
    public final ImageView iconThird;

    @NonNull
    public final ImageView iconFourth;

    @NonNull
    public final LinearLayout layoutFirst;

    @NonNull
    public final LinearLayout layoutSecond;

    @NonNull
    public final LinearLayout layoutThird;

    @NonNull
    public final RoundLinearLayout roundLayoutFirst;

    @NonNull
    public final RoundFrameLayout roundFrameLayout;

    @NonNull
    public final RoundTextView roundTextFirst;

    @NonNull
    public final RoundTextView roundTextSecond;

    @NonNull
    public final TextView textFirst;

    @NonNull
    public final RoundTextView roundTextThird;

    @NonNull
    public final TextView textSecond;

    @NonNull
    public final TextView textThird;

    @NonNull
    public final TextView textFourth;

    @NonNull
    public final TextView textFifth;

    @NonNull
    public final RoundTextView roundTextFourth;

    @NonNull
    public final TextView textSixth;

    @NonNull
    public final TextView textSeventh;

    @NonNull
    public final TextView textEighth;

    @NonNull
    public final TextView textNinth;

    @NonNull
    public final TextView textTenth;

    @NonNull
    public final TextView textEleventh;

    @NonNull
    public final TextView textTwelfth;

    @NonNull
    public final TextView textThirteenth;

    @NonNull
    public final TextView textFourteenth;

    /**
     * Thirty-four parameters stored in order. Adding a field means changing this signature, the
     * field list and the single constructor call in bind together, or arguments shift silently
     * where their types match.
     */
    private OrderDetailBinding(@NonNull RoundConstraintLayout rootViewLayout, @NonNull Barrier barrier,
            @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull Group group, @NonNull ScrollView scrollView,
            @NonNull ImageTextBarBinding headerItem, @NonNull ImageView iconFirst, @NonNull ImageView iconSecond,
            @NonNull ImageView iconThird, @NonNull ImageView iconFourth, @NonNull LinearLayout layoutFirst,
            @NonNull LinearLayout layoutSecond, @NonNull LinearLayout layoutThird,
            @NonNull RoundLinearLayout roundLayoutFirst, @NonNull RoundFrameLayout roundFrameLayout,
            @NonNull RoundTextView roundTextFirst, @NonNull RoundTextView roundTextSecond, @NonNull TextView textFirst,
            @NonNull RoundTextView roundTextThird, @NonNull TextView textSecond, @NonNull TextView textThird,
            @NonNull TextView textFourth, @NonNull TextView textFifth, @NonNull RoundTextView roundTextFourth,
            @NonNull TextView textSixth, @NonNull TextView textSeventh, @NonNull TextView textEighth,
            @NonNull TextView textNinth, @NonNull TextView textTenth, @NonNull TextView textEleventh,
            @NonNull TextView textTwelfth, @NonNull TextView textThirteenth, @NonNull TextView textFourteenth) {
        this.rootLayout = rootViewLayout;
        this.barrier = barrier;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.group = group;
        this.scrollView = scrollView;
        this.headerItem = headerItem;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.roundLayoutFirst = roundLayoutFirst;
        this.roundFrameLayout = roundFrameLayout;
        this.roundTextFirst = roundTextFirst;
        this.roundTextSecond = roundTextSecond;
        this.textFirst = textFirst;
        this.roundTextThird = roundTextThird;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.roundTextFourth = roundTextFourth;
        this.textSixth = textSixth;
        this.textSeventh = textSeventh;
        this.textEighth = textEighth;
        this.textNinth = textNinth;
        this.textTenth = textTenth;
        this.textEleventh = textEleventh;
        this.textTwelfth = textTwelfth;
        this.textThirteenth = textThirteenth;
        this.textFourteenth = textFourteenth;
    }

    @Override
    @NonNull
    public RoundConstraintLayout getRoot() {
        // Returns the exact root type, so callers can use the rounded layout's own methods without
        // a cast.
        return rootLayout;
    }

    @NonNull
    public static OrderDetailBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id kept for the error message.
        int id;
        missingId: {
            id = 2131296448;
            // findChildViewById searches below rootView and returns null when nothing carries the
            // id. The generic result is cast at this assignment, so a wrong view class fails here
            // with ClassCastException, not with the missing-view message.
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            // The only lookup in this file that uses a named R constant; the rest use literal ids,
            // and both forms are plain ints.
            id = R.id.divider;
            View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }

            id = 2131296985;
            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }

            id = 2131297255;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = 2131297330;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131297385;
            // The header is first found as a plain View, so any view type with this id passes the
            // null check before being wrapped.
            View headerItem = ViewBindings.findChildViewById(rootView, id);
            if (headerItem == null) {
                break missingId;
            }
            // The nested bind runs in the middle of the sequence, after the scroll view and before
            // the icons, so anything it raises comes before the later checks.
            ImageTextBarBinding binding_headerItem = ImageTextBarBinding.bind(headerItem);

            id = 2131297428;
            ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
            if (iconFirst == null) {
                break missingId;
            }

            id = 2131297446;
            ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
            if (iconSecond == null) {
                break missingId;
            }

            id = 2131297682;
            ImageView iconThird = ViewBindings.findChildViewById(rootView, id);
            if (iconThird == null) {
                break missingId;
            }

            id = 2131297683;
            ImageView iconFourth = ViewBindings.findChildViewById(rootView, id);
            if (iconFourth == null) {
                break missingId;
            }

            // Field order, not id value, fixes the sequence: this id is larger than the next one,
            // yet it is checked first. When both are missing, this one is reported.
            id = 2131298055;
            LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
            if (layoutFirst == null) {
                break missingId;
            }

            id = 2131297938;
            LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
            if (layoutSecond == null) {
                break missingId;
            }

            id = 2131298124;
            LinearLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
            if (layoutThird == null) {
                break missingId;
            }

            // RoundLinearLayout, RoundFrameLayout and RoundTextView are assigned straight from the
            // generic lookup, so each id must belong to exactly that class or one of its
            // subclasses.
            id = 2131298334;
            RoundLinearLayout roundLayoutFirst = ViewBindings.findChildViewById(rootView, id);
            if (roundLayoutFirst == null) {
                break missingId;
            }

            id = 2131298782;
            RoundFrameLayout roundFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (roundFrameLayout == null) {
                break missingId;
            }

            id = 2131298963;
            RoundTextView roundTextFirst = ViewBindings.findChildViewById(rootView, id);
            if (roundTextFirst == null) {
                break missingId;
            }

            id = 2131299381;
            RoundTextView roundTextSecond = ViewBindings.findChildViewById(rootView, id);
            if (roundTextSecond == null) {
                break missingId;
            }

            id = 2131299559;
            TextView textFirst = ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }

            // Rounded text views are mixed in among the plain ones in field order. Changing a
            // plain TextView here to a rounded one needs matching edits to this lookup, the field
            // and the constructor parameter.
            id = 2131299606;
            RoundTextView roundTextThird = ViewBindings.findChildViewById(rootView, id);
            if (roundTextThird == null) {
                break missingId;
            }

            id = 2131299614;
            TextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }

            id = 2131299615;
            TextView textThird = ViewBindings.findChildViewById(rootView, id);
            if (textThird == null) {
                break missingId;
            }

            id = 2131299616;
            TextView textFourth = ViewBindings.findChildViewById(rootView, id);
            if (textFourth == null) {
                break missingId;
            }

            id = 2131299625;
            TextView textFifth = ViewBindings.findChildViewById(rootView, id);
            if (textFifth == null) {
                break missingId;
            }

            id = 2131299658;
            RoundTextView roundTextFourth = ViewBindings.findChildViewById(rootView, id);
            if (roundTextFourth == null) {
                break missingId;
            }

            id = 2131299673;
            TextView textSixth = ViewBindings.findChildViewById(rootView, id);
            if (textSixth == null) {
                break missingId;
            }

            id = 2131299674;
            TextView textSeventh = ViewBindings.findChildViewById(rootView, id);
            if (textSeventh == null) {
                break missingId;
            }

            // Two ids later in the sequence are smaller than these, so the reported id on failure
            // depends on this order, not on sorting the ids.
            id = 2131300510;
            TextView textEighth = ViewBindings.findChildViewById(rootView, id);
            if (textEighth == null) {
                break missingId;
            }

            id = 2131300511;
            TextView textNinth = ViewBindings.findChildViewById(rootView, id);
            if (textNinth == null) {
                break missingId;
            }

            id = 2131299784;
            TextView textTenth = ViewBindings.findChildViewById(rootView, id);
            if (textTenth == null) {
                break missingId;
            }

            id = 2131299785;
            TextView textEleventh = ViewBindings.findChildViewById(rootView, id);
            if (textEleventh == null) {
                break missingId;
            }

            id = 2131299888;
            TextView textTwelfth = ViewBindings.findChildViewById(rootView, id);
            if (textTwelfth == null) {
                break missingId;
            }

            id = 2131299891;
            TextView textThirteenth = ViewBindings.findChildViewById(rootView, id);
            if (textThirteenth == null) {
                break missingId;
            }

            id = 2131299895;
            // The last lookup. Reaching the return below means every one of the thirty-three
            // lookups found a view.
            TextView textFourteenth = ViewBindings.findChildViewById(rootView, id);
            if (textFourteenth == null) {
                break missingId;
            }

            // Casting rootView happens only after every child was found, so a wrong root type
            // surfaces as ClassCastException here, even when all children exist.
            return new OrderDetailBinding((RoundConstraintLayout) rootView, barrier, dividerTop, dividerBottom, group,
                    scrollView, binding_headerItem, iconFirst, iconSecond, iconThird, iconFourth, layoutFirst,
                    layoutSecond, layoutThird, roundLayoutFirst, roundFrameLayout, roundTextFirst, roundTextSecond,
                    textFirst, roundTextThird, textSecond, textThird, textFourth, textFifth, roundTextFourth, textSixth,
                    textSeventh, textEighth, textNinth, textTenth, textEleventh, textTwelfth, textThirteenth,
                    textFourteenth);
        }
        // Reached only by a break. For example, if iconSecond is absent, every lookup up to
        // iconFirst has passed, id holds iconSecond's id, and getResourceName turns it into a
        // readable package:type/entry string.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing stops a partly bound object from escaping, which keeps every @NonNull field in
        // this class true.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
