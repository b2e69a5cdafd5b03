/*
 * Holds typed references to the views of a row layout rooted in a ConstraintLayout: a
 * LinearLayout, two plain Views and three TextViews. inflate builds the tree from a layout
 * resource and passes it to bind. bind looks each child up by ID in a fixed order and stops with
 * an exception at the first one absent. Only when all six are found is the private constructor
 * called, so every field is non-null once an instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 包含三个文字的条目布局绑定。
 */
public final class InfoRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    private InfoRowBinding(@NonNull ConstraintLayout rootView,
                           @NonNull LinearLayout contentLayout,
                           @NonNull View divider1,
                           @NonNull View divider2,
                           @NonNull TextView textOne,
                           @NonNull TextView textTwo,
                           @NonNull TextView textThree) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets a non-null parent supply LayoutParams for the
        // root without adding it; the view is added below only on request, and attachToParent true
        // with a null parent ends in a NullPointerException from addView.
        View root = inflater.inflate(2131494178, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoRowBinding bind(@NonNull View rootView) {
        // The lookups run in field order and reuse viewId, so the error message always names the
        // ID of the view that was just missing; for example, if only divider2 is absent,
        // contentLayout and divider1 pass and the throw happens at the third step.
        int viewId = 2131298341;
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131298635;
        View divider1 = ViewBindings.findChildViewById(rootView, viewId);
        if (divider1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131298637;
        View divider2 = ViewBindings.findChildViewById(rootView, viewId);
        if (divider2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131299589;
        TextView textOne = ViewBindings.findChildViewById(rootView, viewId);
        if (textOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131299871;
        TextView textTwo = ViewBindings.findChildViewById(rootView, viewId);
        if (textTwo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        viewId = 2131299891;
        TextView textThree = ViewBindings.findChildViewById(rootView, viewId);
        if (textThree == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        // The cast fails with ClassCastException if bind is handed a view whose root is not a
        // ConstraintLayout.
        return new InfoRowBinding((ConstraintLayout) rootView, contentLayout, divider1, divider2, textOne, textTwo, textThree);
    }
}
