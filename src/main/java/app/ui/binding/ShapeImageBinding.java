/*
 * Holds a ConstraintLayout root and its one ShapeableImageView child. inflate creates the tree
 * without attaching, adds it to parent only when attachToParent is true, and passes it to bind.
 * bind throws if the image view is missing and otherwise builds the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

/** 形状图片布局绑定。 */
public final class ShapeImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView imageView;

    private ShapeImageBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShapeImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the inflated root so bind can inspect it; parent
        // only lends LayoutParams here.
        View root = inflater.inflate(2131493563, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShapeImageBinding bind(@NonNull View rootView) {
        int viewId = 2131297518;
        ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, viewId);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        // A root other than ConstraintLayout makes this cast throw.
        return new ShapeImageBinding((ConstraintLayout) rootView, imageView);
    }
}
