/*
 * Binds a layout whose root is a ConstraintLayout to its image view and two text views. inflate
 * builds the layout from a fixed resource and hands the root to bind. bind finds the three
 * children by resource ID in order and, if one is missing, throws with that view's ID name before
 * any binding is created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTwoTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivProduct;

    @NonNull
    public final TextView tvProductName;

    @NonNull
    public final TextView tvPrice;

    private ImageTwoTextBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ImageView ivProduct,
                                @NonNull TextView tvProductName,
                                @NonNull TextView tvPrice) {
        this.rootView = rootView;
        this.ivProduct = ivProduct;
        this.tvProductName = tvProductName;
        this.tvPrice = tvPrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTwoTextBinding bind(@NonNull View rootView) {
        // Tracks the ID of the current lookup so that the error after the nested checks names the
        // view that was not found. For example, if the image is found but the second lookup
        // returns null, id holds that second ID.
        int id;
        id = 2131297735;
        ImageView ivProduct = ViewBindings.findChildViewById(rootView, 2131297735);
        if (ivProduct != null) {
            id = 2131300762;
            TextView tvProductName = ViewBindings.findChildViewById(rootView, 2131300762);
            if (tvProductName != null) {
                id = 2131299790;
                TextView tvPrice = ViewBindings.findChildViewById(rootView, 2131299790);
                if (tvPrice != null) {
                    return new ImageTwoTextBinding((ConstraintLayout) rootView, ivProduct,
                            tvProductName, tvPrice);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ImageTwoTextBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent without being attached, so it still gets
        // LayoutParams from the parent. It is added by hand only when attachToParent is true, and
        // that case requires a non-null parent.
        View root = inflater.inflate(2131493688, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
