/*
 * Binds the list_product_item layout: inflate creates a LinearLayout-rooted tree and bind must
 * find one ImageView and two TextViews below it, throwing on the first one absent. The binding
 * then holds those three views and the root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListProductItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivProduct;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvProductName;

    private ListProductItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProduct, @NonNull TextView tvPrice, @NonNull TextView tvProductName) {
        this.rootView = rootView;
        this.ivProduct = ivProduct;
        this.tvPrice = tvPrice;
        this.tvProductName = tvProductName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params but not attached, so the new root is what bind
        // receives; attaching with a null parent would throw.
        View root = inflater.inflate(R.layout.list_product_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListProductItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The IDs here mix styles: ivProduct and tvPrice are camelCase and tv_product_name is
            // snake_case. Each lookup must use the ID as the layout declares it.
            id = R.id.ivProduct;
            ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
            if (ivProduct == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_product_name;
            TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
            if (tvProductName == null) {
                break missingId;
            }

            // All three lookups succeeded here; the cast requires the root to be a LinearLayout.
            return new ListProductItemBinding((LinearLayout) rootView, ivProduct, tvPrice, tvProductName);
        }
        // id still holds the failed lookup, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
