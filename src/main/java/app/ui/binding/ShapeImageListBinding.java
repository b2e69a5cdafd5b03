/*
 * Binds a ConstraintLayout that shows a cover image, a ShapeableImageView, two further image
 * views, a badge image, a RecyclerView and two text views. inflate creates the tree, attaches it
 * when asked, and hands the root to bind. bind resolves nine children in a fixed order before
 * calling the private constructor. A missing child stops the lookups and produces a
 * NullPointerException naming that child's resource id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.pingan.pabrlib.R;

public final class ShapeImageListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout layoutContent;

    @NonNull
    public final ImageView imageCover;

    /**
     * Typed as the Material ShapeableImageView, which can clip its image to a shape. The view with
     * this id must be of that class, or bind fails with ClassCastException.
     */
    @NonNull
    public final ShapeableImageView imageAvatar;

    @NonNull
    public final ImageView ivImgDescribe;

    @NonNull
    public final ImageView ivImgTitle;

    @NonNull
    public final ImageView imageBadge;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textSubtitle;

    private ShapeImageListBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout layoutContent, @NonNull ImageView imageCover, @NonNull ShapeableImageView imageAvatar, @NonNull ImageView ivImgDescribe, @NonNull ImageView ivImgTitle, @NonNull ImageView imageBadge, @NonNull RecyclerView recyclerList, @NonNull TextView textTitle, @NonNull TextView textSubtitle) {
        this.root = root;
        this.layoutContent = layoutContent;
        this.imageCover = imageCover;
        this.imageAvatar = imageAvatar;
        this.ivImgDescribe = ivImgDescribe;
        this.ivImgTitle = ivImgTitle;
        this.imageBadge = imageBadge;
        this.recyclerList = recyclerList;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * parent may be null only when attachToParent is false, because the attaching branch calls
     * addView on it.
     */
    @NonNull
    public static ShapeImageListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeps attachToRoot false so parent only supplies layout params. The view handed to bind
        // is the layout root, and any attaching is done by the addView below.
        View root = inflater.inflate(2131493684, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShapeImageListBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first view that was not found.
        int id;
        // If ivImgTitle and recyclerList are both missing, the message names ivImgTitle, the fifth
        // lookup, not recyclerList, the seventh.
        missingId: {
            id = 2131296717;
            ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = 2131297539;
            ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
            if (imageCover == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ShapeableImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imageAvatar == null) {
                break missingId;
            }

            id = 2131297663;
            ImageView ivImgDescribe = ViewBindings.findChildViewById(rootView, id);
            if (ivImgDescribe == null) {
                break missingId;
            }

            id = 2131297664;
            ImageView ivImgTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivImgTitle == null) {
                break missingId;
            }

            id = 2131297838;
            ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
            if (imageBadge == null) {
                break missingId;
            }

            id = 2131299090;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            id = 2131300258;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle == null) {
                break missingId;
            }

            // The root cast runs only after all nine lookups succeed, so a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new ShapeImageListBinding((ConstraintLayout) rootView, layoutContent, imageCover,
                    imageAvatar, ivImgDescribe, ivImgTitle, imageBadge, recyclerList, textTitle,
                    textSubtitle);
        }
        // Maps the id of the failed lookup back to its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
