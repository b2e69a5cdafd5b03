/*
 * Binds the views of the activity_invoice_centre layout: a LinearLayout holding three
 * LinearLayouts, a RoundConstraintLayout, a SlidingTabLayout and a ViewPager2. bind checks these
 * six IDs one by one and builds the binding only when all are found. inflate is a shortcut that
 * inflates the layout first and then binds it.
 */
package com.valrifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrifen.R;
import com.valrifen.common.widget.RoundConstraintLayout;

public final class ActivityInvoiceCentreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llFilter;

    @NonNull
    public final LinearLayout optionOne;

    @NonNull
    public final LinearLayout optionTwo;

    /**
     * The field is typed as RoundConstraintLayout, so the view with ID round_layout must be that
     * class or a subclass. Otherwise the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final RoundConstraintLayout roundLayout;

    @NonNull
    public final SlidingTabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    private ActivityInvoiceCentreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFilter, @NonNull LinearLayout optionOne, @NonNull LinearLayout optionTwo, @NonNull RoundConstraintLayout roundLayout, @NonNull SlidingTabLayout tabLayout, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.llFilter = llFilter;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.roundLayout = roundLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInvoiceCentreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInvoiceCentreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout params come from parent without adding root.
        // addView then attaches it only on request, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_invoice_centre, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInvoiceCentreBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup, so a break out of the block can report which view
        // was missing.
        int id;
        missingId: {
            // Checks stop at the first absent view. For example, if option_one is missing,
            // llFilter is found, the break at option_one skips the remaining four lookups, and the
            // exception names option_one.
            id = R.id.llFilter;
            LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
            if (llFilter == null) {
                break missingId;
            }

            id = R.id.option_one;
            LinearLayout optionOne = ViewBindings.findChildViewById(rootView, id);
            if (optionOne == null) {
                break missingId;
            }

            id = R.id.option_two;
            LinearLayout optionTwo = ViewBindings.findChildViewById(rootView, id);
            if (optionTwo == null) {
                break missingId;
            }

            id = R.id.round_layout;
            RoundConstraintLayout roundLayout = ViewBindings.findChildViewById(rootView, id);
            if (roundLayout == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root view itself must be a LinearLayout, and the six children were found beneath
            // it.
            return new ActivityInvoiceCentreBinding((LinearLayout) rootView, llFilter, optionOne, optionTwo, roundLayout, tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception carries the full resource name of the first missing ID, not the int value.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
