/*
 * Binds six child views of the capsule layout to typed fields beside its LinearLayout root.
 * inflate builds the layout without attaching it, adds it to the parent only when attachToParent
 * is true, and returns bind's result. bind looks up the six IDs in a fixed order and stops at the
 * first one that is missing, so every binding it returns has all fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CapsuleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field is typed only as View, so callers get no layout-specific methods from it.
     */
    @NonNull
    public final View groupTwoPic;

    @NonNull
    public final ImageView ivOnlyOne;

    @NonNull
    public final ImageView ivTwoPicLeft;

    @NonNull
    public final ImageView ivTwoPicRight;

    @NonNull
    public final View viewLeftBackground;

    @NonNull
    public final View viewRightBackground;

    private CapsuleBinding(@NonNull LinearLayout rootView, @NonNull View groupTwoPic, @NonNull ImageView ivOnlyOne, @NonNull ImageView ivTwoPicLeft, @NonNull ImageView ivTwoPicRight, @NonNull View viewLeftBackground, @NonNull View viewRightBackground) {
        this.rootView = rootView;
        this.groupTwoPic = groupTwoPic;
        this.ivOnlyOne = ivOnlyOne;
        this.ivTwoPicLeft = ivTwoPicLeft;
        this.ivTwoPicRight = ivTwoPicRight;
        this.viewLeftBackground = viewLeftBackground;
        this.viewRightBackground = viewRightBackground;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CapsuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true the parent must not be null, because addView is then called
        // on it.
        View root = inflater.inflate(R.layout.capsule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CapsuleBinding bind(@NonNull View rootView) {
        // Records the ID currently being searched for; after a break it identifies the missing
        // view for the message.
        int id;
        missingId: {
            // Lookups follow the field order: group_two_pic, iv_only_one, iv_two_pic_left,
            // iv_two_pic_right, view_left_background and then view_right_background.
            id = R.id.group_two_pic;
            View groupTwoPic = ViewBindings.findChildViewById(rootView, id);
            if (groupTwoPic == null) {
                break missingId;
            }

            id = R.id.iv_only_one;
            ImageView ivOnlyOne = ViewBindings.findChildViewById(rootView, id);
            if (ivOnlyOne == null) {
                break missingId;
            }

            id = R.id.iv_two_pic_left;
            ImageView ivTwoPicLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivTwoPicLeft == null) {
                break missingId;
            }

            id = R.id.iv_two_pic_right;
            ImageView ivTwoPicRight = ViewBindings.findChildViewById(rootView, id);
            if (ivTwoPicRight == null) {
                break missingId;
            }

            id = R.id.view_left_background;
            View viewLeftBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewLeftBackground == null) {
                break missingId;
            }

            id = R.id.view_right_background;
            View viewRightBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewRightBackground == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so bind needs the capsule layout's own root, not a
            // parent that holds it.
            return new CapsuleBinding((LinearLayout) rootView, groupTwoPic, ivOnlyOne, ivTwoPicLeft, ivTwoPicRight, viewLeftBackground, viewRightBackground);
        }
        // If, say, iv_two_pic_left is absent, the two lookups before it succeed and the message
        // names iv_two_pic_left's resource; the later IDs are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
