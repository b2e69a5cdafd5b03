/*
 * Gives typed, final references to twelve views inside a list page that has filters, two recycler
 * lists and a pull-to-refresh container. The three-argument inflate creates the tree and hands its
 * root to bind. bind can also wrap a tree that was inflated elsewhere. bind checks each id in a
 * fixed sequence and stops at the first absent view, so construction succeeds only when all twelve
 * exist. The private constructor just stores what bind found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Built only by bind after every lookup has succeeded, so no public field is ever null.
 */
public final class FilterListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final CheckBox checkBoxFirst;

    @NonNull
    public final CheckBox checkBoxSecond;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final LinearLayout layoutFirst;

    /**
     * radioFirst, radioSecond and radioGroup are separate lookups. Nothing here checks that the
     * buttons sit inside the group; the layout decides that.
     */
    @NonNull
    public final RadioButton radioFirst;
    @NonNull
    public final RadioButton radioSecond;

    @NonNull
    public final CheckBox checkBoxThird;

    @NonNull
    public final LinearLayout layoutSecond;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RecyclerView recyclerFirst;

    @NonNull
    public final RecyclerView recyclerSecond;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Plain assignment with no validation; the parameter order must match the argument order in
     * bind's single call.
     */
    private FilterListBinding(@NonNull LinearLayout rootLayout, @NonNull CheckBox checkBoxFirst,
            @NonNull CheckBox checkBoxSecond, @NonNull HorizontalScrollView scrollView,
            @NonNull LinearLayout layoutFirst, @NonNull RadioButton radioFirst, @NonNull RadioButton radioSecond,
            @NonNull CheckBox checkBoxThird, @NonNull LinearLayout layoutSecond, @NonNull RadioGroup radioGroup,
            @NonNull RecyclerView recyclerFirst, @NonNull RecyclerView recyclerSecond,
            @NonNull SmartRefreshLayout refreshLayout) {
        this.rootLayout = rootLayout;
        this.checkBoxFirst = checkBoxFirst;
        this.checkBoxSecond = checkBoxSecond;
        this.scrollView = scrollView;
        this.layoutFirst = layoutFirst;
        this.radioFirst = radioFirst;
        this.radioSecond = radioSecond;
        this.checkBoxThird = checkBoxThird;
        this.layoutSecond = layoutSecond;
        this.radioGroup = radioGroup;
        this.recyclerFirst = recyclerFirst;
        this.recyclerSecond = recyclerSecond;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Covariant override of ViewBinding.getRoot, so callers get a LinearLayout directly.
        return rootLayout;
    }

    @NonNull
    public static FilterListBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id kept for the error message.
        int id;
        missingId: {
            id = 2131296633;
            // Returns null when no view below rootView carries this id. A view with the id but a
            // different class instead fails with ClassCastException at this assignment.
            CheckBox checkBoxFirst = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxFirst == null) {
                break missingId;
            }

            // This checkbox id follows the previous one numerically, but each lookup is
            // independent. Two views that shared an id would both resolve to whichever the search
            // meets first.
            id = 2131296634;
            CheckBox checkBoxSecond = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxSecond == null) {
                break missingId;
            }

            id = 2131297332;
            HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131297943;
            LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
            if (layoutFirst == null) {
                break missingId;
            }

            id = 2131298681;
            RadioButton radioFirst = ViewBindings.findChildViewById(rootView, id);
            if (radioFirst == null) {
                break missingId;
            }

            id = 2131298682;
            RadioButton radioSecond = ViewBindings.findChildViewById(rootView, id);
            if (radioSecond == null) {
                break missingId;
            }

            id = 2131298694;
            CheckBox checkBoxThird = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxThird == null) {
                break missingId;
            }

            id = 2131298788;
            LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
            if (layoutSecond == null) {
                break missingId;
            }

            id = 2131298794;
            // A RadioGroup is a LinearLayout subclass, so it is found by the same child search as
            // the other views.
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = 2131299036;
            RecyclerView recyclerFirst = ViewBindings.findChildViewById(rootView, id);
            if (recyclerFirst == null) {
                break missingId;
            }

            id = 2131299041;
            RecyclerView recyclerSecond = ViewBindings.findChildViewById(rootView, id);
            if (recyclerSecond == null) {
                break missingId;
            }

            id = 2131299234;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Casting rootView assumes the layout's top element is a LinearLayout; any other root
            // type throws ClassCastException here, after all the lookups have passed.
            return new FilterListBinding((LinearLayout) rootView, checkBoxFirst, checkBoxSecond, scrollView,
                    layoutFirst, radioFirst, radioSecond, checkBoxThird, layoutSecond, radioGroup, recyclerFirst,
                    recyclerSecond, refreshLayout);
        }
        // Only reached through a break, with id set to the lookup that failed. For example, if
        // scrollView is missing, both checkboxes were found, and the message names the scroll
        // view's id.
        String missingId = rootView.getResources().getResourceName(id);
        // An exception rather than a null return, so callers never need to null-check the binding
        // or its fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FilterListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with the parent so its layout params apply, but does not attach, so the result
        // is the new root rather than the parent; bind then runs on that root.
        View root = inflater.inflate(2131493409, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
