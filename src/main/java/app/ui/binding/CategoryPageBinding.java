/*
 * Holds typed references to eleven child views of one page layout, plus a nested binding for its
 * title bar, so callers reach them without repeated lookups. Either inflate method builds the view
 * tree from a layout resource and passes its root to bind. bind can also be called directly on a
 * tree that was inflated elsewhere. bind looks up each required child in a fixed order and stops
 * at the first one that is absent, naming its id in a NullPointerException. An instance therefore
 * exists only when every view was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.wwapi.R;

/**
 * Instances come only from bind, because the constructor is private, so every public field is set
 * and non-null for the object's whole life.
 */
public final class CategoryPageBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which is the ViewBinding contract for reaching the
     * tree's top view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Button button;

    @NonNull
    public final CheckBox checkBoxFirst;

    @NonNull
    public final CheckBox checkBoxSecond;

    @NonNull
    public final LinearLayout layoutFirst;

    @NonNull
    public final LinearLayout layoutSecond;

    @NonNull
    public final LinearLayout layoutThird;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Holds another binding rather than a view, so the title bar's inner views are reached through
     * this object's own fields.
     */
    @NonNull
    public final RelativeTitleBinding topBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View divider;

    /**
     * Stores the references without checking them, because bind has already rejected every null
     * before it calls this.
     */
    private CategoryPageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout,
            @NonNull Button button, @NonNull CheckBox checkBoxFirst, @NonNull CheckBox checkBoxSecond,
            @NonNull LinearLayout layoutFirst, @NonNull LinearLayout layoutSecond, @NonNull LinearLayout layoutThird,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RelativeTitleBinding topBar, @NonNull TextView titleText, @NonNull View divider) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.button = button;
        this.checkBoxFirst = checkBoxFirst;
        this.checkBoxSecond = checkBoxSecond;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.topBar = topBar;
        this.titleText = titleText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryPageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater has nothing to build layout params from, so layout_
        // attributes on the root element are not applied until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategoryPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so its layout params are generated, but attachToRoot is false so
        // the call returns the new root rather than the parent; bind needs that root.
        View root = inflater.inflate(2131492948, parent, false);
        // When attachToParent is true, parent must be non-null, because addView would otherwise be
        // called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryPageBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id kept for the error message.
        int id;
        missingId: {
            id = 2131296466;
            // findChildViewById returns null when no descendant has the id. A view that has the id
            // but another class fails with ClassCastException at this assignment, not with the
            // missing-view error.
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131296501;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = 2131296607;
            CheckBox checkBoxFirst = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxFirst == null) {
                break missingId;
            }

            id = 2131296609;
            CheckBox checkBoxSecond = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxSecond == null) {
                break missingId;
            }

            id = 2131297939;
            LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
            if (layoutFirst == null) {
                break missingId;
            }

            id = 2131297944;
            LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
            if (layoutSecond == null) {
                break missingId;
            }

            id = 2131298343;
            LinearLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
            if (layoutThird == null) {
                break missingId;
            }

            id = 2131298999;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131299305;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Uses a named R constant where the other lookups use literal ids; both are plain int
            // resource ids.
            id = R.id.topbar;
            View topbar = ViewBindings.findChildViewById(rootView, id);
            if (topbar == null) {
                break missingId;
            }
            // Binding the nested title bar happens here, before the title text and divider are
            // checked, so anything it raises comes first.
            RelativeTitleBinding binding_topBar = RelativeTitleBinding.bind(topbar);

            id = 2131299823;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131301337;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // The cast requires the root itself to be a ConstraintLayout; findChildViewById never
            // checks the root, only the views below it.
            return new CategoryPageBinding((ConstraintLayout) rootView, contentLayout, button, checkBoxFirst,
                    checkBoxSecond, layoutFirst, layoutSecond, layoutThird, recyclerView, refreshLayout,
                    binding_topBar, titleText, viewDivider);
        }
        // id still holds the first missing id in check order. If the button is absent,
        // contentLayout has already been found, id is the button's, and no later lookup runs.
        // getResourceName turns that int into a readable package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means no caller ever holds a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
