/*
 * Gives typed access to the views of the form_edit layout. inflate attaches the layout straight
 * into a required parent and then binds that parent, so the parent itself becomes the root and the
 * layout's views are found among its descendants. bind looks up ten required views in a fixed
 * order and either builds the binding or throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pingan.bank.kyb_sdk.R;

import java.util.Objects;

public final class FormEditBinding implements ViewBinding {
    /**
     * Typed as a plain View, not a layout class, because it holds whatever parent inflate was
     * given, or whatever view a caller passed to bind.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final ImageView icon4;

    @NonNull
    public final LinearLayout actionRow;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final View divider;

    private FormEditBinding(
            @NonNull View rootView,
            @NonNull ConstraintLayout container,
            @NonNull ImageView backIcon,
            @NonNull ImageView icon2,
            @NonNull ImageView icon3,
            @NonNull ImageView icon4,
            @NonNull LinearLayout actionRow,
            @NonNull RelativeLayout headerLayout,
            @NonNull TextView titleText,
            @NonNull EditText inputField,
            @NonNull View divider
    ) {
        this.rootView = rootView;
        this.container = container;
        this.backIcon = backIcon;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.actionRow = actionRow;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.inputField = inputField;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * No attach flag: the layout is always added to parent, and the returned binding's root is
     * parent itself.
     */
    @NonNull
    public static FormEditBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Fails fast with a NullPointerException whose message is "parent", before anything is
        // inflated.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the inflated views to parent because parent is
        // non-null, and returns parent rather than the new views.
        inflater.inflate(R.layout.form_edit, parent);
        // bind is given parent, so its lookups cover everything parent already held as well as the
        // newly added views.
        return bind(parent);
    }

    /**
     * Lookups are nested, so the first absent ID ends the search and falls through to the throw;
     * the root is never cast, so it can be any View.
     */
    @NonNull
    public static FormEditBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup, which on an early exit is the one that failed.
        int id;
        id = R.id.back_icon;
        ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = R.id.iv_back;
            ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon != null) {
                id = R.id.icon2;
                ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
                if (icon2 != null) {
                    id = R.id.icon3;
                    ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
                    if (icon3 != null) {
                        id = R.id.icon4;
                        ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
                        if (icon4 != null) {
                            id = R.id.icon_layout;
                            LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
                            if (actionRow != null) {
                                // Several IDs differ from their fields: other_question fills
                                // headerLayout, questionTitle fills titleText, questionEdit fills
                                // inputField and line fills divider.
                                id = R.id.other_question;
                                RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
                                if (headerLayout != null) {
                                    id = R.id.questionTitle;
                                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                    if (titleText != null) {
                                        id = R.id.questionEdit;
                                        EditText inputField = ViewBindings.findChildViewById(rootView, id);
                                        if (inputField != null) {
                                            id = R.id.line;
                                            View divider = ViewBindings.findChildViewById(rootView, id);
                                            if (divider != null) {
                                                // Passes rootView uncast, matching the View type of
                                                // the rootView field and of getRoot.
                                                return new FormEditBinding(
                                                        rootView,
                                                        container,
                                                        backIcon,
                                                        icon2,
                                                        icon3,
                                                        icon4,
                                                        actionRow,
                                                        headerLayout,
                                                        titleText,
                                                        inputField,
                                                        divider
                                                );
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for a missing questionEdit, say, the message
        // ends in ":id/questionEdit".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
