/*
 * Holds typed references to the views of one card layout, so callers reach its button, header and
 * body containers, two RecyclerViews, icon, divider and many TextViews without doing their own
 * lookups. inflate builds the view tree from R.layout.action_list and hands its root to bind. bind
 * finds each child by id in a fixed order and passes all of them, with the root, to the private
 * constructor. Every reference is final and set once, so an instance keeps pointing at the tree it
 * was bound from. If any id is absent, bind throws instead of returning a partially filled object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrifen.common.widget.RoundConstraintLayout;
import com.valrifen.common.widget.RoundLinearLayout;

/**
 * Implements ViewBinding, whose single method is getRoot. Every other member is either a typed
 * view field or one of the two static factories that create instances.
 */
public final class ActionListBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * RoundConstraintLayout so callers need no cast.
     */
    @NonNull
    private final RoundConstraintLayout root;

    /**
     * Fields are public and final, so they cannot be reassigned. The views they point to stay
     * mutable, so callers change text, visibility and listeners through them.
     */
    @NonNull
    public final Button actionButton;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ConstraintLayout bodyLayout;

    @NonNull
    public final FrameLayout frameContainer;

    /**
     * A ConstraintLayout Group draws nothing itself. Changing its visibility changes the
     * visibility of every view it references in the layout, so one call can show or hide a set of
     * children.
     */
    @NonNull
    public final Group groupContent;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final RoundConstraintLayout cardLayout;

    @NonNull
    public final RecyclerView listFirst;

    @NonNull
    public final RecyclerView listSecond;

    @NonNull
    public final TextView textName;

    @NonNull
    public final TextView textPhone;

    @NonNull
    public final TextView textAddress;

    @NonNull
    public final TextView textDate;

    @NonNull
    public final TextView textStatus;

    @NonNull
    public final TextView textAmount;

    @NonNull
    public final RoundLinearLayout panelLayout;

    @NonNull
    public final TextView textFee;

    @NonNull
    public final TextView textDiscount;

    @NonNull
    public final TextView textTotal;

    @NonNull
    public final TextView textShipping;

    @NonNull
    public final TextView textTax;

    @NonNull
    public final TextView textNote;

    @NonNull
    public final TextView textRemark;

    @NonNull
    public final TextView textExtra;

    @NonNull
    public final TextView textHint;

    @NonNull
    public final TextView textBottomOne;

    @NonNull
    public final TextView textBottomTwo;

    @NonNull
    public final TextView textBottomThree;

    @NonNull
    public final View dividerView;

    /**
     * Private, so instances come only from bind, which has already checked that none of the 29
     * child references is null. The constructor itself performs no checks and only stores each
     * argument.
     */
    private ActionListBinding(@NonNull RoundConstraintLayout root, @NonNull Button actionButton, @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout bodyLayout, @NonNull FrameLayout frameContainer, @NonNull Group groupContent, @NonNull ImageView imageIcon, @NonNull RoundConstraintLayout cardLayout, @NonNull RecyclerView listFirst, @NonNull RecyclerView listSecond, @NonNull TextView textName, @NonNull TextView textPhone, @NonNull TextView textAddress, @NonNull TextView textDate, @NonNull TextView textStatus, @NonNull TextView textAmount, @NonNull RoundLinearLayout panelLayout, @NonNull TextView textFee, @NonNull TextView textDiscount, @NonNull TextView textTotal, @NonNull TextView textShipping, @NonNull TextView textTax, @NonNull TextView textNote, @NonNull TextView textRemark, @NonNull TextView textExtra, @NonNull TextView textHint, @NonNull TextView textBottomOne, @NonNull TextView textBottomTwo, @NonNull TextView textBottomThree, @NonNull View dividerView) {
        this.root = root;
        this.actionButton = actionButton;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.frameContainer = frameContainer;
        this.groupContent = groupContent;
        this.imageIcon = imageIcon;
        this.cardLayout = cardLayout;
        this.listFirst = listFirst;
        this.listSecond = listSecond;
        this.textName = textName;
        this.textPhone = textPhone;
        this.textAddress = textAddress;
        this.textDate = textDate;
        this.textStatus = textStatus;
        this.textAmount = textAmount;
        this.panelLayout = panelLayout;
        this.textFee = textFee;
        this.textDiscount = textDiscount;
        this.textTotal = textTotal;
        this.textShipping = textShipping;
        this.textTax = textTax;
        this.textNote = textNote;
        this.textRemark = textRemark;
        this.textExtra = textExtra;
        this.textHint = textHint;
        this.textBottomOne = textBottomOne;
        this.textBottomTwo = textBottomTwo;
        this.textBottomThree = textBottomThree;
        this.dividerView = dividerView;
    }

    /**
     * Returns the same RoundConstraintLayout for the life of the binding; this is the view a
     * caller adds to a window or a parent.
     */
    @Override
    @NonNull
    public RoundConstraintLayout getRoot() {
        return root;
    }

    /**
     * parent may be null only when attachToParent is false, because the attaching branch calls
     * addView on it.
     */
    @NonNull
    public static ActionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching. The inflater still uses parent to
        // build fitting layout params for the root, but returns the layout's own root instead of
        // parent, and the explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.action_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a child is missing, the exception is thrown after the
        // root has already been added to parent.
        return bind(root);
    }

    /**
     * Also accepts a view inflated elsewhere, as long as it is a RoundConstraintLayout that
     * contains all 29 required ids.
     */
    @NonNull
    public static ActionListBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first view that was not found.
        int id;
        // The lookup order is fixed, so only the first gap is reported. If textPhone and textTax
        // were both absent, the message names textPhone's id, since it is checked eleventh and
        // textTax twenty-first.
        missingId: {
            id = R.id.actionButton;
            // findChildViewById returns the requested type without a checked cast. A view that has
            // the right id but a different class is not caught by the null test and fails with
            // ClassCastException at this assignment.
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.headerLayout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.bodyLayout;
            ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = R.id.frameContainer;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.groupContent;
            Group groupContent = ViewBindings.findChildViewById(rootView, id);
            if (groupContent == null) {
                break missingId;
            }

            id = R.id.imageIcon;
            ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }

            id = R.id.cardLayout;
            RoundConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.listFirst;
            RecyclerView listFirst = ViewBindings.findChildViewById(rootView, id);
            if (listFirst == null) {
                break missingId;
            }

            id = R.id.listSecond;
            RecyclerView listSecond = ViewBindings.findChildViewById(rootView, id);
            if (listSecond == null) {
                break missingId;
            }

            id = R.id.textName;
            TextView textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break missingId;
            }

            id = R.id.textPhone;
            TextView textPhone = ViewBindings.findChildViewById(rootView, id);
            if (textPhone == null) {
                break missingId;
            }

            id = R.id.textAddress;
            TextView textAddress = ViewBindings.findChildViewById(rootView, id);
            if (textAddress == null) {
                break missingId;
            }

            id = R.id.textDate;
            TextView textDate = ViewBindings.findChildViewById(rootView, id);
            if (textDate == null) {
                break missingId;
            }

            id = R.id.textStatus;
            TextView textStatus = ViewBindings.findChildViewById(rootView, id);
            if (textStatus == null) {
                break missingId;
            }

            id = R.id.textAmount;
            TextView textAmount = ViewBindings.findChildViewById(rootView, id);
            if (textAmount == null) {
                break missingId;
            }

            id = R.id.panelLayout;
            RoundLinearLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
            if (panelLayout == null) {
                break missingId;
            }

            id = R.id.textFee;
            TextView textFee = ViewBindings.findChildViewById(rootView, id);
            if (textFee == null) {
                break missingId;
            }

            id = R.id.textDiscount;
            TextView textDiscount = ViewBindings.findChildViewById(rootView, id);
            if (textDiscount == null) {
                break missingId;
            }

            id = R.id.textTotal;
            TextView textTotal = ViewBindings.findChildViewById(rootView, id);
            if (textTotal == null) {
                break missingId;
            }

            id = R.id.textShipping;
            TextView textShipping = ViewBindings.findChildViewById(rootView, id);
            if (textShipping == null) {
                break missingId;
            }

            id = R.id.textTax;
            TextView textTax = ViewBindings.findChildViewById(rootView, id);
            if (textTax == null) {
                break missingId;
            }

            id = R.id.textNote;
            TextView textNote = ViewBindings.findChildViewById(rootView, id);
            if (textNote == null) {
                break missingId;
            }

            id = R.id.textRemark;
            TextView textRemark = ViewBindings.findChildViewById(rootView, id);
            if (textRemark == null) {
                break missingId;
            }

            id = R.id.textExtra;
            TextView textExtra = ViewBindings.findChildViewById(rootView, id);
            if (textExtra == null) {
                break missingId;
            }

            id = R.id.textHint;
            TextView textHint = ViewBindings.findChildViewById(rootView, id);
            if (textHint == null) {
                break missingId;
            }

            id = R.id.textBottomOne;
            TextView textBottomOne = ViewBindings.findChildViewById(rootView, id);
            if (textBottomOne == null) {
                break missingId;
            }

            id = R.id.textBottomTwo;
            TextView textBottomTwo = ViewBindings.findChildViewById(rootView, id);
            if (textBottomTwo == null) {
                break missingId;
            }

            id = R.id.textBottomThree;
            TextView textBottomThree = ViewBindings.findChildViewById(rootView, id);
            if (textBottomThree == null) {
                break missingId;
            }

            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // The root is cast only after all 29 children are found. A root of another type throws
            // ClassCastException here, not the missing-view exception.
            return new ActionListBinding((RoundConstraintLayout) rootView, actionButton, headerLayout,
                    bodyLayout, frameContainer, groupContent, imageIcon, cardLayout, listFirst,
                    listSecond, textName, textPhone, textAddress, textDate, textStatus, textAmount,
                    panelLayout, textFee, textDiscount, textTotal, textShipping, textTax, textNote,
                    textRemark, textExtra, textHint, textBottomOne, textBottomTwo, textBottomThree,
                    dividerView);
        }
        // Turns the numeric id back into its full resource name, so the message names the view
        // rather than showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull contract of bind and of inflate on
        // every path that returns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
